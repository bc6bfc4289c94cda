/*
 * Plays one of four themed reveal effects over a background bitmap with a centered sprite, all
 * driven by the public progress field on a 1600x900 design field. The bitmaps, mode and progress
 * are assigned from outside, and nothing is drawn until both bitmaps are set. onDraw scales the
 * field to the view width, may shake the canvas, draws the background and then hands off to one
 * theme routine chosen by ProtoUtil.ordinal(mode). Each theme routine draws its effects and
 * finishes with drawSprite, so the sprite always sits on top. The lerp and fraction helpers turn
 * progress windows into 0..1 easing inputs.
 */
package com.rendania.kittendex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ProtoUtil;

public class BattleStatRevealView extends View {
    private static final float FIELD_WIDTH = 1600f;
    private static final float FIELD_HEIGHT = 900f;
    private static final float CENTER_X = 800f;
    private static final float CENTER_Y = 420f;
    public static final int ACCENT_RED = Color.parseColor("#FF6B4A");
    public static final int TEAL = Color.parseColor("#5EEAD4");
    public static final int LAVENDER = Color.parseColor("#B79CD9");
    public static final int PETAL_PINK = Color.parseColor("#E1BCD4");
    public static final int SPARKLE_WHITE = Color.parseColor("#FFF6FA");
    public static final int GRADIENT_BROWN = Color.parseColor("#A5601F");
    public static final int PAW_PAD = Color.parseColor("#CEB992");

    public static final float[] RING_Y = {120f, 250f, 470f, 610f, 750f};
    public static final float[] RING_LENGTH = {320f, 420f, 260f, 380f, 300f};
    public static final float[] RING_PHASE = {0.05f, 0.35f, 0.55f, 0.75f, 0.9f};
    public static final float[] PETAL_PHASE = {0f, 0.333f, 0.667f};
    public static final float[] PETAL_X = {720f, 800f, 880f};
    public static final float[] SPARKLE_X = {630f, 990f, 970f};
    public static final float[] SPARKLE_Y = {330f, 300f, 480f};
    public static final float[] SPARKLE_SPEED = {0.8f, 1.1f, 1.4f};

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint petalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path petalPath = new Path();
    public final RectF bounds = new RectF();

    public Bitmap background;
    public Bitmap sprite;
    public ValueAnimator animator;

    // theme value; BattleEndingTheme.ordinal maps it to the draw branch
    public int mode = 1;
    /**
     * Animation position expected in 0..1; every timing window below is expressed as a slice of
     * this range.
     */
    public float progress;
    /**
     * Ratio of view width to the 1600-unit design field, so all drawing can use field coordinates.
     */
    public float scale = 1f;

    public BattleStatRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // For example, a 1080-pixel-wide view gives 1080 / 1600 = 0.675; a zero width falls back
        // to 1 to avoid a zero scale.
        scale = width > 0 ? width / FIELD_WIDTH : 1f;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both bitmaps are public fields set after construction, so early frames draw nothing
        // until the owner assigns them.
        if (background == null || sprite == null) {
            return;
        }

        // The save is paired with the restore at the end, so the scale and shake do not leak into
        // later drawing on the same canvas.
        canvas.save();
        canvas.scale(scale, scale);
        float shakeX = 0f;
        float shakeY = 0f;
        // screen shake only applies to the first theme
        if (mode == 1) {
            float fade = fraction(progress, 0.50f, 0.68f);
            // Triangle pulse: 0 at progress 0.50, peak at 0.59, back to 0 at 0.68; fraction clamps
            // outside the window, so intensity is 0 there.
            float intensity = fade < 0.5f ? fade : 1f - fade;
            intensity *= 2f;
            float time = progress * (ProtoUtil.ordinal(mode) == 2 ? 3200f
                : ProtoUtil.ordinal(mode) == 3 ? 3000f : 2600f);
            // The offsets are in field units because they apply after the scale; at progress 0.59
            // the intensity is 1, so the swing is up to 6 units horizontally and 4 vertically.
            shakeX = 6f * intensity * (float) Math.sin(time / 37f);
            shakeY = 4f * intensity * (float) Math.sin((time / 53f) + 1.3f);
        }
        canvas.translate(shakeX, shakeY);

        bounds.set(0f, 0f, FIELD_WIDTH, FIELD_HEIGHT);
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(background, null, bounds, bitmapPaint);

        int themeIndex = ProtoUtil.ordinal(mode);
        // Only ordinals 0 to 3 draw an effect; any other value leaves just the background with no
        // sprite.
        if (themeIndex == 0) {
            drawCrash(canvas);
        } else if (themeIndex == 1) {
            drawSpace(canvas);
        } else if (themeIndex == 2) {
            drawNature(canvas);
        } else if (themeIndex == 3) {
            drawSecret(canvas);
        }
        canvas.restore();
    }

    private void drawCrash(Canvas canvas) {
        if (progress >= 0.50f && progress <= 0.90f) {
            float t = fraction(progress, 0.50f, 0.90f);
            // Alpha ramps up over the first 15% of the window, then falls linearly to 0; at t =
            // 0.5 it is 1 - 0.35/0.85 ≈ 0.59.
            float alpha = t < 0.15f ? (t / 0.15f) : (1f - ((t - 0.15f) / 0.85f));
            float rise = 1f - t;
            // Cubic ease-out: at t = 0.5, riseT = 1 - 0.125 = 0.875, giving a radius of 40 + 180 *
            // 0.875 = 197.5.
            float riseT = 1f - rise * rise * rise;
            float radius = lerp(riseT, 40f, 220f);
            petalPaint.setShader(null);
            petalPaint.setColor(ACCENT_RED);
            petalPaint.setAlpha(Math.round(alpha * 0.5f * 255f));
            // Filled oval centered at (800, 760) under the ring, drawn at half the ring's alpha.
            canvas.drawOval(590f, 720f, 1010f, 800f, petalPaint);
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(8f);
            linePaint.setColor(ACCENT_RED);
            linePaint.setAlpha(Math.round(alpha * 255f));
            canvas.drawCircle(CENTER_X, 760f, radius, linePaint);
        }

        float spriteScale = 1f;
        if (progress >= 0.42f) {
            if (progress < 0.50f) {
                float t = fraction(progress, 0.42f, 0.50f);
                // Ease-in squash from full size down to 0.86 between progress 0.42 and 0.50.
                spriteScale = lerp(t * t, 1f, 0.86f);
            } else if (progress < 0.58f) {
                float t = fraction(progress, 0.50f, 0.58f) - 1f;
                // t runs from -1 to 0, so the curve goes from 0 to 1 but passes above 1 on the
                // way; at t = -0.5 it gives 1.088, a scale of about 1.186, briefly past the 1.16
                // target.
                spriteScale = lerp(1f + (2.70158f * t * t * t) + (1.70158f * t * t), 0.86f, 1.16f);
            } else if (progress < 0.70f) {
                float t = fraction(progress, 0.58f, 0.70f) - 1f;
                // Cubic ease-out settles back to 1, matching the default used from 0.70 on, so the
                // size does not jump.
                spriteScale = lerp(t * t * t + 1f, 1.16f, 1f);
            }
        }
        drawSprite(canvas, CENTER_X, spriteScale);
    }

    private void drawSpace(Canvas canvas) {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(5f);
        linePaint.setColor(TEAL);
        linePaint.setAlpha(170);
        for (int i = 0; i < RING_Y.length; i++) {
            // Maps each cycle from -length (just off the left edge) to 1600 (just off the right
            // edge); ring 0 at progress 0 gives 0.05 * 1920 - 320 = -224, so it spans -224 to 96.
            float start = ((progress + RING_PHASE[i]) % 1f) * (FIELD_WIDTH + RING_LENGTH[i]) - RING_LENGTH[i];
            canvas.drawLine(start, RING_Y[i], start + RING_LENGTH[i], RING_Y[i], linePaint);
        }

        float teleport = 0f;
        if (progress >= 0.50f && progress <= 0.62f) {
            if (progress < 0.56f) {
                float t = fraction(progress, 0.50f, 0.56f) - 1f;
                // Shifts the sprite right by up to 30 units with a cubic ease-out, peaking at
                // progress 0.56, then eases back in to 0 by 0.62.
                teleport = lerp(1f + (t * t * t), 0f, 30f);
            } else {
                float t = fraction(progress, 0.56f, 0.62f);
                teleport = lerp(t * t * t, 30f, 0f);
            }
        }
        float glowFade = fraction(progress, 0.50f, 0.70f);
        // Same triangle shape as the shake, here peaking at progress 0.60 with up to 130 alpha at
        // the glow center.
        glowFade = glowFade < 0.5f ? glowFade : 1f - glowFade;
        glowFade *= 2f;
        if (glowFade > 0f) {
            glowPaint.setShader(new RadialGradient(CENTER_X, CENTER_Y, 170f,
                Color.argb(Math.round(glowFade * 130f), Color.red(TEAL), Color.green(TEAL), Color.blue(TEAL)),
                Color.argb(0, 0, 0, 0),
                Shader.TileMode.CLAMP));
            canvas.drawCircle(CENTER_X, CENTER_Y, 170f, glowPaint);
        }
        drawSprite(canvas, CENTER_X + teleport, 1f);
    }

    private void drawNature(Canvas canvas) {
        // One full sine cycle over progress 0..1 moves the ring radius between 200 and 240.
        float pulseT = (float) Math.sin(progress * 2f * Math.PI) * 20f;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3f);
        linePaint.setColor(LAVENDER);
        linePaint.setAlpha(110);
        canvas.drawCircle(CENTER_X, CENTER_Y, 220f + pulseT, linePaint);

        for (int i = 0; i < PETAL_PHASE.length; i++) {
            // Phases a third apart keep the three petals evenly staggered on their 640-to-430
            // rise.
            float t = (progress + PETAL_PHASE[i]) % 1f;
            float y = lerp(t, 640f, 430f);
            // Fades in over the first 15% and out over the last 15%; at t = 0.9 the fade is 0.1 /
            // 0.15 ≈ 0.67, an alpha of 157.
            float fade = t < 0.15f ? (t / 0.15f) : t > 0.85f ? ((1f - t) / 0.15f) : 1f;
            drawPetal(canvas, PETAL_X[i], y, Math.round(235f * fade));
        }

        for (int i = 0; i < SPARKLE_SPEED.length; i++) {
            // Alpha stays between 0.35 and 0.90, and each sparkle cycles at its own speed
            // multiplier.
            float alpha = 0.35f + 0.55f * (0.5f + 0.5f * (float) Math.sin((progress * Math.PI * 2f) * SPARKLE_SPEED[i]));
            textPaint.setColor(SPARKLE_WHITE);
            textPaint.setAlpha(Math.round(alpha * 255f));
            textPaint.setTextSize(34f);
            canvas.drawText("✦", SPARKLE_X[i], SPARKLE_Y[i], textPaint);
        }
        drawSprite(canvas, CENTER_X, 1f);
    }

    private void drawSecret(Canvas canvas) {
        float glowRadius = 300f + (float) Math.sin(progress * 2f * Math.PI) * 40f;
        glowPaint.setShader(new RadialGradient(CENTER_X, CENTER_Y, glowRadius,
            Color.argb(90, Color.red(GRADIENT_BROWN), Color.green(GRADIENT_BROWN), Color.blue(GRADIENT_BROWN)),
            Color.argb(0, 0, 0, 0),
            Shader.TileMode.CLAMP));
        canvas.drawCircle(CENTER_X, CENTER_Y, glowRadius, glowPaint);

        // Three sine cycles per progress span; the value is above 0.7 for roughly a quarter of
        // each cycle, so the ovals flash bright briefly and stay dim (alpha 38) otherwise.
        boolean blink = Math.sin(progress * 2f * Math.PI * 3f) > 0.7;
        petalPaint.setShader(null);
        petalPaint.setColor(PAW_PAD);
        petalPaint.setAlpha(blink ? 255 : 38);
        // Two pairs of small ovals, one near the top left and one near the bottom right of the
        // field.
        canvas.drawOval(228f, 190f, 258f, 208f, petalPaint);
        canvas.drawOval(268f, 190f, 298f, 208f, petalPaint);
        canvas.drawOval(1302f, 692f, 1332f, 710f, petalPaint);
        canvas.drawOval(1342f, 692f, 1372f, 710f, petalPaint);
        drawSprite(canvas, CENTER_X, 1f);
    }

    public final void drawSprite(Canvas canvas, float centerX, float extraScale) {
        // base scale of the sprite bitmap inside the 1600x900 field
        float scale = extraScale * 0.69124424f;
        canvas.save();
        canvas.translate(centerX, CENTER_Y);
        canvas.scale(scale, scale);
        // Together with the preceding translate and scale, this places sprite pixel (256, 259)
        // exactly at (centerX, CENTER_Y), so scaling grows about that point.
        canvas.translate(-256f, -259f);
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(sprite, 0f, 0f, bitmapPaint);
        canvas.restore();
    }

    // petal outline anchored at (centerX, centerY)
    private void drawPetal(Canvas canvas, float centerX, float centerY, int alpha) {
        // The path is reused across petals, so it is reset before each one is rebuilt.
        petalPath.reset();
        float bottom = centerY + 11.9f;
        float upper = centerY - 23.8f;
        float lower = centerY - 5.1000004f;
        petalPath.moveTo(centerX, bottom);
        // The two cubics mirror each other about centerX, meeting at the bottom point and at
        // centerY - 8.5 to form a symmetric shape.
        petalPath.cubicTo(centerX - 20.400002f, lower, centerX - 17f, upper, centerX, centerY - 8.5f);
        petalPath.cubicTo(centerX + 17f, upper, centerX + 20.400002f, lower, centerX, bottom);
        petalPath.close();
        petalPaint.setShader(null);
        petalPaint.setColor(PETAL_PINK);
        petalPaint.setAlpha(alpha);
        canvas.drawPath(petalPath, petalPaint);
    }

    public static float lerp(float t, float start, float end) {
        return start + (end - start) * t;
    }

    public static float fraction(float time, float start, float end) {
        // Normalizes time into the window and clamps to 0..1, so callers get 0 before start and 1
        // after end; every caller passes end greater than start.
        return Math.max(0f, Math.min(1f, (time - start) / (end - start)));
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Keeps the 16:9 field ratio: a width of 1080 measures round(607.5) = 608 pixels tall; any
        // height spec is ignored.
        int height = Math.round(width * (FIELD_HEIGHT / FIELD_WIDTH));
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // The animator is a public field set elsewhere; cancelling it and dropping the
            // reference stops progress updates once the view leaves the window.
            animator.cancel();
            animator = null;
        }
    }
}
