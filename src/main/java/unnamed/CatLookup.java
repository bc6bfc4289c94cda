package unnamed;

public interface CatLookup {
    CatEntry find(String catId);

    boolean isLoaded();
}
