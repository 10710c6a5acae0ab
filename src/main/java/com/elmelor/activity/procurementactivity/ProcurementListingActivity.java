/*
 * Shows one procurement company's auctions in two swipeable tabs, active first and confirmed
 * second, with the company's name as the centred action-bar title. onCreate builds both tab
 * fragments once and hands them to a FragmentPagerAdapter. TabLayout then takes its labels from
 * that adapter's page titles. The back arrow closes the screen.
 */
package com.elmelor.activity.procurementactivity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elmelor.R;
import com.elmelor.fragment.ActiveCompaniesTab_ProcurementFragment;
import com.elmelor.fragment.ConfirmCompaniesTab_ProcurementFragment;
import com.elmelor.fragment.ProcumentTraderListFragment;
import com.elmelor.workingcode.activity.ParentActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * One procurement company's auctions, opened from the company list: the active and the confirmed
 * auctions in tabs. Both tabs read the company from ProcumentTraderListFragment's static fields.
 */
public class ProcurementListingActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_listing);
        setActionBarCustomWithBackCenterText(ProcumentTraderListFragment.company_name);
        setStatusBar();
        // Index 0 is the active tab and index 1 the confirmed tab. The titles array below is read
        // by the same index, so both arrays must keep the same length and order.
        final Fragment[] tabs = {new ActiveCompaniesTab_ProcurementFragment(), new ConfirmCompaniesTab_ProcurementFragment()};
        final int[] titles = {R.string.tab_active, R.string.tab_confirmed};
        ViewPager viewPager = findViewById(R.id.procurement_listing_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        TabLayout tabLayout = findViewById(R.id.procurement_listing_tabs);
        // This must come after setAdapter, because setupWithViewPager builds one tab per page from
        // getCount and getPageTitle, giving two tabs here.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's back arrow arrives as android.R.id.home; any other item goes on to
        // ParentActivity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
