package unnamed;

/**
 * The single row (id 0) of the local unlocked_accessories table: the unlocked accessory ids,
 * comma-joined (column keysCsv).
 */
public final class StringSetRecord {
    public int id;
    public String csv;
}
