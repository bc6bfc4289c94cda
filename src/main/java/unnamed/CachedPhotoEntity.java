package unnamed;

/** One row of the local photos table: a cat's photo kept for the offline gallery. */
public final class CachedPhotoEntity {
    public int id;
    public int catId;
    public String url;
    public String uploadedAt;
    public boolean primary;
}
