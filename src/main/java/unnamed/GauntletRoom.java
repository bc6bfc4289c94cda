package unnamed;

/**
 * One Gauntlet room: its name and enemy, the stat its roll adds (null for the boss, which uses the
 * average), its scene tier (1 pigeon … 5 boss), the difficulty to beat, and its text arrays.
 */
public final class GauntletRoom {
    public final String roomName;
    public final String enemyName;
    public final String statKey;
    public final boolean isBoss;
    public final int sceneTier;
    public final int difficulty;
    public final int introLinesRes;
    public final int winLinesRes;
    public final int narrowLinesRes;
    public final int lossLinesRes;

    public GauntletRoom(String roomName, String enemyName, String statKey, boolean isBoss, int sceneTier, int difficulty,
                        int introLinesRes, int winLinesRes, int narrowLinesRes, int lossLinesRes) {
        this.roomName = roomName;
        this.enemyName = enemyName;
        this.statKey = statKey;
        this.isBoss = isBoss;
        this.sceneTier = sceneTier;
        this.difficulty = difficulty;
        this.introLinesRes = introLinesRes;
        this.winLinesRes = winLinesRes;
        this.narrowLinesRes = narrowLinesRes;
        this.lossLinesRes = lossLinesRes;
    }
}
