/*
 * Shows the signed-in user's own product entries from the server in a swipe-refreshable list, and
 * opens a buy or sell form from an add button only after a server check of the business profile.
 * onCreateView reads the user id from default shared preferences. myproductbuy posts that id and
 * rebuilds the list adapter on each status 200 reply, switching between the list view and an empty
 * view. The add button starts isbusinessProfile, which stores the returned profile status and
 * opens the form, the profile editor or the login screen. The buttonPressed flag and the stored
 * profile value link the click path with onResume, which either reloads the list or replays a
 * pending navigation. A status 422 reply to either request finishes the host activity and opens
 * the login screen.
 */
package com.elmelor.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.elmelor.activity.EditBusinessProfileActivity;
import com.elmelor.activity.IWantToBuyActivity_MyRequirementFragment;
import com.elmelor.activity.IwanttoSellActivity_MyrequirementFragment;
import com.elmelor.adapter.IwanttoSell_myrequirement_RecyclerViewAdpater;
import com.elmelor.model.RoleSignUpItem;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.model.trader.MyrequirementbuyItem;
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

import static com.elmelor.util.Constant.message;
import static com.elmelor.util.Constant.pName;
import static com.elmelor.util.Constant.productList;
import static com.elmelor.util.Constant.sharedPreferenceBusinessProfile;
import static com.elmelor.util.Constant.sharedPreferenceLoginUserID;
import static com.elmelor.util.Constant.status;
import static com.elmelor.util.Constant.status_200;
import static com.elmelor.util.Constant.status_400;
import static com.elmelor.util.Constant.status_422;

/**
 * This lists the user's own entries and gates the add button on the business profile check; on
 * the buy tab (its Constant.Unique argument) the button opens the buy form, else the sell form.
 * It refreshes on resume, on swipe and when the parent tab calls updateData.
 */
public class MyRequirementFragment_IWantToSellFragment extends Fragment implements MyRequestFragment.UpdateableFragmentMyRequirementTab {
    private ArrayList<RoleSignUpItem> arraylistunit = new ArrayList<>();// for unit array list
    ImageView iwantosellfragment_myrequirement_floatingbutton;
    private InternetConnection internetConnection = new InternetConnection();
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    private IwanttoSell_myrequirement_RecyclerViewAdpater buyTab_listing_recyclerViewAdpater;
    /**
     * Overwritten for every parsed row before being passed into that row's item, so after a load
     * they hold only the last row's flags.
     */
    private boolean adminVerifiedboolean, brokerverifiedboolean;
    LinearLayoutManager linearLayoutManager;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    private AutoCompleteTextView editext_search_box_commodity;
    private ProgressDialog progressDialog;
    /**
     * Replaced with a new list on each status 200 reply, so rows never pile up across refreshes.
     */
    private ArrayList<MyrequirementbuyItem> requestsItemArrayList;
    private SwipeRefreshLayout swipe_refresh_layout;
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;
    String userId;
    private LinearLayout fragment_feeds_linearlayout_no_records_found;
    RelativeLayout fragment_feeds_linearlayout_records_found;
    /**
     * Holds the instance whose view was created most recently; onCreateView sets it before the
     * sell tab registers it with MyRequestFragment.
     */
    public static MyRequirementFragment_IWantToSellFragment myRequirementFragment_iWantToSellFragment;
    
    String buttonPressed = "0";
     // "1" after the add button was pressed, "0" otherwise


    String businessProfileValue;
    // True on the buy tab, whose add button opens the buy form in place of the sell form.
    private boolean buyTab;

    /**
     * Empty public constructor, so the framework can recreate the fragment; the tab choice arrives
     * only through the arguments bundle.
     */
    public MyRequirementFragment_IWantToSellFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The user id is read and the views are found before the listeners are set, because both
        // listeners use fields that findviewById assigns.
        View view = inflater.inflate(R.layout.fragment_my_requirement_fragment__iwanttobuy, container, false);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // If no id is stored, the empty string is sent as the user id in both requests.
        userId = sharedPreferencesRemember.getString(sharedPreferenceLoginUserID, "");
        findviewById(view);
        myRequirementFragment_iWantToSellFragment = this;
        // The buy tab is told by its Constant.Unique argument; its add button opens the buy form.
        buyTab = getArguments() != null && Constant.buytabmyrequirement.equals(getArguments().getString(Constant.Unique));
        if (!buyTab) {
            // Only the sell tab registers itself as the target of MyRequestFragment's updateData
            // calls; a buy tab instance is never stored there.
            MyRequestFragment.updateableFragmentMyRequirementSellTab = myRequirementFragment_iWantToSellFragment;
        }

        iwantosellfragment_myrequirement_floatingbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This marks the press only when online. onResume uses the flag to decide between
                // reloading and navigating, so an offline tap opens no screen later.
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    buttonPressed = "1";
                    isbusinessProfile();
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // A swipe reloads without the network check that onResume and updateData make; an offline
        // swipe ends through the request's error listener, which stops the spinner.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                myproductbuy();

            }
        });
        return view;
    }

    //findviewById
    private void findviewById(View view) {
        // Every id looked up here must exist in the inflated layout, or the later setVisibility
        // and listener calls fail with a null view.
        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        iwantosellfragment_myrequirement_floatingbutton = (ImageView) view.findViewById(R.id.iwantobuyfragment_myrequirement_floatingbutton);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        // A single dialog serves both requests; the list error listener also dismisses it, so a
        // list error can close a profile check dialog that is still showing.
        progressDialog = new ProgressDialog(getActivity());
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        fragment_feeds_linearlayout_records_found = (RelativeLayout) view.findViewById(R.id.fragment_feeds_linearlayout_records_found);
    }

    /**
     * Posts the user id, a null search text and type "1" as JSON to the product endpoint, then
     * picks a path by the reply's status string, compared without regard to case.
     */
    private void myproductbuy() {
        // The spinner is started here; the 400, 422, 200, parse-error and network-error paths each
        // turn it off again.
        swipe_refresh_layout.setRefreshing(true);
        // Initialize a new json object request
        Map<String, String> params = new HashMap<>();
        params.put(getActivity().getResources().getString(R.string.user_id), userId);

        params.put(getActivity().getResources().getString(R.string.searchTxt), null);

        params.put(getActivity().getResources().getString(R.string.type), "1");

        JsonObjectRequest jsonOblect = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.myproduct),
                new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            // Status 400 shows the empty view and hides the list, leaving the old
                            // adapter in place.
                            if (response.getString(status).equalsIgnoreCase(status_400)) {
                                swipe_refresh_layout.setRefreshing(false);
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                                fragment_feeds_linearlayout_records_found.setVisibility(View.GONE);

                            } else if (response.getString(status).equalsIgnoreCase(status_422)) {
                                swipe_refresh_layout.setRefreshing(false);
                                getActivity().finish();
                                Toast.makeText(getActivity(), response.getString(message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(status).equalsIgnoreCase(status_200)) {
                                // The list view is made visible before parsing, so it stays
                                // visible even if a later row fails to parse.
                                fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);
                                fragment_feeds_linearlayout_records_found.setVisibility(View.VISIBLE);
                                // Each field is read with getString, so a row missing any of these
                                // keys throws JSONException; the catch only stops the spinner and
                                // the previous adapter stays.
                                JSONArray jsonArray_productList = response.getJSONArray(productList);
                                requestsItemArrayList = new ArrayList<>();
                                // An empty array skips the loop; an empty adapter is then set and
                                // the list view is shown, not the empty view.
                                for (int i = 0; i < jsonArray_productList.length(); i++) {
                                    JSONObject jsonObject = jsonArray_productList.getJSONObject(i);
                                    String pId = jsonObject.getString(Constant.pId);
                                    String productName = jsonObject.getString(pName);
                                    String price_ = jsonObject.getString(Constant.price);
                                    String location_ = jsonObject.getString(Constant.location);
                                    String adminverified = jsonObject.getString(Constant.adminVerified);
                                    // Boolean.parseBoolean gives true only for "true" in any
                                    // letter case; "1", "yes" or an empty value give false.
                                    adminVerifiedboolean = Boolean.parseBoolean(adminverified);
                                    String brokerverified = jsonObject.getString(Constant.brokerVerified);
                                    brokerverifiedboolean = Boolean.parseBoolean(brokerverified);
                                    String imageUrl = jsonObject.getString(Constant.imageUrl_1);
                                    String singleImage = jsonObject.getString(Constant.image);
                                    String quentity = jsonObject.getString(Constant.qty);
                                    String unit = jsonObject.getString(Constant.unit);
                                    swipe_refresh_layout.setRefreshing(false);

                                    // Arguments in order: id, name, price, quantity, location, the
                                    // two flags, an empty string, the single image, unit, a false
                                    // flag and four empty strings.
                                    requestsItemArrayList.add(new MyrequirementbuyItem(pId, productName, price_, quentity, location_, adminVerifiedboolean, brokerverifiedboolean, "", singleImage, unit, Boolean.parseBoolean("false"), "", "", "", ""));
                                }
                                // A new adapter and layout manager are made on every successful
                                // load, so the list is rebuilt rather than updated in place.
                                buyTab_listing_recyclerViewAdpater = new IwanttoSell_myrequirement_RecyclerViewAdpater(getActivity(), requestsItemArrayList);
                                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                                llm.setOrientation(LinearLayoutManager.VERTICAL);
                                buytab_lisiting_fragment_recycler_view.setLayoutManager(llm);
                                buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);
                                buytab_lisiting_fragment_recycler_view.setEnabled(true);
                                swipe_refresh_layout.setRefreshing(false);
                            }
                        } catch (JSONException e) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs before the detach check, so the dialog and spinner are cleared even
                        // when the fragment has left its activity.
                        progressDialog.dismiss();
                        swipe_refresh_layout.setRefreshing(false);
                        // Leaves before any toast, because the toasts below need the activity
                        // context and its resources.
                        if (getActivity() == null) {
                            return;
                        }
                        // Only errors without an HTTP response get a toast; a reply with an error
                        // HTTP code shows nothing.
                        if (error.networkResponse == null) {
                            // getClass().equals matches the exact class only, so subclasses of
                            // these two errors show no toast; both cases show the same timeout
                            // text.
                            if (error.getClass().equals(NoConnectionError.class)) {
                                // Show timeout error message
                                Toast.makeText(getActivity(),
                                        getActivity().getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();
                            } else if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Sets the JSON content type header sent with the request.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        // One retry is allowed; with a backoff multiplier of 1.0, Volley adds the current timeout
        // to itself, so a first timeout of T ms becomes 2T ms for the retry.
        jsonOblect.setRetryPolicy(new DefaultRetryPolicy(
                Constant.SocketTimeout,
                1,
                1.0f));

        AppController.getInstance().addToRequestQueue(jsonOblect, "myproductbuy");
    }

    /**
     * Shows a modal dialog that the user cannot cancel, then posts only the user id to the profile
     * status endpoint; every reply and error path dismisses the dialog.
     */
    private void isbusinessProfile() {
        progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put(getActivity().getResources().getString(R.string.user_id), userId);
        final JsonObjectRequest jsonobj = new JsonObjectRequest(Request.Method.POST, getActivity().getResources().getString(R.string.url_main) + getActivity().getResources().getString(R.string.checkBusinessProfileStatus), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Cleared before any value is parsed, so every reply, including a malformed
                    // one, ends the pending press and onResume will not navigate for it.
                    buttonPressed = "0";

                    if (response.getString(status).equalsIgnoreCase(status_400)) {
                        progressDialog.dismiss();
                        buttonPressed = "0";
                        editor = sharedPreferencesRemember.edit();
                        // Storing "0" makes a later onResume with no pending press reload the
                        // list.
                        editor.putString(sharedPreferenceBusinessProfile, "0");
                        editor.commit();
                        Toast.makeText(getActivity(), response.getString(message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), EditBusinessProfileActivity.class);
                        // The editor is opened here with FLAG_ACTIVITY_NEW_TASK, unlike the editor
                        // start in the status 200 branch below.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else if (response.getString(status).equalsIgnoreCase(status_422)) {
                        progressDialog.dismiss();
                        // As in the list request, a 422 reply closes the host activity and sends
                        // the user to log in.
                        getActivity().finish();
                        Toast.makeText(getActivity(), response.getString(message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(status).equalsIgnoreCase(status_200)) {
                        progressDialog.dismiss();
                        // The server value is stored as is. Only "1" opens the tab's form; any
                        // other value opens profile editing.
                        String buisness_profile = response.getString(Constant.profileStatus);
                        editor = sharedPreferencesRemember.edit();
                        editor.putString(Constant.sharedPreferenceBusinessProfile, buisness_profile);
                        editor.commit();
                        // Matched without regard to case; for example, a reply of "1" opens the
                        // buy form on the buy tab and the sell form on the sell tab.
                        if (buisness_profile.equalsIgnoreCase("1")) {
                            buttonPressed = "0";
                            Intent intent = new Intent(getActivity(), buyTab ? IWantToBuyActivity_MyRequirementFragment.class : IwanttoSellActivity_MyrequirementFragment.class);
                            startActivity(intent);
                        } else {
                            buttonPressed = "0";
                            Intent intent = new Intent(getActivity(), EditBusinessProfileActivity.class);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    // buttonPressed is already "0" here, so a parse failure opens no screen now or
                    // on the next resume.
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Resetting the flag makes the next onResume reload the list instead of replaying
                // a navigation for this failed press.
                buttonPressed = "0";
                if (error.networkResponse == null) {
                    // As in the list request, only NoConnectionError and TimeoutError with no HTTP
                    // response get a toast, and both show the timeout text.
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getActivity(),
                                getActivity().getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error),
                                Toast.LENGTH_LONG).show();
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

        // Same retry policy as the list request: one retry with a doubled timeout.
        jsonobj.setRetryPolicy(new DefaultRetryPolicy(
                Constant.SocketTimeout,
                1,
                1.0f));

        AppController.getInstance().addToRequestQueue(jsonobj, "isbusinessProfile");
    }


    /**
     * With no pending press ("0"), a stored value of "", "0" or "1" reloads the list when online.
     * With a pending press ("1"), "0" opens the profile editor and "1" opens the tab's form. Any
     * other combination does nothing. Because every reply and error resets the flag, "1" is seen
     * here only when the fragment resumes before the check's reply arrives.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the fragment comes back into view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // The empty default covers a user whose profile has not been checked yet; that case still
        // takes the reload path.
        businessProfileValue = sharedPreferencesRemember.getString(sharedPreferenceBusinessProfile, "");

        if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("")) {
            if (internetConnection.isNetworkAvailable(getActivity())) {
                myproductbuy();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("0")) {
            if (internetConnection.isNetworkAvailable(getActivity())) {
                myproductbuy();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("1")) {


            if (internetConnection.isNetworkAvailable(getActivity())) {
                myproductbuy();
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("1") && businessProfileValue.equalsIgnoreCase("0")) {
            // The flag is cleared before navigating, so the next resume reloads the list rather
            // than opening this screen again.
            buttonPressed = "0";
            Intent intent = new Intent(getActivity(), EditBusinessProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (buttonPressed.equalsIgnoreCase("1") && businessProfileValue.equalsIgnoreCase("1")) {
            buttonPressed = "0";
            Intent intent = new Intent(getActivity(), buyTab ? IWantToBuyActivity_MyRequirementFragment.class : IwanttoSellActivity_MyrequirementFragment.class);
            startActivity(intent);
        }

    }

    /**
     * Reached through MyRequestFragment's interface, but only on the sell tab, since only that tab
     * registers itself.
     */
    @Override
    public void updateData() {
        if (internetConnection.isNetworkAvailable(getActivity())) {
            myproductbuy();
        } else {
            // Uses the fragment's own getResources, which needs the fragment to be attached; the
            // other toasts go through getActivity().
            Toast.makeText(getActivity(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
