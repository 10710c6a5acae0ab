/*
 * Lists the my-network results that SearchActivity keeps in its static
 * requestsItemArraymynewtorkList, switching to a no-records panel when that list is null or empty.
 * onCreateView reads the stored user id, binds the views and then registers the instance both in a
 * static field and as SearchActivity.searchMyNewtorkLisitingData. The activity pushes new results
 * through passDataMynetwork, and a pull-to-refresh redraws whatever list the activity currently
 * holds. Both registrations are dropped in onDestroyView, and onResume hides the soft keyboard.
 */
package com.elmelor.fragment.searchFragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.activity.SearchActivity;
import com.elmelor.adapter.traderadapter.MyNetworkTab_Listing_RecyclerViewAdpater;
import com.elmelor.model.BuyListingItem;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;

import java.util.ArrayList;

public class MyNetworkTab_Listing_Searchfragment extends Fragment implements SearchActivity.SearchMyNewtorkLisitingData{
    /**
     * Set to the newest instance with a created view, and cleared when that view is destroyed. It
     * stays null before the first onCreateView.
     */
    private static MyNetworkTab_Listing_Searchfragment myNetworkTab_listing_fragment;
    /**
     * Rebuilt from scratch on every display pass that finds items, so it always wraps the
     * activity's list as it stood at that moment.
     */
    private MyNetworkTab_Listing_RecyclerViewAdpater buyTab_listing_recyclerViewAdpater;
    private ArrayList<BuyListingItem> requestsItemArrayList;
    LinearLayoutManager linearLayoutManager;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Static and shared by all instances of this class; the newest onCreateView overwrites it, and
     * it is a separate field from the same-named ones in the buy and sell fragments.
     */
    public static LinearLayout fragment_feeds_linearlayout_no_records_found;
    /**
     * Always given the opposite visibility of the no-records panel by both display paths.
     */
    public static RelativeLayout relativelayout_buytablist_fragment;
    SharedPreferences sharedPreferencesRemember;
    /**
     * Starts empty and is overwritten in onCreateView, with an empty string again when no login id
     * is stored.
     */
    String userId="";
    private boolean adminVerifiedboolean;
    private boolean brokerverifiedboolean;
    private RecyclerView buytab_lisiting_fragment_recycler_view;
    private InternetConnection internetConnection;
    ImageView fav_filter_commodity;
    boolean isWishlisted ;
    public String filterDataD="";
    public String quantityQ="";
    public String regionR="";
    public String unit = "";
    public int priceTypeP=2;
    private String commodity;
    private String region;
    private String priceOrder;
    private String quantitypro;
    private String quantity;

    /**
     * Must stay public and argument-free so the framework can re-create the fragment; unlike the
     * buy and sell fragments, quantity starts as an empty string rather than null.
     */
    public MyNetworkTab_Listing_Searchfragment() {
        // Required empty public constructor
        internetConnection=new InternetConnection();
        commodity = null;
        region = null;
        priceOrder = null;
        quantity = "" ;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.mynetworktab_lisitng_searchfragment, container, false);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read before findviewById, but registration further down still waits until the views are
        // bound.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        findviewById(view);
        // Registering only after findviewById means a passDataMynetwork call from SearchActivity
        // never meets unassigned view fields.
        myNetworkTab_listing_fragment=this;
        myNetworkTab_listing_fragment.getMyNetworkTab_listing_fragment();
        SearchActivity.searchMyNewtorkLisitingData =myNetworkTab_listing_fragment;
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Nothing is fetched here: the gesture just redisplays the activity's current
                // list, so pulling with two stored items shows those same two rows again.
                if (SearchActivity.requestsItemArraymynewtorkList != null && SearchActivity.requestsItemArraymynewtorkList.size() != 0) {
                    relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

                    // The adapter gets the activity's list together with the user id read from
                    // preferences.
                    buyTab_listing_recyclerViewAdpater = new MyNetworkTab_Listing_RecyclerViewAdpater(getActivity(), SearchActivity.requestsItemArraymynewtorkList, userId);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                    mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
                    buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);
                    buytab_lisiting_fragment_recycler_view.setEnabled(true);
                    // The indicator is stopped in both branches so the pull gesture always ends.
                    swipe_refresh_layout.setRefreshing(false);
                } else {
                    fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
                    relativelayout_buytablist_fragment.setVisibility(View.GONE);
                    swipe_refresh_layout.setRefreshing(false);
                }


            }
        });
        return view;

    }
    private void findviewById(View view) {
        fav_filter_commodity=view.findViewById(R.id.fav_filter_commodity);
        buytab_lisiting_fragment_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        fragment_feeds_linearlayout_no_records_found = (LinearLayout) view.findViewById(R.id.fragment_feeds_linearlayout_no_records_found);
        relativelayout_buytablist_fragment= (RelativeLayout) view.findViewById(R.id.relativelayout_buytablist_fragment);

    }
    /**
     * Returns the last registered instance, or null if none currently has a view.
     */
    public static MyNetworkTab_Listing_Searchfragment getMyNetworkTab_listing_fragment(){

        return myNetworkTab_listing_fragment;
    }


    @Override
    public void passDataMynetwork() {
        // Same decision as the refresh listener, but triggered by SearchActivity through the
        // SearchMyNewtorkLisitingData interface; it assumes onCreateView has already bound the
        // views.
        if (SearchActivity.requestsItemArraymynewtorkList != null && SearchActivity.requestsItemArraymynewtorkList.size() != 0) {
            relativelayout_buytablist_fragment.setVisibility(View.VISIBLE);
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.GONE);

            buyTab_listing_recyclerViewAdpater = new MyNetworkTab_Listing_RecyclerViewAdpater(getActivity(), SearchActivity.requestsItemArraymynewtorkList, userId);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            buytab_lisiting_fragment_recycler_view.setLayoutManager(mLayoutManager);
            buytab_lisiting_fragment_recycler_view.setAdapter(buyTab_listing_recyclerViewAdpater);
            buytab_lisiting_fragment_recycler_view.setEnabled(true);
            swipe_refresh_layout.setRefreshing(false);
        } else {
            // This empty branch leaves the refresh indicator untouched, unlike the listener's
            // empty branch.
            fragment_feeds_linearlayout_no_records_found.setVisibility(View.VISIBLE);
            relativelayout_buytablist_fragment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Uses the fragment's own root view for the window token; getView() is non-null while
        // resumed because onCreateView returns a view.
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public void onDestroyView() {
        // Clearing is conditional so that destroying a stale instance cannot unregister a newer
        // one that has already taken its place.
        if (SearchActivity.searchMyNewtorkLisitingData == this) {
            SearchActivity.searchMyNewtorkLisitingData = null;
        }
        if (myNetworkTab_listing_fragment == this) {
            myNetworkTab_listing_fragment = null;
        }
        super.onDestroyView();
    }
}
