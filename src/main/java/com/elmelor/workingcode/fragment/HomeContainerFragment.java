/*
 * Runs a footer tab bar whose five tabs are reports, sentiments, gold, futures and business
 * listing, plus a separate procurement button. Each tab swaps a child fragment into
 * R.id.containerhome. When the view is created, it reads the stored language, a one-shot
 * futures-notification flag and an option-menu flag to pick the starting tab. Every redirect
 * method repaints all tab icons and labels, shows one indicator bar through setBarVisibility, and
 * sets the action-bar title before it commits the fragment replacement. The views and
 * fragmentManager are set up in onCreateView and must exist before any redirect runs.
 */
package com.elmelor.workingcode.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.elmelor.R;
import com.elmelor.fragment.ProcumentTraderListFragment;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.Objects;

/**
 * One onClick implementation serves the five footer layouts and dispatches on the clicked view's
 * id; the procurement button gets its own anonymous listener instead.
 */
public class HomeContainerFragment extends Fragment implements View.OnClickListener {
    private LinearLayout footer_linearlayout_mandi_rates;
    private LinearLayout footer_linearlayout_news;
    private TextView footer_textview_mandi_rates;
    private TextView footer_textview_market_news;
    private ImageView homeconatinerFramentNews;
    private ImageView homeconatinerFramentButtonFactory;
    private ImageView homeconatinerFramentButtonPrice;
    private RewardedAd rewardedAd;
    private ImageView mIvTabBusinessListing, mIvFutureReport;
    private LinearLayout mLlTabBusinessListing;
    private TextView mTvTabBusinessListing;
    private LinearLayout mLlFutureReport;
    private TextView mTvFutureReport;
    /**
     * Indicator bars, one under each footer tab; each tab redirect makes exactly one visible, and
     * the procurement handler hides all five.
     */
    private View vReports, vSentiments, vGold, vUtility, vFuture;
    /**
     * The child fragment manager, assigned in onCreateView before the first redirect; every
     * redirect begins its transaction on it, so it must not be null when they run.
     */
    private FragmentManager fragmentManager;
    private BottomNavigationView mBottomNavigationView;
    private SharedPreferences sharedPreferences;
    private String language;
    /**
     * The host context captured in onAttach; the procurement handler casts it to ParentActivity
     * and AppCompatActivity, so the host activity must be a ParentActivity.
     */
    private Context mActivity;
    private InterstitialAd interstitial;
    private TextView tvrbFtrGold;
    private LinearLayout llFtrGold;

    public HomeContainerFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Storing the context here makes it available before onCreateView, which passes it to
        // Utility.setLocale and ContextCompat.getColor.
        mActivity = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_home_container, container, false);
        // Must run before any redirect call below, since every redirect dereferences the view
        // fields that initView assigns.
        initView(view);
        // Assigned before the redirect calls that follow, because each of them begins a
        // transaction on this manager.
        fragmentManager = getChildFragmentManager();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // When no language has been stored, the empty-string default is passed to
        // Utility.setLocale unchanged.
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
        Utility.setLocale(language, mActivity);
        // The default of 1 means a missing key behaves like a non-zero flag and leads to the
        // reports tab.
        int flag = sharedPreferences.getInt("optionMenuFlag", 1);
        // The futures-notification flag takes priority. Otherwise a non-zero flag opens reports,
        // and a flag of 0 opens the gold tab and stores 1. For example, a stored 0 shows the gold
        // tab once, and the next creation of this fragment opens reports.
        if (sharedPreferences.getBoolean("from_future_notification", false)) {
            // redirectToFuturesTab clears the notification flag itself, so each time the flag is
            // set it redirects to futures only once.
            redirectToFuturesTab();
        } else {
            if (flag != 0) {
                redirectToReportsTab();
            } else {
                // Writing 1 back makes the gold tab a one-time start; apply saves asynchronously,
                // which is enough because the value is only read on a later creation.
                sharedPreferences.edit().putInt("optionMenuFlag", 1).apply();
                redirectToHomeTab();
            }
        }

        // Listeners are attached after the starting tab is chosen; all five route to onClick
        // below.
        footer_linearlayout_news.setOnClickListener(this);
        footer_linearlayout_mandi_rates.setOnClickListener(this);
        llFtrGold.setOnClickListener(this);
        mLlFutureReport.setOnClickListener(this);
        mLlTabBusinessListing.setOnClickListener(this);

        // Unlike the footer tabs, procurement is added to the back stack, so a back press pops
        // this replacement and the previous child fragment returns.
        homeconatinerFramentButtonFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ParentActivity) mActivity).getSupportActionBar().show();
                homeconatinerFramentNews.setImageResource(R.drawable.ic_report_black_24px);
                homeconatinerFramentButtonFactory.setImageResource(R.drawable.pc_company_active);
                homeconatinerFramentButtonPrice.setImageResource(R.drawable.price_gray);
                // The price icon is re-tinted black here because redirectToSentimentsTab tints it
                // with the accent color, and a filter stays on until it is replaced.
                homeconatinerFramentButtonPrice.setColorFilter(ContextCompat.getColor(mActivity, R.color.black), PorterDuff.Mode.SRC_IN);
                mIvFutureReport.setImageResource(R.drawable.ic_future_black_24px);
                mIvTabBusinessListing.setImageResource(R.drawable.ic_utility_black_24px);
                tvrbFtrGold.setTextColor(getResources().getColor(R.color.black));
                footer_textview_market_news.setTextColor(getResources().getColor(R.color.black));
                footer_textview_mandi_rates.setTextColor(getResources().getColor(R.color.black));
                mTvFutureReport.setTextColor(getResources().getColor(R.color.black));
                mTvTabBusinessListing.setTextColor(getResources().getColor(R.color.black));
                // All five bars are hidden because procurement has no indicator of its own.
                setBarVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
                ((AppCompatActivity) mActivity).getSupportActionBar().setTitle(R.string.procurement);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.containerhome, new ProcumentTraderListFragment());
                // addToBackStack(null) records the transaction without a name, so only a plain
                // back press pops it.
                fragmentTransaction.addToBackStack(null).commit();
            }
        });
        return view;
    }

    /**
     * Highlights the reports tab with the orange report icon and the accent label color, paints
     * every other tab black, and shows Home_NewsPriceFragment1.
     */
    private void redirectToReportsTab() {
        ((ParentActivity) getActivity()).getSupportActionBar().show();
        homeconatinerFramentNews.setImageResource(R.drawable.ic_report_orange_24px);
        homeconatinerFramentButtonFactory.setImageResource(R.drawable.pc_company);
        homeconatinerFramentButtonPrice.setImageResource(R.drawable.price_gray);
        homeconatinerFramentButtonPrice.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_IN);
        mIvFutureReport.setImageResource(R.drawable.ic_future_black_24px);
        mIvTabBusinessListing.setImageResource(R.drawable.ic_utility_black_24px);
        tvrbFtrGold.setTextColor(getResources().getColor(R.color.black));
        footer_textview_market_news.setTextColor(getResources().getColor(R.color.launcer_col_f24236));
        footer_textview_mandi_rates.setTextColor(getResources().getColor(R.color.black));
        mTvFutureReport.setTextColor(getResources().getColor(R.color.black));
        mTvTabBusinessListing.setTextColor(getResources().getColor(R.color.black));
        setBarVisibility(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        ((ParentActivity) getActivity()).getSupportActionBar().setTitle(R.string.reports_title);
        // Committed without addToBackStack, so the new child fragment replaces the old one and tab
        // switches leave no back history.
        fragmentManager.beginTransaction().replace(R.id.containerhome, new Home_NewsPriceFragment1()).commit();
    }

    /**
     * The parameters run in the order report, sentiments, gold, future, utility, which is not the
     * field declaration order. For example, redirectToFuturesTab passes VISIBLE in the fourth
     * slot, and that reaches vFuture.
     */
    private void setBarVisibility(int visibleReport, int visibleSentiments, int visibleGold, int visibleFuture, int visibleUtility) {
        vReports.setVisibility(visibleReport);
        vFuture.setVisibility(visibleFuture);
        vGold.setVisibility(visibleGold);
        vSentiments.setVisibility(visibleSentiments);
        vUtility.setVisibility(visibleUtility);
    }

    /**
     * The gold tab marks its label with R.color.gold rather than the accent color and shows the
     * third bar. Its title and fragment come from showHomeFragment.
     */
    private void redirectToHomeTab() {
        ((ParentActivity) getActivity()).getSupportActionBar().show();
        homeconatinerFramentNews.setImageResource(R.drawable.ic_report_black_24px);
        homeconatinerFramentButtonFactory.setImageResource(R.drawable.pc_company);
        homeconatinerFramentButtonPrice.setImageResource(R.drawable.price_gray);
        homeconatinerFramentButtonPrice.setColorFilter(ContextCompat.getColor(mActivity, R.color.black), PorterDuff.Mode.SRC_IN);
        mIvFutureReport.setImageResource(R.drawable.ic_future_black_24px);
        mIvTabBusinessListing.setImageResource(R.drawable.ic_utility_black_24px);
        tvrbFtrGold.setTextColor(getResources().getColor(R.color.gold));
        footer_textview_market_news.setTextColor(getResources().getColor(R.color.black));
        footer_textview_mandi_rates.setTextColor(getResources().getColor(R.color.black));
        mTvFutureReport.setTextColor(getResources().getColor(R.color.black));
        mTvTabBusinessListing.setTextColor(getResources().getColor(R.color.black));
        setBarVisibility(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE);
        showHomeFragment();
    }

    private void showHomeFragment() {
        // Both requireNonNull checks throw NullPointerException at once if the fragment is
        // detached or the activity has no action bar.
        Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(R.string.gold_members);
        fragmentManager.beginTransaction().replace(R.id.containerhome, new HomeAdvertiseFragmentNew()).commit();
    }

    /**
     * The sentiments tab changes the price button's drawable to rupee_home and tints it with the
     * accent color. Every other redirect restores price_gray with a black tint.
     */
    private void redirectToSentimentsTab() {
        ((ParentActivity) getActivity()).getSupportActionBar().show();
        homeconatinerFramentNews.setImageResource(R.drawable.ic_report_black_24px);
        homeconatinerFramentButtonFactory.setImageResource(R.drawable.pc_company);
        // This call changes the drawable only; the color filter set on the next line is a separate
        // step.
        homeconatinerFramentButtonPrice.setImageResource(R.drawable.rupee_home);
        homeconatinerFramentButtonPrice.setColorFilter(ContextCompat.getColor(getActivity(), R.color.launcer_col_f24236), PorterDuff.Mode.SRC_IN);
        mIvFutureReport.setImageResource(R.drawable.ic_future_black_24px);
        mIvTabBusinessListing.setImageResource(R.drawable.ic_utility_black_24px);
        tvrbFtrGold.setTextColor(getResources().getColor(R.color.black));
        footer_textview_market_news.setTextColor(getResources().getColor(R.color.black));
        footer_textview_mandi_rates.setTextColor(getResources().getColor(R.color.launcer_col_f24236));
        mTvFutureReport.setTextColor(getResources().getColor(R.color.black));
        mTvTabBusinessListing.setTextColor(getResources().getColor(R.color.black));
        setBarVisibility(View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.trading_sentiments);
        fragmentManager.beginTransaction().replace(R.id.containerhome, new Mandi_Price_and_Arrival_Fragment_Tab()).commit();
    }

    /**
     * The business-listing tab uses the orange utility icon and shows UtilityFragment under the
     * business_listing title.
     */
    private void redirectToUtilityTab() {
        ((ParentActivity) getActivity()).getSupportActionBar().show();
        homeconatinerFramentNews.setImageResource(R.drawable.ic_report_black_24px);
        homeconatinerFramentButtonFactory.setImageResource(R.drawable.pc_company);
        homeconatinerFramentButtonPrice.setImageResource(R.drawable.price_gray);
        homeconatinerFramentButtonPrice.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_IN);
        mIvFutureReport.setImageResource(R.drawable.ic_future_black_24px);
        mIvTabBusinessListing.setImageResource(R.drawable.ic_utility_orange_24px);
        tvrbFtrGold.setTextColor(getResources().getColor(R.color.black));
        footer_textview_market_news.setTextColor(getResources().getColor(R.color.black));
        footer_textview_mandi_rates.setTextColor(getResources().getColor(R.color.black));
        mTvFutureReport.setTextColor(getResources().getColor(R.color.black));
        mTvTabBusinessListing.setTextColor(getResources().getColor(R.color.launcer_col_f24236));
        setBarVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.business_listing);
        fragmentManager.beginTransaction().replace(R.id.containerhome, new UtilityFragment()).commit();
    }

    /**
     * The futures tab is reached either from a footer click or from onCreateView when the
     * notification flag is set.
     */
    private void redirectToFuturesTab() {
        // The flag is cleared before anything else, so a later recreation of this fragment falls
        // back to the optionMenuFlag choice instead of opening futures again.
        sharedPreferences.edit().putBoolean("from_future_notification", false).apply();
        // The action bar is shown only while an activity is attached.
        if (getActivity() != null) {
            Objects.requireNonNull(((ParentActivity) getActivity()).getSupportActionBar()).show();
        }
        homeconatinerFramentNews.setImageResource(R.drawable.ic_report_black_24px);
        homeconatinerFramentButtonFactory.setImageResource(R.drawable.pc_company);
        homeconatinerFramentButtonPrice.setImageResource(R.drawable.price_gray);
        homeconatinerFramentButtonPrice.setColorFilter(ContextCompat.getColor(getActivity(), R.color.black), PorterDuff.Mode.SRC_IN);
        mIvFutureReport.setImageResource(R.drawable.ic_future_orange_24px);
        mIvTabBusinessListing.setImageResource(R.drawable.ic_utility_black_24px);
        tvrbFtrGold.setTextColor(getResources().getColor(R.color.black));
        footer_textview_market_news.setTextColor(getResources().getColor(R.color.black));
        footer_textview_mandi_rates.setTextColor(getResources().getColor(R.color.black));
        mTvFutureReport.setTextColor(getResources().getColor(R.color.launcer_col_f24236));
        mTvTabBusinessListing.setTextColor(getResources().getColor(R.color.black));
        setBarVisibility(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE);
        Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setTitle(R.string.future_reports);
        fragmentManager.beginTransaction().replace(R.id.containerhome, new FutureReportFragment()).commit();
    }


    /**
     * Binds every view field from the inflated layout. The price icon used by the sentiments tab
     * is bound to R.id.homeconatiner_frament_buttonnews.
     */
    private void initView(View view) {
        homeconatinerFramentNews = view.findViewById(R.id.homeconatiner_frament_news);
        footer_textview_market_news = view.findViewById(R.id.footer_textview_market_news);
        footer_textview_mandi_rates = view.findViewById(R.id.footer_textview_mandi_rates);

        llFtrGold = view.findViewById(R.id.ll_ftr_gold);
        tvrbFtrGold = view.findViewById(R.id.tvrb_ftr_gold);

        footer_linearlayout_news = view.findViewById(R.id.footer_linearlayout_news);

        footer_linearlayout_mandi_rates = view.findViewById(R.id.footer_linearlayout_mandi_rates);
        homeconatinerFramentButtonFactory = view.findViewById(R.id.homeconatiner_frament_buttonfactory);
        homeconatinerFramentButtonPrice = view.findViewById(R.id.homeconatiner_frament_buttonnews);

        mIvFutureReport = view.findViewById(R.id.iv_future_report);
        mLlFutureReport = view.findViewById(R.id.ll_future_report);
        mTvFutureReport = view.findViewById(R.id.tv_future_report);

        mIvTabBusinessListing = view.findViewById(R.id.iv_tab_business_listing);
        mLlTabBusinessListing = view.findViewById(R.id.ll_tab_business_listing);
        mTvTabBusinessListing = view.findViewById(R.id.tv_tab_business_listing);

        // The bars are bound here so that setBarVisibility can toggle them on each redirect.
        vReports = view.findViewById(R.id.v_reports);
        vSentiments = view.findViewById(R.id.v_sentiments);
        vGold = view.findViewById(R.id.v_gold);
        vFuture = view.findViewById(R.id.v_future);
        vUtility = view.findViewById(R.id.v_utility);
    }

    /**
     * Each of the five ids registered in onCreateView maps to one redirect; any other id falls
     * through the switch and changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.footer_linearlayout_news:
                redirectToReportsTab();
                break;
            case R.id.footer_linearlayout_mandi_rates:
                redirectToSentimentsTab();
                break;
            case R.id.ll_tab_business_listing:
                redirectToUtilityTab();
                break;
            case R.id.ll_future_report:
                redirectToFuturesTab();
                break;
            case R.id.ll_ftr_gold:
                redirectToHomeTab();
                break;
        }
    }
}
