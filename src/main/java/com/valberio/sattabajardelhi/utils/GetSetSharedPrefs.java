/*
 * Wraps a private SharedPreferences file for reading and writing strings; a missing key reads as
 * an empty string.
 */
package com.valberio.sattabajardelhi.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class GetSetSharedPrefs {
    SharedPreferences.Editor editor;
    /**
     * Static, so each new instance reassigns one shared reference.
     */
    public static SharedPreferences prefs;
    Context act;

    public GetSetSharedPrefs(Context act) {
        this.act = act;
        prefs = this.act.getSharedPreferences("SATTA_SETTINGS", Context.MODE_PRIVATE);
    }

    public void putData(String key, String data) {
        editor = prefs.edit();
        editor.putString(key, data);
        // commit writes synchronously before returning.
        editor.commit();
    }

    public String getData(String key) {
        return prefs.getString(key, "");
    }

}
