/*
 * Sends the stored key/value pairs as a form-encoded POST to the stored URL and hands the outcome
 * to the caller's OkHttp Callback.
 */
package com.valberio.sattabajardelhi.utils;

import java.util.ArrayList;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpCalls {
    String url;
    ArrayList<KeyValueModel> arrayKeyValueModel;

    public OkHttpCalls(String url, ArrayList<KeyValueModel> arrayKeyValueModel) {
        this.url = url;
        this.arrayKeyValueModel = arrayKeyValueModel;
    }

    public void initiateCall(Callback callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (KeyValueModel model : arrayKeyValueModel) {
            // Pairs go into the form in list order, and repeated keys become repeated fields.
            form.add(model.getKey(), model.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // A new client per call; enqueue returns at once and OkHttp runs the callback on its own
        // worker thread, not the main thread.
        new OkHttpClient().newCall(request).enqueue(callback);
    }
}
