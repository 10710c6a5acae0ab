/*
 * Shows a fixed list of six commodity categories in a vertical RecyclerView under a toolbar with a
 * back button and a centred title. onCreate sets the toolbar, binds the list view, then builds the
 * category models and hands them to FavouriteCategoryAdapter together with an icon array. The
 * options menu reuses another screen's menu with its share item hidden, and the home button acts
 * as back.
 */
package com.elmelor.workingcode.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.model.FavouriteCategoryModel;
import com.elmelor.workingcode.adapter.FavouriteCategoryAdapter;

import java.util.ArrayList;

public class FavouriteCategoryActivity extends ParentActivity {

    private RecyclerView mRvFavCategory;
    public FavouriteCategoryAdapter mAdapter;
    /**
     * Six drawables listed in the same order as the six categories built in setDataFromList
     * (cereals, pulses, oil seeds, cotton, spices, general), so reordering one without the other
     * changes which icon sits beside which category.
     */
    private  int [] mFavCatImage = {R.drawable.ic_cs_cereals,R.drawable.ic_cs_pulses,R.drawable.ic_cs_oil_seeds,R.drawable.ic_cs_cotton,R.drawable.ic_cs_spices,R.drawable.ic_cs_general};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_catagory);
        Toolbar toolbar = findViewById(R.id.toolbar1);
        setSupportActionBar(toolbar);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.Favouritecommodity));
        initView();
        // initView must run first because setRecyclerView uses mRvFavCategory, which stays null
        // until the view is looked up.
        setRecyclerView(setDataFromList());
    }


    private void setRecyclerView(ArrayList<FavouriteCategoryModel> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvFavCategory.setLayoutManager(linearLayoutManager);
        mAdapter = new FavouriteCategoryAdapter(list,this,mFavCatImage);
        mRvFavCategory.setAdapter(mAdapter);
    }

    private void initView(){
        mRvFavCategory = findViewById(R.id.rv_fav_category);
    }

    /**
     * Builds the category list from string resources, giving each category a fixed string id from
     * "1" to "6" in display order.
     */
    private ArrayList<FavouriteCategoryModel> setDataFromList(){
        ArrayList<FavouriteCategoryModel> arrayList = new ArrayList<>();
        arrayList.add(new FavouriteCategoryModel(getResources().getString(R.string.cereals),"1"));
        arrayList.add(new FavouriteCategoryModel(getResources().getString(R.string.pulses),"2"));
        arrayList.add(new FavouriteCategoryModel(getResources().getString(R.string.oilseeds),"3"));
        arrayList.add(new FavouriteCategoryModel(getResources().getString(R.string.fibers),"4"));
        arrayList.add(new FavouriteCategoryModel(getResources().getString(R.string.spieces),"5"));
        arrayList.add(new FavouriteCategoryModel(getResources().getString(R.string.other),"6"));
        return arrayList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.market_news_details, menu);
        // The shared menu resource includes a share action, which is hidden here because this
        // screen has nothing to share.
        menu.findItem(R.id.action_share).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
