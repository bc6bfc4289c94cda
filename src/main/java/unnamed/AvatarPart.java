package unnamed;

/** One avatar accessory: its id (as the server names it), category (head, eyes or neck), label and icon. */
public final class AvatarPart {
    public final String id;
    public final String category;
    public final String label;
    public final int resId;

    public AvatarPart(String id, String category, String label, int resId) {
        this.id = id;
        this.category = category;
        this.label = label;
        this.resId = resId;
    }
}
