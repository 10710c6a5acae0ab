/*
 * Shows a paged list of news items for the pulses commodity category, loaded by a POST request and
 * gated by the user's premium flag and the server's lock flag. Views, the item list and saved
 * login and language values are set up once in onCreateView, which also registers the fragment in
 * a static field of HomeNewsTypeStaticSeeAllActivity; onCreateView itself sends no request. Page 0
 * is requested from updateDataPulses, a swipe refresh or a retry tap, and further pages are
 * requested by scrolling to the last item. Every request goes through getMarketNews, whose
 * response appends items, empties the list, or swaps the list for a "no record", retry or upgrade
 * view. The static registration is cleared again in onDestroy.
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
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterPulses;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alexbykov.nopaginate.paginate.Paginate;

public class MarketNewsTypePulsesFragment extends Fragment implements HomeNewsTypeStaticSeeAllActivity.UpdateableFragmentMarketNewsTabPulses, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built in setRecyclerView; the scroll listener compares its last visible position with the
     * list size to decide when to fetch the next page.
     */
    LinearLayoutManager linearLayoutManager;
    private static final String TAG = MarketNewsTypePulsesFragment.class.getSimpleName();
    private Activity activity;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private RelativeLayout relative_layout_no_record_found;
    private CardView cvPopupUpgradeToRremiumSeeAll;
    private ImageView ivPopupPremiumSeeAll;

    /**
     * Shared with the adapter in setRecyclerView; onRefresh and updateDataPulses replace it with a
     * new list, and each later updateList1 call passes the current list to the adapter.
     */
    private ArrayList<MarketNewsItems> requestsItemNewsArrayList;


    private String language;
    private String user_id;
    private String userToken;
    private InternetConnection internetConnection = new InternetConnection();
    private HomeRecyclerViewNewsAdapterPulses homeRecyclerViewNewsAdapter;
    private RelativeLayout rlRetrySeeAll;
    /**
     * Total item count reported by the server as marketNewsTotalRecord; paging stops once the list
     * holds this many items.
     */
    private int totalRecords;
    private SharedPreferences sharedPreferencesRemember;
    private MarketNewsTypePulsesFragment marketNewsTypePulsesFragment;

    private Paginate paginate;

    /**
     * Set from the server's is_locked value; 1 stops vertical scrolling through
     * canScrollVertically and stops the scroll listener from fetching pages.
     */
    private int isLocked;
    /**
     * Number of the next page to request; it is reset to 0 before a fresh load and raised by one
     * after each accepted unlocked page.
     */
    public int currentPageCount = 0;
    /**
     * Sent as the commodity category of every request and passed to the details screen as the
     * generalNews extra.
     */
    private String commodity_category_all = Constant.pulses;
    /**
     * Blocks overlapping page requests from the scroll listener. It starts as true, so scroll
     * paging can only begin after a first page has been accepted, and it is set back to false only
     * by an unlocked 200 response.
     */
    private boolean loading = true;

    /**
     * Reused for each parsed item; it is reset to 0 before every item, so a value from one item
     * never carries into the next.
     */
    private int newsLocked;
    View rootView;
    /**
     * Read from saved preferences as a string; only "1", in any letter case, counts as premium,
     * and a missing value defaults to "0".
     */
    private String isPremium;

    private SwipeRefreshLayout swipeRefreshLayout;

    public MarketNewsTypePulsesFragment() {
        // Tells the framework that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold every view id looked up in findViewByIds, or those lookups return
        // null.
        rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);

        // The saved values are read through the activity stored by onAttach, so this must run
        // after the fragment is attached.
        getDataFromSharedPreferences();

        // Must come before setRecyclerView, because it creates the list that the adapter is built
        // with.
        findViewByIds(rootView);

        marketNewsTypePulsesFragment = this;
        // Lets the hosting activity call updateDataPulses on this instance; onDestroy removes the
        // entry only if it still points here.
        HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketPulsesNewsTab = marketNewsTypePulsesFragment;

        swipeRefreshLayout.setRefreshing(false);

        setRecyclerView();
        // A premium user who is offline sees the retry image at once, while a non-premium user
        // sees nothing yet, because the banner is only shown once a load is attempted.
        if (!internetConnection.isNetworkAvailable(activity) && isPremium.equalsIgnoreCase("1")) {
            showImageRetry();
        }

        // opens the details screen of the tapped item
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity,
                fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                try {
                    // For premium news the item's id alone is passed on, and it is checked first;
                    // a blank id shows a toast instead of opening the screen.
                    if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
                        try {
                            if (requestsItemNewsArrayList != null && requestsItemNewsArrayList.size() > 0) {
                                if (requestsItemNewsArrayList.get(position).getId().isEmpty() == false) {
                                    Intent intent = new Intent(activity, PremiumNewsDetailActivity.class);
                                    Log.d("homeTab", "" + requestsItemNewsArrayList.get(position).getId());
                                    intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                                    startActivity(intent);
                                } else {
                                    Utility.showToast(getContext(), activity.getResources().getString(R.string.something_went_wrong));
                                }
                            } else {
                                Log.e("onClick ----->>>", "empty arraylist");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e(TAG, ex.toString());
                        }
                    } else {
                        // add isclickable property so that if user has stopped the click then it shouyld not go in this loop.
                        try {
                            // The recycler stays unclickable while a request is in flight, because
                            // getMarketNews turns clicks off, and while the upgrade banner is
                            // shown, because setPopupPremium turns them off.
                            if (fragment_recent_jobs_recycler_view.isClickable()) {
                                Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);

                                intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());

                                intent.putExtra("generalNews", commodity_category_all);
                                intent.putExtra("isSeeAll", "1");
                                intent.putExtra(activity.getResources().getString(R.string.ccId), "0");

                                // The flag is copied only for these four values; any other value
                                // opens the details screen without a redirect_flag extra.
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
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(activity, "seeall error", Toast.LENGTH_SHORT).show();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, e.toString());
                }
            }

            // Long presses are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        fragment_recent_jobs_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A locked list never fetches pages, even if a scroll event still arrives.
                if (isLocked == 0) {
                    // Fires only when the very last loaded item is on screen, for example position
                    // 19 of a 20-item list.
                    if (linearLayoutManager.findLastVisibleItemPosition() ==
                                    requestsItemNewsArrayList.size() - 1) {

                        // With 37 records on the server and 20 loaded, another page is fetched; at
                        // 37 loaded it stops. Setting loading to true first stops further scroll
                        // events from sending the same page again.
                        if (!loading && requestsItemNewsArrayList.size() < totalRecords) {
                            loading = true;
                            if (internetConnection.isNetworkAvailable(activity)) {
                                swipeRefreshLayout.setRefreshing(false);
                                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                ((ParentActivity) activity).progressDialog.setCancelable(false);
                                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                ((ParentActivity) activity).progressDialog.show();

                                // Asks for the page held in currentPageCount, which the previous
                                // accepted response has already advanced.
                                getMarketNews("" + currentPageCount);
                            } else {
                                // Offline paging replaces the whole list with the retry image, and
                                // showImageRetry also empties the list.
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


        swipeRefreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    /**
     * Run when the retry image is tapped. A premium user gets a fresh load from page 0 once the
     * list is cleared, while other users get the upgrade banner. totalRecords and loading are left
     * as they are and are set again by the next accepted response.
     */
    private void callApiForPulsesData() {
        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                swipeRefreshLayout.setRefreshing(false);
                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                ((ParentActivity) activity).progressDialog.setCancelable(false);
                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                ((ParentActivity) activity).progressDialog.show();
                requestsItemNewsArrayList.clear();
                currentPageCount = 0;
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
            // A non-premium user never reaches the network here; only the banner is shown.
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }

    private void setRecyclerView() {
        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapterPulses(activity, requestsItemNewsArrayList);
        // canScrollVertically reads isLocked on every call, so a lock reported by a later response
        // takes effect without rebuilding the layout manager.
        linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return isLocked == 0;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        // The final argument is passed straight to the divider decoration.
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);
    }

    /**
     * Missing user id, token and language become empty strings. An empty language then matches
     * neither "en" nor "hi" in showImageRetry and counts as non-English in
     * showImageBannerForPremiumPopup.
     */
    private void getDataFromSharedPreferences() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");

        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");

        isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "0");
    }

    /**
     * Picks the upgrade image from the screen's redirect_flag and the language. Any language other
     * than "en" gets the Hindi image, mandiReport and marketNews share one image, and any other
     * flag, premiumNews included, gets the premium report image.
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

    /**
     * Sends one POST for the given page and handles its outcome on the main thread through
     * Volley's listeners. The caller usually shows the progress dialog first, and every handled
     * status branch below dismisses it again. pageNo must hold a whole number, because
     * Integer.valueOf throws NumberFormatException otherwise.
     */
    private void getMarketNews(String pageNo) {
        // The same tag is used to cancel in onDestroy, so a destroyed fragment receives no
        // callback from a request still in flight.
        String cancel_req_tag = "getAllAdvertisementPulses";
        // cancel any earlier request with the same tag
        AppController.getInstance().cancelPendingRequests(cancel_req_tag);

        // Item taps are ignored until a response or error arrives, because the click listener
        // checks isClickable.
        fragment_recent_jobs_recycler_view.setClickable(false);
        fragment_recent_jobs_recycler_view.setEnabled(false);
        // Keys come from string resources; the values are the saved user id and token, the
        // category, the page number and a fixed page size.
        Map<String, String> postParam = new HashMap<String, String>();

        postParam.put(activity.getResources().getString(com.elmelor.R.string.user_id), user_id);
        postParam.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        postParam.put(activity.getResources().getString(com.elmelor.R.string.commodity_category), commodity_category_all);
        postParam.put(activity.getResources().getString(com.elmelor.R.string.pageno), pageNo + "");

        postParam.put(activity.getResources().getString(com.elmelor.R.string.pagesize), Constant.page_size_market_news);

        // The screen's redirect_flag picks the newsType letter sent; a flag outside these five
        // sends no newsType at all.
        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
            postParam.put(activity.getResources().getString(com.elmelor.R.string.newsType), "N");

        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
            postParam.put(activity.getResources().getString(com.elmelor.R.string.newsType), "M");

        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
            postParam.put(activity.getResources().getString(com.elmelor.R.string.newsType), "G");

        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
            postParam.put(activity.getResources().getString(com.elmelor.R.string.newsType), "A");

        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
            postParam.put(activity.getResources().getString(com.elmelor.R.string.newsType), "P");

        }


        // the user token is left out of the log
        Map<String, String> loggedParam = new HashMap<String, String>(postParam);
        loggedParam.remove(getResources().getString(R.string.user_token_confirm_otp));
        System.out.println("postParam getMarketNewsList : " + loggedParam.toString());

        // Pages 0 to 4 go to the getMarketNewsListView endpoint and page 5 onward to
        // getMarketNewsList; for example "3" uses the first and "5" the second.
        int pageCount = Integer.valueOf(pageNo);

        String apiToBeCalled = "";
        if (pageCount < 5) {
            apiToBeCalled = activity.getResources().getString(com.elmelor.R.string.getMarketNewsListView);
        } else {
            apiToBeCalled = activity.getResources().getString(com.elmelor.R.string.getMarketNewsList);
        }

        String GET_MARKET_NEWS_URL = activity.getResources().getString(R.string.url_main) + apiToBeCalled;

        // new JSONObject(postParam) turns the map into the JSON body, so every value is sent as a
        // string, the page number included.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, GET_MARKET_NEWS_URL, new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "Pulses" + response);

                // Any parsed response hides the retry image, whatever its status.
                rlRetrySeeAll.setVisibility(View.GONE);
                try {

                    // The outcome is chosen by the string in the body's status field rather than
                    // the HTTP status.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipeRefreshLayout.setRefreshing(false);
                        //set clicable as true if user has stoped clicking earlier
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        fragment_recent_jobs_recycler_view.setClickable(true);

                        // This status empties both the list and the adapter and shows the "no
                        // record" view.
                        requestsItemNewsArrayList.clear();
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);

                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        swipeRefreshLayout.setRefreshing(false);

                        Utility.error401Dialog(activity);
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        //set clicable as true if user has stoped clicking earlier
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);

                        swipeRefreshLayout.setRefreshing(false);

                        // The server's own message text is shown as it arrives.
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        swipeRefreshLayout.setRefreshing(false);

                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        ((ParentActivity) activity).progressDialog.dismiss();


                        try {
                            if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);

                            } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.mandi_report_analysis), language);
                            } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.government_sell_purchase), language);
                            } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                                ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.sowing_report_analysis), language);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                            e.printStackTrace();
                        }

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        JSONArray data = response.getJSONArray(Constant.data);
                        // Both counts must be present and whole numbers, or the JSONException
                        // branch shows the "no record" view instead.
                        totalRecords = response.getInt("marketNewsTotalRecord");
                        isLocked = response.getInt("is_locked");

                        if (isLocked == 1) {
                            // A locked response shows the banner, which empties the list, and
                            // leaves loading and currentPageCount untouched, so no further page is
                            // requested.
                            showImageBannerForPremiumPopup();
                        } else {
                            cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                            // Items are appended, so page 1 follows page 0 in the same list; a
                            // fresh load relies on its caller having emptied the list first.
                            for (int i = 0; i < data.length(); i++) {

                                JSONObject newsJsonObject = data.getJSONObject(i);

                                // id, title, image URL and creation date are required; a missing
                                // one throws and ends parsing in the JSONException branch.
                                String id = newsJsonObject.getString(Constant.id);
                                String title = newsJsonObject.getString(Constant.title);
                                // The image slot of the item is filled from the
                                // marketnews_img_url key.
                                String imageUrl = newsJsonObject.getString(Constant.marketnews_img_url);
                                String postdate = newsJsonObject.getString(Constant.created_at);
                                newsLocked = 0;
                                try {
                                    // newsLocked is a field, not a local. An item without a usable
                                    // news_locked value gets 0.
                                    newsLocked = newsJsonObject.getInt("news_locked");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // The four empty strings fill slots of MarketNewsItems that this
                                // screen does not take from the response.
                                requestsItemNewsArrayList.add(new MarketNewsItems(id, title, imageUrl, postdate, "", "", "", "", newsLocked));
                            }

                            // allow the next page to be loaded on scroll
                            loading = false;
                            // For example, after page 0 is accepted the next scroll asks for page
                            // 1.
                            currentPageCount = currentPageCount + 1;
                            homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        }
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);

                        // The "no record" view is hidden even when the page holds no items.
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);

                        ((ParentActivity) activity).progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Parse errors restore clicks and show the "no record" view while keeping the
                    // retry image hidden.
                    swipeRefreshLayout.setRefreshing(false);

                    rlRetrySeeAll.setVisibility(View.GONE);
                    fragment_recent_jobs_recycler_view.setClickable(true);
                    fragment_recent_jobs_recycler_view.setEnabled(true);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                    ((ParentActivity) activity).progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors replace the list, the banner and the "no record" view
                // with the retry image.
                swipeRefreshLayout.setRefreshing(false);

                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);

                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();

                // A toast is shown only when no HTTP response came back; the class is compared
                // exactly, so subclasses of these two errors show no toast.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();

                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the content type is sent as a header; the token travels in the body.
                Map<String, String> header = new HashMap<String, String>();
                header.put("Content-Type", "application/json; charset=utf-8");
                return header;
            }
        };

        // Uses Constant.SocketTimeout as the timeout, allows one retry and keeps the same timeout
        // for that retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // Adding request to request queue

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, cancel_req_tag);


    }

    /**
     * Empties both the list and the adapter before showing the banner, so locked or non-premium
     * users see only the upgrade image. The same drawable serves as the placeholder, so the image
     * appears at once.
     */
    private void setPopupPremium(int imagePremium) {
        requestsItemNewsArrayList.clear();
        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
        cvPopupUpgradeToRremiumSeeAll.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(imagePremium).placeholder(imagePremium).into(ivPopupPremiumSeeAll);

        // set clicable as false so that items of recyclerview should not be clickable
        fragment_recent_jobs_recycler_view.setClickable(false);
        fragment_recent_jobs_recycler_view.setEnabled(false);
    }

    /**
     * Empties the list but does not tell the adapter. A language other than "en" or "hi" leaves
     * the background unchanged.
     */
    private void showImageRetry() {
        requestsItemNewsArrayList.clear();

        rlRetrySeeAll.setVisibility(View.VISIBLE);

        if (language.equalsIgnoreCase("en")) {
            rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_english);
        }
        //if hindi
        if (language.equalsIgnoreCase("hi")) {
            rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_hindi);

        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the rest of the class, which casts it to ParentActivity for the shared progress
        // dialog.
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        // Cancelling first keeps a late response from touching the views of a destroyed fragment.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementPulses");
        super.onDestroy();
        // Clearing only when the entry still points here avoids removing a newer instance that
        // registered itself later.
        if (HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketPulsesNewsTab == this) {
            HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketPulsesNewsTab = null;
        }
    }

    private void findViewByIds(View rootView) {
        // A new empty list on every view creation, so a recreated view never shows items from an
        // earlier one.
        requestsItemNewsArrayList = new ArrayList<>();

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        fragment_recent_jobs_recycler_view = (RecyclerView) rootView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_no_record_found = (RelativeLayout) rootView.findViewById(R.id.relative_layout_no_record_found);
        cvPopupUpgradeToRremiumSeeAll = (CardView) rootView.findViewById(R.id.cv_popup_upgrade_to_premium_see_all);
        ivPopupPremiumSeeAll = (ImageView) rootView.findViewById(R.id.iv_popup_premium_see_all);

        rlRetrySeeAll = (RelativeLayout) rootView.findViewById(R.id.rl_retry_see_all);
        rlRetrySeeAll.setVisibility(View.GONE);
        // The retry image and the upgrade card both go to onClick, which tells them apart by view
        // id.
        rlRetrySeeAll.setOnClickListener(this);


        cvPopupUpgradeToRremiumSeeAll.setOnClickListener(this);

    }

    /**
     * Called by the hosting activity. A premium user with an empty list gets page 0 loaded; a
     * non-empty list is kept as it is. The offline toast is shown only when the retry image is not
     * yet visible, which keeps repeated calls from stacking toasts.
     */
    @Override
    public void updateDataPulses() {

        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {

                if (requestsItemNewsArrayList.size() == 0) {

                    currentPageCount = 0;
                    // The new list reaches the adapter through the updateList1 call made when the
                    // response is accepted.
                    requestsItemNewsArrayList = new ArrayList<>();
                    totalRecords = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    ((ParentActivity) activity).progressDialog.setCancelable(false);
                    ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                    ((ParentActivity) activity).progressDialog.show();
                    getMarketNews("" + currentPageCount);
                } else {
                    Log.d(TAG, "updatePulses List size:" + requestsItemNewsArrayList.size());
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                if (rlRetrySeeAll.getVisibility() != View.VISIBLE) {
                    Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

                }
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);

                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();

            }
        } else {
            // The list is turned on here, but setPopupPremium, called next, turns clicks off again
            // while the banner is shown.
            swipeRefreshLayout.setRefreshing(false);
            fragment_recent_jobs_recycler_view.setEnabled(true);
            fragment_recent_jobs_recycler_view.setClickable(true);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry reloads from page 0 through callApiForPulsesData.
            case R.id.rl_retry_see_all:
                callApiForPulsesData();
                break;

            case R.id.cv_popup_upgrade_to_premium_see_all:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // The spinner is switched off again before the request, and the progress dialog is shown
        // instead.
        swipeRefreshLayout.setRefreshing(true);

        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {

                // A full reset: page 0, a new empty list given to the adapter at once, and no
                // known total until the response arrives.
                currentPageCount = 0;
                requestsItemNewsArrayList = new ArrayList<>();
                homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                totalRecords = 0;
                swipeRefreshLayout.setRefreshing(false);
                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                ((ParentActivity) activity).progressDialog.setCancelable(false);
                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                ((ParentActivity) activity).progressDialog.show();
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
            // Non-premium users get the upgrade banner rather than a reload.
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }
}
