/*
 * Draws a cat avatar as layers: a full-size face image, then up to three accessory drawables
 * placed at fixed fractions of the view's size. setAvatar resolves ids to drawables and asks for a
 * redraw.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import unnamed.AvatarAssets;
import unnamed.AvatarPart;

/**
 * A cat's custom avatar: the image of its colour and expression, with the worn accessories drawn
 * over it (head on top, eyes across the middle, neck at the bottom).
 */
public class CustomAvatarView extends View {
    public Drawable face;
    public Drawable head;
    public Drawable eyes;
    public Drawable neck;

    public CustomAvatarView(Context context) {
        super(context);
    }

    public CustomAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setAvatar(String color, String expression, String head, String eyes, String neck) {
        // getAvatarImage maps the colour and expression pair to a drawable resource id.
        this.face = ContextCompat.getDrawable(getContext(), AvatarAssets.getAvatarImage(color, expression));
        this.head = part(head);
        this.eyes = part(eyes);
        this.neck = part(neck);
        // Triggers onDraw so the new layers appear.
        invalidate();
    }

    private Drawable part(String id) {
        // A null id, or one not found in AvatarAssets.BY_ID, gives no drawable, and that slot is
        // skipped when drawing.
        AvatarPart part = id != null ? (AvatarPart) AvatarAssets.BY_ID.get(id) : null;
        return part != null ? ContextCompat.getDrawable(getContext(), part.resId) : null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        draw(canvas, face, 0, 0, w, h);
        // Integer fractions of the size. On a 200×200 view the head spans x 60–140, y 0–40; the
        // eyes x 50–150, y 80–100; the neck x 60–140, y 160–175.
        draw(canvas, head, w * 3 / 10, 0, w * 7 / 10, h / 5);
        draw(canvas, eyes, w / 4, h * 2 / 5, w * 3 / 4, h / 2);
        draw(canvas, neck, w * 3 / 10, h * 4 / 5, w * 7 / 10, h * 7 / 8);
    }

    private static void draw(Canvas canvas, Drawable drawable, int left, int top, int right, int bottom) {
        // Empty slots draw nothing, so a missing face or accessory never throws.
        if (drawable == null) return;
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(canvas);
    }
}
