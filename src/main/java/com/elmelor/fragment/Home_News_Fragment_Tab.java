/*
 * Shows a vertically paged feed of news items that is fetched page by page from the server with
 * Volley, and reads the user id and language from default shared preferences. The view is built in
 * onCreateView, and getAllNews then loads the first page and attaches a fresh MyAdapter.
 * Page-change callbacks count pages the user has reached and call getAllNewsUpdate to append
 * further pages. When MainActivity holds a pending redirect news id, that item is moved to the
 * front of the feed, or fetched alone by getMarketNewsDetails when it is not in the first page.
 * All three requests share requestsItemNewsArrayList, which newsRows turns into adapter rows, and
 * all of them dismiss the parent activity's progress dialog.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;
import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;
import com.elmelor.R;
import com.elmelor.interfaces.GetMarketPrice;
import com.elmelor.model.AllMarketPriceListModel;
import com.elmelor.model.home.MarketNewsDetailItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.workingcode.activity.HomeNewsTypeStaticSeeAllActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.ParentActivity;
import com.elmelor.workingcode.adapter.viewpager2.MyAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Home_News_Fragment_Tab extends Fragment implements View.OnTouchListener {

    /**
     * Host activity stored in onAttach; every request and callback uses it for resources, toasts
     * and the parent's progress dialog, so the fragment must be attached before any of them run.
     */
    private Activity activity;
    ViewPager2 myViewPager2;
    MyAdapter myAdapter;
    private String user_id;
    /**
     * Every loaded news item in pager order. getAllNews and getAllNewsUpdate append to it,
     * getMarketNewsDetails inserts at index 0, and newsRows copies it into adapter rows.
     */
    private ArrayList<MarketNewsDetailItems> requestsItemNewsArrayList = new ArrayList<>();
    /**
     * Page number sent as pageno. It is raised only after a 200 response, so a request that fails
     * or returns another status asks for the same page again next time.
     */
    public int currentPageCount = 0;
    SharedPreferences sharedPreferencesRemember;
    private String flag;
    ProgressDialog progressDialog;
    private String language;
    /**
     * One more than the highest page index the user has selected, starting at 1. The page callback
     * raises it and uses multiples of 10 to decide when the next page is fetched.
     */
    public int currentPosition=1;
    /**
     * Server total from marketNewsTotalRecord, refreshed by each list response. Once the list size
     * equals it, the page callback stops counting pages and stops fetching.
     */
    private int totalRecords;

    private RelativeLayout relative_layout_no_record_found, relative_layout_Retry;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button button_retry;
    public InternetConnection internetConnection = new InternetConnection();

    /**
     * Inflates the pager layout and reads the stored user id and language, with an empty string
     * when either is unset. It then loads the first page or shows the retry layout, depending on
     * connectivity. Last, it registers the page callback that drives paging, action bar visibility
     * and survey launches.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.news_viewpager2, container, false);

        findViewByIds(view);
        // Preferences are read through the activity field, which onAttach set before this method
        // runs.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");

        // The first load and the retry button below both go through getAllNews.
        if (internetConnection.isNetworkAvailable(getActivity())) {
            myViewPager2.setVisibility(View.VISIBLE);
            relative_layout_Retry.setVisibility(View.GONE);
            getAllNews();
        } else {
            relative_layout_Retry.setVisibility(View.VISIBLE);
            myViewPager2.setVisibility(View.GONE);
        }
        // The retry handler repeats the initial connectivity check. getAllNews runs again with the
        // current currentPageCount, so after a failed first load it asks for the same page.
        button_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (internetConnection.isNetworkAvailable(getActivity())) {
                    myViewPager2.setVisibility(View.VISIBLE);
                    relative_layout_Retry.setVisibility(View.GONE);
                    getAllNews();
                } else {
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    myViewPager2.setVisibility(View.GONE);
                }
            }
        });

        // This callback is where pagination happens. Scroll events are passed straight to the
        // superclass, and all the logic runs in onPageSelected.
        myViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Last selected page index, compared against each new selection to tell the swipe
            // direction.
            int mLastFirstVisibleItem = 0;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("Selected_Page", String.valueOf(position));

                // Moving to a higher index hides the parent's action bar, moving back shows it,
                // and selecting the same index leaves it as it is.
                if (position > mLastFirstVisibleItem) {
                    ((ParentActivity) getActivity()).getSupportActionBar().hide();
                } else if (position < mLastFirstVisibleItem) {
                    ((ParentActivity) getActivity()).getSupportActionBar().show();
                }
                mLastFirstVisibleItem = position;

                // Only pages at or past the highest one reached so far count. For example,
                // selecting positions 1 through 9 in turn raises currentPosition from 1 to 10,
                // which triggers the next fetch, and position 19 makes it 20 and fetches again.
                // Swiping back to an earlier page changes nothing.
                if (position >= currentPosition) {

                    // When every record the server reported is loaded, the branch is empty, so
                    // neither paging nor the survey launch below happens.
                    if (requestsItemNewsArrayList.size() == totalRecords) {//no more pagination allowed...
                    } else {
                        currentPosition++;
                        // load the next page once every 10 pages
                        if (currentPosition % 10 == 0) {
                            if (internetConnection.isNetworkAvailable(getActivity())) {
                                getAllNewsUpdate();
                            } else {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The survey key is taken from the item just before the selected page. A
                        // non-empty key opens the survey activity for it, and position 0 has no
                        // earlier item, so it never launches one.
                        if(position!=0){
                            String string=requestsItemNewsArrayList.get(position-1).getMonkey_key();
                            if(string!=null && !string.equalsIgnoreCase("")) {
                                MonkeySurveyFragmentActivity.startActivity(getActivity(), string);
                            }
                        }
                    }
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        return view;
    }


    /**
     * Loads the first page, or reloads on retry, behind the parent's progress dialog. On success
     * it builds a new adapter over the whole list and sets the pager to vertical. A pending
     * redirect id from MainActivity decides which item is shown first.
     */
    public void getAllNews() {
        ((ParentActivity) activity).progressDialog.setMessage(getActivity().getResources().getString(R.string.please_wait));
        ((ParentActivity) activity).progressDialog.setCanceledOnTouchOutside(false);
        ((ParentActivity) activity).progressDialog.show();

        // Both list loaders queue under the same tag, so starting one cancels any list request
        // still pending and only one list response is handled at a time.
        AppController.getInstance().cancelPendingRequests("getAllMarketNewsList");
        Map<String, String> params = new HashMap<String, String>();
        params.put(activity.getResources().getString(R.string.user_id), user_id);
        // currentPageCount starts at 0 and is shared with getAllNewsUpdate, so both
        // methods walk the same sequence of pages.
        params.put(activity.getResources().getString(R.string.pageno), "" + currentPageCount);
        params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);

        System.out.println("post params : " + params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.getAllNewsList), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Status is read as a string and compared without case against the 400, 422,
                    // 301 and 200 constants. Any other status matches no branch, so the dialog
                    // stays up and currentPageCount is unchanged. A missing status key throws
                    // JSONException, which is handled below.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        ((ParentActivity) activity).progressDialog.dismiss();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        ((ParentActivity) activity).progressDialog.dismiss();

                        // On 301 the customer-care alert is shown only when the see-all activity's
                        // static redirect_flag equals "marketNews", and it is passed the language
                        // read from preferences.
                        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                        }
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray data = response.getJSONArray(Constant.data);
                        // getInt throws JSONException if marketNewsTotalRecord is absent or not
                        // numeric, which sends the whole response to the retry layout.
                        totalRecords = response.getInt("marketNewsTotalRecord");

                        int i;
                         // -1 means no loaded item matches the redirect id. It stays -1 when the
                         // page is empty or no id matches.
                         i=-1;
                        if (data != null) {
                            for (int k = 0; k < data.length(); k++) {
                                JSONObject newsObject = data.getJSONObject(k);

                                String string_id = newsObject.getString(Constant.id);
                                String string_title = newsObject.getString(Constant.title);
                                String string_img_url = newsObject.getString(Constant.marketnews_img_url);
                                String string_created_at = newsObject.getString(Constant.created_at);
                                String string_long_description = newsObject.getString(Constant.long_description);
                                String string_redirect_url = newsObject.getString(Constant.redirect_url);
                                String string_news_link = newsObject.getString(Constant.news_link);
                                String string_monkey_key = newsObject.getString(Constant.monkey_key);

                                // Each item's id is compared without case to the redirect id. The
                                // loop keeps going, so if ids repeat, the last match in the page
                                // is the one used.
                                if(MainActivity.redirectNewsId!=null && MainActivity.redirectNewsId!=""){
                                    if(MainActivity.redirectNewsId.equalsIgnoreCase(string_id)){
                                        i=k;
                                    }
                                }
                                requestsItemNewsArrayList.add(new MarketNewsDetailItems(string_id, string_title, string_img_url, string_created_at, "", string_long_description, string_redirect_url, string_news_link,string_monkey_key));

                            }
                        }
                        // With a redirect pending, a match is moved to the front. A miss either
                        // shows the list as it is, for the generalNews type, or fetches that one
                        // item separately.
                        if(MainActivity.redirectNewsId!=null && MainActivity.redirectNewsId!=""){
                            if (i==-1) {
                                // For generalNews no separate lookup is made. The user is told
                                // nothing was found, the redirect is cleared, and the first page
                                // is shown unchanged.
                                if (MainActivity.redirectNewsType.equalsIgnoreCase("generalNews")) {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
                                    MainActivity.redirectNewsId = "";
                                    myViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                                    myAdapter = new MyAdapter(activity, newsRows(), activity, FirebaseAnalytics.getInstance(activity));
                                    myViewPager2.setAdapter(myAdapter);
                                    ((ParentActivity) activity).progressDialog.dismiss();
                                } else {
                                    // The progress dialog is left open here. getMarketNewsDetails
                                    // dismisses it and attaches the adapter once its own response
                                    // or error arrives.
                                    getMarketNewsDetails();
                                }
                            }else{
                                // Exchanges the match with the first item, so the pager opens on
                                // it. For example, with the match at index 3, items 0 and 3 trade
                                // places and the rest keep their order.
                                Collections.swap(requestsItemNewsArrayList, i, 0);//required first item to swap
                                MainActivity.redirectNewsId="";
                                myViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                                myAdapter = new MyAdapter(activity, newsRows(), activity, FirebaseAnalytics.getInstance(activity));
                                myViewPager2.setAdapter(myAdapter);
                                ((ParentActivity) activity).progressDialog.dismiss();
                            }
                        }else{
                            // No redirect was pending, so the page is shown in server order. The
                            // id is reset to empty so later loads treat it as absent.
                            MainActivity.redirectNewsId="";
                            myViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                            myAdapter = new MyAdapter(activity, newsRows(), activity, FirebaseAnalytics.getInstance(activity));
                            myViewPager2.setAdapter(myAdapter);
                            ((ParentActivity) activity).progressDialog.dismiss();
                        }
                        // This runs after every 200 response, including the branch that hands off
                        // to getMarketNewsDetails, so the next page number is set before that
                        // lookup returns.
                        currentPageCount++;
                    }
                } catch (JSONException e) {
                    // A missing or mistyped field in any item aborts the whole page. Nothing from
                    // the response is shown, and the retry layout replaces the pager.
                    System.out.println("JSONException: " + e.toString());
                    ((ParentActivity) activity).progressDialog.dismiss();
                    //network issue
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    myViewPager2.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("JSONException: " + error.toString());
                ((ParentActivity) activity).progressDialog.dismiss();
                //network issue
                relative_layout_Retry.setVisibility(View.VISIBLE);
                myViewPager2.setVisibility(View.GONE);

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                    } else if (error.getClass().equals(TimeoutError.class)) {
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sends the JSON content type with each list request.
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // One retry with backoff multiplier 1.0. Volley adds the current timeout times the
        // multiplier to it, so a first attempt with timeout T is retried with 2T.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllMarketNewsList");

    }

    /**
     * Fetches the page at currentPageCount and appends it to the list without a progress dialog or
     * redirect handling. The new rows are handed to the existing adapter, so it depends on
     * getAllNews having already created myAdapter. Failures only show a toast and leave
     * currentPageCount as it was, so the next trigger asks for the same page.
     */
    public void getAllNewsUpdate() {

        AppController.getInstance().cancelPendingRequests("getAllMarketNewsList");
        Map<String, String> params = new HashMap<String, String>();
        params.put(activity.getResources().getString(R.string.user_id), user_id);
        params.put(activity.getResources().getString(R.string.pageno), "" + currentPageCount);
        params.put(activity.getResources().getString(R.string.pagesize), Constant.page_size_market_news);

        System.out.println("post params : " + params);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, activity.getResources().getString(R.string.url_main) + activity.getResources().getString(R.string.getAllNewsList), new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        ((ParentActivity) activity).progressDialog.dismiss();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        ((ParentActivity) activity).progressDialog.dismiss();

                        if (HomeNewsTypeStaticSeeAllActivity.redirect_flag.equalsIgnoreCase("marketNews")) {
                            ((ParentActivity) getActivity()).alertCallTFSCustomerCare(activity, getResources().getString(R.string.market_news), language);
                        }
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONArray data = response.getJSONArray(Constant.data);
                        // The total is refreshed on every page, so the stop check in the page
                        // callback uses the latest server count.
                        totalRecords = response.getInt("marketNewsTotalRecord");

                        if (data != null) {
                            for (int k = 0; k < data.length(); k++) {
                                JSONObject newsObject = data.getJSONObject(k);

                                String string_id = newsObject.getString(Constant.id);
                                String string_title = newsObject.getString(Constant.title);
                                String string_img_url = newsObject.getString(Constant.marketnews_img_url);
                                String string_created_at = newsObject.getString(Constant.created_at);
                                String string_long_description = newsObject.getString(Constant.long_description);
                                String string_redirect_url = newsObject.getString(Constant.redirect_url);
                                String string_news_link = newsObject.getString(Constant.news_link);
                                String string_monkey_key = newsObject.getString(Constant.monkey_key);

                                // New items go to the end of the list in server order, after
                                // anything a redirect moved to the front.
                                requestsItemNewsArrayList.add(new MarketNewsDetailItems(string_id, string_title, string_img_url, string_created_at, "", string_long_description, string_redirect_url, string_news_link,string_monkey_key));

                            }
                        }
                        ((ParentActivity) activity).progressDialog.dismiss();
                        // The adapter is already attached, so handing it the rows is enough for
                        // the pager to show the appended items.
                        myAdapter.updateList(newsRows());
                        // Advances only after the rows reach the adapter, so the next fetch asks
                        // for the following page.
                        currentPageCount++;
                    }
                } catch (JSONException e) {
                    ((ParentActivity) activity).progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ((ParentActivity) activity).progressDialog.dismiss();

                // A toast appears only when Volley got no HTTP response and the error is a
                // connection or timeout error. Other failures are silent here.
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
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllMarketNewsList");

    }


    /**
     * Keeps the host activity for the resource lookups and ParentActivity casts used throughout,
     * and must run before onCreateView reads preferences.
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Binds only the pager, retry layout and retry button from the inflated view, the three views
     * the rest of the class uses.
     */
    private void findViewByIds(View view) {
        myViewPager2 = view.findViewById(R.id.view_pager);
        relative_layout_Retry = view.findViewById(R.id.relative_layout_Retry);
        button_retry = view.findViewById(R.id.button_retry);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the single redirected news item by id when it was not in the first page. Its JSON
     * request body carries the user id, the redirect id, a fixed ccId of "0", and a newsType code
     * chosen from MainActivity.redirectNewsType. On success or error it attaches a new vertical
     * adapter and dismisses the dialog that getAllNews left open.
     */
    private void getMarketNewsDetails() {
        System.out.println("getMarketNewsDetails redirect:");
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), user_id);

        String urlGetData = getResources().getString(R.string.getMarketNewsDetailsSellAll);

        // The redirect id is sent as is. ccId is always the string "0" here.
        params.put(getResources().getString(R.string.mNewsId), MainActivity.redirectNewsId);
        params.put(getResources().getString(R.string.ccId), "0");
        // Each of the four known redirect types maps to its own one-letter code. A type outside
        // these four sends no newsType key.
        if (MainActivity.redirectNewsType.equalsIgnoreCase("marketNews")) {
            params.put(getResources().getString(R.string.newsType), "N");
        }
        if (MainActivity.redirectNewsType.equalsIgnoreCase("mandiReport")) {
            params.put(getResources().getString(R.string.newsType), "M");
        }
        if (MainActivity.redirectNewsType.equalsIgnoreCase("governmentSell")) {
            params.put(getResources().getString(R.string.newsType), "G");
        }
        if (MainActivity.redirectNewsType.equalsIgnoreCase("sowingReport")) {
            params.put(getResources().getString(R.string.newsType), "A");
        }
        System.out.println("getMarketNewsDetails redirect:"+params.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + urlGetData, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    System.out.println("getMarketNewsDetails redirect:"+response.toString());
                    System.out.println("news Details: " + response.toString());
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        ((ParentActivity) activity).progressDialog.dismiss();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                        // On 422 the host activity is finished and the login screen is started.
                        // The redirect id is not cleared on this path, nor on 400 or 301.
                        activity.finish();
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        ((ParentActivity) activity).progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        JSONObject data = response.getJSONObject(Constant.data);
                        String string_id = data.getString(Constant.id);
                        String string_title = data.getString(Constant.title);
                        String string_img_url = data.getString(Constant.marketnews_img_url);
                        String string_created_at = data.getString(Constant.created_at);
                        String string_long_description = data.getString(Constant.long_description);
                        String string_redirect_url = data.getString(Constant.redirect_url);
                        String string_news_link = data.getString(Constant.news_link);

                        int i;
                        i=-1;

                        // The looked-up item goes in front of the first page with an empty survey
                        // key, so swiping past it never opens a survey.
                        requestsItemNewsArrayList.add(0, new MarketNewsDetailItems(string_id, string_title, string_img_url, string_created_at, "", string_long_description, string_redirect_url, string_news_link,""));

                        if (MainActivity.redirectNewsId != null && MainActivity.redirectNewsId != "") {
                            for (int k = 0; k < requestsItemNewsArrayList.size(); k++) {
                                String id = requestsItemNewsArrayList.get(k).getId();
                                if (id.equalsIgnoreCase(MainActivity.redirectNewsId)) {
                                    i = k;
                                }
                            }
                        }
                        // The redirect is consumed here so that later list loads do not look for
                        // it again.
                        MainActivity.redirectNewsId = "";

                        myViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                        myAdapter = new MyAdapter(activity, newsRows(), activity, FirebaseAnalytics.getInstance(activity));
                        myViewPager2.setAdapter(myAdapter);

                        ((ParentActivity) activity).progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    System.out.println("getMarketNewsDetails redirect: exception "+e.toString());
                    System.out.println("JSONException: " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("getMarketNewsDetails redirect: exception "+error.toString());
                // On any error the redirect is dropped, and the already loaded first page is shown
                // without the requested item.
                MainActivity.redirectNewsId = "";
                myViewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                myAdapter = new MyAdapter(activity, newsRows(), activity, FirebaseAnalytics.getInstance(activity));
                myViewPager2.setAdapter(myAdapter);
                ((ParentActivity) activity).progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(activity, R.string.timeout_error, Toast.LENGTH_LONG).show();

                    } else if (error.getClass().equals(TimeoutError.class)) {
                        // Show timeout error message
                        Toast.makeText(activity, R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Same single-retry policy as the list requests, queued under its own tag so a list
        // request does not cancel it.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getMarketNewsDetails");
    }


    /**
     * Returns false, so touch events are never consumed here and go on to normal handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


    //SMSDK
    public static final String SM_ERROR = "smError";
    /**
     * SM_ERROR is the intent extra key read for a survey error in onActivityResult.
     * SM_REQUEST_CODE is the request code constant kept alongside it.
     */
    public static final int SM_REQUEST_CODE = 0;

    private SurveyMonkey sdkInstance = new SurveyMonkey();

    /**
     * Handles the survey result. RESULT_OK shows a thank-you toast. Any other result reads the
     * SMError and shows the message string for its error code, then logs the description.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            Toast.makeText(activity, getString(R.string.thanks_prompt), Toast.LENGTH_LONG)
                    .show();
        } else {
            // The error is read from the SM_ERROR extra of the returned intent. Its code is
            // compared against each SDK error type in turn, and the first match picks the message.
            // A code matching none of the types shows no toast but is still logged below.
            SMError smError = (SMError) data
                    .getSerializableExtra(SM_ERROR);
            if (SMError.ErrorType.ERROR_CODE_TOKEN.getValue() == smError.errorCode) {
                Toast.makeText(activity, getString(R.string.ERROR_CODE_TOKEN), Toast.LENGTH_LONG)
                        .show();
            } else {
                if (SMError.ErrorType.ERROR_CODE_BAD_CONNECTION.getValue() == smError.errorCode) {
                    Toast.makeText(activity, getString(R.string.ERROR_CODE_BAD_CONNECTION), Toast.LENGTH_LONG)
                            .show();
                } else {
                    if (SMError.ErrorType.ERROR_CODE_RESPONSE_PARSE_FAILED.getValue() == smError.errorCode) {
                        Toast.makeText(activity, getString(R.string.ERROR_CODE_RESPONSE_PARSE_FAILED), Toast.LENGTH_LONG)
                                .show();
                    } else {
                        if (SMError.ErrorType.ERROR_CODE_COLLECTOR_CLOSED.getValue() == smError.errorCode) {
                            Toast.makeText(activity, getString(R.string.ERROR_CODE_COLLECTOR_CLOSED), Toast.LENGTH_LONG)
                                    .show();
                        } else {
                            if (SMError.ErrorType.ERROR_CODE_RETRIEVING_RESPONSE.getValue() == smError.errorCode) {
                                Toast.makeText(activity, getString(R.string.ERROR_CODE_RETRIEVING_RESPONSE), Toast.LENGTH_LONG)
                                        .show();
                            } else {
                                if (SMError.ErrorType.ERROR_CODE_SURVEY_DELETED.getValue() == smError.errorCode) {
                                    Toast.makeText(activity, getString(R.string.ERROR_CODE_SURVEY_DELETED), Toast.LENGTH_LONG)
                                            .show();
                                } else {
                                    if (SMError.ErrorType.ERROR_CODE_RESPONSE_LIMIT_HIT.getValue() == smError.errorCode) {
                                        Toast.makeText(activity, getString(R.string.ERROR_CODE_RESPONSE_LIMIT_HIT), Toast.LENGTH_LONG)
                                                .show();
                                    } else {
                                        if (SMError.ErrorType.ERROR_CODE_RESPONDENT_EXITED_SURVEY.getValue() == smError.errorCode) {
                                            Toast.makeText(activity, getString(R.string.ERROR_CODE_RESPONDENT_EXITED_SURVEY), Toast.LENGTH_LONG)
                                                    .show();
                                        } else {
                                            if (SMError.ErrorType.ERROR_CODE_NONEXISTENT_LINK.getValue() == smError.errorCode) {
                                                Toast.makeText(activity, getString(R.string.ERROR_CODE_NONEXISTENT_LINK), Toast.LENGTH_LONG)
                                                        .show();
                                            } else {
                                                if (SMError.ErrorType.ERROR_CODE_INTERNAL_SERVER_ERROR.getValue() == smError.errorCode) {
                                                    Toast.makeText(activity, getString(R.string.ERROR_CODE_INTERNAL_SERVER_ERROR), Toast.LENGTH_LONG)
                                                            .show();
                                                } else {
                                                    if (SMError.ErrorType.ERROR_CODE_USER_CANCELED.getValue() == smError.errorCode) {
                                                        Toast.makeText(activity, getString(R.string.ERROR_CODE_USER_CANCELED), Toast.LENGTH_LONG)
                                                                .show();
                                                    }
                                                }

                                            }

                                        }
                                    }

                                }
                            }

                        }

                    }
                }

            }
            // Log the error description
            Log.d("SM-ERROR", smError.getDescription());
        }

    }


    /** The loaded news as the pager adapter's rows, each a news row (isAdLayout 1). */
    private ArrayList<AllMarketPriceListModel.Datum> newsRows() {
        // A new list is built on every call from the whole requestsItemNewsArrayList, so the
        // adapter gets all pages in their current order, including any swap or insert at the
        // front. The empty strings fill Datum fields that news items do not have.
        ArrayList<AllMarketPriceListModel.Datum> rows = new ArrayList<>();
        for (MarketNewsDetailItems item : requestsItemNewsArrayList) {
            rows.add(new AllMarketPriceListModel.Datum(item.getId(), "", item.getTitle(), item.getMarketnews_img_url(),
                    item.getLong_description(), item.getNews_link(), item.getMonkey_key(), item.getCreated_at(), "",
                    item.getRedirect_url(), 1));
        }
        return rows;
    }

    /**
     * Posts a fixed first page of 10 items for the user to the same list endpoint through Retrofit
     * with a Gson converter. When the response has a body, it only logs the response message.
     */
    public void getAllMarketPriceList() {

        // The trailing "/" is added because Retrofit requires a base URL that ends in a slash
        // before it resolves the relative path given below.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.url_main) + "/").addConverterFactory(GsonConverterFactory.create()).build();

        Map<String, String> jsonParams = new ArrayMap<>();
        jsonParams.put("user_id", user_id);
        jsonParams.put("pageno", "1");
        jsonParams.put("pagesize", "10");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(jsonParams).toString()));

        GetMarketPrice.GetAllMarketPrice marketPriceApi = retrofit.create(GetMarketPrice.GetAllMarketPrice.class);

        // The endpoint path and content type are passed per call, and the JSON body is built from
        // jsonParams.
        Call<AllMarketPriceListModel.FinalResponse> call1 = marketPriceApi.getMarketPrice("MarketNPrice/getAllNewsList",
                "application/json", body);
        call1.enqueue(new Callback<AllMarketPriceListModel.FinalResponse>() {
            @Override
            public void onResponse(Call<AllMarketPriceListModel.FinalResponse> call, retrofit2.Response<AllMarketPriceListModel.FinalResponse> response) {
                // Retrofit gives a null body for non-2xx responses or an empty reply, and in that
                // case nothing is logged.
                if (response.body() != null) {
                    Log.d("response", response.body().getMessage());
                }
            }

            @Override
            public void onFailure(Call<AllMarketPriceListModel.FinalResponse> call, Throwable t) {

            }
        });

    }


}
