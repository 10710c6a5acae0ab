/*
 * Shows the detail screen for one futures report: it reads the selected report from the launching
 * intent and the user id, token and premium flag from preferences, then posts them to the detail
 * endpoint and fills the views with the returned figures. onCreate fixes the order: screenshots
 * are blocked, inputs are read, views are bound, a banner ad is loaded only for non-premium users,
 * and the request is sent last because it needs the bound views and the collected parameters. The
 * refresh icon repeats the same request, and the back arrow leaves the screen. Change values are
 * shown as signed "change | percent" pairs, coloured red or green by their sign.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.elmelor.R;
import com.elmelor.model.FutureReportModel.FutureReportDetailData;
import com.elmelor.model.FutureReportModel.FutureReportDetailResponce;
import com.elmelor.model.FutureReportModel.FutureReportList;
import com.elmelor.util.Constant;
import com.elmelor.util.RobotoMedium.TextViewRoboto;
import com.elmelor.util.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FutureReportDetailActivity extends ParentActivity implements View.OnClickListener {

    /**
     * Log tag for every message this screen writes.
     */
    private static final String TAG = FutureReportDetailActivity.class.getSimpleName();
    TextView tvDetailLastCloseChange;
    TextView tvDetailLastCloseTime;
    TextView tvDetailOpenRateChange;
    TextView tvDetailVolume;
    TextView tvDetailVolumeChange;
    TextView tvDetailVolumeTime;
    TextView tvRangeTime;
    TextView tvDetailOpenInterestPrice;
    TextView tvDetailOpenInterestTime;
    TextView tvDetailOpenInterestChange;
    TextViewRoboto tvFrDetailPrice;
    TextView tvFrDetailRateChange;
    TextViewRoboto tvFrDetailMarketCommentory;
    TextView tvDetailOpenTime;
    TextView tvDetailLastCloseValue;
    TextView tvDetailOpenValue;
    TextView tvRange;
    ImageView ivArrow;
    /**
     * Report picked on the previous screen; its id is the only report-specific value sent in the
     * detail request.
     */
    private FutureReportList futureReportList;
    private ImageView ivDetailBackArrow;
    private com.elmelor.util.RobotoBold.TextViewRoboto tvrDetailTitleCommoditynameExp;
    private TextView tvDetailRange;
    private TextViewRoboto tvInr;
    private TextView tvOpen;
    private TextView tvVolume;
    private TextView tvLastClose;
    private TextView tvOpenInterest;
    private RelativeLayout rlOpen;
    private RelativeLayout rlRange;
    private RelativeLayout rlVolume;
    private RelativeLayout rlLastClose;
    private RelativeLayout rlOpeninterest;
    private ImageView ivDetailRefresh;
    /**
     * Starts empty so the request still carries a user id field when preferences hold none.
     */
    private String userId = "";
    private String userToken;
    /**
     * Premium flag kept as a string; "0", which is also the default, means banner ads are shown.
     */
    private String isPremium;
    private AdView mAdsBannerFrDetail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initView, because findViewById only finds views once the
        // layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_report_detail);
        disableScreenShot();
        getDataFromIntents();
        getDataFromSharedPrefrenses();
        initView();
        // isPremium is set by getDataFromSharedPrefrenses above, and mAdsBannerFrDetail by
        // initView, so both calls must come before this check.
        if (isPremium.equals("0")) {
            setGoogleBannerAds();
        }
        initListener();
        // Sent last so the response handler finds every view bound and the request finds the
        // report id and credentials already loaded.
        getFutureReportDetailData();
    }

    private void disableScreenShot() {
        // FLAG_SECURE stops screenshots and hides the window content in the recent-apps preview,
        // for the life of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Builds a default ad request for the banner and logs its lifecycle events; a network failure
     * makes it load again.
     */
    private void setGoogleBannerAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdsBannerFrDetail.loadAd(adRequest);
        mAdsBannerFrDetail.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                // Maps the failure code to a log line only; codes outside 0 to 3 are ignored
                // without logging.
                switch (i) {
                    case 0:
                        Log.e(TAG, "ERROR_CODE_INTERNAL_ERROR");
                        break;
                    case 1:
                        Log.e(TAG, "ERROR_CODE_INVALID_REQUEST");
                        break;
                    case 2:
                        Log.e(TAG, "ERROR_CODE_NETWORK_ERROR");
                        // On a network error a new request is built and a new listener attached,
                        // so every further network failure starts another load in turn.
                        if (isPremium.equals("0")) {
                            setGoogleBannerAds();
                        }
                        break;
                    case 3:
                        Log.e(TAG, "ERROR_CODE_NO_FILL");
                        break;
                }
            }

            @Override
            public void onAdLoaded() {
                Log.e(TAG, "ad loaded");
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "ad closed");
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "ad clicked");
            }
        });
    }

    private void getDataFromIntents() {
        if (getIntent() != null) {
            // The report is only taken when the "list" extra is present; otherwise
            // futureReportList stays null, and putParameters needs it for the report id.
            if (getIntent().getSerializableExtra("list") != null) {
                futureReportList = (FutureReportList) getIntent().getSerializableExtra("list");
            }
        }

    }

    /**
     * Both icons go to this activity's onClick, which tells them apart by view id.
     */
    private void initListener() {
        ivDetailBackArrow.setOnClickListener(this);
        ivDetailRefresh.setOnClickListener(this);
    }

    /**
     * Shows the progress bar, then posts the parameters from putParameters through the inherited
     * networkRequest and handles the reply asynchronously; every path in the callback hides the
     * bar again.
     */
    private void getFutureReportDetailData() {
        Utility.showProgressBar(this);
        Call<FutureReportDetailResponce> futureReportCall = networkRequest.getAllFutureReportDetail(putParameters());
        futureReportCall.enqueue(new Callback<FutureReportDetailResponce>() {
            @Override
            public void onResponse(Call<FutureReportDetailResponce> call, Response<FutureReportDetailResponce> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The status field is turned into a string so it can be compared with
                            // the string constants in Constant.
                            String status = String.valueOf(response.body().getStatus());
                            if (status.equalsIgnoreCase(Constant.status_200)) {
                                FutureReportDetailData futureReportDetailData = response.body().getFutureReportDetailData();
                                // Any exception while filling the views, such as a field missing
                                // from the response, falls into the catch below, which hides the
                                // progress bar and shows the generic error toast.
                                setResponseData(futureReportDetailData);
                            } else if (status.equalsIgnoreCase(Constant.status_400)) {
                                Utility.showToast(FutureReportDetailActivity.this, getResources().getString(R.string.response_error));
                            } else if (status.equalsIgnoreCase(Constant.status_401)) {
                                // Status 401 is handed to the shared dialog in Utility.
                                Utility.error401Dialog(FutureReportDetailActivity.this);
                            } else if (status.equalsIgnoreCase(Constant.status_422)) {
                                // Status 422 closes this screen and opens the login screen in its
                                // place.
                                Intent intent = new Intent(FutureReportDetailActivity.this, LoginActivity.class);
                                finish();
                                startActivity(intent);
                            } else {
                                Utility.showToast(FutureReportDetailActivity.this, getResources().getString(R.string.response_error));
                            }
                            // Reached after every status branch, so the bar is hidden whether the
                            // data was shown or an error reported.
                            Utility.hideProgressBar();
                        } else {
                            Utility.hideProgressBar();
                            Utility.showToast(FutureReportDetailActivity.this, getResources().getString(R.string.response_error));
                        }
                    } else {
                        Utility.hideProgressBar();
                        Utility.showToast(FutureReportDetailActivity.this, getResources().getString(R.string.response_error));
                    }
                } catch (Exception e) {
                    Utility.hideProgressBar();
                    Utility.showToast(FutureReportDetailActivity.this, getResources().getString(R.string.response_error));
                    e.printStackTrace();
                    Log.d(TAG, e.toString());
                }
            }

            @Override
            public void onFailure(Call<FutureReportDetailResponce> call, Throwable t) {
                // Called for transport failures such as no connection; the user sees the same
                // generic error as for a bad status.
                Utility.showToast(FutureReportDetailActivity.this, getResources().getString(R.string.response_error));
                Utility.hideProgressBar();
            }
        });
    }

    /**
     * Fills every label and value from the response; the getters are called without null checks,
     * so each field must be present.
     */
    private void setResponseData(FutureReportDetailData futureReportDetailData) {
        // The title is set only when both the framework and the support action bars exist.
        if (getActionBar() != null && getSupportActionBar() != null) {
            getActionBar().setTitle(futureReportDetailData.getCommodityName());
            getSupportActionBar().setTitle(futureReportDetailData.getCommodityName());
        }
        // The cell borders are applied only once data has arrived.
        rlOpen.setBackground(getResources().getDrawable(R.drawable.border_future_report_tv));
        rlRange.setBackground(getResources().getDrawable(R.drawable.border_future_report_tv));
        rlVolume.setBackground(getResources().getDrawable(R.drawable.border_future_report_tv));
        rlLastClose.setBackground(getResources().getDrawable(R.drawable.border_future_report_tv));
        rlOpeninterest.setBackground(getResources().getDrawable(R.drawable.border_future_report_tv));
        // Looks for "-" anywhere in the change, not just at its start; for example "-12.5" gives
        // the down arrow and "12.5" the up arrow.
        if (futureReportDetailData.getChange().contains("-")) {
            ivArrow.setImageResource(R.drawable.ic_arrow_down_fr);
        } else {
            ivArrow.setImageResource(R.drawable.ic_arrow_up_fr);
        }

        // Colours are set before checkForSign writes the text, because the colour test reads the
        // raw values and not the formatted text.
        setTextColorAccToPrefix(futureReportDetailData.getChange(), futureReportDetailData.getChangePer(), tvFrDetailRateChange);
        setTextColorAccToPrefix(futureReportDetailData.getOpenChange(), futureReportDetailData.getOpenChangePer(), tvDetailOpenRateChange);
        setTextColorAccToPrefix(futureReportDetailData.getVolumeChange(), futureReportDetailData.getVolumeChangePer(), tvDetailVolumeChange);
        setTextColorAccToPrefix(futureReportDetailData.getCloseChange(), futureReportDetailData.getCloseChangePer(), tvDetailLastCloseChange);
        setTextColorAccToPrefix(futureReportDetailData.getOpenInterestChange(), futureReportDetailData.getOpenInterestChange(), tvDetailOpenInterestChange);

        // Joins commodity and expiry in upper case and strips line breaks, so "gold\n" and "aug"
        // show as "GOLD AUG" on one line.
        String str = futureReportDetailData.getCommodityName().toUpperCase() + " " + futureReportDetailData.getExpiryMonth().toUpperCase();
        str = str.replaceAll("(\\r\\n|\\n|\\r)", "");
        tvrDetailTitleCommoditynameExp.setText(str);

        tvFrDetailPrice.setText(futureReportDetailData.getRate());
        checkForSign(futureReportDetailData.getChange(), futureReportDetailData.getChangePer(), tvFrDetailRateChange);

        checkForSign(futureReportDetailData.getOpenChange(), futureReportDetailData.getOpenChangePer(), tvDetailOpenRateChange);

        checkForSign(futureReportDetailData.getCloseChange(), futureReportDetailData.getCloseChangePer(), tvDetailLastCloseChange);

        checkForSign(futureReportDetailData.getVolumeChange(), futureReportDetailData.getVolumeChangePer(), tvDetailVolumeChange);

        // An unsigned open interest change gets a leading plus, so "350" shows as "+350"; values
        // with "+" or "-" are shown unchanged.
        if (!futureReportDetailData.getOpenInterestChange().startsWith("+") && !futureReportDetailData.getOpenInterestChange().startsWith("-")){
            tvDetailOpenInterestChange.setText(String.format("+%s",futureReportDetailData.getOpenInterestChange()));
        } else{
            tvDetailOpenInterestChange.setText(futureReportDetailData.getOpenInterestChange());
        }
        // Commentary arrives as HTML and is parsed so its markup renders as styled text.
        tvFrDetailMarketCommentory.setText(Html.fromHtml(futureReportDetailData.getMarketCommentory()));

        // Static labels are set here with the values so the screen shows them only once data is
        // loaded.
        tvInr.setText(getString(R.string.inr));
        tvOpen.setText(getString(R.string.open_frd));
        tvRange.setText(getString(R.string.range));
        tvVolume.setText(getString(R.string.volume));
        tvLastClose.setText(getString(R.string.last_close));
        tvOpenInterest.setText(getResources().getString(R.string.open_interest));
        tvDetailOpenValue.setText(futureReportDetailData.getOpen());
        tvDetailRange.setText((futureReportDetailData.getRange()));
        tvDetailVolume.setText(futureReportDetailData.getVolume());
        tvDetailLastCloseValue.setText(futureReportDetailData.getClose());
        tvDetailOpenInterestPrice.setText(futureReportDetailData.getOpenInterest());

        // Each timestamp is reformatted for display by the shared Utility helper.
        String openTime = Utility.getDateFormat(futureReportDetailData.getOpenTime());
        tvDetailOpenTime.setText(openTime);

        String rangeTime = Utility.getDateFormat(futureReportDetailData.getRangeTime());
        tvRangeTime.setText(rangeTime);

        String closeTime = Utility.getDateFormat(futureReportDetailData.getCloseTime());
        tvDetailLastCloseTime.setText(closeTime);

        String volumeTime = Utility.getDateFormat(futureReportDetailData.getVolumeTime());
        tvDetailVolumeTime.setText(volumeTime);

        String openInterestTime = Utility.getDateFormat(futureReportDetailData.getOpenInterestTime());
        tvDetailOpenInterestTime.setText(openInterestTime);
    }

    /**
     * Writes "change | percent" with each part given a sign; the branches run in order and the
     * first match wins. Two unsigned values go to the last branch, so "5" and "1.2%" show as "+5 |
     * +1.2%". With "-5" and "0.4%" the first three branches fail and the fifth adds the minus,
     * giving "-5 | -0.4%".
     */
    private void checkForSign(String str1, String str2, TextView textView) {
        if (str1.startsWith("+") && str2.startsWith("+")) {
            textView.setText(String.format("%s | %s", str1, str2));
        } else if (str1.startsWith("+") && !str2.startsWith("+")) {
            textView.setText(String.format("%s | +%s", str1, str2));
        } else if (!str1.startsWith("+") && str2.startsWith("+")) {
            textView.setText(String.format("+%s | %s", str1, str2));
        } else if (str1.startsWith("-") && str2.startsWith("-")) {
            textView.setText(String.format("%s | %s", str1, str2));
        } else if (str1.startsWith("-") && !str2.startsWith("-")) {
            textView.setText(String.format("%s | -%s", str1, str2));
        } else if (!str1.startsWith("-") && str2.startsWith("-")) {
            textView.setText(String.format("-%s | %s", str1, str2));
        } else {
            textView.setText(String.format("+%s | +%s", str1, str2));
        }
    }


    /**
     * Red when either value starts with "-", otherwise green; for example "0.5" with "-0.2%" is
     * red, and "0.5" with "0.2%" is green.
     */
    private void setTextColorAccToPrefix(String str1, String str2, TextView textView) {
        if (str1.startsWith("-") || str2.startsWith("-")) {
            textView.setTextColor(getResources().getColor(R.color.red_d90707));
        } else {
            textView.setTextColor(getResources().getColor(R.color.green_519905));
        }
    }

    private void getDataFromSharedPrefrenses() {
        // User id and premium flag come from the default preferences, while the token is read from
        // sharedPreferencesRemember, a separate preferences object inherited from ParentActivity.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        isPremium = sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0");
    }

    /**
     * Builds the request body with keys taken from string resources: user id, token and report id,
     * the last converted to a string.
     */
    private JsonObject putParameters() {
        JsonObject params = new JsonObject();
        try {
            params.addProperty(getResources().getString(R.string.user_id), userId);
            params.addProperty(getResources().getString(R.string.user_token_confirm_otp), userToken);
            // Needs futureReportList to be set by getDataFromIntents, since the report id comes
            // only from that intent extra.
            params.addProperty(getResources().getString(R.string.mNewsId), String.valueOf(futureReportList.getId()));
        } catch (JsonIOException e) {
            e.printStackTrace();
            Log.d(TAG, e.toString());
        }
        return params;
    }

    private void initView() {

        tvInr = (TextViewRoboto) findViewById(R.id.tv_inr);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvRange = (TextView) findViewById(R.id.tv_range);
        tvVolume = (TextView) findViewById(R.id.tv_volume);
        tvLastClose = (TextView) findViewById(R.id.tv_last_close);
        tvOpenInterest = (TextView) findViewById(R.id.tv_open_interest);

        rlOpen = (RelativeLayout) findViewById(R.id.rl_open);
        rlRange = (RelativeLayout) findViewById(R.id.rl_range);
        rlVolume = (RelativeLayout) findViewById(R.id.rl_volume);
        rlLastClose = (RelativeLayout) findViewById(R.id.rl_last_close);
        rlOpeninterest = (RelativeLayout) findViewById(R.id.rl_open_interest);

        tvDetailRange = (TextView) findViewById(R.id.tv_detail_range);
        tvrDetailTitleCommoditynameExp = (com.elmelor.util.RobotoBold.TextViewRoboto) findViewById(R.id.tvr_detail_title_commodityname_exp);
        ivDetailBackArrow = (ImageView) findViewById(R.id.iv_detail_back_arrow);
        ivDetailRefresh = (ImageView) findViewById(R.id.iv_detail_refresh);
        tvFrDetailPrice = (TextViewRoboto) findViewById(R.id.tv_fr_detail_price);
        tvFrDetailRateChange = (TextView) findViewById(R.id.tv_fr_detail_rate_change);
        tvFrDetailMarketCommentory = (TextViewRoboto) findViewById(R.id.tv_fr_detail_market_commentory);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);

        //Fr Detail screen

        tvDetailOpenTime = (TextView) findViewById(R.id.tv_detail_open_time);
        tvDetailOpenRateChange = (TextView) findViewById(R.id.tv_detail_open_rate_change);
        tvDetailOpenValue = (TextView) findViewById(R.id.tv_detail_open_value);
        tvRangeTime = (TextView) findViewById(R.id.tv_range_time);
        tvRange = (TextView) findViewById(R.id.tv_range);
        tvDetailLastCloseValue = (TextView) findViewById(R.id.tv_detail_last_close_value);
        tvDetailLastCloseChange = (TextView) findViewById(R.id.tv_detail_last_close_change);
        tvDetailLastCloseTime = (TextView) findViewById(R.id.tv_detail_last_close_time);
        tvDetailVolume = (TextView) findViewById(R.id.tv_detail_volume);
        tvDetailVolumeTime = (TextView) findViewById(R.id.tv_detail_volume_time);
        tvDetailVolumeChange = (TextView) findViewById(R.id.tv_detail_volume_change);
        tvDetailOpenInterestPrice = (TextView) findViewById(R.id.tv_detail_open_interest_price);
        tvDetailOpenInterestTime = (TextView) findViewById(R.id.tv_detail_open_interest_time);
        tvDetailOpenInterestChange = (TextView) findViewById(R.id.tv_detail_open_interest_change);
        // The banner view is bound here, so setGoogleBannerAds must only run after initView.
        mAdsBannerFrDetail = findViewById(R.id.ads_banner_fr_detail);
    }

    @Override
    public void onClick(View v) {
        // Each tap is routed by view id; only the two icons registered in initListener reach this
        // method.
        switch (v.getId()) {
            case R.id.iv_detail_back_arrow:
                onBackPressed();
                break;

            case R.id.iv_detail_refresh:
                // Refresh sends a new request and shows the progress bar again; the views keep
                // their old values until the new response replaces them.
                getFutureReportDetailData();
                break;
        }
    }
}
