// Stand-in for androidx.drawerlayout.widget.DrawerLayout: children with a left/right layout_gravity are drawers, shown when open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    private int scrimColor = 0x99000000;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private int edge(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private boolean isDrawer(View child) {
        int edge = edge(((LayoutParams) child.getLayoutParams()).gravity);
        return edge == Gravity.LEFT || edge == Gravity.RIGHT;
    }

    private View find(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (edge(((LayoutParams) child.getLayoutParams()).gravity) == edge(gravity)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i))) {
                getChildAt(i).setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // The scrim covers the whole view at full colour, whereas DrawerLayout fades it as the
        // drawer slides.
        if (isDrawer(child) && child.getVisibility() == VISIBLE) {
            canvas.drawColor(scrimColor);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = find(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    /**
     * The drawer shows at once with no slide, and a missing drawer throws NullPointerException,
     * whereas DrawerLayout animates and throws IllegalArgumentException.
     */
    public void openDrawer(int gravity) {
        find(gravity).setVisibility(VISIBLE);
    }

    public void closeDrawer(int gravity) {
        find(gravity).setVisibility(INVISIBLE);
    }

    public void setScrimColor(int color) {
        scrimColor = color;
        invalidate();
    }
}
