package com.elmelor.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.elmelor.R;
import com.elmelor.util.Constant;

/**
 * The My requirements section of the trading homes: the user's own entries under the sell and the
 * buy tab, one fragment class told by its Constant.Unique argument which form its add button opens.
 * The sell tab registers itself in updateableFragmentMyRequirementSellTab.
 */
public class MyRequestFragment extends TabsHostFragment {
    public static UpdateableFragmentMyRequirementTab updateableFragmentMyRequirementSellTab;

    @Override
    protected Fragment[] createTabs() {
        Fragment buyTab = new MyRequirementFragment_IWantToSellFragment();
        Bundle arguments = new Bundle();
        arguments.putString(Constant.Unique, Constant.buytabmyrequirement);
        buyTab.setArguments(arguments);
        return new Fragment[]{new MyRequirementFragment_IWantToSellFragment(), buyTab};
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.home_tab_i_want_to_sell, R.string.iwanttobuy};
    }

    public interface UpdateableFragmentMyRequirementTab {
        void updateData();
    }
}
