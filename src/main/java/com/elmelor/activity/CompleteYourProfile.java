/*
 * Lets a user pick favourite commodities and saves them. On creation it reads the stored user ID
 * and role, POSTs for the commodity list with Volley, and shows the result in a RecyclerView
 * through CompleteProfileAdapter. The adapter reports each checkbox toggle back through a static
 * listener field, and the ticked IDs collect in favouriteIdName. The button sends those IDs,
 * joined by commas, to the add-to-favourite endpoint; on success it stores a preference flag and
 * opens a screen chosen by role. onCreate sets the static instance and the adapter listener, and
 * onDestroy clears them. Back press wipes the stored login data.
 */
package com.elmelor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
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
import com.elmelor.adapter.CompleteProfileAdapter;
import com.elmelor.model.trader.GetAllCommodityItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter's callback interface so that the adapter can report checkbox toggles
 * straight to this screen.
 */
public class CompleteYourProfile extends ParentActivity implements CompleteProfileAdapter.MyInterfaceFavouriteAdded {

    private CompleteProfileAdapter completeProfileAdapter;
    private InternetConnection internetConnection = new InternetConnection();
    private RecyclerView mRecyclerView;
    /**
     * Rebuilt as a new list on each successful commodity response and handed to a new adapter.
     */
    private ArrayList<GetAllCommodityItem> getcommodityItemArrayList;
    public static CompleteYourProfile completeYourProfile;
    private ArrayList<String> commodityName = new ArrayList<>();
    private ArrayList<String> commodityId = new ArrayList<>();
    /**
     * IDs of the currently ticked commodities, in tick order; they change only through
     * checkboxFavouriteAdded and are read when the button is pressed.
     */
    private ArrayList<String> favouriteIdName = new ArrayList<>();
    /**
     * These are fields rather than loop locals, so after parsing they hold the id and name of the
     * last item in the data array.
     */
    String id, name_;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferencesRemember;
    String userId = "";
    /**
     * Read from preferences inside getAllCommidity and sent with the favourite request, so it is
     * only set once that method has run.
     */
    private String userToken;
    String role = "";
    private TextView button_add_complete_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_your_profile);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.fav_commodity));
        setStatusBar();

        //IntializeView
        findViewByids();
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        // Static reference read through getInstance(); it is null until onCreate runs and after onDestroy.
        completeYourProfile = this;
        CompleteYourProfile.getInstance();
        // Registers this activity as the adapter's static listener; onDestroy unregisters it only
        // if it still points here.
        CompleteProfileAdapter.myInterfaceFavouriteAdded = CompleteYourProfile.this;

        // Without a network at start the list is never requested, so the screen stays empty until
        // it is opened again.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getAllCommidity();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        button_add_complete_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection never reaches addFavouriteItem, which needs at least one ID
                // to strip the trailing comma.
                if (favouriteIdName.size() > 0) {
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        addFavouriteItem();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_favourite_commodity), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the instance stored in onCreate, or null before that and after its onDestroy.
     */
    public static CompleteYourProfile getInstance() {
        return completeYourProfile;
    }

    //    method to get all commodity
    private void getAllCommidity() {
        // The dialog cannot be cancelled by the user, so it stays up until a response or error
        // branch dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, Object> jsonParams = new HashMap<>();
        // The body holds only the user ID, under the key from the user_id resource; the token read
        // on the next line is not sent with this request.
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        userToken = sharedPreferencesRemember.getString("token", "");
        JsonObjectRequest commodityRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getallcommodity), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status is compared as a string against the Constant codes. A status that
                    // matches none of them only dismisses the progress dialog.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        progressDialog.dismiss();
                        // A 401 status hands off to the shared dialog helper and keeps this screen
                        // open.
                        Utility.error401Dialog(CompleteYourProfile.this);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // A 422 status closes this screen and opens login, so pressing back from
                        // login does not return here.
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        getcommodityItemArrayList = new ArrayList<>();
                        JSONArray jsonResults = response.getJSONArray(Constant.data);
                        // An empty data array builds no new adapter, so whatever adapter was set
                        // before stays on the RecyclerView.
                        if (jsonResults.length() > 0) {
                            commodityId.clear();
                            commodityName.clear();
                            for (int i = 0; i < jsonResults.length(); i++) {
                                JSONObject jsonObject = jsonResults.getJSONObject(i);
                                id = jsonObject.getString(Constant.id);
                                name_ = jsonObject.getString(Constant.cName);
                                String image = jsonObject.getString(Constant.image);
                                String status = jsonObject.getString(Constant.status);
                                // Each item keeps its own per-item status string as given,
                                // separate from the response's top-level status.
                                getcommodityItemArrayList.add(new GetAllCommodityItem(id, name_, image, status));
                            }
                            mRecyclerView.setEnabled(false);
                            // A new adapter and layout manager are made for each response, so a
                            // repeat call replaces the list rather than appending to it.
                            completeProfileAdapter = new CompleteProfileAdapter(getApplicationContext(), getcommodityItemArrayList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            mRecyclerView.setLayoutManager(mLayoutManager);
                            mRecyclerView.setAdapter(completeProfileAdapter);
                            mRecyclerView.setEnabled(true);
                            commodityName.add(name_);
                            commodityId.add(id);
                        }

                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // A toast appears only for failures with no HTTP response whose class is exactly
                // NoConnectionError or TimeoutError, because comparing getClass ignores
                // subclasses. Both cases show the same timeout_error text, and every other error
                // just closes the dialog.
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
                Map<String, String> headers = new HashMap<>();

                return headers;
            }
        };

        // Allows one retry, and the backoff multiplier of 1.0 keeps the same timeout on each
        // attempt.
        commodityRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(commodityRequest, "getAllCommidity");
    }


    //    method to add favourite item through api
    private void addFavouriteItem() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Puts a comma after every ID, e.g. ["3","7"] gives "3,7,", and the substring below cuts
        // the last character to leave "3,7".
        StringBuffer listFav = new StringBuffer();
        String inputString = "";
        for (int i = 0; i < favouriteIdName.size(); i++) {
            listFav.append(favouriteIdName.get(i));
            listFav.append(",");
            inputString = listFav.toString();
        }
        // The list must not be empty, which the click handler ensures; with an empty inputString
        // the end index would be -1 and substring would throw.
        String substring = inputString.substring(0, inputString.length() - 1);
        Log.d("listFav", "" + substring);
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        // This token was loaded in getAllCommidity.
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put(getResources().getString(R.string.commodity_ids), substring);
        JsonObjectRequest addFavouriteRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.addToFavourite), new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Unlike getAllCommidity, this response has no 401 branch, so a 401 status
                    // falls to the final else and only closes the dialog.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // Writes "1" under the my-favourite preference key before leaving;
                        // onBackPressed removes the same key.
                        editor = sharedPreferencesRemember.edit();
                        editor.putString(Constant.sharedPreferencesmyfavourite, "1");
                        editor.apply();
                        // The next screen depends on the stored role string: "5" and "6" go to
                        // MainActivity, and "4", "3" and "2" each open their own activity. Any
                        // other role shows the message but stays on this screen with the dialog
                        // closed.
                        if (role.equalsIgnoreCase("5")) {
                            finish();
                            Intent intent = new Intent(CompleteYourProfile.this, MainActivity.class);
                            startActivity(intent);
                        } else if (role.equalsIgnoreCase("6")) {
                            finish();
                            Intent intent = new Intent(CompleteYourProfile.this, MainActivity.class);
                            startActivity(intent);
                        } else if (role.equalsIgnoreCase("4")) {
                            finish();
                            Intent intent = new Intent(CompleteYourProfile.this, ProcurementActivity.class);
                            startActivity(intent);
                        } else if (role.equalsIgnoreCase("3")) {
                            finish();
                            Intent intent = new Intent(CompleteYourProfile.this, FarmerActivity.class);
                            startActivity(intent);
                        } else if (role.equalsIgnoreCase("2")) {
                            finish();
                            Intent intent = new Intent(CompleteYourProfile.this, LogisticsMainActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                Map<String, String> headers = new HashMap<>();
                // Unlike the commodity request, this one sets an explicit JSON content-type
                // header.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        addFavouriteRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(addFavouriteRequest, "addFavouriteItem");
    }

    /**
     * Must run before onCreate attaches the click listener, since it is what assigns the button
     * field.
     */
    public void findViewByids() {
        mRecyclerView = findViewById(R.id.my_recycler_view);
        button_add_complete_profile = findViewById(R.id.button_add_complete_profile);

    }

    @Override
    public void checkboxFavouriteAdded(String checkbox, String aId) {
        if (checkbox.equalsIgnoreCase("1")) {
            favouriteIdName.add(aId);
        } else {
            favouriteIdName.remove(aId);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears each static reference only if it still points to this instance, so a newer
        // instance that registered meanwhile keeps its registration.
        if (completeYourProfile == this) {
            completeYourProfile = null;
        }
        if (CompleteProfileAdapter.myInterfaceFavouriteAdded == this) {
            CompleteProfileAdapter.myInterfaceFavouriteAdded = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. The lines after it remove the stored user ID,
        // role, password, verified and favourite flags and other profile keys, then open
        // LoginActivity, so no saved login remains.
        super.onBackPressed();
        SharedPreferences.Editor editor = sharedPreferencesRemember.edit();
        editor.remove(Constant.sharedPreferenceLoginUserID);
        editor.remove(Constant.sharedPreferencesfirstName);
        editor.remove(Constant.sharedPreferenceslastName);
        editor.remove(Constant.sharedPreferenceemail);
        editor.remove(Constant.sharedPreferencescompany_name);
        editor.remove(Constant.sharedPreferencesrole);
        editor.remove(Constant.sharedPreferencemobile);
        editor.remove(Constant.sharedPreferencespassword);
        editor.remove(Constant.sharedPreferencesverified);
        editor.remove(Constant.sharedPreferencesmyfavourite);
        editor.remove(Constant.sharedPreferencesprofile_image);
        editor.apply();
        startActivity(new Intent(this, LoginActivity.class));
    }
}
