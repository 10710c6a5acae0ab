/*
 * Displays the sell listings held in SearchActivity's static requestsItemArraysellList, or a
 * no-records panel when that list is null or empty. onCreateView loads the user id, binds the
 * views and registers the instance in a static field and as SearchActivity.searchSellLisitingData,
 * through which the activity later calls passDataSell. Swipe-to-refresh redraws the activity's
 * current list, and on an empty result it also hides the keyboard. onDestroyView releases both
 * registrations when they still refer to this instance, and onResume hides the soft keyboard.
 */
package com.elmelor.fragment.searchFragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.activity.SearchActivity;
import com.elmelor.adapter.SellTab_Listing_RecyclerViewAdapter;
import com.elmelor.model.trader.SellListingItem;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;

import java.util.ArrayList;

public class SellTab_Listing_SearchFragment extends Fragment implements SearchActivity.SearchSellLisitingData{
   /**
    * Holds the newest instance whose view was created and not yet destroyed. It stays null until onCreateView first
    * runs.
    */
   private static SellTab_Listing_SearchFragment sellTab_listing_fragment;
    /**
     * Swapped for a new adapter on each display pass that finds items; it is passed the activity's
     * list and the stored user id.
     */
    private SellTab_Listing_RecyclerViewAdapter sellTab_listing_recyclerViewAdapter;
    private ArrayList<SellListingItem> requestsItemArrayList;
    LinearLayoutManager linearLayoutManager;
       private MenuItem searchbutton;
    private MenuItem bellbutton;
    private MenuItem callbutton;

    private String userId;
    private String spinnerSelectedName;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Static and shared across instances of this class; the latest onCreateView overwrites it,
     * independent of the buy and network fragments' fields of the same name.
     */
    public static LinearLayout fragment_feeds_linearlayout_no_records_found;
    TextView activity_add_members_to_plan_textview_no_data;
    /**
     * Despite its name it holds this fragment's list container, and it always gets the opposite
     * visibility of the no-records panel.
     */
    public static RelativeLayout relativelayout_buytablist_fragment;
    SharedPreferences sharedPreferencesRemember;
    private boolean adminVerifiedboolean;
    private boolean brokerverifiedboolean;
    ArrayList<SellListingItem> requestsItemArrayListSearch;
    private String commodity ;
    private String region ;
    private String priceOrder ;
    private String quantity;
    private InternetConnection internetConnection;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    ImageView fav_filter_commodity;
    SharedPreferences.Editor editor;
    boolean isWishlisted ;
    public String filterDataD;
    public String quantityQ;
    public String regionR;
    public String unit="";
    public int priceTypeP=2;

    /**
     * A public no-argument constructor lets the framework re-create the fragment; the filter
     * strings start null, while unit starts empty from its initializer.
     */
    public SellTab_Listing_SearchFragment() {
        // Required empty public constructor
        commodity = null;
        region = null;
        priceOrder = null;
        quantity = null;
        internetConnection = new InternetConnection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.selltab_searchfragment_layout, container, false);
         sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // An empty string stands in when no user id is stored; every adapter built later receives
        // this value.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        findviewById(view);

        // Placed after findviewById, so a passDataSell call from the activity always finds bound
        // views.
        sellTab_listing_fragment=this;
        SearchActivity.searchSellLisitingData=sellTab_listing_fragment;
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Redisplays the list the activity holds at the moment of the pull rather than
                // requesting data; null or zero items switches to the no-records panel.
                if (SearchActivity.requestsItemArraysellList!= null && SearchActivity.requestsItemArraysellList.size() != 0) {
                    relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                    sellTab_listing_recyclerViewAdapter = new SellTab_Listing_RecyclerViewAdapter(getActivity(), SearchActivity.requestsItemArraysellList,userId);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
                    buytab_lisiting_fragment_recycler_view.setAdapter(sellTab_listing_recyclerViewAdapter);
                    buytab_lisiting_fragment_recycler_view.setEnabled(true);
                    swipe_refresh_layout.setRefreshing(false);
                } else {
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    // On an empty result the refresh also hides the soft keyboard, taking the
                    // token from this fragment's root view, which exists while its listener can
                    // fire.
                    InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        });
        // Runs once while the view is built so no refresh indicator is showing when the list first
        // appears.
        swipe_refresh_layout.setRefreshing(false);
        return view;
    }
    /**
     * Returns the last registered instance, or null if no view currently exists.
     */
    public static SellTab_Listing_SearchFragment getSellTab_listing_fragment(){
        return sellTab_listing_fragment;
    }

    private void findviewById(View view) {
        fav_filter_commodity=view.findViewById(R.id.fav_filter_commodity);
        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment= (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);
        activity_add_members_to_plan_textview_no_data= (TextView) view.findViewById(R.id.activity_add_members_to_plan_textview_no_data);
    }

    @Override
    public void passDataSell() {
        // Same branch logic as the refresh listener, invoked through the SearchSellLisitingData
        // interface; it relies on onCreateView having assigned the view fields.
        if (SearchActivity.requestsItemArraysellList!= null && SearchActivity.requestsItemArraysellList.size() != 0) {
            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

            sellTab_listing_recyclerViewAdapter = new SellTab_Listing_RecyclerViewAdapter(getActivity(), SearchActivity.requestsItemArraysellList,userId);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
            buytab_lisiting_fragment_recycler_view.setAdapter(sellTab_listing_recyclerViewAdapter);
            buytab_lisiting_fragment_recycler_view.setEnabled(true);
            swipe_refresh_layout.setRefreshing(false);
        } else {
            // Unlike the listener's empty branch, this one neither stops the refresh indicator nor
            // hides the keyboard.
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
            relativelayout_buytablist_fragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window token comes from the fragment's own view, which is non-null while resumed
        // because onCreateView always returns one.
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);

    }

    @Override
    public void onDestroyView() {
        // Only a registration that still points here is cleared, so a newer instance that
        // registered first keeps its place.
        if (SearchActivity.searchSellLisitingData == this) {
            SearchActivity.searchSellLisitingData = null;
        }
        if (sellTab_listing_fragment == this) {
            sellTab_listing_fragment = null;
        }
        super.onDestroyView();
    }
    }
