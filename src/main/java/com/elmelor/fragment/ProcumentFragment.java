package com.elmelor.fragment;

import androidx.fragment.app.Fragment;

import com.elmelor.R;

/**
 * The Procurement section of the trading homes: the companies' products and the confirmed
 * auctions in a pager. Each tab registers itself in the matching static field, and selecting a
 * page asks that tab to reload.
 */
public class ProcumentFragment extends TabsHostFragment {
    public static UpdateableFragmentProcurementTab updateableFragmentProcurementCompanyTab, updateableFragmentProcurementConfirmedTab;

    @Override
    protected Fragment[] createTabs() {
        return new Fragment[]{new CompaniesTab_ProcurementFragment(), new ConfirmTab_ProcurementFragment()};
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.home_tab_companies, R.string.home_tab_confirmed};
    }

    @Override
    protected void onTabSelected(int position) {
        // Positions follow createTabs() above.
        UpdateableFragmentProcurementTab tab = position == 0 ? updateableFragmentProcurementCompanyTab : updateableFragmentProcurementConfirmedTab;
        // A tab registers when its view is first created.
        if (tab != null) {
            tab.updateData();
        }
    }

    public interface UpdateableFragmentProcurementTab {
        void updateData();
    }
}
