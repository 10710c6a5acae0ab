package com.elmelor.fragment.procurementfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;
import com.elmelor.fragment.TabsHostFragment;

/**
 * The My network section of the procurement home: brokers, traders and pending requests in a
 * pager. Each tab registers itself in its static field, and selecting a page asks that tab to
 * reload. The pending tab writes its request count into list_tab_item_count, shown on its tab.
 */
public class ProcurementMyNetworkFragment extends TabsHostFragment {
    public static UpdateProcurementBrokerNetworkTab updateProcurementBrokerNetworkTab;
    public static UpdateProcurementTraderNetworkTab updateProcurementTraderNetworkTab;
    public static UpdateProcurementPendingNetworkTab updateProcurementPendingNetworkTab;
    public static TextView list_tab_item_count;

    @Override
    protected Fragment[] createTabs() {
        return new Fragment[]{new ProcurementNetworkBrokersFragment(), new ProcurementNetworkTradersFragment(), new ProcurementNetworkPendingRequestesFragment()};
    }

    @Override
    protected int[] tabTitles() {
        return new int[]{R.string.home_tab_brokers, R.string.home_tab_traders, R.string.pendingrequest};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The pending tab shows its title with the count beside it.
        View pendingTab = inflater.inflate(R.layout.procurement_network_tab_items, null);
        TextView title = pendingTab.findViewById(R.id.list_tab_item_title);
        title.setText(R.string.pendingrequest);
        list_tab_item_count = pendingTab.findViewById(R.id.list_tab_item_count);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.getTabAt(2).setCustomView(pendingTab);
        return view;
    }

    @Override
    protected void onTabSelected(int position) {
        // Positions follow createTabs() above. A tab registers when its view is first created.
        if (position == 0 && updateProcurementBrokerNetworkTab != null) {
            updateProcurementBrokerNetworkTab.updateProcurementBrokerNetworkTab();
        } else if (position == 1 && updateProcurementTraderNetworkTab != null) {
            updateProcurementTraderNetworkTab.updateProcurementTraderNetworkTab();
        } else if (position == 2 && updateProcurementPendingNetworkTab != null) {
            updateProcurementPendingNetworkTab.updateProcurementPendingNetworkTab();
        }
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
