/*
 * Feeds a ViewPager one page per MarketNewsDetailItems entry. getCount reports the list size, and
 * getItem asks ParentFragment.newInstance for the page of the entry at that position.
 */
package com.elmelor.util.swipeviewpagerinshorts;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.elmelor.model.home.MarketNewsDetailItems;

import java.util.ArrayList;

public class ParentViewPagerAdapter extends FragmentPagerAdapter {
    ArrayList<MarketNewsDetailItems> dataModels = new ArrayList<>();

    public ParentViewPagerAdapter(@NonNull FragmentManager fm, ArrayList<MarketNewsDetailItems> allData) {
        super(fm);
        // Keeps the caller's list object itself, not a copy, replacing the empty list made at the
        // field.
        this.dataModels = allData;
    }
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return ParentFragment.newInstance(dataModels.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the number of entries in dataModels.
        return dataModels.size();
    }
}
