/*
 * Builds a home screen that fetches advertisements, procurement rates, bilty rates and general
 * news in one Volley POST, then fills a card pager, two grids and a news list from the reply.
 * After that first load, a "load more" control requests further news pages through a second paged
 * POST, drops items whose id is already shown and appends the rest to the same news list. Both
 * requests and the click listeners share the item-list fields, the service flags and the paging
 * counters (currentPage, totalRecords, flagLoadMoreData); swipe-to-refresh and Retry reset the
 * counters before reloading everything. Each reply branches on a status string: 400 means no data,
 * 422 closes the activity and clears stored user data, and 200 carries the payload. The activity
 * captured in onAttach and the preferences read in onCreateView must be in place before the menu,
 * dialogs and requests use them.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.github.vivchar.viewpagerindicator.ViewPagerIndicator;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.HomeProcurementRateSeeAllActivity;
import com.elmelor.activity.ProcurementRate_Activity_Home_Advertisement;
import com.elmelor.activity.ProcurementRate_Detail_of_home_Advertisement_Activity;
import com.elmelor.activity.SearchActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.adapter.traderadapter.ShadowTransformer;
import com.elmelor.databasehelper.DataBaseHelperForBannerImage;
import com.elmelor.model.home.AdvertisementItems;
import com.elmelor.model.home.MarketNewsItems;
import com.elmelor.model.trader.ImagesItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.HeaderGridView;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.util.WrapContentHeightViewPager;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.adapter.CardPagerAdapter;
import com.elmelor.workingcode.adapter.HomeRecyclerViewNewsAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAdertisementFragment extends Fragment {

    ArrayList<ImagesItem> arrayListImages;
    /**
     * Page indicator that is rebound to the advertisement pager after each successful full load.
     */
    private CirclePageIndicator activity_info_screen_titles;
    private MenuItem bellbutton;
    private MenuItem searchbutton;
    MenuItem menuItem;
    private MenuItem callbutton;
    private Menu menu;
    SharedPreferences sharedPreferencesRemember;

    private SwipeRefreshLayout swipe_refresh_layout;
    private ProgressBar progress_bar_general_news;
    private Button button_retry;
    private RecyclerView fragment_general_news_recycler_view;
    private GridLayoutManager mLayoutManager;

    /**
     * News list adapter, created again on each 200 full-load reply; load-more replies only notify
     * it.
     */
    private HomeRecyclerViewNewsAdapter homeRecyclerViewGeneralNewsAdapter;
    /**
     * Advertisements from the last full load, passed to the card pager adapter.
     */
    private ArrayList<AdvertisementItems> requestsItemArrayList;
    /**
     * The first list holds the news shown on screen; the second holds the items from the last
     * load-more page whose ids were not already shown.
     */
    private ArrayList<MarketNewsItems> requestsItemGeneralNewsArrayList, requestsItemGeneralNewsArrayList1;
    private ArrayList<String> images;

    /**
     * Both grids use CustomGridAdapter_procurement_rates, each with its own list.
     */
    private HeaderGridView fragment_advertisement_procurement_rate_grid_view, fragment_advertisement_bilty_rate_grid_view;

    LinearLayoutManager linearLayoutManager;
    /**
     * Service flags from the last 200 full-load reply. procurement_rate_flag and bilty_flag equal
     * to "1" open the detail screens, and common_flag "0" hides the procurement card.
     */
    private String procurement_rate_flag, bilty_flag, common_flag;

    private RelativeLayout relative_layout_no_record_found, relative_layout_Retry, relative_layout_banners, relative_layout_general_news_see_all ,relative_layout_see_all_bilty;
    private TextView load_more_general_news, button_procurement_rates_see_all;

    private NestedScrollView scrollView_cardview;
    private LinearLayout cardView_procurement_rate, cartView_general_news, cardView_bilty_rate;
    /**
     * Blocking dialog shown while a load-more request is in flight.
     */
    ProgressDialog progressDialog;

    String language, role;
    private WrapContentHeightViewPager mViewPager;
    private ViewPagerIndicator viewPagerIndicator;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    public static final int NUM_OF_COLUMNS = 3, GRID_PADDING = 2;
    CustomGridAdapter_procurement_rates customGridAdapter_procurement_rates , customGridAdapter_bilty_rates;
    private int columnWidth;

    // By default, page count will be 1
    private int pageCount = 1;
    /**
     * Page number the next load-more request sends. Refresh and Retry reset it to 0, and each 200
     * paging reply increments it.
     */
    private int currentPage = 0;
    /**
     * News total reported by the last paging reply. It stays 0 until load more has succeeded once.
     */
    private int totalRecords = 0;
    /**
     * Cleared when a paging reply has status 400 or returns fewer than 5 items. While it is false,
     * a load-more click sends nothing.
     */
    private boolean flagLoadMoreData = true;

    private DataBaseHelperForBannerImage dbObj;
    /**
     * Host activity stored in onAttach; every request, dialog and intent here uses it as the
     * context.
     */
    private Activity activity;
    private InternetConnection internetConnection;
    private String userToken, userId;
    private List<AdvertisementItems> bannerDetailListFromLocal;
    private String currentVersion;
    /**
     * Rate items for the two grids. They are rebuilt on each 200 full load, and the grid click
     * listeners read them by position.
     */
    private ArrayList<MarketNewsItems> requestsItemProcurementRatesArrayList, requestsItemBiltyRatesArrayList;

    public static int counter;
    String notify_count;


    /**
     * Runs before attach, so it sets up only state that needs no context. setHasOptionsMenu(true)
     * makes the host call onCreateOptionsMenu.
     */
    public HomeAdertisementFragment() {
        // Required empty public constructor
        internetConnection = new InternetConnection();
        bannerDetailListFromLocal = new ArrayList<>();
        setHasOptionsMenu(true);

    }


    /**
     * Inflates the layout, reads the stored session values and binds the views. It then loads data
     * only when a network is available and shows the Retry panel otherwise. All listeners are
     * registered after findviewById because they refer to the views and lists it assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_advertisement_home, container, false);

        ((AppCompatActivity) activity).getSupportActionBar().setTitle(R.string.elmelor);

        // Token, user id, role and language default to empty strings when absent. role drives
        // onCreateOptionsMenu, and language selects the dialog text and is sent as the news paging
        // parameter.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        userToken = sharedPreferencesRemember.getString("token", "");
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");

        progressDialog = new ProgressDialog(getActivity());
        dbObj = new DataBaseHelperForBannerImage(activity);

        // Must run before any listener below, since the listeners dereference the views and lists
        // it assigns.
        findviewById(view);

        try {
            // A NameNotFoundException is only logged, which leaves currentVersion null.
            currentVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // With no network, no request is sent: the Retry panel replaces the no-record panel and
        // the refresh spinner is stopped.
        if (internetConnection.isNetworkAvailable(activity)) {

            getAllAdvertisement();
            relative_layout_Retry.setVisibility(View.GONE);

        } else {

            relative_layout_no_record_found.setVisibility(View.GONE);
            relative_layout_Retry.setVisibility(View.VISIBLE);
            swipe_refresh_layout.setRefreshing(false);
        }

        // Tap handler for news rows. position indexes requestsItemGeneralNewsArrayList, the list
        // the news adapter is built from.
        fragment_general_news_recycler_view.addOnItemTouchListener(new RecyclerItemClickListener(activity, fragment_general_news_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Opens the detail screen only for a non-null, non-empty id; otherwise it shows a
                // not-available toast.
                if (requestsItemGeneralNewsArrayList.get(position).getId() != null && !requestsItemGeneralNewsArrayList.get(position).getId().equals("")) {
                    Intent intent = new Intent(getContext(), HomeMarketNewsDetailsActivity.class);
                    intent.putExtra("id", requestsItemGeneralNewsArrayList.get(position).getId());
                    intent.putExtra("generalNews", "1");

                    intent.putExtra("redirect_flag", "generalNews");
                    startActivity(intent);
                } else {
                    Toast.makeText(activity, getResources().getString(R.string.error_news_not_available), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // The grid has no adapter until a 200 full-load reply, which also sets
        // procurement_rate_flag, so taps reach here only once the flag is set. A flag of "1" opens
        // the detail screen with the commodity id, image and name; any other value shows the
        // blocked-service dialog.
        fragment_advertisement_procurement_rate_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {

                if (procurement_rate_flag.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(activity, ProcurementRate_Detail_of_home_Advertisement_Activity.class);
                    intent.putExtra(Constant.commodityId, requestsItemProcurementRatesArrayList.get(position).getId());
                    intent.putExtra(Constant.commodity_Image, requestsItemProcurementRatesArrayList.get(position).getMarketnews_img_url());
                    intent.putExtra(Constant.commodity_Name, requestsItemProcurementRatesArrayList.get(position).getTitle());
                    startActivity(intent);
                } else {
                    alertCallTFSCustomerCare(getResources().getString(R.string.proc_rate));
                }
            }
        });

        // Same pattern for bilty rates: gated by bilty_flag, and opening a different activity with
        // the same three extras.
        fragment_advertisement_bilty_rate_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {

                if (bilty_flag.equalsIgnoreCase("1")) {
                    Intent intent = new Intent(activity, ProcurementRate_Activity_Home_Advertisement.class);
                    intent.putExtra(Constant.commodityId, requestsItemBiltyRatesArrayList.get(position).getId());
                    intent.putExtra(Constant.commodity_Image, requestsItemBiltyRatesArrayList.get(position).getMarketnews_img_url());
                    intent.putExtra(Constant.commodity_Name, requestsItemBiltyRatesArrayList.get(position).getTitle());
                    startActivity(intent);
                } else {
                    alertCallTFSCustomerCare(getResources().getString(R.string.bilty_price));
                }
            }
        });

        // Refresh resets paging to page 0 with load more enabled before reloading, so the next
        // load-more request starts over. Without a network it stops the spinner, shows Retry and
        // shows a toast.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fragment_general_news_recycler_view.removeItemDecoration(new MyDividerItemDecoration(activity, 1, 0));
                if (internetConnection.isNetworkAvailable(activity)) {
                    currentPage = 0;
                    flagLoadMoreData = true;
                    relative_layout_Retry.setVisibility(View.GONE);
                    getAllAdvertisement();


                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    relative_layout_no_record_found.setVisibility(View.GONE);
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Same reset-and-reload logic as swipe refresh, triggered from the Retry panel.
        button_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (internetConnection.isNetworkAvailable(activity)) {

                    currentPage = 0;
                    flagLoadMoreData = true;
                    relative_layout_Retry.setVisibility(View.GONE);
                    getAllAdvertisement();


                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    relative_layout_no_record_found.setVisibility(View.GONE);
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    Toast.makeText(activity, activity.getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Both see-all actions open the same activity. They differ only in the bilty_flag extra:
        // "P" for procurement rates and "B" for bilty rates.
        button_procurement_rates_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeProcurementRateSeeAllActivity.class);
                intent.putExtra(Constant.bilty_flag, "P");
                startActivity(intent);
            }
        });
        relative_layout_see_all_bilty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeProcurementRateSeeAllActivity.class);
                intent.putExtra(Constant.bilty_flag, "B");
                startActivity(intent);
            }
        });

        // Requests the next news page only while flagLoadMoreData holds. After a refresh
        // currentPage is 0, so the first tap asks for page 0; later taps follow the counter that
        // each 200 reply increments.
        load_more_general_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pageCount = totalRecords / 5;
                if (flagLoadMoreData) {
                    getAllGeneralNewsData(currentPage);
                }
            }
        });

        return view;


    }


    /**
     * Sends the user id and token as a JSON body to url_main plus the getAllHomeDataAndroid path,
     * then rebuilds every home section from the reply. A 200 reply must carry the three flags and
     * four arrays. A missing key raises JSONException, and the catch shows the no-record panel.
     */
    private void getAllAdvertisement() {

        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(activity.getApplicationContext().getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);

        String url = activity.getApplicationContext().getResources().getString(R.string.url_main) + activity.getApplicationContext().getResources().getString(R.string.getAllHomeDataAndroid);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                System.out.println("response getAllHomeData 1 : " + response);
                try {

                    // Status 400 empties the advertisement list and swaps the content for the
                    // no-record panel.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                        swipe_refresh_layout.setRefreshing(false);

                        requestsItemArrayList.clear();
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        scrollView_cardview.setVisibility(View.GONE);


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {

                        swipe_refresh_layout.setRefreshing(false);

                        relative_layout_no_record_found.setVisibility(View.VISIBLE);

                        // Status 422 closes the host activity, shows the server message and clears
                        // stored user data through Constant.clearAllUserData.
                        activity.finish();

                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Constant.clearAllUserData(activity);


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {

                        // Flags are read as strings; the checks elsewhere compare them with "1"
                        // and "0".
                        procurement_rate_flag = response.getString(Constant.procurement_rate_flag);
                        bilty_flag = response.getString(Constant.bilty_flag);
                        common_flag = response.getString(Constant.common_flag);
                        JSONArray advertisementsArray = response.getJSONArray(Constant.advs);
                        JSONArray procurementRatesArray = response.getJSONArray(Constant.procurementRates);
                        JSONArray biltyRatesArray = response.getJSONArray(Constant.biltyRates);
                        JSONArray generalNewsArray = response.getJSONArray(Constant.generalNews);

                        relative_layout_no_record_found.setVisibility(View.GONE);
                        scrollView_cardview.setVisibility(View.VISIBLE);

                        // Fresh lists are created on each success, so a refresh replaces items
                        // rather than appending them. The click listeners read these fields, so
                        // they see the new items.
                        requestsItemArrayList = new ArrayList<>();
                        requestsItemGeneralNewsArrayList = new ArrayList<>();
                        requestsItemProcurementRatesArrayList = new ArrayList<>();
                        requestsItemBiltyRatesArrayList = new ArrayList<>();

                        for (int i = 0; i < advertisementsArray.length(); i++) {

                            JSONObject jsonObject = advertisementsArray.getJSONObject(i);
                            String advsId = jsonObject.getString(Constant.advsId);
                            String title = jsonObject.getString(Constant.title);
                            String contact_number = jsonObject.getString(Constant.contact_number);
                            String banner_img_url = jsonObject.getString(Constant.banner_img_url);


                            // Only the id, title, contact number and banner URL come from the
                            // reply; the other four constructor arguments are empty strings.
                            requestsItemArrayList.add(new AdvertisementItems(advsId, title, contact_number, banner_img_url, "","","",""));


                        }


                        // A new pager adapter is set on every load, and the indicator is rebound
                        // to the pager so its dots follow the new page count.
                        mCardAdapter = new CardPagerAdapter(activity, requestsItemArrayList, Constant.home_adv);
                        mViewPager.setAdapter(mCardAdapter);
                        activity_info_screen_titles.setFillColor(activity.getApplicationContext().getResources().getColor(R.color.white));
                        activity_info_screen_titles.setStrokeColor(activity.getApplicationContext().getResources().getColor(R.color.white));
                        activity_info_screen_titles.setViewPager(mViewPager);


                        for (int i = 0; i < procurementRatesArray.length(); i++) {

                            JSONObject jsonObject = procurementRatesArray.getJSONObject(i);
                            String id = jsonObject.getString(Constant.id);
                            String cName = jsonObject.getString(Constant.cName);
                            String image = jsonObject.getString(Constant.image);

                            requestsItemProcurementRatesArrayList.add(new MarketNewsItems(id, cName, image, "","","", "" , ""));
                            images.add(image);

                        }

                        // The procurement card shows only when it has at least one item and
                        // common_flag is not "0". For example, 4 items with common_flag "0" still
                        // hide it.
                        if (requestsItemProcurementRatesArrayList.size() <= 0 || common_flag.equals("0")) {

                            cardView_procurement_rate.setVisibility(View.GONE);

                        } else {

                            cardView_procurement_rate.setVisibility(View.VISIBLE);
                        }

                        customGridAdapter_procurement_rates = new CustomGridAdapter_procurement_rates(activity, requestsItemProcurementRatesArrayList);

                        fragment_advertisement_procurement_rate_grid_view.setAdapter(customGridAdapter_procurement_rates);


                        //for bilty
                        for (int i = 0; i < biltyRatesArray.length(); i++) {

                            JSONObject jsonObject = biltyRatesArray.getJSONObject(i);
                            String id = jsonObject.getString(Constant.id);
                            String cName = jsonObject.getString(Constant.cName);
                            String image = jsonObject.getString(Constant.image);

                            requestsItemBiltyRatesArrayList.add(new MarketNewsItems(id, cName, image, "","","", "" , ""));
                            images.add(image);

                        }

                        // The bilty card depends only on having items; common_flag does not affect
                        // it.
                        if (requestsItemBiltyRatesArrayList.size() <= 0) {

                            cardView_bilty_rate.setVisibility(View.GONE);

                        } else {

                            cardView_bilty_rate.setVisibility(View.VISIBLE);
                        }

                        customGridAdapter_bilty_rates = new CustomGridAdapter_procurement_rates(activity, requestsItemBiltyRatesArrayList);

                        fragment_advertisement_bilty_rate_grid_view.setAdapter(customGridAdapter_bilty_rates);


                        for (int i = 0; i < generalNewsArray.length(); i++) {

                            JSONObject jsonObject = generalNewsArray.getJSONObject(i);
                            String id = jsonObject.getString(Constant.id);
                            String title = jsonObject.getString(Constant.title);
                            String generalnews_img_url = jsonObject.getString(Constant.generalnews_img_url);
                            String created_at = jsonObject.getString(Constant.created_at);

                            requestsItemGeneralNewsArrayList.add(new MarketNewsItems(id, title, generalnews_img_url, created_at, "", "", "", ""));

                        }

                        // The news card and its see-all row show only when at least one news item
                        // arrived.
                        if (requestsItemGeneralNewsArrayList.size() > 0) {
                            relative_layout_general_news_see_all.setVisibility(View.VISIBLE);
                            cartView_general_news.setVisibility(View.VISIBLE);
                        } else {
                            relative_layout_general_news_see_all.setVisibility(View.GONE);
                            cartView_general_news.setVisibility(View.GONE);
                        }

                        // totalRecords is 0 until a paging reply sets it, so after the first full
                        // load any non-empty list shows load more (5 items against 0 gives
                        // visible). Once paging has reported a total, a list of equal size hides
                        // the button.
                        if (Integer.valueOf(requestsItemGeneralNewsArrayList.size()) == totalRecords) {
                            load_more_general_news.setVisibility(View.GONE);
                        } else {
                            load_more_general_news.setVisibility(View.VISIBLE);
                        }

                        // Each full load gives the news list a new adapter and a new vertical
                        // linear layout manager.
                        homeRecyclerViewGeneralNewsAdapter = new HomeRecyclerViewNewsAdapter(activity, requestsItemGeneralNewsArrayList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_general_news_recycler_view.setLayoutManager(linearLayoutManager);

                        // A refresh reruns this code on the same RecyclerView, so the divider is
                        // added only while none exists, which keeps dividers from stacking.
                        if (fragment_general_news_recycler_view.getItemDecorationCount() == 0) {
                            fragment_general_news_recycler_view.addItemDecoration(new MyDividerItemDecoration(activity, 1, 8));
                        }
                        // Turns off the layout manager's measurement cache so rows are measured
                        // again instead of reusing cached sizes.
                        fragment_general_news_recycler_view.getLayoutManager().setMeasurementCacheEnabled(false);
                        fragment_general_news_recycler_view.setAdapter(homeRecyclerViewGeneralNewsAdapter);

                        swipe_refresh_layout.setRefreshing(false);


                    }


                } catch (JSONException e) {

                    System.out.println("response getAllHomeData 1 : " + e.toString());
                    // A malformed 200 reply, or one missing a key, hides the content behind the
                    // no-record panel and stops the spinner.
                    swipe_refresh_layout.setRefreshing(false);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                    scrollView_cardview.setVisibility(View.GONE);


                }


            }
        }, new Response.ErrorListener() {
            // Any request failure ends with the content hidden, the Retry panel shown and the
            // no-record panel hidden, so the user can send the request again.
            @Override
            public void onErrorResponse(VolleyError error) {


                swipe_refresh_layout.setRefreshing(false);

                relative_layout_no_record_found.setVisibility(View.VISIBLE);


                scrollView_cardview.setVisibility(View.GONE);

                relative_layout_no_record_found.setVisibility(View.GONE);
                relative_layout_Retry.setVisibility(View.VISIBLE);
                swipe_refresh_layout.setRefreshing(false);

                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {

                    } else if (error.getClass().equals(TimeoutError.class)) {

                    }
                }


            }

        }) {
            // Only the Content-Type header is set; the user id and token travel in the JSON body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }
        };

        // Constant.SocketTimeout is the initial timeout in milliseconds, combined with Volley's
        // default retry count and backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllAdvertisement");
    }

    /**
     * Binds every view this class touches and creates empty lists. This way the listeners and size
     * checks find non-null lists before the first reply arrives.
     */
    private void findviewById(View view) {
        swipe_refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        progress_bar_general_news = (ProgressBar) view.findViewById(R.id.progress_bar_general_news);
        button_retry = (Button) view.findViewById(R.id.button_retry);

        load_more_general_news = (TextView) view.findViewById(R.id.load_more_general_news);
        fragment_general_news_recycler_view = (RecyclerView) view.findViewById(R.id.fragment_general_news_recycler_view);
        requestsItemArrayList = new ArrayList<>();
        requestsItemGeneralNewsArrayList = new ArrayList<>();
        images =new ArrayList<>();
        requestsItemProcurementRatesArrayList = new ArrayList<>();
        requestsItemBiltyRatesArrayList = new ArrayList<>();


        mViewPager =  view.findViewById(R.id.viewPager);

        activity_info_screen_titles = (CirclePageIndicator) view.findViewById(R.id.activity_info_screen_titles);


        relative_layout_no_record_found = (RelativeLayout) view.findViewById(R.id.relative_layout_no_record_found);
        relative_layout_Retry = (RelativeLayout) view.findViewById(R.id.relative_layout_Retry);
        relative_layout_banners = (RelativeLayout) view.findViewById(R.id.relative_layout_banners);
        relative_layout_general_news_see_all = (RelativeLayout) view.findViewById(R.id.relative_layout_general_news_see_all);
        relative_layout_see_all_bilty = (RelativeLayout) view.findViewById(R.id.relative_layout_see_all_bilty);
        button_procurement_rates_see_all = (TextView) view.findViewById(R.id.button_procurement_rates_see_all);
        cardView_bilty_rate = (LinearLayout) view.findViewById(R.id.cardView_bilty_rate);

        fragment_advertisement_procurement_rate_grid_view = (HeaderGridView) view.findViewById(R.id.fragment_advertisement_procurement_rate_grid_view);
        fragment_advertisement_bilty_rate_grid_view = (HeaderGridView) view.findViewById(R.id.fragment_advertisement_bilty_rate_grid_view);


        // The scroll view holding all the cards is looked up by the id relativelayout_cardview; it
        // is the view hidden whenever the no-record or Retry panel shows.
        scrollView_cardview = (NestedScrollView) view.findViewById(R.id.relativelayout_cardview);

        cartView_general_news = (LinearLayout) view.findViewById(R.id.cartView_general_news);
        cardView_procurement_rate = (LinearLayout) view.findViewById(R.id.cardView_procurement_rate);

    }

    /**
     * Clears and re-inflates the home menu with search hidden, then draws Constant.count onto the
     * bell item. The role "2" branch also forces the bell item visible; the other branch keeps
     * whatever visibility the menu resource gives it. role comes from preferences read in
     * onCreateView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();

        // The bell counter is drawn on testAction for every role.
        if (role.equalsIgnoreCase("2")){
            inflater.inflate(R.menu.home, menu);
            menuItem = menu.findItem(R.id.testAction);
            searchbutton=menu.findItem(R.id.action_home_search);
            menuItem.setVisible(true);
            searchbutton.setVisible(false);
            if (menuItem != null) {
                menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
            }
            super.onCreateOptionsMenu(menu, inflater);
        }else {
            inflater.inflate(R.menu.home, menu);
            menuItem = menu.findItem(R.id.testAction);
            searchbutton=menu.findItem(R.id.action_home_search);
            searchbutton.setVisible(false);
            if (menuItem != null) {
                menuItem.setIcon(buildCounterDrawable(Constant.count, R.drawable.bell));
            }
            super.onCreateOptionsMenu(menu, inflater);
        }   }

    /**
     * Renders the notification button layout offscreen to a bitmap for use as a menu icon. A count
     * of 0 hides the counter panel, counts up to 10 show the number, and larger counts show "10+";
     * for example, 14 becomes "10+". Negative counts fall into the second branch and print as they
     * are.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.notification_button_layout, null);
        view.setBackgroundResource(backgroundImageId);

        if (count == 0) {
            View counterTextPanel = view.findViewById(R.id.counterValuePanel);
            counterTextPanel.setVisibility(View.GONE);
        } else if (count <= 10) {
            TextView textView = view.findViewById(R.id.count);
            textView.setText("" + count);
        } else {
            TextView textView = view.findViewById(R.id.count);
            textView.setText("10" + "+");
        }

        // Measuring with UNSPECIFIED lets the layout take its natural size, and layout gives it
        // bounds. Without both steps the drawing cache would have nothing to draw.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The cached bitmap is copied because disabling the drawing cache on the next line
        // releases it.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(activity.getApplicationContext().getResources(), bitmap);
    }


    /**
     * Search starts SearchActivity without returning, so it falls through the later checks and
     * finally reaches super. The bell opens the notification list, and the call action shows the
     * call dialog. Only the bell and call branches return true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        int id = item.getItemId();
        if(id== R.id.action_home_search){
            startActivity(new Intent(activity, SearchActivity.class));
        }

        if (id == R.id.testAction) {
            startActivity(new Intent(activity, Notification_Recycler.class));

            return true;
        }

        if (id == R.id.action_call) {
            final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View promptsView = inflater.inflate(R.layout.advertisement_detail_call, null);
            alertDialogBuilderUserInput.setView(promptsView);
            alertDialogBuilderUserInput
                    .setCancelable(true);
            final AlertDialog alert11 = alertDialogBuilderUserInput.create();
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert11.show();
            ImageView buymyrequirement_button_call = (ImageView) promptsView.findViewById(R.id.buymyrequirement_button_call);
            TextView textView_popup = (TextView) promptsView.findViewById(R.id.textView_popup);
            ImageView buymyrequirement_button_cancel = (ImageView) promptsView.findViewById(R.id.buymyrequirement_button_cancel);

            // The message joins the call_tfs_customer_care text and the call_tfs string with a
            // dash.
            textView_popup.setText((activity.getApplicationContext().getResources().getText(R.string.call_tfs_customer_care)) + " - " + activity.getApplicationContext().getResources().getString(R.string.call_tfs));


            buymyrequirement_button_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert11.dismiss();

                }
            });

            buymyrequirement_button_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert11.dismiss();
                }
            });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the host activity. onCreateView and every later method rely on this field, so they
     * need the fragment to be attached first.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Shows the same dialog layout as the call menu item, but its text names the blocked service.
     * The grid taps call it when their service flag is not "1".
     */
    public void alertCallTFSCustomerCare(String name_of_services) {

        final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View promptsView = inflater.inflate(R.layout.advertisement_detail_call, null);
        alertDialogBuilderUserInput.setView(promptsView);
        alertDialogBuilderUserInput
                .setCancelable(true);
        final AlertDialog alert11 = alertDialogBuilderUserInput.create();
        alert11.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alert11.show();
        ImageView buymyrequirement_button_call = (ImageView) promptsView.findViewById(R.id.buymyrequirement_button_call);
        TextView textView_popup = (TextView) promptsView.findViewById(R.id.textView_popup);
        ImageView buymyrequirement_button_cancel = (ImageView) promptsView.findViewById(R.id.buymyrequirement_button_cancel);

        // For Hindi, the service name comes first, followed by the blocked-by-admin text. Other
        // languages, including an empty stored language, wrap the name between your_service_for
        // and your_service_for_2. Both forms end with a dash and the call_tfs string.
        if (language.equalsIgnoreCase(Constant.hindi)) {

            textView_popup.setText(name_of_services + "\t" + (activity.getApplicationContext().getResources().getText(R.string.blocked_by_admin_call_tfs_customer_care)) + " - " + activity.getApplicationContext().getResources().getString(R.string.call_tfs));
        } else {
            textView_popup.setText(activity.getResources().getString(R.string.your_service_for) + name_of_services + activity.getResources().getString(R.string.your_service_for_2) + " - " + activity.getApplicationContext().getResources().getString(R.string.call_tfs));
        }


        buymyrequirement_button_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });

        buymyrequirement_button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert11.dismiss();
            }
        });
    }


    /**
     * Loads one page of general news by sending the user id, token, page number,
     * Constant.page_size and language to the getGeneralNewsList path. The parameter shadows the
     * currentPage field, which the 200 branch advances through HomeAdertisementFragment.this. A
     * non-cancelable progress dialog and a disabled list block further taps while the request
     * runs. The three status branches, the parse failure and the error listener each dismiss the
     * dialog and re-enable the list.
     */
    private void getAllGeneralNewsData(int currentPage) {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        fragment_general_news_recycler_view.setEnabled(false);
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(activity.getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put(activity.getResources().getString(R.string.pageno), "" + currentPage);
        jsonParams.put(activity.getResources().getString(R.string.pagesize), "" + Constant.page_size);
        jsonParams.put(activity.getResources().getString(R.string.language), language);


        String url = activity.getApplicationContext().getResources().getString(R.string.url_main) + activity.getApplicationContext().getResources().getString(R.string.getGeneralNewsList);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // Status 400 means there are no further pages, so load more is disabled and
                    // its button hidden.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();


                        flagLoadMoreData = false;
                        fragment_general_news_recycler_view.setEnabled(true);


                        load_more_general_news.setVisibility(View.GONE);
                        swipe_refresh_layout.setRefreshing(false);


                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        fragment_general_news_recycler_view.setEnabled(true);
                        swipe_refresh_layout.setRefreshing(false);
                        activity.finish();
                        Toast.makeText(activity, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Constant.clearAllUserData(activity);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // Advances the field rather than the parameter, so the next tap asks for
                        // the following page.
                        HomeAdertisementFragment.this.currentPage++;
                        progressDialog.dismiss();
                        fragment_general_news_recycler_view.setEnabled(true);


                        // getInt throws JSONException if NewsTotalRecord is missing or not
                        // numeric, which sends control to the catch.
                        totalRecords = response.getInt("NewsTotalRecord");

                        JSONArray dataArray = response.getJSONArray(Constant.data);

                        relative_layout_no_record_found.setVisibility(View.GONE);
                        scrollView_cardview.setVisibility(View.VISIBLE);


                        // The page's items are first parsed into a temporary list, and only those
                        // whose id is not already shown are kept in
                        // requestsItemGeneralNewsArrayList1.
                        requestsItemGeneralNewsArrayList1 = new ArrayList<>();
                        ArrayList<MarketNewsItems> requestsItemGeneralNewsArrayList2 = new ArrayList<>();
                        for (int i = 0; i < dataArray.length(); i++) {

                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            String id = jsonObject.getString(Constant.id);
                            String title = jsonObject.getString(Constant.title);
                            String generalnews_img_url = jsonObject.getString(Constant.generalnews_img_url);
                            String created_at = jsonObject.getString(Constant.created_at);
                            requestsItemGeneralNewsArrayList2.add(new MarketNewsItems(id, title, generalnews_img_url, created_at, "", "", "", ""));

                        }


                        // keep only items that are not already shown
                        if (requestsItemGeneralNewsArrayList2.size() > 0) {

                            for (int i = 0; i < requestsItemGeneralNewsArrayList2.size(); i++) {

                                boolean isItemExists = false;


                                // Ids are compared, ignoring case, against every shown item. For
                                // example, re-fetching page 0 after a full load adds nothing when
                                // all its ids are already present.
                                for (int j = 0; j < requestsItemGeneralNewsArrayList.size(); j++) {

                                    if (requestsItemGeneralNewsArrayList2.get(i).getId().equalsIgnoreCase(requestsItemGeneralNewsArrayList.get(j).getId())) {

                                        isItemExists = true;
                                        break;
                                    }
                                }

                                if (!isItemExists) {

                                    requestsItemGeneralNewsArrayList1.add(requestsItemGeneralNewsArrayList2.get(i));
                                }

                            }
                        }

                        // A page with fewer than 5 items is taken as the last one, so paging stops
                        // and the button hides. For example, 3 items stop paging, while 5 items
                        // keep it going.
                        if (dataArray.length() < 5) {

                            flagLoadMoreData = false;
                            load_more_general_news.setVisibility(View.GONE);

                        }

                        if (requestsItemGeneralNewsArrayList1 != null) {

                            // Appends only the unseen items to the shown list, then notifies the
                            // adapter built from that list during the full load.
                            requestsItemGeneralNewsArrayList.addAll(requestsItemGeneralNewsArrayList1);
                        }
                        if (homeRecyclerViewGeneralNewsAdapter != null) {
                            homeRecyclerViewGeneralNewsAdapter.notifyDataSetChanged();
                        }
                        // Example: 10 items shown with totalRecords 12 and paging still on shows
                        // the button; 12 of 12, or paging turned off, hides it.
                        if (Integer.valueOf(requestsItemGeneralNewsArrayList.size()) == totalRecords || !flagLoadMoreData) {
                            load_more_general_news.setVisibility(View.GONE);
                        } else {
                            load_more_general_news.setVisibility(View.VISIBLE);
                        }

                        // These checks run last, so they decide the final visibility. A
                        // non-empty page shows the button only while more items remain.
                        // An empty page hides it and shows the no-more-items toast.
                        if (dataArray.length() == 0) {

                            load_more_general_news.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_more_items), Toast.LENGTH_SHORT).show();

                        } else if (flagLoadMoreData && requestsItemGeneralNewsArrayList.size() != totalRecords) {

                            load_more_general_news.setVisibility(View.VISIBLE);
                        }

                        // Dismissing again here is harmless, since the dialog was already
                        // dismissed at the start of this branch.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {

                    // A malformed page hides all content behind the no-record panel, not just the
                    // news list.
                    progressDialog.dismiss();
                    fragment_general_news_recycler_view.setEnabled(true);


                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                    scrollView_cardview.setVisibility(View.GONE);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();


                // A failed page request hides the whole content and shows the no-record panel
                // instead of the Retry panel.
                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                fragment_general_news_recycler_view.setEnabled(true);
                scrollView_cardview.setVisibility(View.GONE);

                if (error.networkResponse == null) {

                    // When there is no HTTP response, both a connection failure and a timeout show
                    // the timeout_error toast.
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {

                        Toast.makeText(activity.getApplicationContext(), activity.getApplicationContext().getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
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

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getAllGeneralNewsData");
    }


    /**
     * Grid adapter shared by the procurement and bilty grids; each cell shows an item's title
     * beneath its image. It keeps a reference to the list passed in and reads items from it by
     * position.
     */
    public static class CustomGridAdapter_procurement_rates extends BaseAdapter {
        private Context context;
        private ArrayList<MarketNewsItems> mGridData;


        public CustomGridAdapter_procurement_rates(Context context, ArrayList<MarketNewsItems> mGridData) {
            this.context = context;
            this.mGridData = mGridData;
        }

        @Override
        public int getCount() {
            return mGridData.size();
        }

        @Override
        public Object getItem(int location) {
            return mGridData.get(location);
        }

        /**
         * Every position reports id 0; the click listeners work from the position, not this id.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            MarketNewsItems procurementRatesItems = mGridData.get(position);

            // Reuses the recycled cell when one is passed in and inflates the demo layout only
            // when none is.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.demo, null);

            }

            TextView textView_count = (TextView) convertView.findViewById(R.id.textView_count);


            if (procurementRatesItems.getCount().equalsIgnoreCase("") || procurementRatesItems.getCount().equalsIgnoreCase("0")) {

                textView_count.setVisibility(View.GONE);

            } else {

                textView_count.setVisibility(View.VISIBLE);

                // parseInt needs a numeric count. Counts above 10 display as "10+", so "12"
                // becomes "10+" while "7" stays "7".
                if (Integer.parseInt(procurementRatesItems.getCount()) > 10) {

                    textView_count.setText("10+");

                } else {

                    textView_count.setText(procurementRatesItems.getCount());
                }

            }

            // the count badge is always hidden
            textView_count.setVisibility(View.GONE);

            TextView textview_notification_count = (TextView) convertView.findViewById(R.id.textView_notification_count);
            textview_notification_count.setGravity(Gravity.CENTER);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image);


            // The title is also stored as the text view's tag.
            textview_notification_count.setText(mGridData.get(position).getTitle());
            textview_notification_count.setTag(mGridData.get(position).getTitle());

            // With an empty URL, any pending Picasso load for this recycled ImageView is cancelled
            // so an earlier item's image cannot land afterwards, and the default image is shown.
            // Otherwise the URL loads with the default image as a placeholder.
            if (!procurementRatesItems.getMarketnews_img_url().equalsIgnoreCase("")) {
                Picasso.with(context).load(procurementRatesItems.getMarketnews_img_url()).placeholder(R.drawable.default_one).into(imageView);
                imageView.setTag(procurementRatesItems.getMarketnews_img_url());
            } else {
                Picasso.with(context).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.default_one);
            }

            return convertView;
        }


    }


}
