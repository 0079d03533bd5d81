/* Stand-in for the support library's ActionBarDrawerToggle, which no reachable registry serves: the toolbar's navigation button opens and closes the drawer. */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    int openRes, closeRes;

    public ActionBarDrawerToggle(Activity activity, final DrawerLayout drawerLayout, Toolbar toolbar, int openRes, int closeRes) {
        this.drawerLayout = drawerLayout;
        this.toolbar = toolbar;
        this.openRes = openRes;
        this.closeRes = closeRes;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                } else {
                    drawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }

    public void syncState() {
        // This stub shows a fixed framework icon, while the support library's toggle draws its own
        // animated arrow.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationContentDescription(drawerLayout.isDrawerOpen(Gravity.START) ? closeRes : openRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        syncState();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        syncState();
    }

    /**
     * Ignores the offset, unlike the library's toggle.
     */
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }
}
