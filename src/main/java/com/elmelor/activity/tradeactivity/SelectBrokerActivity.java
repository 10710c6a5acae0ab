/*
 * Shows the user's brokers as a checkbox list and hands the chosen ones back to the requirement
 * screen. onCreate reads the stored user id and sets this activity as the adapter's static
 * checkbox listener. When a network is present, it then posts a broker-list request through
 * Volley. The response builds GetAllBrokertem rows, pre-checks those already held in
 * IWantToBuyActivity_MyRequirementFragment.getAllBrokertemArrayList, and gives them to
 * AddSelectBrokerAdapter. Checkbox changes arrive in checkboxFavouriteAdded, which keeps
 * brokerItemArrayListTemp as the working selection; the button writes that list back to the
 * fragment's static field and finishes with RESULT_OK.
 */
package com.elmelor.activity.tradeactivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.IWantToBuyActivity_MyRequirementFragment;
import com.elmelor.adapter.traderadapter.AddSelectBrokerAdapter;
import com.elmelor.model.trader.GetAllBrokertem;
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

/**
 * Implements the adapter's listener interface so that checkbox toggles in the list are reported
 * back to checkboxFavouriteAdded here.
 */
public class SelectBrokerActivity extends ParentActivity implements AddSelectBrokerAdapter.MyInterfaceFavouriteAdded {

    private AddSelectBrokerAdapter addSelectBrokerAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Static self reference, set in onCreate and cleared in onDestroy; getInstance returns null
     * before the first onCreate and after destruction.
     */
    public static SelectBrokerActivity selectBrokerActivity;
    private InternetConnection internetConnection = new InternetConnection();
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * Kept in the same order as brokerItemArrayListTemp, because checkboxFavouriteAdded finds an
     * index in this list and removes that index from the other.
     */
    private ArrayList<GetAllBrokertem> favouriteIdName = new ArrayList<>();

    /**
     * brokerItemArrayList holds every broker row from the server; brokerItemArrayListTemp holds
     * only the checked ones and is the list handed back.
     */
    private ArrayList<GetAllBrokertem> brokerItemArrayList = new ArrayList<>();
    private ArrayList<GetAllBrokertem> brokerItemArrayListTemp = new ArrayList<>();
    String userId = "",role="";
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;

    Button button_add_complete_profile;
    LinearLayout fragment_feeds_linearlayout_no_records_found;

    /**
     * Number of server rows that matched the earlier selection, passed to the adapter's
     * constructor.
     */
    private int selectedCount = 0;
    String id, name_, image_;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addborker_layout);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.selectbrocker));
        findViewByids();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to an empty string when no login id is stored; it is sent as the user_id
        // request parameter.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        selectBrokerActivity = this;
        getInstance();
        // Must be set before the adapter is built, so that checkbox clicks in the list have a
        // listener to call.
        AddSelectBrokerAdapter.myInterfaceFavouriteAdded = SelectBrokerActivity.this;
        // With no network no request is sent, so the list stays empty and the button returns an
        // empty selection.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            brokerList();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        button_add_complete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                for (int j =0; j<brokerItemArrayListTemp.size(); j++) {
                }

                // At most five brokers may be selected
                if (brokerItemArrayListTemp.size()>5){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.error_select_broker), Toast.LENGTH_SHORT).show();
                }else {
                    // This assigns the reference, so the fragment's static field then points at
                    // this activity's own brokerItemArrayListTemp list rather than a copy.
                    IWantToBuyActivity_MyRequirementFragment.getAllBrokertemArrayList= brokerItemArrayListTemp;
                    if(IWantToBuyActivity_MyRequirementFragment.getAllBrokertemArrayList.size()>0) {
                        favouriteIdName.addAll(IWantToBuyActivity_MyRequirementFragment.getAllBrokertemArrayList);
                    }
                    for(int k =0; k<favouriteIdName.size(); k++){
                    }
                    Intent intent = new Intent();
                    // The intent carries no extras; the caller gets the selection from the static
                    // field set above, and RESULT_OK only signals that it changed.
                    setResult(RESULT_OK, intent);
                    finish();
                }



            }
        });
    }


    public SelectBrokerActivity() {

    }

    public static SelectBrokerActivity getInstance() {
        return selectBrokerActivity;
    }

    private void brokerList() {
        // The user cannot dismiss the dialog; the response branches and the error listener close
        // it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        // The request body is a JSON object with a single user_id key.
        params.put(getResources().getString(R.string.user_id), userId);

                // POSTs to the base URL resource joined with the brokerList path resource.
                JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.brokerList), new JSONObject(params), new Response.Listener<JSONObject>() {

            public void onResponse(JSONObject response) {

                try {
                    // A status of 400 shows the empty view, and 422 shows the server message,
                    // closes this screen and opens LoginActivity. Only 200 goes on to parse the
                    // data array.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // If the data key is missing, getJSONArray throws JSONException and the
                        // catch block below shows the empty view.
                        JSONArray jsonArray = response.getJSONArray(Constant.data);

                        if (jsonArray.length() > 0) {
                            // The lists are cleared before refilling so that a repeated response
                            // does not duplicate rows or selections.
                            commodityId.clear();
                            commodityName.clear();
                            favouriteIdName.clear();
                            brokerItemArrayList.clear();
                            brokerItemArrayListTemp.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String id = jsonObject.getString(Constant.user_id);
                                String name = jsonObject.getString(Constant.fullName);
                                String image = jsonObject.getString(Constant.profile_image);
                                String location = jsonObject.getString(Constant.location);
                                String company = jsonObject.getString(Constant.company);
                                String mobile = jsonObject.getString(Constant.mobile);
                                // Every row starts unchecked with "0"; the loop below flips
                                // matches to "1".
                                brokerItemArrayList.add(new GetAllBrokertem(id, name, image,location,company,mobile,"0"));

                            }
                            // Mark brokers that were already selected before
                            for (int i =0; i<brokerItemArrayList.size(); i++){
                                for (int k = 0; k<IWantToBuyActivity_MyRequirementFragment.getAllBrokertemArrayList.size(); k++){
                                    // Ids are compared case-insensitively, and each match adds the
                                    // same row object to both selection lists. Example: earlier
                                    // selection A and C, server returns A, B, C; then A and C are
                                    // checked, the temp list is [A, C] and selectedCount is 2.
                                    if (brokerItemArrayList.get(i).getId().equalsIgnoreCase(IWantToBuyActivity_MyRequirementFragment.getAllBrokertemArrayList.get(k).getId())){
                                        brokerItemArrayList.get(i).setIsChecked("1");
                                        favouriteIdName.add(brokerItemArrayList.get(i));
                                        brokerItemArrayListTemp.add(brokerItemArrayList.get(i));
                                        selectedCount++;
                                    }
                                }

                            }
                            mRecyclerView.setEnabled(false);
                            // The adapter gets the full row list plus the count of pre-checked
                            // rows.
                            addSelectBrokerAdapter = new AddSelectBrokerAdapter(getApplicationContext(), brokerItemArrayList,selectedCount);
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            mRecyclerView.setLayoutManager(linearLayoutManager);
                            mRecyclerView.setAdapter(addSelectBrokerAdapter);
                            mRecyclerView.setEnabled(true);

                            commodityName.add(name_);
                            commodityId.add(id);



                        } else {
                            // A 200 status with an empty data array shows the same no-records view
                            // as status 400.
                            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }

                    }
                } catch (JSONException je) {
                    // A malformed response closes the dialog and shows the empty view.
                    progressDialog.dismiss();
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        },
             new Response.ErrorListener() {
                 @Override
                 public void onErrorResponse(VolleyError error) {
                     // A toast appears only when there is no network response and the error's
                     // exact class is NoConnectionError or TimeoutError; both show the timeout
                     // message, and other errors close the dialog silently.
                     progressDialog.dismiss();
                     if (error.networkResponse == null) {
                         if (error.getClass().equals(NoConnectionError.class)) {
                             Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                     Toast.LENGTH_LONG).show();
                         } else if (error.getClass().equals(TimeoutError.class)) {
                             Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                     Toast.LENGTH_LONG).show();
                         }
                     }
                 }
             }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        };
        // Uses the app's socket timeout with Volley's default retry count and backoff multiplier.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued through AppController under the tag "brokerList".
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "brokerList");
    }


    @Override
    public void checkboxFavouriteAdded(String isChecked, String id, String name) {
        if (!isChecked.equalsIgnoreCase("1")) {
            for (int i = 0; i < favouriteIdName.size(); i++) {
                if (favouriteIdName.get(i).getId().equalsIgnoreCase(id)) {
                    if (brokerItemArrayListTemp.size()>0) {
                        brokerItemArrayListTemp.remove(i);

                    }
                    break;
                }
            }
            favouriteIdName.clear();
            favouriteIdName.addAll(brokerItemArrayListTemp);
        } else {
            // Rows added here have empty image, location, company, mobile and checked fields,
            // unlike the server rows.
            favouriteIdName.add(new GetAllBrokertem(id, name, "","","","",""));
            brokerItemArrayListTemp.add(new GetAllBrokertem(id, name, "","","","",""));
            for (int k = 0; k< brokerItemArrayListTemp.size(); k++){
            }
        }

        for (int j =0; j<favouriteIdName.size(); j++){
        }

        for (int i =0; i<brokerItemArrayListTemp.size(); i++){
        }
    }

    /**
     * Must run after setContentView and before brokerList, whose callbacks use these views.
     */
    public void findViewByids() {


        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        button_add_complete_profile = (Button) findViewById(R.id.button_add_complete_profile);
        fragment_feeds_linearlayout_no_records_found= findViewById(R.id.fragment_feeds_linearlayout_no_records_found);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes the screen without setting a result; the item is
            // still passed to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
       // Finishing without setResult gives the caller RESULT_CANCELED, and the fragment's static
       // list is not reassigned.
       super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Each static reference is cleared only if it still points here, so a newer instance's
        // registration is not wiped when an older one is destroyed.
        if (selectBrokerActivity == this) {
            selectBrokerActivity = null;
        }
        if (AddSelectBrokerAdapter.myInterfaceFavouriteAdded == this) {
            AddSelectBrokerAdapter.myInterfaceFavouriteAdded = null;
        }
        super.onDestroy();
    }
}
