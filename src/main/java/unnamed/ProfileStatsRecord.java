package unnamed;

/** The single row (id 0) of the local profile_stats table: the profile dialog's last stats. */
public final class ProfileStatsRecord {
    public int id;
    public String accountCreatedAt;
    public int totalCats;
    public int totalSightings;
}
