/*
 * Shows market news and price items in a vertical ViewPager2, backed by a local database cache
 * that is filled from paged POST requests of 20 rows, and runs a flexible Play in-app update when
 * a preference turns it on. Default shared preferences carry state between visits: the FirstTime
 * marker, the next page in pageNo, the day of the last cache purge and the server's last-update
 * time. onResume either loads page 0 fresh behind a progress dialog, or shows cached rows and then
 * checks page 0 for a newer update time. Scrolling near the end fetches the stored page, appends
 * database rows and advances pageNo.
 */
package com.elmelor.workingcode.fragment;

import static com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.elmelor.R;
import com.elmelor.databasehelper.DataBaseHelperForPrice;
import com.elmelor.interfaces.GetMarketPrice;
import com.elmelor.model.AllMarketPriceListModel;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.HomeNewsTypeStaticSeeAllActivity;
import com.elmelor.workingcode.activity.ParentActivity;
import com.elmelor.workingcode.adapter.viewpager2.MyAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Implements InstallStateUpdatedListener so that checkForUpdate can register the fragment itself
 * for download progress, which then arrives in onStateUpdate.
 */
public class Home_NewsPriceFragment1 extends Fragment implements InstallStateUpdatedListener {
    private ViewPager2 viewPager;
    /**
     * Next page number to request when scrolling. Every initial load asks for page 0, so this
     * restarts at 1. It is mirrored in the pageNo preference, and the scroll handler reads it from
     * there.
     */
    private int pageNo = 1;
    private MyAdapter myAdapter;
    private RelativeLayout relative_layout_Retry;
    public InternetConnection internetConnection = new InternetConnection();
    private Activity activity;
    private DataBaseHelperForPrice dbObj;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private Retrofit retrofit;
    private String user_id;
    private String userToken;
    private String language;
    private SwipeRefreshLayout srlReportHome;
    private String valueTime;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Raw rows read from the database, without ad entries. The adapter shows
     * getFilterListForAds(list), while the scroll threshold counts against this list's size.
     */
    private ArrayList<AllMarketPriceListModel.Datum> list = new ArrayList<>();
    private MenuItem menuItem;
    /**
     * Latest update-info request. checkForUpdate assigns it, and each onResume assigns it again
     * while updates are enabled.
     */
    private Task<AppUpdateInfo> appUpdateInfoTask;
    private static final String TAG = Home_NewsPriceFragment1.class.getSimpleName();

    private AppUpdateManager mAppUpdateManager;
    /**
     * Request code passed to startUpdateFlowForResult and matched in onActivityResult.
     */
    private static final int RC_APP_UPDATE = 1;
    /**
     * Both flags are read from preferences in inAppUpdateFlow. flagAds turns on ad entries in
     * getFilterListForAds, and flagInAppUpdate gates both update checks.
     */
    private boolean flagInAppUpdate = false;
    private boolean flagAds = false;

    /**
     * Requesting an options menu here makes the host call onCreateOptionsMenu for this fragment.
     */
    public Home_NewsPriceFragment1() {
        setHasOptionsMenu(true);
    }


    /**
     * The call order matters. Preferences and analytics must exist before stored values and update
     * flags are read, and initView must create the pager, database helper and dialog before the
     * pager is configured and the listeners use them. No data is loaded here; onResume does that.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home__news_price_fragment1, container, false);
        initSharedPreferenceFireBaseAnalytics();
        getDataFromSharedPreferences();
        disableScreenShot();
        inAppUpdateFlow();
        initView(view);
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        viewPagerScrollFn();
        clickListeners();
        return view;
    }

    private void clickListeners() {
        // Retry repeats the first-visit load: it hides the retry image, shows the dialog and
        // requests page 0.
        relative_layout_Retry.setOnClickListener(view -> {
            if (internetConnection.isNetworkAvailable(activity)) {
                relative_layout_Retry.setVisibility(View.GONE);
                progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                // The dialog can be dismissed with back but not by touching outside it, so a stray
                // tap does not hide the loading state.
                progressDialog.show();
                // The stored pageNo is what the scroll handler requests next, so it is reset to 1
                // because this fetch loads page 0.
                pageNo = 1;
                sharedPreferences.edit().putString("pageNo", String.valueOf(pageNo)).apply();
                getAllMarketPriceList(0, user_id, "20");
            } else {
                String internet_connection = getResources().getString(R.string.internet_connection);
                Toast.makeText(getContext(), internet_connection, Toast.LENGTH_SHORT).show();
                showRetryImage();
            }
        });
        srlReportHome.setOnRefreshListener(() -> {
            if (internetConnection.isNetworkAvailable(activity)) {
                srlReportHome.setRefreshing(true);
                // Re-reading FirstTime matters because onResponse branches on valueTime. With
                // First it rebuilds the adapter; otherwise it only replaces the cache when the
                // server's update time has changed.
                valueTime = sharedPreferences.getString("FirstTime", "First");
                getAllMarketPriceList(0, user_id, "20");
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                srlReportHome.setRefreshing(false);
            }
        });
    }

    /**
     * Missing keys give empty strings, except FirstTime, which defaults to First so that a fresh
     * install takes the full-load path.
     */
    private void getDataFromSharedPreferences() {
        user_id = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferences.getString("token", "");
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
        valueTime = sharedPreferences.getString("FirstTime", "First");
    }

    /**
     * Both flags stay false unless the android_in_app_update key exists, so flagAds is also read
     * only when that key is present.
     */
    private void inAppUpdateFlow() {
        Log.e(TAG, String.valueOf(flagInAppUpdate));
        if (sharedPreferences != null)
            if (sharedPreferences.contains("android_in_app_update")) {
                flagInAppUpdate = sharedPreferences.getBoolean("android_in_app_update", false);
                flagAds = sharedPreferences.getBoolean("android_ads", false);
                if (flagInAppUpdate) {
                    checkForUpdate();
                }
            }
    }

    private void disableScreenShot() {
        // FLAG_SECURE is set on the host activity's window, so it blocks screenshots and screen
        // capture for everything in that activity, and nothing in this class clears it again.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    private void initSharedPreferenceFireBaseAnalytics() {
        // Uses activity, so it depends on onAttach having run before onCreateView.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    private void checkForUpdate() {
        // The fragment registers as install listener before asking for update info, so download
        // progress reaches onStateUpdate. If no flexible update is available, the listener is
        // removed at once.
        mAppUpdateManager = AppUpdateManagerFactory.create(activity);
        mAppUpdateManager.registerListener(this);
        Log.d(TAG, "Update");
        appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                startInAppUpdate(appUpdateInfo);
            } else if (mAppUpdateManager != null) {
                mAppUpdateManager.unregisterListener(this);
            }
        });
    }

    /**
     * Opens the Play flexible-update prompt, whose outcome is reported with request code
     * RC_APP_UPDATE. A SendIntentException is only printed, and no prompt appears.
     */
    private void startInAppUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity, RC_APP_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RC_APP_UPDATE results. Acceptance just shows a toast because the download
        // goes on and is reported through onStateUpdate, while cancel or failure removes the
        // install listener.
        if (requestCode == RC_APP_UPDATE) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    Utility.showToast(activity, "Updating Mandi Central");
                    break;
                case Activity.RESULT_CANCELED:

                    Utility.showToast(activity, "Update Canceled");
                    if (mAppUpdateManager != null) {
                        mAppUpdateManager.unregisterListener(this);
                    }
                    break;
                case RESULT_IN_APP_UPDATE_FAILED:
                    Utility.showToast(activity, "Some error occurred. Update failed!");
                    if (mAppUpdateManager != null) {
                        mAppUpdateManager.unregisterListener(this);
                    }
                    break;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the options menu so the call item from this fragment is shown again.
        activity.invalidateOptionsMenu();
        // Covers an update whose download finished while the fragment was not resumed: if the
        // status is already DOWNLOADED, the restart prompt is offered here as well as in
        // onStateUpdate.
        if (flagInAppUpdate) {
            appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                Log.d("Market News", flagInAppUpdate + " update");
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getResources().getString(R.string.update_downloaded)).setCancelable(true).setPositiveButton("Restart", (dialog, which) -> {
                        mAppUpdateManager.completeUpdate();
                        if (mAppUpdateManager != null) {
                            mAppUpdateManager.unregisterListener(this);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });
        }
        // When this preference is true, the reload below is skipped and the flag is reset to
        // false, so the pager keeps its adapter and position.
        boolean fromNewsDetail = sharedPreferences.getBoolean(Constant.sharedPreferencesFromNewsDetail, false);
        try {

            // Date.getDate() returns the day of the month, 1 to 31.
            int currentDate = new Date().getDate();

            // Day of month of the last purge, or 1 when nothing is stored yet.
            int dd = Integer.parseInt(Objects.requireNonNull(sharedPreferences.getString("dateForDeleteData", "1")));

            // A smaller day of month than the stored one means a new month has started
            if (currentDate - dd > 2 || currentDate < dd) {
                // Worked example: stored 5 and today 8 gives 3 > 2, so the cache is purged; today
                // 7 gives 2 and the cache is kept; stored 28 and today 3 purges through the second
                // test. Resetting FirstTime makes the code below do a full first-time load into
                // the emptied table.
                dbObj.deleteTableForMarketPrice();
                System.out.println("ListAfter delete is time matching " + dbObj.getAllPrices());
                sharedPreferences.edit().putString("FirstTime", "First").apply();
                // Only a purge records the date, so the cache ages from the last purge, not from
                // the last fetch.
                sharedPreferences.edit().putString("dateForDeleteData", String.valueOf(new Date().getDate())).apply();
            }

            if (!fromNewsDetail) {
                valueTime = sharedPreferences.getString("FirstTime", "First");
                // First means there are no cached rows to show, so the pager is filled from the
                // network only, behind the progress dialog.
                if (Objects.requireNonNull(valueTime).equalsIgnoreCase("First")) {
                    if (getContext() != null) {
                        if (internetConnection.isNetworkAvailable(getContext())) {
                            Log.d("Market News", "user enter first time");
                            relative_layout_Retry.setVisibility(View.GONE);
                            progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
                            progressDialog.setCancelable(true);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            pageNo = 1;
                            sharedPreferences.edit().putString("pageNo", String.valueOf(pageNo)).apply();
                            getAllMarketPriceList(0, user_id, "20");
                        } else {
                            String internet_connection = getResources().getString(R.string.internet_connection);
                            Toast.makeText(getContext(), internet_connection, Toast.LENGTH_SHORT).show();
                            showRetryImage();
                        }
                    }
                } else {
                    Log.d("marketNews", "user enter second time");
                    // Cached mode expects pageNo to hold a number written by an earlier load. An
                    // empty value makes parseInt throw, and the catch below then skips the rest of
                    // this path.
                    String testPage = sharedPreferences.getString("pageNo", "");
                    pageNo = Integer.parseInt(testPage);
                    // Cached rows are shown at once, then page 0 is requested so its update time
                    // can be compared with the stored one.
                    list = dbObj.getAllPrices();
                    Log.d("marketNews", "page no second time" + pageNo);
                    ArrayList<AllMarketPriceListModel.Datum> filteredList = getFilterListForAds(list);
                    myAdapter = new MyAdapter(getContext(), filteredList, getActivity(), mFirebaseAnalytics);
                    viewPager.setAdapter(myAdapter);
                    if (internetConnection.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, getResources().getString(R.string.data_fetching), Toast.LENGTH_LONG).show();
                        getAllMarketPriceList(0, user_id, "20");
                    } else {
                        String internet_connection = getResources().getString(R.string.internet_connection);
                        Toast.makeText(getContext(), internet_connection, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                sharedPreferences.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, false).apply();
            }
        } catch (Exception e) {
            // Any exception in this block, including a failure to parse a stored number, is only
            // printed.
            e.printStackTrace();
        }
    }

    /**
     * Builds the list the adapter shows by copying each row through the Datum constructor with a
     * trailing 1. With flagAds, a row with a non-empty ads list is followed by an extra Datum
     * holding those ads and the row's advertisement link, marked with setIsAdLayout(0). Example:
     * three rows where only the second has ads give four entries: row 1, row 2, ad entry, row 3.
     * Without flagAds, the output is as long as the input.
     */
    private ArrayList<AllMarketPriceListModel.Datum> getFilterListForAds(ArrayList<AllMarketPriceListModel.Datum> distinctReportList) {
        ArrayList<AllMarketPriceListModel.Datum> localDistinctReportList = new ArrayList<>();
        if (flagAds) {
            for (int i = 0; i < distinctReportList.size(); i++) {
                // getAds() is called on every row in this mode, so rows need a non-null ads list.
                if (distinctReportList.get(i).getAds().size() > 0) {
                    AllMarketPriceListModel.Datum dataDummy = distinctReportList.get(i);
                    AllMarketPriceListModel.Datum dataModelDummy = new AllMarketPriceListModel.Datum(dataDummy.getId(), dataDummy.getCId(), dataDummy.getTitle(),
                            dataDummy.getMarketnewsImgUrl(), dataDummy.getLongDescription(),
                            dataDummy.getNewsLink(), dataDummy.getMonkeyKey(), dataDummy.getCreatedAt(), dataDummy.getCreatedDateSort(), dataDummy.getRedirectUrl(), 1);
                    localDistinctReportList.add(dataModelDummy);
                    // The ads go into a new ArrayList, so the ad entry does not hold the row's own
                    // list object.
                    ArrayList<AllMarketPriceListModel.Ad> adDummy = new ArrayList<>(distinctReportList.get(i).getAds());
                    dataModelDummy = new AllMarketPriceListModel.Datum();
                    dataModelDummy.setAds(adDummy);
                    dataModelDummy.setAdvertisementLink(distinctReportList.get(i).getAdvertisementLink());
                    dataModelDummy.setIsAdLayout(0);
                    localDistinctReportList.add(dataModelDummy);
                } else {
                    AllMarketPriceListModel.Datum dataDummy = distinctReportList.get(i);
                    AllMarketPriceListModel.Datum dataModelDummy = new AllMarketPriceListModel.Datum(dataDummy.getId(), dataDummy.getCId(), dataDummy.getTitle(),
                            dataDummy.getMarketnewsImgUrl(), dataDummy.getLongDescription(),
                            dataDummy.getNewsLink(), dataDummy.getMonkeyKey(), dataDummy.getCreatedAt(), dataDummy.getCreatedDateSort(), dataDummy.getRedirectUrl(), 1);
                    localDistinctReportList.add(dataModelDummy);
                }
            }
        } else {
            for (int i = 0; i < distinctReportList.size(); i++) {
                AllMarketPriceListModel.Datum dataDummy = distinctReportList.get(i);
                AllMarketPriceListModel.Datum dataModelDummy = new AllMarketPriceListModel.Datum(dataDummy.getId(), dataDummy.getCId(), dataDummy.getTitle(),
                        dataDummy.getMarketnewsImgUrl(), dataDummy.getLongDescription(),
                        dataDummy.getNewsLink(), dataDummy.getMonkeyKey(), dataDummy.getCreatedAt(), dataDummy.getCreatedDateSort(), dataDummy.getRedirectUrl(), 1);
                localDistinctReportList.add(dataModelDummy);
            }
        }


        return localDistinctReportList;
    }

    /**
     * Only en and hi have a retry background; any other language shows the layout with the
     * background it already has.
     */
    private void showRetryImage() {
        relative_layout_Retry.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("en")) {
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
        }
        if (language.equalsIgnoreCase("hi")) {
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
        }
    }

    private void viewPagerScrollFn() {
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Position selected before the current one. It is kept inside the callback so the
            // direction of each page change can be told.
            int mLastFirstVisibleItem = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }


            @Override
            public void onPageSelected(int currentPosition) {
                super.onPageSelected(currentPosition);
                // The footer belongs to the parent fragment's view, so it is looked up there on
                // every page change. Nothing is shown or hidden when the parent or its view is
                // missing.
                HomeContainerFragment homeContainerFragment = (HomeContainerFragment) Home_NewsPriceFragment1.this.getParentFragment();
                if (homeContainerFragment != null) {
                    if (homeContainerFragment.getView() != null) {
                        View footerLayout = homeContainerFragment.getView().findViewById(R.id.fragment_home_container_linerlayout_footer);
                        try {
                            // Moving forward and moving back both show the action bar and footer;
                            // selecting the same position again changes nothing.
                            if (currentPosition > mLastFirstVisibleItem) {

                                ((ParentActivity) activity).getSupportActionBar().show();

                                footerLayout.setVisibility(View.VISIBLE);
                            } else if (currentPosition < mLastFirstVisibleItem) {
                                ((ParentActivity) activity).getSupportActionBar().show();
                                footerLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(TAG, e.toString());
                        }

                        mLastFirstVisibleItem = currentPosition;
                    }
                }
                // Paging trigger: it fires when exactly 10 rows of list remain past the selected
                // position. Example: with 20 rows it fires at position 10, and after a page of 20
                // is appended, at position 30. Ad entries in the adapter are not counted, because
                // the check uses list, not the filtered list.
                if (list.size() - currentPosition == 10) {
                    if (internetConnection.isNetworkAvailable(activity)) {
                        // The page comes from the preference, the same value that
                        // getAllMarketPriceListUpdate writes after each success.
                        String testPage = sharedPreferences.getString("pageNo", "");

                        pageNo = Integer.parseInt(testPage);
                        Log.d("msg", "going request for" + pageNo);
                        getAllMarketPriceListUpdate(pageNo, user_id, "20");
                    } else {
                        String internet_connection = getResources().getString(R.string.internet_connection);
                        Toast.makeText(getActivity(), internet_connection, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Posts user id, token, page number and page size to MarketNPrice/getAllNewsList and handles
     * the reply in the enqueue callback. Every caller passes page 0. On status 200, the reply
     * either fills the empty cache (valueTime First) or replaces the cache when the server's
     * update time differs from the stored one.
     */
    public void getAllMarketPriceList(int pageNumber, String user_id, String pagesize) {
        retrofit = ApiClient.getClient();
        Map<String, Object> jsonParams = new ArrayMap<>();

        jsonParams.put("user_id", user_id);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put("pageno", pageNumber);
        jsonParams.put("pagesize", pagesize);

        Log.d("Market News", String.valueOf(jsonParams.keySet()));
        // The body is built from the map by JSONObject, so pageno is sent as a number and pagesize
        // as the string given.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());


        GetMarketPrice.GetAllMarketPrice apiService = retrofit.create(GetMarketPrice.GetAllMarketPrice.class);
        Call<AllMarketPriceListModel.FinalResponse> call = apiService.getMarketPrice("MarketNPrice/getAllNewsList",
                "application/json", body);
        call.enqueue(new Callback<AllMarketPriceListModel.FinalResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllMarketPriceListModel.FinalResponse> call, @NonNull Response<AllMarketPriceListModel.FinalResponse> response) {
                try {

                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            Log.d("Market News", "response" + String.valueOf(response.body()));
                            String isPremium = response.body().getIsPremium();
                            String showAds = response.body().getShowAdvertisement();
                            // The premium and ad flags are saved from every successful body before
                            // the status is checked, so they are stored whatever the status is.
                            sharedPreferences.edit().putString(Constant.sharedPreferencesIsPremium, isPremium).apply();
                            sharedPreferences.edit().putString("isAdsActive", showAds).apply();
                            // Status codes are kept as strings in Constant and parsed to compare
                            // with the body's int status. Each error branch clears the refresh
                            // spinner and closes the dialog; 401 also opens the error dialog.
                            if (response.body().getStatus() == Integer.parseInt(Constant.status_400)) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                srlReportHome.setRefreshing(false);
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_401)) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                srlReportHome.setRefreshing(false);
                                Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                Utility.error401Dialog(activity);
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_422)) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                srlReportHome.setRefreshing(false);
                                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_301)) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                srlReportHome.setRefreshing(false);
                                // The customer-care alert appears only when the static
                                // redirect_flag is marketNews.
                                if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                                    if(activity!=null){
                                        ((ParentActivity) activity).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                                    }
                                }
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_200)) {
                                srlReportHome.setRefreshing(false);
                                List<AllMarketPriceListModel.Datum> allMarketPriceListModalData = response.body().getData();
                                String lastUpdateData = response.body().getUpdatedAt();
                                Log.d(TAG, " last updated date from response " + response.body().getUpdatedAt());
                                // Server times use the pattern yyyy-MM-dd HH:mm:ss. A value that
                                // does not parse throws ParseException, and the outer catch then
                                // drops the whole response.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date lastUpdateDateFormat = formatter.parse(lastUpdateData);
                                Log.d(TAG, "FOrmatted last updated date from response " + lastUpdateDateFormat);
                                // valueTime is the copy read when the request was started (in
                                // onResume or on refresh), not the current preference value.
                                if (valueTime.equalsIgnoreCase("First")) {
                                    Log.d(TAG, "valueTime  First" + valueTime);
                                    // Switching FirstTime to Sec before inserting means the next
                                    // onResume takes the cached path.
                                    sharedPreferences.edit().putString("FirstTime", "Sec").apply();
                                    sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForMarketNews, lastUpdateData).apply();
                                    for (int i = 0; i < allMarketPriceListModalData.size(); i++) {
                                        long value = dbObj.addInToWithAds(allMarketPriceListModalData.get(i));
                                        Log.d("value", String.valueOf(value));
                                    }
                                    // The stored rows are read back, so list holds what the
                                    // database returns rather than the response objects.
                                    list = dbObj.getAllPrices("");
                                    ArrayList<AllMarketPriceListModel.Datum> filteredList = getFilterListForAds(list);
                                    for (int i = 0; i < filteredList.size(); i++) {
                                        Log.d("DataCheck", "onResponse: " + filteredList.get(i).getTitle() + "index" + i);
                                    }
                                    myAdapter = new MyAdapter(getContext(), filteredList, getActivity(), mFirebaseAnalytics);
                                    viewPager.setAdapter(myAdapter);
                                    progressDialog.dismiss();
                                } else {
                                    Log.d(TAG, "valueTime  Second" + valueTime);
                                    // Stored update time, written by the First branch or by an
                                    // earlier replace; a built-in fallback string is used when
                                    // nothing is stored.
                                    String last_update_date = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForMarketNews, "2019-08-19 16:22:09");
                                    SimpleDateFormat formatterLocal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    Date date = formatterLocal.parse(last_update_date);
                                    Log.d("Market News", "last update date stored" + date);
                                    if (lastUpdateDateFormat != null) {
                                        // Date.equals compares to the millisecond, so identical
                                        // strings match. On a match, the page just fetched is not
                                        // stored and the cached pages stay as they are.
                                        if (lastUpdateDateFormat.equals(date)) {
                                            Log.d("Market News", "data are equal");
                                        } else {
                                            Log.d("Market News", "data are not equal");
                                            Toast.makeText(activity, getResources().getString(R.string.data_updating), Toast.LENGTH_SHORT).show();
                                            // A changed update time invalidates the cache. The
                                            // table is emptied, page 0 is stored and shown through
                                            // updateList on the adapter built by the earlier load,
                                            // and the pageNo preference resets to 1 so scrolling
                                            // continues from page 1.
                                            dbObj.deleteTableForMarketPrice();
                                            list = dbObj.getAllPrices();
                                            for (int i = 0; i < allMarketPriceListModalData.size(); i++) {
                                                long value = dbObj.addInToWithAds(allMarketPriceListModalData.get(i));
                                                Log.d("value", String.valueOf(value));
                                            }
                                            list = dbObj.getAllPrices("");
                                            ArrayList<AllMarketPriceListModel.Datum> filteredList = getFilterListForAds(list);
                                            for (int i = 0; i < filteredList.size(); i++) {
                                                Log.d("DataCheck2", "onResponse: " + filteredList.get(i).getTitle() + "index" + i);
                                            }
                                            myAdapter.updateList(filteredList);
                                            System.out.println(list.size());
                                            sharedPreferences.edit().putString("pageNo", String.valueOf(1)).apply();
                                            sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForMarketNews, lastUpdateData).apply();
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // A non-2xx HTTP reply closes the dialog and is logged.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                        Log.d("Market News", "some error");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("ReportResponceError", e.toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllMarketPriceListModel.FinalResponse> call, @NonNull Throwable t) {
                srlReportHome.setRefreshing(false);
                try {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    // For network errors, the retry image appears only in first-time mode, when no
                    // cached list lies behind it; in cached mode the cached rows stay visible.
                    if (t instanceof IOException) {

                        if (valueTime.equalsIgnoreCase("first")) {
                            showRetryImage();
                        }

                        Toast.makeText(activity, R.string.timeout_error, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Must run before anything uses viewPager, dbObj or progressDialog, and it relies on activity
     * being set by onAttach.
     */
    private void initView(View view) {
        viewPager = view.findViewById(R.id.homeViewPagerPrice);
        relative_layout_Retry = view.findViewById(R.id.relative_layout_Retry);
        dbObj = new DataBaseHelperForPrice(activity);
        progressDialog = new ProgressDialog(activity);
        srlReportHome = view.findViewById(R.id.srl_report_home);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Stores the host activity, which the rest of the class uses as its context. onAttach runs
        // before onCreateView.
        this.activity = activity;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first leaves only this fragment's call item, whatever items the menu held
        // before.
        menu.clear();
        inflater.inflate(R.menu.banner_details_call, menu);
        menuItem = menu.findItem(R.id.action_call);
        menuItem.setVisible(true);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_call:
                // Passes the call_tfs string to Utility.dialContact and reports the item as
                // handled.
                Utility.dialContact(activity, activity.getResources().getString(R.string.call_tfs));


                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // checkForUpdate registers the fragment as listener, so the listener is removed together
        // with the view. The null check covers runs where no update check was made.
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Closes a dialog still showing from an unfinished load as the fragment goes away.
        if(progressDialog!=null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Same request as getAllMarketPriceList, but for a later page while scrolling. It never shows
     * the dialog and never compares update times. On status 200 it stores the page, appends
     * database rows to list, refreshes the adapter and only then advances pageNo, so a failed or
     * non-200 reply leaves the same page to be asked for at the next trigger.
     */
    public void getAllMarketPriceListUpdate(int pageNumber, String user_id, String pagesize) {
        retrofit = ApiClient.getClient();
        Log.d("Market News", "request goin for" + pageNo);
        Map<String, Object> jsonParams = new ArrayMap<>();

        jsonParams.put("user_id", user_id);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put("pageno", pageNumber);
        jsonParams.put("pagesize", pagesize);

        Log.d("Market News", "get all market news list update params" + jsonParams.keySet());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(jsonParams)).toString());


        GetMarketPrice.GetAllMarketPrice apiService = retrofit.create(GetMarketPrice.GetAllMarketPrice.class);
        Call<AllMarketPriceListModel.FinalResponse> call = apiService.getMarketPrice("MarketNPrice/getAllNewsList",
                "application/json", body);
        call.enqueue(new Callback<AllMarketPriceListModel.FinalResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllMarketPriceListModel.FinalResponse> call, @NonNull Response<AllMarketPriceListModel.FinalResponse> response) {

                try {
                    Log.d("Market News", "response on page scrolled" + String.valueOf(response.body()));
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            String isPremium = response.body().getIsPremium();
                            String showAds = response.body().getShowAdvertisement();
                            sharedPreferences.edit().putString(Constant.sharedPreferencesIsPremium, isPremium).apply();
                            sharedPreferences.edit().putString("isAdsActive", showAds).apply();
                            if (response.body().getStatus() == Integer.parseInt(Constant.status_400)) {
                                srlReportHome.setRefreshing(false);
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_401)) {
                                srlReportHome.setRefreshing(false);
                                Utility.error401Dialog(activity);
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_422)) {
                                srlReportHome.setRefreshing(false);
                                Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_301)) {
                                srlReportHome.setRefreshing(false);
                                if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                                    if (getActivity() != null) {
                                        ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                                    }
                                }
                            } else if (response.body().getStatus() == Integer.parseInt(Constant.status_200)) {
                                srlReportHome.setRefreshing(false);

                                List<AllMarketPriceListModel.Datum> allMarketPriceListModalData = response.body().getData();
                                for (int i = 0; i < allMarketPriceListModalData.size(); i++) {
                                    long value = dbObj.addInToWithAds(allMarketPriceListModalData.get(i));
                                    Log.d("Market News", String.valueOf(value));
                                }
                                // getAllPrices gets the current size and that size plus 20, one
                                // page, and what it returns is appended after the rows already
                                // held. Example: with 20 rows held, it is called with 20 and 40.
                                List<AllMarketPriceListModel.Datum> list1 = dbObj.getAllPrices(list.size(), list.size() + 20);
                                Log.d("Market News", "new list size after scroll" + list1.size());
                                list.addAll(list.size(), list1);
                                Log.d("Market News", "final list after scroll" + list.size());
                                System.out.println(list.size());
                                // The whole list is filtered again, so ad entries are rebuilt for
                                // old and new rows alike.
                                ArrayList<AllMarketPriceListModel.Datum> filteredList = getFilterListForAds(list);
                                for (int i = 0; i < filteredList.size(); i++) {
                                    Log.d("DataCheckAfterUpdate", "onResponse: " + filteredList.get(i).getTitle() + "index " + i);
                                }
                                myAdapter.updateList(filteredList);
                                // Example: a request for page 1 that succeeds stores 2, so the
                                // next trigger asks for page 2.
                                pageNo = pageNo + 1;
                                sharedPreferences.edit().putString("pageNo", String.valueOf(pageNo)).apply();
                            }

                        }
                    } else {
                        // A non-2xx reply shows a generic error and leaves pageNo unchanged.
                        srlReportHome.setRefreshing(false);
                        Log.d("Market News", response.toString());
                        Toast.makeText(getContext(), getResources().getString(R.string.some_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // An exception while handling the page, for example from the database or the
                    // adapter, shows an error toast, and pageNo stays unchanged.
                    Toast.makeText(getActivity(), getResources().getString(R.string.error_fetching_data), Toast.LENGTH_SHORT).show();
                    srlReportHome.setRefreshing(false);

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllMarketPriceListModel.FinalResponse> call, @NonNull Throwable t) {
                // The spinner is cleared for any failure; only IOException also shows the timeout
                // message.
                srlReportHome.setRefreshing(false);
                if (t instanceof IOException) {
                    Toast.makeText(activity, R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Receives install progress while the fragment is registered. DOWNLOADED asks the user to
     * restart, and the Restart button installs through completeUpdate and removes the listener.
     * FAILED continues into the CANCELED case, so both end with the listener removed; DOWNLOADING
     * and other states do nothing.
     */
    @Override
    public void onStateUpdate(@NonNull InstallState state) {
        switch (state.installStatus()) {
            case InstallStatus.DOWNLOADING:
                break;
            case InstallStatus.DOWNLOADED:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(R.string.update_downloaded).setCancelable(true).setPositiveButton(R.string.restart, (dialog, which) -> {
                    mAppUpdateManager.completeUpdate();
                    if (mAppUpdateManager != null) {
                        mAppUpdateManager.unregisterListener(this);
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case InstallStatus.FAILED:
                if (mAppUpdateManager != null) {
                    mAppUpdateManager.unregisterListener(this);
                }
            case InstallStatus.CANCELED:
                if (mAppUpdateManager != null) {
                    mAppUpdateManager.unregisterListener(this);
                }
                break;
            default:
                break;

        }
    }

}
