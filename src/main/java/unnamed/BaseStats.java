package unnamed;

/** The Gauntlet penalties on a cat's four stats. */
public final class BaseStats {
    public final int hp;
    public final int agility;
    public final int floofiness;
    public final int mischief;

    public BaseStats(int hp, int agility, int floofiness, int mischief) {
        this.hp = hp;
        this.agility = agility;
        this.floofiness = floofiness;
        this.mischief = mischief;
    }
}
