/*
 * Property whose mode picks which view attribute it writes during an animation. Modes 0 and 1
 * update the top-left or bottom-right corner of a ViewBounds holder, 2 to 4 move edges of a View
 * directly, 5 sets transition alpha and any other mode sets clip bounds. Points are rounded to
 * whole pixels with Math.round, so 10.5 becomes 11 and -10.5 becomes -10.
 */
package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewRectProperty extends Property {
    /**
     * Fixed at construction. get and set both switch on it, and any value outside 0 to 5 falls
     * into the clip-bounds branch.
     */
    public final int mode;

    public ViewRectProperty(int mode, Class type, String name) {
        super(type, name);
        this.mode = mode;
    }

    @Override
    public final Object get(Object obj) {
        // Modes 0 to 4 return null, so those properties cannot be read back; only alpha and clip
        // bounds give a value.
        switch (this.mode) {
            case 0:
                ViewBounds topLeftBounds = (ViewBounds) obj;
                return null;
            case 1:
                ViewBounds bottomRightBounds = (ViewBounds) obj;
                return null;
            case 2:
                View resizedView = (View) obj;
                return null;
            case 3:
                View movedView = (View) obj;
                return null;
            case 4:
                View translatedView = (View) obj;
                return null;
            case 5:
                View fadedView = (View) obj;
                return ViewUtils.getTransitionAlpha(fadedView);
            default:
                return ViewCompat.getClipBounds((View) obj);
        }
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ViewBounds topLeftBounds = (ViewBounds) obj;
                PointF topLeft = (PointF) obj2;
                topLeftBounds.left = Math.round(topLeft.x);
                int top = Math.round(topLeft.y);
                topLeftBounds.top = top;
                // Corner updates are paired: each side counts its calls, and the view's bounds are
                // written only when both counts match, after which both reset. If top-left ticks
                // first (1 against 0), nothing is applied. When bottom-right then ticks (1 against
                // 1), all four edges are applied together and both counts return to 0.
                int topLeftCalls = topLeftBounds.topLeftCalls + 1;
                topLeftBounds.topLeftCalls = topLeftCalls;
                if (topLeftBounds.bottomRightCalls == topLeftCalls) {
                    View boundsView = topLeftBounds.view;
                    int left = topLeftBounds.left;
                    int right = topLeftBounds.right;
                    int bottom = topLeftBounds.bottom;
                    ViewUtils.setLeftTopRightBottom(boundsView, left, top, right, bottom);
                    topLeftBounds.topLeftCalls = 0;
                    topLeftBounds.bottomRightCalls = 0;
                }
                return;
            case 1:
                ViewBounds bottomRightBounds = (ViewBounds) obj;
                PointF bottomRight = (PointF) obj2;
                bottomRightBounds.right = Math.round(bottomRight.x);
                int bottomEdge = Math.round(bottomRight.y);
                bottomRightBounds.bottom = bottomEdge;
                int bottomRightCalls = bottomRightBounds.bottomRightCalls + 1;
                bottomRightBounds.bottomRightCalls = bottomRightCalls;
                if (bottomRightBounds.topLeftCalls == bottomRightCalls) {
                    View targetView = bottomRightBounds.view;
                    int leftEdge = bottomRightBounds.left;
                    int topEdge = bottomRightBounds.top;
                    int rightEdge = bottomRightBounds.right;
                    // Mirror of mode 0; bottomEdge is passed as is because it was just stored into
                    // the holder.
                    ViewUtils.setLeftTopRightBottom(targetView, leftEdge, topEdge, rightEdge, bottomEdge);
                    bottomRightBounds.topLeftCalls = 0;
                    bottomRightBounds.bottomRightCalls = 0;
                    return;
                }
                return;
            case 2:
                View resizedView = (View) obj;
                PointF bottomRightPoint = (PointF) obj2;
                // Keeps the current left and top and moves only the right and bottom edges, so the
                // view resizes in place.
                ViewUtils.setLeftTopRightBottom(resizedView, resizedView.getLeft(), resizedView.getTop(), Math.round(bottomRightPoint.x), Math.round(bottomRightPoint.y));
                return;
            case 3:
                View movedView = (View) obj;
                PointF topLeftPoint = (PointF) obj2;
                // Keeps right and bottom and moves the top-left corner, so both position and size
                // change.
                ViewUtils.setLeftTopRightBottom(movedView, Math.round(topLeftPoint.x), Math.round(topLeftPoint.y), movedView.getRight(), movedView.getBottom());
                return;
            case 4:
                View translatedView = (View) obj;
                PointF position = (PointF) obj2;
                int x = Math.round(position.x);
                int y = Math.round(position.y);
                // Moves the view while keeping its size: a point of (10.4, 20.6) gives left 10 and
                // top 21, and right and bottom are offset by the current width and height.
                ViewUtils.setLeftTopRightBottom(translatedView, x, y, translatedView.getWidth() + x, translatedView.getHeight() + y);
                return;
            case 5:
                View fadedView = (View) obj;
                float floatValue = ((Float) obj2).floatValue();
                ViewUtils.setTransitionAlpha(fadedView, floatValue);
                return;
            default:
                View clippedView = (View) obj;
                Rect rect = (Rect) obj2;
                ViewCompat.setClipBounds(clippedView, rect);
                return;
        }
    }
}
