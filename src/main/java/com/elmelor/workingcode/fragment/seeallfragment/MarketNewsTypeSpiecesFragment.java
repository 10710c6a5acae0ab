/*
 * Shows a pageable, swipe-refreshable list of spice-category market news and opens a detail screen
 * when a row is tapped. The list holds rows only for premium users. Everyone else sees an upgrade
 * banner whose image depends on the static redirect_flag of HomeNewsTypeStaticSeeAllActivity and
 * on the saved language. Every load goes through getMarketNews, which posts the user, token,
 * category, page and news type to a Volley endpoint. Its response handler appends rows, advances
 * the page counter and clears the loading flag that the scroll listener waits on before asking for
 * the next page. The shared progress dialog of ParentActivity is shown before each request and
 * dismissed on every response path, and the swipe control is re-enabled there as well.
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
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterSpieces;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alexbykov.nopaginate.paginate.Paginate;

/**
 * Registers itself in a static field of HomeNewsTypeStaticSeeAllActivity so that screen can call
 * updateDataSpieces. It also handles clicks on the retry overlay and on the upgrade card.
 */
public class MarketNewsTypeSpiecesFragment extends Fragment implements HomeNewsTypeStaticSeeAllActivity.UpdateableFragmentMarketNewsTabSpieces, View.OnClickListener {

    private static final String TAG = MarketNewsTypeSpiecesFragment.class.getSimpleName();
    LinearLayoutManager linearLayoutManager;
    View rootView;
    private SharedPreferences sharedPreferencesRemember;
    private Activity activity;
    /**
     * Read once from default SharedPreferences in getDataFromSharedPreferences. user_id and
     * userToken are sent with every request, and language picks the English or the other image
     * set.
     */
    private String user_id, userToken, language;
    /**
     * isLocked mirrors the is_locked value of the latest 200 response: 1 shows the upgrade banner
     * and stops scrolling and paging, 0 allows both. news_locked is scratch space reused for each
     * parsed row.
     */
    private int isLocked, news_locked;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private RelativeLayout relative_layout_no_record_found, rlRetrySeeAll;
    private CardView cvPopupUpgradeToRremiumSeeAll, upgrade_to_premium_cardview;
    private ImageView ivPopupPremiumSeeAll;
    /**
     * Backing list shared with the adapter. Paging appends to it and a refresh replaces it, so
     * code that holds the old reference does not see later changes.
     */
    private ArrayList<MarketNewsItems> requestsItemNewsArrayList = new ArrayList<>();
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Zero-based number of the next page to request. It only grows after a 200 response with
     * unlocked content, so a failed or locked page is asked for again on the next attempt.
     */
    public int currentPageCount = 0;
    private ArrayList<MarketNewsItems> missingList;
    private HomeRecyclerViewNewsAdapterSpieces homeRecyclerViewNewsAdapter;
    private int pageCount = 0, currentTab = 0, newsLocked;
    /**
     * isPremium defaults to "0" when no value is saved, which routes every load to the upgrade
     * banner. commodity_category_all is fixed to the spices category and sent both as the request
     * filter and as the generalNews extra.
     */
    private String isPremium, commodity_category_all = Constant.spices;
    private Paginate paginate;
    /**
     * Starts true so the scroll listener asks for no page until the first successful load sets it
     * to false.
     */
    private boolean loading = true;
    /**
     * Total row count reported by the server as marketNewsTotalRecord. Paging stops once the list
     * size reaches it.
     */
    private int totalRecords;

    private MarketNewsTypeSpiecesFragment marketNewsTypeSpiecesFragment;

    /**
     * Declares that this fragment adds to the options menu, which the host reads when it builds
     * the menu.
     */
    public MarketNewsTypeSpiecesFragment() {
        setHasOptionsMenu(true);
    }

    /**
     * Reads preferences before looking up views, because showImageRetry and later code need both
     * language and the retry layout. No request starts here; the first load comes through
     * updateDataSpieces, a swipe refresh or the retry overlay.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);
        getDataFromSharedPreferences();
        findViewByIds(rootView);
        // Offline premium users get the retry image right away. Non-premium users see nothing
        // here, because their banner is drawn only once a load path runs.
        if (!internetConnection.isNetworkAvailable(activity) && isPremium.equalsIgnoreCase("1")) {
            showImageRetry();
        }
        swipeRefreshLayout.setRefreshing(false);

        marketNewsTypeSpiecesFragment = this;
        // Lets the host activity reach this instance through its interface. onDestroy clears the
        // field only if it still points here, so a newer instance that has registered itself is
        // not unset.
        HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketSpicesTab = marketNewsTypeSpiecesFragment;

        // Must run before the listeners below take effect, because they use linearLayoutManager
        // and homeRecyclerViewNewsAdapter.
        this.setRecyclerview();
        // A tap is mapped to the adapter position and looked up in requestsItemNewsArrayList, so
        // that list and the adapter's data have to stay aligned.
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Premium news opens its own detail screen. An empty id on that row shows a
                // generic error toast instead.
                if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews")) {
                    if (requestsItemNewsArrayList != null && requestsItemNewsArrayList.size() > 0) {
                        if (!requestsItemNewsArrayList.get(position).getId().isEmpty()) {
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
                } else {
                    // getMarketNews makes the list non-clickable while a request runs, so taps
                    // during loading do nothing on this path.
                    if (fragment_recent_jobs_recycler_view.isClickable()) {
                        Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                        intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                        intent.putExtra("generalNews", commodity_category_all);
                        intent.putExtra("isSeeAll", "1");
                        intent.putExtra(activity.getResources().getString(R.string.ccId), "0");
                        // Forwards the flag as an extra only for these four values. Any other
                        // value sends no redirect_flag extra.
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
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        missingList = new ArrayList<>();
        // Scroll-driven paging. It fires only when the last item is visible, no request is in
        // flight and more records exist on the server.
        fragment_recent_jobs_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // A locked response also makes canScrollVertically return false, so no paging is
                // attempted while the banner shows.
                if (isLocked == 0) {
                    // Example: 10 rows loaded with totalRecords 25. Showing the item at index 9
                    // passes this check, 10 < 25 passes the next one, and page currentPageCount
                    // (1) is requested.
                    if (linearLayoutManager.findLastVisibleItemPosition() == requestsItemNewsArrayList.size() - 1 && !loading) {
                        if (requestsItemNewsArrayList.size() < totalRecords) {
                            // Set before the request so further scroll events cannot start a
                            // second request for the same page.
                            loading = true;
                            if (internetConnection.isNetworkAvailable(activity)) {
                                swipeRefreshLayout.setRefreshing(false);
                                // Swipe is turned off while the page loads. Every response path of
                                // getMarketNews turns it back on.
                                swipeRefreshLayout.setEnabled(false);
                                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                ((ParentActivity) activity).progressDialog.setCancelable(false);
                                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                ((ParentActivity) activity).progressDialog.show();
                                getMarketNews(currentPageCount + "");
                            } else {
                                // Offline, loading stays true, so scrolling will not retry until a
                                // later success resets it. The retry overlay becomes the way back
                                // in.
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

        // Pull-to-refresh restarts paging from page 0 for premium users and shows the upgrade
        // banner to everyone else.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The premium flag was read when the view was created. A change saved after that
                // is not seen until onCreateView runs again.
                if (isPremium.equalsIgnoreCase("1")) {
                    if (internetConnection.isNetworkAvailable(activity)) {
                        currentPageCount = 0;
                        // A new list replaces the old one instead of clearing it. The adapter
                        // receives it through updateList1 straight away.
                        requestsItemNewsArrayList = new ArrayList<>();
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        // Reset so the scroll check size < totalRecords cannot pass before the
                        // fresh response reports the new total.
                        totalRecords = 0;

                        swipeRefreshLayout.setRefreshing(false);
                        // Disabled to block another pull while the progress dialog is up.
                        swipeRefreshLayout.setEnabled(false);
                        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                        ((ParentActivity) activity).progressDialog.setCancelable(false);
                        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                        ((ParentActivity) activity).progressDialog.show();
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
                } else {
                    ((ParentActivity) activity).progressDialog.dismiss();
                    // No request is made for non-premium users, so the swipe control is turned
                    // back on here directly.
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                    showImageBannerForPremiumPopup();
                }
            }
        });

        return rootView;
    }

    /**
     * Used by the retry overlay. It reloads from page 0 for premium users if the network is up,
     * and otherwise falls back to the retry image or the upgrade banner.
     */
    private void callApiForSpicesData() {
        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                swipeRefreshLayout.setRefreshing(false);
                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                ((ParentActivity) activity).progressDialog.setCancelable(false);
                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                ((ParentActivity) activity).progressDialog.show();
                // Clears in place rather than replacing the list, so the adapter keeps the same
                // reference and sees the list empty.
                requestsItemNewsArrayList.clear();
                currentPageCount = 0;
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
        } else {
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }

    /**
     * Builds the adapter around the current list object and a vertical layout manager whose
     * scrolling depends on isLocked.
     */
    private void setRecyclerview() {
        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapterSpieces(activity, requestsItemNewsArrayList);
        linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // Read on each layout pass, so the list stops or resumes scrolling as soon as a
                // response changes isLocked.
                return isLocked == 0;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        // Adds a vertical divider between rows. The last argument is passed straight to
        // MyDividerItemDecoration.
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);
    }

    /**
     * Needs activity, which onAttach sets before the view is created. Missing values fall back to
     * empty strings, and to "0" for the premium flag.
     */
    private void getDataFromSharedPreferences() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "0");
    }

    /**
     * Posts one page request and handles every outcome in its listeners. pageNo is the decimal
     * text of currentPageCount, such as "0" for the first page.
     */
    public void getMarketNews(String pageNo) {
        // Cancels any earlier request queued under the same tag, so a response for an older page
        // or a superseded refresh is not delivered after this one starts.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementSpieces");
        rlRetrySeeAll.setVisibility(View.GONE);
        // List taps are blocked until a response arrives. Each handled status except 401 turns
        // them back on.
        fragment_recent_jobs_recycler_view.setEnabled(false);
        fragment_recent_jobs_recycler_view.setClickable(false);

        // Keys come from string resources. Values are sent as a JSON object built from this map.
        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(activity.getResources().getString(R.string.user_id), user_id);
        postParam.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        postParam.put(activity.getResources().getString(R.string.commodity_category), commodity_category_all);
        postParam.put(activity.getResources().getString(R.string.pageno), pageNo + "");
        postParam.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);

        // Maps redirect_flag to a one-letter newsType. Any other flag sends no newsType.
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

        String urlPath;
        // Pages 0 to 4 use the getMarketNewsListView path, and page 5 onward uses
        // getMarketNewsList. For example, pageNo "4" picks the first and "5" the second.
        if (Integer.valueOf(pageNo) < Integer.valueOf(5)) {
            urlPath = activity.getResources().getString(R.string.getMarketNewsListView);
        } else {
            urlPath = activity.getResources().getString(R.string.getMarketNewsList);
        }

        JsonObjectRequest request_json = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) + urlPath, new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //Process os success response
                Log.d(TAG, "Fibers" + response);
                try {
                    // Status is compared as text, case-insensitively, against the Constant codes
                    // in this order. An unrecognized status changes nothing and leaves the
                    // progress dialog showing.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        requestsItemNewsArrayList.clear();
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        // On 400 the recycler is hidden and the no-record view shown. The list is
                        // cleared without calling updateList1.
                        fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);

                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        // On 401 the session dialog from Utility is shown, and the recycler stays
                        // disabled and non-clickable.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        Utility.error401Dialog(activity);
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // On 422 the server's message is shown as a toast over the no-record view.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        // On 301 the customer-care alert is titled by the current flag. For
                        // premiumNews, or any flag not listed, no alert is shown.
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);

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
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // A missing data, marketNewsTotalRecord or is_locked key throws
                        // JSONException and goes to the catch block below.
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        totalRecords = response.getInt("marketNewsTotalRecord");
                        isLocked = response.getInt("is_locked");

                        // When locked, the parsed rows are not added. The banner clears the list,
                        // loading stays true and the page counter does not move, so no later page
                        // is requested.
                        if (isLocked == 1) {
                            showImageBannerForPremiumPopup();
                        } else {
                            // Each row needs id, title, image URL and created_at. If one is
                            // missing, the rows already appended stay in the list, but updateList1
                            // is not called for them.
                            cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String id = jsonObject.getString(Constant.id);
                                String title = jsonObject.getString(Constant.title);
                                String imgUrl = jsonObject.getString(Constant.marketnews_img_url);
                                String date = jsonObject.getString(Constant.created_at);
                                // news_locked is optional per item. When it is absent, the field
                                // stays 0 for this item.
                                news_locked = 0;
                                try {
                                    news_locked = jsonObject.getInt("news_locked");
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                                requestsItemNewsArrayList.add(new MarketNewsItems(id, title, imgUrl, date, "", "", "", "", news_locked));
                            }

                            // Clearing loading and moving the counter only after a good page lets
                            // the scroll listener ask for the next page.
                            loading = false;
                            currentPageCount++;
                            homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        }

                        // Runs for both the locked and the unlocked outcome of a 200 response.
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        ((ParentActivity) activity).progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A parse error ends loading with the no-record view. loading keeps its value,
                    // so scrolling does not retry.
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                    fragment_recent_jobs_recycler_view.setClickable(true);
                    fragment_recent_jobs_recycler_view.setEnabled(true);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                    ((ParentActivity) activity).progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures show the retry image and hide the list and banner. loading stays
                // true, so paging waits for a retry or a refresh.
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();

                // With no HTTP response at all, a NoConnectionError or TimeoutError adds a second
                // toast with the timeout text. Other error classes get only the connection toast
                // above.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }) {

            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sets the body type to JSON for the POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };

        // Adding request to request queue
        request_json.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request timeout is Constant.SocketTimeout with Volley's default retry count and
        // backoff multiplier. The tag matches the one cancelled above and in onDestroy.
        AppController.getInstance().addToRequestQueue(request_json, "getAllAdvertisementSpieces");
    }

    /**
     * Picks the upgrade image from redirect_flag and language. Any language other than "en" gets
     * the Hindi variant.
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
            // Any flag not listed above, premiumNews included, uses the premium-report images.
            if (language.equalsIgnoreCase("en")) {
                setPopupPremium(R.drawable.ic_see_all_premium_report_eng);
            } else {
                setPopupPremium(R.drawable.ic_see_all_premium_report_hindi);
            }
        }
    }

    /**
     * Clears the rows without telling the adapter, then shows the retry overlay. Its background
     * changes only for "en" or "hi"; any other language keeps whatever background the layout
     * already has.
     */
    private void showImageRetry() {
        requestsItemNewsArrayList.clear();
        rlRetrySeeAll.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("en")) {
            rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_english);
        }
        if (language.equalsIgnoreCase("hi")) {
            rlRetrySeeAll.setBackgroundResource(R.drawable.retry_image_hindi);
        }
    }

    /**
     * Shows the upgrade card with the given drawable and blocks list taps until a later load
     * re-enables them.
     */
    private void setPopupPremium(int id) {
        requestsItemNewsArrayList.clear();
        // The adapter is told about the now-empty list, so any rows already drawn disappear behind
        // the card.
        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
        cvPopupUpgradeToRremiumSeeAll.setVisibility(View.VISIBLE);
        // The same drawable is used as placeholder and image, so the card is never blank while
        // Picasso loads it.
        Picasso.with(getContext()).load(id).placeholder(id).into(ivPopupPremiumSeeAll);

        fragment_recent_jobs_recycler_view.setClickable(false);
        fragment_recent_jobs_recycler_view.setEnabled(false);
    }

    /**
     * Saves the host activity. The fragment reads preferences and resources from it and casts it
     * to ParentActivity for the shared progress dialog.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        // Cancels the tagged request first so a late response does not run against this fragment's
        // views after it is destroyed.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementSpieces");
        super.onDestroy();
        if (HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketSpicesTab == this) {
            HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketSpicesTab = null;
        }
    }

    /**
     * Sets paginate to null on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (paginate != null) {
            paginate = null;
        }
    }

    /**
     * Looks up every view the fragment changes and wires the two overlays to onClick. It must run
     * before any method that touches those fields.
     */
    private void findViewByIds(View rootView) {
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        fragment_recent_jobs_recycler_view = rootView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_no_record_found = rootView.findViewById(R.id.relative_layout_no_record_found);
        cvPopupUpgradeToRremiumSeeAll = rootView.findViewById(R.id.cv_popup_upgrade_to_premium_see_all);
        ivPopupPremiumSeeAll = rootView.findViewById(R.id.iv_popup_premium_see_all);
        rlRetrySeeAll = rootView.findViewById(R.id.rl_retry_see_all);
        // The retry overlay starts hidden. Only showImageRetry makes it visible, and getMarketNews
        // hides it again.
        rlRetrySeeAll.setVisibility(View.GONE);

        rlRetrySeeAll.setOnClickListener(this);
        cvPopupUpgradeToRremiumSeeAll.setOnClickListener(this);
    }

    /**
     * Called by the host screen through the interface. It loads page 0 only when the list is
     * empty, so later calls with rows present just log the size.
     */
    @Override
    public void updateDataSpieces() {
        if (isPremium.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(activity)) {
                if (requestsItemNewsArrayList.size() == 0) {
                    currentPageCount = 0;
                    // Replaces the list without passing it to the adapter. The adapter gets it
                    // from updateList1 on the first successful unlocked response.
                    requestsItemNewsArrayList = new ArrayList<>();
                    totalRecords = 0;

                    swipeRefreshLayout.setRefreshing(false);
                    ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    ((ParentActivity) activity).progressDialog.setCancelable(false);
                    ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                    ((ParentActivity) activity).progressDialog.show();
                    getMarketNews(currentPageCount + "");
                } else {
                    Log.d(TAG, "updateSpices List size:" + requestsItemNewsArrayList.size());
                }
            } else {
                swipeRefreshLayout.setRefreshing(false);
                // The offline toast is skipped when the retry image is already showing, so
                // repeated calls do not stack toasts.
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
            // Non-premium users get the banner on every call, whatever the list holds.
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry reloads from page 0 through callApiForSpicesData, which repeats the premium
            // and network checks.
            case R.id.rl_retry_see_all:
                callApiForSpicesData();
                break;
            case R.id.cv_popup_upgrade_to_premium_see_all:
                // ACTION_DIAL only fills in the dialer with the number from R.string.call_tfs. The
                // user still places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
