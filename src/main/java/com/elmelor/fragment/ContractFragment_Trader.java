/*
 * Shows the signed-in trader the contracts that the buyer and the seller have not both approved
 * yet. It reads the user id and role from the default shared preferences and posts them, with the
 * company id held by ProcumentTraderListFragment, to the contracts endpoint through the app's
 * Volley queue. Each successful reply rebuilds the RecyclerView adapter from the filtered list.
 * The fetch runs when the view is created, on a swipe refresh and on every resume, and only if the
 * network is available. The toolbar bell shows the count kept in Constant.count, and a broadcast
 * receiver updates it between onResume and onPause.
 */
package com.elmelor.fragment;

import android.app.Activity;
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
import android.view.WindowManager;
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
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.ContractFragmentAdapter;
import com.elmelor.model.ContractItem;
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

//This is to create My Contract List for Trader.
public class ContractFragment_Trader extends Fragment {

    /**
     * Shown when there are no pending contracts or the server answers with status 400, and hidden
     * otherwise; relativelayout_Contract_fragment is always set to the opposite visibility.
     */
    LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout relativelayout_Contract_fragment;
    /**
     * Gets a new layout manager and adapter on each successful response, not just once.
     */
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    LinearLayoutManager linearLayoutManager;
    /**
     * Replaced by a new list on each status 200 reply, so earlier results are dropped rather than
     * merged.
     */
    private ArrayList<ContractItem> requestsItemArrayList;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * userId stays empty if no login id is stored and is still sent in the request; role is only
     * passed on to the adapter.
     */
    private String userId = "", role;
    private ContractFragmentAdapter contractFragmentAdapter;
    /**
     * Set in onAttach and used for toasts and for resources in the error listener.
     */
    private Activity activity;
    /**
     * The bell item, which stays null until onCreateOptionsMenu runs; the receiver checks for that
     * before updating its icon.
     */
    MenuItem menuItem;
    String notify_count;
    private SharedPreferences sharedPreferencesRemember;
    private InternetConnection internetConnection = new InternetConnection();

    private MenuItem bellbutton,action_call,searchbutton,callbutton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_contract, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.Contract);
        // Must run before listMyContracts and the refresh listener below, because both use
        // swipe_refresh_layout.
        findViewByIds(layoutView);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");

        // Without this call, onCreateOptionsMenu is never invoked and the bell is not set up.
        setHasOptionsMenu(true);
        if (internetConnection.isNetworkAvailable(getActivity())) {
            listMyContracts();
        } else {
            Toast.makeText(activity, getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (internetConnection.isNetworkAvailable(getActivity())) {
                    listMyContracts();
                } else {
                    // The swipe gesture already started the spinner, and no request will stop it,
                    // so it is stopped here.
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(activity, getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return layoutView;
    }

    /**
     * Binds the views this fragment uses later into its fields; it returns nothing and issues no
     * request.
     */
    public void findViewByIds(View layoutView) {
        fragment_feeds_linearlayout_no_records_found = layoutView.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_Contract_fragment = layoutView.findViewById(R.id.relativelayout_Contract_fragment);
        buytab_lisiting_fragment_recycler_view = layoutView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = layoutView.findViewById(R.id.swipe_refresh_layout);
    }

    /**
     * Starts the spinner and sends the request asynchronously; the listeners below stop the
     * spinner and update the list. The JSON body keys come from string resources, not literals.
     */
    private void listMyContracts() {
        swipe_refresh_layout.setRefreshing(true);

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getActivity().getResources().getString(R.string.user_id), userId);
        // A company id of "0" is sent as an empty string and any other value is sent unchanged, so
        // "0" becomes "" and "12" stays "12".
        if(ProcumentTraderListFragment.company_id.equalsIgnoreCase("0")) {
            jsonParams.put(getActivity().getResources().getString(R.string.company_id), "");
        }
        else {
            jsonParams.put(getActivity().getResources().getString(R.string.company_id), ProcumentTraderListFragment.company_id);
        }


        // The endpoint is the url_main resource with the listMyContracts resource appended.
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.listMyContracts),
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response_json) {
                        try {
                            // The status field is compared case-insensitively with the Constant
                            // status codes; 400 is treated as an empty result.
                            if (response_json.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                relativelayout_Contract_fragment.setVisibility(View.GONE);
                            } else if (response_json.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(activity, response_json.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                getActivity().finish();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response_json.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // A new list is built here, so nothing from the previous load
                                // remains.
                                requestsItemArrayList = new ArrayList<>();
                                JSONArray dataArray = response_json.getJSONArray(Constant.data);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataObject = dataArray.getJSONObject(i);
                                    // Each getString throws JSONException if its key is missing,
                                    // which jumps to the catch block and leaves the previously
                                    // shown list on screen.
                                    String contract_id = dataObject.getString(Constant.contract_id);
                                    String commodity = dataObject.getString(Constant.commodity);
                                    String contractDate = dataObject.getString(Constant.contractDate);
                                    String deliveryDate = dataObject.getString(Constant.deliveryDate);
                                    String buyerName = dataObject.getString(Constant.buyerName);
                                    String sellerCompanyName = dataObject.getString(Constant.sellerCompanyName);
                                    String buyerCompanyName = dataObject.getString(Constant.buyerCompanyName);
                                    String buyer = dataObject.getString(Constant.buyer);
                                    String sellerName = dataObject.getString(Constant.sellerName);
                                    String seller = dataObject.getString(Constant.seller);
                                    String product_id = dataObject.getString(Constant.product_id);
                                    String isBuyerApproved = dataObject.getString(Constant.isBuyerApproved);
                                    String isSellerApproved = dataObject.getString(Constant.isSellerApproved);
                                    String contractCreatedId = dataObject.getString(Constant.contractCreatedId);
                                    // Keeps a contract unless both flags equal "1". For example,
                                    // buyer "1" and seller "0" is kept, while buyer "1" and seller
                                    // "1" is dropped.
                                    if(!(isBuyerApproved.equalsIgnoreCase("1") && isSellerApproved.equalsIgnoreCase("1"))){
                                        requestsItemArrayList.add(new ContractItem(product_id, contract_id, commodity, buyerCompanyName, sellerCompanyName, contractDate, deliveryDate, buyer, seller, isBuyerApproved, isSellerApproved, contractCreatedId));
                                    }
                                }
                                // An empty result after filtering shows the no-records panel even
                                // though the status was 200.
                                if (requestsItemArrayList.size() > 0) {
                                    relativelayout_Contract_fragment.setVisibility(View.VISIBLE);
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                } else {
                                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                    relativelayout_Contract_fragment.setVisibility(View.GONE);
                                }
                                // A new adapter is created with the current userId and role and
                                // replaces the old one on the recycler.
                                contractFragmentAdapter = new ContractFragmentAdapter(getActivity(), requestsItemArrayList, userId,role);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
                                buytab_lisiting_fragment_recycler_view.setAdapter(contractFragmentAdapter);
                                buytab_lisiting_fragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            // A parse failure only stops the spinner; the user sees no message.
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error stops the spinner first, whatever its kind.
                swipe_refresh_layout.setRefreshing(false);
                // A toast appears only when there is no HTTP response and the error class is
                // exactly NoConnectionError or TimeoutError, since getClass().equals does not
                // match subclasses. Both cases show the timeout_error text, and all other errors
                // stay silent.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Declares a JSON body, matching the JSONObject built from jsonParams.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        int socketTimeout = Constant.SocketTimeout;
        // One retry is allowed. Volley's DefaultRetryPolicy grows the timeout by timeout ×
        // multiplier, so with 1.0f a 10000 ms first attempt gets a 20000 ms retry.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        myReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(myReq, "listMyContracts");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first stops the home menu items from being added twice when the host activity
        // has already filled the menu.
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        menuItem = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        action_call = menu.findItem(R.id.action_call);
        // Search and call are always hidden here, so the search branch in onOptionsItemSelected is
        // reached only if something else shows that item.
        searchbutton.setVisible(false);
        // The bell stays visible only when company_id is "0".
        if(!ProcumentTraderListFragment.company_id.equalsIgnoreCase("0")) {
            menuItem.setVisible(false);
        }
        action_call.setVisible(false);
        notify_count = String.valueOf(Constant.count);

        // The icon is rebuilt from the shared Constant.count; notify_count only keeps its text
        // form.
        menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Renders the notification layout off-screen and turns it into a bitmap icon. A count of 0
     * hides the badge panel, 1 to 10 shows the number and anything above shows "10+", so 7 shows
     * "7" and 15 shows "10+". Negative counts fall into the second branch and are shown as they
     * are.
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

        // UNSPECIFIED specs let the view take its natural size, and layout gives it bounds;
        // without both, the drawing cache would have no size to capture.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken while the cache is enabled, and the cache is turned off right after.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(getResources(), bitmap);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Opening search does not return true, so the event still reaches
        // super.onOptionsItemSelected.
        if (id == R.id.action_home_search) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent);
        }

        // The bell opens Notification_Recycler and consumes the event.
        if (id == R.id.testAction) {
            Intent i = new Intent(getActivity(), Notification_Recycler.class);
            startActivity(i);

            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Listens for the "unique_name" action, whose "message" extra carries the new notification
     * count as text.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("unique_name")) {
                notify_count = intent.getStringExtra("message");
                // The "message" extra is parsed as an int. A missing or non-numeric extra is
                // ignored.
                try {
                    Constant.count = Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }
                // A broadcast can arrive before the menu exists. The count is still stored in
                // Constant.count, and onCreateOptionsMenu applies it later.
                if (menuItem != null)
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(mMessageReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the menu be rebuilt so the bell's icon and visibility reflect the current count
        // and company_id.
        getActivity().invalidateOptionsMenu();

        getActivity().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
        // Keeps the soft keyboard hidden whenever the fragment comes back to the front.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The list is reloaded on every resume, so changes made on other screens show up on
        // return.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            listMyContracts();
        } else {
            Toast.makeText(activity, getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for toasts, which onCreateView and the listeners use after attachment.
        this.activity = activity;
    }
}
