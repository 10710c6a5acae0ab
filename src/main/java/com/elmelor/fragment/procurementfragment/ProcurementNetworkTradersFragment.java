/*
 * Shows the logged-in user's trader connections in a pull-to-refresh list fetched by a JSON POST,
 * with a search box that filters the list and a tap that opens the chosen trader's profile.
 * onCreateView binds the views, reads the user id and role from default shared preferences,
 * registers this instance as the reload target for ProcurementMyNetworkFragment, and calls
 * myConnections when a network is available. The same fetch runs on either swipe gesture and on an
 * external reload. Each response rebuilds requestsItemArrayList, the full list, while
 * displayedItemArrayList follows whatever list the adapter currently shows so a tap position maps
 * to the right item.
 */
package com.elmelor.fragment.procurementfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.procurementactivity.ProcurementNetworkUserProfileActivity;
import com.elmelor.adapter.procurementadapter.DirectoryProcurementAdapter;
import com.elmelor.model.DirectoryItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the ProcurementMyNetworkFragment callback so that fragment can make this tab refetch
 * its list through a static reference set in onCreateView and cleared in onDestroyView.
 */
public class ProcurementNetworkTradersFragment extends Fragment implements
        ProcurementMyNetworkFragment.UpdateProcurementTraderNetworkTab {

    RecyclerView directoryfragment_recycler_view;
    /**
     * swipe_refresh_layout carries the loading spinner for each fetch; swipe_refresh_layout1 is
     * made visible instead of relativelayout_buytablist_fragment whenever there is nothing to
     * list, and pulling either one refetches.
     */
    SwipeRefreshLayout swipe_refresh_layout, swipe_refresh_layout1;
    RelativeLayout relativelayout_buytablist_fragment;
    TextView activity_add_members_to_plan_textview_no_data;

    private InternetConnection internetConnection = new InternetConnection();
    private Activity myActivity;
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Both come from default shared preferences and fall back to an empty string if absent; they
     * are sent in every request body.
     */
    private String userid, role;
    private DirectoryProcurementAdapter directoryActivityAdapter;
    /**
     * Null until the first server response arrives; after that every response, whatever its
     * status, replaces it with a new list, so search always filters the latest fetch.
     */
    private ArrayList<DirectoryItem> requestsItemArrayList;
    // list currently shown in the recycler view (full or filtered)
    private ArrayList<DirectoryItem> displayedItemArrayList;

    //search
    private EditText fragment_procurement_network_tabs_editTextRoboto_search;

    private void ProcurementNetworkTradersFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Keeps the host activity, which the rest of the class uses for resources, toasts, intents and
     * shared preferences.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_procurement_network_tabs, container, false);
        // Must run before anything below touches a view field, since all of them are assigned
        // there.
        findviewById(view);

        setHasOptionsMenu(true);

        /*refresh data*/
        procurementNetworkTradersFragment = ProcurementNetworkTradersFragment.this;
        // Static hand-off. The most recently created view replaces any earlier instance, so a
        // reload request from ProcurementMyNetworkFragment only reaches the latest one while its
        // view exists.
        ProcurementMyNetworkFragment.updateProcurementTraderNetworkTab = procurementNetworkTradersFragment;

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(myActivity);
        userid = sharedPreferencesRemember.getString((Constant.sharedPreferenceLoginUserID), "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");

        // The first load runs only when a connection is reported; otherwise the user gets a toast
        // and the list stays unfilled until a pull-to-refresh or an external reload.
        if (internetConnection.isNetworkAvailable(myActivity)) {
            myConnections();
        } else {
            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Offline, myConnections is not called, so this listener has to turn its own spinner off
        // or it would keep spinning.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(myActivity)) {
                    myConnections();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same rule as the first listener, for the empty-state layout, so the user can retry from
        // the empty screen.
        swipe_refresh_layout1.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(myActivity)) {
                    myConnections();
                } else {
                    swipe_refresh_layout1.setRefreshing(false);
                    Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        directoryfragment_recycler_view.addOnItemTouchListener(
                new RecyclerItemClickListener(myActivity, directoryfragment_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent i = new Intent(myActivity, ProcurementNetworkUserProfileActivity.class);
                        // Indexes displayedItemArrayList, not the full list, because after
                        // filtering the adapter shows filterList; for example, if a search leaves
                        // 2 of 10 traders, tapping position 1 opens the second match, not the
                        // second trader overall.
                        i.putExtra(myActivity.getResources().getString(R.string.user_view), displayedItemArrayList.get(position).getId());
                        myActivity.startActivity(i);
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );


        fragment_procurement_network_tabs_editTextRoboto_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search restores the full list by building a new adapter and layout
                // manager over requestsItemArrayList.
                if (s.length() == 0) {

                    //data not available
                    if (requestsItemArrayList == null) {
                        Toast.makeText(myActivity, myActivity.getResources().getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
                    } else {
                        if (requestsItemArrayList.size() > 0) {
                            directoryActivityAdapter = new DirectoryProcurementAdapter(myActivity, myActivity, requestsItemArrayList, "0");
                            displayedItemArrayList = requestsItemArrayList;
                            LinearLayoutManager itemListlayoutManager = new LinearLayoutManager(myActivity);
                            itemListlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            directoryfragment_recycler_view.setLayoutManager(itemListlayoutManager);
                            directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                            directoryfragment_recycler_view.setEnabled(true);
                            swipe_refresh_layout.setRefreshing(false);

                            swipe_refresh_layout1.setVisibility(View.GONE);
                            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                        } else {
                            swipe_refresh_layout1.setVisibility(View.VISIBLE);
                            relativelayout_buytablist_fragment.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Filtering is delegated to the adapter's static filter over the full list;
                    // each keystroke builds a fresh adapter over the result.
                    ArrayList<DirectoryItem> filterList = DirectoryProcurementAdapter.filter(s.toString(), requestsItemArrayList);
                    if (filterList.size() > 0) {

                        directoryActivityAdapter = new DirectoryProcurementAdapter(myActivity, myActivity, filterList, "0");
                        displayedItemArrayList = filterList;
                        LinearLayoutManager itemListlayoutManager = new LinearLayoutManager(myActivity);
                        itemListlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        directoryfragment_recycler_view.setLayoutManager(itemListlayoutManager);
                        directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                        directoryfragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);

                        swipe_refresh_layout1.setRefreshing(false);
                        swipe_refresh_layout1.setVisibility(View.GONE);
                        relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                    } else {
                        swipe_refresh_layout1.setVisibility(View.VISIBLE);
                        swipe_refresh_layout1.setRefreshing(false);
                        relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Posts user_id, user_type "1" and the role to the connections endpoint and branches on the
     * status string in the reply: 400 shows the empty state, 422 closes the screen and opens
     * login, 200 builds the list. Any other status only replaces the list with an empty one and
     * leaves the spinner running.
     */
    private void myConnections() {
        // Turned off again in every outcome except an unrecognised status, where nothing stops it.
        swipe_refresh_layout.setRefreshing(true);

        /*map*/
        Map<String, String> jsonValues = new HashMap<>();
        jsonValues.put(myActivity.getResources().getString(R.string.user_id), userid);
        jsonValues.put(myActivity.getResources().getString(R.string.user_type), "1");
        jsonValues.put(getActivity().getResources().getString(R.string.user_role), role);


        /*make connection*/
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.POST, myActivity.getResources().getString(R.string.url_main) + myActivity.getResources().getString(R.string.myConnections), new JSONObject(jsonValues), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Replaced before the status is read, so a 400, 422 or failed parse still
                        // leaves an empty, non-null list behind.
                        requestsItemArrayList = new ArrayList<>();
                        requestsItemArrayList.clear();
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                swipe_refresh_layout1.setRefreshing(false);
                                swipe_refresh_layout1.setVisibility(View.VISIBLE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                swipe_refresh_layout1.setRefreshing(false);
                                swipe_refresh_layout1.setVisibility(View.VISIBLE);
                                myActivity.finish();
                                Toast.makeText(myActivity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(myActivity, LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // The list container is shown before parsing; if the data array
                                // turns out empty, the else branch below swaps back to the empty
                                // state.
                                swipe_refresh_layout1.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);

                                JSONArray posts = response.getJSONArray(Constant.data);

                                if (posts.length() > 0) {

                                    // Every entry must have mobile, location, company and id; a
                                    // missing key throws JSONException, which lands in the catch
                                    // below and leaves the adapter showing the previous list.
                                    for (int k = 0; k < posts.length(); k++) {
                                        JSONObject post = posts.getJSONObject(k);

                                        String mobile = post.getString(Constant.mobile);
                                        String location = post.getString(Constant.location);
                                        String company = post.getString(Constant.company);
                                        String id = post.getString(Constant.id);


                                        // Only the "trader" tag, company, location, mobile and id
                                        // are filled; every other field is an empty string or
                                        // zero.
                                        requestsItemArrayList.add(new DirectoryItem("trader",
                                                "", company, location, mobile, "", "", "", "", "", "", "", "", "", id, "", 0, "", ""));
                                    }

                                    // Any text still in the search box is not applied here, so a
                                    // refresh shows the full list until the search text changes
                                    // again.
                                    directoryActivityAdapter = new DirectoryProcurementAdapter(myActivity, myActivity, requestsItemArrayList, "0");
                                    displayedItemArrayList = requestsItemArrayList;
                                    LinearLayoutManager itemListlayoutManager = new LinearLayoutManager(myActivity);
                                    itemListlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                    directoryfragment_recycler_view.setLayoutManager(itemListlayoutManager);
                                    directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
                                    directoryfragment_recycler_view.setEnabled(true);
                                    swipe_refresh_layout.setRefreshing(false);
                                } else {
                                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                    swipe_refresh_layout1.setVisibility(View.VISIBLE);
                                    swipe_refresh_layout1.setRefreshing(false);
                                }
                            }
                        } catch (JSONException e) {
                            if (swipe_refresh_layout.isRefreshing()) {
                                swipe_refresh_layout.setRefreshing(false);
                            }
                            if (swipe_refresh_layout1.isRefreshing()) {
                                swipe_refresh_layout1.setRefreshing(false);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        if (swipe_refresh_layout1.isRefreshing()) {
                            swipe_refresh_layout1.setRefreshing(false);
                        }
                        if (error.networkResponse == null) {
                            if (error.getClass().equals(NoConnectionError.class)) {
                                Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(myActivity, myActivity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // One retry, and with a backoff multiplier of 1.0 Volley adds the current timeout to
        // itself, so a timeout of T is followed by a retry that waits 2T.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        /*access the method through app controller calss*/
        AppController.getInstance().addToRequestQueue(jsObjRequest, "myConnections");
    }

    /**
     * Binds every view field from the inflated layout; each id has to exist in
     * fragment_procurement_network_tabs, or the later calls on that field fail.
     */
    private void findviewById(View view) {

        directoryfragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout1 = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout1);
        relativelayout_buytablist_fragment = (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);
        activity_add_members_to_plan_textview_no_data = (TextView) view.findViewById(R.id.activity_add_members_to_plan_textview_no_data);
        fragment_procurement_network_tabs_editTextRoboto_search = (EditText) view.findViewById(R.id.fragment_procurement_network_tabs_editTextRoboto_search);
    }

    /**
     * Renders a badge layout to a bitmap: count 0 hides the counter panel, 1 to 10 prints the
     * number and anything larger prints "10+"; for example, 7 gives "7" and 12 gives "10+".
     * Negative counts also take the second branch and print the number.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(myActivity);
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else if (count <= 10) {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("" + count);
        } else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("10+");
        }

        // Unspecified measure specs let the view take its natural size, and layout gives it those
        // bounds so the drawing cache has something to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken before the cache is disabled, because disabling it discards the
        // cached image.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // closes the keyboard everytime the view is resumed
        myActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onResume();

        // Asks the activity to rebuild its options menu, since this fragment registers for one.
        myActivity.invalidateOptionsMenu();
    }

    /**
     * Set to this in onCreateView only so the instance can be handed to
     * ProcurementMyNetworkFragment's static field.
     */
    ProcurementNetworkTradersFragment procurementNetworkTradersFragment;

    @Override
    public void updateProcurementTraderNetworkTab() {
        if (internetConnection.isNetworkAvailable(myActivity)) {
            myConnections();
        } else {
            Toast.makeText(myActivity, myActivity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the static reference only if it still points here, so a newer instance that
        // registered since is not unhooked.
        if (ProcurementMyNetworkFragment.updateProcurementTraderNetworkTab == this) {
            ProcurementMyNetworkFragment.updateProcurementTraderNetworkTab = null;
        }
        super.onDestroyView();
    }
}
