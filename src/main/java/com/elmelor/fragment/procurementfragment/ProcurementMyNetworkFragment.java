package com.elmelor.fragment.procurementfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;

/**
 * The My network section of the procurement home: brokers, traders and pending requests in a
 * pager. Each tab registers itself in its static field, and selecting a page asks that tab to
 * reload. The pending tab writes its request count into list_tab_item_count, shown on its tab.
 */
public class ProcurementMyNetworkFragment extends Fragment {
    public static UpdateProcurementBrokerNetworkTab updateProcurementBrokerNetworkTab;
    public static UpdateProcurementTraderNetworkTab updateProcurementTraderNetworkTab;
    public static UpdateProcurementPendingNetworkTab updateProcurementPendingNetworkTab;
    public static TextView list_tab_item_count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_procurement_my_network, container, false);
        final Fragment[] tabs = {new ProcurementNetworkBrokersFragment(), new ProcurementNetworkTradersFragment(), new ProcurementNetworkPendingRequestesFragment()};
        final int[] titles = {R.string.home_tab_brokers, R.string.home_tab_traders, R.string.pendingrequest};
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
                // Positions follow the tabs array above. A tab registers when its view is first
                // created.
                if (position == 0 && updateProcurementBrokerNetworkTab != null) {
                    updateProcurementBrokerNetworkTab.updateProcurementBrokerNetworkTab();
                } else if (position == 1 && updateProcurementTraderNetworkTab != null) {
                    updateProcurementTraderNetworkTab.updateProcurementTraderNetworkTab();
                } else if (position == 2 && updateProcurementPendingNetworkTab != null) {
                    updateProcurementPendingNetworkTab.updateProcurementPendingNetworkTab();
                }
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The pending tab shows its title with the count beside it.
        View pendingTab = inflater.inflate(R.layout.procurement_network_tab_items, null);
        TextView title = pendingTab.findViewById(R.id.list_tab_item_title);
        title.setText(titles[2]);
        list_tab_item_count = pendingTab.findViewById(R.id.list_tab_item_count);
        tabLayout.getTabAt(2).setCustomView(pendingTab);
        return view;
    }

    public interface UpdateProcurementBrokerNetworkTab {
        void updateProcurementBrokerNetworkTab();
    }

    public interface UpdateProcurementTraderNetworkTab {
        void updateProcurementTraderNetworkTab();
    }

    public interface UpdateProcurementPendingNetworkTab {
        void updateProcurementPendingNetworkTab();
    }
}
