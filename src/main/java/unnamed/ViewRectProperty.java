package unnamed;

import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Property;
import android.view.View;

import java.util.WeakHashMap;

public final class ViewRectProperty extends Property {
    public final int mode;

    public ViewRectProperty(int mode, Class type, String name) {
        super(type, name);
        this.mode = mode;
    }

    @Override
    public final Object get(Object obj) {
        switch (this.mode) {
            case 0:
                ol topLeftBounds = (ol) obj;
                return null;
            case 1:
                ol bottomRightBounds = (ol) obj;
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
                return mz1.a.i(fadedView);
            default:
                // Reads jy1's map so that class is initialized first.
                WeakHashMap viewMap = jy1.a;
                return tx1.a((View) obj);
        }
    }

    @Override
    public final void set(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ol topLeftBounds = (ol) obj;
                PointF topLeft = (PointF) obj2;
                topLeftBounds.a = Math.round(topLeft.x);
                int top = Math.round(topLeft.y);
                topLeftBounds.b = top;
                int topLeftCalls = topLeftBounds.f + 1;
                topLeftBounds.f = topLeftCalls;
                if (topLeftBounds.g == topLeftCalls) {
                    View boundsView = topLeftBounds.e;
                    int left = topLeftBounds.a;
                    int right = topLeftBounds.c;
                    int bottom = topLeftBounds.d;
                    mz1.a(boundsView, left, top, right, bottom);
                    topLeftBounds.f = 0;
                    topLeftBounds.g = 0;
                }
                return;
            case 1:
                ol bottomRightBounds = (ol) obj;
                PointF bottomRight = (PointF) obj2;
                bottomRightBounds.c = Math.round(bottomRight.x);
                int bottomEdge = Math.round(bottomRight.y);
                bottomRightBounds.d = bottomEdge;
                int bottomRightCalls = bottomRightBounds.g + 1;
                bottomRightBounds.g = bottomRightCalls;
                if (bottomRightBounds.f == bottomRightCalls) {
                    View targetView = bottomRightBounds.e;
                    int leftEdge = bottomRightBounds.a;
                    int topEdge = bottomRightBounds.b;
                    int rightEdge = bottomRightBounds.c;
                    mz1.a(targetView, leftEdge, topEdge, rightEdge, bottomEdge);
                    bottomRightBounds.f = 0;
                    bottomRightBounds.g = 0;
                    return;
                }
                return;
            case 2:
                View resizedView = (View) obj;
                PointF bottomRightPoint = (PointF) obj2;
                mz1.a(resizedView, resizedView.getLeft(), resizedView.getTop(), Math.round(bottomRightPoint.x), Math.round(bottomRightPoint.y));
                return;
            case 3:
                View movedView = (View) obj;
                PointF topLeftPoint = (PointF) obj2;
                mz1.a(movedView, Math.round(topLeftPoint.x), Math.round(topLeftPoint.y), movedView.getRight(), movedView.getBottom());
                return;
            case 4:
                View translatedView = (View) obj;
                PointF position = (PointF) obj2;
                int x = Math.round(position.x);
                int y = Math.round(position.y);
                mz1.a(translatedView, x, y, translatedView.getWidth() + x, translatedView.getHeight() + y);
                return;
            case 5:
                View fadedView = (View) obj;
                float floatValue = ((Float) obj2).floatValue();
                mz1.a.o(fadedView, floatValue);
                return;
            default:
                View clippedView = (View) obj;
                Rect rect = (Rect) obj2;
                // Reads jy1's map so that class is initialized first.
                WeakHashMap viewMap = jy1.a;
                tx1.c(clippedView, rect);
                return;
        }
    }
}
