package unnamed;

/** One ✦ glyph of BattleGlowSparkleView: where it sits, its size, turn and alpha. */
public final class Sparkle {
    public float x;
    public float y;
    public float size;
    public float rotation;
    public int alpha;
}
