/*
 * Shows the home tab: a banner pager plus premium news, mandi report, government sale, sowing
 * report and general news lists, all built from one combined home-data response and cached in a
 * local database helper. On the first visit, while the preference "FirstTimeInTabOneAdvertise"
 * still reads "First", onResume shows a progress dialog and requests the payload, and
 * setDataWhenUserInFirstTime writes every section to the database, binds it and flips the marker
 * to "Sec". Later visits first render every section from the database in setTheSecTimeWorking and
 * then request the same payload. setDataWhenDataSetChangedFromTheLocal then reloads only the
 * sections whose server update timestamp differs from the one kept in preferences. General news
 * grows page by page through a second endpoint, with the next page number and the server total
 * held in preferences. Item taps check premium and per-section flags saved from the payload, and a
 * broadcast receiver redraws the notification badge.
 */
package com.elmelor.workingcode.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.ArrayMap;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.traderadapter.ShadowTransformer;
import com.elmelor.databasehelper.DataBaseHelperForBannerImage;
import com.elmelor.interfaces.RequestAllAdvertiseHomeTabOne;
import com.elmelor.interfaces.RequestForGetGeneralNewsList;
import com.elmelor.model.AllAdvertiseDataHomeTabOne;
import com.elmelor.model.AllGeneralNewsResponse;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.HeaderGridView;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.util.Utility;
import com.elmelor.util.WrapContentHeightViewPager;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.HomeNewsTypeStaticSeeAllActivity;
import com.elmelor.workingcode.activity.PremiumNewsDetailActivity;
import com.elmelor.workingcode.activity.YoutubeVideo;
import com.elmelor.workingcode.adapter.CardPagerAdapter;
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapter;
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterNew;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.text.ParseException;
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
 * Acts as the click listener for the retry and see-all rows and as the swipe-to-refresh listener.
 * Most state lives in fields shared by the network callbacks, the tap handlers and the lifecycle
 * methods. Preferences carry state across visits: the first-visit marker, one stored update
 * timestamp per section, the general news page number and total, and the flags the taps check.
 */
public class HomeAdvertiseFragmentNew extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = HomeAdvertiseFragmentNew.class.getSimpleName();

    /**
     * Host activity, stored in onAttach. getDataFromSharedPreferences and intiView both use it as
     * their Context, so they depend on onAttach having run before onCreateView.
     */
    private Activity activity;
    /**
     * Keys the payload handlers write here are read back by the tap handlers at tap time, so a
     * reload changes tap behaviour without rebinding any listener.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read once per view creation, each falling back to an empty string. role "2" selects which
     * menu item carries the badge, and language picks the localized banners, dialog text and retry
     * image.
     */
    private String userId, userToken, language, role;
    private WrapContentHeightViewPager viewPager;
    /**
     * screenTitle is the dot indicator that is attached to viewPager again after each new banner
     * adapter.
     */
    private CirclePageIndicator tabLayout, screenTitle;
    private RelativeLayout relative_layout_no_record_found, relative_layout_Retry;
    private NestedScrollView scrollView_cardview;
    private HeaderGridView proRate_Grid_view;
    private CardPagerAdapter mCardAdapter;

    /**
     * Local cache with its own delete, add and get methods for each section. Every list shown on
     * screen is re-read from here after inserting, not shown straight from the response.
     */
    private DataBaseHelperForBannerImage dbObj;
    /**
     * One dialog shared by the first load, the retry button and Load More; the response and
     * failure paths dismiss it.
     */
    private ProgressDialog progressDialog;
    private List<AllAdvertiseDataHomeTabOne.Adv> listForViewPagerData;
    /**
     * listGeneralNewsLocal is the list the general news adapter displays and the general tap
     * handler indexes into. Load More appends to it in place and notifies the adapter, while other
     * paths replace it with a fresh database read.
     */
    private List<AllAdvertiseDataHomeTabOne.GeneralNews> listGeneralNewsLocal, listGeneralNew;
    private ArrayList<AllAdvertiseDataHomeTabOne.Adv> bannerDetailListFromLocal;
    private List<AllAdvertiseDataHomeTabOne.ProcurementRate> listProcurementRates;
    /**
     * One page from the paged general news endpoint; it is written to the database and then
     * cleared, so it holds nothing between calls.
     */
    private List<AllGeneralNewsResponse.Datum> listGeneralAllNew;
    private List<AllAdvertiseDataHomeTabOne.BiltyRate> listBiltyRates;
    private ArrayList<AllAdvertiseDataHomeTabOne.ProcurementRate> procumnetRatesListLocal;
    private ArrayList<AllAdvertiseDataHomeTabOne.BiltyRate> listBiltyRatesLocal;

    private Retrofit retrofit;

    private RecyclerView general_news_recycler_view;
    private HomeRecyclerViewNewsAdapter mAdapterGeneralNew;
    private HomeRecyclerViewNewsAdapterNew homeRecyclerViewNewsAdapterNew;
    /**
     * Report lists re-read from the database. Each tap handler looks up the tapped item by adapter
     * position in the matching list, so each list must be the one handed to that section's
     * adapter.
     */
    private List<AllAdvertiseDataHomeTabOne.MandiAnalysi> sowingReportListFromDb,  govtReportListFromDb,  premiumNewsListFromDb, marketNewsListFromDb , mandiReportListFromdb ;
    private ImageView ivBannerIfSowingReportEmpty, ivBannerIfGovernmentSaleEmpty, ivBannerIfPremiumEmpty, ivBannerIfMandiReportEmpty;

    /**
     * Page to request next from the general news endpoint. Load More reloads it from preferences
     * before each request, and the success path increments it and writes it back.
     */
    private int pageNo = 0;
    /**
     * Total general news count reported by the paged endpoint; Load More is hidden once the
     * displayed list reaches it.
     */
    private Integer totalRecord = 0;
    private TextView btnPRatesSeeAll;

    private CustomGridAdapter_procurement_ratesNew customGridAdapter_procurement_rates;
    private CustomGridAdapter_Bilty_ratesNew customGridAdapter_bilty_rates;
    private RelativeLayout relative_layout_banners, relative_layout_see_all_market_news, general_news_see_all,
            relative_layout_government_sell_purchase_see_all, relative_layout_mandi_report_analysis_see_all,
            relative_layout_sowing_report_analysis_see_all, relative_layout_see_all_premium_market_news;

    /**
     * Load More button under general news; its visibility follows whether the displayed rows have
     * reached the stored total.
     */
    private TextView tvLoadMore;
    /**
     * Each response branch that finishes a load turns its spinner off, so a pull-to-refresh does
     * not keep spinning after an answer.
     */
    private SwipeRefreshLayout swipe_refresh_layout;

    private LinearLayout cardView_procurement_rate, cardView_government_sell_purchase,
            cardView_mandi_report_analysis, cardView_sowing_report_analysis, cartView_general_news,
            cardView_marketnews, cardView_premium_marketnews;
    // Variable for storing data to sharedPreference
    private String youTubeVideoUrl, lastUpdatedForAds, lastUpdatedForGeneralNews, lastUpdatedForMarketNews,
            lastUpdatedForPremiumNews, lastUpdatedForGovtReport, lastUpdatedForMandiReport,
            lastUpdatedForSowingReport, premiumInfoUpdatedDate;
    /**
     * Video URLs from the payload, used for non-premium taps: youTubeVideoUrl for premium news, 1
     * for sowing reports, 2 for government sale and 3 for mandi reports.
     */
    private String youTubeVideoUrl1;
    private String youTubeVideoUrl2;
    private String youTubeVideoUrl3;
    /**
     * Flag strings copied from the payload. They are also written to preferences, and the tap
     * handlers check the stored values rather than these fields.
     */
    private String procurementFlag, bilty_flag, common_flag, showing_analysis_flag, mandi_analysis_flag, market_news_flag,
            government_sell_flag, isPremium;


    /**
     * Checked before each request; when it reports no network, the request is not made and a toast
     * is shown.
     */
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Raw "message" extra from the last badge broadcast.
     */
    private String notify_count;
    /**
     * menuItem is the item whose icon shows the badge. Which item it points to depends on role in
     * onCreateOptionsMenu, and it stays null until the menu is created.
     */
    private MenuItem menuItem, searchbutton, bellbutton, callbutton, action_search;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private RecyclerView fragment_recent_jobs_recycler_view_government_sell_purchase,
            fragment_recent_jobs_recycler_view_mandi_report, fragment_recent_jobs_recycler_view_sowing_report_analysis;


    private HomeRecyclerViewNewsAdapterNew homeRecyclerViewsowing_report_analysisAdapter,
            homeRecyclerViewgovernment_sell_purchaseAdapter, homeRecyclerViewMandiReportAdapter;
    private List<AllAdvertiseDataHomeTabOne.MandiAnalysi> requestsItemsowing_report_analysisArrayList,
            requestsItemgovernment_sell_purchaseArrayList, requestsItemMandiReportArrayList;

    private RecyclerView fragment_recent_jobs_recycler_view_premium_news;
    private HomeRecyclerViewNewsAdapterNew homeRecyclerViewPremiumNewsAdapter;
    private List<AllAdvertiseDataHomeTabOne.MandiAnalysi> requestsItemNewsArrayList, requestsItemPremiumNewsArrayList;

    private RewardedAd rewardedAd;
    /**
     * Set by onRefresh and cleared by the change-detection handler the next time it runs, which
     * then refills general news from that response.
     */
    private boolean mIsRefresh = false;

    /**
     * Options-menu participation must be declared for onCreateOptionsMenu and
     * onOptionsItemSelected to be called on this fragment.
     */
    public HomeAdvertiseFragmentNew() {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_advertisement_home, container, false);
        // Order matters: the preference read and intiView both need the attached activity, and
        // setListeners attaches to views that intiView looks up, so it must come after it. No data
        // is loaded here; onResume starts that.
        enableScreenShot();
        getDataFromSharedPreferences();
        intiView(v);
        setListeners();

        // Starting state: only the premium card shows until cached or fetched data turns the other
        // report cards on.
        cardView_marketnews.setVisibility(View.GONE);
        cardView_sowing_report_analysis.setVisibility(View.GONE);
        cardView_mandi_report_analysis.setVisibility(View.GONE);
        cardView_government_sell_purchase.setVisibility(View.GONE);
        cardView_premium_marketnews.setVisibility(View.VISIBLE);

        return v;
    }

    /**
     * Touch listeners are attached once per view. The handlers read their list fields at tap time,
     * so later reloads that replace those lists need no re-registration.
     */
    private void setListeners() {
        relative_layout_Retry.setOnClickListener(this);
        relative_layout_see_all_premium_market_news.setOnClickListener(this);
        relative_layout_see_all_market_news.setOnClickListener(this);
        relative_layout_mandi_report_analysis_see_all.setOnClickListener(this);
        relative_layout_government_sell_purchase_see_all.setOnClickListener(this);
        relative_layout_sowing_report_analysis_see_all.setOnClickListener(this);
        swipe_refresh_layout.setOnRefreshListener(this);
        methodForLoadMoreGeneralNew();
        methodForGeneralNewsItemOnClick();
        methodForClickOnMandiReport();
        methodForClickOnGovernmentSale();
        methodForClickOnSowingReports();
        methodForClickOnPremiumNews();
    }

    // Getting data from shared preference
    private void getDataFromSharedPreferences() {
        // Each value falls back to an empty string when its key has never been stored; the token
        // uses the literal key "token" rather than a constant.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        userId = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferences.getString("token", "");
        role = sharedPreferences.getString(Constant.sharedPreferencesrole, "");
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }

    // Clears FLAG_SECURE on the host window
    private void enableScreenShot() {
        // When the fragment is not yet attached, activity is null and the window flag is left as
        // it is.
        if (activity != null)
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // Banner if list is empty method
    private void setBannerWhenNewsEmpty(ImageView bannerView) {
        // Any language other than Constant.hindi, matched case-insensitively, gets the English
        // banner; default_banner shows while Picasso loads the drawable.
        if (language.equalsIgnoreCase(Constant.hindi))
            Picasso.with(activity).load(R.drawable.ic_premium_no_record_hin).placeholder(R.drawable.default_banner).into(bannerView);
        else
            Picasso.with(activity).load(R.drawable.ic_premium_no_record_eng).placeholder(R.drawable.default_banner).into(bannerView);
    }

    /**
     * A tap opens the premium detail screen with the item's id only when the stored premium flag
     * is "1". An absent flag defaults to "0", so such a user gets the video screen with
     * youTubeVideoUrl instead.
     */
    private void methodForClickOnPremiumNews() {
        fragment_recent_jobs_recycler_view_premium_news.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view_premium_news, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0").equalsIgnoreCase("1")) {
                    Intent intent = new Intent(activity, PremiumNewsDetailActivity.class);
                    Log.d("homeTab", "" + premiumNewsListFromDb.get(position).getId());
                    // Position indexes premiumNewsListFromDb, the list the premium adapter was
                    // built from.
                    intent.putExtra("id", premiumNewsListFromDb.get(position).getId());
                    intent.putExtra("redirect_flag", "premiumNews");
                    intent.putExtra("fromHomeTab", "fromHomeTab");
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(activity, YoutubeVideo.class);
                    intent.putExtra("fromHomeTab", "fromHomeTab");
                    intent.putExtra("fromHomePremium",youTubeVideoUrl);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Two gates: the premium flag, defaulting to "0", and then the sowing section flag, defaulting
     * to "1" so an absent value allows access. For example, premium "1" with section flag "0"
     * shows the blocked-service dialog, while premium "0" opens the video screen with
     * youTubeVideoUrl1 whatever the section flag is.
     */
    private void methodForClickOnSowingReports() {
        fragment_recent_jobs_recycler_view_sowing_report_analysis.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view_sowing_report_analysis, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0").equalsIgnoreCase("1")) {
                    if (sharedPreferences.getString(Constant.sharedPreferencesSowingReportFlag, "1").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                        intent.putExtra("id", sowingReportListFromDb.get(position).getId());
                        // "generalNews" is "0" for every report section, while general news taps
                        // pass "1"; redirect_flag uses the same strings as the see-all buttons.
                        intent.putExtra("generalNews", "0");
                        intent.putExtra("redirect_flag", "sowingReport");
                        intent.putExtra("fromHomeTab", "fromHomeTab");
                        startActivity(intent);
                    } else
                        alertCallTFSCustomerCare(getResources().getString(R.string.sowing_report_analysis));
                } else {
                    Intent intent = new Intent(activity, YoutubeVideo.class);
                    intent.putExtra("fromHomeTab", "fromHomeTab");
                    intent.putExtra("fromHomeSowingReport",youTubeVideoUrl1);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Same gating as sowing reports, but with the government sale flag, govtReportListFromDb for
     * the id and youTubeVideoUrl2 for non-premium users.
     */
    private void methodForClickOnGovernmentSale() {
        fragment_recent_jobs_recycler_view_government_sell_purchase.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view_government_sell_purchase, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0").equalsIgnoreCase("1")) {
                    if (sharedPreferences.getString(Constant.sharedPreferencesGovtSaleFlag, "1").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                        intent.putExtra("id", govtReportListFromDb.get(position).getId());
                        intent.putExtra("generalNews", "0");
                        intent.putExtra("redirect_flag", "governmentSell");
                        intent.putExtra("fromHomeTab", "fromHomeTab");
                        startActivity(intent);
                    } else
                        alertCallTFSCustomerCare(getResources().getString(R.string.government_sell_purchase));
                } else {
                    Intent intent = new Intent(activity, YoutubeVideo.class);
                    intent.putExtra("fromHomeTab", "fromHomeTab");
                    intent.putExtra("fromHomeGovernmentSale",youTubeVideoUrl2);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    /**
     * Same gating with the mandi report flag, mandiReportListFromdb for the id and
     * youTubeVideoUrl3 for non-premium users.
     */
    private void methodForClickOnMandiReport() {
        //On ItemClick Mandi Report Analysis
        fragment_recent_jobs_recycler_view_mandi_report.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view_mandi_report, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0").equalsIgnoreCase("1")) {
                    if (sharedPreferences.getString(Constant.sharedPreferencesMandiReportFlag, "1").equalsIgnoreCase("1")) {
                        Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                        intent.putExtra("id", mandiReportListFromdb.get(position).getId());
                        intent.putExtra("generalNews", "0");
                        intent.putExtra("redirect_flag", "mandiReport");
                        intent.putExtra("fromHomeTab", "fromHomeTab");
                        startActivity(intent);
                    } else
                        alertCallTFSCustomerCare(getResources().getString(R.string.mandi_report_analysis));
                } else {
                    Intent intent = new Intent(activity, YoutubeVideo.class);
                    intent.putExtra("fromHomeTab", "fromHomeTab");
                    intent.putExtra("fromHomeMandiReport",youTubeVideoUrl3);
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the menu so the badge is redrawn from the current Constant.count, which may
        // have changed while another screen was in front.
        activity.invalidateOptionsMenu();
        try {
            // Registered here and unregistered in onPause. A registration exception is only
            // logged, and onPause catches the matching unregister failure.
            activity.registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // A true FromNewsDetail flag means this resume follows a detail screen: nothing reloads
        // and the flag is reset to false, so the next resume behaves normally.
        if (!sharedPreferences.getBoolean(Constant.sharedPreferencesFromNewsDetail, false)) {
            // The absent marker defaults to "first" and the match ignores case, so a fresh install
            // counts as a first visit; the marker changes to "Sec" only after a complete first
            // load.
            if (Objects.requireNonNull(sharedPreferences.getString("FirstTimeInTabOneAdvertise", "first")).equalsIgnoreCase("First")) {
                if (internetConnection.isNetworkAvailable(activity)) {
                    relative_layout_Retry.setVisibility(View.GONE);
                    Log.d("homeTab", "user enter first time");
                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    // Back can cancel the dialog but a touch outside cannot; cancelling it does
                    // not stop the request.
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    getAllAdvertiseDataForTabOne();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                    // Being offline on a first visit leaves nothing to show, so the localized
                    // retry image takes the screen; tapping it goes through onClick.
                    showRetryImage();
                }
            } else {
                Log.d("homeTab", "user enter second time");
                // A later visit shows cached data at once and refreshes from the network
                // afterwards.
                setTheSecTimeWorking();
            }
        } else
            sharedPreferences.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, false).apply();
    }

    /**
     * Binds every section from the database without waiting on the network, then requests the
     * payload. Because the marker no longer reads "First", the response reaches
     * setDataWhenDataSetChangedFromTheLocal, which touches only changed sections.
     */
    private void setTheSecTimeWorking() {
        relative_layout_no_record_found.setVisibility(View.GONE);
        cardView_government_sell_purchase.setVisibility(View.GONE);
        scrollView_cardview.setVisibility(View.VISIBLE);
        cardView_procurement_rate.setVisibility(View.VISIBLE);
        bannerDetailListFromLocal = dbObj.getBannarDetailFromLocal();
        listBiltyRatesLocal = dbObj.getBiltyDetailFromLocal();
        // An empty banner table hides the whole banner block instead of showing an empty pager.
        if (bannerDetailListFromLocal.size() == 0) {
            relative_layout_banners.setVisibility(View.GONE);
        } else
            relative_layout_banners.setVisibility(View.VISIBLE);
        // The procurement card is shown above and hidden again here, so it ends hidden.
        cardView_procurement_rate.setVisibility(View.GONE);
        mCardAdapter = new CardPagerAdapter(getContext(), bannerDetailListFromLocal, Constant.home_adv);
        viewPager.setAdapter(mCardAdapter);
        // Indicator dots are white for both fill and stroke and are attached after the pager has
        // its adapter.
        screenTitle.setFillColor(activity.getApplicationContext().getResources().getColor(R.color.white));
        screenTitle.setStrokeColor(activity.getApplicationContext().getResources().getColor(R.color.white));
        screenTitle.setViewPager(viewPager);

        // Set Data in RecyclerView For General News
        listGeneralNewsLocal = dbObj.getGeneralDetailFromLocal();
        mAdapterGeneralNew = new HomeRecyclerViewNewsAdapter(activity, listGeneralNewsLocal);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        general_news_recycler_view.setLayoutManager(manager);
        general_news_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
        // Disabling the layout manager's measurement cache makes rows measure again on each layout
        // pass instead of reusing earlier sizes.
        Objects.requireNonNull(general_news_recycler_view.getLayoutManager()).setMeasurementCacheEnabled(false);
        general_news_recycler_view.setAdapter(mAdapterGeneralNew);
        System.out.println("totalList " + listGeneralNewsLocal.size());


        // Compares the cached row count with the total stored by the last paged response, which
        // defaults to 0. For example, 15 cached rows and a stored total of 15 hide Load More,
        // while a stored total of 40 leaves it as laid out.
        if (listGeneralNewsLocal.size() == sharedPreferences.getInt(Constant.sharedPreferencesTotalGeneralNews, 0))
            tvLoadMore.setVisibility(View.GONE);


        // Premium News Set Data in RecyclerView
        premiumNewsListFromDb = dbObj.getPremiumNewsFromLocal();
        // A non-empty table shows the list and hides the banner; an empty one hides the list and
        // shows the localized no-record banner. The card and its see-all row stay visible either
        // way, and the three sections below follow the same pattern.
        if (premiumNewsListFromDb.size() > 0) {
            relative_layout_see_all_premium_market_news.setVisibility(View.VISIBLE);
            cardView_premium_marketnews.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_premium_news.setVisibility(View.VISIBLE);
            ivBannerIfPremiumEmpty.setVisibility(View.GONE);
            homeRecyclerViewPremiumNewsAdapter = new HomeRecyclerViewNewsAdapterNew(activity, premiumNewsListFromDb);
            LinearLayoutManager manager1 = new LinearLayoutManager(activity);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            fragment_recent_jobs_recycler_view_premium_news.setLayoutManager(manager1);
            fragment_recent_jobs_recycler_view_premium_news.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
            fragment_recent_jobs_recycler_view_premium_news.getLayoutManager().setMeasurementCacheEnabled(false);
            fragment_recent_jobs_recycler_view_premium_news.setAdapter(homeRecyclerViewPremiumNewsAdapter);
        } else {
            relative_layout_see_all_premium_market_news.setVisibility(View.VISIBLE);
            cardView_premium_marketnews.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_premium_news.setVisibility(View.GONE);
            ivBannerIfPremiumEmpty.setVisibility(View.VISIBLE);
            setBannerWhenNewsEmpty(ivBannerIfPremiumEmpty);
        }

        //  Mandi Analysis
        mandiReportListFromdb = dbObj.getMandiReportFromLocal();

        // Mandi reports use the same shown-or-banner switch, with their own list, adapter and
        // banner view.
        if (mandiReportListFromdb.size() > 0) {
            relative_layout_mandi_report_analysis_see_all.setVisibility(View.VISIBLE);
            cardView_mandi_report_analysis.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_mandi_report.setVisibility(View.VISIBLE);
            ivBannerIfMandiReportEmpty.setVisibility(View.GONE);
            homeRecyclerViewMandiReportAdapter = new HomeRecyclerViewNewsAdapterNew(activity, mandiReportListFromdb);
            LinearLayoutManager manager1 = new LinearLayoutManager(activity);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            fragment_recent_jobs_recycler_view_mandi_report.setLayoutManager(manager1);
            fragment_recent_jobs_recycler_view_mandi_report.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
            Objects.requireNonNull(fragment_recent_jobs_recycler_view_mandi_report.getLayoutManager()).setMeasurementCacheEnabled(false);
            fragment_recent_jobs_recycler_view_mandi_report.setAdapter(homeRecyclerViewMandiReportAdapter);
        } else {
            relative_layout_mandi_report_analysis_see_all.setVisibility(View.VISIBLE);
            cardView_mandi_report_analysis.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_mandi_report.setVisibility(View.GONE);
            ivBannerIfMandiReportEmpty.setVisibility(View.VISIBLE);
            setBannerWhenNewsEmpty(ivBannerIfMandiReportEmpty);

        }

        //Government Sale
        govtReportListFromDb = dbObj.getGovtReportFromLocal();
        // Government sale follows the same switch; the card hidden at the top of this method
        // becomes visible again here in both branches.
        if (govtReportListFromDb.size() > 0) {

            relative_layout_government_sell_purchase_see_all.setVisibility(View.VISIBLE);
            cardView_government_sell_purchase.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_government_sell_purchase.setVisibility(View.VISIBLE);
            ivBannerIfGovernmentSaleEmpty.setVisibility(View.GONE);

            homeRecyclerViewgovernment_sell_purchaseAdapter = new HomeRecyclerViewNewsAdapterNew(activity, govtReportListFromDb);
            LinearLayoutManager manager1 = new LinearLayoutManager(activity);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            fragment_recent_jobs_recycler_view_government_sell_purchase.setLayoutManager(manager1);
            fragment_recent_jobs_recycler_view_government_sell_purchase.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
            fragment_recent_jobs_recycler_view_government_sell_purchase.getLayoutManager().setMeasurementCacheEnabled(false);
            fragment_recent_jobs_recycler_view_government_sell_purchase.setAdapter(homeRecyclerViewgovernment_sell_purchaseAdapter);
        } else {
            relative_layout_government_sell_purchase_see_all.setVisibility(View.VISIBLE);
            cardView_government_sell_purchase.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_government_sell_purchase.setVisibility(View.GONE);
            ivBannerIfGovernmentSaleEmpty.setVisibility(View.VISIBLE);
            setBannerWhenNewsEmpty(ivBannerIfGovernmentSaleEmpty);
        }

        //sowingAnalysis

        sowingReportListFromDb = dbObj.getSowingReportFromLocal();


        // Sowing reports follow the same switch with their own views.
        if (sowingReportListFromDb.size() > 0) {
            relative_layout_sowing_report_analysis_see_all.setVisibility(View.VISIBLE);
            cardView_sowing_report_analysis.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_sowing_report_analysis.setVisibility(View.VISIBLE);
            ivBannerIfSowingReportEmpty.setVisibility(View.GONE);

            homeRecyclerViewsowing_report_analysisAdapter = new HomeRecyclerViewNewsAdapterNew(activity, sowingReportListFromDb);
            LinearLayoutManager manager1 = new LinearLayoutManager(activity);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            fragment_recent_jobs_recycler_view_sowing_report_analysis.setLayoutManager(manager1);
            fragment_recent_jobs_recycler_view_sowing_report_analysis.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
            fragment_recent_jobs_recycler_view_sowing_report_analysis.getLayoutManager().setMeasurementCacheEnabled(false);
            fragment_recent_jobs_recycler_view_sowing_report_analysis.setAdapter(homeRecyclerViewsowing_report_analysisAdapter);
        } else {
            relative_layout_sowing_report_analysis_see_all.setVisibility(View.VISIBLE);
            cardView_sowing_report_analysis.setVisibility(View.VISIBLE);
            fragment_recent_jobs_recycler_view_sowing_report_analysis.setVisibility(View.GONE);
            ivBannerIfSowingReportEmpty.setVisibility(View.VISIBLE);
            setBannerWhenNewsEmpty(ivBannerIfSowingReportEmpty);
        }

        // Rebinding can leave the scroll position mid-page, so the view returns to the top.
        scrollView_cardview.scrollTo(0, 0);

        // Hit the api async without reset any data
        if (internetConnection.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getResources().getString(R.string.data_fetching), Toast.LENGTH_SHORT).show();
            getAllAdvertiseDataForTabOne();
        } else
            Toast.makeText(activity, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
    }

    private void methodForGeneralNewsItemOnClick() {
        general_news_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, general_news_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null or empty id shows an error toast instead of opening a detail screen with
                // no id.
                if (listGeneralNewsLocal.get(position).getId() == null || listGeneralNewsLocal.get(position).getId().equals("")) {
                    Toast.makeText(activity, getResources().getString(R.string.error_news_not_available), Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                    intent.putExtra("id", listGeneralNewsLocal.get(position).getId());
                    intent.putExtra("generalNews", "1");
                    intent.putExtra("redirect_flag", "generalNews");
                    intent.putExtra("fromHomeTab", "fromHomeTab");
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that inflating R.menu.home does not add its items on top of
        // ones already there.
        menu.clear();
        System.out.println("role in OnCreateOptionsMenu" + role);
        // Role "2" puts the badge drawable on the action_home_search item; other roles put it on
        // testAction and then hide that item.
        if (role.equalsIgnoreCase("2")) {
            inflater.inflate(R.menu.home, menu);
            menuItem = menu.findItem(R.id.action_home_search);
            searchbutton = menu.findItem(R.id.action_home_search);
            menuItem.setVisible(true);

            searchbutton.setVisible(false);
            if (menuItem != null) {
                menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
            }
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            inflater.inflate(R.menu.home, menu);
            menuItem = menu.findItem(R.id.testAction);
            searchbutton = menu.findItem(R.id.action_home_search);
            searchbutton.setVisible(false);
            if (menuItem != null) {
                menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
            }
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    /**
     * Renders the notification layout into a bitmap so a count badge can serve as a menu icon.
     * Count 0 hides the counter panel, 1 to 10 shows the number and anything above 10 shows "10+",
     * so 3 shows "3" and 12 shows "10+". The view has no parent, so it is measured with
     * unspecified specs, laid out at its own size and drawn through the drawing cache.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);
        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else if (count <= 10) {
            TextView textView = view.findViewById(R.id.count);
            textView.setText("" + count);
        } else {
            TextView textView = view.findViewById(R.id.count);
            textView.setText("10+");
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cache bitmap is copied before the cache is turned off, because turning it off
        // releases that bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return new BitmapDrawable(activity.getApplicationContext().getResources(), bitmap);
    }

    private void methodForLoadMoreGeneralNew() {
        tvLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOad MOre clicked");
                if (internetConnection.isNetworkAvailable(activity)) {
                    // Request for General News
                    pageNo = sharedPreferences.getInt(Constant.sharedPreferencesGeneralPageNo, 0);
                    Log.d("homeTab", "request going for page no" + pageNo);
                    getAllGeneralNewList(pageNo);
                } else
                    Toast.makeText(activity, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Posts a JSON body holding user id, token, requested page, Constant.page_size and language,
     * with keys taken from string resources, and appends the result to the general news list. This
     * dialog can be dismissed by an outside touch, unlike the first-load dialog.
     */
    private void getAllGeneralNewList(int current_page_no) {
        Log.d("homeTab", "current pageNo" + current_page_no);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.show();
        retrofit = ApiClient.getClient();
        Map<String, String> params = new ArrayMap<>();
        params.put(activity.getResources().getString(R.string.user_id), userId);
        params.put(activity.getResources().getString(R.string.user_token_confirm_otp), userToken);
        params.put(activity.getResources().getString(R.string.pageno), String.valueOf(current_page_no));
        params.put(activity.getResources().getString(R.string.pagesize), "" + Constant.page_size);
        params.put(activity.getResources().getString(R.string.language), language);
        Log.d("--------", String.valueOf(params.keySet()));
        // The map becomes a JSON object string sent with a UTF-8 JSON media type.
        RequestBody request_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(params)).toString());
        retrofit.create(RequestForGetGeneralNewsList.GeneralNews.class).getAllGeneralNewList("MarketNPrice/getGeneralNewsList", request_body).enqueue(new Callback<AllGeneralNewsResponse.FinalResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllGeneralNewsResponse.FinalResponse> call, @NonNull Response<AllGeneralNewsResponse.FinalResponse> response_from_server) {
                try {
                    // requireNonNull throws on a null body; the catch below then dismisses the
                    // dialog and shows the fetch-error toast.
                    Log.d("homeTab", "response" + Objects.requireNonNull(response_from_server.body()).getMessage());
                    // 400 clears the page list and hides the content, 401 shows the session error
                    // dialog, 422 closes the activity and clears stored user data, and 200 appends
                    // the page.
                    if (response_from_server.body().getStatus() == (Integer.parseInt(Constant.status_400))) {
                        progressDialog.dismiss();
                        listGeneralAllNew.clear();
                        general_news_recycler_view.setEnabled(true);
                        scrollView_cardview.setVisibility(View.GONE);
                        swipe_refresh_layout.setRefreshing(false);
                    } else if (response_from_server.body().getStatus() == (Integer.parseInt(Constant.status_401))) {
                        swipe_refresh_layout.setRefreshing(false);
                        progressDialog.dismiss();
                        Utility.error401Dialog(activity);
                    } else if (response_from_server.body().getStatus() == (Integer.parseInt(Constant.status_422))) {
                        progressDialog.dismiss();
                        general_news_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        activity.finish();
                        Toast.makeText(activity, response_from_server.body().getMessage(), Toast.LENGTH_SHORT).show();
                        Constant.clearAllUserData(activity);
                    } else if (response_from_server.body().getStatus() == (Integer.parseInt(Constant.status_200))) {
                        progressDialog.dismiss();
                        totalRecord = response_from_server.body().getNewsTotalRecord();
                        // Increments the field and stores the new value, so the next tap requests
                        // the following page; for example, a request for page 2 stores 3.
                        sharedPreferences.edit().putInt(Constant.sharedPreferencesGeneralPageNo, ++pageNo).apply();
                        sharedPreferences.edit().putInt(Constant.sharedPreferencesTotalGeneralNews, totalRecord).apply();
                        swipe_refresh_layout.setRefreshing(false);
                        Log.d("homeTab", "page no incresed to" + pageNo);
                        // For page 0, items at indexes 0 to 4 are not written to the database, and
                        // the rows the helper returns for arguments 5 and 10 are appended. Later
                        // pages write every item and then append what the helper returns from the
                        // current list size to ten past it.
                        if (current_page_no == 0) {
                            listGeneralAllNew = response_from_server.body().getData();
                            for (int i = 5; i < listGeneralAllNew.size(); i++) {
                                dbObj.addInToGeneralTable(listGeneralAllNew.get(i));
                            }
                            listGeneralAllNew.clear();
                            listGeneralNewsLocal.addAll(listGeneralNewsLocal.size(), dbObj.getGeneralDetailFromLocal(5, 10));
                            mAdapterGeneralNew.notifyDataSetChanged();
                        } else {
                            listGeneralAllNew = response_from_server.body().getData();
                            for (int i = 0; i < listGeneralAllNew.size(); i++) {
                                dbObj.addInToGeneralTable(listGeneralAllNew.get(i));
                            }
                            listGeneralAllNew.clear();
                            listGeneralNewsLocal.addAll(listGeneralNewsLocal.size(), dbObj.getGeneralDetailFromLocal(listGeneralNewsLocal.size(), listGeneralNewsLocal.size() + 10));
                            mAdapterGeneralNew.notifyDataSetChanged();
                            // Only the later-page branch checks the total: with a total of 25, a
                            // list that reaches 25 after this append hides Load More.
                            if (listGeneralNewsLocal.size() == totalRecord) {
                                tvLoadMore.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(activity, R.string.error_fetching_data, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }


            @Override
            public void onFailure(@NonNull Call<AllGeneralNewsResponse.FinalResponse> call, @NonNull Throwable t) {
                // Only an IOException, Retrofit's signal for a network or timeout failure, gets a
                // toast; any other failure just dismisses the dialog.
                t.printStackTrace();
                progressDialog.dismiss();
                if (t instanceof IOException)
                    Toast.makeText(activity, R.string.timeout_error, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Posts the user id under the literal key "user_id" and the token under a resource key to the
     * home-data endpoint. A 200 response then goes to the first-visit or the change-detection
     * handler according to the marker. Both onResume paths, the retry button and swipe-to-refresh
     * start here.
     */
    private void getAllAdvertiseDataForTabOne() {
        retrofit = ApiClient.getClient();
        Map<String, String> params = new ArrayMap<>();
        params.put("user_id", userId);
        params.put(activity.getResources().getString(R.string.user_token_confirm_otp), userToken);
        Log.d("HomeData---->>>", String.valueOf(params.keySet()));
        RequestBody request_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(params)).toString());
        // The content type is passed as a call argument as well as carried by the request body.
        retrofit.create(RequestAllAdvertiseHomeTabOne.AllAdvertiseDataHome.class).getAllData("Master/getAllHomeData", "application/json", request_body).enqueue(new Callback<AllAdvertiseDataHomeTabOne.FinalResponse>() {
            @Override
            public void onResponse(@NonNull Call<AllAdvertiseDataHomeTabOne.FinalResponse> call, @NonNull Response<AllAdvertiseDataHomeTabOne.FinalResponse> response) {
                Log.d("homeapi", String.valueOf(response.code()));
                try {
                    // With a null body none of the status branches run.
                    if (response.body() != null) {
                        if (response.body().getStatus() == Integer.parseInt(Constant.status_400)) {
                            swipe_refresh_layout.setRefreshing(false);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // 400 means there is nothing to show, so the no-record layout replaces
                            // the scroll content.
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                            scrollView_cardview.setVisibility(View.GONE);
                        } else if (response.body().getStatus() == Integer.parseInt(Constant.status_401)) {
                            swipe_refresh_layout.setRefreshing(false);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Utility.error401Dialog(activity);
                        } else if (response.body().getStatus() == Integer.parseInt(Constant.status_422)) {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            // 422 ends the session: the host activity is finished and stored user
                            // data is cleared.
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                            scrollView_cardview.setVisibility(View.GONE);
                            activity.finish();
                            Constant.clearAllUserData(activity);
                        } else if (response.body().getStatus() == Integer.parseInt(Constant.status_200)) {
                            swipe_refresh_layout.setRefreshing(false);

                            // The marker is read again when the response arrives. The default here
                            // is "First" and the comparison ignores case, so it agrees with
                            // onResume's "first" default.
                            if (Objects.requireNonNull(sharedPreferences.getString("FirstTimeInTabOneAdvertise", "First")).equalsIgnoreCase("First")) {
                                Log.d("homeTab", "l");
                                setDataWhenUserInFirstTime(response);
                            } else {
                                Log.d("homeTab", "2");
                                setDataWhenDataSetChangedFromTheLocal(response);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<AllAdvertiseDataHomeTabOne.FinalResponse> call, @NonNull Throwable t) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Show the retry image only while nothing has been loaded yet
                    if (t instanceof IOException) {
                        if (sharedPreferences.getString("FirstTimeInTabOneAdvertise", "First").equalsIgnoreCase("First"))
                            showRetryImage();
                    }
                    // Every failure, IOException or not, shows the timeout toast.
                    Toast.makeText(activity, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    t.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // Refreshes each cached section whose server update date differs from the stored one
    private void setDataWhenDataSetChangedFromTheLocal(Response<AllAdvertiseDataHomeTabOne.FinalResponse> response_from_server) {
        try {
            Log.d("homeTab", "" + response_from_server);
            System.out.println("listbilty " + listBiltyRatesLocal);
            // Flags and video URLs are saved before any section is compared, so tap handlers see
            // the new values even when no section reloads.
            showing_analysis_flag = response_from_server.body().getShowingAnalysisFlag();
            mandi_analysis_flag = response_from_server.body().getMandiAnalysisFlag();
            market_news_flag = response_from_server.body().getMarketNewsFlag();
            government_sell_flag = response_from_server.body().getGovernmentSellFlag();
            bilty_flag = response_from_server.body().getBiltyFlag();
            isPremium = response_from_server.body().getIsPremium();
            youTubeVideoUrl = response_from_server.body().getVideoUrl();
            youTubeVideoUrl1 = response_from_server.body().getVideoUrl1();
            youTubeVideoUrl2 = response_from_server.body().getVideoUrl2();
            youTubeVideoUrl3 = response_from_server.body().getVideoUrl3();

            lastUpdatedForAds = response_from_server.body().getAdvertisementUpdatedAt();
            lastUpdatedForGeneralNews = response_from_server.body().getGeneralNewsUpdatedAt();
            lastUpdatedForPremiumNews = response_from_server.body().getPremiumNewsUpdatedAt();
            lastUpdatedForGovtReport = response_from_server.body().getGovtReportUpdatedAt();
            premiumInfoUpdatedDate = response_from_server.body().getPremiumInfoUpdatedDate();
            lastUpdatedForMandiReport = response_from_server.body().getMandireportUpdatedAt();
            lastUpdatedForSowingReport = response_from_server.body().getShowingreportUpdatedAt();
            lastUpdatedForMarketNews = response_from_server.body().getMarketNewsUpdatedAt();
            sharedPreferences.edit().putString(Constant.sharedPreferencesBiltyFlag,bilty_flag).apply();
            sharedPreferences.edit().putString(Constant.sharedPreferencesMandiReportFlag,mandi_analysis_flag).apply();
            sharedPreferences.edit().putString(Constant.sharedPreferencesSowingReportFlag,showing_analysis_flag).apply();
            sharedPreferences.edit().putString(Constant.sharedPreferencesGovtSaleFlag,government_sell_flag).apply();
            sharedPreferences.edit().putString(Constant.sharedPreferencesIsPremium, isPremium).apply();
            sharedPreferences.edit().putString("youTubeVideo", youTubeVideoUrl).apply();
            sharedPreferences.edit().putString("youTubeVideo1", youTubeVideoUrl1).apply();
            sharedPreferences.edit().putString("youTubeVideo2", youTubeVideoUrl2).apply();
            sharedPreferences.edit().putString("youTubeVideo3", youTubeVideoUrl3).apply();

            // get all Last Updated date from SharedPreference
            String localLastUpdatedForAds = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForAds, "2019-08-19 16:22:09");
            // A missing section timestamp falls back to one fixed timestamp string, so a key never
            // written counts as changed unless the server sends that same value; the premium-info
            // key has no such fixed default.
            String localLastUpdatedForBiltyRates = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForBiltyRates, "2019-08-19 16:22:09");
            String localLastUpdatedForGeneralNews = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForGeneralNews, "2019-08-19 16:22:09");
            String localLastUpdatedForPremiumNews = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForPremiumNews, "2019-08-19 16:22:09");
            String localLastUpdatedForMarketNews = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedMarketNewsHome, "2019-08-19 16:22:09");
            String localLastUpdatedForMandiReports = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForMandiReports, "2019-08-19 16:22:09");
            String localLastUpdatedForGovtReports = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForGovtReports, "2019-08-19 16:22:09");
            String localLastUpdatedForSowingReports = sharedPreferences.getString(Constant.sharedPreferencesLastUpdatedForSowingReports, "2019-08-19 16:22:09");
            String localLastUpdatedForPremiumInfoString = sharedPreferences.getString(Constant.sharedPreferencesPremiumInfoUserUpdate, "");

            // Server and stored timestamps are parsed with the same pattern, so equal strings give
            // equal dates.
            Date dateLastUpdatedForAds = getDateFromString(lastUpdatedForAds);
            Date dateLastUpdatedForGeneralNews = getDateFromString(lastUpdatedForGeneralNews);
            Date dateLastUpdatedForPremiumNews = getDateFromString(lastUpdatedForPremiumNews);
            Date dateLastUpdatedForMarketNews = getDateFromString(lastUpdatedForMarketNews);
            Date dateLastUpdatedForMandiNews = getDateFromString(lastUpdatedForMandiReport);
            Date dateLastUpdatedForGovtNews = getDateFromString(lastUpdatedForGovtReport);
            Date dateLastUpdatedForSowingNews = getDateFromString(lastUpdatedForSowingReport);
            Date dateLastUpdatedForPremiumInfo = getDateFromString(premiumInfoUpdatedDate);

            Date localDateLastUpdatedForAds = getDateFromString(localLastUpdatedForAds);
            Date localDateLastUpdatedForBiltyRates = getDateFromString(localLastUpdatedForBiltyRates);
            Date localDateLastUpdatedForGeneralNews = getDateFromString(localLastUpdatedForGeneralNews);
            Date localDateLastUpdatedForPremiumNews = getDateFromString(localLastUpdatedForPremiumNews);
            Date localDateLastUpdatedForMarketNews = getDateFromString(localLastUpdatedForMarketNews);
            Date localDateLastUpdatedForMandiNews = getDateFromString(localLastUpdatedForMandiReports);
            Date localDateLastUpdatedForGovtNews = getDateFromString(localLastUpdatedForGovtReports);
            Date localDateLastUpdatedForSowingNews = getDateFromString(localLastUpdatedForSowingReports);
            Date localLastUpdatedForPremiumInfo = getDateFromString(localLastUpdatedForPremiumInfoString);
            Log.d("homeTab", "lst update ads" + dateLastUpdatedForAds);
            Log.d("homeTab", "lst update news" + dateLastUpdatedForGeneralNews);

            Log.d("homeTab", "lst update news" + dateLastUpdatedForMarketNews);

            Log.d("homeTab", "lst update news" + dateLastUpdatedForMandiNews);

            Log.d("homeTab", "lst update news" + dateLastUpdatedForGovtNews);

            Log.d("homeTab", "lst update news" + dateLastUpdatedForSowingNews);
            Log.d("homeTab", "lst update news" + dateLastUpdatedForGeneralNews);


            Log.d("homeTab", "lst update ads local" + localDateLastUpdatedForAds);
            Log.d("homeTab", "lst update bilty local" + localDateLastUpdatedForBiltyRates);
            Log.d("homeTab", "lst update  local" + localDateLastUpdatedForGeneralNews);

            Log.d("homeTab", "lst update premium news  local" + localDateLastUpdatedForPremiumNews);
            Log.d("homeTab", "lst update market news  local" + localDateLastUpdatedForMarketNews);

            Log.d("homeTab", "lst update mandi news  local" + localDateLastUpdatedForMandiNews);
            Log.d("homeTab", "lst update govt news  local" + localDateLastUpdatedForGovtNews);



            Log.d("homeTab", "lst update sowing news  local" + localDateLastUpdatedForSowingNews);



            // Compare each server update date with the stored one and reload the section when they differ
            if (!dateLastUpdatedForPremiumInfo.equals(localLastUpdatedForPremiumInfo)) {
                Toast.makeText(activity, getResources().getString(R.string.data_updating), Toast.LENGTH_SHORT).show();
            }
            // Each section reloads inside its own try, so a failure in one leaves the others and
            // their stored timestamps alone. Each condition also checks the premium-info
            // comparison, so a change in that date reloads every section.
            try {
                // When the stored ads timestamp equals the server's and premium info is unchanged,
                // no database or pager work happens. Otherwise the table is cleared and rebuilt
                // and the pager is rebound with the shadow transformer. The new timestamp is saved
                // last, so an exception before it keeps the old one and the next response tries
                // again.
                if (!dateLastUpdatedForAds.equals(localDateLastUpdatedForAds) || !dateLastUpdatedForPremiumInfo.equals(localLastUpdatedForPremiumInfo)) {
                    Log.d("msg", "ads chnged" + dateLastUpdatedForAds);
                    dbObj.deleteTableForBannerDetails();
                    listForViewPagerData = response_from_server.body().getAdvs();
                    for (int i = 0; i < listForViewPagerData.size(); i++) {
                        dbObj.addInToBannerTable(listForViewPagerData.get(i));
                    }
                    bannerDetailListFromLocal = dbObj.getBannarDetailFromLocal();
                    if (bannerDetailListFromLocal.size() == 0) {
                        relative_layout_banners.setVisibility(View.GONE);
                    } else
                        relative_layout_banners.setVisibility(View.VISIBLE);

                    mCardAdapter = new CardPagerAdapter(getContext(), bannerDetailListFromLocal, Constant.home_adv);
                    ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);
                    viewPager.setAdapter(mCardAdapter);
                    viewPager.setPageTransformer(false, mCardShadowTransformer);
                    // Keeps up to three pages on each side of the current one created.
                    viewPager.setOffscreenPageLimit(3);
                    screenTitle.setFillColor(activity.getApplicationContext().getResources().getColor(R.color.white));
                    screenTitle.setStrokeColor(activity.getApplicationContext().getResources().getColor(R.color.white));
                    screenTitle.setViewPager(viewPager);
                    // Saving the latest update date of the Ads
                    sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForAds, lastUpdatedForAds).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Premium news reload: the table is cleared and refilled from getPremiumNews, the
                // shown-or-banner switch runs, and the timestamp is saved only after the UI is
                // bound.
                if (!dateLastUpdatedForPremiumNews.equals(localDateLastUpdatedForPremiumNews) || !dateLastUpdatedForPremiumInfo.equals(localLastUpdatedForPremiumInfo)) {
                    dbObj.deleteTableForPremiumNew();
                    requestsItemPremiumNewsArrayList = response_from_server.body().getPremiumNews();
                    Log.d("homeTab", "preium news list size " + requestsItemPremiumNewsArrayList.size());
                    for (int i = 0; i < requestsItemPremiumNewsArrayList.size(); i++)
                        dbObj.addInToPremiumNewsTable(requestsItemPremiumNewsArrayList.get(i));

                    premiumNewsListFromDb = dbObj.getPremiumNewsFromLocal();
                    if (premiumNewsListFromDb.size() > 0) {
                        relative_layout_see_all_premium_market_news.setVisibility(View.VISIBLE);
                        cardView_premium_marketnews.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_premium_news.setVisibility(View.VISIBLE);
                        ivBannerIfPremiumEmpty.setVisibility(View.GONE);
                        homeRecyclerViewPremiumNewsAdapter = new HomeRecyclerViewNewsAdapterNew(activity, premiumNewsListFromDb);
                        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                        manager1.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_premium_news.setLayoutManager(manager1);
                        fragment_recent_jobs_recycler_view_premium_news.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                        fragment_recent_jobs_recycler_view_premium_news.getLayoutManager().setMeasurementCacheEnabled(false);
                        fragment_recent_jobs_recycler_view_premium_news.setAdapter(homeRecyclerViewPremiumNewsAdapter);
                    } else {
                        relative_layout_see_all_premium_market_news.setVisibility(View.VISIBLE);
                        cardView_premium_marketnews.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_premium_news.setVisibility(View.GONE);
                        ivBannerIfPremiumEmpty.setVisibility(View.VISIBLE);
                        setBannerWhenNewsEmpty(ivBannerIfPremiumEmpty);
                    }

                    // Saving the latest update date of the Premium News
                    sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForPremiumNews, lastUpdatedForPremiumNews).apply();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Mandi reports reload with the same steps as premium news, using getMandiAnalysis
                // and their own timestamp key.
                if (!dateLastUpdatedForMandiNews.equals(localDateLastUpdatedForMandiNews) || !dateLastUpdatedForPremiumInfo.equals(localLastUpdatedForPremiumInfo)) {

                    dbObj.deleteTableForMandiReport();

                    requestsItemMandiReportArrayList = response_from_server.body().getMandiAnalysis();
                    for (int i = 0; i < requestsItemMandiReportArrayList.size(); i++) {
                        dbObj.addInToMandiReportTable(requestsItemMandiReportArrayList.get(i));
                    }


                    mandiReportListFromdb = dbObj.getMandiReportFromLocal();

                    if (mandiReportListFromdb.size() > 0) {
                        relative_layout_mandi_report_analysis_see_all.setVisibility(View.VISIBLE);
                        cardView_mandi_report_analysis.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_mandi_report.setVisibility(View.VISIBLE);
                        ivBannerIfMandiReportEmpty.setVisibility(View.GONE);
                        homeRecyclerViewMandiReportAdapter = new HomeRecyclerViewNewsAdapterNew(activity, mandiReportListFromdb);
                        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                        manager1.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_mandi_report.setLayoutManager(manager1);
                        fragment_recent_jobs_recycler_view_mandi_report.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                        fragment_recent_jobs_recycler_view_mandi_report.getLayoutManager().setMeasurementCacheEnabled(false);
                        fragment_recent_jobs_recycler_view_mandi_report.setAdapter(homeRecyclerViewMandiReportAdapter);
                    } else {
                        relative_layout_mandi_report_analysis_see_all.setVisibility(View.VISIBLE);
                        cardView_mandi_report_analysis.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_mandi_report.setVisibility(View.GONE);
                        ivBannerIfMandiReportEmpty.setVisibility(View.VISIBLE);
                        setBannerWhenNewsEmpty(ivBannerIfMandiReportEmpty);

                    }
                    // Saving the latest update date of the Mandi Reports
                    sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForMandiReports, lastUpdatedForMandiReport).apply();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // Government sale reloads the same way from getGovernmentSell.
                if (!dateLastUpdatedForGovtNews.equals(localDateLastUpdatedForGovtNews) || !dateLastUpdatedForPremiumInfo.equals(localLastUpdatedForPremiumInfo)) {

                    dbObj.deleteTableForGovtReport();

                    requestsItemgovernment_sell_purchaseArrayList = response_from_server.body().getGovernmentSell();
                    for (int i = 0; i < requestsItemgovernment_sell_purchaseArrayList.size(); i++) {
                        dbObj.addInToGovtReportTable(requestsItemgovernment_sell_purchaseArrayList.get(i));
                    }
                    govtReportListFromDb = dbObj.getGovtReportFromLocal();
                    if (govtReportListFromDb.size() > 0) {
                        relative_layout_government_sell_purchase_see_all.setVisibility(View.VISIBLE);
                        cardView_government_sell_purchase.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_government_sell_purchase.setVisibility(View.VISIBLE);
                        ivBannerIfGovernmentSaleEmpty.setVisibility(View.GONE);
                        homeRecyclerViewgovernment_sell_purchaseAdapter = new HomeRecyclerViewNewsAdapterNew(activity, govtReportListFromDb);
                        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                        manager1.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_government_sell_purchase.setLayoutManager(manager1);
                        fragment_recent_jobs_recycler_view_government_sell_purchase.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                        fragment_recent_jobs_recycler_view_government_sell_purchase.getLayoutManager().setMeasurementCacheEnabled(false);
                        fragment_recent_jobs_recycler_view_government_sell_purchase.setAdapter(homeRecyclerViewgovernment_sell_purchaseAdapter);
                    } else {
                        relative_layout_government_sell_purchase_see_all.setVisibility(View.VISIBLE);
                        cardView_government_sell_purchase.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_government_sell_purchase.setVisibility(View.GONE);
                        ivBannerIfGovernmentSaleEmpty.setVisibility(View.VISIBLE);
                        setBannerWhenNewsEmpty(ivBannerIfGovernmentSaleEmpty);

                    }

                    sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForGovtReports, lastUpdatedForGovtReport).apply();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Sowing reports reload the same way from getShowingAnalysis.
                if (!dateLastUpdatedForSowingNews.equals(localDateLastUpdatedForSowingNews) || !dateLastUpdatedForPremiumInfo.equals(localLastUpdatedForPremiumInfo)) {
                    dbObj.deleteTableForSowingReport();

                    requestsItemsowing_report_analysisArrayList = response_from_server.body().getShowingAnalysis();
                    Log.d("hometab", "sowing report size" + requestsItemsowing_report_analysisArrayList.size());
                    for (int i = 0; i < requestsItemsowing_report_analysisArrayList.size(); i++) {
                        dbObj.addInToSowingReportTable(requestsItemsowing_report_analysisArrayList.get(i));
                    }
                    sowingReportListFromDb = dbObj.getSowingReportFromLocal();
                    if (sowingReportListFromDb.size() > 0) {
                        relative_layout_sowing_report_analysis_see_all.setVisibility(View.VISIBLE);
                        cardView_sowing_report_analysis.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_sowing_report_analysis.setVisibility(View.VISIBLE);
                        ivBannerIfSowingReportEmpty.setVisibility(View.GONE);

                        homeRecyclerViewsowing_report_analysisAdapter = new HomeRecyclerViewNewsAdapterNew(activity, sowingReportListFromDb);
                        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                        manager1.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_sowing_report_analysis.setLayoutManager(manager1);
                        fragment_recent_jobs_recycler_view_sowing_report_analysis.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                        fragment_recent_jobs_recycler_view_sowing_report_analysis.getLayoutManager().setMeasurementCacheEnabled(false);
                        fragment_recent_jobs_recycler_view_sowing_report_analysis.setAdapter(homeRecyclerViewsowing_report_analysisAdapter);
                    } else {
                        relative_layout_sowing_report_analysis_see_all.setVisibility(View.VISIBLE);
                        cardView_sowing_report_analysis.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_sowing_report_analysis.setVisibility(View.GONE);
                        ivBannerIfSowingReportEmpty.setVisibility(View.VISIBLE);
                        setBannerWhenNewsEmpty(ivBannerIfSowingReportEmpty);
                    }
                    sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForSowingReports, lastUpdatedForSowingReport).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // General news has no try of its own: an exception here goes to the outer catch, which
            // skips the refresh block but not the premium-info save after it. On reload the page
            // number returns to 0 and Load More shows again, since the cached list now holds only
            // the payload's items.
            if (!dateLastUpdatedForGeneralNews.equals(localDateLastUpdatedForGeneralNews) || !dateLastUpdatedForPremiumInfo.equals(localLastUpdatedForPremiumInfo)) {
                Log.d("msg", "bilty rate chnged" + dateLastUpdatedForAds);
                dbObj.deleteTableForGeneRalNew();
                for (int i = 0; i < response_from_server.body().getGeneralNews().size(); i++) {
                    long dataInsert = dbObj.addInToGeneralTable(response_from_server.body().getGeneralNews().get(i));
                    System.out.println("Generalnews dataInsert" + dataInsert);

                }

                listGeneralNewsLocal = dbObj.getGeneralDetailFromLocal();
                System.out.println("listlocalGenral" + listGeneralNewsLocal);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hands the new list to the existing adapter instead of building another.
                        mAdapterGeneralNew.updateList1(listGeneralNewsLocal);
                    }
                });

                System.out.println("Added new Data for General New rates");
                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForGeneralNews, lastUpdatedForGeneralNews).apply();
                sharedPreferences.edit().putInt(Constant.sharedPreferencesGeneralPageNo, 0).apply();
                tvLoadMore.setVisibility(View.VISIBLE);
            }

            // This will call only in refrsh time and we have to update the Data to the list and it call from the refresh method of SwipeRefresh
            if (mIsRefresh) {
                mIsRefresh = false;
                setGeneralNewsData(response_from_server);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sits outside the try, so the premium-info timestamp is saved even when a section above
        // threw.
        sharedPreferences.edit().putString(Constant.sharedPreferencesPremiumInfoUserUpdate, premiumInfoUpdatedDate).apply();

    }

    /**
     * Writes the payload's general news into the database, re-reads the whole table, shows or
     * hides the general card by its size and binds a new adapter. Nothing happens when the body or
     * its general news list is null; otherwise the marker becomes "Sec" and the dialog is
     * dismissed.
     */
    private void setGeneralNewsData(Response<AllAdvertiseDataHomeTabOne.FinalResponse> response_from_server) {
        listGeneralNew = new ArrayList<>();
        if (response_from_server.body() != null && response_from_server.body().getGeneralNews() != null) {
            listGeneralNew = response_from_server.body().getGeneralNews();
            for (int i = 0; i < listGeneralNew.size(); i++) {
                dbObj.addInToGeneralTable(listGeneralNew.get(i));
            }
            // Clearing empties the list object the response returned, once its items are stored.
            listGeneralNew.clear();
            listGeneralNewsLocal = dbObj.getGeneralDetailFromLocal();
            if (listGeneralNewsLocal.size() > 0)
                cartView_general_news.setVisibility(View.VISIBLE);
            else
                cartView_general_news.setVisibility(View.GONE);
            mAdapterGeneralNew = new HomeRecyclerViewNewsAdapter(activity, listGeneralNewsLocal);
            general_news_recycler_view.setLayoutManager(new LinearLayoutManager(activity));
            general_news_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
            Objects.requireNonNull(general_news_recycler_view.getLayoutManager()).setMeasurementCacheEnabled(false);
            general_news_recycler_view.setAdapter(mAdapterGeneralNew);
            // From now on onResume takes the cached path.
            sharedPreferences.edit().putString("FirstTimeInTabOneAdvertise", "Sec").apply();
            progressDialog.dismiss();
        }
    }

    /**
     * Writes every section of the payload to the database without deleting first, binds each to
     * the screen, then saves every timestamp for the next visit to compare against. The marker
     * flips to "Sec" only at the end. An exception part way therefore leaves it at "First", shows
     * the no-record layout and makes the next resume repeat the full load.
     */
    private void setDataWhenUserInFirstTime(Response<AllAdvertiseDataHomeTabOne.FinalResponse> response_from_server) {
        try {
            if (response_from_server.body() != null) {

                procurementFlag = response_from_server.body().getProcurementRateFlag();
                bilty_flag = response_from_server.body().getBiltyFlag();
                common_flag = response_from_server.body().getCommonFlag();
                showing_analysis_flag = response_from_server.body().getShowingAnalysisFlag();
                mandi_analysis_flag = response_from_server.body().getMandiAnalysisFlag();
                market_news_flag = response_from_server.body().getMarketNewsFlag();
                government_sell_flag = response_from_server.body().getGovernmentSellFlag();
                isPremium = response_from_server.body().getIsPremium();
                youTubeVideoUrl = response_from_server.body().getVideoUrl();
                youTubeVideoUrl1 = response_from_server.body().getVideoUrl1();
                youTubeVideoUrl2 = response_from_server.body().getVideoUrl2();
                youTubeVideoUrl3 = response_from_server.body().getVideoUrl3();
                Log.d(TAG,youTubeVideoUrl+"\n"+youTubeVideoUrl1+"\n"+youTubeVideoUrl2+"\n"+youTubeVideoUrl3);
                Log.d("isPremium", isPremium);

                lastUpdatedForAds = response_from_server.body().getAdvertisementUpdatedAt();
                lastUpdatedForGeneralNews = response_from_server.body().getGeneralNewsUpdatedAt();
                lastUpdatedForPremiumNews = response_from_server.body().getPremiumNewsUpdatedAt();
                lastUpdatedForGovtReport = response_from_server.body().getGovtReportUpdatedAt();
                lastUpdatedForMandiReport = response_from_server.body().getMandireportUpdatedAt();
                premiumInfoUpdatedDate = response_from_server.body().getPremiumInfoUpdatedDate();
                lastUpdatedForSowingReport = response_from_server.body().getShowingreportUpdatedAt();
                lastUpdatedForMarketNews = response_from_server.body().getMarketNewsUpdatedAt();

                // Flags and video URLs go to preferences first, so taps work as soon as the lists
                // appear.
                sharedPreferences.edit().putString(Constant.sharedPreferencesIsPremium, isPremium).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesBiltyFlag,bilty_flag).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesMandiReportFlag,mandi_analysis_flag).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesSowingReportFlag,showing_analysis_flag).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesGovtSaleFlag,government_sell_flag).apply();
                sharedPreferences.edit().putString("youTubeVideo", youTubeVideoUrl).apply();
                sharedPreferences.edit().putString("youTubeVideo1", youTubeVideoUrl1).apply();
                sharedPreferences.edit().putString("youTubeVideo2", youTubeVideoUrl2).apply();
                sharedPreferences.edit().putString("youTubeVideo3", youTubeVideoUrl3).apply();

                // Saving the latest update date of the Ads and every news section
                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForAds, lastUpdatedForAds).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForGeneralNews, lastUpdatedForGeneralNews).apply();

                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForPremiumNews, lastUpdatedForPremiumNews).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForMandiReports, lastUpdatedForMandiReport).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForSowingReports, lastUpdatedForSowingReport).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedForGovtReports, lastUpdatedForGovtReport).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesPremiumInfoUserUpdate, premiumInfoUpdatedDate).apply();
                sharedPreferences.edit().putString(Constant.sharedPreferencesLastUpdatedMarketNewsHome, lastUpdatedForMarketNews).apply();
                // Paging starts from 0, so the first Load More tap requests page 0 and takes the
                // branch that leaves out that page's first five items.
                sharedPreferences.edit().putInt(Constant.sharedPreferencesGeneralPageNo, 0).apply();


                Log.d("homeTab", "lst update ads from response" + lastUpdatedForAds);
                Log.d("homeTab", "lst update news from news" + lastUpdatedForGeneralNews);
                Log.d("homeTab", "lst update news from premium news" + lastUpdatedForPremiumNews);
                Log.d("homeTab", "lst update news from mandi report" + lastUpdatedForMandiReport);
                Log.d("homeTab", "lst update news from govt report" + lastUpdatedForGovtReport);
                Log.d("homeTab", "lst update news from sowing report" + lastUpdatedForSowingReport);
                Log.d("homeTab", "lst update news from market news" + lastUpdatedForMarketNews);
                Log.d("homeTab", "lst update news from premium info" + premiumInfoUpdatedDate);

                // Clears any earlier no-record state now that data is present.
                relative_layout_no_record_found.setVisibility(View.GONE);
                scrollView_cardview.setVisibility(View.VISIBLE);

                // Set Banner in the ViewPager
                listForViewPagerData = response_from_server.body().getAdvs();
                for (int i = 0; i < listForViewPagerData.size(); i++) {
                    dbObj.addInToBannerTable(listForViewPagerData.get(i));
                }
                bannerDetailListFromLocal = dbObj.getBannarDetailFromLocal();
                if (bannerDetailListFromLocal.size() == 0) {
                    relative_layout_banners.setVisibility(View.GONE);
                } else
                    relative_layout_banners.setVisibility(View.VISIBLE);

                mCardAdapter = new CardPagerAdapter(getContext(), bannerDetailListFromLocal, Constant.home_adv);
                ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, mCardAdapter);
                // The transformer is built around the same pager and adapter it is then installed
                // on.
                viewPager.setAdapter(mCardAdapter);
                viewPager.setPageTransformer(false, mCardShadowTransformer);
                viewPager.setOffscreenPageLimit(3);
                screenTitle.setFillColor(activity.getApplicationContext().getResources().getColor(R.color.white));
                screenTitle.setStrokeColor(activity.getApplicationContext().getResources().getColor(R.color.white));
                screenTitle.setViewPager(viewPager);

                cardView_procurement_rate.setVisibility(View.GONE);



                // Premium news sits in its own try, so a failure there is logged and the other
                // sections still load.
                try {
                    // Premium Market News
                    requestsItemPremiumNewsArrayList = response_from_server.body().getPremiumNews();
                    Log.d("homeTab", "preium news list size " + requestsItemPremiumNewsArrayList.size());
                    for (int i = 0; i < requestsItemPremiumNewsArrayList.size(); i++)
                        dbObj.addInToPremiumNewsTable(requestsItemPremiumNewsArrayList.get(i));

                    premiumNewsListFromDb = dbObj.getPremiumNewsFromLocal();
                    if (premiumNewsListFromDb.size() > 0) {
                        relative_layout_see_all_premium_market_news.setVisibility(View.VISIBLE);
                        cardView_premium_marketnews.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_premium_news.setVisibility(View.VISIBLE);
                        ivBannerIfPremiumEmpty.setVisibility(View.GONE);
                        homeRecyclerViewPremiumNewsAdapter = new HomeRecyclerViewNewsAdapterNew(activity, premiumNewsListFromDb);
                        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                        manager1.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view_premium_news.setLayoutManager(manager1);
                        fragment_recent_jobs_recycler_view_premium_news.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                        fragment_recent_jobs_recycler_view_premium_news.getLayoutManager().setMeasurementCacheEnabled(false);
                        fragment_recent_jobs_recycler_view_premium_news.setAdapter(homeRecyclerViewPremiumNewsAdapter);
                    } else {
                        relative_layout_see_all_premium_market_news.setVisibility(View.VISIBLE);
                        cardView_premium_marketnews.setVisibility(View.VISIBLE);
                        fragment_recent_jobs_recycler_view_premium_news.setVisibility(View.VISIBLE);
                        ivBannerIfPremiumEmpty.setVisibility(View.VISIBLE);
                        setBannerWhenNewsEmpty(ivBannerIfPremiumEmpty);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("333333", e.toString());
                }


                // Mandi Report
                requestsItemMandiReportArrayList = response_from_server.body().getMandiAnalysis();
                for (int i = 0; i < requestsItemMandiReportArrayList.size(); i++) {
                    dbObj.addInToMandiReportTable(requestsItemMandiReportArrayList.get(i));
                }


                mandiReportListFromdb = dbObj.getMandiReportFromLocal();

                if (mandiReportListFromdb.size() > 0) {
                    relative_layout_mandi_report_analysis_see_all.setVisibility(View.VISIBLE);
                    cardView_mandi_report_analysis.setVisibility(View.VISIBLE);
                    fragment_recent_jobs_recycler_view_mandi_report.setVisibility(View.VISIBLE);
                    ivBannerIfMandiReportEmpty.setVisibility(View.GONE);
                    homeRecyclerViewMandiReportAdapter = new HomeRecyclerViewNewsAdapterNew(activity, mandiReportListFromdb);
                    LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                    manager1.setOrientation(LinearLayoutManager.VERTICAL);
                    fragment_recent_jobs_recycler_view_mandi_report.setLayoutManager(manager1);
                    fragment_recent_jobs_recycler_view_mandi_report.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                    fragment_recent_jobs_recycler_view_mandi_report.getLayoutManager().setMeasurementCacheEnabled(false);
                    fragment_recent_jobs_recycler_view_mandi_report.setAdapter(homeRecyclerViewMandiReportAdapter);
                } else {
                    relative_layout_mandi_report_analysis_see_all.setVisibility(View.VISIBLE);
                    cardView_mandi_report_analysis.setVisibility(View.VISIBLE);
                    fragment_recent_jobs_recycler_view_mandi_report.setVisibility(View.GONE);
                    ivBannerIfMandiReportEmpty.setVisibility(View.VISIBLE);
                    setBannerWhenNewsEmpty(ivBannerIfMandiReportEmpty);

                }



                // Government Sale
                requestsItemgovernment_sell_purchaseArrayList = response_from_server.body().getGovernmentSell();
                for (int i = 0; i < requestsItemgovernment_sell_purchaseArrayList.size(); i++)
                    dbObj.addInToGovtReportTable(requestsItemgovernment_sell_purchaseArrayList.get(i));

                govtReportListFromDb = dbObj.getGovtReportFromLocal();
                if (govtReportListFromDb.size() > 0) {
                    relative_layout_government_sell_purchase_see_all.setVisibility(View.VISIBLE);
                    cardView_government_sell_purchase.setVisibility(View.VISIBLE);
                    fragment_recent_jobs_recycler_view_government_sell_purchase.setVisibility(View.VISIBLE);
                    ivBannerIfGovernmentSaleEmpty.setVisibility(View.GONE);
                    homeRecyclerViewgovernment_sell_purchaseAdapter = new HomeRecyclerViewNewsAdapterNew(activity, govtReportListFromDb);
                    LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                    manager1.setOrientation(LinearLayoutManager.VERTICAL);
                    fragment_recent_jobs_recycler_view_government_sell_purchase.setLayoutManager(manager1);
                    fragment_recent_jobs_recycler_view_government_sell_purchase.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                    fragment_recent_jobs_recycler_view_government_sell_purchase.getLayoutManager().setMeasurementCacheEnabled(false);
                    fragment_recent_jobs_recycler_view_government_sell_purchase.setAdapter(homeRecyclerViewgovernment_sell_purchaseAdapter);
                } else {
                    relative_layout_government_sell_purchase_see_all.setVisibility(View.VISIBLE);
                    cardView_government_sell_purchase.setVisibility(View.VISIBLE);
                    fragment_recent_jobs_recycler_view_government_sell_purchase.setVisibility(View.GONE);
                    ivBannerIfGovernmentSaleEmpty.setVisibility(View.VISIBLE);
                    setBannerWhenNewsEmpty(ivBannerIfGovernmentSaleEmpty);

                }

                // Sowing Report
                requestsItemsowing_report_analysisArrayList = response_from_server.body().getShowingAnalysis();
                Log.d("hometab", "sowing report size" + requestsItemsowing_report_analysisArrayList.size());
                for (int i = 0; i < requestsItemsowing_report_analysisArrayList.size(); i++) {
                    dbObj.addInToSowingReportTable(requestsItemsowing_report_analysisArrayList.get(i));
                }


                sowingReportListFromDb = dbObj.getSowingReportFromLocal();


                if (sowingReportListFromDb.size() > 0) {
                    relative_layout_sowing_report_analysis_see_all.setVisibility(View.VISIBLE);
                    cardView_sowing_report_analysis.setVisibility(View.VISIBLE);
                    fragment_recent_jobs_recycler_view_sowing_report_analysis.setVisibility(View.VISIBLE);
                    ivBannerIfSowingReportEmpty.setVisibility(View.GONE);

                    homeRecyclerViewsowing_report_analysisAdapter = new HomeRecyclerViewNewsAdapterNew(activity, sowingReportListFromDb);
                    LinearLayoutManager manager1 = new LinearLayoutManager(activity);
                    manager1.setOrientation(LinearLayoutManager.VERTICAL);

                    fragment_recent_jobs_recycler_view_sowing_report_analysis.setLayoutManager(manager1);
                    fragment_recent_jobs_recycler_view_sowing_report_analysis.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                    fragment_recent_jobs_recycler_view_sowing_report_analysis.getLayoutManager().setMeasurementCacheEnabled(false);
                    fragment_recent_jobs_recycler_view_sowing_report_analysis.setAdapter(homeRecyclerViewsowing_report_analysisAdapter);
                } else {
                    relative_layout_sowing_report_analysis_see_all.setVisibility(View.VISIBLE);
                    cardView_sowing_report_analysis.setVisibility(View.VISIBLE);
                    fragment_recent_jobs_recycler_view_sowing_report_analysis.setVisibility(View.GONE);
                    ivBannerIfSowingReportEmpty.setVisibility(View.VISIBLE);
                    setBannerWhenNewsEmpty(ivBannerIfSowingReportEmpty);
                }


                // general News
                listGeneralNew = response_from_server.body().getGeneralNews();
                for (int i = 0; i < listGeneralNew.size(); i++) {
                    dbObj.addInToGeneralTable(listGeneralNew.get(i));
                }

                listGeneralNewsLocal = dbObj.getGeneralDetailFromLocal();
                if (listGeneralNewsLocal.size() > 0)
                    cartView_general_news.setVisibility(View.VISIBLE);
                else
                    cartView_general_news.setVisibility(View.GONE);
                mAdapterGeneralNew = new HomeRecyclerViewNewsAdapter(activity, listGeneralNewsLocal);
                // A LinearLayoutManager is vertical by default, so no orientation call is needed
                // here.
                general_news_recycler_view.setLayoutManager(new LinearLayoutManager(activity));
                general_news_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                Objects.requireNonNull(general_news_recycler_view.getLayoutManager()).setMeasurementCacheEnabled(false);
                general_news_recycler_view.setAdapter(mAdapterGeneralNew);
                // The marker is set last, after every section has been written and bound.
                sharedPreferences.edit().putString("FirstTimeInTabOneAdvertise", "Sec").apply();

                this.progressDialog.dismiss();

            }
        } catch (Exception e) {
            // Any exception hides the content and shows the no-record layout, dismissing the
            // dialog if it is showing.
            e.printStackTrace();
            if (progressDialog != null)
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            scrollView_cardview.setVisibility(View.GONE);
            relative_layout_no_record_found.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up the views used elsewhere and creates the database helper and progress dialog with
     * the attached activity. It must run before setListeners and before any load.
     */
    private void intiView(View v) {
        viewPager = (WrapContentHeightViewPager) v.findViewById(R.id.homeViewPagerTab1);
        screenTitle = (CirclePageIndicator) v.findViewById(R.id.tabLayout);
        btnPRatesSeeAll = (TextView) v.findViewById(R.id.btn_PRate_see_all);
        relative_layout_no_record_found = (RelativeLayout) v.findViewById(R.id.relative_layout_no_record_found);
        relative_layout_banners = (RelativeLayout) v.findViewById(R.id.relative_layout_banners);
        relative_layout_see_all_market_news = (RelativeLayout) v.findViewById(R.id.relative_layout_see_all_market_news);
        relative_layout_Retry = (RelativeLayout) v.findViewById(R.id.relative_layout_Retry);
        relative_layout_government_sell_purchase_see_all = (RelativeLayout) v.findViewById(R.id.relative_layout_government_sell_purchase_see_all);
        relative_layout_mandi_report_analysis_see_all = (RelativeLayout) v.findViewById(R.id.relative_layout_mandi_report_analysis_see_all);
        relative_layout_sowing_report_analysis_see_all = (RelativeLayout) v.findViewById(R.id.relative_layout_sowing_report_analysis_see_all);
        relative_layout_see_all_premium_market_news = (RelativeLayout) v.findViewById(R.id.relative_layout_see_all_premium_market_news);
        general_news_see_all = (RelativeLayout) v.findViewById(R.id.relative_layout_general_news_see_all);
        scrollView_cardview = (NestedScrollView) v.findViewById(R.id.relativelayout_cardview);
        cardView_procurement_rate = (LinearLayout) v.findViewById(R.id.cardView_procurement_rate);
        cardView_marketnews = (LinearLayout) v.findViewById(R.id.cardView_marketnews);
        cardView_mandi_report_analysis = (LinearLayout) v.findViewById(R.id.cardView_mandi_report_analysis);
        cardView_sowing_report_analysis = (LinearLayout) v.findViewById(R.id.cardView_sowing_report_analysis);
        cardView_government_sell_purchase = (LinearLayout) v.findViewById(R.id.cardView_government_sell_purchase);
        cardView_premium_marketnews = (LinearLayout) v.findViewById(R.id.cardView_premium_marketnews);

        general_news_recycler_view = (RecyclerView) v.findViewById(R.id.fragment_general_news_recycler_view);
        proRate_Grid_view = (HeaderGridView) v.findViewById(R.id.homeTab1GridView);
        cartView_general_news = (LinearLayout) v.findViewById(R.id.cartView_general_news);
        tvLoadMore = (TextView) v.findViewById(R.id.load_more_general_news);
        swipe_refresh_layout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        dbObj = new DataBaseHelperForBannerImage(activity);
        progressDialog = new ProgressDialog(activity);
        fragment_recent_jobs_recycler_view = (RecyclerView) v.findViewById(R.id.fragment_recent_jobs_recycler_view);
        fragment_recent_jobs_recycler_view_mandi_report = (RecyclerView) v.findViewById(R.id.fragment_recent_jobs_recycler_view_mandi_report);
        fragment_recent_jobs_recycler_view_government_sell_purchase = (RecyclerView) v.findViewById(R.id.fragment_recent_jobs_recycler_view_government_sell_purchase);
        fragment_recent_jobs_recycler_view_sowing_report_analysis = (RecyclerView) v.findViewById(R.id.fragment_recent_jobs_recycler_view_sowing_report_analysis);
        fragment_recent_jobs_recycler_view_premium_news = (RecyclerView) v.findViewById(R.id.fragment_recent_jobs_recycler_view_premium_news);

        ivBannerIfPremiumEmpty = (ImageView) v.findViewById(R.id.iv_banner_if_premium_empty);
        ivBannerIfSowingReportEmpty = (ImageView) v.findViewById(R.id.iv_banner_if_sowing_report_empty);
        ivBannerIfGovernmentSaleEmpty = (ImageView) v.findViewById(R.id.iv_banner_if_government_sale_empty);
        ivBannerIfMandiReportEmpty = (ImageView) v.findViewById(R.id.iv_banner_if_mandi_report_empty);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering a receiver that was never registered throws, and the catch absorbs it,
            // as when registration failed in onResume.
            if (mMessageReceiver != null) {
                activity.unregisterReceiver(mMessageReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for the "unique_name" broadcast. A "message" extra that is an integer string
     * becomes the shared Constant.count and redraws the bell while the menu exists; any other
     * extra is ignored.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("unique_name")) {
                notify_count = intent.getStringExtra("message");
                try {
                    Constant.count = Integer.parseInt(notify_count);
                } catch (NumberFormatException e) {
                    return;
                }
                // Before the menu exists, menuItem is null; the count is still kept in
                // Constant.count, and onCreateOptionsMenu uses it when the menu is built.
                if (menuItem != null) {
                    menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
                }
            }
        }
    };

    @Override
    public void onAttach(Activity activity_name) {
        super.onAttach(activity_name);
        // Runs before onCreateView, so activity is set by the time the view and preferences are
        // created.
        this.activity = activity_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry repeats the first-visit load: hide the retry image, show the dialog and
            // request the payload. With no network it shows the toast and the retry image again.
            case R.id.relative_layout_Retry:
                if (internetConnection.isNetworkAvailable(activity)) {
                    relative_layout_Retry.setVisibility(View.GONE);
                    progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();
                    getAllAdvertiseDataForTabOne();
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    showRetryImage();
                }
                break;
            // Each see-all row opens the list screen with a redirect flag that matches the one the
            // item taps pass.
            case R.id.relative_layout_see_all_premium_market_news:
                redirectToSeeAllPage("premiumNews");
                break;
            case R.id.relative_layout_see_all_market_news:
                redirectToSeeAllPage("marketNews");
                break;
            case R.id.relative_layout_mandi_report_analysis_see_all:
                redirectToSeeAllPage("mandiReport");
                break;

            case R.id.relative_layout_government_sell_purchase_see_all:
                redirectToSeeAllPage("governmentSell");
                break;
            case R.id.relative_layout_sowing_report_analysis_see_all:
                redirectToSeeAllPage("sowingReport");
                break;
        }
    }

    /**
     * Opens the see-all screen for one section, tagged as launched from the home tab.
     */
    private void redirectToSeeAllPage(String redirectFlag) {
        Intent intent;
        intent = new Intent(activity, HomeNewsTypeStaticSeeAllActivity.class);
        intent.putExtra("redirect_flag", redirectFlag);
        intent.putExtra("fromHomeTab", "fromHomeTab");
        startActivity(intent);
    }


    /**
     * Online, this marks a refresh, empties the in-memory general list and the general table,
     * resets the page to 0 and requests the payload. The change-detection handler then refills
     * general news because mIsRefresh is set. Offline, it shows a toast and stops the spinner. A
     * refresh before the first load has finished goes to the first-visit handler, which does not
     * read mIsRefresh.
     */
    @Override
    public void onRefresh() {
        try {
            if (internetConnection.isNetworkAvailable(activity)) {
                mIsRefresh = true;
                swipe_refresh_layout.setRefreshing(true);
                if (listGeneralNewsLocal.size() > 0) {
                    // This is the same list object the general adapter holds, so the rows it shows
                    // are emptied too.
                    listGeneralNewsLocal.clear();
                }
                dbObj.deleteTableForGeneRalNew();
                sharedPreferences.edit().putInt(Constant.sharedPreferencesGeneralPageNo, 0).apply();
                getAllAdvertiseDataForTabOne();
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                swipe_refresh_layout.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item starts its activity without returning true, so handling continues
        // through the checks below and ends in super.
        if (id == R.id.action_home_search) {
            Intent intent = new Intent(activity, SearchActivity.class);
            startActivity(intent);
        }
        if (id == R.id.testAction) {
            Intent intent = new Intent(activity, Notification_Recycler.class);
            startActivity(intent);
            return true;
        }
        // The call item dials the number held in the call_tfs string resource.
        if (id == R.id.action_call) {
            Utility.dialContact(activity,activity.getResources().getString(R.string.call_tfs));

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows a dialog saying the named service is blocked and giving the call_tfs number. Hindi
     * puts the service name first, then the blocked message; other languages place the name
     * between two sentence parts. Both the call image and the cross only dismiss the dialog.
     */
    public void alertCallTFSCustomerCare(String operationName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.advertisement_detail_call, null);
        alertDialog.setView(view);
        alertDialog.setCancelable(true);
        final AlertDialog alertDialog1 = alertDialog.create();
        // The window exists only after create, so the transparent background is set then, leaving
        // only the inflated layout's own shape visible.
        alertDialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog1.show();
        ImageView buttonCall = (ImageView) view.findViewById(R.id.buymyrequirement_button_call);
        TextView textViewPopUp = (TextView) view.findViewById(R.id.textView_popup);
        ImageView ivCross = (ImageView) view.findViewById(R.id.buymyrequirement_button_cancel);

        if (language.equalsIgnoreCase(Constant.hindi))
            textViewPopUp.setText(operationName + "\t" + activity.getApplicationContext().getResources().getText(R.string.blocked_by_admin_call_tfs_customer_care) + " - " + activity.getApplicationContext().getResources().getString(R.string.call_tfs));
        else
            textViewPopUp.setText(activity.getResources().getString(R.string.your_service_for) + operationName + activity.getResources().getString(R.string.your_service_for_2) + " - " + activity.getApplicationContext().getResources().getString(R.string.call_tfs));
        buttonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog1.dismiss();
            }
        });
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog1.dismiss();
            }
        });
    }

    /**
     * Grid adapter over procurement rates using the shared demo layout. The count label is hidden
     * and the name is centred. Every item id is 0, and an empty image string shows the
     * placeholder.
     */
    public static class CustomGridAdapter_procurement_ratesNew extends BaseAdapter {
        private Context context;
        private ArrayList<AllAdvertiseDataHomeTabOne.ProcurementRate> mGridData;

        /**
         * Keeps a reference to the caller's list, so later changes to it show once the grid is
         * notified.
         */
        public CustomGridAdapter_procurement_ratesNew(Context context, ArrayList<AllAdvertiseDataHomeTabOne.ProcurementRate> mGridData) {
            this.context = context;
            this.mGridData = mGridData;
        }

        @Override
        public int getCount() {
            return mGridData.size();
        }

        @Override
        public Object getItem(int position) {
            return mGridData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when the grid passes one, so every field below is set again
            // for the new item; new views are inflated with no parent.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AllAdvertiseDataHomeTabOne.ProcurementRate item = mGridData.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.demo, null);
            }

            TextView textView_count = convertView.findViewById(R.id.textView_count);
            textView_count.setVisibility(View.GONE);
            TextView productName = (TextView) convertView.findViewById(R.id.textView_notification_count);
            productName.setGravity(Gravity.CENTER);

            CircularImageView circularImageView = convertView.findViewById(R.id.image);
            productName.setText(item.getCName());
            productName.setTag(item.getCName());

            if (!item.getImage().equalsIgnoreCase("")) {
                Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_one).into(circularImageView);
                circularImageView.setTag(item.getImage());
            } else {
                // Cancelling stops a load started for an earlier item on this recycled view from
                // replacing the placeholder.
                Picasso.with(context).cancelRequest(circularImageView);
                circularImageView.setImageResource(R.drawable.default_one);
            }
            return convertView;
        }
    }

    /**
     * Grid adapter over bilty rates with the same layout and binding as the procurement adapter:
     * count label hidden, name centred, every item id 0. The constructor logs the list size, so it
     * needs a non-null list.
     */
    public static class CustomGridAdapter_Bilty_ratesNew extends BaseAdapter {

        private Context context;
        private List<AllAdvertiseDataHomeTabOne.BiltyRate> mGridData1;

        public CustomGridAdapter_Bilty_ratesNew(Context context, List<AllAdvertiseDataHomeTabOne.BiltyRate> mGridData) {
            this.context = context;
            this.mGridData1 = mGridData;
            System.out.println(mGridData1.size() + "in Adapter");
        }

        @Override
        public int getCount() {
            return mGridData1.size();
        }

        @Override
        public Object getItem(int position) {
            return mGridData1.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AllAdvertiseDataHomeTabOne.BiltyRate item = mGridData1.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.demo, null);
            }

            TextView textView_count = convertView.findViewById(R.id.textView_count);
            textView_count.setVisibility(View.GONE);
            TextView productName = (TextView) convertView.findViewById(R.id.textView_notification_count);
            productName.setGravity(Gravity.CENTER);
            CircularImageView circularImageView = convertView.findViewById(R.id.image);
            productName.setText(item.getCName());
            productName.setTag(item.getCName());

            // Same rule as the procurement adapter: a non-empty image loads through Picasso with
            // default_one as placeholder, and an empty one cancels any pending load and sets
            // default_one.
            if (!item.getImage().equalsIgnoreCase("")) {
                Picasso.with(context).load(item.getImage()).placeholder(R.drawable.default_one).into(circularImageView);
                circularImageView.setTag(item.getImage());
            } else {
                Picasso.with(context).cancelRequest(circularImageView);
                circularImageView.setImageResource(R.drawable.default_one);
            }

            return convertView;
        }
    }


    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the default time zone with a new formatter on
     * each call; a string that does not match is logged and yields null.
     */
    public Date getDateFromString(String lastUpdated) {
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = format.parse(lastUpdated);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Only "en" and "hi" set a background; any other language shows the retry layout with its
     * existing background. The rest of the class checks Hindi through Constant.hindi instead.
     */
    private void showRetryImage() {
        relative_layout_Retry.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("en"))
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
        if (language.equalsIgnoreCase("hi"))
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
    }


}
