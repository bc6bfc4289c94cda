/*
 * Collects text placement settings and turns them into a StaticLayoutParams, filling unset values
 * from textAlignment. Unset floats hold -Float.MAX_VALUE and unset ints hold Integer.MIN_VALUE.
 * build derives a missing position and anchor, maps textAlignment to a Layout.Alignment and clamps
 * the line. It then limits size by how much room the anchor leaves at that position.
 */
package unnamed;

import android.text.Layout;

public final class TextLayoutSpec {
    public long startTime = 0;
    public long endTime = 0;
    /**
     * build uses codes 1 to 5; the default 2 maps to centered alignment.
     */
    public int textAlignment = 2;
    public CharSequence text;

    // -3.4028235E38f (-Float.MAX_VALUE) marks a value that was not set
    public float line = -3.4028235E38f;
    public int lineType = 1;
    public int lineAnchor = 0;
    public float position = -3.4028235E38f;
    public int positionAnchor = Integer.MIN_VALUE;
    public float size = 1.0f;
    public int verticalType = Integer.MIN_VALUE;

    public final StaticLayoutParams build() {
        // An unset position becomes 0.0 for alignment 4, 1.0 for 5 and 0.5 for every other code,
        // including 1 and 3.
        float resolvedPosition = this.position;
        if (resolvedPosition == -3.4028235E38f) {
            int align = this.textAlignment;
            if (align == 4) {
                resolvedPosition = 0.0f;
            } else if (align != 5) {
                resolvedPosition = 0.5f;
            } else {
                resolvedPosition = 1.0f;
            }
        }
        // An unset anchor becomes 0 for alignment 1 or 4, 2 for 3 or 5, and 1 otherwise.
        int resolvedAnchor = this.positionAnchor;
        if (resolvedAnchor == Integer.MIN_VALUE) {
            int align = this.textAlignment;
            if (align != 1) {
                if (align != 3) {
                    if (align == 4) {
                        resolvedAnchor = 0;
                    } else if (align != 5) {
                        resolvedAnchor = 1;
                    } else {
                        resolvedAnchor = 2;
                    }
                } else {
                    resolvedAnchor = 2;
                }
            } else {
                resolvedAnchor = 0;
            }
        }
        StaticLayoutParams staticLayoutParams = new StaticLayoutParams();
        int align = this.textAlignment;
        Layout.Alignment alignment = null;
        // Alignments 1 and 4 map to ALIGN_NORMAL, 2 to ALIGN_CENTER, and 3 and 5 to
        // ALIGN_OPPOSITE. For any other code the concat result is discarded and the alignment
        // stays null.
        if (align != 1) {
            if (align != 2) {
                if (align != 3) {
                    if (align == 4) {
                        alignment = Layout.Alignment.ALIGN_NORMAL;
                    } else if (align != 5) {
                        ConcatUtil.concat(align, "Unknown textAlignment: ", "");
                    } else {
                        alignment = Layout.Alignment.ALIGN_OPPOSITE;
                    }
                } else {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
            } else {
                alignment = Layout.Alignment.ALIGN_CENTER;
            }
        } else {
            alignment = Layout.Alignment.ALIGN_NORMAL;
        }
        staticLayoutParams.textAlignment = alignment;
        float resolvedLine = this.line;
        int type = this.lineType;
        if (resolvedLine == -3.4028235E38f || type != 0 || (!(resolvedLine < 0.0f) && !(resolvedLine > 1.0f))) {
            float value = this.line;
            if (value != -3.4028235E38f) {
                resolvedLine = value;
            } else if (type != 0) {
                resolvedLine = -3.4028235E38f;
            } else {
                resolvedLine = 1.0f;
            }
        } else {
            resolvedLine = 1.0f;
        }
        staticLayoutParams.line = resolvedLine;
        staticLayoutParams.lineType = type;
        staticLayoutParams.lineAnchor = this.lineAnchor;
        staticLayoutParams.position = resolvedPosition;
        staticLayoutParams.positionAnchor = resolvedAnchor;
        // From here resolvedPosition becomes the room left from the anchor. Anchor 0 gives 1 minus
        // the position, anchor 1 gives twice the distance to the nearer edge, and anchor 2 gives
        // the position itself.
        float maxSize = this.size;
        if (resolvedAnchor != 0) {
            if (resolvedAnchor != 1) {
                // Any anchor other than 0, 1 or 2 goes to Checks.fail, and build returns null.
                if (resolvedAnchor != 2) {
                    Checks.fail(String.valueOf(resolvedAnchor));
                    return null;
                }
            } else if (resolvedPosition <= 0.5f) {
                // For example, position 0.3 gives 0.6, and position 0.8 gives 2 × 0.2 = 0.4.
                resolvedPosition += resolvedPosition;
            } else {
                float remaining = 1.0f - resolvedPosition;
                resolvedPosition = remaining + remaining;
            }
        } else {
            resolvedPosition = 1.0f - resolvedPosition;
        }
        // Size never exceeds the room left: size 1.0 with anchor 0 at position 0.25 gives 0.75.
        staticLayoutParams.size = Math.min(maxSize, resolvedPosition);
        staticLayoutParams.verticalType = this.verticalType;
        CharSequence charSequence = this.text;
        // A null text leaves the text field as StaticLayoutParams set it.
        if (charSequence != null) {
            staticLayoutParams.text = charSequence;
        }
        return staticLayoutParams;
    }
}
