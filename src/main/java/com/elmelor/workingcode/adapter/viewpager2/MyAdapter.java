/*
 * Binds a list of market news items to a RecyclerView as two kinds of rows. Ad rows each hold a
 * ViewPager carousel driven by AdsPagerAdapter with a circle page indicator. News rows show title,
 * date, HTML content, image and a share action, with guest-user gating. Guest, premium, ads-active
 * and language settings are read from the default shared preferences once, in the constructor, and
 * stay fixed for the adapter's lifetime. Interstitials from AdMob and Facebook Audience Network
 * are created, loaded and shown as soon as they load, with two busy flags letting a new request
 * start only while neither network is occupied.
 */
package com.elmelor.workingcode.adapter.viewpager2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BlurMaskFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.model.AllMarketPriceListModel;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes returned by getItemViewType: an item whose isAdLayout value is 0 becomes an
     * ad row, any other value a news row.
     */
    private static final int AD_LAYOUT = 0;
    private static final int REPORT_LAYOUT = 1;
    private static final String TAG = MyAdapter.class.getSimpleName();
    private Context context;
    private List<AllMarketPriceListModel.Datum> arrayList;
    private BlurMaskFilter filter;
    private boolean guestUser;
    private String isPremium;
    private String isAdsActive;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * setAds(int, ViewHolder) requests an interstitial only while both flags are true.
     * createInstance (AdMob) is cleared when a request starts or its ad opens or shows.
     * createInstanceFB (Facebook) is cleared once its ad is displayed or shown. Each flag is set
     * again when its ad closes, fails or reports not ready.
     */
    private boolean createInstance = true;
    private boolean createInstanceFB = true;
    private String language;
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences sharedPreferences;
    private Activity myActivity;
    /**
     * Most recent interstitial of each network; every creation call replaces it.
     */
    private InterstitialAd interstitial;
    private com.facebook.ads.InterstitialAd interstitialAdFacebook;


    public MyAdapter(Context context, List<AllMarketPriceListModel.Datum> arrayList, Activity myActivity, FirebaseAnalytics mFirebaseAnalytics) {
        this.context = context;
        this.arrayList = arrayList;
        this.myActivity = myActivity;
        this.mFirebaseAnalytics = mFirebaseAnalytics;
        getDataFromSharedPrefrences();
    }

    // get shared prefrences data
    private void getDataFromSharedPrefrences() {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.guestUser = sharedPreferences.getBoolean("guestUser", false);
        this.isPremium = sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0");
        this.isAdsActive = sharedPreferences.getString("isAdsActive", "0");
        this.language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every view type other than AD_LAYOUT, not only REPORT_LAYOUT, inflates the news layout.
        if (viewType != AD_LAYOUT) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_single_news_view, parent, false);
            return new MyViewHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image, parent, false);
            return new ImageViewHolder(view);
        }
    }

    /**
     * Must run after createInterstitialAds, since it attaches the listener to the interstitial
     * that call creates. A loaded ad is shown at once from onAdLoaded. Closing or failing frees
     * createInstance and calls Utility.setLocale with the stored language, and closing also sets
     * the sharedPreferencesFromNewsDetail flag.
     */
    private void showInterstitialAds() {
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                Utility.setLocale(language, myActivity);
                createInstance = true;
                Log.e(TAG, "failed to load");
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdClosed() {
                createInstance = true;
                sharedPreferences.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail,true).apply();
                Utility.setLocale(language, myActivity);
                super.onAdClosed();
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "opened");
                createInstance = false;
            }

            @Override
            public void onAdLoaded() {
                // isLoaded is checked again before show; if it reports false the flag is freed so
                // a later position may try again.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    createInstance = false;
                    Log.e(TAG, "loaded");
                } else {
                    createInstance = true;
                    Log.e(TAG, "not loaded");
                }
            }
        });
    }

    private void createInterstitialAds() {
        // Builds a fresh interstitial on every call, replacing the previous one, and starts
        // loading it with a default request.
        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        Log.e(TAG, String.valueOf(interstitial));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String link;
        if (holder.getItemViewType() == AD_LAYOUT) {
            // The carousel link is taken only when the item has at least one ad image; otherwise
            // an empty link is passed, which AdsPagerAdapter ignores on tap.
            List<String> advertisementAdsList = arrayList.get(position).getAds();
            if (advertisementAdsList != null && advertisementAdsList.size() > 0) {
                Log.e("News Link-->>", arrayList.get(position).getAdvertisementLink() + " : ");
                link = arrayList.get(position).getAdvertisementLink();
            } else
                link = "";
            // A new pager adapter is built on every bind and stored in the adsPagerAdapter field,
            // which therefore refers to the most recently bound ad row.
            adsPagerAdapter = new AdsPagerAdapter(myActivity, context, advertisementAdsList, link);
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.vpImageAds.setAdapter(adsPagerAdapter);
            imageViewHolder.circlePageIndicatorReportAds.setFillColor(context.getResources().getColor(R.color.launcer_col_f24236));
            imageViewHolder.circlePageIndicatorReportAds.setRadius(context.getResources().getDimension(R.dimen.padding_5dp));
            imageViewHolder.circlePageIndicatorReportAds.setStrokeColor(context.getResources().getColor(R.color.launcer_col_f24236));
            imageViewHolder.circlePageIndicatorReportAds.setViewPager(imageViewHolder.vpImageAds);
        } else {

            // One analytics event is logged per bind, including rebinds after scrolling, named
            // from the item id: an id of 42 yields MARKET_NEWS_42.
            Bundle bundle = Utility.firebaseAnalytics("market_news_id", arrayList.get(position).getId(), context);
            mFirebaseAnalytics.logEvent("MARKET_NEWS_" + arrayList.get(position).getId(), bundle);
            MyViewHolder myViewHolder = ((MyViewHolder) holder);


            myViewHolder.textView_news_title.setText(arrayList.get(position).getTitle());
            myViewHolder.textView_news_title.setText(arrayList.get(position).getTitle());

            myViewHolder.tvReportCreatedAt.setText(arrayList.get(position).getCreatedAt());
            myViewHolder.tvReportCreatedAt.setText(arrayList.get(position).getCreatedAt());

            // The content is parsed from HTML, and the parsed text is also kept as the view's tag.
            myViewHolder.textview_content.setText(Html.fromHtml(arrayList.get(position).getLongDescription()));
            myViewHolder.textview_content.setTag(Html.fromHtml(arrayList.get(position).getLongDescription()));

            // A null or empty URL falls to the default drawable; in both branches the image view's
            // tag is set to the raw URL, which may be null or empty.
            if (arrayList.get(position).getMarketnewsImgUrl() != null && !arrayList.get(position).getMarketnewsImgUrl().isEmpty() && !arrayList.get(position).getMarketnewsImgUrl().equalsIgnoreCase("")) {
                Picasso.with(context)
                        .load(arrayList.get(position).getMarketnewsImgUrl())
                        .placeholder(R.drawable.default_four)
                        .error(R.drawable.default_four)
                        .into(myViewHolder.imageView_market_news_detail);
                myViewHolder.imageView_market_news_detail.setTag(arrayList.get(position).getMarketnewsImgUrl());

            } else {
                Picasso.with(context)
                        .load(R.drawable.default_four)
                        .placeholder(R.drawable.default_four)
                        .into(myViewHolder.imageView_market_news_detail);
                myViewHolder.imageView_market_news_detail.setTag(arrayList.get(position).getMarketnewsImgUrl());
            }

            myViewHolder.content_main_textview_share_message.setOnClickListener((view) -> {
                sharedPreferences.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail,true).apply();
                // The shared text is the title, a blank line, the localized share string, a blank
                // line and the redirect URL, using the position captured when the row was bound.
                String share_message = arrayList.get(position).getTitle()
                        + "\n\n" + context.getResources().getString(R.string.news_share)
                        + "\n\n" + arrayList.get(position).getRedirectUrl();
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // The intent is limited to one fixed package; if that app is absent, startActivity
                // throws ActivityNotFoundException and a toast is shown instead.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT, share_message);
                try {
                    myActivity.startActivity(whatsappIntent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, context.getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                }
            });

            // Because guestUser is read only once per adapter, every news row takes the same
            // branch, so holders blurred here are never reused for a non-guest row.
            if (!guestUser) {
                myViewHolder.sign_up_layout_guest_user.setVisibility(View.GONE);

            } else {
                myViewHolder.textview_content.setAlpha(0.1f);
                myViewHolder.sign_up_layout_guest_user.setVisibility(View.VISIBLE);
                // The blur radius is a tenth of the text size; 40-pixel text gives a radius of 4.
                float radius = myViewHolder.textview_content.getTextSize() / 10f;

                filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                // A software layer is needed because BlurMaskFilter is not drawn on
                // hardware-accelerated canvases.
                myViewHolder.textview_content.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                myViewHolder.textview_content.getPaint().setMaskFilter(filter);

                myViewHolder.sign_up_button.setOnClickListener((view) -> {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the existing task so the login screen
                    // becomes its only activity; NEW_TASK also lets a non-activity context start
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                });

                myViewHolder.loginTextView.setOnClickListener((view) -> {
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                });
            }
        }//end else
    }

    /**
     * Acts only when ads are active, the user is not premium and the network is up. Positions 6,
     * 12, 18 and so on request AdMob. Positions 3, 9, 15 and so on request Facebook. Position 0
     * and all other positions only log. Either request also needs both busy flags true.
     */
    private void setAds(int position, RecyclerView.ViewHolder viewHolder) {
        if (isAdsActive.equals("1") && isPremium.equals("0") && internetConnection.isNetworkAvailable(context)) {
            if (position % 6 == 0 && position != 0) {
                Log.e(TAG, String.valueOf(viewHolder.getBindingAdapterPosition()));
                Log.e(TAG, String.valueOf(createInstance));
                if (createInstance && createInstanceFB) {
                    createInterstitialAds();
                    // createInstance is cleared right away so that binds arriving during the load
                    // do not start a second AdMob request.
                    createInstance = false;
                    showInterstitialAds();

                }

            } else if ((position - 3) % 6 == 0) {
                Log.e(TAG, "Interstitial ad flow start");
                Log.d(TAG, viewHolder.getBindingAdapterPosition() + " for facebook part");
                if (createInstanceFB && createInstance)
                    implementFacebookAds(true);
            } else {
                Log.e(TAG, position + " from else part");
            }
        } else Log.w(TAG, "ADS METHOD NOT RUNNING");
    }

    /**
     * isAdMob true selects the second placement id, false the first. The loaded ad is shown at
     * once from onAdLoaded. createInstanceFB is freed again on dismissal, error, click or a failed
     * readiness check.
     */
    private void implementFacebookAds(boolean isAdMob) {
        createInstanceFB = true;
        String placementId;
        if (!isAdMob)
            placementId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
        else
            placementId = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID_2";
        interstitialAdFacebook = new com.facebook.ads.InterstitialAd(context, placementId);
        Log.e(TAG, interstitialAdFacebook.getPlacementId());
        interstitialAdFacebook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "Interstitial ad displayed.");
                createInstanceFB = false;
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                sharedPreferences.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail,true).apply();
                createInstanceFB = true;
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                createInstanceFB = true;
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (interstitialAdFacebook.isAdLoaded()) {
                    Log.e(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    createInstanceFB = false;
                    interstitialAdFacebook.show();
                } else {
                    createInstanceFB = true;
                    Log.e(TAG, "Interstitial ad is not loaded");
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                createInstanceFB = true;
                // Ad clicked callback
                Log.e(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.e(TAG, "Interstitial ad impression logged!");
            }


        });

        // Loading starts only after the listener is attached, so every load callback reaches it.
        interstitialAdFacebook.loadAd();
    }

    /**
     * Creation has to precede showInterstitialAds, which dereferences the interstitial field.
     */
    private void setAdMobInterstitialAds() {
        createInterstitialAds();
        showInterstitialAds();
    }

    /**
     * Inflates the guest sign-up dialog with no parent; Cancel dismisses it, and Sign up opens the
     * login screen as a fresh task. Any exception while building it is printed rather than thrown.
     */
    private void showDialogGuestUserSignUp() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.sign_up_alert_dialog_guest_user,
                    null);
            builder.setView(view);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Button cancelGuest = (Button) view.findViewById(R.id.guest_user_sign_up_dialog_cancel_button);
            Button signUpGuest = (Button) view.findViewById(R.id.guest_user_sign_up_dialog_sign_up_button);

            cancelGuest.setOnClickListener((v) -> alertDialog.cancel());
            signUpGuest.setOnClickListener((v) -> {
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void redirectToReportsDetail(int pos) {
        Intent intent = new Intent(myActivity, HomeMarketNewsDetailsActivity.class);
        intent.putExtra("id", arrayList.get(pos).getCId());
        intent.putExtra("generalNews", "0");
        // redirect_flag is the second '&'-separated part of the redirect URL: a value a&b&c gives
        // b. A URL without '&' makes the index throw ArrayIndexOutOfBoundsException.
        intent.putExtra("redirect_flag", arrayList.get(pos).getRedirectUrl().split("&")[1]);
        intent.putExtra(Constant.title, arrayList.get(pos).getTitle());
        intent.putExtra(Constant.long_description, arrayList.get(pos).getLongDescription());
        intent.putExtra(Constant.marketnews_img_url, arrayList.get(pos).getMarketnewsImgUrl());
        intent.putExtra(Constant.news_link, arrayList.get(pos).getNewsLink());
        intent.putExtra(Constant.redirect_url, arrayList.get(pos).getRedirectUrl());
        intent.putExtra(Constant.created_at, arrayList.get(pos).getCreatedAt());
        intent.putExtra("fromMarketNews", true);
        myActivity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        if (arrayList.size() > 0) {
            return arrayList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (arrayList.get(position).getIsAdLayout() != 0)
            return REPORT_LAYOUT;
        return AD_LAYOUT;
    }

    AdsPagerAdapter adsPagerAdapter;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ViewPager vpImageAds;
        private final CirclePageIndicator circlePageIndicatorReportAds;
        float scaleFactor = 0.85f;


        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);


            vpImageAds = itemView.findViewById(R.id.vp_image_ads);
            // Three pages on each side stay attached, so neighbours are ready for the overlapping
            // layout.
            vpImageAds.setOffscreenPageLimit(3);
            // scaleY is 1 - |p| * 0.15 and scaleX is 0.85 + |p| * 0.15. The centred page (p = 0)
            // is therefore 1.0 tall and 0.85 wide, while a page one step away (p = 1) is 0.85 tall
            // and 1.0 wide.
            vpImageAds.setPageTransformer(false, (view, position) -> {
                view.setScaleY(1 - (Math.abs(position) * (1 - scaleFactor)));
                view.setScaleX(scaleFactor + (Math.abs(position) * (1 - scaleFactor)));
            });

            DisplayMetrics displayMetrics = new DisplayMetrics();
            myActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int margin;
            // A negative page margin of one sixth of the screen width pulls neighbouring pages
            // inward; a 1080-pixel screen gives -180 pixels.
            margin = -(width / 6);
            vpImageAds.setPageMargin(margin);

            circlePageIndicatorReportAds = itemView.findViewById(R.id.circle_page_indicator_report_ads);

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_news_title;
        TextView textview_content;
        TextView tvReportCreatedAt;
        CardView sign_up_layout_guest_user;
        ImageView imageView_market_news_detail;
        ImageView content_main_textview_share_message;
        Button sign_up_button;
        TextView loginTextView, newsDetailButton;

        public MyViewHolder(View view) {
            super(view);
            this.textView_news_title = view.findViewById(R.id.textView_news_title);
            this.tvReportCreatedAt = view.findViewById(R.id.tv_report_created_at);
            this.content_main_textview_share_message = view.findViewById(R.id.content_main_textview_share_message);
            this.imageView_market_news_detail = view.findViewById(R.id.imageView_market_news_detail);
            this.sign_up_layout_guest_user = view.findViewById(R.id.sign_up_layout_guest_user);
            this.sign_up_button = view.findViewById(R.id.sign_up_button);
            this.loginTextView = view.findViewById(R.id.login_textView);
            this.textview_content = view.findViewById(R.id.textview_content);
            this.newsDetailButton = view.findViewById(R.id.news_detail_button);

            // Listeners are attached once per holder and read the adapter position at click time,
            // so recycled holders open the item they currently show. Content taps do nothing for
            // guests, while the detail button shows the sign-up dialog instead.
            textview_content.setOnClickListener((v) -> {
                if (!guestUser)
                    redirectToReportsDetail(getAbsoluteAdapterPosition());

            });

            newsDetailButton.setOnClickListener((v) -> {
                if (!guestUser)
                    redirectToReportsDetail(getAbsoluteAdapterPosition());
                else
                    showDialogGuestUserSignUp();
            });

        }
    }

    /**
     * Replaces the list reference without copying and refreshes every row; ad flags and preference
     * values are kept.
     */
    public void updateList(ArrayList<AllMarketPriceListModel.Datum> newList) {
        arrayList = newList;
        notifyDataSetChanged();
    }


    /**
     * Unlike the two-argument overload, this one skips the busy flags and alternates networks on
     * every position, passing true so Facebook uses the second placement id.
     */
    private void setAds(int position) {
        if (isAdsActive.equals("1") && isPremium.equals("0") && internetConnection.isNetworkAvailable(context)) {
            if (position % 2 == 0) { // if even position present facebook ads i.e. 0,2,4,6,8 and so on
                implementFacebookAds(true);
            } else {
                setAdMobInterstitialAds();  // otherwise present AdMob ads
            }
        } else Log.w(TAG, "ADS METHOD NOT RUNNING");
    }
}
