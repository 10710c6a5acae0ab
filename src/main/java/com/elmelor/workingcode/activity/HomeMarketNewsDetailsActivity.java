/*
 * Shows one market, report or general news article with its image, source link and related items,
 * taken either from intent extras or from a POST to the news API whose JSON reply is rendered into
 * the same views. onCreate reads intent extras and stored preferences and binds the views. setData
 * then either fills the screen from the extras or calls getMarketNewsDetails, whose endpoint is
 * chosen inside postParams from isGeneralNews, isSeeAll and redirect_flag. The fetch, the click
 * handlers and the share action all work on the fields mNewsId, url, shareURl, imageUrl and
 * requestsItemArrayList. Tapping a related item refetches in place by replacing mNewsId. Banner
 * ads depend on the stored ad and premium flags, and leaving the screen writes
 * sharedPreferencesFromNewsDetail according to where the screen was opened from.
 */
package com.elmelor.workingcode.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.TermsandConditionsActivity;
import com.elmelor.activity.ZoomNewsDetailActivity;
import com.elmelor.adapter.HomeMarketNewsDetailslistRecyclerViewAdpater;
import com.elmelor.model.home.MarketNewsItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.util.TouchImageView;
import com.elmelor.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The unqualified fields progressDialog, internetConnection and sharedPreferencesRemember, and the
 * helpers setActionBarCustomWithBackCenterText, setStatusBar and alertCallTFSCustomerCare, are
 * inherited from the parent activity. This class only assigns sharedPreferencesRemember, clears
 * progressDialog and calls the rest.
 */
public class HomeMarketNewsDetailsActivity extends ParentActivity {
    private static final String TAG = HomeMarketNewsDetailsActivity.class.getSimpleName();
    private TextView textView_news_title,tvDetailCreatedAt, textView_reference, textview_content, textView_label_related_news;
    private ImageView imageView_market_news_detail,mIvSeeAllBanner;
    private TouchImageView bmImage;
    private LinearLayout llBtnReportDetailShare;
    private RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * Holds the related items from the latest successful fetch and backs the recycler adapter.
     * Item clicks index into it by adapter position, so it must stay the same list the adapter was
     * built with. It is null until the first 200 response, and the recycler has no adapter before
     * then.
     */
    private ArrayList<MarketNewsItems> requestsItemArrayList;
    private RelativeLayout relative_layout_no_record_found,relative_layout_Retry;
    private NestedScrollView scrollView_cardview;
    private HomeMarketNewsDetailslistRecyclerViewAdpater homeMarketNewsDetailslistRecyclerViewAdpater;
    /**
     * These are filled once in getDataFromSharedPreferences. isPremium and isAdsActive are "0"/"1"
     * strings compared with equals, and both default to "0". language selects the English or Hindi
     * retry and banner images and is passed to Utility.setLocale after ad events.
     */
    private String language,topBannerAdsKey,bottomBannerAdsKey,isPremium,isAdsActive;
    private LinearLayout reference_LinearLayout;
    /**
     * mNewsId starts from the id or general_id extra and is replaced when a related item is
     * tapped. isGeneralNews and redirect_flag are copied from extras and later read without null
     * checks, so the launching intent is expected to carry generalNews and redirect_flag.
     */
    private String mNewsId = "", created_at,isGeneralNews = "",redirect_flag;
    private String redirect_url, long_description, marketnews_img_url,news_link,title,notifyflag;
    /**
     * postParams sets url to an endpoint path, which getMarketNewsDetails appends to
     * R.string.url_main. shareURl is the text handed to the share intent. isSeeAll,
     * fromNotification and isLockedNotification hold "0"/"1" strings. imageUrl is passed to the
     * zoom screen.
     */
    private String userId, userToken, url, commodity_category, shareURl, isSeeAll = "0",fromNotification="0",isLockedNotification="0",imageUrl;
    private boolean fromReportTab;
    private InterstitialAd interstitial,interstitialBackPress;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;
    private RewardedVideoAd mRewardedVideoAd;
    private CardView cvSeeAllBanner;
    /**
     * Read only by onCreateOptionsMenu. Changing it has no visible effect until
     * invalidateOptionsMenu rebuilds the menu, which is why the fetch calls both together.
     */
    private Boolean isWhatsAppIconShow = true; //for hide and show whatsapp icon
    private RewardedAd mRewardedAd;
    /**
     * Copied from the Constant.forAdsNotification extra when present. setAdsFromNotification
     * starts its ad chain only when this equals "1" exactly.
     */
    private String showAdsFromNotification = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_market_news_details);
        disableScreenShot();
        // Extras and preferences are read before the views are bound and the data is set. setData
        // branches on isGeneralNews, and the fetch it may start needs userId, userToken,
        // redirect_flag, isSeeAll and language to already be set.
        getDataFromIntents();
        getDataFromSharedPreferences();
        setActionBarCustomWithBackCenterText(getString(R.string.reports_title));
        setStatusBar();
        // initView must run before setData, setAds and clickListeners, since each of them
        // dereferences view fields. postParams, reached through setData, also toggles
        // reference_LinearLayout.
        initView();
        setData();
        setAds();
        clickListeners();
    }

    /**
     * Wires the share button, the retry overlay, the image zoom and the related-item taps. It must
     * run after initView because every target view is looked up there.
     */
    private void clickListeners() {
        llBtnReportDetailShare.setOnClickListener(v->{
            setWhatsAppIntent();
        });
        relative_layout_Retry.setOnClickListener(v->{
            // Retry fetches again only when a network is available. Otherwise it re-shows the
            // language-specific retry background and the connectivity toast, leaving the overlay
            // visible.
            if (internetConnection.isNetworkAvailable(this)) {
                relative_layout_Retry.setVisibility(View.GONE);
                getMarketNewsDetails();
            } else {
                setImageRetry();
            }
        });
        imageView_market_news_detail.setOnClickListener(v->{
            // Passes the current imageUrl under the key "Img". After an unlocked fetch whose data
            // has no usable image URL this value is null, and on the extras path it is set only
            // when marketnews_img_url is non-empty.
            Intent intent = new Intent(this, ZoomNewsDetailActivity.class);
            intent.putExtra("Img",imageUrl);
            startActivity(intent);
            overridePendingTransition(0, 0);
        });

        // A related-item tap does not open a new screen. It swaps mNewsId for the tapped item's id
        // and reruns getMarketNewsDetails, keeping the current isGeneralNews, isSeeAll and
        // redirect_flag, so the same endpoint and newsType are used for the new id.
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(this, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (internetConnection.isNetworkAvailable(HomeMarketNewsDetailsActivity.this)) {
                    // The position is resolved against requestsItemArrayList, which each
                    // successful response replaces together with the adapter, so the index matches
                    // the visible rows.
                    mNewsId = requestsItemArrayList.get(position).getId();
                    getMarketNewsDetails();
                } else {
                    Toast.makeText(HomeMarketNewsDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }
    /**
     * To set Ads
     */

    private void setAds() {
        // Banners need all four conditions: isAdsActive "1", isPremium "0", a live network and the
        // fromMarketNews extra set to true. For example, active "1" with premium "1" reaches the
        // warning log, and active "1" with premium "0" but fromReportTab false does nothing.
        Log.d(TAG,"isAdActive "+isAdsActive + "is Premium "+ isPremium);
        if (isAdsActive.equals("1") && isPremium.equals("0") && internetConnection.isNetworkAvailable(this)) {
            if (fromReportTab) {
                setAdMobBannerAds();
            }
        } else {
            Log.w(TAG, "ADS METHOD NOT RUNNING");
        }
    }
    /**
     * Builds a separate interstitial for leaving the screen and starts loading it. The ad is shown
     * only if showInterstitialAdsBackPress has attached its listener, which shows the ad from
     * onAdLoaded.
     */
    private void createInterstitialAdsBackDetail() {
        interstitialBackPress = new InterstitialAd(this);
        interstitialBackPress.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialBackPress.loadAd(adRequest);
    }
    /**
     * Set whats app data and intent functionality
     */
    private void setWhatsAppIntent() {
        // The share text must be non-null and non-empty. It is built either in setData or from a
        // 200 response, so before any content is shown the user gets the no-records toast instead.
        if (shareURl != null && !shareURl.equals("")) {
            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
            whatsappIntent.setType("text/plain");
            // Setting the package restricts ACTION_SEND to that single app rather than showing a
            // chooser.
            whatsappIntent.setPackage("com.whatsapp");
            whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareURl);
            try {
                // startActivity throws ActivityNotFoundException when no installed activity in
                // that package accepts the intent, and the catch turns this into the not-installed
                // toast.
                startActivity(whatsappIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This method sets the flag secure which overriding the condition to prevent screen capture
     */

    private void disableScreenShot() {
        // FLAG_SECURE makes the system treat the window content as secure, so it is blocked from
        // screenshots and from display on non-secure screens. It is applied right after
        // setContentView, before any content is filled in.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
    }

    /**
     * This method Load top and bottom ADs..
     */
    private void setAdMobBannerAds() {
        // The top banner is loaded first, then the bottom one. Each uses its own unit key read
        // from preferences in getDataFromSharedPreferences.
        bannerUp();
        bannerDown();
    }

    private void bannerDown() {
        Log.d("KeyAddsGetting", "bannerDown: " + bottomBannerAdsKey);
        // The container must be a RelativeLayout in the layout because it is cast to one before
        // the AdView is added.
        View mAdContainer1 = findViewById(R.id.av_report_detail_down);
        AdView mAdView1 = new AdView(this);
        mAdView1.setAdSize(AdSize.SMART_BANNER);
        mAdView1.setAdUnitId(bottomBannerAdsKey);
        ((RelativeLayout) mAdContainer1).addView(mAdView1);
        mAdView1.loadAd(new AdRequest.Builder().build());
        // The container is hidden right after loading starts and shown again only from onAdLoaded,
        // so a failed load leaves no empty space.
        mAdContainer1.setVisibility(View.GONE);
        mAdView1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Each ad callback reapplies the stored language through Utility.setLocale before
                // doing its own work.
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                Log.d(TAG, "onAdLoaded: Loadede..");
                mAdContainer1.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // On failure the container stays hidden. The error code is only logged.
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                Log.d(TAG, "onAdFailedToLoad: " + i);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Mirrors bannerDown for the top container, but with topBannerAdsKey as the unit id. It also
     * reveals its container only after a successful load.
     */
    private void bannerUp() {
        Log.d("KeyAddsGetting", "bannerDown: " + bottomBannerAdsKey);
        View mAdContainer = findViewById(R.id.av_report_detail_up);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId(topBannerAdsKey);
        ((RelativeLayout) mAdContainer).addView(mAdView);
        mAdView.loadAd(new AdRequest.Builder().build());
        mAdContainer.setVisibility(View.GONE);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                mAdContainer.setVisibility(View.VISIBLE);
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * This method Load Fb interstitial Ads(from Notification)
     */
    private void setFbInterstitialAds() {
        // Creates the interstitial with the placement id written in code and starts loading it. No
        // listener is attached, so the ad appears only if showFbInterstitialAds is later called
        // after loading finishes.
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_PLACEMENT_ID");
        Log.e(TAG, interstitialAdFacebook.getPlacementId());
        interstitialAdFacebook.loadAd();
    }

    private void setAdsFromNotification() {
        // When the notification ad flag is "1", three ads start in sequence. The AdMob
        // interstitial and the rewarded ad each show themselves as soon as they load, and the
        // other interstitial is only loaded.
        if (showAdsFromNotification.equals("1")) {
            setAdMobInterstitialAds();
            createAndLoadRewardedAds();
            setFbInterstitialAds();
        } else {
            Log.e(TAG, "ADS NOT FROM NOTIFICATION");
        }
    }

    private void showRewardedAds() {

        // Showing is guarded by isLoaded. The method is reached from onRewardedAdLoaded, so in
        // that path the check normally passes. The callbacks only surface toasts and grant
        // nothing.
        if (mRewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    Utility.showToast(HomeMarketNewsDetailsActivity.this, "rewarded ads 1 open");
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    Utility.showToast(HomeMarketNewsDetailsActivity.this, "rewarded ads 1 closed");
                }

                @Override
                public void onUserEarnedReward(@NonNull RewardItem reward) {
                    // User earned reward.
                    Utility.showToast(HomeMarketNewsDetailsActivity.this, "rewarded ads 1 earned");
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                    Utility.showToast(HomeMarketNewsDetailsActivity.this, "rewarded ads 1 failed to show");
                }
            };
            mRewardedAd.show(this, adCallback);
        } else {
            Utility.showToast(HomeMarketNewsDetailsActivity.this, "rewarded ads not loaded yet");
        }
    }

    /**
     * Replaces mRewardedAd with a new instance before loading, so any earlier instance is no
     * longer referenced here. The returned object is that same field value.
     */
    private RewardedAd createAndLoadRewardedAds() {
        mRewardedAd = new RewardedAd(this,
                "ca-app-pub-3940256099942544/5224354917");
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
                // Ad successfully loaded.
                Utility.showToast(HomeMarketNewsDetailsActivity.this, "add loaded");
                // Showing straight from the load callback makes the rewarded ad appear as soon as
                // it is ready, without a user action.
                showRewardedAds();
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                // Ad failed to load.
                Utility.showToast(HomeMarketNewsDetailsActivity.this, "add failed to load");
            }
        };
        mRewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        return mRewardedAd;
    }

    private void getDataFromIntents() {
        // The "id" extra is read first. A "general_id" extra, when present, overrides it a few
        // lines later.
        mNewsId = getIntent().getStringExtra("id");
        isGeneralNews = getIntent().getStringExtra("generalNews");
        redirect_flag = getIntent().getStringExtra("redirect_flag");
        if (getIntent().hasExtra(Constant.forAdsNotification)) {
            showAdsFromNotification = getIntent().getStringExtra(Constant.forAdsNotification);
        }
        if (getIntent().hasExtra("fromMarketNews")) {
            // fromReportTab stays false unless the fromMarketNews extra exists. It gates banner
            // ads and the back-press preference write.
            fromReportTab = getIntent().getBooleanExtra("fromMarketNews", false);
        }
        if (getIntent().hasExtra("general_id")) {
            mNewsId = getIntent().getStringExtra("general_id");
        }
        if (getIntent().hasExtra(Constant.fromNotification)) {
            fromNotification = (getIntent().getStringExtra(Constant.fromNotification));
        }
        // The extra keys for the commodity category and the notify flag are string resources, not
        // literals, so the sender must use the same resource values.
        if (getIntent().hasExtra(getResources().getString(R.string.ccId))) {
            commodity_category = getIntent().getStringExtra(getResources().getString(R.string.ccId));
        }
        // Normalises isSeeAll to exactly "1" or "0". Any other value, or a missing extra, becomes
        // "0".
        if (getIntent().hasExtra("isSeeAll")) {
            if (getIntent().getStringExtra("isSeeAll").equals("1")) {
                isSeeAll = "1";
            } else {
                isSeeAll = "0";
            }
        } else {
            isSeeAll = "0";
        }
        if (getIntent().hasExtra(getResources().getString(R.string.notifiy_flag)))
            notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
        // A notify flag of "1" decrements the shared Constant.count, but only when it is not
        // already zero. For example, 3 becomes 2, while 0 stays 0.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count--;
            }
        }
    }

    /**
     * Loading starts in createInterstitialAds before showInterstitialAds attaches the listener
     * that shows the ad on load.
     */
    private void setAdMobInterstitialAds() {
        createInterstitialAds();
        showInterstitialAds();
    }

    private void showInterstitialAds() {
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the interstitial records sharedPreferencesFromNewsDetail as true, the
                // same value onBackPressed writes for the report and home tabs.
                sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
                super.onAdClosed();
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
            }

            @Override
            public void onAdLoaded() {
                // The ad is shown directly from onAdLoaded, so it appears as soon as loading
                // completes.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.d("ads", "not loaded");
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                super.onAdFailedToLoad(i);
            }
        });
    }

    private void createInterstitialAds() {
        // Each call makes a fresh InterstitialAd and starts its load. Any earlier instance in the
        // field is replaced.
        interstitial = new InterstitialAd(this);
        if (fromReportTab) {
            interstitial.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        } else {
            interstitial.setAdUnitId("ca-app-pub-3940256099942544/1033173712");
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Get user data and ad settings from shared preference.
     */
    private void getDataFromSharedPreferences() {
        // This also assigns the inherited sharedPreferencesRemember field, which onBackPressed and
        // the interstitial listeners later write to, so it must run before either can fire.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        // Keeps the soft keyboard hidden when the window gets focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        // With the defaults, a device with nothing stored gets isPremium "0" and isAdsActive "0",
        // so setAds shows no banners until "1" is saved for isAdsActive.
        isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "0");
        isAdsActive = sharedPreferencesRemember.getString("isAdsActive", "0");
        // Empty strings are returned when the banner unit keys are missing. They are passed to
        // setAdUnitId unchanged.
        topBannerAdsKey = sharedPreferencesRemember.getString("Android_Report_Detailpage_Banner_Top_Ads", "");
        bottomBannerAdsKey = sharedPreferencesRemember.getString("Android_Report_Detailpage_Banner_Bottom_Ads", "");
    }


    /**
     * This method sets the retry image when internet connection is not available.
     */

    private void setImageRetry() {
        // Makes the retry overlay visible and picks its background from the stored language.
        relative_layout_Retry.setVisibility(View.VISIBLE);

        // Only "en" and "hi" change the background, case-insensitively. Any other language keeps
        // whatever background the layout already gives the overlay.
        if (language.equalsIgnoreCase("en")) {
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
        }
        if (language.equalsIgnoreCase("hi")) {
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
        }
        Toast.makeText(HomeMarketNewsDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

    }

    private void setData() {
        // The extras path is taken only when isGeneralNews is "0" and a title extra exists. For
        // example, generalNews "1" always fetches, and generalNews "0" without a title also
        // fetches, or shows the retry overlay when offline.
        if (isGeneralNews.equalsIgnoreCase("0") && getIntent().hasExtra(getResources().getString(R.string.title))) {
            relative_layout_no_record_found.setVisibility(View.GONE);
            scrollView_cardview.setVisibility(View.VISIBLE);
            cvSeeAllBanner.setVisibility(View.GONE);

            title = getIntent().getStringExtra(Constant.title);
            long_description = getIntent().getStringExtra(Constant.long_description);
            marketnews_img_url = getIntent().getStringExtra(Constant.marketnews_img_url);
            news_link = getIntent().getStringExtra(Constant.news_link);
            redirect_url = getIntent().getStringExtra(Constant.redirect_url);
            created_at = getIntent().getStringExtra(Constant.created_at);
            // The share text is the title, a blank line, the news_share string, another blank line
            // and the redirect URL. For title "Wheat update" and redirect_url "u" it yields "Wheat
            // update\n\n<news_share>\n\nu".
            shareURl = title + "\n\n" + getResources().getString(R.string.news_share) + "\n\n" + redirect_url;


            // long_description is treated as HTML, so its markup is rendered as styled text rather
            // than shown literally.
            textview_content.setText(Html.fromHtml(long_description));
            textView_news_title.setText(title);
            tvDetailCreatedAt.setText(created_at);
            // The reference text is replaced only when news_link is non-empty. Otherwise it keeps
            // whatever text the layout gives it, and the length check below decides visibility.
            if (news_link != null && !news_link.equalsIgnoreCase("")) {
                textView_reference.setText(news_link);
            }
            // imageUrl is set only here on this path, so without an image extra the zoom screen
            // receives null. Picasso falls back to default_four both while loading and on error.
            if (marketnews_img_url != null && !marketnews_img_url.equalsIgnoreCase("")) {
                imageUrl = marketnews_img_url;
                try {
                    Picasso.with(HomeMarketNewsDetailsActivity.this)
                            .load(marketnews_img_url)
                            .placeholder(R.drawable.default_four)
                            .error(R.drawable.default_four)
                            .into(imageView_market_news_detail);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }
            // The related-news label is hidden because this path never fills the recycler.
            textView_label_related_news.setVisibility(View.GONE);

            // The span string copies the reference text as it is now, so it must be built after
            // news_link has been applied above.
            SpannableString spannableStringDescription = new SpannableString(textView_reference.getText().toString());

            ClickableSpan clickableSpanForDescription = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The tap opens TermsandConditionsActivity with the reference text as its
                    // "url" extra, and only when that text is non-empty at the moment of the tap.
                    if (textView_reference.getText().toString() != null && (!textView_reference.getText().toString().isEmpty())) {
                        Intent intent = new Intent(HomeMarketNewsDetailsActivity.this, TermsandConditionsActivity.class);
                        intent.putExtra("url", textView_reference.getText().toString());
                        startActivity(intent);
                    }
                }


                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);
                }
            };
            // The clickable span covers the whole reference text, so tapping anywhere on it
            // triggers onClick.
            spannableStringDescription.setSpan(clickableSpanForDescription, 0, spannableStringDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is required for ClickableSpan taps to reach onClick. Without it
            // the text would look underlined but not respond.
            textView_reference.setMovementMethod(LinkMovementMethod.getInstance());

            // Both branches apply the same blue to the full text. API 21 and above resolve it
            // through ContextCompat, and older versions through Resources.getColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                spannableStringDescription.setSpan(new ForegroundColorSpan(
                                ContextCompat.getColor(getApplicationContext(), R.color.blue)),
                        0, spannableStringDescription.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                spannableStringDescription.setSpan(new ForegroundColorSpan(
                                getResources().getColor(R.color.blue)),
                        0, spannableStringDescription.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

            textView_reference.setText(spannableStringDescription);

            // An empty reference hides the whole reference row. Otherwise the row is shown.
            if (textView_reference.length() == 0) {
                reference_LinearLayout.setVisibility(View.GONE);
            } else {
                reference_LinearLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Without extras content, the article must be fetched. Offline, the retry overlay is
            // shown instead and no request is made.
            if (internetConnection.isNetworkAvailable(HomeMarketNewsDetailsActivity.this)) {
                relative_layout_Retry.setVisibility(View.GONE);
                getMarketNewsDetails();
            } else {
                setImageRetry();
            }
        }
    }

    /**
     * All view fields are bound here. Every later method that touches a view depends on this
     * having run first.
     */
    private void initView() {
        llBtnReportDetailShare = (LinearLayout) findViewById(R.id.ll_btn_report_detail_share);
        tvDetailCreatedAt = (TextView) findViewById(R.id.tv_detail_created_at);
        imageView_market_news_detail = (ImageView) findViewById(R.id.imageView_market_news_detail);
        textView_news_title = (TextView) findViewById(R.id.textView_news_title);
        textView_label_related_news = (TextView) findViewById(R.id.textView_label_related_news);
        textview_content = (TextView) findViewById(R.id.textview_content);
        textView_reference = (TextView) findViewById(R.id.textView_reference);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        mIvSeeAllBanner = (ImageView) findViewById(R.id.iv_see_all_banner);
        reference_LinearLayout = findViewById(R.id.reference_LinearLayout);
        relative_layout_no_record_found = (RelativeLayout) findViewById(R.id.relative_layout_no_record_found);
        scrollView_cardview = (NestedScrollView) findViewById(R.id.relativelayout_cardview);
        relative_layout_Retry = (RelativeLayout) findViewById(R.id.relative_layout_Retry);
        cvSeeAllBanner = findViewById(R.id.cv_see_all_banner);
        // The premium banner starts hidden and becomes visible only through setPopupPremium when a
        // locked article is returned.
        cvSeeAllBanner.setVisibility(View.GONE);
        cvSeeAllBanner.setOnClickListener(v->{
            // ACTION_DIAL opens the dialer with the number prefilled and does not place the call
            // itself.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * {@inheritDoc}
     * This method sets the ProgressDialog instance to null
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing progressDialog matters for in-flight requests: onResponse returns early when it
        // is null, so a reply arriving after destroy does not touch the views.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * Stores whether the detail screen was left after coming from the report tab,
     * the home tab or a notification.
     */
    @Override
    public void onBackPressed() {
        // The preference is set to true when the screen was opened from the report tab or with a
        // fromHomeTab extra, and to false when fromNotification is "1". Otherwise it is left
        // unchanged. The report-tab branch only logs ad state and shows nothing.
        if (fromReportTab) {
            if (!isPremium.equals("0") || !isAdsActive.equals("1") || interstitialBackPress == null || !interstitialBackPress.isLoaded()) {
                Log.d("ads", "not loaded");
            }
            // The write uses apply, so it is queued asynchronously. It is still issued before
            // super.onBackPressed finishes the activity.
            sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
        } else if (getIntent().hasExtra("fromHomeTab")) {
            sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
        } else if (fromNotification.equalsIgnoreCase("1")) {
            // Screens opened from a notification record false, unlike the tab cases.
            sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, false).apply();
            if (!isAdsActive.equals("1")) {

            } else {
                if (showAdsFromNotification.equals("1")) {
                }
            }
        }
        super.onBackPressed();
    }

    private void showInterstitialAdsBackPress() {
        // Attaches a listener that shows the back-press interstitial once loaded and records the
        // preference as true when it closes. It assumes createInterstitialAdsBackDetail has
        // already created interstitialBackPress.
        interstitialBackPress.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
                super.onAdClosed();
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
            }

            @Override
            public void onAdLoaded() {
                if (interstitialBackPress.isLoaded()) {
                    interstitialBackPress.show();
                } else {
                    Log.d("ads", "not loaded");
                }
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Utility.setLocale(language, HomeMarketNewsDetailsActivity.this);
                super.onAdFailedToLoad(i);
            }
        });
    }

    private void redirectToReportTab() {
        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity to the front by finishing every
        // activity above it in the task. If none exists, a new one is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void showFbInterstitialAds() {
        // The ad is shown only when it has been created and has finished loading. Otherwise the
        // attempt is just logged.
        if (interstitialAdFacebook != null && interstitialAdFacebook.isAdLoaded()) {
            Log.e(TAG, "FB Interstitial ad is loaded & shown!");

            // Show the ad
            interstitialAdFacebook.show();
        } else {
            Log.e(TAG, "Interstitial ad is not loaded");
        }
    }


    private void getMarketNewsDetails() {
        // The dialog is neither cancelable nor dismissed by outside taps, so it stays up until a
        // response branch, the catch block or the error listener dismisses it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // postParams must run before the request is built because it also assigns url, which the
        // request URL string below reads.
        Map<String, String> postParams = postParams();
        Log.d(TAG, "post param" + postParams.keySet());

        // The parameter map becomes the JSON body, and the response is parsed as a JSON object.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + url, new JSONObject(postParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null dialog means onDestroy has run, so the reply is ignored rather
                        // than applied to a destroyed screen.
                        if (progressDialog == null)
                            return;
                        Log.d(TAG, response.toString());
                        try {
                            Log.d(TAG, "news Details: " + userId + " " + mNewsId + redirect_flag+url);
                            // The status string selects the outcome: "400" shows the no-record
                            // view with the server message, "401" opens the error dialog, "422"
                            // finishes and opens login, "301" asks the user to call customer care,
                            // and "200" renders. Any other status leaves the dialog showing.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                scrollView_cardview.setVisibility(View.GONE);
                                cvSeeAllBanner.setVisibility(View.GONE);
                                Toast.makeText(HomeMarketNewsDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                progressDialog.dismiss();
                                // Only the dialog is dismissed here. The screen's visibility
                                // states are left as they were.
                                Utility.error401Dialog(getApplicationContext());
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                scrollView_cardview.setVisibility(View.GONE);
                                cvSeeAllBanner.setVisibility(View.GONE);
                                // finish is called before the toast and the login launch. The
                                // activity is already finishing, and the toast and intent still go
                                // out from it.
                                finish();
                                Toast.makeText(HomeMarketNewsDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(HomeMarketNewsDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                // The dialog is null-checked here and dismissed only if it still
                                // exists, before the customer-care prompt is shown for the
                                // market_news context.
                                alertCallTFSCustomerCare(HomeMarketNewsDetailsActivity.this,
                                        getResources().getString(R.string.market_news), language);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                relative_layout_no_record_found.setVisibility(View.GONE);
                                scrollView_cardview.setVisibility(View.VISIBLE);
                                cvSeeAllBanner.setVisibility(View.GONE);
                                // A fresh list is created for every successful reply. The adapter
                                // built below wraps this new list, so the click handler and the
                                // rows stay in step.
                                requestsItemArrayList = new ArrayList<>();

                                if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                    progressDialog.dismiss();
                                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                    scrollView_cardview.setVisibility(View.GONE);
                                    cvSeeAllBanner.setVisibility(View.GONE);
                                    Toast.makeText(HomeMarketNewsDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                    progressDialog.dismiss();
                                    Utility.error401Dialog(HomeMarketNewsDetailsActivity.this);
                                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                    progressDialog.dismiss();
                                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                    scrollView_cardview.setVisibility(View.GONE);
                                    cvSeeAllBanner.setVisibility(View.GONE);
                                    finish();
                                    Toast.makeText(HomeMarketNewsDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(HomeMarketNewsDetailsActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                    alertCallTFSCustomerCare(HomeMarketNewsDetailsActivity.this,
                                            getResources().getString(R.string.market_news), language);
                                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                    relative_layout_no_record_found.setVisibility(View.GONE);
                                    scrollView_cardview.setVisibility(View.VISIBLE);
                                    cvSeeAllBanner.setVisibility(View.GONE);

                                    requestsItemArrayList = new ArrayList<>();
                                    // isLockedNotification is a field, so when a later reply omits
                                    // is_locked it keeps its value from the previous reply.
                                    if (response.has("is_locked")) {
                                        isLockedNotification = response.getString("is_locked");
                                    }
                                    // A locked article hides the share menu item, empties the
                                    // related list and shows the premium banner in place of the
                                    // content. The data object is not read at all in this case.
                                    if (isLockedNotification.equalsIgnoreCase("1")) {
                                        isWhatsAppIconShow = false;
                                        invalidateOptionsMenu();
                                        fragment_recent_jobs_recycler_view.setAdapter(new HomeMarketNewsDetailslistRecyclerViewAdpater(HomeMarketNewsDetailsActivity.this, requestsItemArrayList));
                                        // The banner image depends on redirect_flag and language.
                                        // For example, sowingReport with language "hi" loads
                                        // ic_see_all_sowing_report_hindi, and any language other
                                        // than "en" gets the Hindi image. Other flags keep the
                                        // content hidden without showing a banner.
                                        if (redirect_flag.equalsIgnoreCase("mandiReport")) {
                                            if (language.equalsIgnoreCase("en"))
                                                setPopupPremium(R.drawable.ic_see_all_market_news_eng);
                                            else
                                                setPopupPremium(R.drawable.ic_see_all_market_news_hindi);
                                        } else if (redirect_flag.equalsIgnoreCase("governmentSell")) {
                                            if (language.equalsIgnoreCase("en"))
                                                setPopupPremium(R.drawable.ic_see_all_gov_report_eng);
                                            else
                                                setPopupPremium(R.drawable.ic_see_all_gov_report_hindi);
                                        } else if (redirect_flag.equalsIgnoreCase("sowingReport")) {
                                            if (language.equalsIgnoreCase("en"))
                                                setPopupPremium(R.drawable.ic_see_all_sowing_report_eng);
                                            else
                                                setPopupPremium(R.drawable.ic_see_all_sowing_report_hindi);
                                        } else {
                                            Log.d(TAG, "isLock 1 check");
                                        }
                                    } else {
                                        isWhatsAppIconShow = true;
                                        invalidateOptionsMenu();

                                        // A missing data object, or any missing title, created_at,
                                        // redirect_url or long_description key, throws
                                        // JSONException, and the outer catch then shows the
                                        // no-record view.
                                        JSONObject data = response.getJSONObject(Constant.data);
                                        textView_news_title.setText(data.getString(Constant.title));
                                        tvDetailCreatedAt.setText(data.getString(Constant.created_at));
                                        shareURl = data.getString(Constant.title) + "\n\n" + getResources().getString(R.string.news_share) + "\n\n" + data.getString(Constant.redirect_url);

                                        textview_content.setText(Html.fromHtml(data.getString(Constant.long_description)));
                                        // news_link is optional. When absent, the reference is
                                        // cleared so a previous article's link does not carry
                                        // over.
                                        if (data.has(Constant.news_link)) {
                                            textView_reference.setText(data.getString(Constant.news_link));
                                        } else {
                                            textView_reference.setText("");
                                        }
                                        // The old image is cleared and any pending Picasso load
                                        // into the view is cancelled first. Otherwise a late load
                                        // for the previous article, or its existing drawable,
                                        // could stay visible when the new data has no image.
                                        imageUrl = null;
                                        Picasso.with(HomeMarketNewsDetailsActivity.this).cancelRequest(imageView_market_news_detail);
                                        imageView_market_news_detail.setImageDrawable(null);
                                        // The market image is tried first.
                                        if (data.has(Constant.marketnews_img_url)) {
                                            if (data.getString(Constant.marketnews_img_url) != null && !data.getString(Constant.marketnews_img_url).isEmpty()) {
                                            try {
                                               imageUrl = data.getString(Constant.marketnews_img_url);
                                                Picasso.with(HomeMarketNewsDetailsActivity.this)
                                                        .load(data.getString(Constant.marketnews_img_url))
                                                        .placeholder(R.drawable.default_four)
                                                        .error(R.drawable.default_four)
                                                        .into(imageView_market_news_detail);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.e(TAG, e.toString());
                                            }
                                        }
                                        }
                                        // The general image runs after the market image, so when
                                        // both keys hold non-empty URLs the general one ends in
                                        // imageUrl and is the last load requested for the view.
                                        if (data.has(Constant.generalnews_img_url)) {
                                            if (data.getString(Constant.generalnews_img_url) != null && !data.getString(Constant.generalnews_img_url).isEmpty()) {
                                            try {
                                                imageUrl = data.getString(Constant.generalnews_img_url);
                                                Picasso.with(HomeMarketNewsDetailsActivity.this)
                                                        .load(data.getString(Constant.generalnews_img_url))
                                                        .placeholder(R.drawable.default_four)
                                                        .error(R.drawable.default_four)
                                                        .into(imageView_market_news_detail);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.e(TAG, e.toString());
                                            }

                                        } else {
                                                Log.e(TAG, "general news image URL empty or null");
                                            }
                                        }

                                        JSONArray related_news;
                                        // Related news is optional. Without the key the list stays
                                        // empty and the label below is hidden.
                                        if (response.has(Constant.relatedNews)) {
                                            related_news = response.getJSONArray(Constant.relatedNews);


                                            for (int i = 0; i < related_news.length(); i++) {

                                                JSONObject objects = related_news.getJSONObject(i);
                                                String id = objects.getString(Constant.id);
                                                String title = objects.getString(Constant.title);
                                                // Each item uses its market image URL when present,
                                                // else its general image URL, else null. For
                                                // example, an item with only generalnews_img_url "g"
                                                // gets "g".
                                                String market_img_url = null;
                                                if (objects.has(Constant.marketnews_img_url)) {
                                                    market_img_url = objects.getString(Constant.marketnews_img_url);
                                                } else if (objects.has(Constant.generalnews_img_url)) {
                                                    market_img_url = objects.getString(Constant.generalnews_img_url);
                                                }

                                                String created_at = objects.getString(Constant.created_at);

                                                requestsItemArrayList.add(new MarketNewsItems(id, title, market_img_url, created_at,
                                                        "", "", "", ""));
                                            }
                                        }
                                        // The related-news label is visible exactly when at least
                                        // one related item was parsed.
                                        if (requestsItemArrayList.size() > 0) {
                                            textView_label_related_news.setVisibility(View.VISIBLE);
                                        } else {
                                            textView_label_related_news.setVisibility(View.GONE);
                                        }

                                        homeMarketNewsDetailslistRecyclerViewAdpater = new HomeMarketNewsDetailslistRecyclerViewAdpater(HomeMarketNewsDetailsActivity.this, requestsItemArrayList);
                                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(HomeMarketNewsDetailsActivity.this);
                                        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                                        fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                                        // This code reruns on every fetch, including related-item
                                        // taps, so the divider is added only while none exists.
                                        // Repeated adds would stack dividers.
                                        if (fragment_recent_jobs_recycler_view.getItemDecorationCount() == 0)
                                            fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(HomeMarketNewsDetailsActivity.this, 1, 8));
                                        fragment_recent_jobs_recycler_view.setAdapter(homeMarketNewsDetailslistRecyclerViewAdpater);


                                        // The link span is rebuilt from the freshly set reference
                                        // text so that it points at this article's link.
                                        SpannableString spannableStringDescription = new SpannableString(textView_reference.getText().toString());

                                        ClickableSpan clickableSpanForDescription = new ClickableSpan() {
                                            @Override
                                            public void onClick(@NonNull View widget) {
                                                // On tap, the current reference text is sent as the
                                                // "url" extra to TermsandConditionsActivity.
                                                if (textView_reference.getText().toString() != null || (!textView_reference.getText().toString().isEmpty())) {
                                                    Intent intent = new Intent(HomeMarketNewsDetailsActivity.this, TermsandConditionsActivity.class);
                                                    intent.putExtra("url", textView_reference.getText().toString());
                                                    startActivity(intent);
                                                }
                                            }


                                            @Override
                                            public void updateDrawState(@NonNull TextPaint ds) {
                                                super.updateDrawState(ds);
                                                ds.setUnderlineText(true);
                                            }
                                        };
                                        spannableStringDescription.setSpan(clickableSpanForDescription, 0, spannableStringDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        textView_reference.setMovementMethod(LinkMovementMethod.getInstance());

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            spannableStringDescription.setSpan(new ForegroundColorSpan(
                                                            ContextCompat.getColor(getApplicationContext(), R.color.blue)),
                                                    0, spannableStringDescription.length(),
                                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        } else {
                                            spannableStringDescription.setSpan(new ForegroundColorSpan(
                                                            getResources().getColor(R.color.blue)),
                                                    0, spannableStringDescription.length(),
                                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                        }

                                        textView_reference.setText(spannableStringDescription);

                                        // With no news_link in the reply the text is empty, so the
                                        // reference row is hidden.
                                        if (textView_reference.length() == 0) {
                                            reference_LinearLayout.setVisibility(View.GONE);
                                        } else {
                                            reference_LinearLayout.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // The dialog is dismissed for both locked and unlocked 200
                                    // replies, after all view updates are done.
                                    if (progressDialog != null)
                                        progressDialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or rendering collapses to the no-record
                            // state and dismisses the dialog. The exception is only printed to
                            // standard output.
                            System.out.println("news Details: " + e.toString());
                            if (progressDialog != null)
                                progressDialog.dismiss();
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                            cvSeeAllBanner.setVisibility(View.GONE);
                            scrollView_cardview.setVisibility(View.GONE);

                        }

                    }

                }, error -> {
            // Every Volley error shows the no-record state.
            if (progressDialog != null)
                progressDialog.dismiss();
            cvSeeAllBanner.setVisibility(View.GONE);
            relative_layout_no_record_found.setVisibility(View.VISIBLE);
            scrollView_cardview.setVisibility(View.GONE);

            // A toast appears only when there is no network response and the error's class is
            // exactly NoConnectionError or TimeoutError. Both show the same timeout message, and
            // other errors show nothing more.
            if (error.networkResponse == null) {
                if (error.getClass().equals(NoConnectionError.class)) {
                    //  Show timeout error message

                    Toast.makeText(HomeMarketNewsDetailsActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                } else if (error.getClass().equals(TimeoutError.class)) {
                    //  Show timeout error message
                    Toast.makeText(HomeMarketNewsDetailsActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;

            }
        };

        // Constant.SocketTimeout is the initial timeout in milliseconds, with Volley's default
        // retry count and backoff multiplier.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        // The request is queued through AppController under the tag "getMarketNewsDetails".
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getMarketNewsDetails");
    }

    /**
     * Builds the POST body and, as a side effect, sets url and shows reference_LinearLayout. The
     * user id and token are always included, and the id key depends on whether the item is general
     * news.
     */
    private Map<String, String> postParams() {
        Map<String, String> postParam = new HashMap<>();
        postParam.put(getResources().getString(R.string.user_id), userId);
        postParam.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        // Endpoint choice, for example: generalNews "1" uses getGeneralNewsDetails with gNewsId.
        // For other news, isSeeAll "1" uses getMarketNewsDetailsSellAll and adds ccId. Otherwise
        // mandiReport, governmentSell and sowingReport use getMarketNewsDetails, and any other
        // flag uses getMarketNewsMarketDetails.
        if (isGeneralNews.equalsIgnoreCase("1")) {
            reference_LinearLayout.setVisibility(View.VISIBLE);

            url = getResources().getString(R.string.getGeneralNewsDetails);
            postParam.put(getResources().getString(R.string.gNewsId), mNewsId);
        } else {
            if (isSeeAll.equalsIgnoreCase("1")) {
                reference_LinearLayout.setVisibility(View.VISIBLE);

                url = getResources().getString(R.string.getMarketNewsDetailsSellAll);
                postParam.put(getResources().getString(R.string.mNewsId), mNewsId);
                // commodity_category is null unless the ccId extra was supplied, and it is put
                // into the map as is.
                postParam.put(getResources().getString(R.string.ccId), commodity_category);
            } else if (redirect_flag.equalsIgnoreCase("mandiReport")) {
                reference_LinearLayout.setVisibility(View.VISIBLE);

                url = getResources().getString(R.string.getMarketNewsDetails);
                postParam.put(getResources().getString(R.string.mNewsId), mNewsId);
            } else if (redirect_flag.equalsIgnoreCase("governmentSell")
                    || redirect_flag.equalsIgnoreCase("sowingReport")) {
                reference_LinearLayout.setVisibility(View.VISIBLE);

                url = getResources().getString(R.string.getMarketNewsDetails);
                postParam.put(getResources().getString(R.string.mNewsId), mNewsId);
            } else {
                reference_LinearLayout.setVisibility(View.VISIBLE);

                url = getResources().getString(R.string.getMarketNewsMarketDetails);
                postParam.put(getResources().getString(R.string.mNewsId), mNewsId);
            }
        }

        // newsType is added independently of the endpoint choice: mandiReport gives "M",
        // governmentSell "G" and sowingReport "A". For example, general news with redirect_flag
        // governmentSell still sends newsType "G", and any other flag sends no newsType.
        if (redirect_flag.equalsIgnoreCase("mandiReport")) {
            postParam.put(getResources().getString(R.string.newsType), "M");
        } else if (redirect_flag.equalsIgnoreCase("governmentSell")) {
            postParam.put(getResources().getString(R.string.newsType), "G");
        } else if (redirect_flag.equalsIgnoreCase("sowingReport")) {
            postParam.put(getResources().getString(R.string.newsType), "A");
        }
        return postParam;
    }

    /**
     * Hides the article content and shows the tappable call banner, loading the given drawable
     * resource through Picasso with the same resource as its placeholder.
     */
    private void setPopupPremium(int seeAllImage) {
        scrollView_cardview.setVisibility(View.GONE);
        cvSeeAllBanner.setVisibility(View.VISIBLE);
        try {
            Picasso.with(this)
                    .load(seeAllImage)
                    .placeholder(seeAllImage)
                    .into(mIvSeeAllBanner);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.market_news_details, menu);
        // The share item's visibility follows isWhatsAppIconShow, which the fetch sets to false
        // for locked articles and to true otherwise.
        MenuItem action_share = menu.findItem(R.id.action_share);
        if (isWhatsAppIconShow) {
            action_share.setVisible(true);
        } else {
            action_share.setVisible(false);
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar back arrow goes through onBackPressed, so it writes the same navigation
            // preference as the system back action.
            case android.R.id.home:
                onBackPressed();
                return true;
            // The menu share action and the in-layout share button both call setWhatsAppIntent, so
            // they share the same empty-text handling.
            case R.id.action_share:
                setWhatsAppIntent();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only updates notifyflag and the shared counter. getIntent still returns the
        // original intent and the article is not reloaded. A flag of "1" decrements the counter
        // unless it is zero.
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0)
                Constant.count--;
        }
    }
}
