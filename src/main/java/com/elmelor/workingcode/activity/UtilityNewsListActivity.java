/*
 * Shows a paged, swipe-to-refresh list of news items for one product, fetched through Retrofit
 * from a JSON POST endpoint. onCreate reads the intent extras and the stored login and language
 * settings, then the first request loads page 0 into a new adapter. The infinite scroll provider
 * calls onLoadMore to append later pages, while swipe-refresh and the retry panel reset
 * currentPage to 0 and rebuild the list. All requests share currentPage, newsTotalRecord and
 * databusinessList, which the response callback updates. The screen switches among the list, a
 * no-records panel and a language-specific retry image shown when no network is available.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elmelor.R;
import com.elmelor.activity.InfiniteScrollProvider;
import com.elmelor.interfaces.RequestForBusinessListing;
import com.elmelor.model.BusinessListingListPage.BusinessListingListResponse;
import com.elmelor.model.BusinessListingListPage.DataBusinessListingList;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RobotoMedium.TextViewRoboto;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.adapter.UtilityNewsListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

public class UtilityNewsListActivity extends AppCompatActivity implements View.OnClickListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

private TextViewRoboto tvBusinessListingListTitle;
private RecyclerView rvBusinessListingList;
private Retrofit retrofit;
private SharedPreferences sharedPreferences;
private String userId, userToken;
private UtilityNewsListAdapter utilityNewsListAdapter;
/**
 * Holds only the page from the most recent successful response, not the whole list; onLoadMore
 * uses its size to tell whether that page was full.
 */
private ArrayList<DataBusinessListingList> databusinessList;
InternetConnection internetConnection = new InternetConnection();
/**
 * Zero-based page number sent as pageno; it is incremented before each pagination request and
 * reset to 0 on refresh and retry.
 */
private int currentPage = 0;
/**
 * Total count reported by the server in each response; onLoadMore stops asking for pages once the
 * adapter holds this many items.
 */
private int newsTotalRecord;
private String language;
private ImageView mIvBack;
private String proId;
private String productsTitle;
private LinearLayout lLBusinessNewsNoRecordsFound;
private static final String TAG = UtilityNewsListActivity.class.getSimpleName();
private SwipeRefreshLayout srlBusinessListingNews;
private RelativeLayout rlRetryUtilityList;
/**
 * The value -1 means there is no notification id, and putParams then sends proId as product_id.
 */
private String newsIdFromNotification = "-1";

@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_utility_news_list);
        // Extras are read before initView because initView puts productsTitle into the title view,
        // and preferences are loaded before the request because putParams and showImageRetry read
        // userId, userToken and language.
        getDataFromIntents();
        initView();
        sharedPreferences();
        setListeners();

        //call utility news list api
        setUtilityNewsListAPI();
        }

private void getDataFromIntents() {
        Intent intent = getIntent();

        if (intent.getExtras() != null) {
        proId = String.valueOf(intent.getExtras().getString("productsId"));
        productsTitle = String.valueOf(intent.getExtras().getString("productsTitle"));
        }

        // If the newsIdFromNotification extra is absent, getString yields null, which putParams
        // treats the same as -1.
        if (intent.getExtras() != null) {
        newsIdFromNotification = intent.getExtras().getString("newsIdFromNotification");
        }
        }

/**
 * Runs the first load with the progress dialog (isRefresh false) and as a fresh list
 * (paginationHit false); when offline, the retry image replaces the list instead.
 */
private void setUtilityNewsListAPI() {
        if (internetConnection.isNetworkAvailable(this)) {
        getUtilityNewsListData(false, false);
        } else {
        Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        showImageRetry();
        }
        }

/**
 * Hides both the list container and the no-records panel so only the retry panel shows; the
 * background follows the language, and any language other than en or hi keeps the layout's own
 * background.
 */
private void showImageRetry() {
        srlBusinessListingNews.setVisibility(View.GONE);
        rlRetryUtilityList.setVisibility(View.VISIBLE);
        lLBusinessNewsNoRecordsFound.setVisibility(View.GONE);
        if(language.equalsIgnoreCase("en")){
        rlRetryUtilityList.setBackgroundResource(R.drawable.retry_image_english);
        }

        if(language.equalsIgnoreCase("hi")){
        rlRetryUtilityList.setBackgroundResource(R.drawable.retry_image_hindi);
        }
        }

/**
 * This method to get the data from shared preferences
 */
private void sharedPreferences() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        userToken = sharedPreferences.getString("token", "");
        userId = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "en");
        }

/**
 * This method to hit  api to get all business listing page data
 */

private void getUtilityNewsListData(final boolean paginationHit, final boolean isRefresh) {

        // paginationHit appends the response to the existing adapter instead of rebuilding it;
        // isRefresh means a swipe spinner or retry tap is already the loading indicator, so the
        // progress dialog is neither shown nor hidden. The retry panel is hidden first so the list
        // container is visible while loading.
        rlRetryUtilityList.setVisibility(View.GONE);
        srlBusinessListingNews.setVisibility(View.VISIBLE);

        if(!isRefresh){
        Utility.showProgressBar(UtilityNewsListActivity.this);
        }
        retrofit = ApiClient.getClient();
        Map<String, String> jsonParams;
        jsonParams = putParams();
        // The parameter map becomes one JSON object in which every value is a string, such as
        // "pageno":"0" and "pagesize":"10".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),(new JSONObject(jsonParams)).toString());
        RequestForBusinessListing.AllBusinessListingDataList api = retrofit.create(RequestForBusinessListing.AllBusinessListingDataList.class);
        // The relative endpoint path and the content type are passed as call arguments.
        Call<BusinessListingListResponse> mService = api.getAllBusinessListingListData("MarketNPrice/getBusinessNewsList", "application/json", body);
        mService.enqueue(new Callback<BusinessListingListResponse>() {
@Override
public void onResponse(Call<BusinessListingListResponse> call, Response<BusinessListingListResponse> response) {

        // Stops the swipe spinner on every response, whether or not this call came from a refresh.
        srlBusinessListingNews.setRefreshing(false);

        System.out.print("Business Listing Response" + response);

        if (response.isSuccessful()) {
        if (response.body() != null) {
        // The status is the server's own code inside the body, compared as text against the
        // Constant values; the HTTP status was already checked by isSuccessful.
        String resStatus = String.valueOf(response.body().getStatus());
        newsTotalRecord = response.body().getNewsTotalRecord();

        if (resStatus.equalsIgnoreCase(Constant.status_200)) {

        try {

        lLBusinessNewsNoRecordsFound.setVisibility(View.GONE);
        rvBusinessListingList.setVisibility(View.VISIBLE);
        srlBusinessListingNews.setVisibility(View.VISIBLE);

        if (response.body() != null) {
        // databusinessList is replaced by this page alone, so after a pagination hit it holds just
        // the new items.
        databusinessList = response.body().getData();
        }

        // An empty or null page shows the no-records panel and hides the list, including on a
        // pagination request.
        if (databusinessList != null && databusinessList.size() > 0) {
        if (paginationHit) {
        if (utilityNewsListAdapter != null) {
        utilityNewsListAdapter.addAll(databusinessList);
        }
        } else {
        // A first page, refresh or retry builds a new adapter and scroll listener through
        // setRecyclerView.
        setRecyclerView(databusinessList);
        }
        } else {
        lLBusinessNewsNoRecordsFound.setVisibility(View.VISIBLE);
        rvBusinessListingList.setVisibility(View.GONE);
        srlBusinessListingNews.setVisibility(View.GONE);
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        //error
        } else if (resStatus.equalsIgnoreCase(Constant.status_400)) {
        Toast.makeText(UtilityNewsListActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
        lLBusinessNewsNoRecordsFound.setVisibility(View.VISIBLE);
        rvBusinessListingList.setVisibility(View.GONE);
        srlBusinessListingNews.setVisibility(View.GONE);
        } else if (resStatus.equalsIgnoreCase(Constant.status_401)) {
        // A 401 status only opens the shared dialog and leaves the list views as they were.
        Utility.error401Dialog(UtilityNewsListActivity.this);
        //Expire user Login
        } else if (resStatus.equalsIgnoreCase(Constant.status_422)) {
        // A 422 status shows the server's message, then finishes this screen and opens
        // LoginActivity.
        Toast.makeText(UtilityNewsListActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        finish();
        startActivity(intent);
        }
        // Statuses other than 200, 400, 401 and 422 change no views, but the progress dialog is
        // still hidden here.
        if(!isRefresh) {
        Utility.hideProgressBar();
        }
        } else {
        // A successful HTTP reply without a body is shown as no records.
        lLBusinessNewsNoRecordsFound.setVisibility(View.VISIBLE);
        rvBusinessListingList.setVisibility(View.GONE);
        srlBusinessListingNews.setVisibility(View.GONE);
        if(!isRefresh) {
        Utility.hideProgressBar();
        }
        }
        } else {
        // An HTTP error code only shows a toast; the views keep their last state.
        Utility.showToast(getApplicationContext(), "Some Error! Try again.");
        if(!isRefresh) {
        Utility.hideProgressBar();
        }
        }

        }

@Override
public void onFailure(Call<BusinessListingListResponse> call, Throwable t) {

        // Network failures and timeouts arrive here; the list keeps whatever it showed before.
        srlBusinessListingNews.setRefreshing(false);
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
        if(!isRefresh) {
        Utility.hideProgressBar();
        }
        }
        });
        }

/**
 * Builds the request fields from the state loaded in onCreate and the current page; pagesize is
 * fixed at 10, which onLoadMore relies on to detect a full page.
 */
private Map<String, String> putParams() {
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("user_id", userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put("pageno", String.valueOf(currentPage));
        jsonParams.put("pagesize", "10");
        jsonParams.put("language", language);

        // A notification id, when present and not -1, is sent in place of the product id from the
        // intent.
        if(newsIdFromNotification != null && !newsIdFromNotification.equalsIgnoreCase("-1")){
        jsonParams.put("product_id", newsIdFromNotification);
        } else {
        jsonParams.put("product_id", proId);
        }

        // log the request without the user token
        Map<String, String> loggedParams = new HashMap<>(jsonParams);
        // Logging uses a copy, so the token is removed without altering the map that is sent.
        loggedParams.remove(getResources().getString(R.string.user_token_confirm_otp));
        Log.d(TAG, loggedParams.toString());

        return jsonParams;
        }

private void setListeners() {
        // The activity itself handles the back and retry clicks in onClick and swipes in
        // onRefresh.
        mIvBack.setOnClickListener(UtilityNewsListActivity.this);
        rlRetryUtilityList.setOnClickListener(UtilityNewsListActivity.this);
        srlBusinessListingNews.setOnRefreshListener(UtilityNewsListActivity.this);
        }

/**
 * Business Report All Business Listing  detail data in this method through recycleview
 */
private void setRecyclerView(ArrayList<DataBusinessListingList> databusinessList) {
        // Runs for each non-paginated load, so a refresh replaces the adapter and attaches another
        // InfiniteScrollProvider to the same RecyclerView; later pages go into this adapter
        // through addAll.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvBusinessListingList.setLayoutManager(mLayoutManager);
        utilityNewsListAdapter = new UtilityNewsListAdapter(this, databusinessList);
        rvBusinessListingList.setAdapter(utilityNewsListAdapter);

          /*infinite scroll*/
        InfiniteScrollProvider infiniteScrollProvider = new InfiniteScrollProvider();
        infiniteScrollProvider.attach(rvBusinessListingList, this);
        }

/**
 * Used to initialize the views
 */
private void initView() {
        tvBusinessListingListTitle = findViewById(R.id.tv_business_listing_list_title);
        rvBusinessListingList = findViewById(R.id.rv_business_listing_list);
        mIvBack = findViewById(R.id.iv_business_list_back_arrow);
        lLBusinessNewsNoRecordsFound = findViewById(R.id.lL_business_news_no_records_found);
        srlBusinessListingNews = findViewById(R.id.srl_business_listing_news);
        rlRetryUtilityList = findViewById(R.id.rl_retry_utility_list);
        // Needs getDataFromIntents to have run first so that productsTitle is set.
        tvBusinessListingListTitle.setText(productsTitle);
        }

@Override
public void onClick(View view) {
        int id = view.getId();
        switch (id) {
        case R.id.iv_business_list_back_arrow:
        onBackPressed();
        break;

        case R.id.rl_retry_utility_list:
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
        // Retry restarts from page 0 with isRefresh true, so no progress dialog is shown for it.
        currentPage = 0;
        getUtilityNewsListData(false, true);
        } else {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        showImageRetry();
        }
        break;

        default:
        break;
        }
        }


@Override
public void onLoadMore() {
        // Asks for another page only when the last page was full (10 items) and the adapter does
        // not yet hold newsTotalRecord items; with 25 records, pages 0 and 1 return 10 each, page
        // 2 returns 5, and the next call stops because the size is 5.
        if (databusinessList.size() == 10 && !(utilityNewsListAdapter.getItemCount() == newsTotalRecord)) {

        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
        try {
        // The page number is advanced before the request so that putParams sends the next page.
        currentPage = currentPage + 1;
        Log.e(TAG, "load more" + utilityNewsListAdapter.getItemCount() + "Pagination API hit with pageNo. " + currentPage);
        getUtilityNewsListData(true, false);

        } catch (Exception e) {
        e.printStackTrace();
        }
        } else {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        showImageRetry();
        }
        } else {
        Log.d(TAG, "onLoadMore: nhi chla");
        }
        }

@Override
public void onRefresh() {

        // Online, the list reloads from page 0 and the response callback stops the spinner;
        // offline, the spinner is stopped and the current list stays in place.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
        srlBusinessListingNews.setRefreshing(true);
        currentPage = 0;
        getUtilityNewsListData(false, true);
        } else {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        srlBusinessListingNews.setRefreshing(false);
        }
        }
        }
