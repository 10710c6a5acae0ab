/*
 * Shows six commodity news tabs in a ViewPager, with matching TabLayout headers, and titles the
 * action bar from the redirect_flag extra. When a page is selected, the activity calls the update
 * method of the listener stored in the matching public static field, so each tab refreshes when it
 * is reached by swipe or tap. Those static listener fields are not set in this class, so they must
 * be filled in before pages change. On Back or Up, a shared-preferences flag is set when the
 * activity was launched with the fromMarketNews or fromHomeTab extra.
 */
package com.elmelor.workingcode.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.fragment.seeallfragment.MarketNewsTypeCerealsFragment;
import com.elmelor.workingcode.fragment.seeallfragment.MarketNewsTypeFibresFragment;
import com.elmelor.workingcode.fragment.seeallfragment.MarketNewsTypeOilseedsFragment;
import com.elmelor.workingcode.fragment.seeallfragment.MarketNewsTypeOtherFragment;
import com.elmelor.workingcode.fragment.seeallfragment.MarketNewsTypePulsesFragment;
import com.elmelor.workingcode.fragment.seeallfragment.MarketNewsTypeSpiecesFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsTypeStaticSeeAllActivity extends ParentActivity  {

    ////Updateable Fragment
    public static UpdateableFragmentMarketNewsTabAll updateableFragmentMarketAllNewsTab;
    /**
     * Page positions 0 to 5 call the cereals, pulses, oilseeds, fibres, spices and other listeners
     * in turn, matching the order of addFragment in setupViewPager.
     */
    public static UpdateableFragmentMarketNewsTabCereals updateableFragmentMarketCerealsTab;
    public static UpdateableFragmentMarketNewsTabPulses updateableFragmentMarketPulsesNewsTab;
    public static UpdateableFragmentMarketNewsTabFibers updateableFragmentMarketFibreTab;
    public static UpdateableFragmentMarketNewsTabOilSeeds updateableFragmentMarketOilSeedsTab;
    public static UpdateableFragmentMarketNewsTabSpieces updateableFragmentMarketSpicesTab;
    public static UpdateableFragmentMarketNewsTabOther updateableFragmentMarketOtherNewsTab;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced on each launch. The extra is required, because it is compared with equalsIgnoreCase
     * right after being read.
     */
    public static String redirect_flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_news_type_see_all);
        redirect_flag=getIntent().getStringExtra("redirect_flag");
        setStatusBar();

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A redirect_flag that matches none of the five values leaves the action bar title unset.
        if(redirect_flag.equalsIgnoreCase("marketNews")){
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.market_new_tab));
        }else if (redirect_flag.equalsIgnoreCase("mandiReport")){
            setActionBarCustomWithBackCenterText(getResources().getString(R.string.mandi_report_analysis));
        }else if (redirect_flag.equalsIgnoreCase("governmentSell")){
            setActionBarCustomWithBackCenterText(getResources().getString(R.string.government_sell_purchase));
        }else if (redirect_flag.equalsIgnoreCase("sowingReport")){
            setActionBarCustomWithBackCenterText(getResources().getString(R.string.sowing_report_analysis));
        }else if(redirect_flag.equalsIgnoreCase("premiumNews")){
            setActionBarCustomWithBackCenterText(getResources().getString(R.string.premium_news));
        }
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The position checks below must stay in step with the addFragment order. For example,
        // moving Pulses to the front would make position 0 refresh the cereals listener while the
        // pulses tab is showing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // No null checks are made, so each listener field must be non-null by the time its
                // page is selected.
                if (position == 0) {
                    updateableFragmentMarketCerealsTab.updateDataCereals();//update list from here
                }else if (position == 1) {
                    updateableFragmentMarketPulsesNewsTab.updateDataPulses();//update list from here
                }else if (position == 2) {
                    updateableFragmentMarketOilSeedsTab.updateDataOilSeeds();//update list from here
                }else if (position == 3) {
                    updateableFragmentMarketFibreTab.updateDataFibers();//update list from here
                }else if (position == 4) {
                    updateableFragmentMarketSpicesTab.updateDataSpieces();//update list from here
                }else if (position == 5) {
                    updateableFragmentMarketOtherNewsTab.updateDataOther();//update list from here
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void setupViewPager(ViewPager viewPager) {

        // The order of these calls fixes each tab's position and title.
        HomeNewsTypeStaticSeeAllActivity.ViewPagerAdapter adapter = new HomeNewsTypeStaticSeeAllActivity.ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new MarketNewsTypeCerealsFragment(),getResources().getString(R.string.cereals));
        adapter.addFragment(new MarketNewsTypePulsesFragment(),getResources().getString(R.string.pulses));
        adapter.addFragment(new MarketNewsTypeOilseedsFragment(),getResources().getString(R.string.oilseeds));
        // The fibres fragment is shown under the cotton title.
        adapter.addFragment(new MarketNewsTypeFibresFragment(),getResources().getString(R.string.cotton));
        adapter.addFragment(new MarketNewsTypeSpiecesFragment(),getResources().getString(R.string.spieces));
        adapter.addFragment(new MarketNewsTypeOtherFragment(),getResources().getString(R.string.other));
        viewPager.setAdapter(adapter);
        // A limit of 6 with six pages means every page is within range of every other, so all six
        // fragments are created together and kept alive.
        viewPager.setOffscreenPageLimit(6);
    }


    //adapter holding the tab fragments and their titles
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * These are parallel lists: index i holds a fragment and its tab title. addFragment
         * appends to both, which keeps their lengths equal.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    //create an interfaces for updating fragments of - Tabs
    public interface UpdateableFragmentMarketNewsTabOther {
        public void updateDataOther();
    }

    public interface UpdateableFragmentMarketNewsTabSpieces {
        public void updateDataSpieces();
    }

    public interface UpdateableFragmentMarketNewsTabFibers {
        public void updateDataFibers();
    }

    public interface UpdateableFragmentMarketNewsTabOilSeeds {
        public void updateDataOilSeeds();
    }

    public interface UpdateableFragmentMarketNewsTabCereals {
        public void updateDataCereals();
    }

    public interface UpdateableFragmentMarketNewsTabPulses {
        public void updateDataPulses();
    }

    public interface UpdateableFragmentMarketNewsTabAll {
        public void updateDataAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()){
            // Up goes through onBackPressed, so it also sets the preferences flag below.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Only the presence of either extra matters, not its value. sharedPreferencesRemember is
        // not assigned in this class, so it must already be set when Back is pressed.
        if(getIntent().hasExtra("fromMarketNews")||getIntent().hasExtra("fromHomeTab")){
            sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
        }
        super.onBackPressed();
    }
}
