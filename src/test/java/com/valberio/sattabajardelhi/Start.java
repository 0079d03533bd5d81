/*
 * Launches MainActivity once against a server fed by the file named in the links system property,
 * then prints each drawer title, the WebView URL and the notification checkbox state.
 */
package com.valberio.sattabajardelhi;

import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Without -Dlinks, Paths.get receives null and throws.
        MainActivityTest.serve(Paths.get(System.getProperty("links")));
        MainActivity activity = MainActivityTest.launch();
        for (int i = 0; i < MainActivityTest.rows(activity).getChildCount(); i++) {
            System.out.println("Link: " + MainActivityTest.title(activity, i));
        }
        System.out.println("WebView: " + ((WebView) activity.findViewById(R.id.webView)).getUrl());
        System.out.println("Notifications: " + ((CheckBox) activity.findViewById(R.id.chkNotifications)).isChecked());
    }
}
