/*
 * Shows three payment tabs (account, summary, complaint) as pages of a ViewPager bound to a
 * TabLayout, each tab drawn with a custom title view. onCreateView wires these up in a fixed
 * order: the adapter first, then the TabLayout binding, which creates the tabs that setupTabs then
 * restyles. Child tab fragments publish themselves in the static UpdateableFragmentPaymentTab
 * fields, and selecting a page calls updateData on the field for that position so the page
 * reloads. The options menu reuses the home menu with its bell and search items hidden.
 */
package com.elmelor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;

import java.util.ArrayList;
import java.util.List;

public class PaymentFragment extends Fragment{

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private MenuItem bellbutton;
    private MenuItem searchbutton;
    private MenuItem callbutton;
    /**
     * Holds the most recently created instance; each onCreateView overwrites it.
     */
    public static PaymentFragment paymentFragment;
    LinearLayout linearlayoutcreditcard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.payment);
        setHasOptionsMenu(true);
        findViewByIds(view);
        paymentFragment = this;
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Order matters: the adapter must be set before setupWithViewPager, which builds one tab per
     * adapter page from its page title; setupTabs then calls getTabAt(0..2), which needs those
     * three tabs to exist.
     */
    private void findViewByIds(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }


    /**
     * Page order here fixes the positions used elsewhere: 0 account, 1 summary, 2 complaint. These
     * match the tab indices in setupTabs and the branches in onPageSelected.
     */
    private void setupViewPager(ViewPager viewPager) {
        PaymentFragment.ViewPagerAdapter adapter = new PaymentFragment.ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new PaymentAccountTab_PaymentFragment(), getString(R.string.paymentaccount));
        adapter.addFrag(new PaymentSummaryTab_PaymentFragment(), getString(R.string.paymentsummary));
        adapter.addFrag(new PaymentComplaintTab_PaymentFragment(), getString(R.string.paymentcomplaint));
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFrag appends to both, so index i of
     * each describes the same page. getItem returns the stored instance rather than creating a new
     * one.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Each tab gets its own inflated list_tab_items view, whose title text repeats the adapter's
     * page title.
     */
    private void setupTabs() {
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tab1 = layoutInflater.inflate(R.layout.list_tab_items, null);
        TextView tv1 = (TextView) tab1.findViewById(R.id.list_tab_item_title);
        tv1.setText(getString(R.string.paymentaccount));
        tabLayout.getTabAt(0).setCustomView(tab1);

        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tab2 = layoutInflater.inflate(R.layout.list_tab_items, null);
        TextView tv2 = (TextView) tab2.findViewById(R.id.list_tab_item_title);
        tv2.setText(getString(R.string.paymentsummary));
        tabLayout.getTabAt(1).setCustomView(tab2);

        layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tab3= layoutInflater.inflate(R.layout.list_tab_items, null);
        TextView tv3= (TextView) tab3.findViewById(R.id.list_tab_item_title);
        tv3.setText(getString(R.string.paymentcomplaint));
        tabLayout.getTabAt(2).setCustomView(tab3);

        // Only tabs 0 and 1 get a 1-pixel right margin, so a gap shows between neighbouring tabs
        // but not after the last one. The code assumes the TabLayout's first child is the
        // container holding the tab views and that their layout params are MarginLayoutParams.
        // requestLayout applies the new margin.
        for (int i = 0; i < 2; i++) {
            ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
            View tab = vg.getChildAt(i);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            mlp.setMargins(0, 0, 1, 0);
            tab.requestLayout();
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions map to the static fields set by the child tabs; a position outside 0
                // to 2 does nothing.
                if (position == 0)
                    updateableFragmentPaymentAccountTab.updateData();
                else if (position == 1)
                    updateableFragmentPaymentSummaryTab.updateData();
                else if (position == 2)
                    updateableFragmentPaymentComplaintTab.updateData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Assigned by the tab fragments themselves when their views are created; read only in
     * onPageSelected.
     */
    public static PaymentFragment.UpdateableFragmentPaymentTab updateableFragmentPaymentAccountTab, updateableFragmentPaymentSummaryTab,updateableFragmentPaymentComplaintTab;

    public interface UpdateableFragmentPaymentTab {
        void updateData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // clear removes any items already in the menu, so the home menu's items are not added
        // twice.
        menu.clear();
        inflater.inflate(R.menu.home, menu);
        bellbutton = menu.findItem(R.id.testAction);
        searchbutton = menu.findItem(R.id.action_home_search);
        // Both items are hidden from the bar, but their handling in onOptionsItemSelected remains.
        bellbutton.setVisible(false);
        searchbutton.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search branch starts SearchActivity without returning, so control goes on to the
        // super call for its return value. The notification branch returns true to mark the item
        // as handled.
        if (id == R.id.action_home_search) {
            Intent intent1 = new Intent(getActivity(), SearchActivity.class);
            startActivity(intent1);
        }

        if (id == R.id.testAction) {
            Intent intent = new Intent(getActivity(), Notification_Recycler.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
