package unnamed;

/**
 * How to draw a cat in a scene: its avatar colour (name), expression and accessories. A cat with
 * no custom avatar has a null name and is drawn as the plain cat.
 */
public final class CatSceneParams {
    public final String name;
    public final String expression;
    public final String head;
    public final String eyes;
    public final String neck;
    public final int kind;

    public CatSceneParams(String name, String expression, String head, String eyes, String neck, int kind) {
        this.name = name;
        this.expression = expression;
        this.head = head;
        this.eyes = eyes;
        this.neck = neck;
        this.kind = kind;
    }
}
