/*
 * Lists the months for which the user has history in a two-column grid, and opens
 * HistoryDetailActivity for a tapped month. onCreate reads the user id, token and language from
 * default shared preferences, binds the views and listeners, and then calls getDataFromAPI. That
 * method either posts the id and token as JSON to MarketNPrice/getUserPremiumDate or shows the
 * retry view when offline. The callback uses setLayoutVisibility to choose the list, no-record
 * message, banner or retry view. The fetched list is kept in a field so onItemClick can turn a
 * grid position into the month, year and month-label extras that the detail screen reads.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.interfaces.IClickListener;
import com.elmelor.interfaces.IRequestForUserHistory;
import com.elmelor.model.UserHistoryModel;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RobotoBold.TextViewRoboto;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.adapter.HistoryHomeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements IClickListener so the adapter built in setRecyclerView can report taps back to
 * onItemClick.
 */
public class HistoryHomeActivity extends AppCompatActivity implements IClickListener {


    private static final String TAG = HistoryHomeActivity.class.getSimpleName();
    private InternetConnection internetConnection = new InternetConnection();

    private ImageView mIvHistoryHomeBackArrow, mIvBanner;
    private RecyclerView mRvHistoryHome;
    private RelativeLayout mRlRetryHistoryHome;
    private SharedPreferences mSharedPreferences;
    /**
     * Each value defaults to an empty string when missing from preferences.
     */
    private String mUserId, mUserToken, mLanguage;
    private LinearLayout mLlNoRecord, mLlHistoryBanner;

    private Retrofit retrofit;
    /**
     * Set only by a 200 response whose isPremium is "1". onItemClick indexes into it, and it is
     * the same list given to the adapter, so adapter positions match its indexes.
     */
    private List<UserHistoryModel.HistoryHomeData> mHistoryHomeList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_home);
        // Preferences come first because the request parameters and banner choice use them. Views
        // are found before listeners are set and before getDataFromAPI changes their visibility.
        getDataFromSharedPreferences();
        initView();
        setListeners();
        getDataFromAPI();
    }


    private void getDataFromAPI() {
        // Offline, no request is made and the retry view is shown; tapping it re-runs this check.
        if (internetConnection.isNetworkAvailable(HistoryHomeActivity.this)) {
            // The list is shown before the request, so if the callback changes nothing (a null
            // body or a 401 status) the list stays visible.
            setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            userHistoryHomePageApi();

        } else {
            setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
            Utility.showImageRetry(mRlRetryHistoryHome, mLanguage, HistoryHomeActivity.this);
        }
    }

    /**
     * Order is list, retry, no-record, banner. Each call in this class makes just one of them
     * VISIBLE.
     */
    private void setLayoutVisibility(int recyclerViewVisibility, int buttonRetryVisibility, int noRecordVisibility, int bannerVisibility) {
        mRvHistoryHome.setVisibility(recyclerViewVisibility);
        mRlRetryHistoryHome.setVisibility(buttonRetryVisibility);
        mLlNoRecord.setVisibility(noRecordVisibility);
        mLlHistoryBanner.setVisibility(bannerVisibility);
    }

    private void getDataFromSharedPreferences() {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mUserId = mSharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        mUserToken = mSharedPreferences.getString("token", "");
        mLanguage = mSharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }


    private void userHistoryHomePageApi() {
        // The progress bar is hidden at the end of onResponse, in onFailure, and in the outer
        // catch.
        Utility.showProgressBar(this);
        try {
            retrofit = ApiClient.getClient();
            Map<String, String> jsonParams = putParams();
            // The id and token map is serialized into a JSON object string and sent as a UTF-8
            // JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    (new JSONObject(jsonParams)).toString());
            IRequestForUserHistory.IHistoryHomeResponse iHistoryHomeResponse = retrofit.create(IRequestForUserHistory.IHistoryHomeResponse.class);
            Call<UserHistoryModel> responseCall = iHistoryHomeResponse.getHistoryHomeData("MarketNPrice/getUserPremiumDate",
                    "application/json", body);
            // The call runs asynchronously, so all view updates happen in the callbacks below.
            responseCall.enqueue(new retrofit2.Callback<UserHistoryModel>() {
                @Override
                public void onResponse(@NonNull Call<UserHistoryModel> call, @NonNull Response<UserHistoryModel> response) {
                    if (response.isSuccessful()) {
                        {
                            if (response.body() != null) {
                                try {
                                    // getStatus is converted to a string and matched
                                    // case-insensitively against the status constants.
                                    String status = String.valueOf(response.body().getStatus());
                                    if (status.equalsIgnoreCase(Constant.status_200)) {
                                        // Only "1" shows the month list; any other isPremium value
                                        // shows the purchase banner instead.
                                        if (response.body().getIsPremium().equalsIgnoreCase("1")) {
                                            mHistoryHomeList = response.body().getData();
                                            // An empty list shows the no-record message instead of
                                            // an empty grid.
                                            if (mHistoryHomeList.size() > 0) {
                                                setRecyclerView(mHistoryHomeList);
                                            } else {
                                                setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                            }
                                        } else {
                                            setLayoutVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                                            setNonPremiumBanner();
                                        }
                                    } else if (status.equalsIgnoreCase(Constant.status_400)) {
                                        setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                        Utility.showToast(HistoryHomeActivity.this, getResources().getString(R.string.some_error));
                                    } else if (status.equalsIgnoreCase(Constant.status_401)) {
                                        // For 401 the visibility is left unchanged and the shared
                                        // dialog helper takes over.
                                        Utility.error401Dialog(HistoryHomeActivity.this);
                                    } else {
                                        // Unlike the detail screen, an unmatched status also shows
                                        // the error toast.
                                        setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                        Utility.showToast(HistoryHomeActivity.this, getResources().getString(R.string.some_error));
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the body, for example a null
                                    // isPremium or data list, falls back to the no-record view.
                                    setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                    Utility.hideProgressBar();
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        Utility.showToast(HistoryHomeActivity.this, getResources().getString(R.string.some_error));
                    }
                    // Runs after every branch, including a null body, even when the catch above
                    // already hid the bar.
                    Utility.hideProgressBar();
                }

                @Override
                public void onFailure(@NonNull Call<UserHistoryModel> call, @NonNull Throwable t) {

                    // Wrapped so that an exception from the retry or toast helpers still hides the
                    // progress bar.
                    try {
                        setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);

                        Utility.showImageRetry(mRlRetryHistoryHome, mLanguage, HistoryHomeActivity.this);
                        Utility.showToast(HistoryHomeActivity.this, getString(R.string.timeout_error));
                        Utility.hideProgressBar();
                    } catch (Exception e) {
                        Utility.hideProgressBar();
                        Log.d(TAG, e.toString());
                    }
                }
            });
        } catch (Exception e) {
            // When building the client or request throws, no callback runs, so the bar is hidden
            // here.
            setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
            Utility.hideProgressBar();
            Log.d(TAG, e.toString());
        }

    }

    /*Set the banner if there is no purchase/subscription available*/
    private void setNonPremiumBanner() {
        if (mLanguage.equalsIgnoreCase("en")) {
            Picasso.with(this).load(R.drawable.ic_history_eng).into(mIvBanner);
        } else {
            Picasso.with(this).load(R.drawable.ic_history_hin).into(mIvBanner);
        }
    }

    private Map<String, String> putParams() {
        // Only the user id and token are sent; the month list does not depend on a year or month.
        Map<String, String> params = new HashMap<>();

        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put("token", mUserToken);
        // Only the keys are logged so the token stays out of the log
        Log.d(TAG, params.keySet().toString());
        return params;
    }

    private void setListeners() {
        mIvHistoryHomeBackArrow.setOnClickListener(v -> HistoryHomeActivity.this.onBackPressed());
        mRlRetryHistoryHome.setOnClickListener(v -> getDataFromAPI());
    }

    private void setRecyclerView(List<UserHistoryModel.HistoryHomeData> historyHomeList) {
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 2, GridLayoutManager.VERTICAL, false);
        mRvHistoryHome.setLayoutManager(layoutManager);
        // Passes true as the third argument. This screen registers itself as the listener, so taps
        // reach onItemClick.
        HistoryHomeAdapter adapter = new HistoryHomeAdapter(HistoryHomeActivity.this, historyHomeList, true);
        mRvHistoryHome.setAdapter(adapter);
        adapter.setmListener(this);
    }

    private void initView() {
        TextViewRoboto mTvHistoryHomeActionBarTitle, mTvHistoryHomeActionBarSubTitle;
        mTvHistoryHomeActionBarTitle = findViewById(R.id.tv_history_home_actionbar_title);
        mTvHistoryHomeActionBarSubTitle = findViewById(R.id.tv_history_home_actionbar_sub_title);
        mIvHistoryHomeBackArrow = findViewById(R.id.iv_history_home_back_arrow);
        mRvHistoryHome = findViewById(R.id.rv_history_home);
        mLlNoRecord = findViewById(R.id.ll_no_record);
        mRlRetryHistoryHome = findViewById(R.id.rl_img_retry_history);
        mLlHistoryBanner = findViewById(R.id.ll_history_banner);
        mIvBanner = findViewById(R.id.iv_banner);

        //set title
        mTvHistoryHomeActionBarTitle.setText(getResources().getString(R.string.history_page_title));
        // The subtitle is a fixed string resource, whereas the detail screen shows the tapped
        // month's label.
        mTvHistoryHomeActionBarSubTitle.setText(getResources().getString(R.string.history_page_sub_title));

    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(HistoryHomeActivity.this, HistoryDetailActivity.class);
        // Tapping position 0 sends the first entry's month, year and month label under the keys
        // "month", "year" and "month_year". These match the keys HistoryDetailActivity checks with
        // hasExtra.
        intent.putExtra("month", mHistoryHomeList.get(position).getMonth());
        intent.putExtra("year", mHistoryHomeList.get(position).getYear());
        intent.putExtra("month_year", mHistoryHomeList.get(position).getMonthyear());
        startActivity(intent);
    }


}
