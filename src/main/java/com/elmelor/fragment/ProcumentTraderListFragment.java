/*
 * Shows a paged list of procurement companies fetched from the server by POST, and lets the user
 * open a company's listings, contact it, or choose brokers for it. onResume and swipe-to-refresh
 * both clear the list, page counter and total, then call listCompanies for page 1. Each successful
 * reply appends its rows, stores the server's total in totalRecords and advances currentPageCount.
 * The scroll listener then requests further pages while the list is shorter than that total, using
 * the loading flag so only one page is in flight. Item clicks branch on each row's accepted,
 * blocked and request-sent flags. The toolbar's bell icon is drawn from Constant.count by
 * buildCounterDrawable.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.SelectFavouriteBroker;
import com.elmelor.activity.procurementactivity.ProcurementListingActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.traderadapter.ProcurementTrader_List_RecyclerViewAdpater;
import com.elmelor.model.ProcurementTraders;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcumentTraderListFragment extends Fragment {

    /**
     * Checked before each page load, enquiry and refresh, so that no request is sent while
     * offline.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Rows shown by the adapter, filled only by listCompanies. Refresh and resume replace this
     * field with a new list, so each replacement is handed to the adapter through updateList1 to
     * keep both pointing at the same instance.
     */
    private ArrayList<ProcurementTraders> procurementTradersList;
    private ProcurementTrader_List_RecyclerViewAdpater procurementTrader_list_recyclerViewAdpater;
    private ProcumentTraderListFragment procurementTraderListFragment;
    LinearLayoutManager linearLayoutManager;
    /**
     * Public statics hold the last opened company, because ProcurementListingActivity is started
     * without extras and only these two fields are set before it starts.
     */
    public static String company_id = "";
    public static String company_name = "";
    String user_id,role;
    /**
     * One-based number of the next page to request; it rises only after a successful page, so a
     * failed page is requested again on the next trigger.
     */
    public int currentPageCount = 1;
    private SwipeRefreshLayout swipe_refresh_layout;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    private RecyclerView recyclerView_traders_companylist__procurement;
    AlertDialog alert11;
    /**
     * Server's total row count from the last successful reply. It is reset to 0 on refresh and
     * resume, so the scroll test size < totalRecords is false until page 1 arrives.
     */
    private int totalRecords;
    private String userToken;
    /**
     * Starts true, so scrolling cannot request a page before the first reply. The scroll listener
     * sets it before each request and a successful reply clears it, which keeps page requests one
     * at a time.
     */
    private boolean loading = true;
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Set in onAttach and used as the Context and, cast to ParentActivity, for its shared progress
     * dialog.
     */
    private Activity activity;

    String notify_count;

    MenuItem menuItem;
    private MenuItem bellbutton, callbutton, searchbutton;
    String count;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout supplies the RecyclerView, the swipe layout and the no-records panel that
        // findviewById looks up next.
        View rootView = inflater.inflate(R.layout.fragment_traders_companylist__procurement, container, false);
        // Must run before the lines below, which use the RecyclerView and swipe layout it assigns.
        findviewById(rootView);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Login values stored elsewhere in the default preferences. A missing key gives an empty
        // string, which is then sent as is in every request.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole,"");
        // The search item of onCreateOptionsMenu shows only once the fragment asks for its menu.
        setHasOptionsMenu(true);
        // The first page is loaded by onResume, which follows; until then the list is empty.
        procurementTradersList = new ArrayList<>();
        // activity is already set here because onAttach runs before onCreateView.
        procurementTrader_list_recyclerViewAdpater = new ProcurementTrader_List_RecyclerViewAdpater(activity, procurementTradersList);
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView_traders_companylist__procurement.setLayoutManager(linearLayoutManager);
        recyclerView_traders_companylist__procurement.setAdapter(procurementTrader_list_recyclerViewAdpater);
        recyclerView_traders_companylist__procurement.setEnabled(true);
        recyclerView_traders_companylist__procurement.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the last item is visible and more records remain
                if (linearLayoutManager.findLastVisibleItemPosition() == procurementTradersList.size() - 1 &&
                        !loading &&
                        procurementTradersList.size() < totalRecords) {
                    // Set before the request so that further scroll events arriving before the
                    // reply do not ask for the same page again. Example: with a total of 25 and a
                    // first page of 10 rows, index 9 visible gives 9 == 10 - 1 and 10 < 25, so
                    // page 2 is requested.
                    loading = true;
                    listCompanies(String.valueOf(currentPageCount));
                }
            }
        });
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(activity)) {
                    // Resetting the counter, total and list, then pushing the empty list to the
                    // adapter, makes page 1 replace the old rows instead of appending to them.
                    currentPageCount = 1;
                    totalRecords = 0;
                    procurementTradersList = new ArrayList<>();
                    procurementTrader_list_recyclerViewAdpater.updateList1(procurementTradersList);
                    listCompanies(String.valueOf(currentPageCount));
                } else {
                    // No request is made offline, so no callback will ever stop the spinner; it is
                    // stopped here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        recyclerView_traders_companylist__procurement.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView_traders_companylist__procurement, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Unaccepted rows ("0") open a contact dialog. Other rows open the company's
                // listings, or show a toast if the row is blocked.
                if (procurementTradersList.get(position).getIs_Accepted().equals("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    LayoutInflater li = LayoutInflater.from(getContext());
                    View dialogview = li.inflate(R.layout.contactus_dialogue_box, null);

                    TextView textView_mobilenumber = (TextView) dialogview.findViewById(R.id.tectview_mobilenumber);
                    TextView textView_emailid = (TextView) dialogview.findViewById(R.id.textview_email_id);

                    // A JSON null read with getString in listCompanies arrives as the text "null",
                    // so it is shown as the NA string instead.
                    if (procurementTradersList.get(position).getEmail().equals("null")) {
                        textView_emailid.setText(getResources().getString(R.string.na));
                    } else {
                        textView_emailid.setText(procurementTradersList.get(position).getEmail());
                    }
                    if (procurementTradersList.get(position).getMobile().equals("null")) {
                        textView_mobilenumber.setText(getResources().getString(R.string.na));
                    } else {
                        textView_mobilenumber.setText(procurementTradersList.get(position).getMobile());
                    }


                    builder.setView(dialogview);
                    builder.setCancelable(true);
                    // Kept in a field so that the sendEnquiry callbacks can dismiss the dialog as
                    // well.
                    alert11 = builder.create();

                    alert11.show();

                    Button button_buymyrequirement_save = (Button) dialogview.findViewById(R.id.buymyrequirement_button_save);
                    Button button_buymyrequirement_sendquiry = (Button) dialogview.findViewById(R.id.buymyrequirement_button_sendquiry);

                    // The save button only closes the dialog.
                    button_buymyrequirement_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert11.dismiss();
                        }
                    });
                    button_buymyrequirement_sendquiry.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert11.dismiss();
                            // Role "5" posts an enquiry directly. Other roles choose a broker on
                            // the next screen with flag "0", unless the row says a request was
                            // already sent ("1").
                            if(role.equalsIgnoreCase("5")){
                                if (internetConnection.isNetworkAvailable(getContext())) {
                                    String procurement_id = procurementTradersList.get(position).getCompany_id();
                                    sendEnquiry(procurement_id, user_id);


                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                                }
                            }
                            else {
                                if (procurementTradersList.get(position).getIsRequestSent().equalsIgnoreCase("1")){
                                    Toast.makeText(activity,activity.getResources().getString(R.string.error_sent_enquiry),Toast.LENGTH_SHORT).show();
                                }else {
                                    Intent intent = new Intent(getActivity(), SelectFavouriteBroker.class);
                                    // The extra keys are string resources, so the receiving
                                    // activity must read them with the same resource strings.
                                    intent.putExtra( getActivity().getResources().getString(R.string.company_id),procurementTradersList.get(position).getCompany_id() );
                                    intent.putExtra( getActivity().getResources().getString(R.string.flag),"0" );
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                } else if (procurementTradersList.get(position).getIsBlocked().equals("0") || procurementTradersList.get(position).getIsBlocked().equals("null")) {
                    // Set before starting the activity, which receives no extras, so the statics
                    // carry the chosen company.
                    company_id = procurementTradersList.get(position).getCompany_id();
                    company_name=procurementTradersList.get(position).getCompany_name();
                    Intent intent = new Intent(getContext(), ProcurementListingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (procurementTradersList.get(position).getIsBlocked().equals("1")) {
                    Toast.makeText(activity, getResources().getString(R.string.user_blocked), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, final int position) {
                // A long press does nothing for unaccepted rows or for the broker role. Otherwise
                // it offers an update-brokers option that opens the same broker screen with flag
                // "1", not the "0" used by the enquiry path.
                if (procurementTradersList.get(position).getIs_Accepted().equalsIgnoreCase("0")) {

                }
                else if(role.equalsIgnoreCase( Constant.broker_role)){

                }

                else {
                    final AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());
                    LayoutInflater inflater = getActivity().getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.dialog_multiple_options, null);

                    final AlertDialog dialogBroker = alertbox.create();
                    dialogBroker.setView(dialogView);
                    // A transparent window background lets only the inflated layout's own
                    // background show.
                    dialogBroker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogBroker.show();

                    TextView textViewUpdateBrokers = (TextView) dialogView.findViewById(R.id.dialog_multiple_options_textview_update_brokers);
                    textViewUpdateBrokers.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            dialogBroker.dismiss();
                            Intent intent = new Intent(getActivity(), SelectFavouriteBroker.class);
                            intent.putExtra( getActivity().getResources().getString(R.string.company_id),procurementTradersList.get(position).getCompany_id() );
                            intent.putExtra( getActivity().getResources().getString(R.string.flag),"1" );
                            startActivity(intent);
                        }
                    });
                }

            }

        }));
        return rootView;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private void findviewById(View rootView) {
        // onCreateView replaces this list right after this method returns.
        procurementTradersList = new ArrayList<>();
        recyclerView_traders_companylist__procurement = (RecyclerView) rootView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        swipe_refresh_layout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) rootView.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
    }

    /**
     * Shows a non-cancelable progress dialog, then posts the user id, token, page number and page
     * size as a JSON body. The reply's status field decides the outcome: 400 shows the no-records
     * panel and hides the list; 422 shows the server message, finishes the activity and opens
     * login; 200 appends the page.
     */
    private void listCompanies(String currentpageCount) {
        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
        ((ParentActivity) activity).progressDialog.setCancelable(false);
        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
        ((ParentActivity) activity).progressDialog.show();
        Map<String, String> params = new HashMap();
        params.put(activity.getResources().getString(R.string.user_id), user_id);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        // The page number is already a string; it is sent as text, like the page size constant.
        params.put(activity.getResources().getString(R.string.pageno), currentpageCount + "");
        params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);

        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) +
                activity.getResources().getString(R.string.proMapping_getProcurement_Companies), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                ((ParentActivity) activity).progressDialog.dismiss();
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                // Hiding the swipe layout also hides the list, so the no-records
                                // panel is the only thing shown until a later 200 reply makes the
                                // list visible again.
                                swipe_refresh_layout.setVisibility(View.GONE);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                ((ParentActivity) activity).progressDialog.dismiss();
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                activity.finish();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                ((ParentActivity) activity).progressDialog.dismiss();
                                // Drives the scroll listener's test for whether more pages remain.
                                totalRecords = response.getInt(Constant.totalRecord);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                JSONArray jsonArray = response.getJSONArray(Constant.data);
                                swipe_refresh_layout.setVisibility(View.VISIBLE);
                                // getString throws JSONException for a missing key, which ends the
                                // loop. Rows added before that point stay in the list, but the
                                // catch below only stops the spinner and dialog.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    String companyId = jsonObject.getString(Constant.companyId);
                                    String company = jsonObject.getString(Constant.company);
                                    String isAccepted = jsonObject.getString(Constant.isAccepted);
                                    String isAuctionRunning = jsonObject.getString(Constant.isAuctionRunning);
                                    String isBlocked = jsonObject.getString(Constant.isBlocked);
                                    String email = jsonObject.getString(Constant.email);
                                    String mobile = jsonObject.getString(Constant.mobile);
                                    String isrequestSent = jsonObject.getString(Constant.isrequestSent);


                                    // The constructor takes isBlocked after email and mobile, not
                                    // in the order the values were read, so any new field must
                                    // match the constructor's parameter order.
                                    procurementTradersList.add(new ProcurementTraders(companyId, company, isAccepted, isAuctionRunning, email, mobile, isBlocked,isrequestSent));

                                }
                                loading = false;
                                currentPageCount++;
                                // Passes the same list instance the adapter already holds, now
                                // with the new page appended.
                                procurementTrader_list_recyclerViewAdpater.updateList1(procurementTradersList);
                                recyclerView_traders_companylist__procurement.setClickable(true);
                                recyclerView_traders_companylist__procurement.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                            ((ParentActivity) activity).progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipe_refresh_layout.setRefreshing(false);
                ((ParentActivity) activity).progressDialog.dismiss();
                // Only no-connection and timeout errors produce a toast, and both use the timeout
                // message; errors carrying a server response pass silently after the spinner and
                // dialog are stopped.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Declares the JSON body type for the POST.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        int socketTimeout = Constant.SocketTimeout;
        // Volley's DefaultRetryPolicy takes the timeout in milliseconds from
        // Constant.SocketTimeout, with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        // The tag groups this request in the app's shared queue under a fixed name.
        AppController.getInstance().addToRequestQueue(req, "listProcurementCompanies");
    }

    /**
     * Posts the company id, user id, token and role, then shows the server's message for status
     * 400, 422 or 200. On 422 it also opens login, without finishing the current activity as
     * listCompanies does. A JSONException in the reply is ignored.
     */
    private void sendEnquiry(String procurement_id, String user_id) {
        Map<String, String> params = new HashMap();
        params.put(activity.getResources().getString(R.string.procurement_id),procurement_id);
        params.put(activity.getResources().getString(R.string.user_id),user_id);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        params.put(activity.getResources().getString(R.string.user_type),role);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) +
                activity.getResources().getString(R.string.sendEnquiry), new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                // The click handler has already dismissed this dialog; the null
                                // check covers alert11 not yet having been built.
                                if (alert11 != null)
                                    alert11.dismiss();
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                if (alert11 != null)
                                    alert11.dismiss();
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(activity, LoginActivity.class);
                                activity.startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                if (alert11 != null) {
                                    alert11.dismiss();
                                }
                            }

                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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

        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        req.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req, "sendEnquiry");

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items the host activity added, so only the home menu's items
        // appear.
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        searchbutton.setVisible(true);
        // The count is read once when the menu is built, so the bell shows a new Constant.count
        // only after the menu is created again.
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Draws the notification layout off screen into a bitmap to use as a menu icon. Count 0 hides
     * the badge panel, 1 to 10 are shown as written (7 gives "7", 10 gives "10"), and anything
     * above, such as 11, shows "10+".
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else if(count <= 10) {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("" + count);

        }else {
            TextView textView = (TextView) view.findViewById(R.id.count);
            textView.setText("10+");
        }
        // The view is never attached, so it is measured with UNSPECIFIED specs to take its natural
        // size, then laid out at that size before it can be drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // createBitmap copies the drawing cache, so the returned image stays valid after the cache
        // is turned off on the next line.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Search starts SearchActivity but does not return, so the item still reaches the
        // superclass handler.
        if (id == R.id.action_home_search) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }

        // The bell opens the notification list and returns true, which ends menu handling here.
        if (id == R.id.testAction) {
            Intent intent = new Intent(getActivity(), Notification_Recycler.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, the first show too.
        if (internetConnection.isNetworkAvailable(activity)) {
            // Same reset as swipe-to-refresh, so rows from before the pause are replaced by a
            // fresh page 1.
            totalRecords = 0;
            currentPageCount = 1;
            procurementTradersList = new ArrayList<>();
            procurementTrader_list_recyclerViewAdpater.updateList1(procurementTradersList);
            listCompanies(String.valueOf(currentPageCount));

        } else {
            // Offline, nothing is reset, so any rows already loaded remain on screen.
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }
}
