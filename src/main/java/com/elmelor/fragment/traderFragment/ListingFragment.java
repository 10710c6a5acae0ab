package com.elmelor.fragment.traderFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;
import com.elmelor.fragment.MyNetworkTab_Listing_fragment;

/**
 * The Listing section of the trading homes: buy, sell and my-network listing tabs in a pager.
 * Each tab registers itself in the matching static field, and selecting a page asks that tab to
 * reload.
 */
public class ListingFragment extends Fragment {
    public static UpdateableFragmentListingTab updateableFragmentBuyListingTab, updateableFragmentSellListingTab, updateableFragmentNetworkListingTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing, container, false);
        final Fragment[] tabs = {new BuyTab_Listing_Fragment(), new SellTab_Listing_Fragment(), new MyNetworkTab_Listing_fragment()};
        final int[] titles = {R.string.buy, R.string.sell, R.string.mynewtork};
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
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
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions follow the tabs array above.
                UpdateableFragmentListingTab tab = position == 0 ? updateableFragmentBuyListingTab
                        : position == 1 ? updateableFragmentSellListingTab : updateableFragmentNetworkListingTab;
                // A tab registers when its view is first created.
                if (tab != null) {
                    tab.updateData();
                }
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    public interface UpdateableFragmentListingTab {
        void updateData();
    }
}
