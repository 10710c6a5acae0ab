/*
 * Shows a paged list of future reports fetched with Retrofit, with access gated by a pin code the
 * user enters in a dialog. When the view is created it reads the user id, token, language, ad
 * flags and pin-code flag from default SharedPreferences and may load a full-screen interstitial
 * ad. If pinCode is empty it asks the server for the user's stored pin code and then fetches page
 * 0. The currentPage counter is shared by fetch, load-more, swipe refresh, the menu refresh and
 * the retry view: page 0 with fromReEnterPinCodeButton false replaces the adapter, and other loads
 * append to it. When "pincode_required" is set, loading further pages needs a correct pin code
 * saved under "shared_preferences_correct_pin_code"; otherwise a popup collects one, the server
 * verifies it, stores it and the next page is fetched.
 */
package com.elmelor.workingcode.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.elmelor.R;
import com.elmelor.activity.InfiniteScrollProvider;
import com.elmelor.model.FutureReportModel.FutureReportList;
import com.elmelor.model.FutureReportModel.FutureReportResponse;
import com.elmelor.model.FutureReportModel.GetUserPinCodeResponse;
import com.elmelor.model.FutureReportModel.StorePincodeResponse;
import com.elmelor.model.FutureReportVerifyPincodeResponse;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RobotoRegular.EditTextRoboto;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.adapter.FutureReportAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

/**
 * Receives load-more calls from the InfiniteScrollProvider attached in setRecyclerView,
 * swipe-to-refresh calls, and clicks from the retry view and from the buttons of both pin-code
 * popups.
 */
public class FutureReportFragment extends BaseFragment implements OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    private static final String TAG = FutureReportFragment.class.getSimpleName();
    private RecyclerView mRvFutureReport_recyclerview;
    private Context mActivity;
    private FutureReportAdapter mAdapter;
    /**
     * Holds only the most recently fetched page, not the whole adapter content. onLoadMore
     * compares its size with the page size of 15 to decide whether another page may exist: a page
     * of 15 items allows another request, a page of 9 does not.
     */
    private ArrayList<FutureReportList> list = null;
    /**
     * Zero-based page index sent as "pageno". It is reset to 0 by swipe refresh, the menu refresh,
     * the retry view and a successful pin-code lookup. It is incremented by onLoadMore and
     * storeCorrectPinCodeInBackendAPI, and decremented when the pin-code path stops without a
     * request.
     */
    private int currentPage = 0;
    private LinearLayout mLlNoRecordsFound;
    private MenuItem menuItem;
    private EditText etFutureEnterPinCode;
    private InputMethodManager hideKeyboard;
    private SharedPreferences sharedPreferences;
    private String futureAdsKey;
    private SwipeRefreshLayout srlFutureHome;
    private RelativeLayout rlRetryFutureHome;
    private InternetConnection internetconnection = new InternetConnection();
    private LinearLayout mLlComingSoon;
    /**
     * Preference values kept as strings; isPremium, isAdsActive and fromFutureNotification are
     * compared with the literal strings "0" and "1".
     */
    private String userId, userToken, language, isPremium, isAdsActive, fromFutureNotification;
    /**
     * One Dialog is reused for both pin-code popups, and each popup swaps in its layout with
     * setContentView. It is created in onCreate, so it depends on mActivity having been set in
     * onAttach.
     */
    private Dialog dialog;
    /**
     * Holds either the text the user last typed or the pin code returned by the server. An empty
     * string means there is none, and onCreateView uses that to decide whether to ask the server.
     */
    private String pinCode = "";
    /**
     * Copied from the "pincode_required" preference. When true, pages requested through onLoadMore
     * need a saved correct pin code first.
     */
    private boolean isPinCodePopUpActive = false;
    private RewardedAd mRewardedAd;

    /**
     * While false, a downward scroll opens the pin-code popup.
     */
    boolean pinCodeConfirmed = false;
    private EditTextRoboto etFutureReEnterPinCode;
    /**
     * Cached copy of the saved correct pin code, read again in getFutureReportAPIData before each
     * gated page load.
     */
    private String correctPinCode = "";

    public FutureReportFragment() {
        // Needed so that onCreateOptionsMenu is called and the refresh button is added to the
        // host's menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity is assigned in onAttach, which the fragment lifecycle runs before onCreate, so
        // the Context is available here.
        dialog = new Dialog(mActivity);
        Utility.isShowingProgressBar();

    }

    /**
     * Created in createInterstitialAds; its listener is attached separately in
     * showInterstitialAds.
     */
    private InterstitialAd interstitial;

    private void showInterstitialAds() {
        // Runs right after createInterstitialAds has started loading the ad; the listener displays
        // the ad as soon as onAdLoaded fires.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Reapplies the user's selected language through Utility.setLocale once the ad
                // closes; the load-failure callback does the same.
                Utility.setLocale(language, mActivity);
                super.onAdClosed();
            }

            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    interstitial.show();

                } else {
                    Log.d("ads", "not loaded");

                }
            }

            @Override
            public void onAdFailedToLoad(int i) {

                Utility.setLocale(language, mActivity);
                super.onAdFailedToLoad(i);
            }
        });
    }


    private void createInterstitialAds() {
        interstitial = new InterstitialAd(mActivity);
        interstitial.setAdUnitId(futureAdsKey);
        Log.d("KeyAddsGetting", "createInterstitialAds: " + futureAdsKey);
        AdRequest ad = new AdRequest.Builder().build();
        interstitial.loadAd(ad);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_future_report, container, false);
        // The steps run in a fixed order. Preferences are read first because setAds, the pin-code
        // lookup and showImageRetry read the fields they fill. initView comes before the scroll
        // listener and any view access.
        hideKeyboard = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        getDataFromSharedPreference();
        enableScreenShot();
        initView(v);
        setAds();
        setScrollListenerPinCodeDialog();

        if (internetconnection.isNetworkAvailable(mActivity)) {
            // If pinCode already holds a value, for example when the view is created again for the
            // same fragment instance, no request is started here.
            if (pinCode.equalsIgnoreCase("")) {

                getUserPinCodeDataAPI();

            }
        } else {
            Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
            showImageRetry();
        }
        setListeners();
        return v;
    }

    private void setAds() {
        // Ads are loaded only for non-premium users while ads are active. If either preference is
        // missing, its default "0" keeps ads off.
        if (isPremium.equals("0") && isAdsActive.equals("1")) {
            createInterstitialAds();
            showInterstitialAds();
            if (fromFutureNotification.equals("1")) {
                // The notification flag is reset to "0" only inside this ad branch.
                sharedPreferences.edit().putString("from_notification_to_future", "0").apply();
            }
        }
    }

    private void enableScreenShot() {
        // Clears FLAG_SECURE on the host window so screenshots are allowed while this screen is
        // shown. The step is skipped when the fragment is detached.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    private void setScrollListenerPinCodeDialog() {

        // Runs on every scroll step, so repeated downward scrolls call showAlertForPinCode many
        // times. That method only calls show when the dialog is not already showing.
        mRvFutureReport_recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A downward scroll opens the pin-code popup while pinCodeConfirmed is false; pinCodeConfirmed turns true
                // once a pin code has been confirmed or loaded from the server.
                if (dy > 0 && !pinCodeConfirmed) {
                    showAlertForPinCode();
                }


            }
        });
    }

    private void setListeners() {
        // The fragment itself handles both swipe refresh (onRefresh) and taps on the retry overlay
        // (onClick).
        srlFutureHome.setOnRefreshListener(this);
        rlRetryFutureHome.setOnClickListener(this);

    }


    /**
     * Called only from onLoadMore, after currentPage has been incremented. Example without the pin
     * requirement: currentPage goes from 0 to 1, page 1 is fetched with fromReEnterPinCodeButton
     * false, and it is still appended because currentPage > 0 in fetchFutureReportData.
     */
    private void getFutureReportAPIData() {
        if (isPinCodePopUpActive) {
            // Read fresh from preferences because the verify, store and lookup callbacks may have
            // saved or cleared it since the last read.
            correctPinCode = sharedPreferences.getString("shared_preferences_correct_pin_code", "");
            if (!correctPinCode.equalsIgnoreCase("")) {
                if (internetconnection.isNetworkAvailable(mActivity)) {

                    // fromReEnterPinCodeButton is true here, so the page is appended to the
                    // adapter and the progress bar is shown.
                    fetchFutureReportData(true, true, 15);

                } else {
                    Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
                    showImageRetry();
                }
            } else {
                // No request is made on this path, so the swipe spinner is stopped here and pinCodeConfirmed
                // is cleared so the next downward scroll reopens the popup.
                srlFutureHome.setRefreshing(false);
                pinCodeConfirmed = false;
                // Undoes onLoadMore's increment, because storeCorrectPinCodeInBackendAPI
                // increments again before fetching. Example: 0 becomes 1 in onLoadMore, back to 0
                // here, then 1 after the pin code is stored, so page 1 is requested exactly once.
                currentPage--;
                showAlertForPinCode();
            }
        } else {
            if (internetconnection.isNetworkAvailable(mActivity)) {
                fetchFutureReportData(true, false, 15);
            } else {
                Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
                showImageRetry();
            }

        }
    }


    private void showAlertForPinCode() {

        // Replaces whatever layout the shared dialog held with the first-time pin-code layout,
        // stretches it to full width and centers it. Its submit button is routed to the
        // btn_submit_first_time_pin_code case in onClick.
        dialog.setContentView(R.layout.future_first_pincode_popup);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        etFutureEnterPinCode = dialog.findViewById(R.id.et_future_enter_pin_code);
        Button btnSubmit = dialog.findViewById(R.id.btn_submit_first_time_pin_code);
        btnSubmit.setOnClickListener(this);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    private void showImageRetry() {
        // The background is set only for "en" and "hi"; for any other language the overlay keeps
        // its existing background. A tap on it goes to the rl_retry_future_home case in onClick.
        rlRetryFutureHome.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("en")) {
            rlRetryFutureHome.setBackgroundResource(R.drawable.retry_image_english);
        }
        if (language.equalsIgnoreCase("hi")) {
            rlRetryFutureHome.setBackgroundResource(R.drawable.retry_image_hindi);
        }

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept as a Context and used by almost every method, so those methods expect the fragment
        // to be attached.
        mActivity = context;
    }

    @Override
    public void onDestroy() {
        // Dismisses the dialog if it is still showing when the fragment is destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Verifies the typed pinCode with the server. Status 200 confirms it and goes on to store it,
     * status 400 opens the re-enter popup, and any other status shows the server's message as a
     * toast.
     */
    private void checkPinCodeFromBackendAPI() {
        Utility.showProgressBar(mActivity);
        JsonObject params = new JsonObject();
        params.addProperty(mActivity.getResources().getString(R.string.pincode), pinCode);
        networkRequest.getPinCodeData(params).enqueue(new Callback<FutureReportVerifyPincodeResponse>() {
            @Override
            public void onResponse(Call<FutureReportVerifyPincodeResponse> call, Response<FutureReportVerifyPincodeResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        try {
                            String message = response.body().getMessage();
                            // getStatus is passed through String.valueOf so it can be compared
                            // with the Constant status strings.
                            String status = String.valueOf(response.body().getStatus());
                            if (status.equalsIgnoreCase(Constant.status_200)) {
                                // Set before the store request is sent, so the scroll listener
                                // stops reopening the popup while that request is still in flight.
                                pinCodeConfirmed = true;
                                if (internetconnection.isNetworkAvailable(mActivity)) {
                                    storeCorrectPinCodeInBackendAPI();
                                    // The progress bar is hidden as soon as the store request is
                                    // queued. The store and the page fetch it triggers then run
                                    // without the bar.
                                    Utility.hideProgressBar();
                                } else {
                                    Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
                                    showImageRetry();
                                    Utility.hideProgressBar();
                                }

                            } else if (status.equalsIgnoreCase(Constant.status_400)) {

                                showDialogPincodeIfNotInBackend();
                                Utility.hideProgressBar();
                            } else {
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                                Utility.hideProgressBar();

                            }
                        } catch (Exception e) {
                            Utility.hideProgressBar();
                            e.printStackTrace();
                            Log.e(TAG, e.toString());

                        }
                        Utility.hideProgressBar();
                    }
                } else {
                    Utility.hideProgressBar();
                    Toast.makeText(mActivity, "Some Problem Try Again Later", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FutureReportVerifyPincodeResponse> call, Throwable t) {
                Utility.hideProgressBar();

                // Clearing the saved correct pin code makes the next gated load in
                // getFutureReportAPIData prompt again.
                sharedPreferences.edit().putString("shared_preferences_correct_pin_code", "").apply();
                Log.e(TAG, t.toString());
                Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.timeout_error)), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Sends the user id, token and verified pin code. The response's correct pin code replaces
     * pinCode and is saved, then the next page is fetched and appended. A non-successful response
     * or a failure clears the saved pin code instead.
     */
    private void storeCorrectPinCodeInBackendAPI() {
        JsonObject putParams = new JsonObject();
        putParams.addProperty(getResources().getString(R.string.user_id), userId);
        putParams.addProperty(getResources().getString(R.string.user_token_confirm_otp), userToken);
        putParams.addProperty(mActivity.getResources().getString(R.string.pincode), pinCode);
        networkRequest.storePinCodeData(putParams).enqueue(new Callback<StorePincodeResponse>() {
            @Override
            public void onResponse(Call<StorePincodeResponse> call, Response<StorePincodeResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        Log.d(TAG, String.valueOf(response));
                        // From here on pinCode holds the server's value rather than the typed
                        // text.
                        pinCode = response.body().getCorrectPincode();
                        pinCodeConfirmed = true;
                        sharedPreferences.edit().putString("shared_preferences_correct_pin_code", pinCode).apply();

                        // Appends the next page without the progress bar.
                        currentPage++;
                        fetchFutureReportData(false, true, 15);

                    }
                } else {
                    Log.e(TAG, String.valueOf(response));
                    sharedPreferences.edit().putString("shared_preferences_correct_pin_code", "").apply();
                }
            }

            @Override
            public void onFailure(Call<StorePincodeResponse> call, Throwable t) {
                sharedPreferences.edit().putString("shared_preferences_correct_pin_code", "").apply();
                Log.e(TAG, t.toString());
            }
        });

    }

    /**
     * Asks the server for the pin code already stored for this user. On status 200 it marks the
     * pin code as confirmed, saves the returned pin code (or an empty string), resets to page 0
     * and fetches the first page with the progress bar. A null pincode data object throws inside
     * the try, and the catch logs it and hides the bar.
     */
    private void getUserPinCodeDataAPI() {
        Utility.showProgressBar(mActivity);
        JsonObject putParams = new JsonObject();
        putParams.addProperty(getResources().getString(R.string.user_id), userId);
        putParams.addProperty(mActivity.getResources().getString(R.string.user_token_confirm_otp), userToken);
        networkRequest.getUserPinCodeData(putParams).enqueue(new Callback<GetUserPinCodeResponse>() {
            @Override
            public void onResponse(Call<GetUserPinCodeResponse> call, Response<GetUserPinCodeResponse> response) {
                Log.d(TAG, String.valueOf(response));

                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        try {
                            String message = response.body().getMessage();
                            String status = String.valueOf(response.body().getStatus());
                            if (status.equalsIgnoreCase(Constant.status_200)) {
                                // Set to true for any 200 response, even when the returned pin
                                // code is empty. The scroll popup therefore stays closed, but
                                // gated loads still find no saved pin code and prompt.
                                pinCodeConfirmed = true;
                                pinCode = response.body().getPincodeData().getPincode();
                                if (!pinCode.equalsIgnoreCase("")) {
                                    sharedPreferences.edit().putString("shared_preferences_correct_pin_code", pinCode).apply();
                                } else {
                                    sharedPreferences.edit().putString("shared_preferences_correct_pin_code", "").apply();
                                }
                                // A successful lookup always starts the list again from the first
                                // page.
                                currentPage = 0;
                                if (internetconnection.isNetworkAvailable(mActivity)) {
                                    rlRetryFutureHome.setVisibility(View.GONE);
                                    Utility.hideProgressBar();
                                    fetchFutureReportData(true, false, 15);

                                } else {
                                    Toast.makeText(getContext(), (mActivity.getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
                                    showImageRetry();
                                }
                            } else {
                                Log.e(TAG, message);
                                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, e.toString());
                            Utility.hideProgressBar();
                        }
                    }
                } else {
                    Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.some_error)), Toast.LENGTH_SHORT).show();

                }
                // Runs after every branch of onResponse, so the bar is hidden even for non-200
                // statuses, where no fetch follows.
                Utility.hideProgressBar();
            }

            @Override
            public void onFailure(Call<GetUserPinCodeResponse> call, Throwable t) {
                sharedPreferences.edit().putString("shared_preferences_correct_pin_code", "").apply();
                Log.e(TAG, t.toString());
                Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.timeout_error)), Toast.LENGTH_SHORT).show();
                // Both status views are hidden so that only the retry overlay shown below is
                // visible.
                mLlComingSoon.setVisibility(View.GONE);
                mLlNoRecordsFound.setVisibility(View.GONE);
                Utility.hideProgressBar();
                showImageRetry();
            }
        });
    }


    /**
     * Opened when the server answers 400 to a verify request, or when re-entered text fails
     * validation. It swaps in the re-enter layout and binds the call and submit buttons.
     * setCancelable(true) stays in effect on the shared dialog for later popups, because
     * showAlertForPinCode does not change it.
     */
    private void showDialogPincodeIfNotInBackend() {

        dialog.setContentView(R.layout.pincode_popup);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        etFutureReEnterPinCode = dialog.findViewById(R.id.et_future_re_enter_pin_code);
        TextView mTvFuturePinCode = dialog.findViewById(R.id.tv_future_pincode);
        Button btnReEnterPinCode = dialog.findViewById(R.id.btn_submit_pin_code);
        Button mBtnFutureCalltoCancelPause = dialog.findViewById(R.id.btn_future_call);
        mBtnFutureCalltoCancelPause.setOnClickListener(this);
        btnReEnterPinCode.setOnClickListener(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Overwrites pinCode with the last typed value saved under "shared_preferences_pin_code",
        // which is a different key from the correct pin code. That value is inserted into the
        // message string through MessageFormat.
        pinCode = sharedPreferences.getString("shared_preferences_pin_code", "");

        mTvFuturePinCode.setText(MessageFormat.format(mActivity.getResources().getString(R.string.message_pin_code), pinCode));
        if (hideKeyboard != null) {
            hideKeyboard.hideSoftInputFromWindow(etFutureReEnterPinCode.getWindowToken(), 0);
        }

    }


    /**
     * callMainViewLayout decides whether the progress bar is shown and later hidden.
     * fromReEnterPinCodeButton forces the page to be appended, and every caller passes 15 as size.
     * Status 200 fills the list, 400 and unknown statuses show the no-records view, 401 opens the
     * error dialog, and 422 finishes the activity and opens login.
     */
    private void fetchFutureReportData(boolean callMainViewLayout, boolean fromReEnterPinCodeButton, int size) {
        if (callMainViewLayout) {
            Utility.showProgressBar(getActivity());
        }
        JsonObject putParams = new JsonObject();
        try {
            putParams.addProperty(mActivity.getResources().getString(R.string.user_id), userId);
            putParams.addProperty(mActivity.getResources().getString(R.string.user_token_confirm_otp), userToken);
            // pageno is sent as a string, while pagesize is sent as a number.
            putParams.addProperty(mActivity.getResources().getString(R.string.pageno), String.valueOf(currentPage));
            putParams.addProperty(mActivity.getResources().getString(R.string.pagesize), size);
            putParams.addProperty(mActivity.getResources().getString(R.string.language), language);
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
        Call<FutureReportResponse> call = networkRequest.getAllFutureReportList(putParams);
        call.enqueue(new Callback<FutureReportResponse>() {
            @Override
            public void onResponse(@NonNull Call<FutureReportResponse> call, @NonNull Response<FutureReportResponse> response) {
                // Stops the swipe spinner on every response, including for loads that did not
                // start from a swipe.
                srlFutureHome.setRefreshing(false);
                mLlComingSoon.setVisibility(View.GONE);
                mLlNoRecordsFound.setVisibility(View.GONE);
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String status = response.body().getStatus();
                            Log.d(TAG, String.valueOf(response.body().getfRListResponce()));
                            Log.d(TAG, status);

                            if (status.equalsIgnoreCase(Constant.status_200)) {
                                mLlNoRecordsFound.setVisibility(View.GONE);
                                mLlComingSoon.setVisibility(View.GONE);
                                mRvFutureReport_recyclerview.setVisibility(View.VISIBLE);


                                // On page 0 an empty or null list shows the coming-soon view and
                                // empties list.
                                if (currentPage == 0 && (response.body().getfRListResponce() == null || response.body().getfRListResponce().size() == 0)) {
                                    mLlNoRecordsFound.setVisibility(View.GONE);
                                    mLlComingSoon.setVisibility(View.VISIBLE);
                                    list = new ArrayList<>();
                                } else {
                                    list = response.body().getfRListResponce();
                                    Log.d(TAG, String.valueOf(list));
                                }

                                // Appends when the load came from the pin-code flow or is beyond
                                // page 0. Example: a swipe refresh (currentPage 0, false) builds a
                                // new adapter, while load-more on page 2 calls addAll. Appending
                                // needs mAdapter from an earlier setRecyclerView; a null adapter
                                // throws here and the catch shows the no-records view.
                                if (fromReEnterPinCodeButton || currentPage > 0) {
                                    mAdapter.addAll(list);

                                } else {
                                    if (list != null && list.size() > 0) {
                                        setRecyclerView(list);
                                    } else {
                                        mLlNoRecordsFound.setVisibility(View.GONE);
                                        mLlComingSoon.setVisibility(View.VISIBLE);
                                        mRvFutureReport_recyclerview.setVisibility(View.GONE);
                                    }
                                }

                            } else if (status.equalsIgnoreCase(Constant.status_400)) {
                                mLlComingSoon.setVisibility(View.GONE);
                                mLlNoRecordsFound.setVisibility(View.VISIBLE);
                                mRvFutureReport_recyclerview.setVisibility(View.GONE);

                            } else if (status.equalsIgnoreCase(Constant.status_401)) {
                                Utility.error401Dialog(mActivity);
                            } else if (status.equalsIgnoreCase(Constant.status_422)) {
                                // The intent is built before the activity is finished, and
                                // startActivity is then called on the fragment.
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                                startActivity(loginIntent);
                            } else {
                                mLlComingSoon.setVisibility(View.GONE);
                                mLlNoRecordsFound.setVisibility(View.VISIBLE);
                                mRvFutureReport_recyclerview.setVisibility(View.GONE);
                            }
                        } else {
                            // A successful response with an empty body is treated like an empty
                            // first page: the coming-soon view is shown.
                            mLlNoRecordsFound.setVisibility(View.GONE);
                            mLlComingSoon.setVisibility(View.VISIBLE);
                        }

                    } else {
                        mLlNoRecordsFound.setVisibility(View.VISIBLE);
                        mRvFutureReport_recyclerview.setVisibility(View.GONE);
                    }
                    // The bar is hidden only when this call showed it; the catch below hides it in
                    // every case.
                    if (callMainViewLayout) {
                        Utility.hideProgressBar();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mLlComingSoon.setVisibility(View.GONE);
                    mLlNoRecordsFound.setVisibility(View.VISIBLE);
                    mRvFutureReport_recyclerview.setVisibility(View.GONE);
                    Utility.hideProgressBar();
                }
            }

            @Override
            public void onFailure(@NonNull Call<FutureReportResponse> call, @NonNull Throwable t) {
                // Network failure or timeout: the spinner is stopped, and the no-records view and
                // the retry overlay are shown together.
                srlFutureHome.setRefreshing(false);
                mLlComingSoon.setVisibility(View.GONE);
                mLlNoRecordsFound.setVisibility(View.VISIBLE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                }
                showImageRetry();
                if (callMainViewLayout) {
                    Utility.hideProgressBar();
                }


            }
        });
    }

    private void getDataFromSharedPreference() {
        // Missing keys fall back to "0" for the ad and premium flags, "" for the strings and false
        // for the pin-code requirement. These fields must be filled before setAds or any request
        // runs.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        fromFutureNotification = sharedPreferences.getString("from_notification_to_future", "0");
        futureAdsKey = sharedPreferences.getString("Android_Future_Full_Page_Ads", "");
        userId = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        isPremium = sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0");
        isAdsActive = sharedPreferences.getString("isAdsActive", "0");

        userToken = sharedPreferences.getString("token", "");
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
        isPinCodePopUpActive = sharedPreferences.getBoolean("pincode_required", false);
        correctPinCode = sharedPreferences.getString("shared_preferences_correct_pin_code", "");

    }

    /*RecyclerView Set up*/
    private void setRecyclerView(ArrayList<FutureReportList> list) {
        // Called for each page-0 load that has data, so every refresh builds a new adapter from
        // that page. The fragment is registered as the load-more listener through
        // InfiniteScrollProvider.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvFutureReport_recyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new FutureReportAdapter(mActivity, list);
        mRvFutureReport_recyclerview.setAdapter(mAdapter);
        new InfiniteScrollProvider().attach(mRvFutureReport_recyclerview, this);



    }

    /*Init all UI*/
    private void initView(View v) {
        // Looks up the list, both status views, the swipe layout and the retry overlay from
        // fragment_future_report; later methods assume these are set.
        mRvFutureReport_recyclerview = v.findViewById(R.id.rv_future_report);
        mLlNoRecordsFound = v.findViewById(R.id.ll_no_records_found);
        srlFutureHome = v.findViewById(R.id.srl_future_home);
        rlRetryFutureHome = v.findViewById(R.id.rl_retry_future_home);
        mLlComingSoon = v.findViewById(R.id.ll_coming_soon);
    }

    /*Add option menu*/
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears items contributed by the host before inflating the single refresh button.
        menu.clear();
        inflater.inflate(R.menu.menu_btn_refresh, menu);
        menuItem = menu.findItem(R.id.btn_refresh);
        menuItem.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_refresh:
                // Reloads from page 0 with the progress bar and without the pin-code gate. Because
                // it is page 0 and not the pin-code path, the adapter is replaced.
                currentPage = 0;
                if (internetconnection.isNetworkAvailable(mActivity)) {
                    rlRetryFutureHome.setVisibility(View.GONE);
                    fetchFutureReportData(true, false, 15);
                } else {
                    Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
                    showImageRetry();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLoadMore() {

        // Requests another page only when the last page was full, exactly 15 items. Any shorter
        // page is treated as the end of the list.
        if (list.size() == 15) {
            try {

                currentPage++;
                // The fetched page is appended to the current adapter.
                getFutureReportAPIData();
            } catch (Exception e) {
                e.printStackTrace();
                Utility.showProgressBar(getActivity());
            }
        }
    }


    @Override
    public void onRefresh() {
        if (internetconnection.isNetworkAvailable(mActivity)) {
            rlRetryFutureHome.setVisibility(View.GONE);
            currentPage = 0;

            fetchFutureReportData(false, false, 15);
        } else {
            // Offline: no request runs, so the spinner must be stopped here.
            srlFutureHome.setRefreshing(false);
            Toast.makeText(getContext(), (getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
            showImageRetry();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the call button and the re-enter submit of the 400 popup, the first-time submit
        // of the scroll popup, and the retry overlay.
        switch (v.getId()) {
            case R.id.btn_future_call:
                Utility.dialContact(mActivity, mActivity.getResources().getString(R.string.call_tfs));
                break;
            case R.id.btn_submit_pin_code:
                // The typed text is saved under "shared_preferences_pin_code" before it is
                // verified, so a later 400 popup can show it. Text that fails validation reopens
                // the same popup, which reloads pinCode from that saved value.
                pinCode = etFutureReEnterPinCode.getText().toString();
                if (validatePincode()) {
                    sharedPreferences.edit().putString("shared_preferences_pin_code", pinCode).apply();

                    if (hideKeyboard != null) {
                        hideKeyboard.hideSoftInputFromWindow(etFutureReEnterPinCode.getWindowToken(), 0);
                    }
                    checkPinCodeFromBackendAPI();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                    showDialogPincodeIfNotInBackend();

                }
                break;
            case R.id.btn_submit_first_time_pin_code:
                // Unlike the re-enter path, this path checks connectivity before saving and
                // verifying. Offline, the dialog stays open and the retry overlay is shown.
                pinCode = etFutureEnterPinCode.getText().toString();
                if (validatePincode()) {
                    if (hideKeyboard != null) {
                        hideKeyboard.hideSoftInputFromWindow(etFutureEnterPinCode.getWindowToken(), 0);
                    }
                    if (internetconnection.isNetworkAvailable(mActivity)) {
                        sharedPreferences.edit().putString("shared_preferences_pin_code", pinCode).apply();

                        dialog.dismiss();
                        checkPinCodeFromBackendAPI();
                    } else {
                        Toast.makeText(getContext(), (getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
                        showImageRetry();

                    }
                } else {
                    dialog.dismiss();
                    showAlertForPinCode();
                }
                break;

            case R.id.rl_retry_future_home:
                // Uses the same reload path as the menu refresh: page 0, progress bar, adapter
                // replaced.
                currentPage = 0;
                if (internetconnection.isNetworkAvailable(mActivity)) {
                    rlRetryFutureHome.setVisibility(View.GONE);
                    fetchFutureReportData(true, false, 15);
                } else {
                    Toast.makeText(mActivity, (mActivity.getResources().getString(R.string.internet_connection)), Toast.LENGTH_SHORT).show();
                    showImageRetry();
                }
                break;
        }
    }

    /**
     * Checks only that the text is present and its length: "" gives the empty error, "12345" gives
     * the length error, and "123456" or any longer text passes. Characters are not checked.
     */
    private boolean validatePincode() {
        if (pinCode.isEmpty()) {

            Utility.showToast(mActivity, mActivity.getResources().getString(R.string.error_empty_pincode));
            return false;
        } else if (pinCode.length() < 6) {

            Utility.showToast(mActivity, mActivity.getResources().getString(R.string.error_incorrect_length_pincode));
            return false;
        }
        return true;
    }

    private void setRewardedAdsFromNotification() {
        // Loading is asynchronous; the ad is shown from the load callback, not from here.
        createAndLoadRewardedAds();

    }

    private void showRewardedAds() {
        // Showing is skipped, with a log entry, if the ad has not loaded. Every callback only
        // writes to the log.
        if (mRewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    Log.e(TAG, "opened reward");
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    Log.e(TAG, "closed reward ads");
                    // Ad closed.
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    Log.e(TAG, "Earned reward ads");

                    // User earned reward.
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    Log.e(TAG, "failed to show reward");


                    // Ad failed to display
                }
            };
            mRewardedAd.show(getActivity(), adCallback);
        } else {
            Log.e(TAG, "rewarded ads not loaded yet");
        }

    }

    private RewardedAd createAndLoadRewardedAds() {
        if (fromFutureNotification.equals("1")) {

        }
        // A new RewardedAd replaces mRewardedAd on every call. The returned instance is still
        // loading when this method returns.
        mRewardedAd = new RewardedAd(mActivity,
                "ca-app-pub-3940256099942544/5224354917");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Shows the ad as soon as it has loaded; a failed load leaves it unshown.
                showRewardedAds();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
            }
        };

        AdRequest adRequest = new AdRequest.Builder().build();
        mRewardedAd.loadAd(adRequest, adLoadCallback);
        return mRewardedAd;
    }


}
