package unnamed;

/** The profile dialog's counters as kept in the local profile_stats table. */
public final class ProfileStats {
    public final int totalCats;
    public final int totalSightings;
    public final String accountCreatedAt;

    public ProfileStats(int totalCats, int totalSightings, String accountCreatedAt) {
        this.totalCats = totalCats;
        this.totalSightings = totalSightings;
        this.accountCreatedAt = accountCreatedAt;
    }
}
