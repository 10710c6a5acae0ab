/*
 * Shows the buy listings that SearchActivity holds in its static requestsItemArraybuyList as a
 * vertical RecyclerView, or a no-records panel when that list is null or empty. onCreateView
 * inflates the layout, caches the views and reads the logged-in user id from default
 * SharedPreferences. It then registers the instance in its own static field and as
 * SearchActivity.searchBuyLisitingData, so the activity can push new results through passDatabuy.
 * A swipe-to-refresh gesture runs the same display logic on whatever list the activity holds at
 * that moment. onDestroyView undoes both registrations, and onResume hides the soft keyboard.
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
import com.elmelor.adapter.BuyTab_Listing_RecyclerViewAdpater;
import com.elmelor.model.BuyListingItem;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;

import java.util.ArrayList;

public class BuyTab_Listing_SearchFragment extends Fragment implements SearchActivity.SearchBuyLisitingData{
   /**
    * Set to the last instance whose view was created. It stays null until onCreateView first runs,
    * each later instance replaces it, and it is cleared when that instance's view is destroyed.
    */
   private static BuyTab_Listing_SearchFragment buyTab_listing_fragment;
    /**
     * Replaced by a newly built adapter each time a refresh or passDatabuy finds items; the
     * previous adapter is simply detached from the RecyclerView.
     */
    private BuyTab_Listing_RecyclerViewAdpater buyTab_listing_recyclerViewAdpater;
    private ArrayList<BuyListingItem> requestsItemArrayList = new ArrayList<>();
    LinearLayoutManager linearLayoutManager;
    private MenuItem searchbutton;
    private MenuItem bellbutton;
    private MenuItem callbutton;
    private String user_id;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Static, so all instances of this class share one reference; each onCreateView overwrites it
     * with the widget from the newest view, and the display code of any instance toggles that
     * widget.
     */
    public static LinearLayout fragment_feeds_linearlayout_no_records_found;
    TextView activity_add_members_to_plan_textview_no_data;
    /**
     * Static like the no-records panel and kept opposite to it: every branch that shows one of the
     * two hides the other.
     */
    public static RelativeLayout relativelayout_buytablist_fragment;
    SharedPreferences sharedPreferencesRemember;
    private boolean adminVerifiedboolean;
    private boolean brokerverifiedboolean;
    ArrayList<BuyListingItem> requestsItemArrayListSearch;
    private String commodity;
    private String region;
    private String priceOrder;
    private String unit;
    private String quantity;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    private InternetConnection internetConnection;
    ImageView fav_filter_commodity;
    SharedPreferences.Editor editor;
    boolean isWishlisted ;

    public int priceTypeP=2;
    /**
     * Fragments are re-created by the framework through a public no-argument constructor, so
     * anything that needs a context waits for onCreateView; the filter strings simply start out
     * null here.
     */
    public BuyTab_Listing_SearchFragment() {
        // Required empty public constructor
        commodity = null;
         region = null;
         priceOrder = null;
        unit = null;
        quantity = null;
        internetConnection = new InternetConnection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.buytab_lisitng_searchfragment_layout, container, false);
        findviewById(view);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Falls back to an empty string when no user id is stored; this value is handed to every
        // adapter the fragment builds.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        // Registration comes after findviewById so that a passDatabuy call arriving from
        // SearchActivity finds the view fields already assigned.
        buyTab_listing_fragment=this;
        buyTab_listing_fragment.getBuyTab_listing_fragment();
        SearchActivity.searchBuyLisitingData =buyTab_listing_fragment;

        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rereads the list SearchActivity holds right now instead of loading anything
                // itself; a list of three items shows three rows, while null or an empty list
                // shows the no-records panel.
                if (SearchActivity.requestsItemArraybuyList != null && SearchActivity.requestsItemArraybuyList.size() != 0) {
                    relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                    // A fresh adapter and layout manager are built on each pass, so nothing from
                    // the previous display is reused.
                    buyTab_listing_recyclerViewAdpater = new BuyTab_Listing_RecyclerViewAdpater(getActivity(), SearchActivity.requestsItemArraybuyList, user_id);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
                    buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);
                    buytab_lisiting_fragment_recycler_view.setEnabled(true);
                    swipe_refresh_layout.setRefreshing(false);
                } else {
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    // Both branches stop the indicator, otherwise it would keep spinning after the
                    // pull gesture.
                    swipe_refresh_layout.setRefreshing(false);
                }
            }
        });

        return view;
    }

    /**
     * Returns the last registered instance, or null if no instance currently has a view.
     */
    public static BuyTab_Listing_SearchFragment  getBuyTab_listing_fragment(){
        return buyTab_listing_fragment;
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
    public void passDatabuy() {

        // Same check and display as the refresh listener, reached through the
        // SearchBuyLisitingData interface; it dereferences the view fields, so it must not run
        // before onCreateView has assigned them.
        if (SearchActivity.requestsItemArraybuyList != null && SearchActivity.requestsItemArraybuyList.size() != 0) {
            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

            buyTab_listing_recyclerViewAdpater = new BuyTab_Listing_RecyclerViewAdpater(getActivity(), SearchActivity.requestsItemArraybuyList, user_id);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
            buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);
            buytab_lisiting_fragment_recycler_view.setEnabled(true);
            swipe_refresh_layout.setRefreshing(false);
        } else {
            // Unlike the refresh listener, this branch does not call setRefreshing(false), so a
            // refresh indicator that is already showing stays as it is.
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
            relativelayout_buytablist_fragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Each registration is cleared only while it still points at this instance, so an older
        // fragment torn down after a newer one has registered does not wipe out the newer
        // registration.
        if (SearchActivity.searchBuyLisitingData == this) {
            SearchActivity.searchBuyLisitingData = null;
        }
        if (buyTab_listing_fragment == this) {
            buyTab_listing_fragment = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Takes the window token from the activity's content root; getActivity() is non-null here
        // because a resumed fragment is attached.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getActivity().findViewById(android.R.id.content).getWindowToken(), 0);
    }
}
