package com.elmelor.activity;

import androidx.fragment.app.Fragment;

import com.elmelor.R;
import com.elmelor.fragment.procurementfragment.EnquiryLisitingTab_myLisitngProcurement;
import com.elmelor.fragment.procurementfragment.PostListingTab_MyLisitingProcurementFragment;
import com.elmelor.fragment.procurementfragment.ProcurementMyNetworkFragment;
import com.elmelor.fragment.procurementfragment.ProcurementMyRequirementsFragment;

/**
 * Home of role 4, the procurement company: the same shell as OtherHomeActivity with its own drawer
 * (my requirements at start, my listing, my enquiries, my network, settings, about, logout).
 */
public class ProcurementActivity extends OtherHomeActivity {

    @Override
    protected int drawerMenu() {
        return R.menu.procurement_home_drawer;
    }

    @Override
    protected Fragment sectionFor(int id) {
        if (id == R.id.nav_my_requirements) {
            return new ProcurementMyRequirementsFragment();
        } else if (id == R.id.nav_my_listing) {
            return new PostListingTab_MyLisitingProcurementFragment();
        } else if (id == R.id.nav_my_enquiries) {
            return new EnquiryLisitingTab_myLisitngProcurement();
        } else if (id == R.id.nav_my_network) {
            return new ProcurementMyNetworkFragment();
        }
        // Settings and about, as in the trading homes.
        return super.sectionFor(id);
    }
}
