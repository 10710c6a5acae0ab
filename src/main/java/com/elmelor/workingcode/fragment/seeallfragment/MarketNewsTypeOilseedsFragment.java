/*
 * Shows a paged list of oilseed news items inside a see-all screen, fetched by POST from the
 * server and gated by the user's premium flag. Login id, token, language and premium flag come
 * from default shared preferences, and HomeNewsTypeStaticSeeAllActivity.redirect_flag picks both
 * the news type sent with each request and the detail screen opened on a tap. getMarketNews is the
 * only code here that sends a request; pull-to-refresh, the retry view, scrolling to the last row
 * and the activity's updateDataOilSeeds callback each reset or advance currentPageCount and then
 * call it. Its reply either appends rows to the list shared with the adapter or swaps the list for
 * a premium banner, a retry image or a no-records view. The loading flag keeps scroll paging from
 * firing while a page is pending.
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
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterOilSeeds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alexbykov.nopaginate.paginate.Paginate;

/**
 * Implements the activity's update interface so the see-all activity can ask it to load through
 * updateDataOilSeeds. It also implements View.OnClickListener for the retry view and the premium
 * banner card, both wired in findViewByIds.
 */
public class MarketNewsTypeOilseedsFragment extends Fragment implements HomeNewsTypeStaticSeeAllActivity.UpdateableFragmentMarketNewsTabOilSeeds, View.OnClickListener {
    private static final String TAG = MarketNewsTypeOilseedsFragment.class.getSimpleName();

    /**
     * Backing list handed to the adapter. Pages are appended to it in place, while pull-to-refresh
     * and updateDataOilSeeds replace it with a new object, so the adapter must be given the new
     * reference through updateList1.
     */
    private ArrayList<MarketNewsItems> requestsItemNewsArrayList = new ArrayList<>();
    View rootView;
    private RecyclerView fragment_recent_jobs_recycler_view;

    private RelativeLayout relative_layout_no_record_found;

    private HomeRecyclerViewNewsAdapterOilSeeds homeRecyclerViewNewsAdapter;

    LinearLayoutManager linearLayoutManager;

    private SharedPreferences sharedPreferencesRemember;
    private String user_id, language;
    /**
     * Host activity captured in onAttach. Every loading path casts it to ParentActivity for its
     * progressDialog, so hosting this fragment in any other activity type throws
     * ClassCastException on the first load.
     */
    private Activity activity;

    private InternetConnection internetConnection = new InternetConnection();

    /**
     * Premium flag read as a string from preferences. Only "1", compared ignoring case, allows
     * loading; any other value, including the "0" default, shows the premium banner instead.
     */
    private String isPremium;

    private Paginate paginate;
    /**
     * Zero-based index of the next page to request. It is reset to 0 before a fresh load and
     * incremented only after a 200 reply with is_locked 0, so a page that fails is requested again
     * with the same index.
     */
    public int currentPageCount = 0;

    private int pageCount = 0, currentTab = 0;

    /**
     * Category value sent as commodity_category with every request and passed as the generalNews
     * extra to the details screen.
     */
    private String commodity_category_all = Constant.oilSeeds;
    private String userToken;
    /**
     * True while a scroll-triggered page is pending. It starts true, so scroll paging stays off
     * until the first 400 reply, unlocked 200 reply or request error clears it.
     */
    private boolean loading = true;

    private MarketNewsTypeOilseedsFragment marketNewsTypeOilseedsFragment;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout rlRetrySeeAll;

    private CardView upgrade_to_premium_cardview, cvPopupUpgradeToRremiumSeeAll;
    private ImageView ivPopupPremiumSeeAll;
    /**
     * Scratch value for the item being parsed; it is reset to 0 for each item before news_locked
     * is read.
     */
    private int newsLocked;
    /**
     * Page-level lock taken from is_locked in the last 200 reply. A value of 1 stops vertical
     * scrolling through the layout manager and also switches off scroll paging.
     */
    private int isLocked;

    /**
     * Server total from marketNewsTotalRecord in the last 200 reply; scroll paging asks for more
     * only while the list holds fewer items. Example: 20 rows loaded and a total of 20 means no
     * further request.
     */
    private int totalRecords;

    /**
     * Android needs a public no-argument constructor to recreate the fragment; this one only opts
     * in to options-menu callbacks.
     */
    public MarketNewsTypeOilseedsFragment() {
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);

        // Preferences must be read before anything below checks isPremium or language. This relies
        // on activity, which onAttach sets before onCreateView runs.
        getDataFromSharedPreferences();

        // Views are looked up here because the swipe layout, retry view and recycler are all used
        // in the following lines.
        findViewByIds(rootView);


        // Only a premium user without network sees the retry image at this point. In every other
        // case nothing is fetched here; in this class data loads only through updateDataOilSeeds,
        // pull-to-refresh, the retry view and scroll paging.
        if (!internetConnection.isNetworkAvailable(activity) && isPremium.equalsIgnoreCase("1")) {
            showImageRetry();
        }

        swipeRefreshLayout.setRefreshing(false);

        marketNewsTypeOilseedsFragment = this;

        // Registers this instance in the activity's static field so the activity can call
        // updateDataOilSeeds on it. onDestroy clears the field again only if it still points to
        // this instance.
        HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketOilSeedsTab = marketNewsTypeOilseedsFragment;



        // setRecyclerview must run before the listeners below, which use linearLayoutManager and
        // the adapter it creates.
        setRecyclerview();


        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity,
                fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    // In premium-news mode a tap opens PremiumNewsDetailActivity with only the
                    // item id. An empty id shows a toast instead of opening anything.
                    if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
                        if (requestsItemNewsArrayList != null && requestsItemNewsArrayList.size() > 0) {

                            if (!requestsItemNewsArrayList.get(position).getId().isEmpty()) {
                                Intent intent = new Intent(activity,
                                        PremiumNewsDetailActivity.class);
                                Log.d("homeTab", "" + requestsItemNewsArrayList.get(position).getId());
                                intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                                startActivity(intent);
                            } else {
                                Utility.showToast(getContext(), activity.getResources().getString(R.string.something_went_wrong));
                            }

                        } else {
                            Log.e("onClick ----->>>", "empty arraylist");
                        }
                    } else {
                        // The recycler is set unclickable while a request is pending and while the
                        // premium banner is up, so taps in those states do nothing. A
                        // redirect_flag outside the four named values still opens the details
                        // screen, just without a redirect_flag extra.
                        if (fragment_recent_jobs_recycler_view.isClickable()) {
                            Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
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
                    e.printStackTrace();
                    Log.e("------", e.toString());
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        fragment_recent_jobs_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll paging is skipped entirely while the server reports the page as locked.
                if (isLocked == 0) {

                    // load the next page once the last item is visible
                    if (MarketNewsTypeOilseedsFragment.this.linearLayoutManager.findLastVisibleItemPosition()
                            == MarketNewsTypeOilseedsFragment.this.requestsItemNewsArrayList.size() - 1) {
                        if (!loading) {
                            // Example: with 10 rows and totalRecords 25, reaching row index 9
                            // requests page currentPageCount; once the list holds 25 rows no
                            // further page is asked for.
                            if (requestsItemNewsArrayList.size() < totalRecords) {
                                // loading is set before the request goes out, so repeated
                                // scroll-state events do not queue duplicate pages. It returns
                                // to false after a 200 response with is_locked 0 has been
                                // parsed, after a 400 status, or after a request error.
                                loading = true;

                                // Offline, the list, banner and no-records views are hidden and
                                // the retry image takes their place.
                                if (internetConnection.isNetworkAvailable(activity)) {
                                    // Swipe-to-refresh is disabled while the page loads so a
                                    // refresh cannot start a second request. Every response
                                    // handler except the 401 branch enables it again, as does the
                                    // error handler.
                                    swipeRefreshLayout.setEnabled(false);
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
                            }
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from page 0 only for premium users. Others get the banner and
                // the swipe gesture stays enabled.
                if (isPremium.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(activity)) {
                        currentPageCount = 0;
                        // Refresh swaps in a new list object rather than clearing the old one, and
                        // hands it to the adapter through updateList1 straight away.
                        requestsItemNewsArrayList = new ArrayList<>();
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        // totalRecords is zeroed so scroll paging cannot fire on the empty list
                        // until the new first page reports a total.
                        totalRecords = 0;
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(false);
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
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                    showImageBannerForPremiumPopup();
                    ((ParentActivity) activity).progressDialog.dismiss();
                }

            }
        });

        return rootView;
    }

    /**
     * Retry path used by the retry view. It makes the same premium and network checks as a
     * refresh, but it clears the existing list object in place instead of replacing it, and leaves
     * totalRecords as it was.
     */
    private void callApiForOilSeedsData() {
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
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }


    private void setRecyclerview() {
        // The adapter receives the fragment's current list object. After the list is swapped
        // elsewhere, updateList1 is what keeps the two in step.
        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapterOilSeeds(activity, requestsItemNewsArrayList);
        // Vertical scrolling is tied to isLocked, so a locked page cannot be scrolled at all, not
        // just blocked from paging.
        linearLayoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public boolean canScrollVertically() {
                return isLocked == 0;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);
    }

    private void getDataFromSharedPreferences() {
        // Missing keys fall back to empty strings, and isPremium falls back to "0", so a user with
        // no stored flag is treated as non-premium.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "0");
    }

    /**
     * Sends one POST for the given page, and Volley runs the reply callbacks on the main thread.
     * pageNo must be a decimal integer string, because Integer.valueOf parses it to choose the
     * endpoint.
     */
    public void getMarketNews(String pageNo) {
        // Tag used to cancel the request
        String tag_string_req = "getAllAdvertisementOilseeds";
        // The same tag is used here, for addToRequestQueue below and in onDestroy, so a cancel
        // under this tag covers this request.
        AppController.getInstance().cancelPendingRequests(tag_string_req);

        this.rlRetrySeeAll.setVisibility(View.GONE);

        // The list stops taking taps until a handler re-enables it, which keeps clicks off rows
        // that may be replaced by this reply.
        fragment_recent_jobs_recycler_view.setEnabled(false);
        fragment_recent_jobs_recycler_view.setClickable(false);

        Map<String, String> params = new HashMap<String, String>();
        params.put(activity.getResources().getString(R.string.user_id), user_id);
        params.put(activity.getResources().getString(R.string.commodity_category), commodity_category_all);
        params.put(activity.getResources().getString(R.string.pageno), "" + pageNo);
        params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);
        params.put(this.getResources().getString(R.string.user_token_confirm_otp), userToken);
        // redirect_flag maps to a single-letter newsType value; any other flag sends no newsType
        // at all.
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

        System.out.println("postParam getMarketNewsList : " + params.keySet());
        String url = "";
        // Pages 0 to 4 go to the getMarketNewsListView endpoint and page 5 onward to
        // getMarketNewsList. Example: pageNo "4" uses the first and "5" the second.
        if (Integer.valueOf(pageNo) < 5) {
            url = activity.getResources().getString(R.string.getMarketNewsListView);
        } else {
            url = activity.getResources().getString(R.string.getMarketNewsList);
        }


        // The params map becomes the JSON body. Its keys are string resources, so renaming those
        // resources changes what is sent to the server.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                activity.getResources().getString(R.string.url_main) + url, new JSONObject(params),
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "oilSeeds" + response);

                        try {
                            // Status is tested in separate if blocks, not an else chain. A reply
                            // without a status key throws JSONException into the catch below.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                swipeRefreshLayout.setEnabled(true);
                                // A 400 status is treated as no data: the list is emptied, the
                                // adapter updated, the no-records view shown and scroll paging
                                // unblocked.
                                requestsItemNewsArrayList.clear();
                                homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                                loading = false;
                                fragment_recent_jobs_recycler_view.setClickable(true);
                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                                ((ParentActivity) activity).progressDialog.dismiss();
                            }

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                swipeRefreshLayout.setRefreshing(false);
                                // Hands off to Utility.error401Dialog and only stops the spinner
                                // and progress dialog; the list is left as it is.
                                Utility.error401Dialog(activity);
                                ((ParentActivity) activity).progressDialog.dismiss();
                            }

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                swipeRefreshLayout.setEnabled(true);
                                fragment_recent_jobs_recycler_view.setClickable(true);
                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                                swipeRefreshLayout.setRefreshing(false);
                                ((ParentActivity) activity).progressDialog.dismiss();
                                // For 422 the server's own message text is shown as a toast
                                // alongside the no-records view.
                                Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                                swipeRefreshLayout.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                fragment_recent_jobs_recycler_view.setClickable(true);
                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                // The dialog text is chosen from redirect_flag. For premiumNews,
                                // or any other flag, no dialog is shown here.
                                if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.mandi_report_analysis), language);
                                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.government_sell_purchase), language);
                                } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                                    ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.sowing_report_analysis), language);
                                }

                                ((ParentActivity) activity).progressDialog.dismiss();
                            }

                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                                // data is read first, so a 200 reply without a data array throws
                                // before totalRecords or isLocked change.
                                JSONArray jsonArray = response.getJSONArray(Constant.data);

                                totalRecords = response.getInt("marketNewsTotalRecord");

                                //value 1 then apply upgrade plan to premium
                                isLocked = response.getInt("is_locked");

                                // A locked page replaces the whole list with the banner, so rows
                                // from earlier pages disappear as well.
                                if (isLocked == 1) {
                                    showImageBannerForPremiumPopup();
                                } else {
                                    cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                                    for (int counter = 0; counter < jsonArray.length(); counter++) {
                                        JSONObject json_data = jsonArray.getJSONObject(counter);
                                        String id = json_data.getString(Constant.id);
                                        String title = json_data.getString(Constant.title);
                                        String marketnews_img_url = json_data.getString(Constant.marketnews_img_url);
                                        String created_at = json_data.getString(Constant.created_at);

                                        // news_locked is optional per item. When it is missing or
                                        // not an int, the field stays 0 for this item.
                                        newsLocked = 0;
                                        try {
                                            newsLocked = json_data.getInt("news_locked");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Four constructor slots are passed empty strings; only
                                        // id, title, image url, created_at and the lock value come
                                        // from the item.
                                        requestsItemNewsArrayList.add(new MarketNewsItems(id, title, marketnews_img_url, created_at, "", "", "", "", newsLocked));
                                    }

                                    // Paging state advances only after the whole page has parsed.
                                    // A JSONException in any item leaves loading and
                                    // currentPageCount unchanged, while items added before it stay
                                    // in the list.
                                    loading = false;
                                    currentPageCount++;
                                    // updateList1 receives the same list object that was just
                                    // appended to.
                                    homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                                }
                                // These view resets run for both locked and unlocked 200 replies,
                                // so the recycler is made visible in either case.
                                swipeRefreshLayout.setRefreshing(false);
                                swipeRefreshLayout.setEnabled(true);
                                fragment_recent_jobs_recycler_view.setClickable(true);
                                fragment_recent_jobs_recycler_view.setEnabled(true);
                                relative_layout_no_record_found.setVisibility(View.GONE);
                                fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);

                                ((ParentActivity) activity).progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            // A malformed reply re-enables swipe and clicks but does not change
                            // loading or currentPageCount.
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                            fragment_recent_jobs_recycler_view.setClickable(true);
                            fragment_recent_jobs_recycler_view.setEnabled(true);
                            // if error occurs in getting data then show no records found
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                            ((ParentActivity) activity).progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // loading is cleared first, so scroll paging can try again after any transport or
                // HTTP error.
                loading = false;
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                fragment_recent_jobs_recycler_view.setClickable(true);
                fragment_recent_jobs_recycler_view.setEnabled(true);
                // if error occurs in getting data then show no records found
                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                ((ParentActivity) activity).progressDialog.dismiss();
                // Only errors without an HTTP response get a toast. getClass().equals matches
                // these two exact classes and not their subclasses, and both show the timeout
                // text; HTTP error codes just leave the no-records view.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }) {
            // set headers
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The request carries only this JSON Content-Type header from here.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        int socketTimeout = Constant.SocketTimeout;
        // Allows one retry with backoff multiplier 1.0. Volley adds the current timeout times the
        // multiplier before retrying, so a first try of T milliseconds is followed by one of 2T.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                1.0f);
        jsonObjReq.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_string_req);
    }

    /**
     * Empties the backing list and shows the retry view. The background is set only for language
     * "en" or "hi", so any other value, including the empty default, keeps whatever background the
     * view already has.
     */
    private void showImageRetry() {
        requestsItemNewsArrayList.clear();
        this.rlRetrySeeAll.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("en")) {
            this.rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_english);
        }
        if (language.equalsIgnoreCase("hi")) {
            this.rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_hindi);
        }
    }

    /**
     * mandiReport and marketNews share the market-news artwork, and any flag outside the four
     * named, premiumNews included, falls through to the premium-report image. Every language other
     * than "en" gets the Hindi variant; for example an empty language picks
     * ic_see_all_market_news_hindi for marketNews.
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
     * Empties the list in place and pushes it to the adapter, then shows the banner card and
     * disables taps on the list.
     */
    private void setPopupPremium(int imageResource) {
        requestsItemNewsArrayList.clear();
        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);

        this.cvPopupUpgradeToRremiumSeeAll.setVisibility(View.VISIBLE);
        // The same drawable serves as placeholder and as the image to load, so the banner shows at
        // once while Picasso completes the load.
        Picasso.with(getContext())
                .load(imageResource)
                .placeholder(imageResource)
                .into(ivPopupPremiumSeeAll);
        fragment_recent_jobs_recycler_view.setClickable(false);
        fragment_recent_jobs_recycler_view.setEnabled(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Most of the class reads this field rather than calling getActivity, so it must be set
        // before onCreateView runs.
        this.activity = activity;

    }

    @Override
    public void onDestroy() {
        // Cancels pending requests under the tag getMarketNews uses before the fragment goes away.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementOilseeds");
        super.onDestroy();
        // Compared by identity so that a newer instance already registered in onCreateView is not
        // unregistered when an older one is destroyed.
        if (HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketOilSeedsTab == this) {
            HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketOilSeedsTab = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();


        if (paginate != null) {
            paginate = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void findViewByIds(View viewObj) {

        swipeRefreshLayout = viewObj.findViewById(R.id.swipe_refresh_layout);

        fragment_recent_jobs_recycler_view = viewObj.findViewById(R.id.fragment_recent_jobs_recycler_view);

        relative_layout_no_record_found = viewObj.findViewById(R.id.relative_layout_no_record_found);

        cvPopupUpgradeToRremiumSeeAll = viewObj.findViewById(R.id.cv_popup_upgrade_to_premium_see_all);
        ivPopupPremiumSeeAll = viewObj.findViewById(R.id.iv_popup_premium_see_all);

        rlRetrySeeAll = viewObj.findViewById(R.id.rl_retry_see_all);

        // The retry view starts hidden, and both it and the banner card send their clicks to
        // onClick.
        rlRetrySeeAll.setVisibility(View.GONE);
        rlRetrySeeAll.setOnClickListener(this);
        cvPopupUpgradeToRremiumSeeAll.setOnClickListener(this);

    }

    @Override
    public void updateDataOilSeeds() {

        // Called through the activity's update interface. It fetches only when the list is empty,
        // so calling it again after a page has loaded just logs the size.
        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                if (requestsItemNewsArrayList.size() == 0) {
                    currentPageCount = 0;
                    requestsItemNewsArrayList = new ArrayList<>();
                    totalRecords = 0;
                    if (requestsItemNewsArrayList.size() == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                        ((ParentActivity) activity).progressDialog.setCancelable(false);
                        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                        ((ParentActivity) activity).progressDialog.show();

                        getMarketNews("" + currentPageCount);
                    } else {
                        Log.d(TAG, "updateOilSeeds List size:" + requestsItemNewsArrayList.size());
                    }
                } else {
                    Log.d(TAG, "List size:" + requestsItemNewsArrayList.size());
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // The no-network toast is skipped when the retry image is already visible, so
                // repeated calls while offline do not stack toasts.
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
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_retry_see_all:
                // Retry always reloads from page 0 through callApiForOilSeedsData.
                callApiForOilSeedsData();
                break;

            case R.id.cv_popup_upgrade_to_premium_see_all:

                // ACTION_DIAL only opens the dialer with the number from the call_tfs string
                // filled in; the user still places the call.
                Intent phone_intent = new Intent(Intent.ACTION_DIAL);
                phone_intent.setData(Uri.parse("tel:" + this.getResources().getString(R.string.call_tfs)));
                startActivity(phone_intent);

                break;
        }
    }
}
