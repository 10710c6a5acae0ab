/*
 * Shows the signed-in user's accepted network connections in a swipe-to-refresh list, with a
 * search box that filters the loaded rows and a bell icon that shows a notification count. Loading
 * starts in onResume, on pull-to-refresh and through updateNetwork, and all three end in
 * myNetworkConnect. That method posts the stored user id with Volley and rebuilds the adapter from
 * the "data" array when the status is 200. The filter button's visibility doubles as a "not
 * searching" flag: search text hides it, and reloads run only while it is visible, so a reload
 * never replaces filtered results. A broadcast receiver, registered in onResume and removed in
 * onPause, updates the shared Constant.count and redraws the bell.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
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
import com.elmelor.activity.MyNetworkFragment;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.Networktab_NetworkFragmentAdapter;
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
 * Implements the interface declared in MyNetworkFragment, so the host can trigger a reload through
 * updateNetwork.
 */
public class NewtorkTab_newtworkFragment extends Fragment  implements MyNetworkFragment.UpdateableFragmentNetworkTab{


    RecyclerView directoryfragment_recycler_view;
    ImageView fabbutton_mynetwork_, fav_filter_commodity;
    RelativeLayout relativelayout_buytablist_fragment;

    TextView activity_add_members_to_plan_textview_no_data;
    SwipeRefreshLayout swipe_refresh_layout;
    LinearLayout fragment_feeds_linearlayout_no_records_found;

    Networktab_NetworkFragmentAdapter networktab_networkFragmentAdapter;
    LinearLayoutManager linearLayoutManager;

    /**
     * Full list from the last successful load; search always filters this list, never the filtered
     * one, so deleting characters brings rows back.
     */
    ArrayList<NewtorktabAdapterItem> requestsItemArrayList;

    /**
     * Result of the latest filter; the adapter is rebuilt on it after each keystroke.
     */
    ArrayList<NewtorktabAdapterItem> requestsItemArrayListSearch;
    private InternetConnection internetConnection = new InternetConnection();

    ArrayList<NewtorktabAdapterItem> arrayListNetworkFragment = new ArrayList<>();
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferencesRemember;
    private String userid;

    /**
     * Set to this in onCreateView and then stored in MyNetworkFragment's static field.
     */
    NewtorkTab_newtworkFragment newtorkTab_newtworkFragment;
    private MenuItem bellbutton;
    private MenuItem searchbutton;
    private MenuItem action_search;

    /**
     * Bell menu item kept so the broadcast receiver can redraw its icon; it stays null until the
     * menu is built.
     */
    MenuItem menuItem;
    private MenuItem callbutton;
    /**
     * Raw count text from the last accepted broadcast, or from Constant.count when the menu is
     * built.
     */
    String notify_count;
    public NewtorkTab_newtworkFragment() {
        // Required empty public constructor
    }



    /**
     * Has a return type, so it is an ordinary method and not a constructor; calling it would only
     * enable the options menu.
     */
    private void NewtorkTab_newtworkFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Last text typed in the search box; onResume reloads from the server only while this is
     * empty.
     */
    String searchString = "";

    /**
     * Inflates the layout, binds views and wires the refresh and filter listeners; data is not
     * loaded here but in onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View jobs_fragement_networkFragment_view = inflater.inflate(R.layout.fragment_newtork_tab_newtwork, container, false);
        // Must run before the listeners below, because they use the view fields it fills.
        findviewById(jobs_fragement_networkFragment_view);

        setHasOptionsMenu(true);
        // Stored in MyNetworkFragment's static field typed as the interface, so whatever holds
        // that field can call updateNetwork on this instance.
        newtorkTab_newtworkFragment = this;

        MyNetworkFragment.updateableFragmentNetworkTab = newtorkTab_newtworkFragment;


        //this is get user_id from local storage
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read once per view creation and sent as the only body field of every load request.
        userid = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        //this swipe_refresh_layout is used listener
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // A hidden filter button means the user is searching, so pulling down does not
                // reload the list.
                if(fabbutton_mynetwork_.getVisibility() == View.VISIBLE)
                {
                    //this method used to check internet connection
                    //when user can search the item is null dont working page refresh option
                    if (internetConnection.isNetworkAvailable(getActivity()))
                    {
                        myNetworkConnect();
                    }
                    else
                    {
                        Toast.makeText(getActivity(), getActivity().getResources()
                                .getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // Stops the spinner the gesture started, since no request runs that would stop
                    // it.
                    swipe_refresh_layout.setRefreshing(false);
                }


            }
        });


        //filter button
        fabbutton_mynetwork_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                //alert dialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Inflated with a null root because the dialog supplies the parent window.
                View mView = LayoutInflater.from(getActivity()).inflate(R.layout.newtorltab_mynetwork_filterbutton, null);

                builder.setView(mView);
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                // Requested before show so that the dialog has no title bar.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                WindowManager.LayoutParams wlmp = dialog.getWindow().getAttributes();
                wlmp.copyFrom(dialog.getWindow().getAttributes());
                // Layout parameter sizes are in pixels: 80 wide and 400 tall, anchored at the
                // bottom-right corner.
                wlmp.width = 80;
                wlmp.height = 400;
                wlmp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                dialog.getWindow().setAttributes(wlmp);
                dialog.show();

            }
        });

        return jobs_fragement_networkFragment_view;
    }

    //myNetwork connect
    private void myNetworkConnect() {

        // Turns the spinner on itself because onResume and updateNetwork call this without a pull
        // gesture; every response and error path below turns it off. The request gets a custom
        // socket timeout with Volley's default retry count and backoff, and it is queued under the
        // tag "myNetworkConnect".
        swipe_refresh_layout.setRefreshing(true);

        //Volley InputJsonObject Creation code follows...
        Map<String, String> input = new HashMap<>();

        // The JSON body has one entry, keyed by the user_id string resource, holding the stored
        // user id.
        input.put(getActivity().getResources().getString(R.string.user_id), userid); // json first input

        //Calling the Post API
        JsonObjectRequest myObjReq = new JsonObjectRequest(Request.Method.POST,

                getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.allAccepetedRequests), new JSONObject(input),

                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response)
                    {
                        // The reply can arrive after the fragment is detached; without this guard
                        // the getActivity calls below would fail.
                        if (getActivity() == null) {
                            return;
                        }
                        // A fresh list on every reply, so rows from an earlier load are never
                        // kept.
                        requestsItemArrayList = new ArrayList<NewtorktabAdapterItem>();


                        requestsItemArrayList.clear();
                        // The status is read as a string and matched case-insensitively; a missing
                        // status or field throws JSONException, which lands in the catch.
                        try {
                            //if status code 400,no data found
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400))
                            {
                                // Status 400 means no records: the empty panel is shown and the
                                // list area is hidden.
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);

                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422))
                            {
                                swipe_refresh_layout.setRefreshing(false);
                                // finish only schedules the activity's end, so getActivity still
                                // returns it for the toast and the login intent that follow.
                                getActivity().finish();
                                Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent go_to_login_page = new Intent(getActivity(), LoginActivity.class);
                                startActivity(go_to_login_page);

                            }
                            else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200))
                            {
                                //after the network page is load sucessfully and show the page design change
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                // Status 200 shows the list area even when "data" is empty, in
                                // which case the adapter gets zero rows.
                                relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);


                                // getJSONArray throws if "data" is absent or not an array, which
                                // skips the rebuild and only stops the spinner.
                                JSONArray jSONArrayTab = response.getJSONArray(Constant.data);

                                //if the received output size greater than 0 to parsing array
                                if (jSONArrayTab.length() > 0)
                                {
                                    //parsing the array
                                    for (int i = 0; i < jSONArrayTab.length(); i++)
                                    {

                                        //declare the json object
                                        JSONObject jSONObjectTab = jSONArrayTab.getJSONObject(i);

                                        //get json data
                                        String id = jSONObjectTab.getString(Constant.id);
                                        // Every field is read with getString, so one object
                                        // without any of these keys aborts the loop; rows already
                                        // added stay in the list.
                                        String fullName = jSONObjectTab.getString(Constant.fullName);
                                        String company = jSONObjectTab.getString(Constant.company);
                                        String location = jSONObjectTab.getString(Constant.location);
                                        String request_id = jSONObjectTab.getString(Constant.request_id);
                                        String role = jSONObjectTab.getString(Constant.role);
                                        String profile_image = jSONObjectTab.getString(Constant.profile_image);
                                        // The sixth constructor argument is always passed as an
                                        // empty string.
                                        NewtorktabAdapterItem newtorktabAdapterItem = new NewtorktabAdapterItem(id, profile_image, role, fullName, company, "", location,request_id);

                                        requestsItemArrayList.add(newtorktabAdapterItem);
                                    }

                                }
                                // A new adapter is built on each load and kept in the field,
                                // because the search listener calls filter on it.
                                networktab_networkFragmentAdapter = new Networktab_NetworkFragmentAdapter(getActivity(),requestsItemArrayList);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                                networktab_networkFragmentAdapter.notifyDataSetChanged();
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                directoryfragment_recycler_view.setLayoutManager(layoutManager);
                                // The layout manager is replaced together with the adapter, so the
                                // list starts again at the top.
                                directoryfragment_recycler_view.setAdapter(networktab_networkFragmentAdapter);



                                //this is set the recyclerview enable
                                directoryfragment_recycler_view.setEnabled(true);

                                //this will be stop the swipe refresh
                                swipe_refresh_layout.setRefreshing(false);
                            }


                        } catch (JSONException e) {
                            // Parse failures are handled only by stopping the spinner; the list on
                            // screen is left unchanged.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {

            // Errors from Volley, after its retries run out, arrive here.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stops the spinner before the detach check so the refresh indicator is cleared
                // even then.
                swipe_refresh_layout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                // A toast appears only when no HTTP response came back; errors that carry a server
                // response show nothing.
                if (error.networkResponse == null)
                {

                    // The classes are compared exactly, so subclasses of these two error types get
                    // no toast; both matched cases show the same timeout text.
                    if (error.getClass().equals(NoConnectionError.class))
                    {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                    else if (error.getClass().equals(TimeoutError.class))
                    {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }


        })
        {

            // The only header added is the JSON content type for the POST body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };

        //timeout and retry policy for the request
        myObjReq.setRetryPolicy(new DefaultRetryPolicy(
                Constant.SocketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //Add the request made to the AppController class Request Queue
        AppController.getInstance().addToRequestQueue(myObjReq, "myNetworkConnect");
    }

    //user findviewbyid
    private void findviewById(View jobs_fragement_networkFragment_view) {
        //this recyvlerview findAdd
        directoryfragment_recycler_view = (RecyclerView) jobs_fragement_networkFragment_view.findViewById(R.id.fragment_recent_jobs_recycler_view);

        // Every lookup searches the root view passed in from onCreateView; an id missing from that
        // layout leaves its field null.
        fabbutton_mynetwork_ = (ImageView)jobs_fragement_networkFragment_view.findViewById(R.id.fabbutton_mynetwork_);

        //this layout manager
        linearLayoutManager = new LinearLayoutManager(getActivity());

        //this is the swiperefresh layout findAdd
        swipe_refresh_layout = (SwipeRefreshLayout) jobs_fragement_networkFragment_view.findViewById(R.id.swipe_refresh_layout);


        //showing the no records found when server output data is null
        fragment_feeds_linearlayout_no_records_found=(LinearLayout)jobs_fragement_networkFragment_view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);

        //after the network is load success and show the page
        // otherwise hide to show nothing found option
        relativelayout_buytablist_fragment=(RelativeLayout)jobs_fragement_networkFragment_view.findViewById(R.id.relativelayout_buytablist_fragment);

        //this no data found
        activity_add_members_to_plan_textview_no_data = (TextView)jobs_fragement_networkFragment_view.findViewById(R.id.activity_add_members_to_plan_textview_no_data);

    }



    /**
     * Called through the interface field; a reload while the user is searching would replace the
     * filtered rows, so it is skipped.
     */
    @Override
    public void updateNetwork() {
        //if you didnt search the item and fabbutton shown state on only the method call
        if(fabbutton_mynetwork_.getVisibility() == View.VISIBLE)
        {
            myNetworkConnect();
        }
    }


    /**
     * Rebuilt whenever onResume invalidates the menu; the search listener is attached again each
     * time.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        // Removes items already in the menu so inflating home_search does not add a second set.
        menu.clear();

        menuInflater.inflate(R.menu.home_search, menu);

        super.onCreateOptionsMenu(menu, menuInflater);


        SearchManager searchManager = (SearchManager)
                getActivity().getSystemService(Context.SEARCH_SERVICE);

        //declare the searchview action_search
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();


        //declare the menuitem
        menuItem = menu.findItem(R.id.testAction);
        // Constant.count is shared state; the broadcast receiver updates it, so a rebuilt menu
        // shows the latest value.
        notify_count = String.valueOf(Constant.count);
        // The icon is a bitmap drawn by buildCounterDrawable; for example a count of 3 renders the
        // bell with "3".
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));


        // The list is made empty only before the first load, so rebuilding the menu keeps the
        // loaded rows that the search filters.
        if (requestsItemArrayList == null) {
            requestsItemArrayList = new ArrayList<>();
        }
        //intiallize the array
        requestsItemArrayListSearch = new ArrayList<>();

        //check internet connection
        if (internetConnection.isNetworkAvailable(getActivity()))
        {

            //search option this is used to search the item from the list
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
            {
                // Returning false leaves submit handling to the SearchView; filtering happens on
                // each change instead.
                @Override
                public boolean onQueryTextSubmit(String query)
                {
                    return false;
                }

                // Runs on every keystroke and also when the text is cleared; the listener exists
                // only if the network was up when the menu was built.
                @Override
                public boolean onQueryTextChange(String newText)
                {
                    //this method is used to declare the item find
                    //items is finding from the searching option the values are going to be parsed here
                    searchString = newText;
                    // Clearing the text shows the filter button again, which re-enables
                    // pull-to-refresh and updateNetwork; any text hides it.
                    if (searchString.length() == 0)
                    {
                        if (fabbutton_mynetwork_ != null)
                        {
                            fabbutton_mynetwork_.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        if (fabbutton_mynetwork_ != null)
                        {
                            fabbutton_mynetwork_.setVisibility(View.GONE);

                        }

                    }
                    //item is parsed to requestsItemArrayListSearch

                    if (requestsItemArrayList.size() > 0)
                    {
                        // Rows are only added in the status-200 branch, which builds this adapter
                        // afterwards, so a non-empty list normally has an adapter to filter with.
                        requestsItemArrayListSearch = networktab_networkFragmentAdapter.filter(newText, requestsItemArrayList);

                        //whenever you search and work out the there are no data found show the fontscreen change

                        if(requestsItemArrayListSearch.size() > 0)
                        {
                            activity_add_members_to_plan_textview_no_data.setVisibility(View.GONE);
                        }
                        else
                        {
                            activity_add_members_to_plan_textview_no_data.setVisibility(View.VISIBLE);
                        }

                        // The filtered list gets its own adapter; the field now points to it, but
                        // the next keystroke still filters the full list.
                        networktab_networkFragmentAdapter = new Networktab_NetworkFragmentAdapter(getActivity(), requestsItemArrayListSearch);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        networktab_networkFragmentAdapter.notifyDataSetChanged();
                        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        directoryfragment_recycler_view.setLayoutManager(layoutManager);
                        directoryfragment_recycler_view.setAdapter(networktab_networkFragmentAdapter);


                        //this is set the recyclerview enable
                       directoryfragment_recycler_view.setEnabled(true);


                    }
                    // Returning true marks the text change as handled.
                    return true;
                }
            });
        }
        else
        {
            // Without a network the search box keeps no listener until the menu is built again.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The bell opens the notification list, and true stops other handlers from also reacting.
        if (item.getItemId() == R.id.testAction)
        {
            //calling the notification_recylcer class

            startActivity(new Intent(getActivity(), Notification_Recycler.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    //creating the notification for latest entry  count information
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {

        //layoutinflater to display the notification icons
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with no parent only to be drawn into a bitmap; it is never added to the screen.
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        // A zero count hides the whole badge panel, leaving only the bell background.
        if (count == 0)
        {

            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        }
        else
        {

            // Counts up to 10 are shown as digits: 7 shows "7", while 11 or more shows "10+".
            if (count <= 10)
            {
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText(count + "");
            }
            else
            {
                TextView textView = (TextView) view.findViewById(R.id.count);
                textView.setText("10+");
            }
        }

        // UNSPECIFIED lets the view choose its own size, because it has no parent to measure it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays out at the measured size so the drawing cache has non-zero bounds to draw into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken from the cache while caching is still on; it is turned off on the
        // next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        // Uses the fragment's resources so the drawable is scaled for the screen density.
        return new BitmapDrawable(getResources(), bitmap);

    }

    /**
     * Listens for the "unique_name" action, whose "message" extra carries the new notification
     * count as text.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter in onResume only admits this action, so the check mainly guards direct
            // calls.
            if ("unique_name".equals(intent.getAction())) {
                //get data via the key
                String message = intent.getStringExtra("message");
                // A broadcast without the extra is ignored and the current count stays.
                if (message == null) {
                    return;
                }
                int receivedCount;
                try {
                    // Spaces around the number are allowed: " 5 " parses as 5, while "abc" is
                    // ignored by the catch.
                    receivedCount = Integer.parseInt(message.trim());
                } catch (NumberFormatException e) {
                    return;
                }
                // Negative counts are dropped, so a stored count is always zero or more.
                if (receivedCount < 0) {
                    return;
                }
                notify_count = message;
                // Written to the shared static so the next menu rebuild uses this value too.
                Constant.count = receivedCount;
                // The menu may not exist yet; the stored count is then used when it is built.
                if (menuItem != null) {
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
                }

            }
        }
    };


    /**
     * Matched with the registration in onResume, so the receiver is registered only while the
     * fragment is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();


        // Unregister the receiver while paused.
        getActivity().unregisterReceiver(mMessageReceiver);
    }



    /**
     * Each resume rebuilds the menu, registers the receiver and reloads the list unless a search
     * is active.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Invalidating triggers onCreateOptionsMenu, which redraws the bell from the current
        // count.
        getActivity().invalidateOptionsMenu();
        //register receiver to listen for intent with same action
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));

        // Skipping the load while search text exists keeps the filtered rows on screen.
        if (searchString.length() == 0)
        {
            //check internet connection
            if (internetConnection.isNetworkAvailable(getActivity())) {
                myNetworkConnect();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources()
                        .getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }

        }


    }


}
