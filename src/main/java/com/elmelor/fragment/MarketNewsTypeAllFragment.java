/*
 * Shows a paged, vertically scrolling list of news items fetched by POST for the category named in
 * the hosting see-all activity's static redirect_flag. onCreateView wires the views, adapter and
 * the click, scroll and swipe listeners, then asks for page 0. Scrolling to the end, swipe refresh
 * and the activity's updateDataAll call all go through getMarketNews, whose status-200 response
 * appends items to requestsItemNewsArrayList and advances currentPageCount. The loading flag,
 * totalRecords and currentPageCount are shared between the scroll listener and the response
 * handler, which gates when the next page may be asked for. The hosting activity must be a
 * ParentActivity, whose progressDialog is shown before each request and dismissed in the
 * callbacks.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.elmelor.R;
import com.elmelor.adapter.HomeRecyclerViewNewsAdapterAll;
import com.elmelor.model.home.MarketNewsItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.HomeNewsTypeStaticSeeAllActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity reloads this list through updateDataAll, after reaching the instance through a
 * static field that onCreateView sets.
 */
public class MarketNewsTypeAllFragment extends Fragment implements HomeNewsTypeStaticSeeAllActivity.UpdateableFragmentMarketNewsTabAll {
    private SharedPreferences sharedPreferencesRemember;
    private String user_id, language;
    private Activity activity;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private ArrayList<MarketNewsItems> missingList;
    private RelativeLayout relative_layout_no_record_found;
    /**
     * Holds every row loaded so far, page after page. Refresh and updateDataAll replace it with a
     * new list and hand that list to the adapter through updateList1, so the adapter and click
     * handler keep indexing the same list.
     */
    private ArrayList<MarketNewsItems> requestsItemNewsArrayList;
    private HomeRecyclerViewNewsAdapterAll homeRecyclerViewNewsAdapter;
    private MarketNewsTypeAllFragment marketNewsTypeAllFragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    View rootView;
    /**
     * Total count the server reports in marketNewsTotalRecord. It is 0 until a page arrives and
     * after a reset, so the scroll check size < totalRecords fails until then.
     */
    private int totalRecords;

    LinearLayoutManager linearLayoutManager;
    /**
     * Starts true so the scroll listener cannot ask for a page before the first response. The
     * scroll listener sets it true again for each page it asks for.
     */
    private boolean loading = true;
    /**
     * Zero-based number of the next page to ask for. It is sent as a string and rises by one only
     * after a status 200 response.
     */
    public int currentPageCount = 0;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Sent as the commodity_category request parameter and as the generalNews extra to the details
     * screen.
     */
    private String commodity_category_all = "0";

    public MarketNewsTypeAllFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain swipe_refresh_layout, fragment_recent_jobs_recycler_view and
        // relative_layout_no_record_found, which findViewByIds looks up.
        rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);

        // Also creates the empty row list, so it must run before the adapter is built below with
        // that list.
        findViewByIds(rootView);

        marketNewsTypeAllFragment = this;
        // Publishes this instance so the activity can call updateDataAll on it; onDestroy clears
        // the field again.
        HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketAllNewsTab = marketNewsTypeAllFragment;

        swipeRefreshLayout.setRefreshing(false);
        // activity was stored in onAttach, which runs before onCreateView. Missing keys give empty
        // strings for user_id and language.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");

        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapterAll(activity, requestsItemNewsArrayList);
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // getMarketNews makes the list unclickable until its response or error arrives, so
                // taps during a load open nothing.
                if (fragment_recent_jobs_recycler_view.isClickable()) {
                    Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                    // position indexes the fragment's own list, which is the one last passed to
                    // the adapter.
                    intent.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                    intent.putExtra("generalNews", commodity_category_all);
                    intent.putExtra("isSeeAll", "1");
                    intent.putExtra(activity.getResources().getString(R.string.ccId), "0");
                    // Only the four known flag values are forwarded; any other value leaves
                    // redirect_flag out of the intent.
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

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        missingList = new ArrayList<>();
        // The first request is always page 0, whatever count a previous view of this fragment
        // reached.
        currentPageCount = 0;

        // Without a network no request is made, loading stays true and the list stays empty until
        // a refresh succeeds.
        if (internetConnection.isNetworkAvailable(activity)) {
            swipeRefreshLayout.setRefreshing(false);
            ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
            ((ParentActivity) activity).progressDialog.setCancelable(false);
            ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
            ((ParentActivity) activity).progressDialog.show();
            getMarketNews("" + currentPageCount);
        } else {
            ((ParentActivity) activity).progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // Load the next page once the last loaded item is visible
        fragment_recent_jobs_recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                // Runs on scroll state changes, not on each pixel scrolled. Example: 10 rows
                // loaded, totalRecords 25, last visible position 9 and loading false, so page
                // currentPageCount (1) is asked for; at 25 rows size < totalRecords fails and
                // paging stops.
                if (lastVisiblePosition == requestsItemNewsArrayList.size() - 1 && !loading && requestsItemNewsArrayList.size() < totalRecords) {
                    // Set before the request so further state changes while waiting cannot queue
                    // the same page again.
                    loading = true;
                    // The swipe spinner is hidden because the progress dialog shows the wait
                    // instead.
                    swipeRefreshLayout.setRefreshing(false);
                    ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    ((ParentActivity) activity).progressDialog.setCancelable(false);
                    ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                    ((ParentActivity) activity).progressDialog.show();
                    getMarketNews("" + currentPageCount);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(activity)) {
                    currentPageCount = 0;
                    // A refresh starts a fresh list and page 0. The adapter receives the new list
                    // at once, so old rows are cleared from the screen.
                    requestsItemNewsArrayList = new ArrayList<>();
                    homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                    // Zeroing the total keeps the scroll listener from asking for a page until the
                    // new first page reports its total.
                    totalRecords = 0;
                    swipeRefreshLayout.setRefreshing(false);
                    ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
                    ((ParentActivity) activity).progressDialog.setCancelable(false);
                    ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
                    ((ParentActivity) activity).progressDialog.show();
                    getMarketNews("" + currentPageCount);
                } else {
                    ((ParentActivity) activity).progressDialog.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }

    /**
     * Builds the parameter map, picks the endpoint by page number and queues a tagged JSON POST.
     * The callbacks update the shared list, page counter, loading flag and views. pageNo must be a
     * decimal integer string, because Integer.valueOf below throws on anything else; every caller
     * here passes "" + currentPageCount.
     */
    public void getMarketNews(String pageNo) {
        int socketTimeout = Constant.SocketTimeout;
        // Cancels pending requests under the same tag this method queues with, so an older page's
        // response is dropped when a new request starts.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementAll");
        // The list is disabled and made unclickable until a callback re-enables it, which blocks
        // item taps while rows are being replaced.
        fragment_recent_jobs_recycler_view.setEnabled(false);
        fragment_recent_jobs_recycler_view.setClickable(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put(activity.getResources().getString(R.string.user_id), user_id);
        params.put(activity.getResources().getString(R.string.commodity_category), commodity_category_all);
        params.put(activity.getResources().getString(R.string.pageno), "" + pageNo);
        params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);
        // Each known flag maps to its own one-letter newsType code; an unknown flag sends no
        // newsType parameter.
        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
            params.put(activity.getResources().getString(R.string.newsType), "N");
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
            params.put(activity.getResources().getString(R.string.newsType), "M");
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
            params.put(activity.getResources().getString(R.string.newsType), "G");
        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
            params.put(activity.getResources().getString(R.string.newsType), "A");
        }
        String getMarketNewsList;
        // Pages 0 to 4 use the getMarketNewsListView path and pages from 5 on use
        // getMarketNewsList. Example: "4" picks the first, "5" the second.
        if (Integer.valueOf(pageNo) < 5) {
            getMarketNewsList = activity.getResources().getString(R.string.getMarketNewsListView);
        } else {
            getMarketNewsList = activity.getResources().getString(R.string.getMarketNewsList);
        }
        String urlAllCategory = activity.getResources().getString(R.string.url_main) + getMarketNewsList;

        // The params map becomes the JSON request body; the server answers with a JSON object
        // whose status field picks the branch below.
        JsonObjectRequest marketNewsRequest = new JsonObjectRequest(Request.Method.POST, urlAllCategory, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // A missing or non-array data field makes getJSONArray throw, which lands
                        // in the JSONException handler below.
                        JSONArray jsonArray = response.getJSONArray(Constant.data);
                        // Read on every page, so the scroll limit follows the latest count the
                        // server reports.
                        totalRecords = response.getInt("marketNewsTotalRecord");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                // getString throws on a missing field. Rows added before that item
                                // stay in the list, but the adapter is not updated and the page
                                // counter does not advance.
                                String title = obj.getString(Constant.title);
                                String id = obj.getString(Constant.id);
                                String imgUrl = obj.getString(Constant.marketnews_img_url);
                                String created_at = obj.getString(Constant.created_at);
                                // Only id, title, image URL and creation time come from the
                                // response; the other four constructor arguments are empty
                                // strings.
                                requestsItemNewsArrayList.add(new MarketNewsItems(id, title, imgUrl, created_at, "", "", "", ""));
                            }
                        }
                        // loading goes back to false here, after a status 200 page, and after a
                        // request error, so scrolling can request the next page again.
                        loading = false;
                        // Advancing only here means a failed page keeps its number and is asked
                        // for again on the next try.
                        currentPageCount = currentPageCount + 1;
                        // Passing the whole list again makes the adapter show the appended rows.
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        swipeRefreshLayout.setRefreshing(false);
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        // A 400 status empties the list and shows the no-record view in place of
                        // the rows.
                        requestsItemNewsArrayList.clear();
                        homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        swipeRefreshLayout.setRefreshing(false);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        // A 422 status keeps the loaded rows, shows the no-record view and shows
                        // the server's message text as a toast.
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        fragment_recent_jobs_recycler_view.setClickable(true);
                        fragment_recent_jobs_recycler_view.setEnabled(true);
                        // A 301 status opens ParentActivity's alertCallTFSCustomerCare dialog,
                        // titled with the string for the current category.
                        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("mandiReport")) {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.mandi_report_analysis), language);
                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("governmentSell")) {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.government_sell_purchase), language);
                        } else if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("sowingReport")) {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.sowing_report_analysis), language);
                        }

                    }
                } catch (JSONException e) {
                    ((ParentActivity) activity).progressDialog.dismiss();
                    // A malformed response re-enables the list and shows the no-record view, but
                    // leaves loading and the page counter unchanged.
                    swipeRefreshLayout.setRefreshing(false);
                    fragment_recent_jobs_recycler_view.setClickable(true);
                    fragment_recent_jobs_recycler_view.setEnabled(true);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clearing loading lets a later scroll ask for the same page again, since
                // currentPageCount did not advance.
                loading = false;
                ((ParentActivity) activity).progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                fragment_recent_jobs_recycler_view.setClickable(true);
                fragment_recent_jobs_recycler_view.setEnabled(true);
                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                // A toast appears only when no HTTP response came back and the error is exactly
                // NoConnectionError or TimeoutError; both show the timeout_error text. Other
                // errors just show the no-record view.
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
                Map<String, String> headers = new HashMap<String, String>();
                // Declares the JSON body to the server as UTF-8.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Timeout comes from Constant.SocketTimeout, with Volley's default retry count and backoff
        // multiplier.
        marketNewsRequest.setRetryPolicy(new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag matches the one cancelled at the start of this method and in onDestroy.
        AppController.getInstance().addToRequestQueue(marketNewsRequest, "getAllAdvertisementAll");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored for use across the fragment's life, because getMarketNews and the listeners need
        // the activity and its resources.
        this.activity = activity;
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled first, so no callback later touches this fragment's
        // views.
        AppController.getInstance().cancelPendingRequests("getAllAdvertisementAll");
        super.onDestroy();
        // Clears the static reference only if it still points at this instance, so a newer
        // instance that registered itself keeps its entry.
        if (HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketAllNewsTab == this) {
            HomeNewsTypeStaticSeeAllActivity.updateableFragmentMarketAllNewsTab = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void findViewByIds(View rootView) {
        // The list is created here, before the adapter, so onCreateView can hand the adapter a
        // non-null list.
        requestsItemNewsArrayList = new ArrayList<>();
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        fragment_recent_jobs_recycler_view = (RecyclerView) rootView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_no_record_found = (RelativeLayout) rootView.findViewById(R.id.relative_layout_no_record_found);
    }

    /**
     * Same reset and reload as swipe refresh: new empty list, page 0, total 0, then page 0 is
     * asked for. It is called by the hosting activity through its static reference.
     */
    @Override
    public void updateDataAll() {
        // Uses getActivity() rather than the stored activity; without a network nothing is reset
        // and only a toast is shown.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            currentPageCount = 0;
            totalRecords = 0;
            requestsItemNewsArrayList = new ArrayList<>();
            homeRecyclerViewNewsAdapter.updateList1(requestsItemNewsArrayList);
            swipeRefreshLayout.setRefreshing(false);
            ((ParentActivity) activity).progressDialog.setMessage(getResources().getString(R.string.please_wait));
            ((ParentActivity) activity).progressDialog.setCancelable(false);
            ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
            ((ParentActivity) activity).progressDialog.show();
            getMarketNews("" + currentPageCount);
        } else {
            ((ParentActivity) activity).progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

}
