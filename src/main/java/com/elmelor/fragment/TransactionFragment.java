package com.elmelor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;

/**
 * The Transactions section of the trading homes: open and closed contracts in a pager. Each tab
 * registers itself in the matching static field, and selecting a page asks that tab to reload.
 */
public class TransactionFragment extends Fragment {
    public static UpdateableFragmentTransactionTab updateableFragmentTransactionOpenTab, updateableFragmentTransactionCloseTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, container, false);
        final Fragment[] tabs = {new OpenFragmenttab_TranscationFragment(), new CloseFragmenttab_TransactionFragment()};
        final int[] titles = {R.string.home_tab_open, R.string.home_tab_close};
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
                UpdateableFragmentTransactionTab tab = position == 0 ? updateableFragmentTransactionOpenTab : updateableFragmentTransactionCloseTab;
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

    public interface UpdateableFragmentTransactionTab {
        void updateData();
    }
}
