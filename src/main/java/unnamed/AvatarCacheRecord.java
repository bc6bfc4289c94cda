package unnamed;

/** One row of the local avatar_cache table: a cat's last known avatar (colour, expression, accessories). */
public final class AvatarCacheRecord {
    public int catId;
    public String avatarColor;
    public String avatarExpression;
    public String accessoryHead;
    public String accessoryEyes;
    public String accessoryNeck;
}
