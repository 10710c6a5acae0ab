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
 * The My requirements section of the trading homes. Its one tab, the user's own entries, registers
 * itself in updateableFragmentMyRequirementSellTab.
 */
public class MyRequestFragment extends Fragment {
    public static UpdateableFragmentMyRequirementTab updateableFragmentMyRequirementSellTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_request, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new MyRequirementFragment_IWantToSellFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.home_tab_i_want_to_sell);
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    public interface UpdateableFragmentMyRequirementTab {
        void updateData();
    }
}
