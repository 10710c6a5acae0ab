/*
 * Shows one product listing: the product id and a launch-context string (strdata) come from the
 * Intent, getProductDetails posts them to the server through Volley, and its reply fills the text
 * views, the image pager and the quality-parameter list, then chains a request for related
 * products into the horizontal strip. The stored role and strdata decide which of the enquiry, bid
 * and shortlist controls are shown and wired. An enquiry tap runs through a business-profile check
 * whose result is written to SharedPreferences; onResume combines that stored value with the
 * buttonPressed flag to reload the listing or open the profile editor. A java.util.Timer posts
 * Update through the main-thread Handler to advance the pager, and onResume, getProductDetails and
 * onDestroy each stop the running slideshow before anything new is scheduled.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.adapter.traderadapter.HorizontalScrollViewAdapter;
import com.elmelor.model.CommodityItem;
import com.elmelor.model.trader.CommodityQualityParameterRadioItems;
import com.elmelor.model.trader.CommodityQualityParamterDetailListingItem;
import com.elmelor.model.trader.HorizontalItems;
import com.elmelor.util.AppController;
import com.viewpagerindicator.CirclePageIndicator;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.SlidingImageAcceptDeatilListing_Adapter;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several fields are static (myActivity, strdata, currentPage, mPager, NUM_PAGES,
 * adapterFragment), so one copy is shared by every instance of this screen and keeps the values of
 * whichever instance wrote last.
 */
public class DetailListingActivity extends ParentActivity {

    /**
     * Set to this instance in onCreate; being static, it keeps pointing at the most recently
     * created instance.
     */
    public static Activity myActivity;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it from
     * the Timer's background thread run on the main thread, where the ViewPager may be touched.
     */
    Handler handler = new Handler();
    /**
     * A cancelled java.util.Timer cannot schedule again, so each restart of the slideshow cancels
     * this one and assigns a fresh Timer; onDestroy sets it to null, which getProductDetails
     * checks before scheduling.
     */
    Timer timer;
    /**
     * Wait before the first slide change, in milliseconds.
     */
    final long DELAY_MS = 500;
    /**
     * Interval between slide changes: with three images the pager moves to page 0 at 0.5 s, page 1
     * at 3.5 s, page 2 at 6.5 s and back to 0 at 9.5 s.
     */
    final long PERIOD_MS = 3000;
    /**
     * Next page index for Update; static, so it is shared across instances and is reset to 0 in
     * onResume and onDestroy.
     */
    private static int currentPage = 0;
    private String text;
    /**
     * "1" when the product is already on the wishlist; read from the Intent and flipped locally by
     * the shortlist button.
     */
    private String productisWishlist;
    private String isConfirmed;
    /**
     * Product id from the Intent, sent with the details, bid, wishlist and related-products
     * requests and passed on to the enquiry and profile screens.
     */
    private String productIdByBuyTab_Lisiting;
    private InternetConnection internetConnection = new InternetConnection();
    private static int NUM_PAGES = 0;
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    private ArrayList<Bitmap> ImagesArrayBitMap = new ArrayList<Bitmap>();
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    private RecyclerView fragment_recent_jobs_recycler_view;
    /**
     * Backing list of the parameter RecyclerView; the adapter holds this same list, and each
     * successful details reply clears and refills it.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    private CommodityQualityParamterAdapter adapter;
    private TextView deatillistingactivity_textview_plus;
    private LinearLayout deatillistingactivity_relativelayout_textviewDetails;
    private RelativeLayout deatillistingactivity_relativelayout_expandable;
    private RelativeLayout deatillistingactivity_relativelayout_detailpayment;

    private RelativeLayout deatillistingactivity_payment_button_bid;
    Button deatillistingactivity_enquiryButton, deatillistingactivity_shortlistbutton, selectedtab_recyclerviewadapter_buttonbid;
    private LinearLayout deatillistingactivity_payment_button;
    LinearLayout relativelayout_buytablist_fragment;
    private RelativeLayout enquiry_procurement_lising_detail;
    private LinearLayout detaillisting_payment_linearlayout;
    AlertDialog alert11;
    private TextView textview_title_deatilListing, extview_payment_withing_days;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_Price;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_Quality;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_location;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_description;
    private TextView textview_paymentwithindays;
    private ImageView activity_detail_listing_quantity;
    private static ViewPager mPager;
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;
    private String role;
    private String userId;
    private String cName;
    private String commodityId;
    private String c;
    public static String adapterFragment;
    LinearLayout linearLayout_delivery_period, linearlayout_brockershow;
    private String productIdImage;
    private String image1, image2, image3, image4;
    private String notificationActivity;
    /**
     * Static launch-context string from the Intent; compared with Constant values to choose which
     * buttons are shown, how images are laid out and whether broker names appear.
     */
    public static String strdata;
    SlidingImageAcceptDeatilListing_Adapter slidingImageAcceptDeatilListing_adapter;
    CirclePageIndicator activity_deatillisting_screen_titles;
    private TextView activity_detail_listing_price;
    private View view_deatilisitng_line;
    private CirclePageIndicator viewpager_iwantosellactivity_circularindicator;
    public RecyclerView recyclerviewlayout;
    private TextView textview_delivery_period_in_days, textview_detail_rebate, textView_auction_date, textview_value_starttime, textview_value_endtime;
    private TextView textview_brockerselected;
    private LinearLayout linearLayout_auction_date, linearLayout_auction_time;
    private SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Replaced with a new list on every successful related-products reply rather than being
     * cleared.
     */
    private ArrayList<HorizontalItems> requestsItemArrayList;
    private HorizontalScrollViewAdapter horizontalScrollViewAdapter;
    /**
     * Kept as a field, so it changes only on type "2" rows; a type "1" row built after it carries
     * the previous label (rows labelled "A" then type "1" both get "A"), which the adapter ignores
     * for type "1".
     */
    private String selectedLabel;
    private ArrayList<CommodityItem> arrayListbroker;
    /**
     * Image URLs shown by the pager; the slide adapter receives this list itself, and Update wraps
     * at its size.
     */
    private ArrayList<String> arrayListImages;
    private String password;
    private RelativeLayout relativelayout_detaillisting_countviews;
    /**
     * Business-profile flag from preferences ("" when absent); re-read in onResume and overwritten
     * by isbusinessProfile.
     */
    String businessProfileValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before findViewByIds, which also creates arrayListImages and
        // binds mPager; the notification branch below uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_listing);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.details));
        setStatusBar();
        findViewByIds();
        // Each preference read defaults to "" when the key is absent, so an unknown role matches
        // no case of the switch below and the layout keeps its defaults.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        businessProfileValue = sharedPreferencesRemember.getString(Constant.sharedPreferenceBusinessProfile, "");
        password = sharedPreferencesRemember.getString(Constant.sharedPreferencespassword, "");

        // Created here so that onResume, which follows onCreate, has a timer to cancel.
        timer = new Timer();
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        myActivity = this;
        // "0" means no enquiry tap is waiting on the profile check; onResume branches on this
        // value.
        buttonPressed = "0";
        Intent intent = getIntent();
        // Absent extras come back as null from getStringExtra.
        productisWishlist = intent.getStringExtra(Constant.productisWishlist);
        productIdByBuyTab_Lisiting = intent.getStringExtra(Constant.productIdByBuyTab_Lisiting);
        strdata = intent.getStringExtra(Constant.Unique);
        isConfirmed = intent.getStringExtra(Constant.confirmed);
        // check_coming_from keeps its initial "" unless the extra is present.
        if (intent.hasExtra(Constant.from_iwant_to_buy_fragment)) {
            check_coming_from = intent.getStringExtra(Constant.from_iwant_to_buy_fragment);
        }

        notificationActivity = intent.getStringExtra(Constant.notificationActivity);

        // Without a notification origin, the image fields become "" and notificationActivity
        // becomes "", so later string comparisons on them have a value to work with.
        if (notificationActivity == null) {
            productIdImage = "";
            image1 = "";
            image2 = "";
            image3 = "";
            image4 = "";
            notificationActivity = "";
        } else if (notificationActivity.equalsIgnoreCase("1")) {
            productIdImage = intent.getStringExtra(Constant.productIdImage);
            image1 = intent.getStringExtra(Constant.image_1);
            image2 = intent.getStringExtra(Constant.image_2);
            image3 = intent.getStringExtra(Constant.image_3);
            image4 = intent.getStringExtra(Constant.image_4);

            if (notificationActivity.equalsIgnoreCase("1")) {
                // A sell listing shows only productIdImage, and only when it is non-empty.
                if (strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {
                    arrayListImages.clear();
                    if (!productIdImage.equalsIgnoreCase("")) {
                        arrayListImages.add(productIdImage);
                    }
                } else if (strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
                    arrayListImages.clear();
                    if (!image1.equalsIgnoreCase("") && !image1.equalsIgnoreCase(Constant.default_banner)) {
                        arrayListImages.add(image1);
                    }
                    if (!image2.equalsIgnoreCase("") && !image2.equalsIgnoreCase(Constant.default_banner)) {
                        arrayListImages.add(image2);
                    }
                    if (!image3.equalsIgnoreCase("") && !image3.equalsIgnoreCase(Constant.default_banner)) {
                        arrayListImages.add(image3);
                    }
                    if (!image4.equalsIgnoreCase("") && !image4.equalsIgnoreCase(Constant.default_banner)) {
                        arrayListImages.add(image4);
                    }
                    if (arrayListImages.size() == 0) {
                        arrayListImages.add(productIdImage);
                    }
                }
            }

            // The indicator is bound after the pager has its adapter, because CirclePageIndicator
            // reads the page count from that adapter.
            slidingImageAcceptDeatilListing_adapter = new SlidingImageAcceptDeatilListing_Adapter(DetailListingActivity.this, arrayListImages, ImagesArrayBitMap);
            mPager.setAdapter(slidingImageAcceptDeatilListing_adapter);
            slidingImageAcceptDeatilListing_adapter.notifyDataSetChanged();
            mPager.refreshDrawableState();
            viewpager_iwantosellactivity_circularindicator.setViewPager(mPager);
            // Clearing strdata makes the checks below and the image branches in getProductDetails
            // match nothing, so the images loaded here stay in the pager after the details reply.
            strdata = "";
        }
        // onResume runs right after onCreate and also calls getProductDetails when buttonPressed
        // is "0" and the profile value is "", "0" or "1".
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getProductDetails();
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
        // Every path out of getProductDetails (status 400, 422 or 200, a JSONException, or a
        // Volley error) stops the spinner, so only the offline case has to stop it here.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    getProductDetails();
                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The null check comes first here because strdata may be absent from the Intent.
        if (strdata != null && strdata.equalsIgnoreCase(Constant.buytablistingMyrequirementProcurementlogin)) {
            enquiry_procurement_lising_detail.setVisibility(View.GONE);
            relativelayout_buytablist_fragment.setVisibility(View.GONE);
            view_deatilisitng_line.setVisibility(View.GONE);
            deatillistingactivity_payment_button.setVisibility(View.GONE);
        }
        // Role strings select the controls; a role matching none of the cases leaves the layout's
        // default visibility and wires no enquiry listener.
        switch (role) {
            case "4":
                // In this role only the procurement listing shows the enquiry row; a tap always
                // goes through the server profile check rather than the cached value.
                if (strdata.equalsIgnoreCase(Constant.buytablistingprocurementadapter)) {
                    enquiry_procurement_lising_detail.setVisibility(View.VISIBLE);
                    view_deatilisitng_line.setVisibility(View.GONE);
                    deatillistingactivity_payment_button.setVisibility(View.GONE);
                    enquiry_procurement_lising_detail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (internetConnection.isNetworkAvailable(DetailListingActivity.this)) {
                                buttonPressed = "1";
                                isbusinessProfile();
                            } else {
                                Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
                break;

            case "3":
                // For roles "3" and "1" the only change is hiding the payment button.
                deatillistingactivity_payment_button.setVisibility(View.GONE);
                break;

            case "1":
                deatillistingactivity_payment_button.setVisibility(View.GONE);
                break;

            // Roles "5" and "6" share one path: the listing types below choose which payment
            // controls show, and the enquiry button is wired for the requirement and listing
            // types.
            case "5":
            case "6":
                if (intent != null) {
                    if (strdata != null) {
                        if (strdata.equalsIgnoreCase(Constant.buytabmyrequirement) || strdata.equalsIgnoreCase(Constant.selltabmyrequirement)) {
                            detaillisting_payment_linearlayout.setVisibility(View.VISIBLE);
                            deatillistingactivity_payment_button.setVisibility(View.GONE);
                            relativelayout_buytablist_fragment.setVisibility(View.GONE);
                            // A cached profile value of "1" opens the enquiry screen at once; any
                            // other value asks the server first. buttonPressed is set to "1" in
                            // both paths, and onResume on return sees "1" with profile "1" and
                            // only resets the flag, without reloading.
                            deatillistingactivity_enquiryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (businessProfileValue.equalsIgnoreCase("1")) {
                                        buttonPressed = "1";
                                        Intent intent = new Intent(DetailListingActivity.this, EnquiryActivity_DetailListingActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra(Constant.enquiry, strdata);
                                        intent.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                        startActivity(intent);

                                    } else {
                                        if (internetConnection.isNetworkAvailable(DetailListingActivity.this)) {
                                            buttonPressed = "1";
                                            isbusinessProfile();
                                        } else {
                                            Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            });
                        } else {
                            // A buy listing shows both the payment layout and the payment button,
                            // plus the same enquiry handling as above.
                            if (strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
                                detaillisting_payment_linearlayout.setVisibility(View.VISIBLE);
                                deatillistingactivity_payment_button.setVisibility(View.VISIBLE);
                                deatillistingactivity_enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (businessProfileValue.equalsIgnoreCase("1")) {
                                            buttonPressed = "1";
                                            Intent intent = new Intent(DetailListingActivity.this, EnquiryActivity_DetailListingActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra(Constant.enquiry, strdata);
                                            intent.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                            startActivity(intent);
                                        } else {
                                            if (internetConnection.isNetworkAvailable(DetailListingActivity.this)) {
                                                buttonPressed = "1";
                                                isbusinessProfile();
                                            } else {
                                                Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            } else if (strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {

                                deatillistingactivity_enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (businessProfileValue.equalsIgnoreCase("1")) {
                                            buttonPressed = "1";
                                            Intent intent = new Intent(DetailListingActivity.this, EnquiryActivity_DetailListingActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra(Constant.enquiry, strdata);
                                            intent.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                            startActivity(intent);
                                        } else {
                                            if (internetConnection.isNetworkAvailable(DetailListingActivity.this)) {
                                                buttonPressed = "1";
                                                isbusinessProfile();
                                            } else {
                                                Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            } else if (strdata.equalsIgnoreCase(Constant.selectedtab_adapter)) {
                                deatillistingactivity_relativelayout_detailpayment.setVisibility(View.VISIBLE);
                                deatillistingactivity_payment_button_bid.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                deatillistingactivity_payment_button.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
        }
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself, and
        // clearing FLAG_TRANSLUCENT_STATUS is needed for a status bar colour to show; both exist
        // from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Each tap inflates a new dialog and replaces alert11, so the bid reply in sendBid
        // dismisses the most recently opened dialog.
        selectedtab_recyclerviewadapter_buttonbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(DetailListingActivity.this);
                View dialogView = LayoutInflater.from(DetailListingActivity.this).inflate(R.layout.dialouge_bitprice_detailisting, null);

                final ImageView bitPriceImage = (ImageView) dialogView.findViewById(R.id.bitprice_deatillisiting_imageview);
                final EditText editext_bid_price = (EditText) dialogView.findViewById(R.id.editext_bid_price);
                final EditText editext_contractno = (EditText) dialogView.findViewById(R.id.editext_contractno);
                // The dialog's button shares the screen button's id, but it is looked up inside
                // dialogView, so it resolves to the dialog's own button.
                Button button = (Button) dialogView.findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String bidPrice = editext_bid_price.getText().toString();
                        String contractNo = editext_contractno.getText().toString();
                        // Blank text maps to 0 without parsing; an entered "0" also gives 0, which
                        // the checks below report as a price or contract error.
                        int bitPrice = bidPrice.equalsIgnoreCase("") ? 0 : Integer.parseInt(bidPrice);
                        int contractNo1 = contractNo.equalsIgnoreCase("") ? 0 : Integer.parseInt(contractNo);
                        // Order of checks: validateform stops on a blank field with a toast, then
                        // non-positive numbers set a field error, then connectivity is checked.
                        if (validateform(bidPrice, contractNo)) {
                            if (bitPrice <= 0) {
                                editext_bid_price.setError(getResources().getString(R.string.error_price_zero));
                            } else if (contractNo1 <= 0) {
                                editext_contractno.setError(getResources().getString(R.string.error_contract_no));
                            } else if (internetConnection.isNetworkAvailable(DetailListingActivity.this)) {
                                // The entered strings are sent, not the parsed ints, so "007" goes
                                // to the server as "007".
                                sendBid(userId, productIdByBuyTab_Lisiting, bidPrice, contractNo);
                            } else {
                                Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                dialogBuilder.setView(dialogView);
                // Back or an outside touch can close the dialog; the close image below cancels it
                // too.
                dialogBuilder.setCancelable(true);
                alert11 = dialogBuilder.create();
                alert11.show();
                bitPriceImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alert11.cancel();
                    }
                });
            }
        });
        // The toggle reads the current "+" or "-" text: "+" expands and switches to "-", and any
        // other text collapses and sets "+".
        deatillistingactivity_relativelayout_expandable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                text = deatillistingactivity_textview_plus.getText().toString();
                if (text.equalsIgnoreCase("+")) {
                    deatillistingactivity_textview_plus.setText("-");
                    deatillistingactivity_relativelayout_textviewDetails.setVisibility(View.VISIBLE);
                } else {
                    deatillistingactivity_textview_plus.setText("+");
                    deatillistingactivity_relativelayout_textviewDetails.setVisibility(View.GONE);
                }
            }
        });
        // The local flag flips as soon as the request is queued, without waiting for the reply, so
        // two quick taps on a listed product send "remove" and then "add".
        deatillistingactivity_shortlistbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (productisWishlist.equalsIgnoreCase("1")) {
                    addtoWishList(remove, productIdByBuyTab_Lisiting);
                    productisWishlist = "0";
                } else {
                    addtoWishList(add, productIdByBuyTab_Lisiting);
                    productisWishlist = "1";
                }
            }
        });
    }

    /**
     * Action values sent by addtoWishList; instance initializers run at construction, so both are
     * set before any click.
     */
    String add = "add";
    String remove = "remove";

    /**
     * Posts the bid as JSON with the user id, product id, price and contract count. Status 400 and
     * 200 dismiss the bid dialog and toast the server's message, 422 also opens the login screen;
     * only these three statuses, a JSONException or a Volley error dismiss the progress dialog.
     */
    private void sendBid(String userId, String product_id, String bid_price, String bid_contracts) {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject jsonObject;
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product_id), product_id);
        params.put(getResources().getString(R.string.bid_price), bid_price);
        params.put(getResources().getString(R.string.bid_contracts), bid_contracts);
        jsonObject = new JSONObject(params);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.postBid), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                alert11.dismiss();
                                Toast.makeText(DetailListingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                alert11.dismiss();
                                Toast.makeText(DetailListingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(DetailListingActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(DetailListingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                alert11.dismiss();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Only errors with no network response whose class is exactly NoConnectionError or
                // TimeoutError produce a toast, and both show the timeout text; an HTTP error
                // reply just dismisses the progress dialog.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        progressDialog.dismiss();
                        // Show timeout error message
                        Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Sends the JSON content type as a request header for the POST body.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // One retry with backoff 1.0: Volley adds the current timeout times the multiplier, so
        // with a 10000 ms timeout the first try waits 10000 ms and the retry 20000 ms.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // Queued under a tag named after the method.
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "sendBid");
    }

    /**
     * Needs setContentView to have run first. activity_deatillisting_screen_titles and
     * viewpager_iwantosellactivity_circularindicator look up the same view id, so hiding one hides
     * the indicator that the other binds to the pager.
     */
    public void findViewByIds() {
        mPager = (ViewPager) findViewById(R.id.activity_deatillisting_screen_pager);
        viewpager_iwantosellactivity_circularindicator = (CirclePageIndicator) findViewById(R.id.activity_deatillisting_screen_titles);
        deatillistingactivity_textview_plus = (TextView) findViewById(R.id.deatillistingactivity_textview_plus);
        deatillistingactivity_relativelayout_textviewDetails = (LinearLayout) findViewById(R.id.deatillistingactivity_relativelayout_textviewDetails);
        detaillisting_payment_linearlayout = (LinearLayout) findViewById(R.id.detaillisting_payment_linearlayout);
        deatillistingactivity_relativelayout_detailpayment = (RelativeLayout) findViewById(R.id.deatillistingactivity_relativelayout_detailpayment);
        deatillistingactivity_relativelayout_expandable = (RelativeLayout) findViewById(R.id.deatillistingactivity_relativelayout_expandable);
        deatillistingactivity_payment_button_bid = (RelativeLayout) findViewById(R.id.deatillistingactivity_payment_button_bid);
        deatillistingactivity_enquiryButton = (Button) findViewById(R.id.deatillistingactivity_enquiryButton);
        deatillistingactivity_shortlistbutton = (Button) findViewById(R.id.deatillistingactivity_shortlistbutton);
        selectedtab_recyclerviewadapter_buttonbid = (Button) findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid);
        linearLayout_delivery_period = (LinearLayout) findViewById(R.id.linearLayout_delivery_period);
        deatillistingactivity_payment_button = (LinearLayout) findViewById(R.id.deatillistingactivity_payment_button);
        relativelayout_buytablist_fragment = (LinearLayout) findViewById(R.id.relativelayout_buytablist_fragment);
        enquiry_procurement_lising_detail = (RelativeLayout) findViewById(R.id.enquiry_procurement_lising_detail);
        textview_title_deatilListing = (TextView) findViewById(R.id.textview_title_deatilListing);
        buytab_lisitng_recyclerviewadapter_relativelayout_Price = (TextView) findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_Price);
        buytab_lisitng_recyclerviewadapter_relativelayout_Quality = (TextView) findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_Quality);
        buytab_lisitng_recyclerviewadapter_relativelayout_location = (TextView) findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_location);
        buytab_lisitng_recyclerviewadapter_relativelayout_description = (TextView) findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_description);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        textview_paymentwithindays = (TextView) findViewById(R.id.textview_paymentwithindays);
        view_deatilisitng_line = findViewById(R.id.view_deatilisitng_line);
        recyclerviewlayout = (RecyclerView) findViewById(R.id.recyclerviewlayout);
        linearlayout_brockershow = (LinearLayout) findViewById(R.id.linearlayout_brockershow);
        textview_brockerselected = (TextView) findViewById(R.id.textview_brockerselected);
        activity_deatillisting_screen_titles = (CirclePageIndicator) findViewById(R.id.activity_deatillisting_screen_titles);
        activity_detail_listing_quantity = (ImageView) findViewById(R.id.activity_detail_listing_quantity);
        activity_detail_listing_price = (TextView) findViewById(R.id.activity_detail_listing_price);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        textview_delivery_period_in_days = (TextView) findViewById(R.id.textview_delivery_period_in_days);
        textview_detail_rebate = (TextView) findViewById(R.id.textview_detail_rebate);
        textView_auction_date = (TextView) findViewById(R.id.textView_auction_date);
        textview_value_endtime = (TextView) findViewById(R.id.textview_value_endtime);
        textview_value_starttime = (TextView) findViewById(R.id.textview_value_starttime);
        linearLayout_auction_date = (LinearLayout) findViewById(R.id.linearLayout_auction_date);
        linearLayout_auction_time = (LinearLayout) findViewById(R.id.linearLayout_auction_time);
        // The lists are created here rather than at declaration, so findViewByIds must run before
        // anything that fills them.
        commodityRadioId = new ArrayList<>();
        commodityQualityParamterItems = new ArrayList<>();
        arrayListImages = new ArrayList<>();
        arrayListbroker = new ArrayList<>();

    }

    /**
     * Loads the listing: posts the product and user ids, then on status 200 fills every detail
     * view, the parameter list and the image pager, and starts getRecentCommodityProducts. Status
     * 400 only shows a toast and leaves the earlier content; 422 closes this screen and opens
     * login.
     */
    private void getProductDetails() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject jsonObject;
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.productId), productIdByBuyTab_Lisiting);
        params.put(getResources().getString(R.string.user_id), userId);
        jsonObject = new JSONObject(params);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getProductDetails), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                swipe_refresh_layout.setRefreshing(false);
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                // finish runs before login starts, so back from the login screen
                                // does not return here.
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                // Both backing lists are cleared before refilling (the image list
                                // only where it is refilled below), so a swipe refresh or a resume
                                // reload replaces the images and parameters instead of appending
                                // to them.
                                progressDialog.dismiss();
                                swipe_refresh_layout.setRefreshing(false);
                                // The parameter list is cleared first, so a reply that throws
                                // partway leaves it partly filled; the image list keeps its old
                                // contents until the branch below refills it.
                                commodityQualityParamterItems.clear();
                                // JSONObject.getString throws JSONException for a missing key, and
                                // the catch below then stops both spinners, so views set before
                                // the missing key keep their new values. unit is the only key read
                                // with a has check, defaulting to "".
                                JSONObject productDetailsObject = response.getJSONObject(Constant.productDetails);
                                String pName = productDetailsObject.getString(Constant.pName);
                                String pDesc = productDetailsObject.getString(Constant.pDesc);
                                String price = productDetailsObject.getString(Constant.price);
                                String quantity = productDetailsObject.getString(Constant.qty);
                                String location = productDetailsObject.getString(Constant.location);
                                String ownerId = productDetailsObject.getString(Constant.ownerId);
                                String paymentInDays = productDetailsObject.getString(Constant.paymentInDays);
                                String image1 = productDetailsObject.getString(Constant.image_1);
                                String image2 = productDetailsObject.getString(Constant.image_2);
                                String image3 = productDetailsObject.getString(Constant.image_3);
                                String image4 = productDetailsObject.getString(Constant.image_4);
                                String image = productDetailsObject.getString(Constant.image);
                                String unit = productDetailsObject.has(Constant.unit) ? productDetailsObject.getString(Constant.unit) : "";
                                String pCategory = productDetailsObject.getString(Constant.pCategory);
                                String isbrokerList = productDetailsObject.getString(Constant.isbrokerList);
                                String pDeliveryPeriod = productDetailsObject.getString(Constant.pDeliveryPeriod);
                                String pRebate = productDetailsObject.getString(Constant.pRebate);
                                String auction_startTime = productDetailsObject.getString(Constant.auction_startTime);
                                String auction_endTime = productDetailsObject.getString(Constant.auction_endTime);
                                String auction_endDate = productDetailsObject.getString(Constant.auction_endDate);

                                // A blank auction start time hides both auction rows.
                                if (auction_startTime.equalsIgnoreCase("")) {
                                    linearLayout_auction_time.setVisibility(View.GONE);
                                    linearLayout_auction_date.setVisibility(View.GONE);
                                } else {
                                    linearLayout_auction_time.setVisibility(View.VISIBLE);
                                    linearLayout_auction_date.setVisibility(View.VISIBLE);
                                }
                                // A blank end date also hides the date, the start and end times
                                // and the delivery period.
                                if (auction_endDate.equalsIgnoreCase("") || auction_endDate == null) {
                                    textView_auction_date.setVisibility(View.GONE);
                                    textview_value_starttime.setVisibility(View.GONE);
                                    textview_value_endtime.setVisibility(View.GONE);
                                    textview_delivery_period_in_days.setVisibility(View.GONE);
                                    linearLayout_delivery_period.setVisibility(View.GONE);
                                } else {
                                    textView_auction_date.setVisibility(View.VISIBLE);
                                    textview_value_starttime.setVisibility(View.VISIBLE);
                                    textview_value_endtime.setVisibility(View.VISIBLE);
                                    textview_delivery_period_in_days.setVisibility(View.VISIBLE);
                                    linearLayout_delivery_period.setVisibility(View.VISIBLE);
                                }
                                textview_detail_rebate.setText(pRebate);
                                textView_auction_date.setText(auction_endDate);
                                textview_value_starttime.setText(auction_startTime);
                                textview_value_endtime.setText(auction_endTime);
                                // Only pCategory "1", "2" or "3" changes these views: "1" and "2"
                                // show the price with different label strings, "3" hides price and
                                // label. The quality text view is hidden in all three, and any
                                // other value leaves the visibility from the last reply.
                                if (pCategory.equalsIgnoreCase("1")) {
                                    activity_detail_listing_quantity.setVisibility(View.GONE);
                                    activity_detail_listing_price.setVisibility(View.VISIBLE);
                                    activity_detail_listing_price.setText(getResources().getString(R.string.ceiling_price_));
                                    buytab_lisitng_recyclerviewadapter_relativelayout_Price.setVisibility(View.VISIBLE);
                                    buytab_lisitng_recyclerviewadapter_relativelayout_Quality.setVisibility(View.GONE);
                                } else if (pCategory.equalsIgnoreCase("2")) {
                                    activity_detail_listing_quantity.setVisibility(View.GONE);
                                    activity_detail_listing_price.setVisibility(View.VISIBLE);
                                    activity_detail_listing_price.setText(getResources().getString(R.string.buyprice_));
                                    buytab_lisitng_recyclerviewadapter_relativelayout_Price.setVisibility(View.VISIBLE);
                                    buytab_lisitng_recyclerviewadapter_relativelayout_Quality.setVisibility(View.GONE);
                                } else if (pCategory.equalsIgnoreCase("3")) {
                                    activity_detail_listing_quantity.setVisibility(View.GONE);
                                    activity_detail_listing_price.setVisibility(View.GONE);
                                    buytab_lisitng_recyclerviewadapter_relativelayout_Price.setVisibility(View.GONE);
                                    buytab_lisitng_recyclerviewadapter_relativelayout_Quality.setVisibility(View.GONE);
                                }
                                // Brokers are read only when isbrokerList is "1"; each id string
                                // is parsed to an int for CommodityItem, and the broker list is
                                // cleared only inside this branch.
                                if (isbrokerList.equalsIgnoreCase("1")) {
                                    JSONArray jsonarray = productDetailsObject.getJSONArray(Constant.brokerList);
                                    arrayListbroker.clear();
                                    for (int j = 0; j < jsonarray.length(); j++) {
                                        JSONObject jsonObjectt = jsonarray.getJSONObject(j);
                                        int brokerId = Integer.parseInt(jsonObjectt.getString(Constant.id));
                                        String brokerName = jsonObjectt.getString(Constant.fullName);
                                        arrayListbroker.add(new CommodityItem(brokerId, brokerName));
                                    }
                                    // Broker names are shown only for the two my-requirement
                                    // views, and their row is made visible only for role "6"; in
                                    // other roles the text is set on a row the layout may hide.
                                    if ((strdata.equalsIgnoreCase(Constant.buytabmyrequirement) || strdata.equalsIgnoreCase(Constant.selltabmyrequirement))) {
                                        if (role.equalsIgnoreCase("6")) {
                                            linearlayout_brockershow.setVisibility(View.VISIBLE);
                                        }
                                        // Each name is followed by a comma, and the last comma is
                                        // cut: "A", "B" gives "A,B," and then "A,B". An empty
                                        // broker list leaves "".
                                        StringBuffer buffer = new StringBuffer();
                                        String brokerNames = "";
                                        for (int x = 0; x < arrayListbroker.size(); x++) {
                                            buffer.append(arrayListbroker.get(x).getCommodityName());
                                            buffer.append(",");
                                            brokerNames = buffer.toString();
                                        }
                                        brokerNames = brokerNames.length() > 0 ? brokerNames.substring(0, brokerNames.length() - 1) : brokerNames;
                                        textview_brockerselected.setText(brokerNames);
                                    }
                                }
                                // Related products are fetched only after a successful details
                                // reply, because the commodity id comes from it.
                                commodityId = productDetailsObject.getString(Constant.commodityId);
                                if (internetConnection.isNetworkAvailable(DetailListingActivity.this)) {
                                    getRecentCommodityProducts(commodityId);
                                } else {
                                    Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }
                                // The specifications array sits at the top level of the reply, not
                                // inside productDetails.
                                JSONArray jsonArray = response.getJSONArray(Constant.specifications);
                                if (jsonArray.length() > 0) {
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObjectt = jsonArray.getJSONObject(j);
                                        String id = jsonObjectt.getString(Constant.id);
                                        String name = jsonObjectt.getString(Constant.name);
                                        String type = jsonObjectt.getString(Constant.type_);
                                        String value = jsonObjectt.getString(Constant.value);
                                        String toValue = jsonObjectt.getString(Constant.toValue);
                                        if (type.equalsIgnoreCase("2")) {
                                            if (jsonObjectt.has(Constant.selectedLabel)) {
                                                selectedLabel = jsonObjectt.getString(Constant.selectedLabel);
                                            } else {
                                                selectedLabel = "";
                                            }
                                        }
                                        commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name, type, value, toValue, selectedLabel));
                                    }
                                    // A fresh adapter and vertical layout manager are set on each
                                    // reply; the adapter shares commodityQualityParamterItems.
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                    LinearLayoutManager manager = new LinearLayoutManager(getApplication());
                                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(manager);
                                    fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                } else {
                                    // With no specifications a toast is shown and an empty adapter
                                    // is set, which clears any rows from an earlier load.
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                                    commodityQualityParamterItems.clear();
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                    LinearLayoutManager manager = new LinearLayoutManager(getApplication());
                                    manager.setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(manager);
                                    fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                }
                                textview_title_deatilListing.setText(pName);
                                buytab_lisitng_recyclerviewadapter_relativelayout_description.setText(pDesc);
                                // Price "2500" with unit "kg" shows "2500/kg"; with the unit
                                // missing it shows "2500/".
                                String spannableString = price + "/" + unit;
                                buytab_lisitng_recyclerviewadapter_relativelayout_Price.setText(spannableString);
                                // Quantity "10" with unit "kg" shows "10 kg".
                                String spannableString1 = quantity + " " + unit;
                                buytab_lisitng_recyclerviewadapter_relativelayout_Quality.setText(spannableString1);
                                buytab_lisitng_recyclerviewadapter_relativelayout_location.setText(location);
                                textview_delivery_period_in_days.setText(pDeliveryPeriod + " " + getResources().getString(R.string.days_));
                                textview_paymentwithindays.setText(paymentInDays + " " + getResources().getString(R.string.days_));
                                // The launch context picks the image layout: these three types get
                                // up to four images and a slideshow, the next branch shows only
                                // the main image, and any other value (including "" after a
                                // notification launch) leaves the pager unchanged.
                                if (strdata != null) {
                                    if (strdata.equalsIgnoreCase(Constant.buytablistingadapter) || strdata.equalsIgnoreCase(Constant.selltabmyrequirement)
                                    ||strdata.equalsIgnoreCase(Constant.buytablistingprocurementadapter)) {
                                        arrayListImages.clear();
                                        // Blank entries and the default banner are skipped, and
                                        // the main image is the fallback when none of the four
                                        // remain.
                                        if (!image1.equalsIgnoreCase("") && !image1.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image1);
                                        }
                                        if (!image2.equalsIgnoreCase("") && !image2.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image2);
                                        }
                                        if (!image3.equalsIgnoreCase("") && !image3.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image3);
                                        }
                                        if (!image4.equalsIgnoreCase("") && !image4.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image4);
                                        }
                                        if (arrayListImages.size() == 0){
                                            arrayListImages.add(image);
                                        }
                                        slidingImageAcceptDeatilListing_adapter = new SlidingImageAcceptDeatilListing_Adapter(DetailListingActivity.this, arrayListImages, ImagesArrayBitMap);
                                        mPager.setAdapter(slidingImageAcceptDeatilListing_adapter);
                                        slidingImageAcceptDeatilListing_adapter.notifyDataSetChanged();
                                        mPager.refreshDrawableState();
                                        // Stroke colour and width are set before binding so the
                                        // indicator draws with them from the first frame.
                                        viewpager_iwantosellactivity_circularindicator.setStrokeColor(getResources().getColor(R.color.colorPrimary));
                                        viewpager_iwantosellactivity_circularindicator.setStrokeWidth(2);
                                        viewpager_iwantosellactivity_circularindicator.setViewPager(mPager);
                                        // timer is null once the screen is destroyed, and then no
                                        // slideshow starts. Otherwise the earlier slideshow is
                                        // stopped so only one runs.
                                        if (timer == null) {
                                            return;
                                        }
                                        // The previous Timer is cancelled and replaced, since a
                                        // cancelled Timer cannot take new tasks.
                                        timer.cancel();
                                        timer = new Timer();
                                        // Removing the old Update before replacing it drops an
                                        // advance already posted but not yet run.
                                        handler.removeCallbacks(Update);
                                        Update = new Runnable() {
                                            public void run() {
                                                // The wrap point is the number of loaded images, so
                                                // with two images currentPage cycles 0, 1, 0. The
                                                // post-increment shows the current page, then advances.
                                                if (currentPage >= arrayListImages.size()) {
                                                    currentPage = 0;
                                                }
                                                mPager.setCurrentItem(currentPage++, true);
                                            }
                                        };
                                        // TimerTask.run executes on the Timer's own thread, so it
                                        // only posts Update to the handler, and the page change
                                        // happens on the main thread.
                                        timer.schedule(new TimerTask() { // task to be scheduled
                                            @Override
                                            public void run() {
                                                handler.post(Update);
                                            }
                                        }, DELAY_MS, PERIOD_MS);
                                    } else if (strdata.equalsIgnoreCase(Constant.selltablistingadapter) || strdata.equalsIgnoreCase(Constant.buytabmyrequirement)|| strdata.equalsIgnoreCase(Constant.buytablistingMyrequirementProcurementlogin) || strdata.equalsIgnoreCase(Constant.selectedtab_adapter)) {
                                        arrayListImages.clear();
                                        arrayListImages.add(image);
                                        activity_deatillisting_screen_titles.setVisibility(View.GONE);
                                        slidingImageAcceptDeatilListing_adapter = new SlidingImageAcceptDeatilListing_Adapter(DetailListingActivity.this, arrayListImages, ImagesArrayBitMap);
                                        mPager.setAdapter(slidingImageAcceptDeatilListing_adapter);
                                        slidingImageAcceptDeatilListing_adapter.notifyDataSetChanged();
                                        mPager.refreshDrawableState();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Any missing or mistyped field ends up here; both spinners stop and
                            // the views keep whatever was already set.
                            progressDialog.dismiss();
                            e.printStackTrace();
                            swipe_refresh_layout.setRefreshing(false);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both the dialog and the pull-to-refresh spinner are stopped before the error
                // type is examined.
                progressDialog.dismiss();
                swipe_refresh_layout.setRefreshing(false);
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "getProductDetails");
    }

    /**
     * Adds or removes the product from the wishlist depending on action. No progress dialog is
     * shown here; the replies only dismiss the shared one, and Dialog.dismiss does nothing when it
     * is not showing. Only status 400 and 200 show the server message.
     */
    private void addtoWishList(String action, String product) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.product), product);
        params.put(getResources().getString(R.string.action), action);
        JSONObject jsonObject = new JSONObject(params);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.addRemoveFromWishList), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(DetailListingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                Toast.makeText(DetailListingActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                response.getString(Constant.action);
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "addtoWishList");
    }

    /**
     * The action-bar home arrow acts like the back button; other items go to the parent class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ((item.getItemId())) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Binds each quality parameter: type "1" shows the value-to-toValue range, and type "2" shows
     * the parameter name with its selected label as one checked radio button. A row of any other
     * type sets neither layout's visibility, so a recycled holder keeps the last row's layout.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;
        private Context context;

        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> products) {
            this.context = context;
            this.requestItems = products;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView
            // attaches item views itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewholder, int position) {
            CommodityQualityParamterDetailListingItem item = requestItems.get(position);
            viewholder.textview_commodityquality.setText(item.getName());
            if (item.getType().equalsIgnoreCase("1")) {
                viewholder.editext_startofparam.setText(item.getValue());
                viewholder.editext_endofparam.setText(item.getToValue());
                viewholder.linearlayout_datavisible.setVisibility(View.GONE);
                viewholder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);
            }
            if (item.getType().equalsIgnoreCase("2")) {
                viewholder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                viewholder.relativelayout_activity_commodity.setVisibility(View.GONE);
                viewholder.textview_radiobutton_title.setText(item.getName());
                // Holders are reused, so the group is emptied first; without this a recycled row
                // would collect one more button on every bind.
                viewholder.radio_group.removeAllViews();
                // A label that is null, "" or "0" leaves the group empty.
                if (!(item.getSelectedLabel() == null || item.getSelectedLabel().equalsIgnoreCase("") || item.getSelectedLabel().equalsIgnoreCase("0"))) {
                    RadioButton button = new RadioButton(context);
                    button.setTextSize(14f);
                    RadioGroup.LayoutParams parms = new RadioGroup.LayoutParams(context, null);
                    parms.setMargins(10, 20, 10, 0);
                    // The button ends up enabled and checked, because it is enabled again after
                    // being checked.
                    button.setEnabled(false);
                    button.setChecked(true);
                    button.setPadding(5, 5, 5, 5);
                    button.setEnabled(true);
                    button.setLayoutParams(parms);
                    String text = item.getSelectedLabel();
                    button.setText(text);
                    button.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                    button.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));
                    viewholder.radio_group.addView(button);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Reads the shared list, so clearing it elsewhere shrinks the count only once the
            // adapter is notified or replaced.
            return requestItems.size();
        }

        /**
         * Looks up a row's views once, when the row is inflated, so binding does not search the
         * view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView textview_commodityquality, textview_radiobutton_title;
            public TextView editext_endofparam, editext_startofparam;
            private LinearLayout linearlayout_datavisible;
            private LinearLayout linear_radiobutton_layout;
            public RadioGroup radio_group;
            RadioButton radiouniform, radiolessuniform, radiobuttonslightlylessuniform;
            private LinearLayout linearlayout_radiobutton_third;
            private RelativeLayout relativelayout_activity_commodity;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;

            public ViewHolder(View view) {
                super(view);
                textview_commodityquality = (TextView) view.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = (TextView) view.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = (TextView) view.findViewById(R.id.editext_endofparam);
                editext_startofparam = (TextView) view.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = (LinearLayout) view.findViewById(R.id.linearlayout_datavisible);
                linear_radiobutton_layout = (LinearLayout) view.findViewById(R.id.linear_radiobutton_layout);
                radio_group = (RadioGroup) view.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = (RelativeLayout) view.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<>();
            }

            @Override
            public void onClick(View view) {
            }
        }
    }

    /**
     * Stops any slideshow, because getProductDetails starts a new one on each load. It then
     * branches on buttonPressed and the stored profile value: "0" with "", "0" or "1" reloads the
     * listing, "1" with "0" opens the profile editor, "1" with "1" only resets the flag. Any other
     * combination does nothing, leaving the slideshow stopped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden when the screen comes back.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // handler is assigned at construction, so this block runs on every resume; currentPage
        // returns to 0 and a fresh Timer is ready for the next schedule.
        if (handler != null) {
            currentPage = 0;
            timer.cancel();
            timer = new Timer();
            handler.removeCallbacks(Update);
        }
        // Re-read because isbusinessProfile may have written a new value while the enquiry flow
        // was running.
        businessProfileValue = sharedPreferencesRemember.getString(Constant.sharedPreferenceBusinessProfile, "");
        if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("")) {
            if (internetConnection.isNetworkAvailable(this)) {
                getProductDetails();
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("0")) {
            if (internetConnection.isNetworkAvailable(this)) {
                getProductDetails();
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(this)) {
                getProductDetails();
            } else {
                Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("1") && businessProfileValue.equalsIgnoreCase("0")) {
            // The flag is reset before leaving, so coming back from the editor with a "0" or "1"
            // profile reloads the listing.
            buttonPressed = "0";
            Intent intent = new Intent(this, EditBusinessProfileActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Constant.enquiry, strdata);
            intent.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
            startActivity(intent);

        } else if (buttonPressed.equalsIgnoreCase("1") && businessProfileValue.equalsIgnoreCase("1")) {
            buttonPressed ="0";
        }
    }

    /**
     * Fills the horizontal strip with products related to the commodity. No progress dialog is
     * shown, although the error listener dismisses the shared one. Status 400 and a JSONException
     * leave the current strip untouched; status 200 with an empty array sets an empty adapter,
     * which clears it.
     */
    private void getRecentCommodityProducts(String commodityIdd) {
        JSONObject jsonObject;
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.commodity_id), commodityIdd);
        params.put(getResources().getString(R.string.product_id), productIdByBuyTab_Lisiting);
        params.put(getResources().getString(R.string.user_id), userId);
        jsonObject = new JSONObject(params);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getRecentCommodityProducts), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {

                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                JSONArray jsonArray = response.getJSONArray(Constant.data);
                                requestsItemArrayList = new ArrayList<HorizontalItems>();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        String pId = jsonObject.getString(Constant.pId);
                                        String pName = jsonObject.getString(Constant.pName);
                                        String price = jsonObject.getString(Constant.price);
                                        String location = jsonObject.getString(Constant.location);
                                        String adminVerified = jsonObject.getString(Constant.adminVerified);
                                        String brokerVerified = jsonObject.getString(Constant.brokerVerified);
                                        String imageUrl_1 = jsonObject.getString(Constant.imageUrl_1);
                                        String image = jsonObject.getString(Constant.image);
                                        String name = jsonObject.getString(Constant.name);
                                        String qty = jsonObject.getString(Constant.qty);
                                        String pType = jsonObject.getString(Constant.pType);
                                        String isWishlisted = jsonObject.getString(Constant.isWishlisted);

                                        // HorizontalItems takes its arguments in this order; the
                                        // product's image field is passed, not imageUrl_1.
                                        requestsItemArrayList.add(new HorizontalItems(pId, image, pName, price, name, location, qty, pType, isWishlisted));
                                    }
                                }
                                // strdata is passed on so the strip's adapter receives the same
                                // launch context as this screen.
                                horizontalScrollViewAdapter = new HorizontalScrollViewAdapter(getApplicationContext(), requestsItemArrayList, strdata);
                                LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
                                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerviewlayout.setLayoutManager(manager);
                                recyclerviewlayout.setAdapter(horizontalScrollViewAdapter);
                                recyclerviewlayout.setEnabled(true);

                            }
                        } catch (JSONException e) {
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "getRecentCommodityProducts");

    }

    /**
     * Asks the server whether the user's business profile is complete and routes an enquiry tap.
     * Status 400 stores "0" and opens the profile editor; 422 closes this screen and opens login;
     * 200 stores profileStatus, then "1" opens the enquiry screen and "0" the editor, while any
     * other status value is only stored. buttonPressed is reset to "0" in the 400 and two 200
     * branches before leaving, so onResume on return reloads the listing.
     */
    private void isbusinessProfile() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        JSONObject jsonObject;
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        jsonObject = new JSONObject(params);
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.checkBusinessProfileStatus), jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                editor = sharedPreferencesRemember.edit();
                                editor.putString(Constant.sharedPreferenceBusinessProfile, "0");
                                // commit writes before returning, so the value is in place when
                                // onResume reads it after the next screen closes.
                                editor.commit();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                buttonPressed = "0";
                                Intent intent = new Intent(DetailListingActivity.this, EditBusinessProfileActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(Constant.enquiry, strdata);
                                intent.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                finish();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                progressDialog.dismiss();
                                String profileStatus = response.getString(Constant.profileStatus);
                                editor = sharedPreferencesRemember.edit();
                                editor.putString(Constant.sharedPreferenceBusinessProfile, profileStatus);
                                editor.commit();
                                if (profileStatus.equalsIgnoreCase("1")) {
                                    buttonPressed = "0";
                                    Intent intent = new Intent(DetailListingActivity.this, EnquiryActivity_DetailListingActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(Constant.enquiry, strdata);
                                    intent.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                    startActivity(intent);
                                } else if (profileStatus.equalsIgnoreCase("0")) {
                                    buttonPressed = "0";
                                    Intent intent = new Intent(DetailListingActivity.this, EditBusinessProfileActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra(Constant.enquiry, strdata);
                                    intent.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                    startActivity(intent);
                                }
                            }
                        } catch (JSONException e) {
                            // A failed parse or request clears the pending flag, so the next
                            // resume is not taken as an unfinished enquiry.
                            buttonPressed = "0";
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                buttonPressed = "0";
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        // Show timeout error message
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        AppController.getInstance().addToRequestQueue(jsonObjRequest, "isbusinessProfile");
    }

    /**
     * Checks only for blank fields, in order, and the first blank one decides: both blank gives
     * the bid-price toast alone. Numeric limits are checked by the caller.
     */
    private boolean validateform(String bidPrice, String contractNo) {
        if (bidPrice.equalsIgnoreCase("")) {
            Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.error_bitprice), Toast.LENGTH_SHORT).show();
            return false;

        } else if (contractNo.equalsIgnoreCase("")) {
            Toast.makeText(DetailListingActivity.this, getResources().getString(R.string.error_bitcontract), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;

    }

    @Override
    protected void onDestroy() {
        // timer becomes null so a details reply arriving after destruction returns before
        // scheduling a slideshow; removeCallbacks drops any advance already posted.
        super.onDestroy();
        if (handler != null) {
            currentPage = 0;
            timer.cancel();
            timer = null;
            handler.removeCallbacks(Update);
        }
    }

    // Advances the image pager; set once the product images are loaded
    private Runnable Update;

    /**
     * "1" from an enquiry tap until the profile check or onResume resets it; onResume reads it to
     * decide between reloading and opening the profile editor.
     */
    String buttonPressed = "0";
    /**
     * Not read by the slideshow, which wraps at the number of loaded images.
     */
    private static final String[] IMAGES = {"R.drawable.crop_png", " R.drawable.sunflowers_png", "R.drawable.crop_png", " R.drawable.sunflowers_png"};
    /**
     * Holds the Intent extra when present; otherwise stays "".
     */
    private String check_coming_from = "";
    int handler_value = 0;
}
