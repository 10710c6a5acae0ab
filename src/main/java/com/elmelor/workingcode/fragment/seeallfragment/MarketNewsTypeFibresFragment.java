/*
 * Shows a paged, pull-to-refresh list of fibre-category news items fetched with Volley, gated by a
 * premium flag read from default shared preferences. onCreateView reads preferences, binds views,
 * builds the RecyclerView and publishes itself in a static field of
 * HomeNewsTypeStaticSeeAllActivity, so the activity can call updateDataFibers. The first load,
 * pull-to-refresh, the retry image and scrolling to the end all lead to getMarketNews.
 * getMarketNews posts a page number and a news type letter chosen from the activity's static
 * redirect_flag. Its response handler appends items to requestsItemNewsArrayList, advances
 * currentPageCount and clears the loading flag, or swaps the list for a premium banner, a retry
 * image or a no-record view. The activity field set in onAttach must exist before onCreateView
 * runs, because preferences, resources and the shared progress dialog are all reached through it.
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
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
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterFibers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the activity's fibre-tab update callback and as the single click listener for the
 * retry view and the premium card.
 */
public class MarketNewsTypeFibresFragment extends Fragment implements  HomeNewsTypeStaticSeeAllActivity.UpdateableFragmentMarketNewsTabFibers,View.OnClickListener {
    private static final String TAG = MarketNewsTypeFibresFragment.class.getSimpleName();
    /**
     * Self reference whose only shown use is being published into the activity's static field.
     */
    private MarketNewsTypeFibresFragment marketNewsTypeFibresFragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * requestsItemNewsArrayList holds every item loaded so far, across all pages and in order. Its
     * size is compared with totalRecords to decide whether another page exists, and with the last
     * visible position to detect the end of the list.
     */
    private ArrayList<MarketNewsItems> requestsItemNewsArrayList, missingList;
    private SharedPreferences sharedPreferencesRemember;
    private InternetConnection internetConnection = new InternetConnection();
    private String user_id,userToken;
    private Activity activity;
    /**
     * totalRecords and isLocked are overwritten from each 200 response. isLocked 0 lets the list
     * scroll and page; 1 shows the premium banner. news_locked is a per-item scratch value reset
     * before each item is parsed.
     */
    private int totalRecords,isLocked,news_locked;
    private RelativeLayout relative_layout_no_record_found;
    private HomeRecyclerViewNewsAdapterFibers homeRecyclerViewNewsAdapter;
    View rootView;
    private CardView cvPopupUpgradeToRremiumSeeAll;
    private String isPremium,language;
    private ImageView ivPopupPremiumSeeAll;
    private RelativeLayout rlRetrySeeAll;
    /**
     * Next page number to request. It starts at 0, is incremented once after each unlocked 200
     * response, and is reset to 0 on refresh, retry and an empty-list update. For example, after
     * pages 0 and 1 have loaded it is 2.
     */
    public int currentPageCount = 0;
    private String commodity_category_all = Constant.fibers;
    LinearLayoutManager linearLayoutManager;
    /**
     * Starts true, so scrolling cannot trigger paging before a first page has arrived. It is set
     * false only after a page is appended, and set true again just before a scroll-triggered
     * request.
     */
    private boolean loading=true;
    /**
     * Requests options-menu callbacks for this fragment; no menu methods are shown here.
     */
    public MarketNewsTypeFibresFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters. Preferences are read first because isPremium is tested just below.
        // findViewByIds must run before setRecyclerView and the listeners, since it creates the
        // list and binds swipeRefreshLayout.
        rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);
        getDataFromSharedPreferences();
        findViewByIds(rootView);
        swipeRefreshLayout.setRefreshing(false);
        // When offline at creation, only premium users see the retry image. onCreateView issues no
        // request itself; loading starts from updateDataFibers, refresh or retry.
        if (!internetConnection.isNetworkAvailable(activity)) {
            if (isPremium.equalsIgnoreCase("1")) {
                showImageRetry();
            }
        }

        marketNewsTypeFibresFragment = this;
        // Lets the activity reach this instance through its interface. onDestroy clears the field
        // only if it still points here.
        HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketFibreTab = marketNewsTypeFibresFragment;

        setRecyclerView();

        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // In premium-news mode a tap opens PremiumNewsDetailActivity with the item id.
                    // An item with an empty id shows a toast instead.
                    if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
                        if (requestsItemNewsArrayList != null && requestsItemNewsArrayList.size() > 0) {
                            if (!requestsItemNewsArrayList.get(position).getId().isEmpty()) {
                                Intent intent = new Intent(activity, PremiumNewsDetailActivity.class);
                                Log.d("homeTab", String.valueOf(requestsItemNewsArrayList.get(position).getId()));
                                intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                                startActivity(intent);
                            } else {
                                Utility.showToast(getContext(), activity.getResources().getString(R.string.something_went_wrong));
                            }
                        } else {
                            Log.e("onClick ----->>>", "empty arraylist");
                        }
                    } else {
                        // getMarketNews and setPopupPremium set clickable to false, so taps are
                        // ignored while a request is pending or the premium banner is shown.
                        if (fragment_recent_jobs_recycler_view.isClickable()) {
                            Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                            // Sends the id, the fibre category, a see-all marker "1" and a ccId of
                            // "0". redirect_flag is forwarded only when it is one of the four
                            // known values.
                            intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                            intent.putExtra("generalNews", commodity_category_all);
                            intent.putExtra("isSeeAll", "1");
                            intent.putExtra(activity.getResources().getString(R.string.ccId), "0");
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
                    // Any exception from building or starting the intent, such as a position past
                    // the list end, is logged and the tap is dropped.
                    e.printStackTrace();
                    Log.e(TAG, "" + e.toString());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // A page is requested only when all four conditions hold: isLocked is 0, the last visible
        // index is the last item, loading is false, and fewer items than totalRecords are held.
        // For example, with 10 items loaded, totalRecords 25 and index 9 visible, page
        // currentPageCount (1) is requested.
        fragment_recent_jobs_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLocked==0) {
                    if (linearLayoutManager.findLastVisibleItemPosition() == requestsItemNewsArrayList.size() - 1)
                        if (!loading) {
                            if (requestsItemNewsArrayList.size() < totalRecords) {
                                // Set before the request so further scroll-state events while
                                // waiting do not start duplicate pages.
                                loading = true;
                                if (internetConnection.isNetworkAvailable(activity)) {
                                    swipeRefreshLayout.setRefreshing(false);
                                    // Swipe is disabled so a refresh cannot reset the list while a
                                    // page request is pending. The response and error handlers
                                    // turn it back on.
                                    swipeRefreshLayout.setEnabled(false);
                                    ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                    ((ParentActivity) activity).progressDialog.setCancelable(true);
                                    ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(true);
                                    ((ParentActivity) activity).progressDialog.show();
                                    getMarketNews("" + currentPageCount);
                                } else {
                                    // Offline during paging hides the list and shows the retry
                                    // image, which also clears the held items. loading stays true,
                                    // so scroll paging stays blocked until a later successful
                                    // response sets it false.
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
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from page 0 only for premium users; others get the premium
                // banner.
                if (isPremium.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(activity)) {
                        currentPageCount = 0;
                        // A new list instance replaces the old one. The adapter receives it
                        // through updateList1 straight away.
                        requestsItemNewsArrayList = new ArrayList<>();
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        // Reset along with the list, so the paging test cannot pass until the next
                        // response sets a real total.
                        totalRecords = 0;
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(false);

                        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                        ((ParentActivity) activity).progressDialog.setCancelable(true);
                        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(true);
                        ((ParentActivity) activity).progressDialog.show();
                        // currentPageCount is 0 here, so this always requests the first page.
                        getMarketNews("" + currentPageCount);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                        showImageRetry();
                        ((ParentActivity) activity).progressDialog.dismiss();
                    }
                } else {
                    // Non-premium users keep swipe enabled, but every refresh only redraws the
                    // banner.
                    swipeRefreshLayout.setEnabled(true);
                    ((ParentActivity) activity).progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    showImageBannerForPremiumPopup();
                }
            }
        });
        return rootView;
    }
    /**
     * Retry-image path. It is like refresh, but the progress dialog cannot be cancelled, and the
     * existing list is cleared in place rather than replaced. The adapter keeps the same instance.
     */
    private void callApiForFibersData() {
        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                swipeRefreshLayout.setRefreshing(false);
                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                ((ParentActivity) activity).progressDialog.setCancelable(false);
                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                ((ParentActivity) activity).progressDialog.show();
                // The list is cleared before page 0 is requested, so the new items are not
                // appended after stale ones.
                requestsItemNewsArrayList.clear();
                currentPageCount=0;
                getMarketNews("" + currentPageCount);

            } else {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();
            }
        }else{
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }

    /**
     * The adapter gets the list instance created in findViewByIds. The layout manager's
     * canScrollVertically reads isLocked on each call, so once a response sets is_locked to 1 the
     * list stops scrolling without being rebuilt.
     */
    private void setRecyclerView() {
        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapterFibers(activity, requestsItemNewsArrayList);
        linearLayoutManager=new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return isLocked==0;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);
    }

    private void getDataFromSharedPreferences() {
        // Default values: user_id and token are empty, isPremium is "0" so a user with no saved
        // flag is treated as non-premium, and language is "", which matches neither "en" nor "hi".
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "0");
        language=sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage,"");
    }

    /**
     * Posts one page request. The body carries the user id, token, fibre category, page number,
     * page size and a news type. The body keys come from string resources.
     */
    public void getMarketNews(String pageNo) {
        rlRetrySeeAll.setVisibility(View.GONE);
        // Drops any still-pending request with this tag, so only the newest page's response is
        // handled.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementFibres");
        // The list is disabled and made unclickable until a response or error handler restores it.
        fragment_recent_jobs_recycler_view.setEnabled(false);
        fragment_recent_jobs_recycler_view.setClickable(false);
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(activity.getResources().getString(R.string.user_id), user_id);
        postParam.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        postParam.put(activity.getResources().getString(R.string.commodity_category), commodity_category_all);
        postParam.put(activity.getResources().getString(R.string.pageno), pageNo + "");
        postParam.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);
        // Maps redirect_flag to a news type letter. If the flag matches none of the five values,
        // the body has no news type entry.
        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
            postParam.put(activity.getResources().getString(R.string.newsType), "N");
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
            postParam.put(activity.getResources().getString(R.string.newsType), "M");
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
            postParam.put(activity.getResources().getString(R.string.newsType), "G");
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
            postParam.put(activity.getResources().getString(R.string.newsType), "A");
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
            postParam.put(activity.getResources().getString(R.string.newsType), "P");
        }
        // the user token is left out of the logged parameters
        Map<String, String> loggedParam = new HashMap<String, String>(postParam);
        loggedParam.remove(getResources().getString(R.string.user_token_confirm_otp));
        // The logged map is a copy, so removing the token does not change the body that is sent.
        System.out.println("postParam getMarketNewsList : " + loggedParam.toString());
        String tag_json_obj = "getAllAdvertisementFibres";



        String endpoint = "";
        // pageNo must be numeric; every caller passes "" plus an int. Pages 0 to 4 use
        // getMarketNewsListView and pages from 5 up use getMarketNewsList. For example, "4" uses
        // the view endpoint and "5" the list endpoint.
        if(Integer.valueOf(pageNo)<5) {
            endpoint = activity.getResources().getString(R.string.getMarketNewsListView);
        }else{
            endpoint = activity.getResources().getString(R.string.getMarketNewsList);
        }

        // The URL is url_main followed by the chosen endpoint. The body is the JSON form of
        // postParam.
        JsonObjectRequest jsonObjectReq = new JsonObjectRequest(Request.Method.POST,
                activity.getResources().getString(R.string.url_main)+endpoint,
                new JSONObject(postParam),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "Fibers" + response);
                        try {
                            // The branches are chosen by the status string. 400 shows the
                            // no-record view, 401 opens the error dialog, 422 shows the server
                            // message, 301 opens the customer-care dialog for the current section,
                            // and 200 parses data. Any other status leaves the progress dialog and
                            // view states as they were.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                ((ParentActivity) activity).progressDialog.dismiss();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                ((ParentActivity) activity).progressDialog.dismiss();
                                Utility.error401Dialog(activity);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                ((ParentActivity) activity).progressDialog.dismiss();
                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                fragment_recent_jobs_recycler_view.setClickable(true);
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                                swipeRefreshLayout.setEnabled(true);
                                ((ParentActivity) activity).progressDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                fragment_recent_jobs_recycler_view.setClickable(true);
                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                // Only the four non-premium sections get the 301 dialog;
                                // premiumNews matches none of these branches.
                                if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.mandi_report_analysis), language);
                                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.government_sell_purchase), language);
                                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.sowing_report_analysis), language);
                                }
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                JSONArray jsonArray = response.getJSONArray(Constant.data);
                                // Both values are read before the items. A missing key throws into
                                // the catch below, so nothing from the page is added.
                                totalRecords = response.getInt("marketNewsTotalRecord");
                                isLocked=response.getInt("is_locked");
                                // A locked response shows the banner, which empties the list. Its
                                // items are skipped, and currentPageCount and loading stay
                                // unchanged.
                                if(isLocked==1) {
                                    showImageBannerForPremiumPopup();
                                }else{
                                    // Each item is appended to the existing list, so pages
                                    // accumulate. A missing id, title, image or date key throws
                                    // out of the loop, and the items added before it stay in the
                                    // list.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object1 = jsonArray.getJSONObject(i);
                                        String id = object1.getString(Constant.id);
                                        String title = object1.getString(Constant.title);
                                        String paperImageUrl = object1.getString(Constant.marketnews_img_url);
                                        String createdAt = object1.getString(Constant.created_at);
                                        news_locked = 0;
                                        try {
                                            // If "news_locked" is missing or not an int, the field
                                            // stays 0 for this item.
                                            news_locked = object1.getInt("news_locked");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The four empty strings fill constructor slots this
                                        // screen does not receive from the response.
                                        requestsItemNewsArrayList.add(new MarketNewsItems(id, title, paperImageUrl, createdAt, "","","","",news_locked));
                                    }
                                    // These run only after the whole page parsed. For example,
                                    // after page 0 currentPageCount becomes 1, so the next
                                    // end-of-list scroll requests "1".
                                    loading = false;
                                    currentPageCount++;
                                    homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                                }
                                // This block runs for both locked and unlocked 200 responses. In
                                // the locked case it makes the list visible again behind the
                                // banner, empty and still unclickable.
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                fragment_recent_jobs_recycler_view.setClickable(true);
                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                relative_layout_no_record_found.setVisibility(View.GONE);
                                fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                                ((ParentActivity) activity).progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // Also reached when the status key itself is missing. It restores
                            // controls and shows the no-record view.
                            swipeRefreshLayout.setEnabled(true);
                            ((ParentActivity) activity).progressDialog.dismiss();
                            swipeRefreshLayout.setRefreshing(false);
                            fragment_recent_jobs_recycler_view.setClickable(true);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure restores the controls, hides the list and banner, and shows
                // the retry image.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                fragment_recent_jobs_recycler_view.setClickable(true);
                fragment_recent_jobs_recycler_view.setEnabled(true);
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();
                // With no network response, a second toast is shown for a no-connection or timeout
                // failure. getClass().equals matches only those exact classes, not their
                // subclasses.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Content-Type sent as a header with the request.
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout together with Volley's default retry
        // count and backoff multiplier.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the same tag that getMarketNews and onDestroy cancel.
        AppController.getInstance().addToRequestQueue(jsonObjectReq, tag_json_obj);
    }

    /**
     * Picks the banner image from redirect_flag and language. "en" selects the English image and
     * any other language value the Hindi one. mandiReport reuses the market-news images, and
     * premiumNews or an unknown flag falls to the premium-report images.
     */
    private void showImageBannerForPremiumPopup() {
        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
            if (language.equalsIgnoreCase("en")) {
                setPopupPremium(R.drawable.ic_see_all_market_news_eng);
            } else {
                setPopupPremium(R.drawable.ic_see_all_market_news_hindi);
            }
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
            if (language.equalsIgnoreCase("en")) {
                setPopupPremium(R.drawable.ic_see_all_gov_report_eng);
            } else {
                setPopupPremium(R.drawable.ic_see_all_gov_report_hindi);
            }
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
            if (language.equalsIgnoreCase("en")) {
                setPopupPremium(R.drawable.ic_see_all_sowing_report_eng);
            } else {
                setPopupPremium(R.drawable.ic_see_all_sowing_report_hindi);
            }
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
            if (language.equalsIgnoreCase("en")) {
                setPopupPremium(R.drawable.ic_see_all_market_news_eng);
            } else {
                setPopupPremium(R.drawable.ic_see_all_market_news_hindi);
            }
        } else {
            if (language.equalsIgnoreCase("en")) {
                setPopupPremium(R.drawable.ic_see_all_premium_report_eng);
            } else {
                setPopupPremium(R.drawable.ic_see_all_premium_report_hindi);
            }
        }


    }
    private void showImageRetry() {
        // Clears the held items without telling the adapter. The adapter's view of the data
        // changes only on the next updateList1 call.
        requestsItemNewsArrayList.clear();
        rlRetrySeeAll.setVisibility(View.VISIBLE);
        // The background is set only for "en" or "hi". Any other language leaves the layout's
        // existing background.
        if (language.equalsIgnoreCase("en")) {
            rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_english);
        }if (language.equalsIgnoreCase("hi")) {
            rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_hindi);
        }
    }

    /**
     * Empties the list and passes it to the adapter, so no rows remain behind the card. The same
     * drawable is loaded as both placeholder and image. The list is then disabled, so the
     * item-click handler ignores taps.
     */
    private void setPopupPremium(int drawable) {
        requestsItemNewsArrayList.clear();
        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
        cvPopupUpgradeToRremiumSeeAll.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(drawable).placeholder(drawable).into(ivPopupPremiumSeeAll);
        fragment_recent_jobs_recycler_view.setClickable(false);
        fragment_recent_jobs_recycler_view.setEnabled(false);
    }

    /**
     * Keeps the host activity for resources, preferences and the shared progress dialog. Every
     * dialog use casts it to ParentActivity, so the host must be one.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled first, so their callbacks do not touch views of a
        // destroyed fragment.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementFibres");
        super.onDestroy();
        // Cleared only when it still points at this instance, so a newer fragment's registration
        // is not wiped.
        if (HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketFibreTab == this) {
            HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketFibreTab = null;
        }
    }

    private void findViewByIds(View rootView) {
        // A fresh list is created on each view creation. setRecyclerView relies on it already
        // existing.
        requestsItemNewsArrayList = new ArrayList<MarketNewsItems>();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        fragment_recent_jobs_recycler_view = (RecyclerView) rootView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_no_record_found = (RelativeLayout) rootView.findViewById(R.id.relative_layout_no_record_found);
        cvPopupUpgradeToRremiumSeeAll = (CardView) rootView.findViewById(R.id.cv_popup_upgrade_to_premium_see_all);
        ivPopupPremiumSeeAll = (ImageView) rootView.findViewById(R.id.iv_popup_premium_see_all);
        rlRetrySeeAll = (RelativeLayout) rootView.findViewById(R.id.rl_retry_see_all);

        // The retry view starts hidden. Both the retry view and the premium card send their clicks
        // to onClick.
        rlRetrySeeAll.setVisibility(View.GONE);
        rlRetrySeeAll.setOnClickListener(this);
        cvPopupUpgradeToRremiumSeeAll.setOnClickListener(this);
    }

    /**
     * Called by the activity through its interface. For premium users online, page 0 is fetched
     * only when nothing is loaded yet, so returning to a tab that holds data triggers no reload.
     */
    @Override
    public void updateDataFibers() {
        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                if(requestsItemNewsArrayList.size() == 0){
                    currentPageCount = 0;
                    // A new instance replaces the empty list. The adapter is handed it only when a
                    // 200 response calls updateList1.
                    requestsItemNewsArrayList = new ArrayList<MarketNewsItems>();
                    totalRecords = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    ((ParentActivity) activity).progressDialog.setCancelable(true);
                    ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(true);
                    ((ParentActivity) activity).progressDialog.show();
                    getMarketNews("" + currentPageCount);
                } else {
                    Log.d(TAG,"updateFibers List size:" + requestsItemNewsArrayList.size());
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // The toast is skipped when the retry image is already showing, so repeated
                // updates while offline do not repeat it.
                if (rlRetrySeeAll.getVisibility() != View.VISIBLE) {
                    Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();
            }
        }else{
            ((ParentActivity) activity).progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_popup_upgrade_to_premium_see_all:
                // ACTION_DIAL only opens the dialer with the number from the call_tfs string
                // filled in; it does not place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
                startActivity(intent);
                break;
            case R.id.rl_retry_see_all:
                // Retry reloads from page 0 through the same premium and connectivity checks as
                // refresh.
                callApiForFibersData();
                break;
        }
    }
}
