package com.elmelor.fragment;

import androidx.fragment.app.Fragment;

import com.elmelor.R;

/**
 * The News section of the trading homes: the news and price tabs in a pager. Each tab registers
 * itself in the matching static field, and selecting a page asks that tab to reload.
 */
public class NewsFragment extends TabsHostFragment {
    public static UpdateableFragmentPriceNewsTab updateableFragmentNewsTab, updateableFragmentPriceTab;

    @Override
    protected Fragment[] createTabs() {
        return new Fragment[]{new NewsFragmentTab_NewsFragment(), new PriceFragment_NewsFragmentTab()};
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.home_tab_news, R.string.home_tab_price};
    }

    @Override
    protected void onTabSelected(int position) {
        // Positions follow createTabs() above.
        UpdateableFragmentPriceNewsTab tab = position == 0 ? updateableFragmentNewsTab : updateableFragmentPriceTab;
        // A tab registers when its view is first created.
        if (tab != null) {
            tab.updateData();
        }
    }

    public interface UpdateableFragmentPriceNewsTab {
        void updateData();
    }
}
