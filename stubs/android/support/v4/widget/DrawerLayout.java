/* Stand-in for the support library's DrawerLayout, which no reachable registry serves: its child with layout_gravity start is the drawer. */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    View drawer;
    DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == Gravity.START) {
                drawer = getChildAt(i);
                drawer.setVisibility(GONE);
            }
        }
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    /**
     * This stub ignores the gravity argument and treats open as visible, while the support
     * library's DrawerLayout finds the drawer by gravity and slides it.
     */
    public boolean isDrawerOpen(int gravity) {
        return drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        drawer.setVisibility(VISIBLE);
        listener.onDrawerOpened(drawer);
    }

    public void closeDrawer(int gravity) {
        drawer.setVisibility(GONE);
        listener.onDrawerClosed(drawer);
    }

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }
}
