/*
 * Appends an elliptical arc to a shape path. The arc is bounded by a fixed rectangle, and its
 * start and sweep angles can be changed between uses.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.google.android.material.shape.ShapePath;

public final class ArcShape extends ShapePath.PathOperation {
    public static final RectF tempBounds = new RectF();
    public float startAngle;
    public float sweepAngle;
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public ArcShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        // Undoes the incoming transform so the arc is added in the rectangle's own coordinates,
        // then reapplies it so the whole path returns to transformed space.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        RectF tempBounds = ArcShape.tempBounds;
        tempBounds.set(this.left, this.top, this.right, this.bottom);
        // Passing false joins the arc to the path's current point with a line instead of starting
        // a new contour.
        path.arcTo(tempBounds, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
