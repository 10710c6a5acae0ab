/*
 * Shows a list of business listings that is cached in a local database and refreshed by a POST
 * request to the "Master/getBusinessList" endpoint. On creation the fragment reads the user id,
 * token and language from default shared preferences. On a first run it loads from the network
 * behind a progress bar; otherwise it shows the cached rows at once and refreshes quietly. The
 * response callback compares a stored "utility_products_updated_at" value with the server's to
 * decide whether to rebuild the table, and it switches among three views (no-records panel, retry
 * panel, list) through setVisibility. Pull-to-refresh and taps on the retry panel send the same
 * request again.
 */
package com.elmelor.workingcode.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.databasehelper.DBManagerForUtility;
import com.elmelor.interfaces.RequestForBusinessListing;
import com.elmelor.model.BusinessUtility.BusinessListingHomePage.UtilityFragmentData;
import com.elmelor.model.BusinessUtility.BusinessListingHomePage.UtilityFragmentResponce;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.adapter.UtilityLayoutsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UtilityFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    private static final String TAG = UtilityFragment.class.getSimpleName();

    /**
     * Holds the rows read back from the database after a timestamp-driven rebuild; the response
     * callback reassigns it.
     */
    private ArrayList<UtilityFragmentData> data=new ArrayList<>();
    private Context mContext;
    private SwipeRefreshLayout srlUtilityHome;
    private MenuItem menuItem;
    private RecyclerView mRvBusinessListingLayouts;
    private LinearLayout mLlBusinessListingNoRecordsFound;
    /**
     * Default shared preferences that hold the flags "select_tab_utility" and
     * "select_tab_utility_language_selection" and the value "utility_products_updated_at" across
     * sessions. It is assigned in onCreateView before any request starts, so the callbacks can use
     * it.
     */
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Cached rows read once in onCreateView; they are shown only when an earlier request has
     * already succeeded.
     */
    private ArrayList<UtilityFragmentData> utilityFragmentDataArrayList;
    private DBManagerForUtility dbManagerForUtility;
    private InternetConnection internetConnection=new InternetConnection();
    private RelativeLayout rlRetryUtilityHome;
    /**
     * Read from shared preferences. userId and userToken go into the request body, and language is
     * passed to the retry-image helper; each is "" when nothing was saved.
     */
    private String language,userId,userToken;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_utility, container, false);
        setHasOptionsMenu(true);
        initView(view);
        enableScreenShot();
        getDataFromSharedPreference();

        // The database manager must exist before getBusinessListingData runs, because the response
        // callback deletes and refills its table.
        dbManagerForUtility=new DBManagerForUtility(getContext());
        sharedPreferencesRemember= PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Stays "" until a request returns status 200, when the callback writes "first_utility";
        // it therefore marks whether a usable cache exists.
        String select_tab_utility=sharedPreferencesRemember.getString("select_tab_utility","");

        // Read before branching so the cached rows can be shown without waiting for the network.
        utilityFragmentDataArrayList=dbManagerForUtility.fetch();
        // No successful load yet: fetch with a blocking progress bar, or show the retry panel when
        // offline.
        if (select_tab_utility.equalsIgnoreCase("")){

            if (internetConnection.isNetworkAvailable(mContext)){
                getBusinessListingData(true);
            }else {
                Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                setVisibility(View.GONE,View.VISIBLE,View.GONE);
                Utility.showImageRetry(rlRetryUtilityHome,language,mContext);
            }
        }else {
            // The cache is already filled, so it is shown at once and refreshed in the background
            // without the progress bar; when offline the cached list simply stays.
            setRecyclerView(utilityFragmentDataArrayList);
            if (internetConnection.isNetworkAvailable(mContext)){
                getBusinessListingData(false);
            }else {
                utilityFragmentDataArrayList.size();
                Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        }

        // The retry panel is the only view wired to onClick, which is why onClick does not check
        // which view was tapped.
        rlRetryUtilityHome.setOnClickListener(this);
        return view;
    }

    private void enableScreenShot() {
        if (getActivity()!=null)
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void getDataFromSharedPreference() {
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(getActivity());
        userId=sharedPreferences.getString(Constant.sharedPreferenceLoginUserID,"");
        language=sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage,"");
        userToken=sharedPreferences.getString("token","");
    }

    /**
     * isFirstTime controls only the progress bar: when true, the bar is shown here and hidden at
     * the end of onResponse or in onFailure. Refreshes pass false, so the swipe spinner is their
     * only indicator.
     */
    private void getBusinessListingData(boolean isFirstTime) {
        // Hides the retry panel while the request is in flight.
        rlRetryUtilityHome.setVisibility(View.GONE);
      if (isFirstTime) {
          Utility.showProgressBar(getActivity());
      }
        Log.d(TAG, "FirstTIme");
        Retrofit retrofit = ApiClient.getClient();
        Map<String, Object> jsonParams = putParams();
        // The body is the two-entry map from putParams, serialized as one JSON object.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(jsonParams).toString());
        RequestForBusinessListing.AllBusinessListingDataHome requestForProductListing = retrofit.create(RequestForBusinessListing.AllBusinessListingDataHome.class);
        Call<UtilityFragmentResponce> responceCall = requestForProductListing.getAllBusinessListingData("Master/getBusinessList", "application/json", body);
        responceCall.enqueue(new Callback<UtilityFragmentResponce>() {
            @Override
            public void onResponse(@NonNull Call<UtilityFragmentResponce> call, @NonNull Response<UtilityFragmentResponce> response) {

                try {
                    // Stops the swipe spinner whatever the outcome, since onRefresh turns it on.
                    srlUtilityHome.setRefreshing(false);
                    System.out.print("Business Listing Response--->>" + response.body());
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The status is compared as a string against Constant values; a code
                            // other than 200, 400, 401 or 422 leaves every view as it was.
                            String status = String.valueOf(response.body().getStatus());
                            if (status.equalsIgnoreCase(Constant.status_200)) {
                                // Marks the cache as usable so the next onCreateView shows the
                                // stored rows first.
                                sharedPreferencesRemember.edit().putString("select_tab_utility","first_utility").apply();
                                setVisibility(View.GONE,View.GONE,View.VISIBLE);
                                // Status 200 with an empty data list shows the no-records panel
                                // and leaves the stored table and timestamp untouched.
                                if (response.body().getData().size() > 0) {
                                    final UtilityFragmentResponce responce = response.body();

                                    String responseUpdatedAt = responce.getProducts_updated_at();
                                    String products_updated_at=sharedPreferencesRemember.getString("utility_products_updated_at","");

                                    Utility.setDateFormatDateType(responseUpdatedAt, "yyyy-MM-dd hh:mm:ss");
                                    Utility.setDateFormatDateType(products_updated_at, "yyyy-MM-dd hh:mm:ss");
                                    // This is plain string equality. A stored value of "" (first
                                    // run, or cleared by onFailure) never equals a non-empty
                                    // server value, so the table is rebuilt. When the values
                                    // match, the table is rebuilt only if the language-selection
                                    // flag is set; otherwise the list already on screen stays
                                    // unchanged.
                                    if (!products_updated_at.equals(responseUpdatedAt)) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.data_updating), Toast.LENGTH_SHORT).show();
                                        // Clears the language flag because this rebuild already
                                        // loads fresh data, so the next response with an equal
                                        // timestamp will not rebuild again.
                                        sharedPreferencesRemember.edit().putString("select_tab_utility_language_selection", "").apply();
                                        //After comparing the time If Both are different then update the Tabel
                                        sharedPreferencesRemember.edit().putString("utility_products_updated_at",responce.getProducts_updated_at()).apply();
                                        // Deleting before inserting keeps rows from the previous
                                        // response from staying beside the new ones.
                                        dbManagerForUtility.deleteTable();
                                        saveDataIntoDb(responce.getData());
                                        // Reads back from the database instead of using the
                                        // response list, so the screen shows exactly what was
                                        // stored.
                                        data=dbManagerForUtility.fetch();
                                        if (data != null && data.size() >0) {
                                            setRecyclerView(data);
                                        }
                                        else
                                        setVisibility(View.VISIBLE,View.GONE,View.GONE);
                                    }else if (sharedPreferencesRemember.getString("select_tab_utility_language_selection","").equalsIgnoreCase("language_utility_selection")){
                                        //same as time of db table
                                        sharedPreferencesRemember.edit().putString("select_tab_utility_language_selection", "").apply();
                                        // Reached when the timestamps match but the flag reads
                                        // "language_utility_selection"; the flag is cleared first
                                        // so this reload happens only once.
                                        ArrayList<UtilityFragmentData> responseData = responce.getData();
                                        if (responseData != null && responseData.size() > 0) {
                                            // Empties the table before inserting, like the
                                            // timestamp branch above.
                                            dbManagerForUtility.deleteTable();
                                            saveDataIntoDb(responce.getData());
                                            ArrayList<UtilityFragmentData> fetchData= dbManagerForUtility.fetch();
                                            setRecyclerView(fetchData);
                                        } else {
                                            setVisibility(View.VISIBLE, View.GONE, View.GONE);
                                        }
                                    }
                                } else
                                    setVisibility(View.VISIBLE, View.GONE, View.GONE);

                            } else if (status.equalsIgnoreCase(Constant.status_400)) {
                                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                            } else if (status.equalsIgnoreCase(Constant.status_401)) {
                                Utility.error401Dialog(mContext);
                            } else if (status.equalsIgnoreCase(Constant.status_422)) {
                                // Status 422 opens LoginActivity and finishes the host activity,
                                // so going back does not return to this screen.
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                if (getActivity()!=null)
                                    getActivity().finish();
                                startActivity(intent);

                            }
                        }

                    } else {
                        // A response that is not successful shows the no-records panel and hides
                        // both the list and the retry panel.
                        setVisibility(View.VISIBLE, View.GONE, View.GONE);
                    }
                       // Runs after every status branch, including 400, 401 and 422, so the
                       // progress bar does not stay up after a parsed response; the catch below
                       // also hides it if any step throws.
                       if (isFirstTime) {
                        Utility.hideProgressBar();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utility.hideProgressBar();
                }
            }

            @Override
            public void onFailure(@NonNull Call<UtilityFragmentResponce> call, @NonNull Throwable t) {
                // Clearing the stored timestamp here means the next successful response always
                // rebuilds the table.
                srlUtilityHome.setRefreshing(false);
                //need to blank time by default
                sharedPreferencesRemember.edit().putString("utility_products_updated_at","").apply();

                Toast.makeText(mContext, mContext.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                if (isFirstTime) {
                    Utility.hideProgressBar();
                }

                    // A failed request hides the list and shows the retry panel, even when cached
                    // rows were on screen.
                    setVisibility(View.GONE, View.VISIBLE, View.GONE);
                    Utility.showImageRetry(rlRetryUtilityHome,language,mContext);
            }
        });
    }

    /**
     * The arguments are View visibility constants for the no-records panel, the retry panel and
     * the list, in that order; every call in this class passes VISIBLE for exactly one of them.
     */
    private void setVisibility(int noRecords, int retry, int recyclerView) {
        mLlBusinessListingNoRecordsFound.setVisibility(noRecords);
        rlRetryUtilityHome.setVisibility(retry);
        mRvBusinessListingLayouts.setVisibility(recyclerView);
    }

    /**
     * Both callers empty the table with deleteTable before calling this.
     */
    private void saveDataIntoDb(ArrayList<UtilityFragmentData> data) {
        dbManagerForUtility.insert(data);
    }

    /**
     * The token's JSON key comes from a string resource, so this must run while the fragment is
     * attached.
     */
    private Map<String, Object> putParams() {
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("user_id", userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        return jsonParams;
    }

    /**
     * Builds a new layout manager and adapter on each call, replacing any list shown before. It
     * does not change visibility, so callers set that separately.
     */
    private void setRecyclerView(ArrayList<UtilityFragmentData> data) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvBusinessListingLayouts.setLayoutManager(layoutManager);
        UtilityLayoutsAdapter adapter = new UtilityLayoutsAdapter(getActivity(), data);
        mRvBusinessListingLayouts.setAdapter(adapter);

    }

    /**
     * Must run before any other method here touches the views. It also registers this fragment as
     * the swipe listener, which is what calls onRefresh.
     */
    private void initView(View view) {
        srlUtilityHome = view.findViewById(R.id.srl_utility_home);
        mRvBusinessListingLayouts = view.findViewById(R.id.rv_business_listing_layouts);
        mLlBusinessListingNoRecordsFound = view.findViewById(R.id.ll__business_listing_no_records_found);
        rlRetryUtilityHome=view.findViewById(R.id.rl_retry_utility_home);
        srlUtilityHome.setOnRefreshListener(this);
    }

    /**
     * Keeps the context for toasts, network checks and the response callbacks, which use it
     * instead of getContext().
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Clears any items already in the menu before inflating, so only the call action shows;
     * setHasOptionsMenu in onCreateView enables this callback.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.banner_details_call, menu);
        menuItem = menu.findItem(R.id.action_call);
        menuItem.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The call action dials a number held in a string resource; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_call) {
            Utility.dialContact(mContext, mContext.getResources().getString(R.string.call_tfs));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Pull-to-refresh. With a network the list reloads without the progress bar; without one the
     * spinner is stopped at once, because no callback will run to stop it.
     */
    @Override
    public void onRefresh() {
        if (internetConnection.isNetworkAvailable(mContext)){
            srlUtilityHome.setRefreshing(true);
            getBusinessListingData(false);
        }else {
            srlUtilityHome.setRefreshing(false);
            Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Retry tap. It reloads with the progress bar, as on a first load, or keeps the retry panel
     * showing when still offline.
     */
    @Override
    public void onClick(View v) {
        if (internetConnection.isNetworkAvailable(mContext)){
            getBusinessListingData(true);
        }else {
            Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            setVisibility(View.GONE,View.VISIBLE,View.GONE);
            Utility.showImageRetry(rlRetryUtilityHome,language,mContext);
        }
    }
}
