/*
 * Shows the signed-in user's procurement requirements as a list loaded page by page from a POST
 * endpoint. Pulling to refresh restarts at page 1, and scrolling to the last row fetches the next
 * page. A floating menu offers three kinds of new requirement; each choice first asks the server
 * for the business profile status, caches it in shared preferences, then opens the matching
 * creation screen or the profile editor. onResume reads that cached status and the buttonPressed
 * flag to choose between reloading the list and routing onward. A broadcast keeps a counter on the
 * toolbar bell current, and onAttach must run first because nearly every step reads the stored
 * activity.
 */
package com.elmelor.fragment.procurementfragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.elmelor.R;
import com.elmelor.activity.EditBusinessProfileActivity;
import com.elmelor.activity.IwantoBuy_ProcurementLogin_myRequirementFragment;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsFixedPriceActivity;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsReverseAuctionActivity;
import com.elmelor.activity.procurementactivity.ProcurmentLoginMyRequirementsTenderingActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.procurementadapter.ProcurementLoginMyRequirementsAdapter;
import com.elmelor.model.ProcurementMyRequirementsItem;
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

public class ProcurementMyRequirementsFragment extends Fragment {
    /**
     * Profile status cached in shared preferences and re-read on every onResume; "" when nothing
     * is stored, otherwise the last profileStatus the server returned, or "0" after a status 400
     * reply from isbusinessProfile.
     */
    String businessProfileValue;
    RelativeLayout fragment_feeds_linearlayout_records_found;
    LinearLayoutManager linearLayoutManager;
    /**
     * Dialog owned by this fragment and shown only by isbusinessProfile; the list loader uses the
     * host ParentActivity's dialog instead.
     */
    ProgressDialog progressDialog;
    /**
     * Bell item from the options menu; null until onCreateOptionsMenu has run, and replaced each
     * time the menu is rebuilt.
     */
    MenuItem menuItem;
    FloatingActionMenu floating_button_add;
     /**
      * Logged-in user id read from default preferences in onCreateView; "" when none is stored,
      * and sent as-is in both requests.
      */
     String  userId;
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;
    /**
     * Holds the rows of every page loaded so far. A refresh or page-1 reload gives it a new empty
     * list, and each successful page appends to whichever list the field holds at that moment
     * before handing it to the adapter.
     */
    private ArrayList<ProcurementMyRequirementsItem> requestsItemArrayList;
    private InternetConnection internetConnection = new InternetConnection();
    private ProcurementLoginMyRequirementsAdapter homeTabProcurementLoginAdapter;
    private RecyclerView recyclerView_hometab;
    private SwipeRefreshLayout swipe_refresh_layout;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    private boolean adminVerifiedboolean, brokerverifiedboolean;
    private MenuItem searchbutton;
    String notify_count;
    private Activity activity;
    private MenuItem bellbutton;
    /**
     * "1" from the moment a floating option is tapped until isbusinessProfile ends with status
     * 200, a JSON error or a network error; a 400 or 422 reply leaves it at "1". Example: tap
     * fixed price, the server returns 200 with profileStatus "1", the flag goes back to "0" and
     * the creation screen opens; on return onResume sees "0" with a cached "1" and reloads page 1.
     */
    String buttonPressed = "0";
    /**
     * Row total reported by the server with each successful page; paging stops once the list holds
     * this many rows.
     */
    private int totalRecords = 0;
    private MenuItem callbutton;
    private Animation fab_close, fab_open, rotate_forward, rotate_backward;
    /**
     * Only animateFAB reads and flips this.
     */
    private Boolean isFabOpen = false;
    /**
     * Starts true and turns false only after a status 200 page, so no scroll-triggered fetch can
     * start before the first page has loaded or while one sent from the scroll listener is
     * pending.
     */
    private boolean loading = true;
    /**
     * Next page to request, counting from 1; each status 200 reply increments it, so after page 1
     * loads the next scroll fetch asks for "2".
     */
    public int currentPageCount = 1;
    /**
     * Set when onCreateView has already requested page 1 and cleared by the next onResume, so that
     * first resume does not send a second identical request.
     */
    private boolean pageOneRequestedInCreateView = false;
    FloatingActionButton floating_button_reverse_auction, floating_button_fixed_price, floating_button_tendering;
    /**
     * Registered in onResume and unregistered in onPause, so counts arrive only while the fragment
     * is resumed. It stores the parsed count in the shared Constant.count, which
     * onCreateOptionsMenu also reads when it rebuilds the bell.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "message" extra that is not an integer string is ignored. menuItem stays null
            // until onCreateOptionsMenu has run, hence the check.
            if (intent.getAction().equals("unique_name")) {
                notify_count = intent.getStringExtra("message");
                try {
                    Constant.count = Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }
                if (menuItem != null)
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
            }
        }
    };

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    public ProcurementMyRequirementsFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View v = inflater.inflate(R.layout.homeprocurementtab_fragment_layout, container, false);
        // activity was stored by onAttach, which the framework calls before onCreateView. The
        // preferences, userId and the views bound by findviewById must all be ready before any
        // listener is attached or request sent, since those use these fields.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        findviewById(v);
        // When the menu closes, the list is re-enabled and close(false) finishes closing without
        // animation.
        floating_button_add.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
            @Override
            public void onMenuToggle(boolean opened) {
                if (opened == false)

                {

                    recyclerView_hometab.setEnabled(true);
                    floating_button_add.close(false);

                }

            }
        });
        // A touch outside the open menu closes it.
        floating_button_add.setClosedOnTouchOutside(true);
        floating_button_tendering.setLabelTextColor(Color.BLACK);
        // Each of the three options sets buttonPressed to "1", closes the menu at once and calls
        // isbusinessProfile with its own flag: "0" tendering, "1" fixed price, "2" reverse
        // auction. Offline, only a toast shows and buttonPressed is untouched.
        floating_button_tendering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (internetConnection.isNetworkAvailable(activity)) {
                    buttonPressed = "1";
                    floating_button_add.close(false);
                    isbusinessProfile("0");
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });
        floating_button_fixed_price.setLabelTextColor(Color.BLACK);
        floating_button_fixed_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (internetConnection.isNetworkAvailable(activity)) {
                    buttonPressed = "1";
                    floating_button_add.close(false);

                    isbusinessProfile("1");

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });


        floating_button_reverse_auction.setLabelTextColor(Color.BLACK);
        floating_button_reverse_auction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (internetConnection.isNetworkAvailable(activity)) {
                    buttonPressed = "1";
                    floating_button_add.close(false);
                    isbusinessProfile("2");

                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }

            }
        });

        // Pull-to-refresh restarts paging: page 1, no known total, and a new empty list so the
        // reply replaces the rows instead of appending to them. Offline, the spinner is stopped
        // here because no reply will arrive to stop it.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPageCount = 1;
                totalRecords = 0;
                if (internetConnection.isNetworkAvailable(activity)) {
                    recyclerView_hometab.setEnabled(false);
                    requestsItemArrayList = new ArrayList<ProcurementMyRequirementsItem>();
                    myproductbuy(currentPageCount + "");
                } else {
                    recyclerView_hometab.setEnabled(true);
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }


            }
        });
        // Initial load. Volley delivers the reply on the main thread after this method has
        // returned, so the adapter created below already exists when the reply calls updateList1.
        if (internetConnection.isNetworkAvailable(activity)) {
            currentPageCount = 1;
            totalRecords = 0;
            pageOneRequestedInCreateView = true;
            recyclerView_hometab.setEnabled(false);
            requestsItemArrayList = new ArrayList<ProcurementMyRequirementsItem>();
            myproductbuy(currentPageCount + "");
        } else {
            recyclerView_hometab.setEnabled(true);
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

        }


        // The adapter receives the list object that the initial request will fill; later pages
        // reach it through updateList1.
        homeTabProcurementLoginAdapter = new ProcurementLoginMyRequirementsAdapter(activity, requestsItemArrayList, activity);
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_hometab.setLayoutManager(linearLayoutManager);
        recyclerView_hometab.setAdapter(homeTabProcurementLoginAdapter);
        recyclerView_hometab.setEnabled(true);


        // Runs on each scroll state change. The next page is requested when the last visible row
        // is the last loaded row, no fetch is pending and fewer rows are loaded than the server
        // total. Example: totalRecords 25, 10 rows loaded and row index 9 visible asks for page
        // currentPageCount; with 25 of 25 loaded nothing is sent. On an empty list
        // findLastVisibleItemPosition returns -1, which equals size - 1, but totalRecords 0 blocks
        // the fetch.
        recyclerView_hometab.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (linearLayoutManager.findLastVisibleItemPosition() == requestsItemArrayList.size() - 1) {
                    //bottom of list!

                    if (!loading && requestsItemArrayList.size() < totalRecords) {

                        // Set before the call so further scroll events at the bottom cannot send
                        // the same page twice.
                        loading = true;
                        myproductbuy(currentPageCount + "");

                    }

                }


            }
        });

        return v;
    }

    /**
     * Fetches one page and, on status 200, appends its rows to requestsItemArrayList, advances
     * currentPageCount and refreshes the adapter. Callers choose between appending and restarting
     * by resetting the list and counters before calling. The list is disabled and the host's
     * non-cancellable progress dialog shown while the request runs; the host is cast to
     * ParentActivity, so any other host throws ClassCastException here.
     */
    private void myproductbuy(String page_NO) {
        recyclerView_hometab.setEnabled(false);
        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
        ((ParentActivity) activity).progressDialog.setCancelable(false);// disable dismiss by tapping outside of the dialog
        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
        ((ParentActivity) activity).progressDialog.show();

        // Body keys come from string resources; the page number is sent as text and the page size
        // comes from Constant.
        Map<String, String> params = new HashMap<String, String>();
        params.put(activity.getResources().getString(R.string.user_id), userId);
        params.put(activity.getResources().getString(R.string.searchTxt), null);
        params.put(activity.getResources().getString(R.string.type), "2");
        params.put(activity.getResources().getString(R.string.pageno), ""+page_NO);
        params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);
        // The URL is the url_main string followed by the myproduct path; both reply listeners
        // below run on the main thread.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.myproduct), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Status 400 is handled as "no records": the empty panel is shown and the list
                    // panel hidden.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        recyclerView_hometab.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);

                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        fragment_feeds_linearlayout_records_found.setVisibility(View.GONE);

                        recyclerView_hometab.setEnabled(true);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        ((ParentActivity) activity).progressDialog.dismiss();

                        swipe_refresh_layout.setRefreshing(false);
                        recyclerView_hometab.setEnabled(true);
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // Status 422 shows the server message, finishes the host activity and
                        // starts the login screen.
                        activity.finish();
                        Intent intentLoginActivity = new Intent(activity, LoginActivity.class);
                        startActivity(intentLoginActivity);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                        fragment_feeds_linearlayout_records_found.setVisibility(View.VISIBLE);
                        // Overwritten by every successful page, so the most recent server total
                        // governs the paging check.
                        totalRecords = Integer.parseInt(response.getString(Constant.totalRecord));
                        JSONArray productList = response.getJSONArray(Constant.productList);
                        // Every key read below must be present; a missing one makes getString
                        // throw JSONException, which skips the rest of the page, so rows added
                        // earlier in this loop stay in the list while loading, currentPageCount
                        // and the adapter are left unchanged.
                        for (int i = 0; i < productList.length(); i++) {
                            JSONObject object = productList.getJSONObject(i);
                            String pId = object.getString(Constant.pId);

                            String pName = object.getString(Constant.pName);
                            String price = object.getString(Constant.price);
                            String location = object.getString(Constant.location);
                            String adminVerified = object.getString(Constant.adminVerified);
                            // Boolean.parseBoolean returns true only for "true" in any letter
                            // case; any other text, including "1", gives false. The two boolean
                            // fields only carry each row's value into the constructor call.
                            adminVerifiedboolean = Boolean.parseBoolean(adminVerified);
                            String brokerVerified = object.getString(Constant.brokerVerified);
                            brokerverifiedboolean = Boolean.parseBoolean(brokerVerified);
                            String image = object.getString(Constant.image);
                            String imageUrl_1 = object.getString(Constant.imageUrl_1);

                            String qty = object.getString(Constant.qty);
                            String Unit = object.getString(Constant.unit);
                            String bidCount = object.getString(Constant.bidCount);
                            String isEnded = object.getString(Constant.isEnded);
                            String pDesc = object.getString(Constant.pDesc);
                            String auction_endTime = object.getString(Constant.auction_endTime);
                            String auction_startDate = object.getString(Constant.auction_startDate);
                            String auction_startTime = object.getString(Constant.auction_startTime);
                            String auction_endDate = object.getString(Constant.auction_endDate);
                            String pCategory = object.getString(Constant.pCategory);
                            String isBidClosed = object.getString(Constant.isBidClosed);

                            requestsItemArrayList.add(new ProcurementMyRequirementsItem(pId, pName, price, qty, location, adminVerifiedboolean, brokerverifiedboolean, "4.3k", image, Unit, false, pDesc, bidCount, isEnded, auction_endTime, "0", pCategory, isBidClosed,auction_startDate,auction_startTime));
                        }
                        // Reached only after the whole page parsed: fetching is unlocked, the page
                        // number advanced and the adapter given the current list, in that order.
                        loading = false;
                        currentPageCount = currentPageCount+1;
                        homeTabProcurementLoginAdapter.updateList1(requestsItemArrayList);
                        recyclerView_hometab.setClickable(true);
                        recyclerView_hometab.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);

                    }
                } catch (JSONException e) {
                    ((ParentActivity) activity).progressDialog.dismiss();
                    swipe_refresh_layout.setRefreshing(false);
                    recyclerView_hometab.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error re-enables the list and stops the spinner. A toast shows only
                // when no HTTP response came back and the error's class is exactly
                // NoConnectionError or TimeoutError, both showing the timeout_error text;
                // getClass().equals does not match subclasses.
                recyclerView_hometab.setEnabled(true);
                swipe_refresh_layout.setRefreshing(false);
                ((ParentActivity) activity).progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            // Sends an explicit JSON content type header with this request.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // Allows one retry; with a backoff multiplier of 1.0 Volley doubles the timeout for that
        // retry, so a SocketTimeout of T ms gives attempts of T and then 2T.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constant.SocketTimeout,
                1,
                1.0f));
        // Queued through the app-wide AppController under a tag naming this method.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "myproductbuy");
    }

    /**
     * Asks the server for the user's business profile status before a new requirement is started,
     * and caches the answer under sharedPreferenceBusinessProfile for onResume. On a cached "1" it
     * opens the screen chosen by redirectionFlag. The fragment's own progress dialog blocks input
     * until a reply or error arrives.
     */
    private void isbusinessProfile(final String redirectionFlag) {
        progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);// disable dismiss by tapping outside of the dialog
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.checkBusinessProfileStatus), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Status 400 caches "0", shows the server message and opens the profile editor
                    // in a new task; buttonPressed keeps its value here.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();

                        editor = sharedPreferencesRemember.edit();
                        editor.putString(Constant.sharedPreferenceBusinessProfile, "0");
                        // commit() writes synchronously, so the onResume that runs when the user
                        // comes back reads the new value.
                        editor.commit();

                        Toast.makeText(activity, response.getString(Constant.message),
                                Toast.LENGTH_SHORT).show();
                        Intent intentEditBusinessProfile = new Intent(activity, EditBusinessProfileActivity.class);
                        intentEditBusinessProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentEditBusinessProfile);


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // Status 422 is handled as in myproductbuy: message, finish the host,
                        // start the login screen.
                        progressDialog.dismiss();
                        Toast.makeText(activity, response.getString(Constant.message),
                                Toast.LENGTH_SHORT).show();
                        activity.finish();
                        Intent intentLoginActivity = new Intent(activity, LoginActivity.class);
                        startActivity(intentLoginActivity);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // The status is cached exactly as received; only "1", in any letter case,
                        // opens a creation screen, and every other value opens the profile editor.
                        String profileStatus = response.getString(Constant.profileStatus);
                        editor = sharedPreferencesRemember.edit();
                        editor.putString(Constant.sharedPreferenceBusinessProfile, profileStatus);
                        editor.commit();


                        if (profileStatus.equalsIgnoreCase("1")) {
                            buttonPressed = "0";
                            // The three floating options pass only "0", "1" and "2", mapping to
                            // the tendering, fixed price and reverse auction screens.
                            Intent intent = null;
                            if (redirectionFlag.equalsIgnoreCase("0")) {
                                intent = new Intent(activity, ProcurmentLoginMyRequirementsTenderingActivity.class);
                            } else if (redirectionFlag.equalsIgnoreCase("1")) {
                                intent = new Intent(activity, ProcurmentLoginMyRequirementsFixedPriceActivity.class);
                            } else if (redirectionFlag.equalsIgnoreCase("2")) {
                                intent = new Intent(activity, ProcurmentLoginMyRequirementsReverseAuctionActivity.class);
                            }

                            startActivity(intent);
                        }


                        else {
                            buttonPressed = "0";
                            Intent intentEditBusinessProfile = new Intent(activity, EditBusinessProfileActivity.class);
                            startActivity(intentEditBusinessProfile);

                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply clears the flag and closes the dialog without navigating
                    // anywhere.
                    buttonPressed = "0";
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure clears the flag and follows the same toast rules as the list
                // loader's error handler.
                buttonPressed = "0";
                swipe_refresh_layout.setRefreshing(false);
                progressDialog.dismiss();

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                Constant.SocketTimeout,
                1,
                1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "isbusinessProfile");

    }

    /**
     * Binds the views and builds the per-view objects; it also gives requestsItemArrayList its
     * first empty list and creates a layout manager that onCreateView later replaces with its own.
     * It must run before any listener setup, since those calls dereference these fields.
     */
    private void findviewById(View v) {

        requestsItemArrayList = new ArrayList<ProcurementMyRequirementsItem>();
        recyclerView_hometab = (RecyclerView) v.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(activity);
        swipe_refresh_layout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        progressDialog = new ProgressDialog(activity);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) v.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        fragment_feeds_linearlayout_records_found = (RelativeLayout) v.findViewById(R.id.fragment_feeds_linearlayout_records_found);
        floating_button_add = (FloatingActionMenu) v.findViewById(R.id.floating_button_add);
        floating_button_reverse_auction = (FloatingActionButton) v.findViewById(R.id.floating_button_reverse_auction);
        floating_button_fixed_price = (FloatingActionButton) v.findViewById(R.id.floating_button_fixed_price);
        floating_button_tendering = (FloatingActionButton) v.findViewById(R.id.floating_button_tendering);
        // The four animations are used only by animateFAB.
        fab_open = AnimationUtils.loadAnimation(activity, R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(activity, R.anim.fab_close);
        rotate_forward = AnimationUtils.loadAnimation(activity, R.anim.rotate_forward);
        rotate_backward = AnimationUtils.loadAnimation(activity, R.anim.rotate_backward);
    }


    /**
     * Toggles the three option buttons between shown and hidden with the loaded animations, making
     * them clickable only while shown; isFabOpen decides which way the next call goes.
     */
    public void animateFAB() {
        if (isFabOpen) {

            floating_button_reverse_auction.startAnimation(fab_close);
            floating_button_fixed_price.startAnimation(fab_close);
            floating_button_tendering.startAnimation(fab_close);

            floating_button_reverse_auction.setClickable(false);
            floating_button_fixed_price.setClickable(false);
            floating_button_tendering.setClickable(false);
            isFabOpen = false;

        } else {

            floating_button_reverse_auction.startAnimation(fab_open);
            floating_button_fixed_price.startAnimation(fab_open);
            floating_button_tendering.startAnimation(fab_open);
            floating_button_reverse_auction.setClickable(true);
            floating_button_fixed_price.setClickable(true);
            floating_button_tendering.setClickable(true);
            isFabOpen = true;

        }
    }

    /**
     * Rebuilds the options menu so the bell shows the current Constant.count, registers the count
     * receiver, keeps the soft keyboard hidden and re-reads the cached profile status for the
     * branch below. The page-one flag is copied and cleared first, so only the resume that
     * directly follows onCreateView skips the reload; if onCreateView was offline the flag was
     * never set and this resume tries page 1 again.
     */
    public void onResume() {
        super.onResume();
        getActivity().invalidateOptionsMenu();
        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        businessProfileValue = sharedPreferencesRemember.getString(Constant.sharedPreferenceBusinessProfile, "");
        boolean pageOneAlreadyRequested = pageOneRequestedInCreateView;
        pageOneRequestedInCreateView = false;


        // buttonPressed "0" with a stored status of "", "0" or "1" reloads page 1 from an empty
        // list, unless onCreateView has just requested it. buttonPressed "1" routes on the stored
        // status: "0" opens the profile editor and "1" opens the new-requirement screen. Any other
        // pair does nothing.
        if (pageOneAlreadyRequested && buttonPressed.equalsIgnoreCase("0")) {
            // Page 1 is already on its way from onCreateView.
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                // Same restart as pull-to-refresh: page 1, total 0 and a new list, so the reply
                // replaces the rows.
                currentPageCount = 1;
                totalRecords = 0;
                requestsItemArrayList = new ArrayList<ProcurementMyRequirementsItem>();
                myproductbuy(currentPageCount + "");

            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

            }

        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("0")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                currentPageCount = 1;
                totalRecords = 0;
                requestsItemArrayList = new ArrayList<ProcurementMyRequirementsItem>();
                myproductbuy(currentPageCount + "");

            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

            }
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("1")) {

            if (internetConnection.isNetworkAvailable(activity)) {
                currentPageCount = 1;
                totalRecords = 0;
                requestsItemArrayList = new ArrayList<ProcurementMyRequirementsItem>();
                myproductbuy(currentPageCount + "");

            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

            }


        } else if ((buttonPressed.equalsIgnoreCase("1")) && (businessProfileValue.equalsIgnoreCase("0"))) {

            // The flag is cleared before navigating, so the next resume reloads the list instead
            // of routing again.
            buttonPressed = "0";
            Intent intentEditBusinessProfile = new Intent(activity, EditBusinessProfileActivity.class);
            intentEditBusinessProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentEditBusinessProfile);
        } else if ((buttonPressed.equalsIgnoreCase("1")) && (businessProfileValue.equalsIgnoreCase("1"))) {

            buttonPressed = "0";
            // Opens the new-requirement screen on the cached status alone, without asking the
            // server again.
            Intent i_newrequirement = new Intent(activity, IwantoBuy_ProcurementLogin_myRequirementFragment.class);
            startActivity(i_newrequirement);
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before inflating keeps items from piling up, since invalidateOptionsMenu in
        // every onResume triggers this method again.
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        searchbutton.setVisible(false);
        // The bell is drawn from the shared Constant.count, so a count received while the fragment
        // was paused still shows after the rebuild.
        notify_count = String.valueOf(Constant.count);

        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Renders notification_button_layout off screen into a bitmap so the toolbar icon can carry a
     * counter. A count of 0 hides the counter panel, 1 to 10 show the number and anything above 10
     * shows "10+": 3 gives "3", 12 gives "10+". A negative count falls into the middle branch and
     * is shown as it is.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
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
        // UNSPECIFIED specs let the view take its natural size, and layout must follow measure so
        // the drawing cache has a size to capture.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        // The drawing cache is enabled just long enough to build a bitmap from it, then disabled
        // again.
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Stores the host activity that onCreateView, the request callbacks and the menu code all
     * read.
     */
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        activity = activity1;

    }

    public void onPause() {
        super.onPause();
        // Balances the registerReceiver in onResume; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay paired.
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    /**
     * The bell item opens the notification list and the call item opens a call dialog; both return
     * true as handled, and any other item goes to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.testAction:
                Intent notification = new Intent(getActivity(), Notification_Recycler.class);
                startActivity(notification);
                return true;
            case R.id.action_call:
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
                LayoutInflater li = LayoutInflater.from(getContext());
                View view_advertisement_detail_call = li.inflate(R.layout.advertisement_detail_call, null);
                alertDialogBuilderUserInput.setView(view_advertisement_detail_call);

                alertDialogBuilderUserInput.setCancelable(true);
                final AlertDialog alert_dialog_advertisement_detail_call = alertDialogBuilderUserInput.create();
                // A transparent window background lets only the inflated layout's own drawing
                // show.
                alert_dialog_advertisement_detail_call.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                alert_dialog_advertisement_detail_call.show();
                ImageView advertiesment_detail_button_call = (ImageView) view_advertisement_detail_call.findViewById(R.id.buymyrequirement_button_call);
                TextView call_tv_popup = (TextView) view_advertisement_detail_call.findViewById(R.id.textView_popup);
                ImageView advertiesment_detail_button_cancel = (ImageView) view_advertisement_detail_call.findViewById(R.id.buymyrequirement_button_cancel);

                // The dialog text is the call_tfs_customer_care string, then " - ", then the
                // call_tfs string.
                call_tv_popup.setText(activity.getApplicationContext().getResources().getText(R.string.call_tfs_customer_care) + " " + "-" + " " + activity.getApplicationContext().getResources().getString(R.string.call_tfs));
                // Each of the two image buttons closes the dialog when tapped.
                advertiesment_detail_button_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alert_dialog_advertisement_detail_call.dismiss();
                    }
                });

                advertiesment_detail_button_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        alert_dialog_advertisement_detail_call.dismiss();

                    }
                });
                return true;


        }
        return super.onOptionsItemSelected(item);
    }


}
