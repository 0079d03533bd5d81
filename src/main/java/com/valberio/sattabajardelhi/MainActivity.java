/*
 * Shows a WebView that opens Urls.MAIN_LINK at start and adds a DrawerFragment. Picking a drawer
 * row loads that row's link, taken by position from the static arrayLinkModel. The fragment is
 * added in onCreate and wired in onPostCreate, so drawerFragment is always set before
 * setDrawerListener and setUp use it.
 */
package com.valberio.sattabajardelhi;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.valberio.sattabajardelhi.fragments.DrawerFragment;
import com.valberio.sattabajardelhi.model.LinkModel;
import com.valberio.sattabajardelhi.utils.Urls;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements DrawerFragment.FragmentDrawerListener {

    /**
     * Each new instance overwrites this in onCreate, so it refers to the most recently created
     * activity.
     */
    public static MainActivity mainActivity;
    /**
     * Static, so it outlives each activity and is shared by every instance.
     */
    public static ArrayList<LinkModel> arrayLinkModel = new ArrayList<>();
    DrawerFragment drawerFragment;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = this;
        setContentView(R.layout.activity_main);
        webView = findViewById(R.id.webView);
        webView.loadUrl(Urls.MAIN_LINK);
        drawerFragment = DrawerFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(R.id.fragmentDrawer, drawerFragment).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerFragment.setDrawerListener(this);
        drawerFragment.setUp(findViewById(R.id.drawerLayout), findViewById(R.id.toolbar));
    }

    @Override
    public void onDrawerItemSelected(int position) {
        // The position must be a valid index into arrayLinkModel, or get throws
        // IndexOutOfBoundsException.
        webView.loadUrl(arrayLinkModel.get(position).getLink());
    }
}
