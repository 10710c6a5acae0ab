/*
 * Shows a paged list of cereal news items that it fetches with Volley POST requests. It sits
 * inside a see-all screen whose static redirect_flag picks the news type, the banner images and
 * the detail screen. onCreateView binds the views, reads login and premium data from the default
 * preferences, registers the fragment in the activity's static slot and asks for page 0.
 * Pull-to-refresh, the retry view and the activity's updateDataCereals call start again from page
 * 0, while stopping at the bottom of the list asks for currentPageCount. Every fetch goes through
 * getMarketNews, whose reply handler restores the swipe, list and progress dialog states.
 */
package com.elmelor.workingcode.fragment.seeallfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.model.home.MarketNewsItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.HomeNewsTypeStaticSeeAllActivity;
import com.elmelor.workingcode.activity.ParentActivity;
import com.elmelor.workingcode.activity.PremiumNewsDetailActivity;
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterCereals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the activity's update callback, the click handler for the retry and banner views, and
 * pull-to-refresh. These callbacks share some state. requestsItemNewsArrayList holds every row
 * loaded so far, and currentPageCount is the next page to ask for. totalRecords and isLocked come
 * from the last status 200 reply that had both fields. loading blocks a second bottom-of-list
 * fetch until a page arrives.
 */
public class MarketNewsTypeCerealsFragment extends Fragment implements HomeNewsTypeStaticSeeAllActivity.UpdateableFragmentMarketNewsTabCereals,View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the tag by most of the log calls below.
     */
    private static final String TAG = MarketNewsTypeCerealsFragment.class.getSimpleName();
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so every method
     * below can read it. It is cast to ParentActivity to reach the shared progress dialog, so the
     * host must be one.
     */
    private Activity activity;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private RelativeLayout relative_layout_no_record_found;
    private CardView cvPopupUpgradeToRremiumSeeAll;
        private SharedPreferences sharedPreferencesRemember;
        private String userToken, user_id, language;
    private RelativeLayout rlRetrySeeAll;

        private HomeRecyclerViewNewsAdapterCereals homeRecyclerViewNewsAdapter;
        /**
         * Given to the adapter in setRecyclerView and appended to page by page. onRefresh and
         * updateDataCereals replace it with a fresh list instead of clearing it in place.
         */
        private ArrayList<MarketNewsItems> requestsItemNewsArrayList = new ArrayList<MarketNewsItems>();
        private SwipeRefreshLayout swipeRefreshLayout;
        LinearLayoutManager linearLayoutManager;
        /**
         * totalRecords caps bottom-of-list paging. isLocked is 1 when the server locks the
         * section, and then scrolling and paging are both blocked.
         */
        private int totalRecords, isLocked;
        private InternetConnection internetConnection = new InternetConnection();
        /**
         * Zero-based page index for the next request. It goes up by one only after an unlocked
         * status 200 reply, so a failed or locked page does not move it.
         */
        public int currentPageCount = 0;
        private ImageView ivPopupPremiumSeeAll;
        /**
         * Sent as the commodity category on every request, which keeps this fragment's list to the
         * cereals category.
         */
        private String commodity_category_all = Constant.cereals;
        View rootView;
        private MarketNewsTypeCerealsFragment marketNewsTypeCerealsFragment;
        /**
         * Starts true so the scroll listener cannot page before the first reply arrives. Only the
         * unlocked status 200 branch sets it back to false.
         */
        private boolean loading = true;
        /**
         * Scratch value that is reset for each item while a page is parsed, then stored in that
         * item.
         */
        private int newsLocked;
        /**
         * Read from preferences with a default of "0". Only "1" lets a fetch run; any other value
         * shows the upgrade banner instead.
         */
        private String isPremium;

        /**
         * Asks the host to deliver options-menu callbacks to this fragment.
         */
        public MarketNewsTypeCerealsFragment() {
                setHasOptionsMenu(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                // Inflate the layout for this fragment
                rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);
                // The views must be bound before anything below touches swipeRefreshLayout or the
                // list.
                findViewByIds(rootView);
                // Makes sure no swipe spinner is showing; loading is shown with the activity's
                // progress dialog instead.
                swipeRefreshLayout.setRefreshing(false);
                // Preferences must be read before callApiForCerealsData, because it checks
                // isPremium and the request body needs the user id and token.
                getDataFromSharedPreferences();
                marketNewsTypeCerealsFragment = this;
                // Publishes this instance through the activity's static field so the activity can
                // call updateDataCereals; onDestroy clears the field again.
                HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketCerealsTab = marketNewsTypeCerealsFragment;
                // The adapter and layout manager must exist before the first fetch, because the
                // reply handler writes into the adapter.
                setRecyclerView();
                callApiForCerealsData();
                // Item taps are handled by a touch listener on the RecyclerView rather than by the
                // adapter. The detail screen that opens depends on the static redirect_flag at the
                // time of the tap.
                fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {


                                try {
                                        // Premium news opens its own detail screen and passes only
                                        // the item id. An empty list is only logged, and an empty
                                        // id shows a generic error toast instead.
                                        if(HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
                                                Log.e("------1", "get id from array list");
                                                if (requestsItemNewsArrayList != null && requestsItemNewsArrayList.size()>0) {
                                                        if (!requestsItemNewsArrayList.get(position).getId().isEmpty()) {
                                                                Intent intent = new Intent(activity, PremiumNewsDetailActivity.class);
                                                                Log.d("homeTab", requestsItemNewsArrayList.get(position).getId() + "");
                                                                intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                                                                startActivity(intent);
                                                        } else {
                                                                Utility.showToast(getContext(), activity.getResources().getString(R.string.something_went_wrong));
                                                        }

                                                }
                                                else{
                                                        Log.e("onClick ----->>>", "empty arraylist");
                                                }

                                        }else {

                                                // isClickable is false while getMarketNews is
                                                // loading and after the banner is shown, so taps in
                                                // those states are ignored.
                                                if (fragment_recent_jobs_recycler_view.isClickable()) {
                                                        Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                                                        intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                                                        // The general detail screen gets fixed generalNews,
                                                        // isSeeAll and ccId values plus the same
                                                        // redirect_flag. The flag is left out when it
                                                        // matches none of the four names.
                                                        intent.putExtra("generalNews","0");
                                                        intent.putExtra("isSeeAll","1");
                                                        intent.putExtra(activity.getResources().getString(R.string.ccId),"0");
                                                        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                                                                intent.putExtra("redirect_flag", "marketNews");
                                                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                                                                intent.putExtra("redirect_flag", "mandiReport");
                                                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                                                                intent.putExtra("redirect_flag", "governmentSell");
                                                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                                                                intent.putExtra("redirect_flag", "sowingReport");
                                                        }
                                                        startActivity(intent);
                                                }
                                        }

                                } catch (Exception e) {
                                        // Any failure here is logged and the tap is dropped, for
                                        // example a position that is no longer in the list after a
                                        // refresh.
                                        e.printStackTrace();
                                        Log.e(TAG, e.toString());
                                }

                        }

                        @Override
                        public void onLongClick(View view, int position) {
                        }
                }));

                // Loads the next page when the user reaches the bottom. It runs on changes of
                // scroll state, not on every scrolled pixel.
                fragment_recent_jobs_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Locked sections never page; canScrollVertically also returns
                                // false for them.
                                if(isLocked==0) {
                                        // Example: totalRecords is 25 and 10 rows are loaded. When
                                        // the last visible position is 9 and no load is pending,
                                        // page currentPageCount (1 after the first page) is
                                        // requested. Once all 25 rows are held, the size test
                                        // stops further requests.
                                        if (linearLayoutManager.findLastVisibleItemPosition() == requestsItemNewsArrayList.size() - 1 && !loading && requestsItemNewsArrayList.size() < totalRecords) {
                                                // bottom of list!
                                                loading = true;
                                                // loading is set before the network check so that
                                                // repeated scroll-state changes cannot fire
                                                // duplicate requests before the reply arrives.
                                                if (internetConnection.isNetworkAvailable(activity)) {
                                                        // Swipe is disabled so that a refresh cannot start
                                                        // while this page is in flight; the reply handler
                                                        // enables it again.
                                                        swipeRefreshLayout.setEnabled(false);
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                                        ((ParentActivity) activity).progressDialog.setCancelable(false);
                                                        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                                        ((ParentActivity) activity).progressDialog.show();
                                                        Log.e("------1", "onScroll API call");
                                                        // Pages are sent as decimal strings; getMarketNews
                                                        // parses the string again to choose the endpoint.
                                                        getMarketNews(currentPageCount + "");
                                                } else {
                                                        // When offline, the list is hidden and the retry
                                                        // view takes its place. loading stays true, so
                                                        // paging stays off until a page loads again.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                                        cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                                        relative_layout_no_record_found.setVisibility(View.GONE);
                                                        fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                                        showImageRetry();
                                                        ((ParentActivity) activity).progressDialog.dismiss();
                                                }
                                        }
                                }
                        }
                });
                // Pull-to-refresh calls onRefresh, which restarts from page 0.
                swipeRefreshLayout.setOnRefreshListener(this);
                return rootView;
        }

        /**
         * Missing keys fall back to empty strings, and isPremium falls back to "0". An empty
         * language does not equal "en", so the banners use the Hindi images and the retry view
         * keeps its default background.
         */
        private void getDataFromSharedPreferences() {
                sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
                user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
                userToken = sharedPreferencesRemember.getString("token", "");
                language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
                isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium,"0");
        }

        /**
         * Builds the POST body. Every key name comes from string resources, so the server's field
         * names live there, and the page size comes from Constant.
         */
        private Map<String, String> prepareParamGetMarketNewsList(String pageNo) {
                Map<String, String> params = new HashMap<String, String>();
                params.put(activity.getResources().getString(R.string.user_id), user_id);
                // The token is read from preferences under "token"; it is an empty string if the
                // user never stored one.
                params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
                params.put(activity.getResources().getString(R.string.commodity_category), commodity_category_all);
                params.put(activity.getResources().getString(R.string.pageno), pageNo+"");
                params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);
                // The news type code follows redirect_flag. If the flag matches none of the five
                // names, no newsType key is sent at all.
                if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                        params.put(activity.getResources().getString(R.string.newsType), "N");
                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                        params.put(activity.getResources().getString(R.string.newsType), "M");
                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                        params.put(activity.getResources().getString(R.string.newsType), "G");
                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                        params.put(activity.getResources().getString(R.string.newsType), "A");
                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
                        params.put(activity.getResources().getString(R.string.newsType), "P");
                }
                // the user token is kept out of the log
                Map<String, String> loggedParams = new HashMap<String, String>(params);
                // The token is removed from a copy only, so params still carries it in the
                // request.
                loggedParams.remove(getResources().getString(R.string.user_token_confirm_otp));
                System.out.println("postParam getMarketNewsList : " + loggedParams.toString());
                return params;
        }

        /**
         * First load from onCreateView. For premium users it fetches page 0 only while the list is
         * still empty, so a recreated view that already holds rows does not request again.
         */
        private void callApiForCerealsData() {
                if(isPremium.equalsIgnoreCase("1")) {

                        // net avliable
                        if (internetConnection.isNetworkAvailable(activity)) {
                                swipeRefreshLayout.setEnabled(false);
                                swipeRefreshLayout.setRefreshing(false);
                                // Only an empty list triggers the dialog and the request;
                                // otherwise the size is logged and nothing is fetched.
                                if (requestsItemNewsArrayList.size() == 0) {
                                        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                        ((ParentActivity) activity).progressDialog.setCancelable(false);
                                        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                        ((ParentActivity) activity).progressDialog.show();
                                        Log.e("------1", "onCreate API call");
                                        // currentPageCount is reset to 0 here instead of being
                                        // trusted.
                                        currentPageCount = 0;
                                        getMarketNews(currentPageCount + "");
                                } else {
                                        Log.d(TAG, "List size:" + requestsItemNewsArrayList.size());
                                }
                        } else {
                                // The offline path, shared with the other entry points, hides the
                                // banner, the empty view and the list, then shows the retry view
                                // and dismisses the dialog.
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                relative_layout_no_record_found.setVisibility(View.GONE);
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                showImageRetry();
                                ((ParentActivity) activity).progressDialog.dismiss();
                        }
                }
                else {
                        // Non-premium users never reach the network. Swipe stays enabled, but a
                        // refresh only shows the banner again, because isPremium is read only in
                        // onCreateView.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        showImageBannerForPremiumPopup();
                        ((ParentActivity) activity).progressDialog.dismiss();
                }

        }



        private void setRecyclerView() {
                // The adapter receives this list object. Code that later swaps
                // requestsItemNewsArrayList for a new list passes the new one through updateList1.
                homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapterCereals(activity, requestsItemNewsArrayList);
                // vertical scrolling is blocked while the news is locked

                linearLayoutManager = new LinearLayoutManager(getContext()){
                        @Override
                        public boolean canScrollVertically() {
                                // isLocked is read on every call, so a reply that changes it takes
                                // effect without rebuilding the layout manager.
                                return isLocked==0;
                        }
                };
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                // Adds a vertical divider between rows; it is added once per view creation.
                fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);
        }

        /**
         * Picks the upgrade banner from redirect_flag and language: "en" gets the English image
         * and any other value the Hindi one. Any other flag, premiumNews included, falls through
         * to the premium report image. mandiReport and marketNews share the market news images.
         */
        private void showImageBannerForPremiumPopup() {
                if(HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                        if (language.equalsIgnoreCase("en")) {
                                setPopupPremium(R.drawable.ic_see_all_market_news_eng);
                        } else {
                                setPopupPremium(R.drawable.ic_see_all_market_news_hindi);
                        }
                }
                else if(HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                        if (language.equalsIgnoreCase("en")){
                                setPopupPremium(R.drawable.ic_see_all_gov_report_eng);
                        }else {
                                setPopupPremium(R.drawable.ic_see_all_gov_report_hindi);
                        }
                }
                else if(HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                        if (language.equalsIgnoreCase("en")) {
                                setPopupPremium(R.drawable.ic_see_all_sowing_report_eng);
                        }else {
                                setPopupPremium(R.drawable.ic_see_all_sowing_report_hindi);
                        }
                }
                else if(HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                        if (language.equalsIgnoreCase("en")) {
                                setPopupPremium(R.drawable.ic_see_all_market_news_eng);
                        }else {
                                setPopupPremium(R.drawable.ic_see_all_market_news_hindi);
                        }
                }
                else {
                        if (language.equalsIgnoreCase("en")) {
                                setPopupPremium(R.drawable.ic_see_all_premium_report_eng);
                        }else {
                                setPopupPremium(R.drawable.ic_see_all_premium_report_hindi);
                        }
                }
        }

        /**
         * Shows the banner in place of rows. It empties the list and passes the empty list to the
         * adapter, loads the drawable into the banner with Picasso using the same drawable as
         * placeholder, and then blocks taps on the list.
         */
        private void setPopupPremium(int set_img){
                requestsItemNewsArrayList.clear();
                homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.VISIBLE);
                Picasso.with(getContext()).load(set_img).
                        placeholder(set_img).
                        into(ivPopupPremiumSeeAll);
                // Clearing clickable makes the item tap listener skip the general detail screen
                // while the banner is shown.
                fragment_recent_jobs_recycler_view.setClickable(false);
                fragment_recent_jobs_recycler_view.setEnabled(false);
        }

        /**
         * The single path for every fetch. It cancels any pending request with the shared tag so
         * that only the latest page is in flight, and it disables the list while loading. It then
         * posts the params to url_main plus an endpoint chosen by page number.
         */
        public void getMarketNews(String pageno) {
                AppController.getInstance().cancelPendingRequests("getAllAdvertisementCereals");
                fragment_recent_jobs_recycler_view.setEnabled(false);
                fragment_recent_jobs_recycler_view.setClickable(false);
                Map<String, String> params = prepareParamGetMarketNewsList(pageno);
                String url;
                // pageno always comes from currentPageCount, so it parses as an integer. Pages 0
                // to 4 use getMarketNewsListView, and page 5 and later use getMarketNewsList.
                if (Integer.valueOf(pageno) < 5 ) {
                        url = activity.getResources().getString(R.string.getMarketNewsListView);
                        Log.d(TAG, url);
                } else {
                        url = activity.getResources().getString(R.string.getMarketNewsList);
                }

                // The params map is wrapped in a JSONObject and sent as the JSON request body.
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        activity.getResources().getString(R.string.url_main) + url, new JSONObject(params),
                        new Response.Listener<JSONObject>() {

                                @Override
                                public void onResponse(JSONObject response) {
                                        // Any reply, whatever its status, hides the retry view
                                        // first.
                                        rlRetrySeeAll.setVisibility(View.GONE);
                                        Log.d(TAG,"cereals"+response.toString());
                                        try {
                                                // data not avaible
                                                if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                                        // On status 400, the rows held so far are dropped
                                                        // and an empty list is passed to the adapter before
                                                        // the empty view is shown, so old rows do not stay
                                                        // under it.
                                                        swipeRefreshLayout.setEnabled(true);
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                                        fragment_recent_jobs_recycler_view.setClickable(true);
                                                        requestsItemNewsArrayList.clear();
                                                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                                                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                                        ((ParentActivity) activity).progressDialog.dismiss();
                                                } // 401
                                                else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                                        // On 401, only the spinner stops and the shared 401
                                                        // dialog opens; swipe and the list keep the disabled
                                                        // state set when the request started.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        Utility.error401Dialog(activity);
                                                        ((ParentActivity) activity).progressDialog.dismiss();
                                                } // 422
                                                else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                                        // On 422, the rows already held are kept, and the
                                                        // server's message field is shown as a toast next to
                                                        // the empty view.
                                                        swipeRefreshLayout.setEnabled(true);
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        fragment_recent_jobs_recycler_view.setClickable(true);
                                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                                        ((ParentActivity) activity).progressDialog.dismiss();
                                                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                                } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                                                        // On 301, swipe and the list are enabled again and
                                                        // the activity's customer care dialog opens, titled
                                                        // by section. premiumNews has no branch here, so it
                                                        // gets no dialog.
                                                        swipeRefreshLayout.setEnabled(true);
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        fragment_recent_jobs_recycler_view.setClickable(true);
                                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                                        ((ParentActivity) activity).progressDialog.dismiss();
                                                        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                                                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                                                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                                                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.mandi_report_analysis), language);
                                                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                                                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.government_sell_purchase), language);
                                                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                                                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.sowing_report_analysis), language);
                                                        }

                                                } //succss
                                                else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                                        // get news data and loop data
                                                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                                                        // A missing marketNewsTotalRecord or is_locked
                                                        // throws JSONException. That lands in the catch
                                                        // below, which shows the empty view.
                                                        totalRecords = response.getInt("marketNewsTotalRecord");
                                                        isLocked = response.getInt("is_locked");
                                                        // A locked reply shows the banner and skips parsing.
                                                        // loading stays true and currentPageCount does not
                                                        // move, so no further pages are requested.
                                                        if(isLocked==1) {
                                                                showImageBannerForPremiumPopup();
                                                        }
                                                        else {
                                                                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                                                // The adapter's own clear runs before the new rows
                                                                // are appended to requestsItemNewsArrayList; the
                                                                // whole list is then passed back through
                                                                // updateList1.
                                                                homeRecyclerViewNewsAdapter.clear();

                                                                if (jsonArray != null) {
                                                                        int len = jsonArray.length();
                                                                        for (int i = 0; i < len; i++) {
                                                                        // JSONObject to get every object
                                                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                                        // id, title, marketnews_img_url and created_at are
                                                                        // required. If any is missing, the JSONException
                                                                        // ends the loop, the items added before it stay in
                                                                        // the list, and the catch shows the empty view.
                                                                        String id = jsonObject.getString(Constant.id);
                                                                        String title = jsonObject.getString(Constant.title);
                                                                        String marketnews_img_url = jsonObject.getString(Constant.marketnews_img_url);
                                                                        String created_at = jsonObject.getString(Constant.created_at);
                                                                        newsLocked = 0;
                                                                        try {
                                                                                // news_locked is optional per item. When it is
                                                                                // absent the exception is swallowed and newsLocked
                                                                                // stays 0 for this item.
                                                                                newsLocked = jsonObject.getInt("news_locked");
                                                                        }catch (Exception e){
                                                                                e.printStackTrace();
                                                                        }
                                                                        // The four empty strings fill the remaining
                                                                        // constructor arguments; newsLocked is stored in
                                                                        // each item.
                                                                        MarketNewsItems d = new MarketNewsItems(id, title, marketnews_img_url, created_at,"","","","",newsLocked);
                                                                        // Rows are appended, so the list grows page by page.
                                                                        // Example: 10 rows from page 0 followed by 10 from
                                                                        // page 1 gives 20.
                                                                        requestsItemNewsArrayList.add(d);
                                                                }
                                                                }
                                                                // Lets bottom-of-list paging run again and moves to
                                                                // the next page. Example: after page 0,
                                                                // currentPageCount is 1 and the next scroll fetch
                                                                // asks for "1".
                                                                loading = false;
                                                                currentPageCount++;
                                                                homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                                                        }
                                                        // Runs for locked and unlocked replies alike. It
                                                        // restores swipe and the list, hides the empty view
                                                        // and makes the list visible again after a retry
                                                        // screen.
                                                        swipeRefreshLayout.setRefreshing(false);
                                                        swipeRefreshLayout.setEnabled(true);
                                                        fragment_recent_jobs_recycler_view.setClickable(true);
                                                        fragment_recent_jobs_recycler_view.setEnabled(true);
                                                        relative_layout_no_record_found.setVisibility(View.GONE);
                                                        fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                                                        ((ParentActivity) activity).progressDialog.dismiss();

                                                } // status 200 end

                                        } catch (JSONException e) {
                                                // A malformed reply enables everything again and
                                                // shows the empty view. Rows parsed before the
                                                // failure stay in requestsItemNewsArrayList, but
                                                // currentPageCount is not advanced.
                                                swipeRefreshLayout.setEnabled(true);
                                                swipeRefreshLayout.setRefreshing(false);
                                                fragment_recent_jobs_recycler_view.setClickable(true);
                                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                                e.printStackTrace();
                                                ((ParentActivity) activity).progressDialog.dismiss();
                                        }

                                }

                        }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                                // Any transport failure shows the retry view and, through
                                // showImageRetry, empties the held rows, even for later pages. A
                                // retry tap then starts again from page 0.
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                // The generic internet toast shows for every error, before the
                                // class-specific toast below.
                                Toast.makeText(activity,activity.getResources().getString(R.string.internet_connection),Toast.LENGTH_SHORT).show();
                                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                relative_layout_no_record_found.setVisibility(View.GONE);
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                showImageRetry();
                                ((ParentActivity) activity).progressDialog.dismiss();
                                // With no HTTP response, an error whose class is exactly
                                // NoConnectionError or TimeoutError adds a second toast with the
                                // timeout text. Subclasses do not match, because the classes are
                                // compared with equals.
                                if (error.networkResponse == null) {
                                        if (error.getClass().equals(NoConnectionError.class)) {
                                                Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                                        } else if (error.getClass().equals(TimeoutError.class)) {
                                                Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                                        }
                                }
                        }
                }) {

                        /**
                         * Passing some request headers
                         */
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                                // Only the JSON content type is set; user id and token go in the
                                // body built by prepareParamGetMarketNewsList.
                                HashMap<String, String> headers = new HashMap<String, String>();
                                headers.put("Content-Type", "application/json; charset=utf-8");
                                return headers;
                        }

                };
                int socketTimeout = Constant.SocketTimeout;
                // Constant.SocketTimeout is the initial timeout in milliseconds; Volley's default
                // retry count and backoff multiplier apply.
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                jsonObjReq.setRetryPolicy(policy);

                // The same tag is used for cancelling in getMarketNews and onDestroy, so both find
                // this request.
                AppController.getInstance().addToRequestQueue(jsonObjReq,"getAllAdvertisementCereals");
        }

        /**
         * Empties the held rows and shows the retry view. Only "en" and "hi" set a background, so
         * other language values keep the layout's default.
         */
        private void showImageRetry(){
                requestsItemNewsArrayList.clear();
                rlRetrySeeAll.setVisibility(View.VISIBLE);
                if (language.equalsIgnoreCase("en")){
                        rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_english);
                }
                if (language.equalsIgnoreCase("hi")){
                        rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_hindi);
                }
        }

    @Override
        public void onAttach(Activity activity) {
                super.onAttach(activity);
                // Kept for resources, preferences, the Volley callbacks and the ParentActivity
                // cast.
                this.activity = activity;
        }

        /**
         * The retry view starts hidden; both it and the upgrade banner send their taps to onClick.
         */
        private void findViewByIds(View view) {
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
                fragment_recent_jobs_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_recent_jobs_recycler_view);
                relative_layout_no_record_found = (RelativeLayout) view.findViewById(R.id.relative_layout_no_record_found);
                cvPopupUpgradeToRremiumSeeAll = (CardView) view.findViewById(R.id.cv_popup_upgrade_to_premium_see_all);
                ivPopupPremiumSeeAll = (ImageView) view.findViewById(R.id.iv_popup_premium_see_all);
                rlRetrySeeAll = (RelativeLayout)  view.findViewById(R.id.rl_retry_see_all);
                rlRetrySeeAll.setVisibility(View.GONE);
                rlRetrySeeAll.setOnClickListener(this);
                cvPopupUpgradeToRremiumSeeAll.setOnClickListener(this);
        }

        @Override
        public void onDetach() {
                Log.d(TAG, "onDetach: called");
                super.onDetach();
        }

        @Override
        public void onDestroy() {
                // Cancelling the tagged request before super.onDestroy means Volley delivers no
                // late reply to this fragment's views.
                AppController.getInstance().cancelPendingRequests("getAllAdvertisementCereals");
                super.onDestroy();
                // Clears the activity's static slot only if it still points here, so a newer
                // fragment that registered itself stays hooked up.
                if (HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketCerealsTab == this) {
                        HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketCerealsTab = null;
                }
        }

        @Override
        public void updateDataCereals() {
                if(isPremium.equalsIgnoreCase("1")) {

                        if (internetConnection.isNetworkAvailable(activity)) {
                                if (requestsItemNewsArrayList.size() == 0 ) {
                                        currentPageCount = 0;
                                        requestsItemNewsArrayList = new ArrayList<MarketNewsItems>();
                                        totalRecords = 0;
                                        swipeRefreshLayout.setRefreshing(false);
                                        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                        ((ParentActivity) activity).progressDialog.setCancelable(false);
                                        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                        ((ParentActivity) activity).progressDialog.show();
                                        Log.e("------1", "on updatedata cereals API call");
                                        getMarketNews(currentPageCount + "");
                                } else {
                                        Log.d(TAG, "updateCereals List size:" + requestsItemNewsArrayList.size());
                                }
                        } else {

                                swipeRefreshLayout.setRefreshing(false);
                                // Skips the toast when the retry view is already showing, so
                                // repeated calls while offline do not stack toasts.
                                if(rlRetrySeeAll.getVisibility()!= View.VISIBLE) {
                                        Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                relative_layout_no_record_found.setVisibility(View.GONE);
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                showImageRetry();
                                ((ParentActivity) activity).progressDialog.dismiss();
                        }
                }
                else {
                        // Non-premium users get the same banner as on the first load, and no
                        // request is made.
                        swipeRefreshLayout.setRefreshing(false);
                        showImageBannerForPremiumPopup();
                        ((ParentActivity) activity).progressDialog.dismiss();
                }

        }

        @Override
        public void onClick(View v) {
                switch (v.getId()){
                        case R.id.cv_popup_upgrade_to_premium_see_all:
                                // Tapping the banner opens the dialer with the call_tfs number
                                // filled in. ACTION_DIAL does not place the call itself.
                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
                                startActivity(callIntent);

                                break;
                        case R.id.rl_retry_see_all:
                                // Retry works like callApiForCerealsData but always clears the
                                // rows and resets to page 0, even when rows are held.
                                if(isPremium.equalsIgnoreCase("1")) {
                                        if (internetConnection.isNetworkAvailable(activity)) {
                                                swipeRefreshLayout.setRefreshing(false);
                                                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                                ((ParentActivity) activity).progressDialog.setCancelable(false);
                                                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                                ((ParentActivity) activity).progressDialog.show();
                                                requestsItemNewsArrayList.clear();
                                                currentPageCount = 0;
                                                // Page 0 is requested; the reply handler enables
                                                // swipe and the list again and hides the retry view.
                                                getMarketNews(currentPageCount + "");
                                        } else {
                                                swipeRefreshLayout.setRefreshing(false);
                                                Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                                relative_layout_no_record_found.setVisibility(View.GONE);
                                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                                showImageRetry();
                                                ((ParentActivity) activity).progressDialog.dismiss();
                                        }

                                }
                                else {
                                       // Non-premium retry shows the banner again; isPremium keeps
                                       // the value read in onCreateView.
                                       swipeRefreshLayout.setRefreshing(false);
                                       showImageBannerForPremiumPopup();
                                       ((ParentActivity) activity).progressDialog.dismiss();
                                }

                                break;

                }
        }

        @Override
        public void onRefresh() {
                if(isPremium.equalsIgnoreCase("1")) {
                        if (internetConnection.isNetworkAvailable(activity)) {
                                currentPageCount = 0;
                                requestsItemNewsArrayList = new ArrayList<MarketNewsItems>();
                                homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                                totalRecords = 0;
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(false);
                                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                ((ParentActivity) activity).progressDialog.setCancelable(false);
                                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                ((ParentActivity) activity).progressDialog.show();
                                // The dialog is shown before the request, and every reply branch
                                // except an unrecognised status dismisses it.
                                getMarketNews(currentPageCount + "");
                        } else {
                                swipeRefreshLayout.setRefreshing(false);
                                // Offline refresh shows the same retry screen as the other entry
                                // points.
                                Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                relative_layout_no_record_found.setVisibility(View.GONE);
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                showImageRetry();
                                ((ParentActivity) activity).progressDialog.dismiss();
                        }
                }
                else {
                        // Non-premium refresh keeps swipe enabled and shows the banner again
                        // without a request.
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        showImageBannerForPremiumPopup();
                        ((ParentActivity) activity).progressDialog.dismiss();
                }
        }
}
