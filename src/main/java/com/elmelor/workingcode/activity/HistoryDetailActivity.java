/*
 * Shows one month's history entries in a two-column grid. It takes the year, month and month label
 * from the launching intent, and the user id, token and language from default shared preferences.
 * onCreate reads the intent and preferences before building the views, so the subtitle and request
 * parameters are ready. getDataFromAPI then checks connectivity and either posts a JSON request to
 * MarketNPrice/getUserHistory or shows the retry view. The asynchronous callback uses
 * setLayoutVisibility to pick one of four areas (list, retry, no-record message or banner),
 * depending on HTTP success, the body's status and its isPremium flag.
 */
package com.elmelor.workingcode.activity;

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

public class HistoryDetailActivity extends AppCompatActivity {
    private static final String TAG = HistoryDetailActivity.class.getSimpleName();

    private InternetConnection internetConnection = new InternetConnection();
    private LinearLayout mLlHistoryBanner, mLlNoRecordDetail;
    private RecyclerView mRvHistoryDetail;
    private RelativeLayout mRlImgRetryHistoryDetail;
    private ImageView mIvHistoryDetailBackArrow, mIvBanner;
    /**
     * Year and month go into the request body and the month label becomes the subtitle; each stays
     * null when its intent extra is absent. Id, token and language come from preferences and
     * default to an empty string.
     */
    private String mUserId, mUserToken, mYear, mMonth, mMonthYear, mLanguage;
    private SharedPreferences mSharedPreferences;
    /**
     * Replaced by each 200 response whose isPremium is "1"; it is the same list handed to the
     * adapter.
     */
    private List<UserHistoryModel.HistoryHomeData> mHistoryDetailList;
    private Retrofit mRetrofit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_home);

        // Extras must be read before initView, which shows mMonthYear. Preferences must be read
        // before the request, whose parameters use the id and token. Views must be found before
        // listeners are attached and before the first setLayoutVisibility call.
        getDataFromIntents();
        getDataFromSharedPreferences();
        initView();
        setListeners();

        /*Get the data from the API*/
        getDataFromAPI();
    }

    private void getDataFromAPI() {
        // Without a network no request is made and the retry view is shown; tapping it calls this
        // method again, which repeats the connectivity check.
        if (internetConnection.isNetworkAvailable(HistoryDetailActivity.this)) {
            // The list is shown up front, so if the callback later changes nothing (a null body or
            // a 401 status) the list stays visible.
            setLayoutVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            userHistoryDetailPageApi();

        } else {
            setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
            Utility.showImageRetry(mRlImgRetryHistoryDetail, mLanguage, HistoryDetailActivity.this);
        }
    }

    /**
     * Sets the four areas in the order list, retry, no-record, banner. Every call in this class
     * passes VISIBLE for just one of them; for example, (GONE, GONE, VISIBLE, GONE) shows only the
     * no-record message.
     */
    private void setLayoutVisibility(int recyclerViewVisibility, int buttonRetryVisibility, int noRecordVisibility, int bannerVisibility) {
        mRvHistoryDetail.setVisibility(recyclerViewVisibility);
        mRlImgRetryHistoryDetail.setVisibility(buttonRetryVisibility);
        mLlNoRecordDetail.setVisibility(noRecordVisibility);
        mLlHistoryBanner.setVisibility(bannerVisibility);
    }

    private void getDataFromIntents() {

        // Each extra is read only when present, so a missing one leaves its field null.
        if (getIntent().hasExtra("year")) {
            mYear = getIntent().getStringExtra("year");
        }
        if (getIntent().hasExtra("month")) {
            mMonth = getIntent().getStringExtra("month");
        }
        if (getIntent().hasExtra("month_year")) {
            mMonthYear = getIntent().getStringExtra("month_year");
        }

    }


    private void userHistoryDetailPageApi() {
        // The progress bar is hidden again at the end of onResponse, in onFailure, and in the
        // outer catch for errors raised while building the call.
        Utility.showProgressBar(this);
        try {
            mRetrofit = ApiClient.getClient();
            Map<String, String> jsonParams = putParams();
            // The parameter map is turned into a JSON object string and sent as the body with a
            // UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    (new JSONObject(jsonParams)).toString());
            IRequestForUserHistory.IHistoryDetailResponse iHistoryDetailResponse = mRetrofit.create(IRequestForUserHistory.IHistoryDetailResponse.class);
            Call<UserHistoryModel> responseCall = iHistoryDetailResponse.getHistoryDetailData("MarketNPrice/getUserHistory", "application/json", body);
            // enqueue runs the call asynchronously, so this method returns at once and the views
            // change only inside the callbacks.
            responseCall.enqueue(new retrofit2.Callback<UserHistoryModel>() {
                @Override
                public void onResponse(@NonNull Call<UserHistoryModel> call, @NonNull Response<UserHistoryModel> response) {
                    if (response.isSuccessful()) {
                        {
                            if (response.body() != null) {
                                try {
                                    // getStatus is converted with String.valueOf so it can be
                                    // matched case-insensitively against the string constants.
                                    String status = String.valueOf(response.body().getStatus());
                                    if (status.equalsIgnoreCase(Constant.status_200)) {
                                        // Only an isPremium value of "1" leads to the list; any
                                        // other value shows the banner in place of the list.
                                        if (response.body().getIsPremium().equalsIgnoreCase("1")) {
                                            mHistoryDetailList = response.body().getData();
                                            // An empty data list shows the no-record message
                                            // rather than an empty grid.
                                            if (mHistoryDetailList.size() > 0) {
                                                setRecyclerView(mHistoryDetailList);
                                            } else {
                                                setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                            }
                                        } else {
                                            setLayoutVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
                                            setNonPremiumBanner();
                                        }
                                    } else if (status.equalsIgnoreCase(Constant.status_400)) {
                                        setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                        Utility.showToast(HistoryDetailActivity.this, getResources().getString(R.string.some_error));
                                    } else if (status.equalsIgnoreCase(Constant.status_401)) {
                                        // A 401 status leaves the visibility as it was and hands
                                        // off to the shared dialog helper.
                                        Utility.error401Dialog(HistoryDetailActivity.this);
                                    } else {
                                        // An unmatched status shows the no-record message without
                                        // a toast.
                                        setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the body, such as a null
                                    // isPremium or data list, falls back to the no-record view.
                                    setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                                    Utility.hideProgressBar();
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        Utility.showToast(HistoryDetailActivity.this, getResources().getString(R.string.some_error));
                    }
                    // Runs after every branch above, including a null body, even when the catch
                    // block has already hidden the bar.
                    Utility.hideProgressBar();
                }

                @Override
                public void onFailure(@NonNull Call<UserHistoryModel> call, @NonNull Throwable t) {

                    // A transport failure such as a timeout offers retry, as the offline path
                    // does, rather than the no-record message.
                    setLayoutVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    Utility.showImageRetry(mRlImgRetryHistoryDetail, mLanguage, HistoryDetailActivity.this);
                    Utility.hideProgressBar();
                    Utility.showToast(HistoryDetailActivity.this, getResources().getString(R.string.timeout_error));
                }
            });
        } catch (Exception e) {
            // No callback will run when building the client or body throws, so the progress bar
            // must be hidden here.
            setLayoutVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
            Utility.hideProgressBar();
            Log.d(TAG, e.toString());
        }

    }

    /*Put the API parameters*/
    private Map<String, String> putParams() {
        final Map<String, String> params = new HashMap<>();

        // The user id, year and month keys come from string resources, while the token key is a
        // literal.
        params.put(getResources().getString(R.string.user_id), mUserId);
        params.put("token", mUserToken);
        params.put(getResources().getString(R.string.key_year), mYear);
        params.put(getResources().getString(R.string.key_month), mMonth);
        // Only the keys are logged so the token stays out of the log
        Log.d(TAG, params.keySet().toString());
        return params;
    }

    private void getDataFromSharedPreferences() {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mUserId = mSharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        mUserToken = mSharedPreferences.getString("token", "");
        mLanguage = mSharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }

    private void setListeners() {

        // The back arrow behaves like the system back button.
        mIvHistoryDetailBackArrow.setOnClickListener(view -> HistoryDetailActivity.this.onBackPressed());

        mRlImgRetryHistoryDetail.setOnClickListener(view -> getDataFromAPI());

    }

    private void setRecyclerView(List<UserHistoryModel.HistoryHomeData> detailList) {
        // Two columns, scrolling vertically, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseContext(), 2, GridLayoutManager.VERTICAL, false);
        mRvHistoryDetail.setLayoutManager(layoutManager);
        // Passes false as the adapter's third argument and registers no item click listener here.
        HistoryHomeAdapter adapter = new HistoryHomeAdapter(HistoryDetailActivity.this, detailList, false);
        mRvHistoryDetail.setAdapter(adapter);
    }

    private void initView() {
        TextViewRoboto mTvHistoryDetailActionBarTitle = findViewById(R.id.tv_history_home_actionbar_title);
        TextViewRoboto mTvHistoryDetailActionBarSubTitle = findViewById(R.id.tv_history_home_actionbar_sub_title);
        mLlNoRecordDetail = findViewById(R.id.ll_no_record);
        mRlImgRetryHistoryDetail = findViewById(R.id.rl_img_retry_history);
        mIvHistoryDetailBackArrow = findViewById(R.id.iv_history_home_back_arrow);
        mRvHistoryDetail = findViewById(R.id.rv_history_home);
        mLlHistoryBanner = findViewById(R.id.ll_history_banner);
        mIvBanner = findViewById(R.id.iv_banner);

        mTvHistoryDetailActionBarTitle.setText(getResources().getString(R.string.history_page_title));
        // The subtitle is the month label passed in by the caller.
        mTvHistoryDetailActionBarSubTitle.setText(mMonthYear);
    }

    private void setNonPremiumBanner() {
        // Any language other than "en", including the empty default, loads the other banner
        // drawable.
        if (mLanguage.equalsIgnoreCase("en")) {
            Picasso.with(this).load(R.drawable.ic_history_eng).into(mIvBanner);
        } else {
            Picasso.with(this).load(R.drawable.ic_history_hin).into(mIvBanner);
        }
    }
}
