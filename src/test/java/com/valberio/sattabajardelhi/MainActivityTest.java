/*
 * Runs MainActivity under Robolectric against a local HTTP server that serves links from a
 * temporary file, and checks the start URL, the drawer rows, row taps, error messages with retry,
 * and the saved notification setting. Each test gets a fresh three-line file and server, which is
 * stopped afterwards. The helpers launch an activity and then pump the main looper until the
 * progress bar hides, so replies from background threads are applied before asserting.
 */
package com.valberio.sattabajardelhi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valberio.sattabajardelhi.fragments.DrawerFragment;
import com.valberio.sattabajardelhi.utils.GetSetSharedPrefs;
import com.valberio.sattabajardelhi.utils.Urls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    Path links;
    PortalServer portal;

    static PortalServer serve(Path links) throws Exception {
        PortalServer portal = new PortalServer(links);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(portal.getPort()));
        return portal;
    }

    static MainActivity launch() throws Exception {
        // setup() runs create, start, postCreate, resume and visible, so the drawer wiring in
        // onPostCreate is done before the wait.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForReply(activity);
        return activity;
    }

    static void waitForReply(MainActivity activity) throws Exception {
        // Polls at most 100 times at 50 ms, about five seconds, idling the main looper each round;
        // on timeout it returns quietly and the following assertions fail instead.
        for (int i = 0; i < 100 && activity.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static ViewGroup rows(MainActivity activity) {
        // The RecyclerView here extends LinearLayout and adds one child per item, so child i is
        // row i.
        return activity.findViewById(R.id.recyclerView);
    }

    static String title(MainActivity activity, int row) {
        return ((TextView) rows(activity).getChildAt(row).findViewById(R.id.txtTitle)).getText().toString();
    }

    @Before
    public void startPortal() throws Exception {
        links = Files.createTempFile("links", ".txt");
        // The server splits each line at its last space into title and URL and numbers the ids
        // from 1 in file order.
        Files.write(links, Arrays.asList("One http://portal.example/1", "Two http://portal.example/2", "Three http://portal.example/3"));
        portal = serve(links);
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    @Test
    public void startLoadsMainLinkAndSetsUpDrawer() throws Exception {
        MainActivity activity = launch();
        assertEquals(Urls.MAIN_LINK, ((WebView) activity.findViewById(R.id.webView)).getUrl());
        assertTrue(((CheckBox) activity.findViewById(R.id.chkNotifications)).isChecked());
    }

    @Test
    public void drawerListsPortalLinksInOrder() throws Exception {
        MainActivity activity = launch();
        assertEquals(3, rows(activity).getChildCount());
        assertEquals("One", title(activity, 0));

        // A second activity is stopped right after postCreate; the loop waits up to five seconds
        // for a task to reach the idle main looper and runs it while stopped, and after the
        // restart the three rows are still expected.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).stop();
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        waitForReply(controller.start().get());
        assertEquals(3, rows(controller.get()).getChildCount());
    }

    @Test
    public void tapOnRowOpensItsLinkAndClosesDrawer() throws Exception {
        MainActivity activity = launch();
        View drawer = activity.findViewById(R.id.fragmentDrawer);
        // Shows the drawer directly, so only the row tap is under test.
        drawer.setVisibility(View.VISIBLE);
        rows(activity).getChildAt(1).performClick();
        assertEquals("http://portal.example/2", ((WebView) activity.findViewById(R.id.webView)).getUrl());
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    public void errorsShowTheirMessageAndRetryAsksAgain() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes ConnectionDetector report offline, so the first load is
        // expected to show connection_error.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        TextView txtMsg = activity.findViewById(R.id.txtMsg);
        View txtRetry = activity.findViewById(R.id.txtRetry);
        assertEquals(activity.getString(R.string.connection_error), txtMsg.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        txtRetry.performClick();
        waitForReply(activity);
        assertEquals("One", title(activity, 0));

        // An empty file makes the server answer result 1 with an empty msg array.
        Files.write(links, new byte[0]);
        txtRetry.performClick();
        waitForReply(activity);
        assertEquals("No links found", txtMsg.getText().toString());
        assertEquals(0, rows(activity).getChildCount());

        portal.stop();
        txtRetry.performClick();
        waitForReply(activity);
        assertEquals(activity.getString(R.string.network_error), txtMsg.getText().toString());
    }

    @Test
    public void notificationSettingFlipsAndHoldsAcrossRestart() throws Exception {
        CheckBox chkNotifications = launch().findViewById(R.id.chkNotifications);
        chkNotifications.performClick();
        assertFalse(chkNotifications.isChecked());
        // Shared preferences live in the one application Robolectric keeps for this test, so the
        // second launch reads the saved Off.
        assertEquals("Off", new GetSetSharedPrefs(RuntimeEnvironment.getApplication()).getData(DrawerFragment.NOTIFY_STATUS));
        assertFalse(((CheckBox) launch().findViewById(R.id.chkNotifications)).isChecked());
    }
}
