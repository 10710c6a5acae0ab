/*
 * Shows a paged, pull-to-refresh list of news items for the "other" commodity category on the
 * see-all screen, fetched with Volley POST requests. Loading starts from updateDataOther (called
 * through the static hook this fragment registers on HomeNewsTypeStaticSeeAllActivity), from a tap
 * on the retry image, from swipe refresh, or from scrolling to the last row; each of these shows
 * the parent's progress dialog and calls getMarketNews with currentPageCount. The response handler
 * appends rows to requestsItemNewsArrayList, advances currentPageCount and sets totalRecords,
 * isLocked and loading, which the scroll listener and the layout manager read to decide whether to
 * page or scroll. When isPremium is not "1", no request is made and a premium banner is shown
 * instead, picked by redirect_flag and language. The host activity must be a ParentActivity and
 * must be attached before onCreateView, because preferences, resources and the progress dialog are
 * all reached through it.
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
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapterOther;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alexbykov.nopaginate.paginate.Paginate;

/**
 * Implements the see-all activity's update interface so the host can trigger the first load, and
 * View.OnClickListener so the retry view and the premium banner can be handled in onClick.
 */
public class MarketNewsTypeOtherFragment extends Fragment implements HomeNewsTypeStaticSeeAllActivity.UpdateableFragmentMarketNewsTabOther, View.OnClickListener
{
    private final static String TAG = MarketNewsTypeOtherFragment.class.getSimpleName();
    /**
     * Read once from the default shared preferences in onCreateView. A missing isPremium reads as
     * "0", so the user is treated as non-premium. Only a language of "en" gets the English images;
     * any other value gets the Hindi banner, and only "hi" gets the Hindi retry image.
     */
    private String user_id, userToken, language, isPremium;
    private SharedPreferences sharedPreferencesRemember;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView fragment_recent_jobs_recycler_view;

    /**
     * Backs the adapter and is the list that click positions index into. Each unlocked 200
     * response appends one page to it. The banner, the retry view and a 400 status clear it, and
     * refresh or update may swap in a new instance.
     */
    private ArrayList<MarketNewsItems> requestsItemNewsArrayList = new ArrayList<>();
    private HomeRecyclerViewNewsAdapterOther homeRecyclerViewNewsAdapter;

    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Number of the next page to request. It starts at 0, goes up by one after each unlocked 200
     * response, and goes back to 0 on refresh, retry or first update. For example, once pages 0, 1
     * and 2 have loaded it is 3, and the next scroll to the end requests "3".
     */
    public int currentPageCount = 0;
    /**
     * totalRecords comes from marketNewsTotalRecord and caps paging. isLocked comes from
     * is_locked, and a value of 1 stops both scrolling and paging. newsLocked is scratch space for
     * each item's news_locked flag while a page is parsed.
     */
    private int totalRecords, newsLocked, isLocked;
    /**
     * Starts true, so scrolling cannot request anything until the first unlocked 200 response sets
     * it to false. The scroll listener sets it back to true before each page request, so only one
     * request is in flight at a time.
     */
    private boolean loading = true;

    private int pageCount = 0, currentTab = 0;
    private Activity activity;
    /**
     * Sent as the commodity_category request parameter and passed to the detail screen as the
     * "generalNews" extra.
     */
    private String commodity_category_all = Constant.othertype;
    private CardView cvPopupUpgradeToRremiumSeeAll;
    private ImageView ivPopupPremiumSeeAll;
    private RelativeLayout relative_layout_no_record_found, rlRetrySeeAll;
    private Paginate paginate;
    private MarketNewsTypeOtherFragment marketNewsTypeOtherFragment;

    LinearLayoutManager linearLayoutManager;
    View rootView;

    public MarketNewsTypeOtherFragment()
    {
        setHasOptionsMenu(true);
    }

    /**
     * Order matters here: preferences must be read before isPremium is tested, and findViewByIds
     * must run before any view field such as swipeRefreshLayout is used. No request starts in this
     * method. Data arrives later through updateDataOther, retry or refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);
        getDataFromSharedPreferences();
        findViewByIds(rootView);
        swipeRefreshLayout.setRefreshing(false);

        // An offline premium user sees the retry image at once. A non-premium user sees nothing
        // here until updateDataOther shows the banner.
        if (!internetConnection.isNetworkAvailable(activity) && isPremium.equalsIgnoreCase("1"))
        {
            showImageRetry();
        }

        marketNewsTypeOtherFragment = this;
        // Registers this instance so the host activity can call updateDataOther. onDestroy clears
        // the hook only while it still points to this instance.
        HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketOtherNewsTab = marketNewsTypeOtherFragment;
        // The adapter starts on the same list instance the fragment fills. Later updateList1 calls
        // pass the current list whenever it is cleared or replaced.
        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapterOther(activity, requestsItemNewsArrayList);
        // Overrides vertical scrolling so a locked response (isLocked 1) freezes the list. The
        // user then cannot scroll under the banner, and the scroll listener cannot reach its
        // paging check.
        linearLayoutManager = new LinearLayoutManager(getContext())
        {
            @Override
            public boolean canScrollVertically()
            {
                if (isLocked == 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, DividerItemDecoration.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);
        // Tap handling depends on redirect_flag: "premiumNews" opens PremiumNewsDetailActivity
        // with only the id, and every other flag opens HomeMarketNewsDetailsActivity with more
        // extras.
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position)
            {
                if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews") )
                {
                    // Taps that arrive after the list has been cleared (by the banner, retry or
                    // refresh) are only logged, so nothing is opened for a row that is no longer
                    // backed by data.
                    if (requestsItemNewsArrayList != null && requestsItemNewsArrayList.size() > 0)
                    {
                        // An item with an empty id shows a generic error toast instead of opening
                        // a detail screen with a blank id.
                        if (!requestsItemNewsArrayList.get(position).getId().isEmpty())
                        {
                            Intent i = new Intent(activity, PremiumNewsDetailActivity.class);
                            Log.d("homeTab",  requestsItemNewsArrayList.get(position).getId() + "");
                            i.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                            startActivity(i);
                        }
                        else
                        {
                            Utility.showToast(getContext(), activity.getResources().getString(R.string.something_went_wrong));
                        }
                    }
                    else
                    {
                        Log.e("onClick ----->>>", "empty arraylist");
                    }
                }
                else
                {
                    // Taps are ignored while a page request is in flight, because
                    // getMarketNews sets clickable to false. They are also ignored while the
                    // premium banner is shown.
                    if (fragment_recent_jobs_recycler_view.isClickable())
                    {
                        // The detail screen receives the item id, the category, isSeeAll "1", "0"
                        // under the ccId key, and a redirect_flag extra copied only for the four
                        // flags listed below. Any other flag sends no redirect_flag extra.
                        Intent i = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                        i.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                        i.putExtra("generalNews", commodity_category_all);
                        i.putExtra("isSeeAll", "1");
                        i.putExtra(activity.getResources().getString(R.string.ccId), "0");

                        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews"))
                        {
                            i.putExtra("redirect_flag","marketNews");
                        }
                        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport"))
                        {
                            i.putExtra("redirect_flag","mandiReport");
                        }
                        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell"))
                        {
                            i.putExtra("redirect_flag","governmentSell");
                        }
                        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport"))
                        {
                            i.putExtra("redirect_flag","sowingReport");
                        }
                        startActivity(i);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position)
            {
            }
        }));

        fragment_recent_jobs_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Fires on every scroll state change, such as dragging or settling after a fling.
                // Paging is considered only while the last response was unlocked.
                if(isLocked == 0)
                {
                    // True when the last loaded row is on screen. For example, with 10 rows
                    // loaded, paging is checked when the last visible position is 9.
                    if (linearLayoutManager.findLastVisibleItemPosition() == requestsItemNewsArrayList.size() - 1)
                    {
                        // load the next page once the last item is visible and more records remain
                        if ((!loading)  && (requestsItemNewsArrayList.size() < totalRecords))
                        {
                            // Set before the network check, so further scroll events cannot start
                            // a second request for the same page.
                            loading = true;
                            if (internetConnection.isNetworkAvailable(activity))
                            {
                                // Pull-to-refresh is turned off while a page loads so it cannot
                                // reset the list in the middle of a request. The response and
                                // error handlers in getMarketNews turn it back on.
                                swipeRefreshLayout.setEnabled(false);
                                swipeRefreshLayout.setRefreshing(false);
                                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                                ((ParentActivity) activity).progressDialog.setCancelable(false);
                                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                                ((ParentActivity) activity).progressDialog.show();
                                getMarketNews(currentPageCount + "");
                            }
                            else
                            {
                                // Offline: the list, the banner and the no-record view are hidden,
                                // and only the retry image stays visible.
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

        // For premium users, refresh throws away all loaded pages and starts again from page 0.
        // Non-premium users get the banner back instead of a request.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                if (isPremium.equalsIgnoreCase("1"))
                {
                    if (internetConnection.isNetworkAvailable(activity))
                    {
                        currentPageCount = 0;
                        // A fresh list is created and handed to the adapter through updateList1,
                        // so the screen is emptied before page 0 arrives and new rows are added to
                        // the list the adapter was just given.
                        requestsItemNewsArrayList = new ArrayList<>();
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        // Resetting totalRecords keeps the scroll listener from paging with the
                        // old total while page 0 is loading.
                        totalRecords = 0;
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(false);
                        ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                        ((ParentActivity) activity).progressDialog.setCancelable(false);
                        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                        ((ParentActivity) activity).progressDialog.show();
                        getMarketNews(currentPageCount + "");
                    }
                    else
                    {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                        showImageRetry();
                        ((ParentActivity) activity).progressDialog.dismiss();
                    }
                }
                else
                {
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
     * Runs when the retry image is tapped. It uses the same premium and connectivity checks as
     * refresh, but empties the existing list in place and leaves totalRecords unchanged until the
     * next 200 response replaces it.
     */
    private void callApiforOthersData()
    {
        if (isPremium.equalsIgnoreCase("1"))
        {
            if (internetConnection.isNetworkAvailable(activity))
            {
                swipeRefreshLayout.setRefreshing(false);
                ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                ((ParentActivity) activity).progressDialog.setCancelable(false);
                ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                ((ParentActivity) activity).progressDialog.show();
                requestsItemNewsArrayList.clear();
                currentPageCount = 0;
                getMarketNews(currentPageCount + "");
            }
            else
            {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();
            }
        }
        else
        {
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }

    /**
     * Reads preferences through the stored activity, so onAttach must already have run. Missing
     * values fall back to an empty string, or to "0" for the premium flag.
     */
    private void getDataFromSharedPreferences()
    {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        isPremium = sharedPreferencesRemember.getString(Constant.sharedPreferencesIsPremium, "0");
    }

    /**
     * Starts one page request. It first cancels any pending request with the
     * "getAllAdvertisementOther" tag, so only the newest page request can answer. It then hides
     * the retry view and disables taps on the list, builds the parameters, picks the endpoint by
     * page number and queues a POST. The handlers undo the disabled state and dismiss the progress
     * dialog.
     */
    public void getMarketNews(String pageNo)
    {
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementOther");

        rlRetrySeeAll.setVisibility(View.GONE);
        fragment_recent_jobs_recycler_view.setEnabled(false);
        fragment_recent_jobs_recycler_view.setClickable(false);

        Map<String, String> params = new HashMap<>();
        params.put(activity.getResources().getString(R.string.user_id), user_id);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        params.put(activity.getResources().getString(R.string.commodity_category), commodity_category_all);
        params.put(activity.getResources().getString(R.string.pageno), pageNo + "");
        params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);

        // The newsType parameter is chosen from redirect_flag: marketNews sends "N", mandiReport
        // "M", governmentSell "G", sowingReport "A" and premiumNews "P". Any other flag sends no
        // newsType at all.
        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews"))
        {
            params.put(activity.getResources().getString(R.string.newsType), "N");
        }
        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport"))
        {
            params.put(activity.getResources().getString(R.string.newsType), "M");
        }
        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell"))
        {
            params.put(activity.getResources().getString(R.string.newsType), "G");
        }
        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport"))
        {
            params.put(activity.getResources().getString(R.string.newsType), "A");
        }
        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("premiumNews"))
        {
            params.put(activity.getResources().getString(R.string.newsType), "P");
        }

        // the first pages use the "view" endpoint, later pages the plain list endpoint
        String url_endpoint_getMarketNewsList;
        // pageNo must be a numeric string, or Integer.valueOf throws. For example, pages "0" to
        // "4" use getMarketNewsListView, and page "5" and later use getMarketNewsList.
        if(Integer.valueOf(pageNo) < 5)
        {
            url_endpoint_getMarketNewsList =  activity.getResources().getString(R.string.getMarketNewsListView);
        }
        else
        {
            url_endpoint_getMarketNewsList =  activity.getResources().getString(R.string.getMarketNewsList);
        }

        String url_getMarketNewsList = activity.getResources().getString(R.string.url_main) + url_endpoint_getMarketNewsList;
        // The parameter map becomes the JSON request body, which matches the JSON Content-Type
        // header set in getHeaders.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url_getMarketNewsList, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, "others" + response);
                try {
                    // The server's status field is compared case-insensitively with the Constant
                    // status codes, and each branch sets the screen state for that outcome.
                    // Missing status, data or count fields throw JSONException and end up in the
                    // catch block below.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        // On a 400 status, any rows already loaded are dropped and the no-record
                        // view is shown, while the list is made tappable again.
                        requestsItemNewsArrayList.clear();
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        // On a 401 status, handling is passed to Utility.error401Dialog. Rows and
                        // list state are left as they are.
                        Utility.error401Dialog(activity);
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        // On a 422 status, the no-record view is shown along with the server's
                        // message field as a toast. The list contents are not changed.
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        swipeRefreshLayout.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        // On a 301 status, ParentActivity.alertCallTFSCustomerCare is called with
                        // a title chosen from redirect_flag. For "premiumNews" no branch matches,
                        // so only the dialog dismissal runs.
                        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews"))
                        {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity,getResources().getString(R.string.market_news), language);
                        }
                        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport"))
                        {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.mandi_report_analysis), language);
                        }
                        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell"))
                        {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity,getResources().getString(R.string.government_sell_purchase), language);
                        }
                        else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport"))
                        {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity,getResources().getString(R.string.sowing_report_analysis), language);
                        }
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // On a 200 status, the count and the lock flag are read before the items.
                        // A locked response therefore never parses its data array.
                        JSONArray data_Array = response.getJSONArray(Constant.data);
                        totalRecords = response.getInt("marketNewsTotalRecord");
                        isLocked = response.getInt("is_locked");

                        // A locked response shows the banner, which clears the list.
                        // currentPageCount and loading stay as they were, so scroll paging stays
                        // inactive.
                        if (isLocked == 1) {
                            showImageBannerForPremiumPopup();
                        } else {
                            cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);

                            // Each item must have id, title, image URL and created fields as
                            // strings. If one is missing, a JSONException ends the loop and jumps
                            // to the catch block before loading or currentPageCount change.
                            for (int r = 0; r < data_Array.length(); r++) {
                                JSONObject obj_requests = data_Array.getJSONObject(r);
                                String marketnewsid = obj_requests.getString(Constant.id);
                                String marketnews_title = obj_requests.getString(Constant.title);
                                String marketnews_img_url = obj_requests.getString(Constant.marketnews_img_url);
                                String marketnews_created = obj_requests.getString(Constant.created_at);

                                newsLocked = 0;
                                try
                                {
                                    // If news_locked is missing or not an int, the exception is
                                    // swallowed and newsLocked stays 0 for this item.
                                    newsLocked = obj_requests.getInt("news_locked");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Only id, title, image URL, creation time and the lock flag are
                                // filled. The other four string arguments are passed empty.
                                requestsItemNewsArrayList.add(new MarketNewsItems(
                                        marketnewsid, marketnews_title, marketnews_img_url, marketnews_created,
                                        "","","","", newsLocked));
                            }
                            // Re-enables scroll paging and moves to the next page. For example,
                            // after page 0 returns its rows, currentPageCount becomes 1 and the
                            // next scroll to the end requests page "1".
                            loading = false;
                            ++currentPageCount;
                            homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        }
                        // Runs for locked and unlocked 200 responses alike. It shows the list,
                        // hides the no-record view and turns pull-to-refresh back on.
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayout.setEnabled(true);
                        ((ParentActivity) activity).progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed is shown the same way as an empty result:
                    // the no-record view is visible and the list and refresh are enabled again.
                    swipeRefreshLayout.setEnabled(true);
                    swipeRefreshLayout.setRefreshing(false);
                    fragment_recent_jobs_recycler_view.setEnabled(true);
                    fragment_recent_jobs_recycler_view.setClickable(true);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                    ((ParentActivity) activity).progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            // A transport failure hides the list, the banner and the no-record view and shows the
            // retry image. A toast appears only when there is no HTTP response and the error class
            // is exactly NoConnectionError or TimeoutError. Other errors show only the retry
            // image.
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class))
                    {
                        Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                    else if (error.getClass().equals(TimeoutError.class))
                    {
                        Toast.makeText(activity, activity.getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }) {
            // Sends the JSON content type for the request body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout, with Volley's default retry count
        // and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag links this request to the cancellations in getMarketNews and onDestroy.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllAdvertisementOther");
    }

    /**
     * Picks the banner image from redirect_flag and language; mandiReport reuses the market news
     * images. A language other than "en" gets the Hindi variant, and any flag not listed falls
     * through to the premium report images.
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
        } else  //for premiumNews
        {
            if (language.equalsIgnoreCase("en"))
            {
                setPopupPremium(R.drawable.ic_see_all_premium_report_eng);
            }
            else
            {
                setPopupPremium(R.drawable.ic_see_all_premium_report_hindi);
            }
        }
    }

    /**
     * Empties the backing list and shows the retry view. The callers hide the list view
     * themselves. The background is set only for "en" or "hi"; for any other language the view
     * keeps whatever background it had.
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
     * Clears the rows shown in the adapter, shows the banner card and loads the image with
     * Picasso, using the same drawable as the placeholder. It then disables taps on the list so
     * the old rows cannot be opened.
     */
    private void setPopupPremium(int drawable)
    {
        requestsItemNewsArrayList.clear();
        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
        cvPopupUpgradeToRremiumSeeAll.setVisibility(View.VISIBLE);
        Picasso.with(getContext()).load(drawable).placeholder(drawable).into(ivPopupPremiumSeeAll);
        fragment_recent_jobs_recycler_view.setClickable(false);
        fragment_recent_jobs_recycler_view.setEnabled(false);
    }


    /**
     * Stores the host activity, which the rest of the fragment uses for preferences, resources,
     * network checks and the ParentActivity progress dialog.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Cancels any tagged request still in flight before the fragment goes away, so no response
     * runs against views that are gone. The static hook is cleared only if it still points to this
     * instance, so a newer fragment's registration is kept.
     */
    @Override
    public void onDestroy() {
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementOther");
        super.onDestroy();
        if (HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketOtherNewsTab == this) {
            HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketOtherNewsTab = null;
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

    /**
     * Binds the views the rest of the fragment relies on. The retry view starts hidden. The
     * fragment handles clicks on both the retry view and the banner card through onClick.
     */
    private void findViewByIds(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        fragment_recent_jobs_recycler_view = view.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_no_record_found = view.findViewById(R.id.relative_layout_no_record_found);
        cvPopupUpgradeToRremiumSeeAll = view.findViewById(R.id.cv_popup_upgrade_to_premium_see_all);
        ivPopupPremiumSeeAll = view.findViewById(R.id.iv_popup_premium_see_all);
        rlRetrySeeAll = view.findViewById(R.id.rl_retry_see_all);
        rlRetrySeeAll.setVisibility(View.GONE);

        rlRetrySeeAll.setOnClickListener(this);
        cvPopupUpgradeToRremiumSeeAll.setOnClickListener(this);
    }

    /**
     * Called by the host activity through the interface. A premium user who is online gets page 0
     * and a reset total, but only when the list is empty. When offline, the toast is skipped if
     * the retry image is already visible, so repeated calls do not stack toasts. A non-premium
     * user gets the banner.
     */
    @Override
    public void updateDataOther()
    {
        if (isPremium.equalsIgnoreCase("1"))
        {
            if (internetConnection.isNetworkAvailable(activity))
            {
                // only fetch when nothing has been loaded yet
                if (requestsItemNewsArrayList.size() == 0)
                {
                    currentPageCount = 0;
                    requestsItemNewsArrayList = new ArrayList<>();
                    totalRecords = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    ((ParentActivity) activity).progressDialog.setCancelable(false);
                    ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                    ((ParentActivity) activity).progressDialog.show();
                    getMarketNews(currentPageCount + "");
                }
                else
                {
                    Log.d(TAG, "updateOthers List size:" + requestsItemNewsArrayList.size());
                }
            }
            else
            {
                swipeRefreshLayout.setRefreshing(false);
                if (rlRetrySeeAll.getVisibility() != View.VISIBLE)
                {
                    Toast.makeText(getActivity(), activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
                cvPopupUpgradeToRremiumSeeAll.setVisibility(View.GONE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                showImageRetry();
                ((ParentActivity) activity).progressDialog.dismiss();
            }
        }
        else
        {
            swipeRefreshLayout.setRefreshing(false);
            showImageBannerForPremiumPopup();
            ((ParentActivity) activity).progressDialog.dismiss();
        }
    }


    /**
     * A tap on the banner opens the phone dialer with the number from the call_tfs string;
     * ACTION_DIAL only fills in the number and does not place the call. A tap on the retry image
     * runs callApiforOthersData.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.cv_popup_upgrade_to_premium_see_all:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
                startActivity(intent);
                break;
            case R.id.rl_retry_see_all:
                callApiforOthersData();
                break;
        }
    }
}
