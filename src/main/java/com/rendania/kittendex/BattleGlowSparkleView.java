package com.rendania.kittendex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import androidx.core.content.ContextCompat;
import unnamed.Sparkle;

/**
 * Scatter of ✦ sparkles around the edges, never inside the inset rounded rectangle.
 * Call setSeed(long) with a stable value so layout does not jump on refresh.
 */
public class BattleGlowSparkleView extends View {

    /**
     * At most 25 sparkles. Placement gives up after 375 tries, so a small view with little edge
     * area ends up with fewer.
     */
    private static final int MAX_SPARKLES = 25;
    private static final int MAX_PLACEMENT_TRIES = MAX_SPARKLES * 15;
    /** Inset from view edges in dp */
    private static final float PAD_DP = 12f;
    /** Corner radius of the inset rounded rectangle (dp) that sparkles keep out of. */
    private static final float CENTER_CLEAR_DP = 14f;

    public final Paint sparklePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final ArrayList<Sparkle> sparkles = new ArrayList<>();

    public long seed;
    /**
     * Separate from seed so that a seed of 0 counts as set. Nothing is drawn until setSeed has
     * been called.
     */
    public boolean hasSeed;

    public BattleGlowSparkleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sparklePaint.setColor(ContextCompat.getColor(context, R.color.kd_accent));
        sparklePaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param seed Same seed → same sparkle positions.
     */
    public void setSeed(long seed) {
        // Repeating the same seed is a no-op, so refreshes keep the positions and skip a rebuild.
        if (hasSeed && seed == this.seed) {
            return;
        }
        this.seed = seed;
        hasSeed = true;
        buildSparkles();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildSparkles();
    }

    public final void buildSparkles() {
        sparkles.clear();

        int w = getWidth();
        int h = getHeight();

        // Before layout or before a seed, the list stays empty, and invalidate erases anything
        // drawn earlier.
        if (w == 0 || h == 0 || !hasSeed) {
            invalidate();
            return;
        }

        float dp = getResources().getDisplayMetrics().density;
        float pad = PAD_DP * dp;
        // At density 2, pad is 24 px and clearR is 28 px.
        float clearR = CENTER_CLEAR_DP * dp;

        RectF rect = new RectF(pad, pad, w - pad, h - pad);

        // Positions depend on the exact order of rng calls. Adding, removing or reordering a draw
        // moves every sparkle for the same seed.
        Random rng = new Random(seed);
        int tries = 0;

        while (sparkles.size() < MAX_SPARKLES && tries < MAX_PLACEMENT_TRIES) {
            tries++;

            float sx = rng.nextFloat() * w;
            float sy = rng.nextFloat() * h;

            float innerLeft = rect.left + clearR;
            float innerTop = rect.top + clearR;

            // A candidate is rejected if it falls inside the rounded inset rectangle. Only points
            // near the edges survive.
            if (sx >= innerLeft && sx <= rect.right - clearR) {
                // Between the rounded corners horizontally: reject anything inside the rect
                if (sy >= rect.top && sy <= rect.bottom) continue;
            } else if (sy >= innerTop && sy <= rect.bottom - clearR) {
                // Between the rounded corners vertically: reject anything inside the rect
                if (sx >= rect.left && sx <= rect.right) continue;
            } else {
                // Corner area: reject points within the corner radius
                float cx = sx < innerLeft ? innerLeft : rect.right - clearR;
                float cy = sy < innerTop ? innerTop : rect.bottom - clearR;

                float dxc = sx - cx;
                float dyc = sy - cy;
                if (dxc * dxc + dyc * dyc <= clearR * clearR) continue;
            }

            Sparkle sp = new Sparkle();
            sp.x = sx;
            sp.y = sy;
            // Size is 4–8 dp, rotation 0–360°, and alpha 130–255, since nextInt(126) yields
            // 0..125.
            sp.size = (4f + rng.nextFloat() * 4f) * dp;
            sp.rotation = rng.nextFloat() * 360f;
            sp.alpha = 130 + rng.nextInt(126);
            sparkles.add(sp);
        }

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Sparkle sp : sparkles) {
            sparklePaint.setAlpha(sp.alpha);
            sparklePaint.setTextSize(sp.size);
            // Save and restore keep each rotation local, so rotations do not add up across
            // sparkles.
            canvas.save();
            canvas.rotate(sp.rotation, sp.x, sp.y);
            canvas.drawText("✦", sp.x, sp.y, sparklePaint);
            canvas.restore();
        }
    }
}
