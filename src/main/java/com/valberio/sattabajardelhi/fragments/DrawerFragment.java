/*
 * Drawer panel that fetches a list of links from the server, shows them in a RecyclerView and lets
 * the user toggle a stored notification preference. The host must call setUp after the view is
 * created. setUp loads preferences, wires the listeners and the toolbar toggle, then starts the
 * first fetch. showLinks checks connectivity and starts the request. Its result passes through
 * handleResponse on the UI thread, which fills the static MainActivity.arrayLinkModel and attaches
 * a fresh NavDrawerAdapter. The active and reload flags let a response that arrives while the
 * fragment is stopped be dropped and fetched again on the next onStart.
 */
package com.valberio.sattabajardelhi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.valberio.sattabajardelhi.MainActivity;
import com.valberio.sattabajardelhi.R;
import com.valberio.sattabajardelhi.adapter.NavDrawerAdapter;
import com.valberio.sattabajardelhi.model.LinkModel;
import com.valberio.sattabajardelhi.utils.ConnectionDetector;
import com.valberio.sattabajardelhi.utils.GetSetSharedPrefs;
import com.valberio.sattabajardelhi.utils.KeyValueModel;
import com.valberio.sattabajardelhi.utils.OkHttpCalls;
import com.valberio.sattabajardelhi.utils.Urls;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawerFragment extends Fragment {
    /**
     * active is true from onStart, or from setUp, until onStop. reload records that a response was
     * dropped while the fragment was inactive.
     */
    boolean active, reload;
    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private FragmentDrawerListener drawerListener;
    RecyclerView recyclerView;
    ProgressWheel progressWheel;
    TextView txtMsg, txtRetry;
    LinearLayout linNetworkError;
    CheckBox chkNotifications;

    GetSetSharedPrefs prefs;
    /**
     * Preference key whose stored value is "On" or "Off"; setUp replaces an empty value with "On".
     */
    public static final String NOTIFY_STATUS = "NotificationStatus";


    public static DrawerFragment newInstance() {
        return new DrawerFragment();
    }

    public DrawerFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_drawer, container, false);
        init(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
        // Fetches again when a response arrived while the fragment was stopped and was therefore
        // discarded.
        if (reload) showLinks();
    }

    @Override
    public void onStop() {
        active = false;
        super.onStop();
    }

    /**
     * Binds the views from fragment_drawer. setUp and showLinks rely on these references, so this
     * runs in onCreateView before either of them.
     */
    private void init(View v) {
        progressWheel = v.findViewById(R.id.progressBar);
        txtMsg = v.findViewById(R.id.txtMsg);
        linNetworkError = v.findViewById(R.id.linNetworkError);
        txtRetry = v.findViewById(R.id.txtRetry);
        recyclerView = v.findViewById(R.id.recyclerView);
        chkNotifications = v.findViewById(R.id.chkNotifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void onClickListeners() {
        chkNotifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new checked value b is ignored and the stored preference is flipped instead.
                notificationToggle();
            }
        });

        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLinks();
            }
        });

    }

    /**
     * Implemented by the host to react to a tap on a drawer row; position indexes
     * MainActivity.arrayLinkModel as bound by the adapter.
     */
    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(int position);

    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    private boolean isNotifying() {
        // Only an exact, case-sensitive "On" counts as enabled; an empty or any other value reads
        // as disabled. This needs prefs, which only setUp creates.
        if (prefs.getData(NOTIFY_STATUS).equals("On")) {
            // enabled
            return true;
        } else {
            // disabled
            return false;
        }
    }

    public void notificationToggle() {

        // Reads the current value and writes its opposite: "On" becomes "Off", while "Off" or an
        // empty value becomes "On".
        prefs.putData(NOTIFY_STATUS, isNotifying() ? "Off" : "On");

        Log.v("PrefNotify", prefs.getData(NOTIFY_STATUS));

    }

    /**
     * Must run after onCreateView, because it uses chkNotifications and the other bound views.
     */
    public void setUp(DrawerLayout drawerLayout, final Toolbar toolbar) {
        prefs = new GetSetSharedPrefs(getActivity());
        // On first run the missing key reads as an empty string, so notifications default to on.
        if (prefs.getData(NOTIFY_STATUS).equalsIgnoreCase("")){
            prefs.putData(NOTIFY_STATUS, "On");
        }
        // Runs before onClickListeners attaches the change listener, so this initial sync does not
        // call notificationToggle and flip the stored value.
        chkNotifications.setChecked(isNotifying());
        onClickListeners();
        active = true;
        this.drawerLayout = drawerLayout;

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.open, R.string.close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // Posted so that syncState runs after the current UI pass, letting the toolbar icon match
        // whether the drawer is open or closed.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });

        showLinks();

    }

    private void showLinks() {
        ConnectionDetector cd = new ConnectionDetector(getActivity());
        // With no connection the request is never started and the error panel shows the connection
        // message; txtRetry calls this method again.
        if (cd.isConnectingToInternet()) {
            linNetworkError.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The wheel stays visible until handleResponse hides it, which happens for any result
            // while the fragment is active.
            progressWheel.setVisibility(View.VISIBLE);
            okHttpViewLinks();
            Toast.makeText(MainActivity.mainActivity, "Loading... Please wait...", Toast.LENGTH_SHORT).show();
        } else {
            recyclerView.setVisibility(View.GONE);
            linNetworkError.setVisibility(View.VISIBLE);
            txtMsg.setText(getString(R.string.connection_error));
            progressWheel.setVisibility(View.GONE);
        }
    }

    private void okHttpViewLinks() {

        // The request carries no parameters.
        ArrayList<KeyValueModel> arrayKeyValueModel = new ArrayList<>();

        OkHttpCalls okHttpCalls = new OkHttpCalls(Urls.API_VIEW_LINKS, arrayKeyValueModel);
        okHttpCalls.initiateCall(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure goes down the same path as an unreadable response and shows
                // the network error panel.
                handleResponse(true, "");

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body goes through Html.fromHtml so markup and entities become plain text
                // before the JSON is parsed.
                String resp = Html.fromHtml(response.body().string()).toString();
                Log.v("ResponseLinks", resp);
                handleResponse(false, resp);
            }
        });

    }

    private void handleResponse(final boolean failed, final String response) {
        // Callbacks may arrive off the main thread, so every view update is posted to it, and the
        // active check runs when the runnable executes.
        MainActivity.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the fragment is stopped, no view is touched and reload asks onStart to fetch
                // again; if it is active, reload is cleared.
                reload = !active;
                if (active) {
                    progressWheel.setVisibility(View.GONE);
                    if (failed) {
                        txtMsg.setText(getString(R.string.network_error));
                        linNetworkError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        linNetworkError.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Only result == 1 rebuilds the list. Any other value keeps the
                            // previous list and adapter, though the wheel is still hidden and the
                            // list area shown.
                            if (json.getInt("result") == 1) {
                                JSONArray array = json.getJSONArray("msg");
                                // Cleared first because the list is static and shared with the
                                // host, so a reload or retry would otherwise append the same links
                                // again.
                                MainActivity.arrayLinkModel.clear();
                                // Example: a msg array of two objects, each with link_id,
                                // link_title and link_link, yields two LinkModel entries in that
                                // order. A missing key throws into the catch below, leaving the
                                // list with only the entries parsed so far.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject obj = array.getJSONObject(i);
                                    LinkModel model = new LinkModel();
                                    model.setLinkId(obj.getString("link_id"));
                                    model.setLinkTitle(obj.getString("link_title"));
                                    model.setLink(obj.getString("link_link"));

                                    MainActivity.arrayLinkModel.add(model);


                                }
                                // A new adapter is built on each successful load. It holds the
                                // same list reference, so row positions match the host's list.
                                NavDrawerAdapter adapter = new NavDrawerAdapter(MainActivity.mainActivity, MainActivity.arrayLinkModel, drawerListener, drawerLayout);
                                recyclerView.setAdapter(adapter);
                                // An empty msg array reuses the error panel to show a no-links
                                // message.
                                if (MainActivity.arrayLinkModel.size() == 0) {
                                    recyclerView.setVisibility(View.GONE);
                                    linNetworkError.setVisibility(View.VISIBLE);
                                    txtMsg.setText("No links found");
                                    Toast.makeText(MainActivity.mainActivity, "No links found", Toast.LENGTH_LONG).show();
                                }


                            }
                        } catch (Exception e) {
                            Log.v("ExceptionDrawerApi", "" + e);
                            // Any parse error re-enters with failed set, which posts another pass
                            // that shows the network error panel.
                            handleResponse(true, "");
                        }
                    }
                }
            }
        });
    }


}
