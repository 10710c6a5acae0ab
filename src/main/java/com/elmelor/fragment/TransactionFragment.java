package com.elmelor.fragment;

import androidx.fragment.app.Fragment;

import com.elmelor.R;

/**
 * The Transactions section of the trading homes: open and closed contracts in a pager. Each tab
 * registers itself in the matching static field, and selecting a page asks that tab to reload.
 */
public class TransactionFragment extends TabsHostFragment {
    public static UpdateableFragmentTransactionTab updateableFragmentTransactionOpenTab, updateableFragmentTransactionCloseTab;

    @Override
    protected Fragment[] createTabs() {
        return new Fragment[]{new OpenFragmenttab_TranscationFragment(), new CloseFragmenttab_TransactionFragment()};
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.home_tab_open, R.string.home_tab_close};
    }

    @Override
    protected void onTabSelected(int position) {
        // Positions follow createTabs() above.
        UpdateableFragmentTransactionTab tab = position == 0 ? updateableFragmentTransactionOpenTab : updateableFragmentTransactionCloseTab;
        // A tab registers when its view is first created.
        if (tab != null) {
            tab.updateData();
        }
    }

    public interface UpdateableFragmentTransactionTab {
        void updateData();
    }
}
