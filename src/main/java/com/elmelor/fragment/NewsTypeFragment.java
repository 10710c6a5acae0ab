/*
 * Shows a vertical list of market news for one commodity category, fetched with a JSON POST when
 * the view is created. onCreateView reads the user id and language from default shared preferences
 * and the category from the "eventId" argument, binds the adapter to requestsItemNewsArrayList,
 * opens the details screen on a row tap, and calls getMarketNews when the network is available.
 * The response listener refills that same list in place and swaps visibility between the list and
 * the no-record layout according to the returned status. The fragment registers itself through a
 * static field as the activity's tab-change callback, which stores the selected tab in currentTab;
 * renderList and setValuesToList compare currentTab with the category before paging.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.elmelor.activity.HomeNewsTypeSeeAllActivity;
import com.elmelor.model.home.MarketNewsItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.ParentActivity;
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.paginate.Paginate;
import ru.alexbykov.nopaginate.paginate.PaginateBuilder;

/**
 * Implements the activity's tab callback so the activity can push the selected tab position into
 * currentTab.
 */
public class NewsTypeFragment extends Fragment implements HomeNewsTypeSeeAllActivity.RefreshDataOnTabChange {

    View rootView;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private SharedPreferences sharedPreferencesRemember;
    /**
     * user_id and language come from shared preferences; commodity_category is sectionType as a
     * decimal string, sent as a request parameter and parsed back to an int for comparison with
     * currentTab.
     */
    private String user_id = "",language="", commodity_category ="";
    /**
     * Set in onAttach, which runs before onCreateView, so it is available for resources, toasts
     * and the adapter when the view is built.
     */
    private Activity activity;
    private int sectionType = 0;
    /**
     * Backing list shared by reference with the adapter; it is cleared and refilled in place so
     * notifyDataSetChanged shows the new rows, and the click handler indexes it by adapter
     * position.
     */
    private ArrayList<MarketNewsItems> requestsItemNewsArrayList = new ArrayList<>();
    private HomeRecyclerViewNewsAdapter homeRecyclerViewNewsAdapter;
    private InternetConnection internetConnection = new InternetConnection();
    private RelativeLayout relative_layout_no_record_found;
    /**
     * Holds the most recently created instance; each onCreateView overwrites it and getInstance
     * returns it.
     */
    private static NewsTypeFragment newsTypeFragment;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created in onCreateView; setValuesToList clears it on the first page and appends every page
     * it receives.
     */
    private ArrayList<MarketNewsItems> missingList;
    /**
     * currentPage is a zero-based page index, pageCount is derived from totalRecords in
     * setValuesToList, and totalRecords is read from "marketNewsTotalRecord" on a status-200
     * response.
     */
    private int currentPage = 0, pageCount = 0, totalRecords;
    private Paginate paginate;
    private boolean isFragmentLoaded = false;
    private Boolean isStarted = false;
    private Boolean isVisible = false;
    /**
     * Last tab position received through onRefreshDataOnTabChange; starts at 0.
     */
    private int currentTab = 0;

    public NewsTypeFragment() {
        // Required empty public constructor
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.recyclerview_home_page_market_news_see_all_layout, container, false);

        //FIND VIEW BY IDS
        findViewByIds(rootView);

        // The swipe gesture is disabled and the spinner starts off; getMarketNews shows the
        // spinner programmatically while a request runs.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        // The fragment must be created with an arguments bundle; a bundle without "eventId" yields
        // 0.
        sectionType = getArguments().getInt("eventId");

        // For example, eventId 3 gives the category string "3".
        commodity_category = sectionType+"";
        System.out.println("**commodity_category: "+commodity_category);


        // The adapter keeps a reference to requestsItemNewsArrayList, so later in-place changes to
        // that list reach it through notifyDataSetChanged.
        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapter(activity, requestsItemNewsArrayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);

        // Publishes this instance statically and as the activity's tab callback; the value
        // returned by getInstance here is not used.
        newsTypeFragment = this;
        getInstance();
        HomeNewsTypeSeeAllActivity.refreshDataOnTabChange = newsTypeFragment;
        //RECYCLEVIEW ON CLICK LISTNER
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intentDetail = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                // The tapped position indexes the current list, and the item's id plus two fixed
                // flag strings are passed to the details screen.
                intentDetail.putExtra("id", requestsItemNewsArrayList.get(position).getId());
                intentDetail.putExtra("generalNews", "0");
                intentDetail.putExtra("isSeeAll", "1");
                // The category extra uses a key read from a string resource, so the receiving
                // screen must read it with the same resource.
                intentDetail.putExtra(activity.getResources().getString(R.string.ccId), commodity_category);
                startActivity(intentDetail);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        missingList = new ArrayList<>();

        // Without a network only a toast is shown and the list stays empty until another request
        // is made.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            getMarketNews(commodity_category+"");
        } else
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        return rootView;
    }

    /**
     * Returns the instance published by the last onCreateView, or null if none has run yet.
     */
    public static NewsTypeFragment getInstance() {
        return newsTypeFragment;

    }

    /**
     * Builds the POST body from the user id, the category, page number "0" and the page-size
     * constant, with every key read from string resources, then queues the request through
     * AppController.
     */
    public void getMarketNews(String pageNo) {
        // The spinner stays on until a response branch or the error listener turns it off.
        swipeRefreshLayout.setRefreshing(true);

        Map<String, String> postParam = new HashMap<String, String>();
        postParam.put(activity.getResources().getString(R.string.user_id), user_id);

        postParam.put(activity.getResources().getString(R.string.commodity_category), commodity_category);
        postParam.put(activity.getResources().getString(R.string.pageno), "0");
        postParam.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);
        System.out.println("postParam getMarketNewsList : " + postParam.toString());

        //fetch market news from server
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.getMarketNewsList), new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String acategory = commodity_category;
                System.out.println("response getMarketNewsList : "+response);

                try {
                    // The status is compared case-insensitively against four constants; a status
                    // matching none of them leaves the spinner running and the list unchanged.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        swipeRefreshLayout.setRefreshing(false);

                        // Clearing and notifying removes stale rows before the no-record layout is
                        // shown.
                        requestsItemNewsArrayList.clear();
                        homeRecyclerViewNewsAdapter.notifyDataSetChanged();
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                        swipeRefreshLayout.setRefreshing(false);
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        // Shows the server's own message text while the no-record layout stays
                        // visible.
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {

                        swipeRefreshLayout.setRefreshing(false);
                        ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // The list is cleared before parsing; if an item lacks a key, the
                        // JSONException jumps to the catch, and rows parsed before it remain in
                        // the list.
                        requestsItemNewsArrayList.clear();
                        swipeRefreshLayout.setRefreshing(false);
                        JSONArray newsListArray = response.getJSONArray(Constant.data);
                        totalRecords = response.getInt("marketNewsTotalRecord");

                        for (int i = 0; i < newsListArray.length(); i++) {
                            JSONObject obj = newsListArray.getJSONObject(i);

                            String id = obj.getString(Constant.id);

                            String title = obj.getString(Constant.title);
                            String media = obj.getString(Constant.marketnews_img_url);

                            String created_at = obj.getString(Constant.created_at);

                            // Only id, title, image URL and creation time are taken; the four
                            // remaining fields are set to empty strings.
                            requestsItemNewsArrayList.add(new MarketNewsItems(id, title, media, created_at, "", "", "", ""));
                        }  //For Loop FINISHED For ITEMS

                        // The list and the no-record layout are shown one at a time depending on
                        // whether any items were parsed.
                        if (requestsItemNewsArrayList.size() > 0) {
                            homeRecyclerViewNewsAdapter.notifyDataSetChanged();
                            relative_layout_no_record_found.setVisibility(View.GONE);
                            fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                        } else {
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                            fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                        }

                        // A new adapter over the same list is installed together with a fresh
                        // vertical layout manager and divider decoration.
                        homeRecyclerViewNewsAdapter = new HomeRecyclerViewNewsAdapter(activity, requestsItemNewsArrayList);
                        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity);
                        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager1);
                        fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, LinearLayoutManager.VERTICAL, 8));
                        fragment_recent_jobs_recycler_view.setAdapter(homeRecyclerViewNewsAdapter);

                    }  //IF STATUS -200 FINISHED
                } catch (JSONException e) {
                    // Any missing or mistyped field stops the spinner and shows the no-record
                    // layout.
                    swipeRefreshLayout.setRefreshing(false);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every error stops the spinner and shows the no-record layout; a toast is added
                // only when there is no network response.
                swipeRefreshLayout.setRefreshing(false);
                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                if (error.networkResponse == null) {
                    // getClass().equals matches the exact class only, so subclasses of these
                    // errors get no toast; both cases show the timeout_error string.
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
                // Declares a UTF-8 JSON body so the server parses the posted object as JSON.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };

        // Uses Constant.SocketTimeout as the timeout with one retry, and a backoff multiplier of 1
        // keeps the timeout from growing on the retry.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1f));
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getAllAdvertisement");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        isStarted = true;
        if (isVisible && isStarted) {
            // nothing is loaded on attach
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * On the first page it resets missingList, recomputes pageCount and rebuilds the paginator;
     * every call then appends mList, notifies the adapter and dismisses the parent activity's
     * progress dialog.
     */
    private void setValuesToList(List<MarketNewsItems> mList) {
        if (currentPage == 0) {
            if (currentPage == 0) {
                missingList.clear();
            }

            // The page count is computed in pages of ten; for example, 25 records give 25 / 10 =
            // 2, and the following branch adds one for 3 pages.
            pageCount = totalRecords / 10;
            int total = totalRecords % 10;
            if (total >= 0) {
                pageCount += 1;
            }
            // Stops the old paginator's loading indicator and drops it before a new one is built.
            if (paginate != null) {
                paginate.showLoading(false);
                paginate = null;
            }
            // A paginator is attached only when there is more than one page and this fragment's
            // category equals the selected tab; the category always parses because it is built
            // from an int.
            if (pageCount > 1 && currentTab == Integer.parseInt(commodity_category)) {
                // Starts loading more when the list is within 10 items of its end.
                paginate = new PaginateBuilder().with(fragment_recent_jobs_recycler_view)
                        .setLoadingTriggerThreshold(10)
                        .setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                // Loads the next page only while one remains; renderList advances
                                // currentPage and issues the request.
                                if (paginate != null && (currentPage + 1) < pageCount) {
                                    paginate.showLoading(false);
                                    renderList();
                                }
                            }
                        }).build();
            }
            // Visibility follows the size of the incoming page, so an empty first page shows the
            // no-record layout.
            if (mList.size() > 0 && fragment_recent_jobs_recycler_view != null) {
                fragment_recent_jobs_recycler_view.setVisibility(View.VISIBLE);
                relative_layout_no_record_found.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
            } else {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    fragment_recent_jobs_recycler_view.setVisibility(View.GONE);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                }
            }

        }
        missingList.addAll(mList);
        homeRecyclerViewNewsAdapter.notifyDataSetChanged();

        ((ParentActivity) getActivity()).progressDialog.dismiss();
    }

    /**
     * Pages only for the selected tab; for example, with currentPage 1 and pageCount 3 it requests
     * page 2, and at page 2 it marks the paginator as having no more items and shows a toast.
     */
    private void renderList() {
        if (currentTab == Integer.parseInt(commodity_category)) {
            System.out.println("inside renderList ");
            if ((currentPage + 1) < pageCount) {
                currentPage++;
                getMarketNews(currentPage+"");
            } else {
                if (paginate != null) {
                    paginate.showLoading(false);
                    paginate.setNoMoreItems(true);
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_more_items), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops the paginator reference whenever the fragment resumes.
        if (paginate != null)
            paginate = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only warns when offline; no data is loaded here.
        if (!internetConnection.isNetworkAvailable(activity)) {
            Toast.makeText(activity, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRefreshDataOnTabChange(int tabPosition) {
        // The tab position is stored only when the network is available, so offline tab changes
        // keep the previous currentTab.
        if (internetConnection.isNetworkAvailable(activity)) {
            this.currentTab = tabPosition;
        } else
            Toast.makeText(activity, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();

    }

    //=============FIND VIEW BY IDS==================
    private void findViewByIds(final View rootView) {

        //=============FIND RECYCLE VIEW AND LAYOUTS=============
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        // These lookups must run before any use of the three view fields, which is why
        // onCreateView calls this first.
        fragment_recent_jobs_recycler_view = (RecyclerView) rootView.findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_no_record_found = (RelativeLayout) rootView.findViewById(R.id.relative_layout_no_record_found);

    }

}
