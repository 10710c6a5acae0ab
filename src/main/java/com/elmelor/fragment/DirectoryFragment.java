/*
 * Shows a paged, pull-to-refresh list of directory entries fetched from a server by JSON POST, and
 * lets a filter screen narrow it by role, location and company. onCreateView binds the views,
 * publishes this instance as the filter callback and loads page 0. getDirectory sends each
 * request, and its reply handler appends parsed rows, advances the page count and turns swipe back
 * on. The scroll listener asks for the next page when the last row shows and fewer than
 * totalRecords rows are held, and passDataDirectory resets paging and reloads with a new filter. A
 * broadcast receiver, registered between onResume and onPause, updates the shared notification
 * count that is drawn as a badge on the bell menu item.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.FilterDirectory;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.DirectoryActivityAdapter;
import com.elmelor.model.DirectoryItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alexbykov.nopaginate.paginate.Paginate;

/**
 * Implements the filter callback so the filter screen can push a role code, location and company
 * into the live list.
 */
public class DirectoryFragment extends Fragment implements FilterDirectory.FilterDataDirectory {

    ImageView fav_filter_commodity;
    /**
     * Set in onCreateView. onDestroyView clears it only if it still points to that same instance,
     * so an older fragment never wipes a newer one's entry.
     */
    private static DirectoryFragment directoryFragment;
    /**
     * Together with the two fields below, a copy of the last filter; passDataDirectory writes them
     * only when the network check passes.
     */
    public static int Filterrole;
    public static String filterlocationL = "";
    public static String filtercompanyC = "";
    /**
     * Filter role code: 0 and 1 select role ids "6" and "5", and 2 means no role filter. It starts
     * at 2, so a refresh before any filter sends no role.
     */
    public int roleR = 2;
    /**
     * Set by passDataDirectory together with companyC, and null until then; a refresh with role 2
     * sends "" in place of null.
     */
    public String locationL;
    public String companyC;
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_Directory_fragment;
    private RecyclerView directoryfragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    private DirectoryActivityAdapter directoryActivityAdapter;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Count reported by the server as total_records; the scroll listener stops requesting pages
     * once the list holds this many rows.
     */
    private int totalRecords;
    /**
     * Host activity stored in onAttach; the network callbacks use it rather than getActivity().
     */
    private Activity activity;
    /**
     * Rows loaded so far. A refresh or a new filter replaces it with a fresh list, each status 200
     * page appends to it, and then it is handed to the adapter.
     */
    private ArrayList<DirectoryItem> requestsItemArrayList;
    private SwipeRefreshLayout swipe_refresh_layout;
    private String userId = "";
    String getRole = "";
    String company = "";
    String location = "";
    /**
     * Role id used for the first load and for scroll paging; passDataDirectory sets it to "", "6"
     * or "5".
     */
    public String roleItem;
    private Paginate paginate;
    /**
     * Next page number to request, counted from 0 and incremented after each status 200 reply.
     * Example: after pages 0 and 1 load it is 2, so the next scroll asks for page "2".
     */
    public int currentPageCount = 0;
    /**
     * Keeps page requests from overlapping. It starts true, so no scroll load happens before the
     * first page arrives. A scroll load sets it true and a status 200 reply sets it false.
     */
    private boolean loading = true;
    private SharedPreferences sharedPreferencesRemember;
    String notify_count;
    ProgressDialog progressDialog;
    /**
     * Bell item from the options menu; the receiver redraws its badge only once this is set.
     */
    MenuItem menuItem;
    private MenuItem action_call, bellbutton, callbutton, searchbutton;
    /**
     * Drawable id of the last row whose role was Trader or Broker, passed into each DirectoryItem.
     */
    int trader;
    //Receiver

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        // Handles "unique_name" broadcasts: the "message" extra is parsed into the shared
        // Constant.count and the bell badge is redrawn from it.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("unique_name")) {
                notify_count = intent.getStringExtra("message");
                // A missing or non-numeric extra is ignored.
                try {
                    Constant.count = Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }
                // The menu may not be built yet; when it is, onPrepareOptionsMenu reads
                // Constant.count itself.
                if (menuItem != null) {
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
                }
            }
        }
    };


    public DirectoryFragment() {
        //Required empty public constructor
    }

    /**
     * Builds the list screen, wires the filter button, refresh and paging listeners, then starts
     * the first load if the network is available.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_directory, container, false);

        // Views must be bound before the adapter, listeners and requests below touch them.
        findviewById(view);
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.directory);

        // The stored user id is sent with every request; it is an empty string when none is
        // stored.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        fav_filter_commodity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FilterDirectory.class);
                startActivity(intent);
            }
        });

        // Starts with an empty list at page 0; the adapter shows rows once the first reply
        // arrives.
        requestsItemArrayList = new ArrayList<>();
        currentPageCount = 0;
        directoryActivityAdapter = new DirectoryActivityAdapter(getActivity(), requestsItemArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        directoryfragment_recycler_view.setLayoutManager(linearLayoutManager);
        directoryfragment_recycler_view.setAdapter(directoryActivityAdapter);
        // Publishing this instance, here and in FilterDirectory's static field, lets the filter
        // screen call passDataDirectory on the live fragment; onDestroyView clears both.
        directoryFragment = this;
        directoryFragment();
        FilterDirectory.filterDataDirectory = directoryFragment;
        swipe_refresh_layout.setEnabled(true);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (internetConnection.isNetworkAvailable(getActivity())) {
                    // Swipe stays disabled while the request runs. A status 200 reply, an
                    // unreadable reply or a failed request turns it back on.
                    swipe_refresh_layout.setEnabled(false);
                    swipe_refresh_layout.setRefreshing(false);
                    ((ParentActivity) getActivity()).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    ((ParentActivity) getActivity()).progressDialog.setCancelable(true);
                    ((ParentActivity) getActivity()).progressDialog.setCanceledOnTouchOutside(true);
                    ((ParentActivity) getActivity()).progressDialog.show();
                    // Resets paging so the reply rebuilds the list from page 0 instead of
                    // appending to the old rows.
                    currentPageCount = 0;
                    requestsItemArrayList = new ArrayList<>();
                    totalRecords = 0;

                    // Role 2 means no role filter. Roles 0 and 1 map to the role ids "6" and "5".
                    // All roles keep the current location and company filters.
                    if (roleR == 2) {
                        getDirectory("", locationL == null ? "" : locationL, companyC == null ? "" : companyC, "" + currentPageCount);
                    }

                    if (roleR == 0) {
                        getDirectory("6", locationL, companyC, "" + currentPageCount);
                    } else if (roleR == 1) {
                        getDirectory("5", locationL, companyC, "" + currentPageCount);
                    }

                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //RecyclerView Scroll Listener
        directoryfragment_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Runs on each scroll state change. It loads the next page only when the last row is
            // visible, no load is running and fewer rows are held than totalRecords. Example: 20
            // rows held, totalRecords 45, last visible position 19 leads to a request for page
            // currentPageCount.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                boolean isEnd = linearLayoutManager.findLastVisibleItemPosition() == requestsItemArrayList.size() - 1;
                if (isEnd && !loading && requestsItemArrayList.size() < totalRecords) {
                    // Set before the request so further scroll events start no second load until a
                    // status 200 reply clears it.
                    loading = true;
                    if (internetConnection.isNetworkAvailable(getActivity())) {
                        swipe_refresh_layout.setEnabled(false);
                        swipe_refresh_layout.setRefreshing(false);
                        ((ParentActivity) getActivity()).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                        ((ParentActivity) getActivity()).progressDialog.setCancelable(false);
                        ((ParentActivity) getActivity()).progressDialog.setCanceledOnTouchOutside(false);
                        ((ParentActivity) getActivity()).progressDialog.show();

                        // Uses the role id and filters from the last passDataDirectory call.
                        getDirectory(roleItem, locationL, companyC, "" + currentPageCount);

                    } else {
                        swipe_refresh_layout.setEnabled(true);
                        ((ParentActivity) getActivity()).progressDialog.dismiss();
                        swipe_refresh_layout.setRefreshing(false);
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // First load of page 0 on view creation, with the roleItem, location and company fields as
        // the filter.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            swipe_refresh_layout.setEnabled(false);
            swipe_refresh_layout.setRefreshing(false);
            ((ParentActivity) getActivity()).progressDialog.setMessage(getResources().getString(R.string.please_wait));
            ((ParentActivity) getActivity()).progressDialog.setCancelable(false);
            ((ParentActivity) getActivity()).progressDialog.setCanceledOnTouchOutside(false);
            ((ParentActivity) getActivity()).progressDialog.show();

            getDirectory(roleItem, location, company, "" + currentPageCount);

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }
        return view;
    }

    /**
     * Posts one page request as JSON with user id, role, company, location, page number and page
     * size, under keys taken from string resources. The reply is handled later on Volley's
     * callback: status 400 shows the empty panel, 422 ends the session and opens login, and 200
     * appends rows. Callers show the progress dialog and reset paging state before calling.
     */
    private void getDirectory(String roleItem, String locationL, String companyC, String pageNo) {

        swipe_refresh_layout.setRefreshing(false);
        Map<String, String> params = new HashMap<>();
        params.put(getActivity().getResources().getString(R.string.user_id), userId);
        params.put(getActivity().getResources().getString(R.string.role_), roleItem);
        params.put(getActivity().getResources().getString(R.string.company_), companyC);
        params.put(getActivity().getResources().getString(R.string.location_), locationL);
        params.put(getActivity().getResources().getString(R.string.pageno), "" + pageNo);
        params.put(getActivity().getResources().getString(R.string.pagesize), Constant.page_size_directory);
        // The request URL is the base address resource followed by the directory endpoint
        // resource.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.getDirectory), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                System.out.println("response getAllHomeData 1 : " + response);
                try {

                    // Status is compared ignoring case. A reply that matches none of the three
                    // statuses leaves the dialog and swipe state as they are.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        ((ParentActivity) activity).progressDialog.dismiss();
                        swipe_refresh_layout.setRefreshing(false);
                        // Status 400 is shown as no records: the empty panel replaces the list.
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        relativelayout_Directory_fragment.setVisibility(View.GONE);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                        ((ParentActivity) activity).progressDialog.dismiss();
                        swipe_refresh_layout.setRefreshing(false);
                        // The host activity is finished, the server message is shown as a toast
                        // and the login screen is opened.
                        getActivity().finish();
                        Toast.makeText(getActivity(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        relativelayout_Directory_fragment.setVisibility(View.VISIBLE);

                        // getJSONArray and getInt throw JSONException when data or total_records
                        // is missing, and the catch below handles that like any unreadable reply.
                        JSONArray jsonArrayData = response.getJSONArray(Constant.data);
                        totalRecords = response.getInt("total_records");
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        relativelayout_Directory_fragment.setVisibility(View.VISIBLE);

                        // Every field is read with getString, so a row missing any key throws.
                        // Rows already added stay in the list, but the adapter is not updated for
                        // that page.
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            String firstName, lastName, location, company, mobile, role, pan, sTax, vat, cin, iec, shopLic, joining, email, id, businessRating, logoImage, turnOver;
                            JSONObject jsonObject = jsonArrayData.getJSONObject(i);
                            firstName = jsonObject.getString(Constant.firstName);
                            lastName = jsonObject.getString(Constant.lastName);
                            location = jsonObject.getString(Constant.location);
                            company = jsonObject.getString(Constant.company);
                            mobile = jsonObject.getString(Constant.mobile);
                            role = jsonObject.getString(Constant.role);
                            pan = jsonObject.getString(Constant.pan);
                            sTax = jsonObject.getString(Constant.sTax);
                            vat = jsonObject.getString(Constant.vat);
                            cin = jsonObject.getString(Constant.cin);
                            iec = jsonObject.getString(Constant.iec);
                            shopLic = jsonObject.getString(Constant.shopLic);
                            joining = jsonObject.getString(Constant.joining);
                            email = jsonObject.getString(Constant.email);
                            id = jsonObject.getString(Constant.id);
                            businessRating = jsonObject.getString(Constant.businessrating);
                            logoImage = jsonObject.getString(Constant.profile_image);
                            turnOver = jsonObject.getString(Constant.turnover);


                            // Only "Trader" and "Broker", in any case, set the drawable; any other
                            // role leaves trader unchanged.
                            if (role.equalsIgnoreCase("Trader")) {

                                trader = R.drawable.trader_d;

                            } else if (role.equalsIgnoreCase("Broker")) {
                                trader = R.drawable.broker_d;
                            }

                            // The display name is the first and last name joined by one space.
                            requestsItemArrayList.add(new DirectoryItem(role, firstName + " " + lastName, company, location, mobile, turnOver, pan, sTax, vat, cin, iec, shopLic, joining, email, id, businessRating, trader, logoImage, ""));
                        }

                        // Paging state advances only after the whole page has parsed, so a failed
                        // page can be requested again with the same number.
                        loading = false;
                        currentPageCount++;
                        // The adapter receives the same list object that later pages append to.
                        directoryActivityAdapter.updateList1(requestsItemArrayList);
                        directoryfragment_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        swipe_refresh_layout.setEnabled(true);
                    }
                } catch (JSONException e) {
                    // Turns swipe back on so the user can retry after an unreadable reply.
                    System.out.println("response getAllHomeData 1 : " + e.toString());
                    ((ParentActivity) activity).progressDialog.dismiss();
                    swipe_refresh_layout.setRefreshing(false);
                    swipe_refresh_layout.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Every failure dismisses the dialog and turns swipe back on. No-connection
                // and timeout errors both show the timeout message.
                ((ParentActivity) activity).progressDialog.dismiss();
                swipe_refresh_layout.setEnabled(true);
                // Only errors without an HTTP response get a toast; errors that carry a server
                // response just close the dialog.
                if (error.networkResponse == null) {

                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {
            // Marks the body as UTF-8 JSON for the server.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        // Volley's DefaultRetryPolicy with the shared timeout in milliseconds, one retry and
        // backoff multiplier 1.0.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(retryPolicy);
        // Queued on the app-wide request queue under the tag "getDirectory".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getDirectory");
    }


    /**
     * Binds views from the inflated layout. It also creates the linearLayoutManager field, which
     * the scroll listener reads.
     */
    private void findviewById(View view) {
        fav_filter_commodity = view.findViewById(R.id.fav_filter_commodity);
        directoryfragment_recycler_view = view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_Directory_fragment = view.findViewById(R.id.relativelayout_Directory_fragment);

    }

    /**
     * Rebuilt on each invalidateOptionsMenu: clears the menu, inflates the home menu, hides search
     * and call, and draws the bell with the current count.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.home, menu);

        action_call = menu.findItem(R.id.action_call);
        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        searchbutton.setVisible(false);
        action_call.setVisible(false);
        notify_count = String.valueOf(Constant.count);
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Renders the badge layout offscreen into a bitmap for use as a menu icon. The count decides
     * the text: 0 hides the counter panel, up to 10 shows the number, and above 10 shows "10+".
     * Example: 7 gives "7", 15 gives "10+".
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.notification_button_layout, null);

        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else if (count <= 10) {
            TextView textView = view.findViewById(R.id.count);
            textView.setText("" + count);
        } else {
            TextView textView = view.findViewById(R.id.count);
            textView.setText("" + 10 + "+");
        }

        // Unspecified measure specs let the layout take its natural size, and layout at that size
        // is needed before anything can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The bitmap is copied from the drawing cache, and the cache is turned off once the copy
        // is taken.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Search opens SearchActivity and then falls through to super; the bell opens the notification
     * list and consumes the event.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        
        if (id == R.id.action_home_search) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }

        if (id == R.id.testAction) {
            startActivity(new Intent(getActivity(), Notification_Recycler.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregisters what onResume registered. The two must stay paired, because unregistering a
     * receiver that is not registered throws IllegalArgumentException.
     */
    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    /**
     * Invalidating the menu makes onPrepareOptionsMenu run again, so the badge shows any count
     * that changed while paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        getActivity().invalidateOptionsMenu();
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
    }

    /**
     * Returns the last instance that created its view, or null when none holds a view.
     */
    public static DirectoryFragment directoryFragment() {
        return directoryFragment;
    }


    /**
     * Called by the filter screen. It stores the filter, resets paging and the row list, and
     * reloads page 0 when the network is available. Example: roleR 1 with location "X" sets
     * roleItem "5" and requests role "5", location "X", page "0".
     */
    @Override
    public void passDataDirectory(int roleR, String locationL, String companyC) {
        this.roleR = roleR;
        this.locationL = locationL;
        this.companyC = companyC;
        currentPageCount = 0;
        requestsItemArrayList = new ArrayList<>();
        totalRecords = 0;

        if (internetConnection.isNetworkAvailable(getActivity())) {

            // The static copies are updated only on this path, after the network check.
            Filterrole = this.roleR;
            filterlocationL = this.locationL;
            filtercompanyC = this.companyC;

            if (roleR == 2) {
                roleItem = "";
                // Role 2 sends no role but keeps the chosen location and company, as a refresh
                // with role 2 does.
                getDirectory("", locationL, companyC, "" + currentPageCount);
            }

            if (this.roleR == 0) {
                roleItem = "6";
                getDirectory("6", this.locationL, this.companyC, "" + currentPageCount);
            } else if (this.roleR == 1) {
                roleItem = "5";
                getDirectory("5", this.locationL, this.companyC, "" + currentPageCount);
            }

        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Keeps the host activity, which the network callbacks need for the dialog and toasts.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Each static reference is cleared only when it still holds this instance, so a newer
     * fragment's registration survives.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (FilterDirectory.filterDataDirectory == this) {
            FilterDirectory.filterDataDirectory = null;
        }
        if (directoryFragment == this) {
            directoryFragment = null;
        }
    }
}
