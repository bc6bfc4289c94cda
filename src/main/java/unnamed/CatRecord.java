package unnamed;

/**
 * One row of the local cats table: the Dex list's offline copy of a Cat, with the 17 fields the
 * table keeps (id is the server's id).
 */
public final class CatRecord {
    public int id;
    public String name;
    public int hp;
    public int agility;
    public int floofiness;
    public int mischief;
    public String notes;
    public String lastSeen;
    public String firstSeen;
    public String photoUrl;
    public boolean isShared;
    public boolean sharedBadge;
    public int level;
    public int sightingCount;
    public String levelName;
    public String gender;
    public String spayNeuter;
}
