/*
 * Draws an animated versus intro on a 1600x900 design field scaled to the view width, with
 * progress expected in 0..1. The constructor decodes the arena, silhouette, eye mask, claw and
 * scratch bitmaps once, and the fighters and progress are assigned from outside. Each frame shakes
 * the field during the claw clash, then draws back to front: arena, title, the colored glows and
 * silhouettes of both fighters, two claws that swing in from the edges and cross the center, a
 * flash, a scratch overlay, the VS text and the names. Nothing is drawn until both fighters are
 * set.
 */
package com.rendania.kittendex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import unnamed.BattleTheme;
import unnamed.Fighter;

public class BattleVsRevealView extends View {
    private static final float FIELD_WIDTH = 1600f;
    private static final float FIELD_HEIGHT = 900f;
    private static final float CENTER_X = 800f;
    private static final float VS_Y = 387f;

    /**
     * Tension 2.2 makes the claw approach pass its target before settling.
     */
    public static final OvershootInterpolator OVERSHOOT = new OvershootInterpolator(2.2f);
    public static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE = new AccelerateDecelerateInterpolator();
    public static final AccelerateInterpolator ACCELERATE = new AccelerateInterpolator();
    public static final LinearInterpolator LINEAR = new LinearInterpolator();

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint glowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint flashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint vsFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint vsStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint namePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();
    /**
     * Decoded once in the constructor and reused every frame.
     */
    public final Bitmap arenaBitmap;
    public final Bitmap silhouetteBitmap;
    public final Bitmap eyesMaskBitmap;
    public final Bitmap clawBitmap;
    public final Bitmap scratchBitmap;

    public float scale = 1f;
    public float progress;
    public Fighter leftFighter;
    public Fighter rightFighter;
    public BattleTheme theme;
    public ValueAnimator animator;

    public BattleVsRevealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arenaBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bg_arena);
        silhouetteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cat_silhouette);
        eyesMaskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cat_eyes_mask);
        clawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.paw_claw);
        scratchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.claw_scratch);
        vsFillPaint.setColor(Color.parseColor("#FFE9A8"));
        vsFillPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        vsFillPaint.setTextAlign(Paint.Align.CENTER);
        vsFillPaint.setStyle(Paint.Style.FILL);
        vsStrokePaint.setColor(Color.parseColor("#7A4E0E"));
        vsStrokePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        vsStrokePaint.setTextAlign(Paint.Align.CENTER);
        vsStrokePaint.setStyle(Paint.Style.STROKE);
        titlePaint.setColor(Color.parseColor("#FFE9A8"));
        titlePaint.setAlpha(217);
        titlePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setLetterSpacing(0.22f);
        namePaint.setColor(Color.WHITE);
        namePaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        scale = width > 0 ? width / FIELD_WIDTH : 1f;
        // Text sizes are in field units because the canvas is scaled before text is drawn, so they
        // follow the view width.
        vsFillPaint.setTextSize(120f);
        vsStrokePaint.setTextSize(120f);
        vsStrokePaint.setStrokeWidth(4f);
        titlePaint.setTextSize(15f);
        namePaint.setTextSize(40f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftFighter == null || rightFighter == null) {
            return;
        }

        canvas.save();
        canvas.scale(scale, scale);
        float wallIntensity;
        // Ramps up from 0.42 to 0.46, holds full until 0.56, then fades out by 0.62, covering the
        // claw impact and rebound.
        if (progress >= 0.42f && progress <= 0.62f) {
            if (progress < 0.46f) {
                wallIntensity = interpolate(progress, 0.42f, 0.46f, LINEAR);
            } else if (progress < 0.56f) {
                wallIntensity = 1f;
            } else {
                wallIntensity = 1f - interpolate(progress, 0.56f, 0.62f, LINEAR);
            }
        } else {
            wallIntensity = 0f;
        }
        // Uses a fixed 3200 time factor, with amplitudes of 7 and 4 field units at full intensity.
        canvas.translate(
            7f * wallIntensity * (float) Math.sin((progress * 3200f) / 37f),
            4f * wallIntensity * (float) Math.sin((progress * 3200f) / 53f + 1.3f));
        bounds.set(0f, 0f, FIELD_WIDTH, FIELD_HEIGHT);
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(arenaBitmap, null, bounds, bitmapPaint);
        canvas.drawText("BATTLE SIM", CENTER_X, 63f, titlePaint);
        // The x positions 350 and 1250 are the centers of the two fighter boxes used in
        // drawFighter.
        drawGlow(canvas, leftFighter.color, 350f);
        drawGlow(canvas, rightFighter.color, 1250f);
        drawFighter(canvas, leftFighter, false);
        drawFighter(canvas, rightFighter, true);
        drawClaw(canvas, false);
        drawClaw(canvas, true);
        float flashDistance = Math.abs(progress - 0.445f);
        // Triangle flash centered on progress 0.445 and lasting ±0.015; at 0.4375 the distance is
        // 0.0075, so alpha = 0.5 * 235 = 118 after rounding.
        float flashAlpha = flashDistance >= 0.015f ? 0f : 1f - (flashDistance / 0.015f);
        if (flashAlpha > 0f) {
            flashPaint.setShader(new RadialGradient(CENTER_X, 460f, 320f,
                Color.argb(Math.round(flashAlpha * 235f), 255, 249, 224),
                Color.argb(0, 255, 249, 224),
                Shader.TileMode.CLAMP));
            canvas.drawCircle(CENTER_X, 460f, 320f, flashPaint);
        }

        float vsAlpha;
        // This alpha only affects the scratch overlay: in 0.42-0.46, hold to 0.60, ease to 0.55 by
        // 0.75, then out by 0.86.
        if (progress < 0.42f || progress >= 0.86f) {
            vsAlpha = 0f;
        } else if (progress < 0.46f) {
            vsAlpha = interpolate(progress, 0.42f, 0.46f, LINEAR);
        } else if (progress < 0.60f) {
            vsAlpha = 1f;
        } else if (progress < 0.75f) {
            vsAlpha = lerp(interpolate(progress, 0.60f, 0.75f, LINEAR), 1f, 0.55f);
        } else {
            vsAlpha = lerp(interpolate(progress, 0.75f, 0.86f, LINEAR), 0.55f, 0f);
        }
        if (vsAlpha > 0f) {
            bounds.set(0f, 0f, FIELD_WIDTH, FIELD_HEIGHT);
            bitmapPaint.setAlpha(Math.round(vsAlpha * 255f));
            canvas.drawBitmap(scratchBitmap, null, bounds, bitmapPaint);
        }
        // The VS text is drawn at full opacity every frame; drawing the stroke first lets the fill
        // cover its inner half, leaving an outline.
        canvas.drawText("VS", CENTER_X, VS_Y, vsStrokePaint);
        canvas.drawText("VS", CENTER_X, VS_Y, vsFillPaint);
        drawName(canvas, leftFighter, false);
        drawName(canvas, rightFighter, true);
        canvas.restore();
    }

    public final void drawGlow(Canvas canvas, int color, float centerX) {
        // The fighter's color is forced to alpha 128 at the glow center and fades to transparent
        // at radius 120.
        int alphaColor = Color.argb(128, Color.red(color), Color.green(color), Color.blue(color));
        glowPaint.setShader(new RadialGradient(centerX, 537f, 120f, alphaColor,
            Color.argb(0, 0, 0, 0), Shader.TileMode.CLAMP));
        canvas.drawCircle(centerX, 537f, 120f, glowPaint);
    }

    public final void drawFighter(Canvas canvas, Fighter fighter, boolean mirror) {
        // Boxes span 120-580 and 1020-1480, so the two fighters sit symmetrically about x = 800.
        float left = mirror ? 1020f : 120f;
        float right = left + 460f;
        float centerX = (left + right) / 2f;
        canvas.save();
        if (mirror) {
            // Flips about the box's own center (1250 for the right fighter), so the mirrored
            // fighter stays inside its box.
            canvas.scale(-1f, 1f, centerX, 0f);
        }
        bounds.set(left, 244f, right, 830f);
        bitmapPaint.setAlpha(255);
        canvas.drawBitmap(silhouetteBitmap, null, bounds, bitmapPaint);
        // SRC_IN paints the fighter color only where the eye mask is opaque and keeps the mask's
        // alpha, tinting just the eyes.
        tintPaint.setColorFilter(new PorterDuffColorFilter(fighter.color, PorterDuff.Mode.SRC_IN));
        tintPaint.setAlpha(255);
        canvas.drawBitmap(eyesMaskBitmap, null, bounds, tintPaint);
        canvas.restore();
    }

    public final void drawName(Canvas canvas, Fighter fighter, boolean mirror) {
        namePaint.setTextAlign(mirror ? Paint.Align.RIGHT : Paint.Align.LEFT);
        // Left names start at x = 120 and right names end at x = 1480, matching the outer edges of
        // the fighter boxes.
        canvas.drawText(fighter.name.toUpperCase(), mirror ? 1480f : 120f, 860f, namePaint);
    }

    public final void drawClaw(Canvas canvas, boolean mirror) {
        float x;
        float travel;
        if (progress < 0.12f) {
            travel = 0f;
        } else if (progress < 0.40f) {
            // Approach from off-screen to the resting point, overshooting briefly past 1 on the
            // way.
            travel = lerp(interpolate(progress, 0.12f, 0.40f, OVERSHOOT), 0f, 1f);
        } else if (progress < 0.47f) {
            // After that the claw lunges to 1.15, settles back to 1.05, then retreats to 0 by
            // 0.84.
            travel = lerp(interpolate(progress, 0.40f, 0.47f, ACCELERATE), 1f, 1.15f);
        } else if (progress < 0.58f) {
            travel = lerp(interpolate(progress, 0.47f, 0.58f, ACCELERATE_DECELERATE), 1.15f, 1.05f);
        } else if (progress < 0.84f) {
            travel = lerp(interpolate(progress, 0.58f, 0.84f, ACCELERATE), 1.05f, 0f);
        } else {
            travel = 0f;
        }
        if (!mirror) {
            // Travel 0 puts the claw at x = -180 (left) or 1780 (right), off the field; travel
            // 1.15 gives 1016 and 584, so the claws cross past the center.
            x = lerp(travel, -180f, 860f);
        } else {
            x = lerp(travel, 1780f, 740f);
        }

        float alpha;
        if (progress < 0.12f) {
            alpha = 0f;
        } else if (progress < 0.16f) {
            alpha = interpolate(progress, 0.12f, 0.16f, LINEAR);
        } else if (progress < 0.84f) {
            alpha = 1f;
        } else if (progress < 0.88f) {
            alpha = 1f - interpolate(progress, 0.84f, 0.88f, LINEAR);
        } else {
            alpha = 0f;
        }
        // Skips all transform work while the claw is invisible, before 0.12 and from 0.88 on.
        if (alpha <= 0f) {
            return;
        }

        float rotation;
        if (progress < 0.40f) {
            rotation = -25f;
        } else if (progress < 0.47f) {
            // Swings from -25 to 20 degrees during the lunge, then to -8 and back to -25 as the
            // claw retreats.
            rotation = lerp(interpolate(progress, 0.40f, 0.47f, LINEAR), -25f, 20f);
        } else if (progress < 0.58f) {
            rotation = lerp(interpolate(progress, 0.47f, 0.58f, ACCELERATE_DECELERATE), 20f, -8f);
        } else if (progress < 0.84f) {
            rotation = lerp(interpolate(progress, 0.58f, 0.84f, ACCELERATE_DECELERATE), -8f, -25f);
        } else {
            rotation = -25f;
        }
        float scaleMultiplier;
        if (progress < 0.12f) {
            scaleMultiplier = 0.9f;
        } else if (progress < 0.40f) {
            // Size follows the same phases as travel, peaking at 1.22 during the lunge.
            scaleMultiplier = lerp(interpolate(progress, 0.12f, 0.40f, OVERSHOOT), 0.9f, 1f);
        } else if (progress < 0.47f) {
            scaleMultiplier = lerp(interpolate(progress, 0.40f, 0.47f, ACCELERATE), 1f, 1.22f);
        } else if (progress < 0.58f) {
            scaleMultiplier = lerp(interpolate(progress, 0.47f, 0.58f, ACCELERATE_DECELERATE), 1.22f, 1.02f);
        } else if (progress < 0.84f) {
            scaleMultiplier = lerp(interpolate(progress, 0.58f, 0.84f, ACCELERATE), 1.02f, 0.9f);
        } else {
            scaleMultiplier = 0.9f;
        }

        // Transforms apply around (x, 460): flip, rotate, then scale. bounds is centered on the
        // origin, so the claw turns and grows about its own center. The flip also mirrors the
        // rotation, so both claws take the same angle and swing symmetrically.
        canvas.save();
        canvas.translate(x, 460f);
        if (mirror) {
            canvas.scale(-1f, 1f);
        }
        canvas.rotate(rotation);
        canvas.scale(scaleMultiplier, scaleMultiplier);
        bounds.set(-170f, -170f, 170f, 170f);
        bitmapPaint.setAlpha(Math.round(alpha * 255f));
        canvas.drawBitmap(clawBitmap, null, bounds, bitmapPaint);
        canvas.restore();
    }

    public static float interpolate(float value, float start, float end, Interpolator interpolator) {
        // A window where end is not after start counts as already finished, which avoids dividing
        // by zero.
        float fraction = end <= start ? 1f : (value - start) / (end - start);
        fraction = Math.max(0f, Math.min(1f, fraction));
        // The fraction is clamped before the interpolator runs; for example, progress 0.44 in
        // 0.42-0.46 with LINEAR gives 0.5.
        return interpolator.getInterpolation(fraction);
    }

    public static float lerp(float t, float start, float end) {
        return start + (end - start) * t;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Keeps the 16:9 field ratio regardless of the height spec.
        int height = Math.round(width * (FIELD_HEIGHT / FIELD_WIDTH));
        setMeasuredDimension(width, height);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            // The animator is assigned from outside; cancelling and clearing it stops further
            // progress updates after detachment.
            animator.cancel();
            animator = null;
        }
    }
}
