package com.elmelor.fragment;

import androidx.fragment.app.Fragment;

import com.elmelor.R;

/**
 * The My requirements section of the trading homes. Its one tab, the user's own entries, registers
 * itself in updateableFragmentMyRequirementSellTab.
 */
public class MyRequestFragment extends TabsHostFragment {
    public static UpdateableFragmentMyRequirementTab updateableFragmentMyRequirementSellTab;

    @Override
    protected Fragment[] createTabs() {
        return new Fragment[]{new MyRequirementFragment_IWantToSellFragment()};
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.home_tab_i_want_to_sell};
    }

    public interface UpdateableFragmentMyRequirementTab {
        void updateData();
    }
}
