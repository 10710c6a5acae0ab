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
 * A section of a home that shows its tabs in a pager under a TabLayout (R.layout.fragment_tabs_host).
 * A host gives its tab fragments and their titles, and may react when a page is selected.
 */
public abstract class TabsHostFragment extends Fragment {

    /** The tab fragments, in page order; called once per created view. */
    protected abstract Fragment[] createTabs();

    /** The string ids of the tab titles, in page order. */
    protected abstract int[] tabTitles();

    /** Called when the pager selects the page at position; nothing by default. */
    protected void onTabSelected(int position) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tabs_host, container, false);
        final Fragment[] tabs = createTabs();
        final int[] titles = tabTitles();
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
                onTabSelected(position);
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
