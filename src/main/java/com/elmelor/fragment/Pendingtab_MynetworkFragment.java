/*
 * Shows two lists of network contacts and keeps them in step with the server, a user search box
 * and a notification badge. onResume and pull-to-refresh send two POST requests carrying the
 * stored user id: pendingRequests fills the accept list and peopleSuggested fills the suggestions
 * list, and each response replaces the adapter on its RecyclerView. Both keep only entries whose
 * role is Broker or Trader. Typing in the toolbar search view filters the full lists into
 * requestsItemArrayListSearch and swaps in adapters built on the result. A broadcast receiver,
 * registered in onResume and unregistered in onPause, updates Constant.count and redraws the bell
 * icon.
 */
package com.elmelor.fragment;

import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.MyNetworkFragment;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.AcceptPendingtab_NetworkFragmentAdapter;
import com.elmelor.adapter.Pendingtab_NetworkFragmentAdapter;
import com.elmelor.model.NewtorktabAdapterItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Pendingtab_MynetworkFragment extends Fragment  implements MyNetworkFragment.UpdateableFragmentNetworkTab{

    /**
     * The accept view lists pending requests and the suggestions view lists suggested people; each
     * response or search swaps in a new adapter and layout manager on these views.
     */
    RecyclerView fragment_recent_accept_recycler_view,fragment_recent_jobs_recycler_view_suggestions;
    LinearLayoutManager linearLayoutManager;
    private InternetConnection internetConnection =new InternetConnection();
    private SwipeRefreshLayout swipe_refresh_layout;
    RelativeLayout relativelayout_suggestions;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    AcceptPendingtab_NetworkFragmentAdapter acceptPendingtab_networkFragmentAdapter;
    Pendingtab_NetworkFragmentAdapter pendingtab_networkFragmentAdapter;
    /**
     * The suggestion and pending lists hold the full server results and are only replaced by a new
     * response, so each search keystroke filters from the complete data; the search list holds the
     * latest filtered result.
     */
    ArrayList<NewtorktabAdapterItem> requestsItemSuggestionArrayList,requestsItemPrndingArrayList,requestsItemArrayListSearch;
    private String searchString = "";
    /**
     * 1 while the search box holds text, 0 otherwise; pull-to-refresh reloads only when this is 0,
     * so a refresh cannot replace a filtered view.
     */
    private int searchApplied = 0;
    TextView activity_add_members_to_plan_textview_no_data,textview_suggestions;
    /**
     * Holds this fragment so it can be published through the static field on MyNetworkFragment.
     */
    Pendingtab_MynetworkFragment pendingtab_mynetworkFragment;
    private SharedPreferences sharedPreferencesRemember;
    private SharedPreferences.Editor editor;
    private String userid,role;
    private MenuItem bellbutton, callbutton, searchbutton;
    /**
     * Text form of the notification count; the receiver writes the broadcast extra here before
     * parsing it.
     */
    String notify_count;
    /**
     * The bell item, null until the options menu is built; the receiver checks it before redrawing
     * the icon.
     */
    MenuItem menuItem;

    public Pendingtab_MynetworkFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the user id and role from default shared preferences, with an empty string when
     * absent, binds the views and hooks up pull-to-refresh. No data is loaded here; onResume
     * starts the first requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_pendingtab__mynetwork, container, false);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole,"");

        setHasOptionsMenu(true);
        findviewById(root);
        pendingtab_mynetworkFragment=this;
        // Publishes this fragment as the pending-tab target, so the parent can reach updateNetwork
        // through the static field.
        MyNetworkFragment.updateableFragmentpending =pendingtab_mynetworkFragment;

        // Nested scrolling is turned off on both lists, so they do not dispatch nested scroll
        // events to a scrolling parent.
        fragment_recent_jobs_recycler_view_suggestions.setNestedScrollingEnabled(false);
        fragment_recent_accept_recycler_view.setNestedScrollingEnabled(false);
        // Pull to refresh reloads both lists unless a search is active
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (searchApplied == 0) {

                    if (internetConnection.isNetworkAvailable(getActivity())) {

                        pendingRequests();
                        peopleSuggested();

                    } else {

                        // When offline, no request is sent and the user only sees the connection
                        // message.
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {

                    // With a search active the spinner is stopped at once and the filtered lists
                    // stay as they are.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        });
        return root;
    }

    /**
     * Binds the views and creates the two empty backing lists; it must run before any request,
     * because the response handlers clear and refill these lists.
     */
    private void findviewById(View root) {
        fragment_recent_accept_recycler_view = (RecyclerView)root. findViewById(R.id.fragment_recent_accept_recycler_view);
        fragment_recent_jobs_recycler_view_suggestions = (RecyclerView)root.findViewById(R.id.fragment_recent_jobs_recycler_view_suggestions);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout)root.findViewById(R.id.swipe_refresh_layout);
        relativelayout_suggestions = (RelativeLayout)root.findViewById(R.id.relativelayout_suggestions);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) root.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        textview_suggestions =root.findViewById(R.id.textview_suggestions);
        activity_add_members_to_plan_textview_no_data=root.findViewById(R.id.activity_add_members_to_plan_textview_no_data);

        requestsItemSuggestionArrayList=new ArrayList<>();
        requestsItemPrndingArrayList=new ArrayList<>();
    }

    //Suggested
    private void peopleSuggested() {
        // The body is a single JSON field named by the user_id string resource with the stored id,
        // which is an empty string when no user id is saved.
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getActivity().getResources().getString(R.string.user_id), userid);

        // POSTs to the base URL joined with the suggestions path, both from string resources; the
        // anonymous subclass below adds a JSON content-type header.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.peopleSuggested), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A response that arrives after the fragment is detached is dropped, since every
                // step below needs the activity.
                if (getActivity() == null) return;
                swipe_refresh_layout.setRefreshing(false);
                requestsItemSuggestionArrayList.clear();
                try {
                    // The status field picks the branch: 400 shows the no-records panel and an
                    // empty list, 422 ends the session, 200 fills the list; any other status
                    // leaves the views as they were.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipe_refresh_layout.setRefreshing(false);

                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);

                        relativelayout_suggestions.setVisibility(View.GONE);

                        textview_suggestions.setVisibility(View.GONE);
                        requestsItemSuggestionArrayList.clear();
                        // An adapter over the now-empty list is set, so suggestions from an
                        // earlier load are no longer shown.
                        pendingtab_networkFragmentAdapter = new Pendingtab_NetworkFragmentAdapter(getActivity(), requestsItemSuggestionArrayList,userid);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_suggestions.setLayoutManager(linearLayoutManager);
                        fragment_recent_jobs_recycler_view_suggestions.setAdapter(pendingtab_networkFragmentAdapter);
                        fragment_recent_jobs_recycler_view_suggestions.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // Status 422 shows the server message, closes the current activity and
                        // opens the login screen.
                        getActivity().finish();
                        Intent signin = new Intent(getActivity(), LoginActivity.class);
                        startActivity(signin);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                        relativelayout_suggestions.setVisibility(View.VISIBLE);
                        // A 200 response without a data array, or an entry missing any of the read
                        // keys, throws JSONException and ends up in the catch block below.
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        String id,fullName,company,location,role,profile_image,mutualCount;
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                id = jsonObject1.getString(Constant.id);
                                fullName = jsonObject1.getString(Constant.fullName);
                                company = jsonObject1.getString(Constant.company);
                                role = jsonObject1.getString(Constant.role);
                                profile_image = jsonObject1.getString(Constant.profile_image);
                                location = jsonObject1.getString(Constant.location);
                                mutualCount = jsonObject1.getString(Constant.mutualCount);

                                // Only Broker and Trader entries are kept, compared without case;
                                // for example three entries with roles broker, Admin and Trader
                                // give a list of two.
                                if (role.equalsIgnoreCase("Broker") || role.equalsIgnoreCase("Trader")) {
                                    requestsItemSuggestionArrayList.add(new NewtorktabAdapterItem(id, profile_image, role, fullName, company,
                                            mutualCount, location, ""));
                                }

                            }
                        }
                        // The adapter is rebuilt even when the array is empty, so an empty 200
                        // response clears the suggestions list.
                        pendingtab_networkFragmentAdapter = new Pendingtab_NetworkFragmentAdapter(getActivity(), requestsItemSuggestionArrayList,userid);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_suggestions.setLayoutManager(linearLayoutManager);
                        fragment_recent_jobs_recycler_view_suggestions.setAdapter(pendingtab_networkFragmentAdapter);
                        fragment_recent_jobs_recycler_view_suggestions.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    }


                } catch (JSONException e) {
                    // On a parse error the spinner stops and the adapter is not rebuilt.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;
                swipe_refresh_layout.setRefreshing(false);
                // Only errors with no HTTP response give feedback: no connection and timeout both
                // show the timeout message, and every other error is silent apart from stopping
                // the spinner.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The header map is built fresh for each call, with the JSON content type as its
                // only entry.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Add the request to the RequestQueue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // Before queueing, the retry policy allows one retry with backoff multiplier 1.0, so under
        // Volley's default policy a first timeout of T grows to 2T for the retry. The tag lets the
        // shared queue find this request by name.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "peopleSuggested");

    }

    /**
     * Loads the requests waiting for this user's answer into the accept list, following the same
     * status handling as peopleSuggested.
     */
    private void pendingRequests() {

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getActivity().getResources().getString(R.string.user_id), userid);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(com.android.volley.Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.pendingRequests), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (getActivity() == null) return;

                // The spinner is shown while the response is parsed; each status branch and the
                // catch turn it off again.
                swipe_refresh_layout.setRefreshing(true);
                requestsItemPrndingArrayList.clear();
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        requestsItemPrndingArrayList.clear();
                        // Status 400 sets an adapter over the cleared list, so the accept list
                        // shows nothing.
                        acceptPendingtab_networkFragmentAdapter = new AcceptPendingtab_NetworkFragmentAdapter(getActivity(), requestsItemPrndingArrayList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        fragment_recent_accept_recycler_view.setLayoutManager(linearLayoutManager);
                        fragment_recent_accept_recycler_view.setAdapter(acceptPendingtab_networkFragmentAdapter);
                        fragment_recent_accept_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                        Intent signin = new Intent(getActivity(), LoginActivity.class);
                        startActivity(signin);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        String id,fullName,company,location,role,profile_image,mutualCount,request_id;
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                id = jsonObject1.getString(Constant.id);
                                fullName = jsonObject1.getString(Constant.fullName);
                                company = jsonObject1.getString(Constant.company);
                                location = jsonObject1.getString(Constant.location);
                                role = jsonObject1.getString(Constant.role);
                                profile_image = jsonObject1.getString(Constant.profile_image);
                                mutualCount = jsonObject1.getString(Constant.mutualCount);
                                // The request id is read as well, and a missing request_id key
                                // throws JSONException like any other missing field.
                                request_id = jsonObject1.getString(Constant.request_id);

                                if (role.equalsIgnoreCase("Broker") || role.equalsIgnoreCase("Trader")) {
                                    // The item is built with the request id in the id slot instead
                                    // of the user id, so actions in this list address the request
                                    // itself.
                                    requestsItemPrndingArrayList.add(new NewtorktabAdapterItem(request_id, profile_image, role, fullName, company,
                                            mutualCount, location, ""));

                                }

                            }
                        }
                        // As with suggestions, an empty data array still installs an empty
                        // adapter.
                        acceptPendingtab_networkFragmentAdapter = new AcceptPendingtab_NetworkFragmentAdapter(getActivity(), requestsItemPrndingArrayList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

                        fragment_recent_accept_recycler_view.setLayoutManager(linearLayoutManager);
                        fragment_recent_accept_recycler_view.setAdapter(acceptPendingtab_networkFragmentAdapter);
                        fragment_recent_accept_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    }


                } catch (JSONException e) {
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike peopleSuggested, this handler does not touch the spinner; it only shows
                // the timeout message for no-connection and timeout errors.
                if (getActivity() == null) return;

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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
        // Add the request to the RequestQueue.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // Queued under the tag pendingRequests with the same single-retry policy.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "pendingRequests");
    }

    /**
     * Called by the parent through the static hook; it only runs the superclass onStart and sends
     * no requests.
     */
    @Override
    public void updateNetwork() {
        super.onStart();
    }
    /**
     * Builds the search and bell menu and wires the search view to the client-side filter.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from other menus out, so the menu holds only what home_search
        // inflates.
        menu.clear();
        inflater.inflate(R.menu.home_search, menu);
        super.onCreateOptionsMenu(menu, inflater);

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();

        // get notifications on toolbar
        menuItem = menu.findItem(R.id.testAction);
        notify_count = String.valueOf(Constant.count);
        // The bell icon is drawn from the shared Constant.count each time the menu is built.
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));

        // Resets the filtered list on each menu build, so no result from an earlier search
        // survives.
        requestsItemArrayListSearch = new ArrayList<>();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView default; filtering happens only
                // on text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Empty text sets the flag back to 0, which re-enables pull-to-refresh and filters
                // with an empty string.
                searchString = newText;
                if (newText.length() > 0) {
                    searchApplied = 1;
                } else {
                    searchApplied = 0;
                }
                // Filtering is local, yet it runs only while online; offline, the text is stored
                // but the lists stay unchanged.
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    // A filter runs only when the full list has items; the adapter used for it
                    // exists then, because a 200 response built one over that list.
                    if(requestsItemSuggestionArrayList.size()>0) {
                        // Filters the full suggestion list, not the visible one, so deleting
                        // characters brings back entries that an earlier keystroke had hidden.
                        requestsItemArrayListSearch = pendingtab_networkFragmentAdapter.filter(searchString, requestsItemSuggestionArrayList);
                        if (requestsItemArrayListSearch.size() > 0) {

                            activity_add_members_to_plan_textview_no_data.setVisibility(View.GONE);

                        } else {

                            // No match shows the no-data text and hides the suggestions header; a
                            // later match hides the no-data text but leaves the header hidden.
                            activity_add_members_to_plan_textview_no_data.setVisibility(View.VISIBLE);

                            textview_suggestions.setVisibility(View.GONE);
                        }
                        // The filtered result gets a new adapter, while the full list stays
                        // untouched for the next keystroke.
                        pendingtab_networkFragmentAdapter = new Pendingtab_NetworkFragmentAdapter(getActivity(), requestsItemArrayListSearch, userid);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_suggestions.setLayoutManager(linearLayoutManager);
                        fragment_recent_jobs_recycler_view_suggestions.setAdapter(pendingtab_networkFragmentAdapter);
                        fragment_recent_jobs_recycler_view_suggestions.setEnabled(true);
                    }
                    if(requestsItemPrndingArrayList.size()>0) {
                        // The pending list is filtered the same way, through the accept adapter's
                        // filter over the full pending list.
                        requestsItemArrayListSearch = acceptPendingtab_networkFragmentAdapter.filter(searchString, requestsItemPrndingArrayList);
                        if (requestsItemArrayListSearch.size() > 0) {
                        } else {
                            // No pending match also hides the suggestions header, and nothing
                            // shows it again inside this listener.
                            textview_suggestions.setVisibility(View.GONE);
                        }
                        // The filtered result gets a new adapter, while the full pending list
                        // stays untouched for the next keystroke.
                        acceptPendingtab_networkFragmentAdapter = new AcceptPendingtab_NetworkFragmentAdapter(getActivity(), requestsItemArrayListSearch);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_accept_recycler_view.setLayoutManager(linearLayoutManager);
                        fragment_recent_accept_recycler_view.setAdapter(acceptPendingtab_networkFragmentAdapter);
                        fragment_recent_accept_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }
                // Returning true marks the text change as handled by this listener.
                return true;
            }
        });

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            // The bell item opens the notification list screen; other items go to the superclass.
            case R.id.testAction:
                startActivity(new Intent(getActivity(), Notification_Recycler.class));
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Resets search, rebuilds the menu, starts listening for count broadcasts and reloads both
     * lists.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The menu below is rebuilt with an empty search box, so the search state starts empty too.
        searchString = "";
        searchApplied = 0;
        // Invalidating the menu makes onCreateOptionsMenu run again, giving an empty search view
        // and a bell icon drawn from the current count.
        getActivity().invalidateOptionsMenu();
        // The receiver listens for the unique_name action; it is registered here and removed in
        // onPause, so it runs only while the fragment is resumed.
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
        // Lists reload on resume when no search text is set.
        if (searchString.length() == 0) {
            if (internetConnection.isNetworkAvailable(getActivity())) {
                // The pending request goes first, but both run on the shared queue and either
                // response may arrive first.
                pendingRequests();
                peopleSuggested();

            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Draws the badge layout over the given background and turns it into a drawable for the menu
     * item.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        // A count of 0 hides the whole counter panel, so the bell shows no number.
        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else {
            // Counts above 10 show 10+, while 1 to 10 show the number; for example 12 gives 10+
            // and 10 gives 10.
            if (count > 10) {
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText(String.valueOf("10+"));
            } else {
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText(String.valueOf(count));
            }
        }
        // The view has no parent, so it is measured with no size limits and laid out at its
        // measured size before it can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is created from the drawing cache before the cache is turned off.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // Wrapping with the fragment's resources ties the drawable to their display density.
        return new BitmapDrawable(getResources(), bitmap);
    }
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            if (intent.getAction().equals("unique_name")) {
                // The extra carries the count as text; non-numeric text keeps the old count. A
                // missing extra keeps the old count but still redraws the icon.
                notify_count = intent.getStringExtra("message");
                // A null extra skips parsing, and the icon below is redrawn with the old count.
                if(notify_count!=null){
                    try {
                        Constant.count = Integer.parseInt(notify_count);
                    } catch (NumberFormatException e) {
                        // Keeps the old count.
                    }
                }
                // A broadcast before the menu is built only updates the shared count; the next
                // menu build draws it.
                if (menuItem != null) {
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
                }

            }

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Removes the receiver registered in onResume, so broadcasts are not handled while the
        // fragment is paused.
        getActivity().unregisterReceiver(mMessageReceiver);
    }
}
