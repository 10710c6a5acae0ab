/*
 * Shows the details of one product listing. onResume posts the listing id and user id to the
 * server, and getProductDetails fills the texts, the specification list, the broker names and the
 * image pager, then calls getRecentCommodityProducts to fill a horizontal row of products of the
 * same commodity. onCreate and onNewIntent read the role, user id and business profile flag from
 * default shared preferences, and read the listing id and an origin tag (strdata) from the intent,
 * then pick which controls show. Enquiry taps set buttonPressed and may call isbusinessProfile,
 * and onResume acts on both when the user comes back. A Timer posts the shared Update runnable to
 * handler to turn the pager every three seconds.
 */
package com.elmelor.activity.notificationactivity;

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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.activity.EditBusinessProfileActivity;
import com.elmelor.activity.EnquiryActivity_DetailListingActivity;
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
 * The state of the screen lives in fields that findViewByIds fills in onCreate. Volley delivers
 * the replies on the main thread, and they write the same fields. Because of that, the request
 * methods and their callbacks depend on findViewByIds having run first.
 */
public class DetailListing_NotificationActivity extends ParentActivity {
    private RelativeLayout relativelayout_detaillisting_countviews;
    private LinearLayout detaillisting_payment_linearlayout;
    private TextView textview_paymentwithindays;
    private TextView textview_brockerselected;
    private View view_deatilisitng_line;
    /**
     * The default shared preferences. onCreate and onNewIntent read them, and isbusinessProfile
     * writes to them. The business profile flag stored here is compared with "", "0" and "1" in
     * onResume and in the enquiry click handlers.
     */
    SharedPreferences sharedPreferencesRemember;
    SharedPreferences.Editor editor;
    /**
     * Holds the horizontal row of recent products of the same commodity.
     * getRecentCommodityProducts gives it a new adapter after each successful reply.
     */
    public RecyclerView recyclerviewlayout;
    private HorizontalScrollViewAdapter horizontalScrollViewAdapter;
    /**
     * Rebuilt as a new list on each successful getRecentCommodityProducts reply, then handed to a
     * new HorizontalScrollViewAdapter.
     */
    private ArrayList<HorizontalItems> requestsItemArrayList;
    /**
     * The listing id taken from the intent. Every request sends it as the product id, and the
     * enquiry and business profile screens receive it as an extra.
     */
    private String productIdByBuyTab_Lisiting;
    public static String adapterFragment;
    /**
     * The origin tag from the intent extra Constant.Unique. Each Constant tag it matches chooses a
     * set of visible controls and an image source. Because it is static, one value is shared by
     * every instance, and the latest onCreate or onNewIntent overwrites it.
     */
    public static String strdata;
    /**
     * The owner id from the intent. In roles "5" and "6", an owner_Id equal to userId marks the
     * listing as the user's own.
     */
    String owner_Id;
    private RelativeLayout enquiry_procurement_lising_detail;

    private TextView deatillistingactivity_textview_plus;
    private TextView textview_title_deatilListing;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_Price;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_Quality;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_location;
    private TextView buytab_lisitng_recyclerviewadapter_relativelayout_description;
    LinearLayout relativelayout_buytablist_fragment;
    private HorizontalScrollView detaillisting_horiziontal_scrollview;
    /**
     * Static, so any later instance of this screen replaces the pager reference held here, and the
     * Update runnable reads that reference.
     */
    private static ViewPager mPager;
    private CirclePageIndicator viewpager_iwantosellactivity_circularindicator;
    /**
     * Index of the next page Update shows. It is static, advanced by each tick, wrapped to 0 at
     * the list size, and reset to 0 in onResume and onDestroy.
     */
    private static int currentPage = 0;
    /**
     * Not read here. The slideshow wraps after the number of images in arrayListImages.
     */
    private static final String[] IMAGES = {

            "R.drawable.crop_png", " R.drawable.sunflowers_png",
            "R.drawable.crop_png", " R.drawable.sunflowers_png"};

    /**
     * Image addresses shown by the pager. The notification branch of onCreate and onNewIntent
     * clears and refills this list, and so does getProductDetails. Update reads its size to know
     * when to wrap.
     */
    private ArrayList<String> arrayListImages;
    /**
     * Broker ids and names from the last product reply, each stored as a CommodityItem with the
     * name in its commodity-name slot.
     */
    private ArrayList<CommodityItem> arrayListbroker;

    private static int NUM_PAGES = 0;
    CirclePageIndicator activity_deatillisting_screen_titles;

    private LinearLayout deatillistingactivity_payment_button;
    private RelativeLayout deatillistingactivity_payment_button_bid;
    Button deatillistingactivity_enquiryButton;
    Button deatillistingactivity_shortlistbutton;
    private CommodityQualityParamterAdapter adapter;

    private RelativeLayout deatillistingactivity_relativelayout_detailpayment;
    private RelativeLayout deatillistingactivity_relativelayout_expandable;
    private LinearLayout deatillistingactivity_relativelayout_textviewDetails;

    /**
     * One list object that getProductDetails clears and refills on each reply, then wraps in a new
     * CommodityQualityParamterAdapter.
     */
    ArrayList<CommodityQualityParamterDetailListingItem> commodityQualityParamterItems;
    LinearLayout linearlayout_brockershow;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private String productisWishlist;

    Button selectedtab_recyclerviewadapter_buttonbid;
    private ArrayList<CommodityQualityParameterRadioItems> commodityRadioId;
    private String commodityId;
    private String selectedLabel;
    String businessProfileValue;
    /**
     * Set to "1" when an enquiry button is tapped and back to "0" once the flow is routed.
     * onResume uses it to tell a return from that flow apart from a plain resume.
     */
    String buttonPressed = "0";
    /**
     * The add and remove strings are the action values the shortlist button sends through
     * addtoWishList.
     */
    String add = "add";
    String remove = "remove";
    private String notifyflag;

    private String role;
    private String password;
    private String userId;
    /**
     * Null or "1". getProductDetails uses it to choose which origins get the multi-image slideshow
     * and which get a single image.
     */
    private String notificationRecyclerClick;
    /**
     * "1" when the intent itself carries image addresses. A null value is stored as "" so that
     * later equalsIgnoreCase calls have a receiver.
     */
    private String notificationActivity;

    private String productIdImage;
    /**
     * Drives the slideshow. onResume cancels it and replaces it, and onDestroy cancels it and sets
     * it to null. getProductDetails checks for null before it schedules.
     */
    Timer timer;
    /**
     * The Handler is created with the activity on the main thread. The Timer thread therefore only
     * posts Update here, and the page change then runs on the main thread, where the ViewPager may
     * be touched.
     */
    Handler handler = new Handler();
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    /**
     * 3000 ms between page turns. With three images and DELAY_MS of 500, pages 0, 1, 2 and then 0
     * again show at about 0.5 s, 3.5 s, 6.5 s and 9.5 s after scheduling.
     */
    final long PERIOD_MS = 3000;
    /**
     * Each slideshow setup replaces this runnable with a new one. removeCallbacks matches by
     * object, so it removes only the posts of the runnable held here at the time of the call.
     */
    private Runnable Update;
    private String text;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    private ArrayList<String> ImagesArray = new ArrayList<String>();
    private ArrayList<Bitmap> ImagesArrayBitMap = new ArrayList<Bitmap>();

    private String cName;
    private String c;
    /**
     * Checked before each request that onCreate, onResume or getProductDetails starts. When there
     * is no network, a toast appears and no request is sent.
     */
    private InternetConnection internetConnection = new InternetConnection();
    int handler_value = 0;

    /**
     * Reads preferences and the intent, sets up a slideshow when the intent carries images,
     * chooses the visible controls by role and origin, and wires the bid, expand and shortlist
     * buttons. The product data is loaded in onResume, which Android calls after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewByIds, because findViewById searches only the
        // content view that is already in place.
        setContentView(R.layout.activity_detail_listing);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.details));
        setStatusBar();
        // findViewByIds also creates arrayListImages and the other lists, so it has to run before
        // the notification branch below clears or fills them.
        findViewByIds();

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);

        // An unset role reads as "", which matches none of the role branches below, so the layout
        // keeps its defaults.
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        businessProfileValue = sharedPreferencesRemember.getString(Constant.sharedPreferenceBusinessProfile, "");
        password = sharedPreferencesRemember.getString(Constant.sharedPreferencespassword, "");
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");


        // onResume follows onCreate and cancels this timer, then makes a new one. So the slideshow
        // scheduled below stops there, and the pager keeps the images set here until something
        // schedules on the new timer.
        timer = new Timer();
        buttonPressed = "0";

        Intent intent = getIntent();
        // The wishlist flag from the intent, "1" when the listing is already shortlisted. The
        // shortlist button reads this flag and toggles it.
        productisWishlist = intent.getStringExtra(Constant.productisWishlist);
        productIdByBuyTab_Lisiting = intent.getStringExtra(Constant.productIdByBuyTab_Lisiting);

        strdata = intent.getStringExtra(Constant.Unique);
        owner_Id = intent.getStringExtra(Constant.ownerId);
        notificationActivity = intent.getStringExtra(Constant.notificationActivity);
        notificationRecyclerClick = intent.getStringExtra(Constant.notificationRecyclerClick);
        // The key for this extra comes from a string resource rather than from Constant, and
        // onNewIntent reads it the same way.
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));

        // opened from a notification: one unread notification less
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            // A count already at 0 stays at 0. For example, 3 becomes 2 when the screen opens from
            // a notification.
            if (Constant.count != 0) {
                Constant.count = Constant.count - 1;
            }
        }

        // Without the notification tag there are no intent images. The image fields are blanked,
        // and nothing is added to the pager until getProductDetails replies.
        if (notificationActivity == null) {
            productIdImage = "";
            image1 = "";
            image2 = "";
            image3 = "";
            image4 = "";
            notificationActivity = "";

        } else if (notificationActivity.equalsIgnoreCase("1")) {

            // Image addresses passed in the intent, so the pager can show them before the product
            // reply arrives.
            productIdImage = intent.getStringExtra(Constant.productIdImage);
            image1 = intent.getStringExtra(Constant.productIdImage_1);
            image2 = intent.getStringExtra(Constant.productIdImage_2);
            image3 = intent.getStringExtra(Constant.productIdImage_3);
            image4 = intent.getStringExtra(Constant.productIdImage_4);


            if (notificationActivity.equalsIgnoreCase("1")) {
                // For a buy-tab listing, up to four images are kept, skipping empty ones and the
                // default banner. For example, image1 set, image2 "", image3 the banner and image4
                // set give two pages. If none remain, productIdImage becomes the single page. An
                // empty productIdImage leaves the list empty.
                if (strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
                    arrayListImages.clear();
                    if (!productIdImage.equalsIgnoreCase("")) {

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
                } else {
                    // A sell-tab listing shows only productIdImage, as a single page.
                    if (strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {
                        arrayListImages.clear();
                        arrayListImages.add(productIdImage);
                    }
                }
            }


            // The pager adapter reads arrayListImages. The indicator is attached after the adapter
            // is set, so it counts the pages of this adapter.
            mPager.setAdapter(new SlidingImageAcceptDeatilListing_Adapter(DetailListing_NotificationActivity.this, arrayListImages, ImagesArrayBitMap));
            mPager.refreshDrawableState();
            viewpager_iwantosellactivity_circularindicator.setViewPager(mPager);

            /*After setting the adapter use the timer */
            Update = new Runnable() {
                public void run() {
                    if (currentPage >= arrayListImages.size()) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };

            // The TimerTask runs on the timer's own thread, so it only posts Update to handler.
            // The first post comes after DELAY_MS and the next ones every PERIOD_MS.
            timer.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);
        }

        // This origin hides the enquiry row, the separator line and the payment button for every
        // role, before the role branches run.
        if (strdata != null && strdata.equalsIgnoreCase(Constant.buytablistingMyrequirementProcurementlogin)) {
            enquiry_procurement_lising_detail.setVisibility(View.GONE);
            view_deatilisitng_line.setVisibility(View.GONE);
            deatillistingactivity_payment_button.setVisibility(View.GONE);

        }

        // Role "4" shows the enquiry row only for buy-tab procurement listings. Other origins keep
        // the layout defaults.
        if (role.equalsIgnoreCase("4")) {

            if (strdata.equalsIgnoreCase(Constant.buytablistingprocurementadapter)) {
                enquiry_procurement_lising_detail.setVisibility(View.VISIBLE);
                view_deatilisitng_line.setVisibility(View.GONE);
                deatillistingactivity_payment_button.setVisibility(View.GONE);
                enquiry_procurement_lising_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Marks that the user is leaving through the enquiry flow, so that
                        // onResume on return routes or resets instead of simply reloading.
                        buttonPressed = "1";

                        // A cached profile flag of "1" goes straight to the enquiry screen. Any
                        // other value asks the server through isbusinessProfile, which then opens
                        // the enquiry screen or the profile screen.
                        if (businessProfileValue.equalsIgnoreCase("1")) {

                            // The origin tag and the listing id travel as extras, so the enquiry
                            // screen knows which listing and origin it serves.
                            Intent intentEnquiry = new Intent(DetailListing_NotificationActivity.this, EnquiryActivity_DetailListingActivity.class);
                            intentEnquiry.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentEnquiry.putExtra(Constant.enquiry, strdata);
                            intentEnquiry.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                            startActivity(intentEnquiry);

                        } else {

                            if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {

                                isbusinessProfile();
                            } else {
                                Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });
            }
        } else if (role.equalsIgnoreCase("3")) {
            // Roles "3" and "1" only hide the payment button and add no enquiry handler here.
            deatillistingactivity_payment_button.setVisibility(View.GONE);
        } else if (role.equalsIgnoreCase("1")) {
            deatillistingactivity_payment_button.setVisibility(View.GONE);
        } else if (role.equalsIgnoreCase("5") || role.equalsIgnoreCase("6")) {

            // Roles "5" and "6" split on ownership. When the intent names an owner, only a match
            // with userId changes the layout. When no owner is named, the origin tag decides.
            if (intent != null) {

                if (strdata != null) {


                    if (owner_Id != null) {
                        // The user's own buy-tab or sell-tab listing shows the payment details
                        // layout and hides the payment button and the buy-tab fragment layout. The
                        // enquiry button is still wired.
                        if (owner_Id.equalsIgnoreCase(userId)) {

                            if (strdata.equalsIgnoreCase(Constant.buytablistingadapter) || strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {
                                detaillisting_payment_linearlayout.setVisibility(View.VISIBLE);
                                deatillistingactivity_payment_button.setVisibility(View.GONE);
                                relativelayout_buytablist_fragment.setVisibility(View.GONE);
                                deatillistingactivity_enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        buttonPressed = "1";

                                        if (businessProfileValue.equalsIgnoreCase("1")) {

                                            Intent intentEnquiry = new Intent(DetailListing_NotificationActivity.this, EnquiryActivity_DetailListingActivity.class);
                                            intentEnquiry.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intentEnquiry.putExtra(Constant.enquiry, strdata);
                                            intentEnquiry.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                            startActivity(intentEnquiry);

                                        } else {

                                            if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {

                                                isbusinessProfile();
                                            } else {
                                                Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }

                                });
                            }
                        }
                    } else {

                        // With no owner in the intent, a buy-tab listing shows both the payment
                        // layout and the payment button, and wires the enquiry button.
                        if (strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
                            detaillisting_payment_linearlayout.setVisibility(View.VISIBLE);
                            deatillistingactivity_payment_button.setVisibility(View.VISIBLE);
                            deatillistingactivity_enquiryButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    buttonPressed = "1";

                                    if (businessProfileValue.equalsIgnoreCase("1")) {

                                        Intent intentEnquiry = new Intent(DetailListing_NotificationActivity.this, EnquiryActivity_DetailListingActivity.class);
                                        intentEnquiry.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intentEnquiry.putExtra(Constant.enquiry, strdata);
                                        intentEnquiry.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                        startActivity(intentEnquiry);

                                    } else {

                                        if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {

                                            isbusinessProfile();
                                        } else {
                                            Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }

                            });

                        } else {
                            // A sell-tab listing without an owner only wires the enquiry button,
                            // and its visibility stays as the layout sets it.
                            if (strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {

                                deatillistingactivity_enquiryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        buttonPressed = "1";

                                        if (businessProfileValue.equalsIgnoreCase("1")) {

                                            Intent intentEnquiry = new Intent(DetailListing_NotificationActivity.this, EnquiryActivity_DetailListingActivity.class);
                                            intentEnquiry.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intentEnquiry.putExtra(Constant.enquiry, strdata);
                                            intentEnquiry.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                            startActivity(intentEnquiry);
                                        } else {

                                            if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {

                                                isbusinessProfile();
                                            } else {
                                                Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }

                                });

                            } else if (strdata.equalsIgnoreCase(Constant.selectedtab_adapter)) {
                                // The selected-tab origin swaps to the bid layout. It shows the
                                // payment details and the bid button, and hides the bid row, the
                                // related-products scroll view, the payment button and the view
                                // counts.
                                deatillistingactivity_relativelayout_detailpayment.setVisibility(View.VISIBLE);
                                deatillistingactivity_payment_button_bid.setVisibility(View.GONE);
                                detaillisting_horiziontal_scrollview.setVisibility(View.GONE);
                                deatillistingactivity_payment_button.setVisibility(View.GONE);
                                selectedtab_recyclerviewadapter_buttonbid.setVisibility(View.VISIBLE);
                                relativelayout_detaillisting_countviews.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        }

        // On API 21 and above the window draws its own system bar backgrounds, and the translucent
        // status flag is cleared so that a status bar colour can apply.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The bid button only shows a dialog inflated from the bid price layout. No listener is
        // set on its contents here, and it can be dismissed with back.
        selectedtab_recyclerviewadapter_buttonbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AlertDialog.Builder builder = new AlertDialog.Builder(DetailListing_NotificationActivity.this);

                final View view1 = LayoutInflater.from(DetailListing_NotificationActivity.this).inflate(R.layout.dialouge_bitprice_detailisting, null);
                builder.setView(view1);
                builder.setCancelable(true);
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        });

        // The expand state is held in the label text itself. "+" means collapsed, so a tap shows
        // the details and sets "-", and any other text collapses them and sets "+".
        deatillistingactivity_relativelayout_expandable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Sends "remove" when the flag is "1" and "add" otherwise. The flag flips when the request
        // is sent, not when the server confirms it.
        deatillistingactivity_shortlistbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
     * Looks up each view used by the class and creates the four lists. The rest of the class
     * clears and refills these lists rather than replacing them.
     */
    public void findViewByIds() {
        mPager = (ViewPager) findViewById(R.id.activity_deatillisting_screen_pager);
        viewpager_iwantosellactivity_circularindicator = (CirclePageIndicator) findViewById(R.id.activity_deatillisting_screen_titles);

        deatillistingactivity_textview_plus = findViewById(R.id.deatillistingactivity_textview_plus);
        deatillistingactivity_relativelayout_textviewDetails = findViewById(R.id.deatillistingactivity_relativelayout_textviewDetails);
        detaillisting_payment_linearlayout = findViewById(R.id.detaillisting_payment_linearlayout);
        deatillistingactivity_relativelayout_detailpayment = findViewById(R.id.deatillistingactivity_relativelayout_detailpayment);
        deatillistingactivity_relativelayout_expandable = findViewById(R.id.deatillistingactivity_relativelayout_expandable);
        deatillistingactivity_payment_button_bid = findViewById(R.id.deatillistingactivity_payment_button_bid);

        deatillistingactivity_enquiryButton = findViewById(R.id.deatillistingactivity_enquiryButton);
        deatillistingactivity_shortlistbutton = findViewById(R.id.deatillistingactivity_shortlistbutton);
        selectedtab_recyclerviewadapter_buttonbid = findViewById(R.id.selectedtab_recyclerviewadapter_buttonbid);
        deatillistingactivity_payment_button = findViewById(R.id.deatillistingactivity_payment_button);
        relativelayout_buytablist_fragment = findViewById(R.id.relativelayout_buytablist_fragment);
        enquiry_procurement_lising_detail = findViewById(R.id.enquiry_procurement_lising_detail);

        textview_title_deatilListing = findViewById(R.id.textview_title_deatilListing);
        buytab_lisitng_recyclerviewadapter_relativelayout_Price = findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_Price);
        buytab_lisitng_recyclerviewadapter_relativelayout_Quality = findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_Quality);
        buytab_lisitng_recyclerviewadapter_relativelayout_location = findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_location);
        buytab_lisitng_recyclerviewadapter_relativelayout_description = findViewById(R.id.buytab_lisitng_recyclerviewadapter_relativelayout_description);
        fragment_recent_jobs_recycler_view = findViewById(R.id.fragment_recent_jobs_recycler_view);
        textview_paymentwithindays = findViewById(R.id.textview_paymentwithindays);
        view_deatilisitng_line = findViewById(R.id.view_deatilisitng_line);
        recyclerviewlayout = findViewById(R.id.recyclerviewlayout);
        linearlayout_brockershow = findViewById(R.id.linearlayout_brockershow);
        textview_brockerselected = findViewById(R.id.textview_brockerselected);
        // Uses the same view id as viewpager_iwantosellactivity_circularindicator, so both fields
        // refer to one indicator view.
        activity_deatillisting_screen_titles = (CirclePageIndicator) findViewById(R.id.activity_deatillisting_screen_titles);
        commodityRadioId = new ArrayList<CommodityQualityParameterRadioItems>();
        commodityQualityParamterItems = new ArrayList<CommodityQualityParamterDetailListingItem>();
        arrayListImages = new ArrayList<String>();
        arrayListbroker = new ArrayList<CommodityItem>();
    }

    /**
     * The home (up) arrow behaves like the back button. Other items go to the parent class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the listing with a POST of the product id and user id. Status 400 shows the server
     * message, 422 closes the screen and opens login, and 200 fills every view, the image pager
     * and the specification list and starts the recent-products request.
     */
    private void getProductDetails() {

        // A blocking progress dialog. Each status branch, the JSON failure path and the error
        // listener dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();

        // The body keys come from string resources. The map becomes the JSON request body through
        // new JSONObject(map).
        jsonParams.put(getResources().getString(R.string.productId), productIdByBuyTab_Lisiting);
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getProductDetails), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The status arrives as a string and is compared case-insensitively
                            // with the Constant status codes.
                            if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                // finish does not stop the rest of this callback. The toast uses
                                // the application context, so it still shows while the login
                                // screen opens.
                                finish();
                                Toast.makeText(getApplicationContext(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_200)) {

                                // Cleared at the start of a successful reply, so a reload on each
                                // resume does not append duplicate images.
                                arrayListImages.clear();


                                commodityQualityParamterItems.clear();
                                // getString throws JSONException when a key is missing. The catch
                                // below then only dismisses the dialog, and views not filled yet
                                // keep their old values.
                                JSONObject productDetails = response.getJSONObject(Constant.productDetails);
                                String pName = productDetails.getString(Constant.pName);
                                String pDesc = productDetails.getString(Constant.pDesc);
                                String price = productDetails.getString(Constant.price);
                                String qty = productDetails.getString(Constant.qty);
                                String Location = productDetails.getString(Constant.location);
                                String ownerId = productDetails.getString(Constant.ownerId);
                                String paymentInDays = productDetails.getString(Constant.paymentInDays);
                                String image_1 = productDetails.getString(Constant.image_1);
                                String image_2 = productDetails.getString(Constant.image_2);
                                String image_3 = productDetails.getString(Constant.image_3);
                                String image_4 = productDetails.getString(Constant.image_4);
                                String image = productDetails.getString(Constant.image);
                                String unit = productDetails.getString(Constant.unit);

                                // The broker list is read only when isbrokerList is "1". Otherwise
                                // arrayListbroker keeps whatever an earlier reply left in it.
                                if (productDetails.getString(Constant.isbrokerList).equalsIgnoreCase("1")) {
                                    JSONArray arrayBroker = productDetails.getJSONArray(Constant.brokerList);

                                    arrayListbroker.clear();

                                    for (int i = 0; i < arrayBroker.length(); i++) {
                                        JSONObject broker = arrayBroker.getJSONObject(i);
                                        int id = Integer.parseInt(broker.getString(Constant.id));
                                        String name = broker.getString(Constant.fullName);

                                        arrayListbroker.add(new CommodityItem(id, name));
                                    }

                                    // Broker names are shown only for the two my-requirement
                                    // origins.
                                    if (strdata.equalsIgnoreCase(Constant.buytabmyrequirement) || strdata.equalsIgnoreCase(Constant.selltabmyrequirement)) {

                                        linearlayout_brockershow.setVisibility(View.VISIBLE);
                                        StringBuffer sb = new StringBuffer();
                                        String s = "";

                                        //traverse the arraylist which contain  boketrs name
                                        for (int k = 0; k < arrayListbroker.size(); k++) {

                                            sb.append(arrayListbroker.get(k).getCommodityName());
                                            sb.append(",");
                                            s = sb.toString();

                                        }
                                        // The last comma is cut, so "A,B," becomes "A,B". An empty
                                        // list leaves s as "", and the label is set to "".
                                        String substring = s.length() > 0 ? s.substring(0, s.length() - 1) : s;
                                        textview_brockerselected.setText(substring);
                                    }
                                }

                                // The recent-products request starts before the specifications
                                // below are parsed, so its reply can arrive at any point after
                                // this reply is handled.
                                commodityId = productDetails.getString(Constant.commodityId);

                                if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {
                                    getRecentCommodityProducts(commodityId);

                                } else {
                                    Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                                }

                                // The specifications sit at the top level of the response, not
                                // inside productDetails.
                                JSONArray jSONArrayProductDetails = response.getJSONArray(Constant.specifications);
                                if (jSONArrayProductDetails.length() > 0) {
                                    for (int i = 0; i < jSONArrayProductDetails.length(); i++) {
                                        JSONObject jsonObject = jSONArrayProductDetails.getJSONObject(i);
                                        String id = jsonObject.getString(Constant.id);
                                        String name = jsonObject.getString(Constant.name);
                                        String type = jsonObject.getString(Constant.type_);
                                        String value = jsonObject.getString(Constant.value);
                                        String toValue = jsonObject.getString(Constant.toValue);

                                        // selectedLabel is a field that is reset for each item, so
                                        // an item without the key gets no label.
                                        selectedLabel = "";
                                        // Only type "2" items can carry a label. For every other
                                        // type the item gets "".
                                        if (type.equalsIgnoreCase("2")) {
                                            if (jsonObject != null) {
                                                if (jsonObject.has(Constant.selectedLabel)) {
                                                    selectedLabel = jsonObject.getString(Constant.selectedLabel);
                                                }
                                            }
                                        }

                                        commodityQualityParamterItems.add(new CommodityQualityParamterDetailListingItem(id, name, type, value, toValue, selectedLabel));

                                    }

                                    // A new adapter wraps the same refilled list, with vertical
                                    // rows.
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                                    ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                    fragment_recent_jobs_recycler_view.setEnabled(true);

                                } else {

                                    // An empty specification list shows a toast and sets an empty
                                    // adapter, so rows from an earlier reply disappear.
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_nocommodity), Toast.LENGTH_SHORT).show();
                                    commodityQualityParamterItems.clear();
                                    adapter = new CommodityQualityParamterAdapter(getApplicationContext(), commodityQualityParamterItems);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplication());
                                    ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                                    fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                                    fragment_recent_jobs_recycler_view.setAdapter(adapter);
                                    fragment_recent_jobs_recycler_view.setEnabled(true);
                                }


                                textview_title_deatilListing.setText(pName);
                                buytab_lisitng_recyclerviewadapter_relativelayout_description.setText(pDesc);
                                // For example, price "1200", quantity "50" and unit "kg" show as
                                // "1200/kg" and "50 kg".
                                buytab_lisitng_recyclerviewadapter_relativelayout_Price.setText(price + "/" + unit);
                                buytab_lisitng_recyclerviewadapter_relativelayout_Quality.setText(qty + " " + unit);
                                buytab_lisitng_recyclerviewadapter_relativelayout_location.setText(Location);
                                // A value of "30" shows as "30  Days ", with two spaces before
                                // Days and one after.
                                textview_paymentwithindays.setText(paymentInDays + "  Days ");
                                // The dialog closes here while the recent-products request may
                                // still be running.
                                progressDialog.dismiss();

                                // Without the recycler-click tag, the buy-tab listing, sell-tab
                                // my-requirement and buy-tab procurement origins get up to four
                                // images and a timed slideshow. The sell-tab listing, buy-tab
                                // my-requirement and procurement-login origins get a single image
                                // with the indicator hidden.
                                if (notificationRecyclerClick == null) {
                                    if (strdata.equalsIgnoreCase(Constant.buytablistingadapter) || strdata.equalsIgnoreCase(Constant.selltabmyrequirement) || strdata.equalsIgnoreCase(Constant.buytablistingprocurementadapter)) {

                                        /**
                                         * add the image urls that came with the product
                                         */

                                        if (!image_1.equalsIgnoreCase("") && !image_1.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_1);
                                        }
                                        if (!image_2.equalsIgnoreCase("") && !image_2.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_2);
                                        }
                                        if (!image_3.equalsIgnoreCase("") && !image_3.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_3);
                                        }
                                        if (!image_4.equalsIgnoreCase("") && !image_4.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_4);
                                        }
                                        // If all four images are empty or the default banner, a
                                        // fixed default banner address becomes the only page.
                                        if (arrayListImages.size() == 0) {
                                            String urldefaultbanner = "http://assets.example/uploads/default_banner.png";
                                            arrayListImages.add(urldefaultbanner);
                                        }


                                        // The new adapter is built on the rebuilt list, and the
                                        // indicator is reattached to match its page count.
                                        mPager.setAdapter(new SlidingImageAcceptDeatilListing_Adapter(DetailListing_NotificationActivity.this, arrayListImages, ImagesArrayBitMap));
                                        mPager.refreshDrawableState();

                                        // The indicator outline uses the primary colour at a
                                        // stroke width of 2.
                                        viewpager_iwantosellactivity_circularindicator.setStrokeColor(getResources().getColor(R.color.colorPrimary));
                                        viewpager_iwantosellactivity_circularindicator.setStrokeWidth(2);

                                        viewpager_iwantosellactivity_circularindicator.setViewPager(mPager);

                                        /*After setting the adapter use the timer */
                                        Update = new Runnable() {
                                            public void run() {
                                                if (currentPage >= arrayListImages.size()) {
                                                    currentPage = 0;
                                                }
                                                mPager.setCurrentItem(currentPage++, true);
                                            }
                                        };

                                        // Each reload schedules on the current timer. onResume
                                        // cancels that timer before each reload, so slideshows do
                                        // not stack. After onDestroy timer is null, and a late
                                        // reply schedules nothing.
                                        if (timer != null) {
                                            timer.schedule(new TimerTask() { // task to be scheduled

                                                @Override
                                                public void run() {
                                                    handler.post(Update);
                                                }
                                            }, DELAY_MS, PERIOD_MS);
                                        }


                                    } else if (strdata.equalsIgnoreCase(Constant.selltablistingadapter) || strdata.equalsIgnoreCase(Constant.buytabmyrequirement) || strdata.equalsIgnoreCase(Constant.buytablistingMyrequirementProcurementlogin)) {

                                        // The single-image origins show the product's main image.
                                        // They hide the indicator and schedule no timer, so the
                                        // page does not move.
                                        arrayListImages.add(image);
                                        activity_deatillisting_screen_titles.setVisibility(View.GONE);
                                        mPager.setAdapter(new SlidingImageAcceptDeatilListing_Adapter(DetailListing_NotificationActivity.this, arrayListImages, ImagesArrayBitMap));
                                        mPager.refreshDrawableState();


                                    }

                                } else if (notificationRecyclerClick.equalsIgnoreCase("1")) {
                                    // With the recycler-click tag the origins swap roles. A
                                    // sell-tab listing gets up to four images, falling back to the
                                    // main image when none remain, and a buy-tab listing gets the
                                    // main image alone.
                                    if (strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {


                                        if (!image_1.equalsIgnoreCase("") && !image_1.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_1);
                                        }
                                        if (!image_2.equalsIgnoreCase("") && !image_2.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_2);
                                        }
                                        if (!image_3.equalsIgnoreCase("") && !image_3.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_3);
                                        }
                                        if (!image_4.equalsIgnoreCase("") && !image_4.equalsIgnoreCase(Constant.default_banner)) {
                                            arrayListImages.add(image_4);
                                        }
                                        if (arrayListImages.size() == 0) {
                                            // Unlike the branch above, the fallback here is the
                                            // product's main image rather than the fixed banner
                                            // address.
                                            arrayListImages.add(image);
                                        }
                                        mPager.setAdapter(new SlidingImageAcceptDeatilListing_Adapter(DetailListing_NotificationActivity.this, arrayListImages, ImagesArrayBitMap));
                                        mPager.refreshDrawableState();

                                        viewpager_iwantosellactivity_circularindicator.setStrokeColor(getResources().getColor(R.color.colorPrimary));
                                        viewpager_iwantosellactivity_circularindicator.setStrokeWidth(2);

                                        viewpager_iwantosellactivity_circularindicator.setViewPager(mPager);

                                        /*After setting the adapter use the timer */
                                        Update = new Runnable() {
                                            public void run() {
                                                if (currentPage >= arrayListImages.size()) {
                                                    currentPage = 0;
                                                }
                                                mPager.setCurrentItem(currentPage++, true);
                                            }
                                        };

                                        // The timer check matches the other branch, so a reply
                                        // after onDestroy schedules nothing.
                                        if (timer != null) {
                                            timer.schedule(new TimerTask() { // task to be scheduled

                                                @Override
                                                public void run() {
                                                    handler.post(Update);
                                                }
                                            }, DELAY_MS, PERIOD_MS);
                                        }


                                    } else if (strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {


                                        // A single page with the indicator hidden and no timer, as
                                        // in the matching branch above.
                                        arrayListImages.add(image);
                                        activity_deatillisting_screen_titles.setVisibility(View.GONE);
                                        mPager.setAdapter(new SlidingImageAcceptDeatilListing_Adapter(DetailListing_NotificationActivity.this, arrayListImages, ImagesArrayBitMap));
                                        mPager.refreshDrawableState();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            // Any missing key or wrong type ends the handling here with no
                            // message. The views filled so far keep their new values and the rest
                            // keep their old ones.
                            progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog always closes. A toast appears only when there is no network response
                // and the error is a no-connection or timeout error, and both show the same
                // timeout text. Errors that carry a server response show nothing.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    }
                }

            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The only header sent is the JSON content type, and the same header is built by
                // each request method in this class.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

        };


        // The socket timeout comes from Constant.SocketTimeout in milliseconds, and Volley's
        // default retry count and backoff multiplier apply.
        int socketTimeout = Constant.SocketTimeout;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        // The tag names this request in the shared queue held by AppController.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getProductDetails");


    }

    /**
     * wishListAction carries the action, either the "add" or the "remove" field. On 422 the login
     * screen opens, but this screen stays open.
     */
    private void addtoWishList(String wishListAction, String productIdByBuyTab_Lisiting) {
        // The body carries the user id, the product id under the product key, and the action
        // string.
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.product), productIdByBuyTab_Lisiting);
        jsonParams.put(getResources().getString(R.string.action), wishListAction);

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.addRemoveFromWishList), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_400)) {
                                // There is no show call in this method. The 400, 422 and 200
                                // branches, the JSON failure path and the error listener each call
                                // dismiss on progressDialog.
                                progressDialog.dismiss();
                                Toast.makeText(DetailListing_NotificationActivity.this,
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                // Status 422 opens the login screen on top without finishing this
                                // one.
                                Toast.makeText(getApplicationContext(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_200)) {

                                progressDialog.dismiss();
                                // On success the server message is shown. The shortlist button
                                // does not change, because the local flag already flipped when the
                                // request was sent.
                                Toast.makeText(DetailListing_NotificationActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                String action = response.getString(Constant.action);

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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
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
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "addtoWishList");


    }


    /**
     * Called from a successful getProductDetails reply with the commodity id of that listing. It
     * posts the commodity, product and user ids and fills the horizontal row of related products.
     */
    private void getRecentCommodityProducts(String commodityId) {

        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.commodity_id), commodityId);
        jsonParams.put(getResources().getString(R.string.product_id), productIdByBuyTab_Lisiting);
        jsonParams.put(getResources().getString(R.string.user_id), userId);

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getRecentCommodityProducts), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_400)) {
                                // no recent products: nothing to show
                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_422)) {
                                // Status 422 dismisses the dialog and opens login without
                                // finishing this screen, unlike the product request.
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_200)) {

                                JSONArray data = response.getJSONArray(Constant.data);

                                // A new list is made on each reply, so an empty data array still
                                // replaces the row with an empty one.
                                requestsItemArrayList = new ArrayList<HorizontalItems>();
                                if (data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject jsonObject = data.getJSONObject(i);

                                        String p_id = jsonObject.getString(Constant.pId);
                                        String p_name = jsonObject.getString(Constant.pName);
                                        String p_price = jsonObject.getString(Constant.price);
                                        String p_location = jsonObject.getString(Constant.location);
                                        String admin_verified = jsonObject.getString(Constant.adminVerified);
                                        String broker_varifed = jsonObject.getString(Constant.brokerVerified);
                                        String p_image_url = jsonObject.getString(Constant.imageUrl_1);
                                        String p_image = jsonObject.getString(Constant.image);
                                        String p_commodityName = jsonObject.getString(Constant.name);
                                        String p_qty = jsonObject.getString(Constant.qty);
                                        String p_type = jsonObject.getString(Constant.pType);
                                        String isWishlisted = jsonObject.getString(Constant.isWishlisted);
                                        // Each item keeps the id, image, name, price, commodity
                                        // name, location, quantity, type and wishlist flag for the
                                        // row adapter.
                                        requestsItemArrayList.add(new HorizontalItems(p_id, p_image, p_name, p_price,
                                                p_commodityName, p_location, p_qty, p_type, isWishlisted));
                                    }//end of for
                                }//end of if
                                // strdata goes to the row adapter, so the adapter also sees the
                                // origin tag.
                                horizontalScrollViewAdapter = new HorizontalScrollViewAdapter(getApplicationContext(), requestsItemArrayList, strdata);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(
                                        getApplicationContext());
                                ((LinearLayoutManager) mLayoutManager)
                                        .setOrientation(LinearLayoutManager.HORIZONTAL);
                                recyclerviewlayout.setLayoutManager(mLayoutManager);
                                recyclerviewlayout.setAdapter(horizontalScrollViewAdapter);
                                recyclerviewlayout.setEnabled(true);
                            }
                        } catch (JSONException e) {

                        }

                    }//end response.
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This path dismisses progressDialog like the others, although this method shows
                // no dialog of its own.
                progressDialog.dismiss();
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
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
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "getRecentCommodityProducts");
    }

    /**
     * Checks the business profile status, then opens the enquiry screen
     * or the business profile screen.
     */

    private void isbusinessProfile() {
        // Asks the server for the user's business profile status. The result is cached in
        // preferences, and the user is sent to the enquiry screen when it is "1" or to the profile
        // edit screen when it is "0" or the server answers 400.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<String, String>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);

        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.checkBusinessProfileStatus), new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_400)) {
                                progressDialog.dismiss();

                                // A 400 reply counts as having no profile. "0" is stored with
                                // apply, which updates memory at once and writes to disk in the
                                // background.
                                editor = sharedPreferencesRemember.edit();
                                editor.putString(Constant.sharedPreferenceBusinessProfile, "0");
                                editor.apply();

                                Toast.makeText(getApplicationContext(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                                // Reset before leaving, so the next onResume does not route to the
                                // profile screen a second time.
                                buttonPressed = "0";
                                Intent intentBusiness = new Intent(DetailListing_NotificationActivity.this, EditBusinessProfileActivity.class);
                                intentBusiness.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intentBusiness.putExtra(Constant.enquiry, strdata);
                                intentBusiness.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                startActivity(intentBusiness);


                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_422)) {
                                progressDialog.dismiss();
                                // Status 422 finishes this screen and opens login, as
                                // getProductDetails does.
                                finish();

                                Toast.makeText(getApplicationContext(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            } else if (response.getString(Constant.status)
                                    .equalsIgnoreCase(Constant.status_200)) {

                                progressDialog.dismiss();
                                // The status is stored with commit, which writes before returning.
                                // onResume rereads it when the user comes back.
                                String profileStatus = (response.getString(Constant.profileStatus));

                                editor = sharedPreferencesRemember.edit();
                                editor.putString(Constant.sharedPreferenceBusinessProfile, profileStatus);
                                editor.commit();

                                // "1" opens the enquiry screen and "0" opens the profile editor.
                                // Any other status only closes the dialog.
                                if (profileStatus.equalsIgnoreCase("1")) {

                                    buttonPressed = "0";
                                    Intent intentEnquiry = new Intent(DetailListing_NotificationActivity.this, EnquiryActivity_DetailListingActivity.class);
                                    intentEnquiry.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentEnquiry.putExtra(Constant.enquiry, strdata);
                                    intentEnquiry.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                    startActivity(intentEnquiry);

                                } else if (profileStatus.equalsIgnoreCase("0")) {

                                    buttonPressed = "0";
                                    Intent intentBusiness = new Intent(DetailListing_NotificationActivity.this, EditBusinessProfileActivity.class);
                                    intentBusiness.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intentBusiness.putExtra(Constant.enquiry, strdata);
                                    intentBusiness.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
                                    startActivity(intentBusiness);

                                }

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
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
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
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonObjReq, "isbusinessProfile");

    }

    /**
     * Shows one row per specification. Type "1" items show a from and to range, and type "2" items
     * show their name with one checked radio button carrying the selected label.
     */
    public class CommodityQualityParamterAdapter extends RecyclerView.Adapter<CommodityQualityParamterAdapter.ViewHolder> {

        private Context context;
        private ArrayList<CommodityQualityParamterDetailListingItem> requestItems;


        /**
         * Keeps the caller's list by reference. getProductDetails refills that list and then makes
         * a new adapter rather than notifying this one.
         */
        public CommodityQualityParamterAdapter(Context context, ArrayList<CommodityQualityParamterDetailListingItem> requestItems) {
            this.context = context;
            this.requestItems = requestItems;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.commodityparamter_detaillistingactivityadapter, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            CommodityQualityParamterDetailListingItem requestItem = requestItems.get(position);
            holder.textview_commodityquality.setText(requestItem.getName());

            // A range item shows value and toValue in the two fields. For example, "10" and "12"
            // show as the start and the end, and the radio area is hidden.
            if (requestItem.getType().equalsIgnoreCase("1")) {
                holder.editext_startofparam.setText(requestItem.getValue());
                holder.editext_endofparam.setText(requestItem.getToValue());

                holder.linearlayout_datavisible.setVisibility(View.GONE);
                holder.relativelayout_activity_commodity.setVisibility(View.VISIBLE);


            }

            // A label item hides the range area and shows the radio area with the item name as its
            // title.
            if (requestItem.getType().equalsIgnoreCase("2")) {

                holder.linearlayout_datavisible.setVisibility(View.VISIBLE);
                holder.relativelayout_activity_commodity.setVisibility(View.GONE);

                holder.textview_radiobutton_title.setText(requestItem.getName());

                // Clearing the group first matters because rows are recycled. Without it, a reused
                // row would keep the radio buttons of earlier items.
                holder.radio_group.removeAllViews();
                // A null or empty label leaves the group empty, and only the title shows.
                if (requestItem.getSelectedLabel() != null) {
                    if (!requestItem.getSelectedLabel().equalsIgnoreCase("")) {

                        RadioButton radioButtonFamigOne = new RadioButton(context);
                        radioButtonFamigOne.setTextSize(14);

                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(context, null);
                        // setMargins takes pixels: 10 left, 20 top, 10 right and 0 bottom.
                        params.setMargins(10, 20, 10, 0); //substitute parameters for left, top, right, bottom
                        // The button ends up enabled and checked, because the later
                        // setEnabled(true) overrides the first call.
                        radioButtonFamigOne.setEnabled(false);
                        radioButtonFamigOne.setChecked(true);
                        radioButtonFamigOne.setPadding(5, 5, 5, 5);
                        radioButtonFamigOne.setEnabled(true);

                        radioButtonFamigOne.setLayoutParams(params);

                        radioButtonFamigOne.setText(requestItem.getSelectedLabel());
                        // The custom selector drawable replaces the default radio circle, and the
                        // text uses the description colour.
                        radioButtonFamigOne.setButtonDrawable(context.getResources().getDrawable(R.drawable.radiobuttonselector));
                        radioButtonFamigOne.setTextColor(context.getResources().getColor(R.color.buyprojectdesc));

                        holder.radio_group.addView(radioButtonFamigOne);

                    }
                }
            }


        }


        @Override
        public int getItemCount() {

            // One row per item in the list passed to the constructor.
            return requestItems.size();
        }

        /**
         * Looks up the row views once per inflated row, so onBindViewHolder only sets their
         * values.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            RadioButton radiouniform;
            RadioButton radiolessuniform;
            RadioButton radiobuttonslightlylessuniform;

            public TextView textview_commodityquality;
            public TextView editext_startofparam;
            public TextView editext_endofparam;
            private RelativeLayout relativelayout_activity_commodity;
            private ArrayList<CommodityQualityParameterRadioItems> arrayListRadio;
            private LinearLayout linearlayout_radiobutton_third;
            private LinearLayout linear_radiobutton_layout;
            private LinearLayout linearlayout_datavisible;
            public RadioGroup radio_group;
            public TextView textview_radiobutton_title;

            public ViewHolder(View v) {

                super(v);
                textview_commodityquality = v.findViewById(R.id.textview_commodityquality);
                textview_radiobutton_title = v.findViewById(R.id.textview_radiobutton_title);
                editext_endofparam = v.findViewById(R.id.editext_endofparam);
                editext_startofparam = v.findViewById(R.id.editext_startofparam);
                linearlayout_datavisible = v.findViewById(R.id.linearlayout_datavisible);
                linear_radiobutton_layout = v.findViewById(R.id.linear_radiobutton_layout);
                radio_group =  v.findViewById(R.id.radio_group);
                relativelayout_activity_commodity = v.findViewById(R.id.relativelayout_activity_commodity);
                arrayListRadio = new ArrayList<CommodityQualityParameterRadioItems>();

            }

            @Override
            public void onClick(View v) {

            }
        }

    }


    /**
     * Hides the keyboard, resets the slideshow, then either reloads the product or routes the
     * enquiry flow. The choice depends on buttonPressed and the cached profile flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever the screen comes back to the front.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (handler != null) {
            currentPage = 0;
            // A cancelled Timer cannot take new tasks, so a new one is created for the next
            // slideshow.
            timer.cancel();
            timer = new Timer();
            // Drops any page change that is already posted but has not run yet.
            handler.removeCallbacks(Update);

        }


        // The flag is read again because isbusinessProfile or the profile screen may have changed
        // it while the user was away.
        businessProfileValue = sharedPreferencesRemember.getString(Constant.sharedPreferenceBusinessProfile, "");

        // With no enquiry pending, a flag of "", "0" or "1" reloads the product. Any other flag
        // value with buttonPressed "0" does nothing.
        if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("")) {
            if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {
                getProductDetails();
            } else {
                Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("0")) {
            if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {
                getProductDetails();
            } else {
                Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }
        } else if (buttonPressed.equalsIgnoreCase("0") && businessProfileValue.equalsIgnoreCase("1")) {
            if (internetConnection.isNetworkAvailable(DetailListing_NotificationActivity.this)) {
                getProductDetails();
            } else {
                Toast.makeText(DetailListing_NotificationActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            }

        } else if (buttonPressed.equalsIgnoreCase("1") && businessProfileValue.equalsIgnoreCase("0")) {
            // Coming back from an enquiry tap while the profile is still "0" reopens the profile
            // editor and clears the pending mark.
            buttonPressed = "0";
            Intent intentBusiness = new Intent(DetailListing_NotificationActivity.this, EditBusinessProfileActivity.class);
            intentBusiness.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentBusiness.putExtra(Constant.enquiry, strdata);
            intentBusiness.putExtra(Constant.productIdByBuyTab_Lisiting, productIdByBuyTab_Lisiting);
            startActivity(intentBusiness);
        } else if (buttonPressed.equalsIgnoreCase("1") && businessProfileValue.equalsIgnoreCase("1")) {
            // Coming back from the enquiry screen with a complete profile only clears the mark.
            // This resume does not reload, and the next one does.
            buttonPressed = "0";
        }

    }


    /**
     * Runs when a new intent reaches this existing instance. It rereads preferences and the
     * extras, and rebuilds the slideshow for notification intents. It does not reset the
     * visibility chosen in onCreate, and it leaves owner_Id unchanged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);

        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        businessProfileValue = sharedPreferencesRemember.getString(Constant.sharedPreferenceBusinessProfile, "");
        password = sharedPreferencesRemember.getString(Constant.sharedPreferencespassword, "");
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");


        // Cleared so that the onResume that follows reloads the product instead of routing an
        // earlier enquiry.
        buttonPressed = "0";

        // getIntent still returns the first intent, so only the fields assigned here reflect the
        // new one.
        productIdByBuyTab_Lisiting = intent.getStringExtra(Constant.productIdByBuyTab_Lisiting);
        notificationRecyclerClick = intent.getStringExtra(Constant.notificationRecyclerClick);
        strdata = intent.getStringExtra(Constant.Unique);
        notificationActivity = intent.getStringExtra(Constant.notificationActivity);
        notifyflag = intent.getStringExtra(getResources().getString(R.string.notifiy_flag));

        // opened from a notification: one unread notification less
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1")) {
            if (Constant.count != 0) {
                Constant.count = Constant.count - 1;
            }
        }

        if (notificationActivity == null) {
            productIdImage = "";
            image1 = "";
            image2 = "";
            image3 = "";
            image4 = "";
            notificationActivity = "";
            // Without the notification tag the wishlist flag becomes "", so the next shortlist tap
            // sends "add".
            productisWishlist = "";


        } else if (notificationActivity.equalsIgnoreCase("1")) {

            productIdImage = intent.getStringExtra(Constant.productIdImage);
            image1 = intent.getStringExtra(Constant.productIdImage_1);
            image2 = intent.getStringExtra(Constant.productIdImage_2);
            image3 = intent.getStringExtra(Constant.productIdImage_3);
            image4 = intent.getStringExtra(Constant.productIdImage_4);
            // For notification intents the wishlist flag comes from the new intent and may be null
            // if that extra is absent.
            productisWishlist = intent.getStringExtra(Constant.productisWishlist);


            if (notificationActivity.equalsIgnoreCase("1")) {
                // The image selection repeats the rule in onCreate: up to four non-empty,
                // non-banner images, falling back to productIdImage, or productIdImage alone for a
                // sell-tab listing.
                if (strdata.equalsIgnoreCase(Constant.buytablistingadapter)) {
                    arrayListImages.clear();
                    if (!productIdImage.equalsIgnoreCase("")) {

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
                } else {
                    if (strdata.equalsIgnoreCase(Constant.selltablistingadapter)) {
                        arrayListImages.clear();
                        arrayListImages.add(productIdImage);
                    }
                }
            }

            // The pager gets a new adapter on the refilled list, and the indicator is reattached.
            mPager.setAdapter(new SlidingImageAcceptDeatilListing_Adapter(DetailListing_NotificationActivity.this, arrayListImages, ImagesArrayBitMap));
            mPager.refreshDrawableState();
            viewpager_iwantosellactivity_circularindicator.setViewPager(mPager);

            /*After setting the adapter use the timer */
            Update = new Runnable() {
                public void run() {
                    if (currentPage >= arrayListImages.size()) {
                        currentPage = 0;
                    }
                    mPager.setCurrentItem(currentPage++, true);
                }
            };

            // Scheduled on the current timer. The onResume that follows onNewIntent cancels that
            // timer and makes a new one, as it does after onCreate.
            timer.schedule(new TimerTask() { // task to be scheduled

                @Override
                public void run() {
                    handler.post(Update);
                }
            }, DELAY_MS, PERIOD_MS);
        }


    }

    /**
     * Runs when Android destroys this screen, and it stops the slideshow timer and any queued page
     * change there.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer and any pending page change, so nothing moves the pager after the screen
        // is gone. timer is left null, so a getProductDetails reply that arrives later schedules
        // no slideshow.
        if (handler != null) {
            currentPage = 0;
            timer.cancel();
            timer = null;
            handler.removeCallbacks(Update);

        }


    }


}
