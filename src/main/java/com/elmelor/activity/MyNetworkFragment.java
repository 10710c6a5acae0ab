/*
 * Hosts a fragment with two tabs in a ViewPager, the user's network and pending requests, each tab
 * using an inflated custom title view. After the layout is inflated, the pager gets its adapter
 * first, then the tab bar is linked to it and the tab views are customised, since the tabs only
 * exist once linking is done. Selecting a page calls updateNetwork on the static callback stored
 * for that position, so each callback field must be set before the user switches pages. A static
 * field points at the live instance and is cleared in onDestroy only if it still refers to this
 * one.
 */
package com.elmelor.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elmelor.R;
import com.elmelor.fragment.NewtorkTab_newtworkFragment;
import com.elmelor.fragment.Pendingtab_MynetworkFragment;

import java.util.ArrayList;
import java.util.List;

public class MyNetworkFragment extends Fragment {
    public static MyNetworkFragment myNetworkFragment;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MenuItem bellbutton,callbutton;
    private MenuItem searchbutton;
    /**
     * Callback invoked when page 0 is selected; it is read here but assigned elsewhere.
     */
    public static  MyNetworkFragment.UpdateableFragmentNetworkTab updateableFragmentNetworkTab;
    /**
     * Callback invoked when page 1 is selected; it is read here but assigned elsewhere.
     */
    public static MyNetworkFragment.UpdateableFragmentNetworkTab updateableFragmentpending;
     /**
      * Shared search state that onDestroy resets to 0.
      */
     public static int searchIsEnabled;
    /**
     * Holds the index of the last page selected, updated in onPageSelected.
     */
    int positionSearch = 0;
    RelativeLayout relativelayout;
    TextView activity_add_members_to_plan_textview_no_data;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_network,container,false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.network_);
        myNetworkFragment= MyNetworkFragment.this;
        findViewByIds(view);
        return view;
    }

    private void findViewByIds(View view) {
        viewPager = view.findViewById(R.id.viewpager);
        // The adapter must be set before setupWithViewPager below, because that call creates one
        // tab for each adapter page.
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        relativelayout = view.findViewById(R.id.relativelayout);
        activity_add_members_to_plan_textview_no_data = view.findViewById(R.id.activity_add_members_to_plan_textview_no_data);
        tabLayout.setupWithViewPager(viewPager);
        // Runs after linking because getTabAt(0) and getTabAt(1) only return tabs once the two
        // pages exist.
        setupTabs();

    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses this fragment's child fragment manager, so the tab fragments are managed by this
        // fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFrag(new NewtorkTab_newtworkFragment(), getString(R.string.mynewtork));
         adapter.addFrag(new Pendingtab_MynetworkFragment(), getString(R.string.pendingrequest));
       viewPager.setAdapter(adapter);
    }

    private void setupTabs() {
        View tabOne = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_tab_items, null);
        TextView tv = tabOne.findViewById(R.id.list_tab_item_title);
        tv.setText(getString(R.string.mynewtork));
        tabLayout.getTabAt(0).setCustomView(tabOne);


        View tabTwo = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_tab_items, null);
        TextView tv2 = tabTwo.findViewById(R.id.list_tab_item_title);
        tv2.setText(getString(R.string.pendingrequest));

        tabLayout.getTabAt(1).setCustomView(tabTwo);


        // The loop runs only for i = 0, giving the first tab view a 2-pixel right margin that
        // separates it from the second.
        for(int i=0;i<1;i++){
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 2, 0);
            tab.requestLayout();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position1) {
                positionSearch = position1;



                // Position 0 refreshes the network tab's callback and position 1 the pending
                // tab's; other positions cannot occur with two pages.
                if (position1 == 0) {
                    updateableFragmentNetworkTab.updateNetwork();
                }
                else if (position1 == 1) {

                    updateableFragmentpending.updateNetwork();
                }
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


    }

    /**
     * Keeps fragments and titles in parallel lists, so the order of addFrag calls fixes both the
     * tab order and each tab's title.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance stored by addFrag rather than creating a new fragment.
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

    @Override
    public void onResume(){
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        searchIsEnabled = 0;
        // Clears the static reference only if a newer instance has not already replaced it.
        if (myNetworkFragment == this) {
            myNetworkFragment = null;
        }
    }

    /**
     * Implemented by the tab fragments so this fragment can tell them to reload when their page is
     * selected.
     */
    public  interface UpdateableFragmentNetworkTab {
        public void updateNetwork();
    }

}
