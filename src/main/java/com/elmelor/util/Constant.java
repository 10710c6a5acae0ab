/*
 * Gathers the string keys the app uses for stored preferences, passed values and response fields,
 * along with a few numeric settings, regular expressions and static helpers for logout, opening
 * files and preparing images. clearAllUserData removes the stored profile keys from the default
 * preferences and then opens the login screen. compressImage turns a content URI into a file path
 * with getRealPathFromURI, reads only the image bounds, asks calculateInSampleSize for a decode
 * step, draws a scaled copy, turns it by its EXIF orientation and writes a JPEG to the path from
 * getFilename. saveProfileImage and getSavedImageString build the same name-plus-.jpg path under
 * the external Images folder, so an image saved under a name can be found again by that name.
 * Mutable static fields such as sharedPreferencesRemember and VIDEO_HOME_PATH are shared by the
 * whole process.
 */
package com.elmelor.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.elmelor.R;
import com.elmelor.workingcode.activity.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Every member is static, so code reads the keys and calls the helpers directly on the class. Most
 * String fields are not final, so an assignment anywhere changes the value for every reader in the
 * process.
 */
public class Constant {


    /**
     * These are preference key names. Stored data is filed under the string value, not under the
     * constant's name, so editing a value here makes entries saved under the old text unreachable.
     */
    public static final String SHARED_PREFERENCES_IS_ADS_ACTIVE = "isAdsActive";
    public static final String SHARED_PREFERENCES_FOR_UTILITY = "select_tab_utility";
    public static final String SHARED_PREFERENCES_FOR_UTILITY_LAST_UPDATED_AT = "utility_products_updated_at";
    public static final String SHARED_PREFERENCES_FOR_UTILITY_LANGUAGE_SELECTION = "select_tab_utility_language_selection";
    public static final String SHARED_PREFERENCES_PIN_CODE = "shared_preferences_pin_code";
    public static final String SHARED_PREFERENCES_CORRECT_PIN_CODE = "shared_preferences_correct_pin_code";
    /**
     * These three keys name ad placements by screen and position. As with the keys above, only
     * their exact text matters to whatever store they index.
     */
    public static final String ANDROID_REPORT_DETAILPAGE_BANNER_BOTTOM_ADS = "Android_Report_Detailpage_Banner_Bottom_Ads";
    public static final String ANDROID_REPORT_DETAILPAGE_BANNER_TOP_ADS = "Android_Report_Detailpage_Banner_Top_Ads";
    public static final String ANDROID_FUTURE_FULL_PAGE_ADS = "Android_Future_Full_Page_Ads";
    public static final String ANDROID_ADS = "android_ads";
    public static final String ANDROID_IN_APP_UPDATE = "android_in_app_update";

    /**
     * Interstitial ad unit identifiers in the ca-app-pub form. These three and the two at the
     * dialog and commodity placements below carry one identical value, so requests from those five
     * placements cannot be told apart by unit.
     */
    public static final String ADMOBS_INT_SENTIMENT_DETAIL_ON_BACK_PRESS = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_INT_REPORT_DETAIL_FROM_NOTIFICATION = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_INT_REPORT_DETAIL_BACK_PRESS = "ca-app-pub-3940256099942544/1033173712";


    public static final String ADMOB_INT_ON_CLICK_FUTURE_TAB = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Mutable and shared process-wide, it holds whatever string was assigned last. Readers see the
     * initial value until some code sets it.
     */
    public static String CONSTANT_REGID_NOTIFICATION = "";
    public static final String ADMOB_INT_SENTIMENTS_ON_DIALOG_OPEN = "ca-app-pub-3940256099942544/1033173712";
    public static final String ADMOB_INT_AD_SENTIMENTS_ON_COMMODITY_CLICK = "ca-app-pub-3940256099942544/1033173712";
    /**
     * FB_INT_REPORT_TAB_LIST_ADS and FB_INT_AD_REPORTS_TAB_DETAIL_FROM_NOTIFICATION carry the same
     * value, so both placements resolve to one identifier, while the detail-click placement has
     * its own.
     */
    public static final String FB_INT_ON_CLICK_REPORT_TAB_DETAIL = "FB_PLACEMENT_ID_1";
    public static final String FB_INT_REPORT_TAB_LIST_ADS = "FB_PLACEMENT_ID_2";
    public static final String FB_INT_AD_REPORTS_TAB_DETAIL_FROM_NOTIFICATION = "FB_PLACEMENT_ID_2";
    /**
     * Rewarded ad unit identifiers. All three share a single value that differs from the
     * interstitial one above, so the three rewarded placements resolve to one unit.
     */
    public static final String ADMOB_REWARDED_FUTURE_TAB_FROM_NOTIFICATION = "ca-app-pub-3940256099942544/5224354917";
    public static final String ADMOB_REWARDED_REPORTS_TAB_DETAIL_FROM_NOTIFICATION = "ca-app-pub-3940256099942544/5224354917";
    public static final String ADMOB_REWARDED_ON_CLICK_FUTURE_TAB = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Keys are matched by exact text, so the code that writes one and the code that reads it must
     * both go through this constant rather than a typed copy.
     */
    public static final String FROM_UTILITY_NOTIFICATION = "from_utility_notification";

    public static final String BIG_IMAGE = "big_image";
    public static final String ICON_IMAGE = "icon_image";
    public static final String CATEGORY_TYPE = "category_type";

    /**
     * FROM_FUTURE_NOTIFICATION and FROM_NOTIFICATION_TO_FUTURE are two distinct keys with
     * different text. A value written under one is not found by reading the other.
     */
    public static final String FROM_FUTURE_NOTIFICATION = "from_future_notification";
    public static final String FROM_NOTIFICATION_TO_FUTURE = "from_notification_to_future";
    /**
     * This holds "token", the same text as USER_TOKEN below, so a value written with either
     * constant is read back with the other.
     */
    public static final String SHARED_PREFERENCE_USER_TOKEN = "token";
    public static Pattern emailPattern = Pattern.compile("^[a-zA-Z0-9_\\+-]+(\\.[a-zA-Z0-9_\\+-]+)*@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.([a-zA-Z]{2,6})$");
    /**
     * Matches five letters, four digits, then one letter, in either case, e.g. "ABCDE1234F" or
     * "abcde1234f". The pattern has no anchors, so matcher(s).matches() accepts only a
     * ten-character string, while find() also accepts one buried in longer text such as
     * "xABCDE1234Fy".
     */
    public static Pattern panPattern = Pattern.compile("[a-zA-Z]{5}\\d{4}[a-zA-Z]{1}");
    public static Pattern uri = Pattern.compile("^[https://news\\-portal.example/news.html?]*[0-9]*(\\&[gmGM]{1})");
    /**
     * Plain ints with no unit attached here; the unit is set by whichever client reads them. Being
     * non-final, they can be changed at runtime for every later reader.
     */
    public static int SocketTimeout = 25000;
    public static int SocketTimeoutNotify = 1200000;
    public final static String PREMIUM_NEWS = "premiumNews";
    public final static String USER_TOKEN = "token";
    public static final String IS_LOGIN = "isLogin";
    /**
     * This is the same text as the user_role field further down, so both constants address one
     * entry.
     */
    public static final String USER_ROLE = "user_role";
    public static String Unique = "Unique";
    public static String Message = "Message";
    public static final String IS_LOCKED = "is_locked";
    public final static String NEWS_LOCKED = "news_locked";
    public final static String PINCODE_REQUIRED = "pincode_required";
    /**
     * Three separate keys for a history selection. The combined month-year value and the single
     * year and month values are stored independently.
     */
    public static final String HISTORY_MONTH_YEAR = "month_year";
    public static final String HISTORY_YEAR = "year";
    public static final String HISTORY_MONTH = "month";
    public final static String FUTURE_REPORT = "futureReport";
    public final static String BUSINESS_REPORT = "businessReport";
    public final static String UTILITY_TITLE = "utilityTitle";
    public final static String UTILITY_NEWS_ID = "newsIdUtility";

    /**
     * The value "id" is also held by companyId and id, so in any map these keys share, the three
     * constants address one slot.
     */
    public static final String UTILITY_LIST_ID = "id";
    public static final String UTILITY_LIST_TITLE = "title";

    public final static String OPEN_APP = "openApp";
    public static final String MARKET_NEWS_ID = "market_news_id";

    public static final String MARKET_NEWS_VIEW = "MARKET_NEWS_";

    /**
     * It has no initializer, so it is null until some code assigns it. Any lookup through it
     * before then uses a null key.
     */
    public static String sharedPreferencesFirstTimeInMandiRates;
    /**
     * From here on the fields are mutable String keys. Most hold their own name as text, but
     * several do not, so search by value, not by field name, when matching a key seen in stored
     * data or in a response.
     */
    public static String adapter = "adapter";
    public static String flag = "flag";
    public static String market_news_flag = "market_news_flag";
    public static String common_flag = "common_flag";
    public static String procurement_rate_flag = "procurement_rate_flag";
    public static String mandi_flag = "mandi_flag";
    public static String mandi_analysis = "mandi_analysis";
    public static String bilty_flag = "bilty_flag";
    public static String showing_analysis = "showing_analysis";
    public static String government_sell = "government_sell";
    public static String date = "date";
    public static String filter = "filter";
    public static String data = "data";
    public static String response = "response";
    public static String billId = "billId";
    public static String biltyMarket = "biltyMarket";
    public static String businessrating = "businessrating";
    public static String contact_number = "contact_number";
    public static String directory = "directory";
    public static String enquiry = "enquiry";
    public static String loginUserId = "loginUserId";
    public static String profileImage = "profileImage";
    public static String profileStatus = "profileStatus";
    public static String generalnews_img_url = "generalnews_img_url";
    public static String marketnews_img_url = "marketnews_img_url";
    public static String sharedPreferenceMobileno = "sharedPreferenceMobileno";
    public static String sharedPreferencespassword = "sharedPreferencespassword";
    public static String notificationActivity = "notificationActivity";
    public static String notificationlisitngadapter = "notificationlisitngadapter";
    public static String directoryFragment = "directoryFragment";
    public static String getDirectoryFragment = "getDirectoryFragment";
    public static String iwanttobuy_myRequirement = "iwanttobuy_myRequirement";
    public static String broker_list = "broker_list";
    /**
     * The value is "buy_fragment", not the field's name.
     */
    public static String from_iwant_to_buy_fragment = "buy_fragment";
    public static String mylisitingActivity = "mylisitingActivity";
    public static String mylistingselladapter = "mylistingselladapter";
    public static String mynetworkTabadpater = "mynetworkTabadpater";
    public static String mynetworkadapter = "mynetworkadapter";
    public static String detaillistingactivity = "detaillistingactivity";
    public static String buytablisting = "buytablisting";
    public static String buytablistingMyrequirementProcurementlogin = "buytablistingMyrequirementProcurementlogin";
    public static String buytablistingadapter = "buytablistingadapter";
    public static String buytabmyrequirement = "buytabmyrequirement";
    public static String isWishList = "isWishList";
    public static String sellerName = "sellerName";
    public static String buyerName = "buyerName";
    public static String productName = "productName";
    public static String productType = "productType";
    public static String productPrice = "productPrice";
    public static String product_unit = "product_unit";
    public static String productQuantity = "productQuantity";
    public static String productLocation = "productLocation";
    public static String productImage = "productImage";
    public static String contractDate = "contractDate";
    public static String confirmed = "confirmed";
    public static String seller_company_name = "seller_company_name";
    public static String buyer_company_name = "buyer_company_name";
    /**
     * Numbered image keys. productIdImage and productIdImage_1 to _4 are five distinct strings, so
     * the plain one is not an alias for _1.
     */
    public static String productIdImage = "productIdImage";
    public static String productIdImage_1 = "productIdImage_1";
    public static String productIdImage_2 = "productIdImage_2";
    public static String productIdImage_3 = "productIdImage_3";
    public static String productIdImage_4 = "productIdImage_4";
    public static String productisWishlist = "productisWishlist";
    public static String selltablisting = "selltablisting";
    public static String selltabmyrequirement = "selltabmyrequirement";
    public static String selltablistingadapter = "selltablistingadapter";
    public static String productIdByBuyTab_Lisiting = "productIdByBuyTab_Lisiting";
    public static String notificationRecyclerClick = "notificationRecyclerClick";
    public static String demo = "demo";
    public static String buytablistingprocurementadapter = "buytablistingprocurementadapter";
    public static String broker = "broker";
    public static String sellerTerm = "sellerTerm";
    public static String contractAdapter = "contractAdapter";
    public static String buyer = "buyer";
    public static String seller = "seller";
    public static String shippingDate = "shippingDate";
    public static String penaltyDesc = "penaltyDesc";
    public static String contract_id = "contract_id";
    public static String trackId = "trackId";
    public static String product_id = "product_id";
    public static String commodity = "commodity";
    public static String isBuyerApproved = "isBuyerApproved";
    public static String isSellerApproved = "isSellerApproved";
    public static String question_id = "question_id";
    public static String buyerFeedback = "buyerFeedback";
    public static String anwsers = "anwsers";
    public static String answer_id = "answer_id";
    public static String question = "question";
    public static String buyerFeedbackDetails = "buyerFeedbackDetails";
    public static String answer = "answer";
    public static String seller_id = "seller_id";
    public static String buyer_id = "buyer_id";
    public static String productId = "productId";
    public static String favouriteName = "favouriteName";
    /**
     * Holds a sentence of display text rather than a key name.
     */
    public static String contract_success = "Contract Created successfully";
    public static String price_ = "price_";
    public static String count_ = "count";
    public static String isStarted = "isStarted";
    public static String paymentType = "paymentType";
    public static String autoQtyStatus = "autoQtyStatus";
    /**
     * The value is "contractType", in camel case unlike the field name.
     */
    public static String contract_type = "contractType";
    public static String sellerCompanyName = "sellerCompanyName";
    public static String buyerCompanyName = "buyerCompanyName";
    public static String mutual_list = "mutual_list";
    public static String isBlocked = "isBlocked";
    public static String companyId = "id";
    public static String isAccepted = "isAccepted";
    public static String request_to = "request_to";
    public static String request_from = "request_from";
    public static String isAuctionRunning = "isAuctionRunning";
    public static String autionEnd = "autionEnd";
    public static String isAuctionStatus = "isAuctionStatus";
    public static String createdDate = "createdDate";
    /**
     * auctionStartDate and the later auction_startDate both hold "auction_startDate", so they are
     * interchangeable as keys.
     */
    public static String auctionStartDate = "auction_startDate";
    /**
     * Display labels paired with string codes: "Fixed Price" goes with "2", "Tendering" with "3",
     * and "Reverse Auction" further down with "1". The codes are strings, so comparisons must use
     * equals rather than ==, and "2" never equals the int 2.
     */
    public static String fixed_price = "Fixed Price";
    public static String tendering = "Tendering";
    public static String fixed_price_no = "2";
    public static String tendering_no = "3";
    /**
     * Single-letter codes. m holds "M", the same text as news_type_m, so a check against either
     * constant gives the same answer.
     */
    public static String b = "B";
    public static String m = "M";
    /**
     * Category codes are strings from "0" to "6", with "0" under the name all. A numeric category
     * from elsewhere has to be turned into a String before it can equal one of these.
     */
    public static String all = "0";
    public static String cereals = "1";
    public static String pulses = "2";
    public static String oilSeeds = "3";
    public static String fibers = "4";
    public static String spices = "5";
    public static String othertype = "6";
    public static String mandiAnalysis = "mandiAnalysis";
    public static String governmentSell = "governmentSell";
    public static String showingAnalysis = "showingAnalysis";
    public static String forAdsNotification = "forAdsNotification";
    public static String id = "id";
    public static String c_id = "c_id";
    public static String newId = "newId";
    public static String role = "role";
    public static String image_url = "image_url";
    public static String businessProfile = "businessProfile";
    public static String email = "email";
    public static String companyDesc = "companyDesc";
    public static String companyAddress = "companyAddress";
    public static String companyOwner = "companyOwner";
    public static String pan = "pan";
    public static String panImage_url = "panImage_url";
    public static String panExists = "panExists";
    public static String sTax = "sTax";

    public static String sTaxImage_url = "sTaxImage_url";
    public static String sTaxExists = "sTaxExists";
    public static String vat = "vat";

    public static String vatImage_url = "vatImage_url";
    public static String vatExists = "vatExists";
    public static String cin = "cin";
    public static String cinImage_url = "cinImage_url";
    public static String cinExists = "cinExists";
    public static String iec = "iec";

    public static String shopLic = "shopLic";
    public static String shopLicImage_url = "shopLicImage_url";
    public static String joining = "joining";
    public static String companyTurnOver = "companyTurnOver";
    public static String qtyPerContract = "qtyPerContract";
    public static String procUniqId = "procUniqId";
    public static String prodUniqId = "prodUniqId";
    public static String mobile = "mobile";
    /**
     * The value is "isEnquirySent", which differs from the field name.
     */
    public static String isrequestSent = "isEnquirySent";
    public static String firstName = "firstName";
    public static String lastName = "lastName";
    public static String company = "company";
    public static String products = "products";
    public static String userId = "userId";
    public static String profile_image = "profile_image";
    public static String mutualCount = "mutualCount";
    public static String request_id = "request_id";
    public static String auction_startTime = "auction_startTime";
    public static String auction_Date = "auction_Date";
    public static String auction_startDate = "auction_startDate";
    public static String auction_endDate = "auction_endDate";
    public static String pCategory = "pCategory";
    public static String isBidClosed = "isBidClosed";
    public static String refferalCode = "refferalCode";
    public static String verified = "verified";
    public static String myFavourite = "myFavourite";
    public static String isWishlisted = "isWishlisted";
    public static String isForVerification = "isForVerification";
    public static String ownerName = "ownerName";
    public static String isDiscount = "isDiscount";
    public static String p_price = "p_price";
    public static String commodity_image = "commodity_image";
    public static String commodity_adv = "commodity adv";
    public static String home_adv = "homeadv";
    public static String ratingCount = "ratingCount";
    public static String fullName = "fullName";
    public static String product_type = "product_type";
    public static String action = "action";
    public static String usre_id = "usre_id";
    public static String isConfirmed = "isConfirmed";
    public static String confirmedDate = "confirmedDate";
    public static String isBidded = "isBidded";
    /**
     * bid_discount here and bidDiscount later both hold "bid_discount". Likewise bidQty and
     * bid_qty share "bid_qty", and bidPrice and bid_price share "bid_price".
     */
    public static String bid_discount = "bid_discount";
    public static String trader_company = "trader_company";
    public static String broker_company = "broker_company";
    public static String trader_mobile = "trader_mobile";
    public static String broker_mobile = "broker_mobile";
    /**
     * poNumber and the later ponumber both hold "poNumber".
     */
    public static String poNumber = "poNumber";
    /**
     * Roles as string codes: "6" for trader_role and "5" for broker_role. Compare them with equals
     * against a stored role string.
     */
    public static String trader_role = "6";
    public static String broker_role = "5";
    public static String firstTimeLaunch = "firstTimeLaunch";
    public static String name = "name";
    public static String notify = "notify";
    public static String master_id = "master_id";
    public static String pType = "pType";
    public static String isEnquiries = "isEnquiries";
    public static String cName = "cName";
    public static String image = "image";
    public static String type = "type";
    public static String selected = "selected";
    public static String p_name = "p_name";
    /**
     * News type letters "G" and "M". The "M" here is the same text as m above.
     */
    public static String news_type_g = "G";
    public static String news_type_m = "M";
    public static String bidQty = "bid_qty";
    /**
     * The value is spelled "qoute_id". Keys match only on exact text, so a source using any other
     * spelling would not be found.
     */
    public static String quote_id = "qoute_id";
    public static String bidPrice = "bid_price";
    public static String bidDiscount = "bid_discount";
    public static String brocker = "brocker";
    public static String productDetails = "productDetails";
    public static String pName = "pName";
    public static String qoutes = "qoutes";
    public static String listingId = "listingId";
    public static String bidings = "bidings";
    public static String auction_status = "auction_status";
    public static String auction_status_text = "auction_status_text";
    public static String bids = "bids";
    public static String user_role = "user_role";
    public static String companyName = "companyName";
    public static String company_name = "company_name";
    public static String bid_contract_count = "bid_contract_count";
    public static String bid_price = "bid_price";
    public static String bid_qty = "bid_qty";
    public static String bid_brocker = "bid_brocker";
    public static String pDesc = "pDesc";
    public static String brokername = "brokerName";
    public static String broker_company_name = "broker_company_name";
    public static String ponumber = "poNumber";
    public static String expirydate = "expiryDate";
    public static String autionendTime = "autionendTime";
    public static String auction_endTime = "auction_endTime";
    public static String price = "price";
    /**
     * Page sizes are kept as strings: "10" here, "20" for market news and directory. Arithmetic on
     * them needs Integer.parseInt first.
     */
    public static String page_size = "10";
    /**
     * Holds "1". As a string it equals only "1", not "01" or the int 1.
     */
    public static String fromNotification = "1";
    /**
     * ownerId_ and the later ownerId both hold "ownerId".
     */
    public static String ownerId_ = "ownerId";
    public static String locationPriceDetails = "locationPriceDetails";
    public static String price_date = "price_date";
    public static String arrayListMarketLocation = "arrayListMarketLocation";
    public static String pId = "pId";
    public static String commodityDetails = "commodityDetails";
    public static String commodityName = "commodityName";
    public static String locationsLists = "locationsLists";
    public static String buyerUserId = "buyerUserId";
    public static String priceUnit = "priceUnit";
    public static String qtyUnit = "qtyUnit";
    public static String deliveryDate = "deliveryDate";
    public static String deliveryLocation = "deliveryLocation";
    public static String deliveryActualDate = "deliveryActualDate";
    public static String deliveryDays = "deliveryDays";
    public static String isNegotiable = "isNegotiable";
    public static String selectedLabel = "selectedLabel";
    public static String payment_details = "payment_details";
    public static String accountName = "accountName";
    public static String accountNo = "accountNo";
    public static String ifscCode = "ifscCode";
    public static String ifsc_code = "ifsc_code";
    public static String duration = "duration";
    public static String approvalDate = "approvalDate";
    public static String approvalTime = "approvalTime";
    public static String contrctDeliveryDate = "contrctDeliveryDate";
    public static String deliverQuantity = "deliverQuantity";
    public static String actualDeliveryDate = "actualDeliveryDate";
    public static String deliveredDate = "deliveredDate";
    public static String actualdeliveryLocation = "actualdeliveryLocation";
    public static String vehical_no = "vehical_no";
    public static String utn_no = "utn_no";
    public static String amount = "amount";
    public static String payment_date = "payment_date";
    public static String sellerFeedback = "sellerFeedback";
    public static String sellerFeedbackDetails = "sellerFeedbackDetails";
    public static String driver_name = "driver_name";
    public static String buyerMobile = "buyerMobile";
    public static String buyerCompany = "buyerCompany";
    public static String sellerMobile = "sellerMobile";
    public static String sellerCompany = "sellerCompany";
    public static String approved = "approved";
    public static String shipped = "shipped";
    public static String delivered = "delivered";
    public static String payment = "payment";
    public static String feedback = "feedback";
    public static String logiticisId = "logiticisId";
    /**
     * Preference keys for the logged-in user and profile. clearAllUserData removes this one and
     * most of those below from the default preferences.
     */
    public static String sharedPreferenceLoginUserID = "sharedPreferenceLoginUserID";
    /**
     * The value contains a space, "sharedPreferencemNews ID", and that exact text is the key.
     */
    public static String sharedPreferenceLogmNewsID  = "sharedPreferencemNews ID";
    /**
     * clearAllUserData does not remove this key, so the stored language choice survives a logout
     * in the default preferences.
     */
    public static String sharedPreferenceSelectedlanguage  = "sharedPreferenceSelectedlanguage";

    public static String sharedPreferencesfirstName = "sharedPreferencesfirstName";
    public static String sharedPreferenceslastName = "sharedPreferenceslastName";
    public static String sharedPreferenceemail = "sharedPreferenceemail";
    public static String sharedPreferencescompany_name = "sharedPreferencescompany_name";
    public static String sharedPreferencesrole = "sharedPreferencesrole";
    public static String sharedPreferencemobile = "sharedPreferencemobile";
    /**
     * sharedPreferenceSignUserID, sharedPreferenceforgotUserID and sharedPreferenceReferralID are
     * not among the keys clearAllUserData removes.
     */
    public static String sharedPreferenceSignUserID = "sharedPreferenceSignUserID";
    public static String sharedPreferenceforgotUserID = "sharedPreferenceforgotUserID";
    public static String sharedPreferenceReferralID = "sharedPreferenceReferralID";
    public static String sharedPreferencesverified = "sharedPreferencesverified";
    public static String sharedPreferencesmyfavourite = "sharedPreferencesmyfavourite";
    public static String sharedPreferencesprofile_image = "sharedPreferencesprofile_image";
    public static String myrequirementTabProcurement = "myrequirementTabProcurement";
    /**
     * clearAllUserData does not remove sharedPreferencescompany, unlike
     * sharedPreferencescompany_name above.
     */
    public static String sharedPreferencescompany = "sharedPreferencescompany";
    public static String sharedPreferencesrole_business = "sharedPreferencesrole_business";
    public static String sharedPreferencescompanyDesc = "sharedPreferencescompanyDesc";
    public static String sharedPreferencescompanyAddress = "sharedPreferencescompanyAddress";
    public static String sharedPreferencescompanyOwner = "sharedPreferencescompanyOwner";
    public static String sharedPreferencespan = "sharedPreferencespan";
    public static String sharedPreferencespanImage_url = "sharedPreferencespanImage_url";
    public static String sharedPreferencespanExists = "sharedPreferencespanExists";
    public static String sharedPreferencessTax = "sharedPreferencessTax";
    public static String sharedPreferencessTaxImage_url = "sharedPreferencessTaxImage_url";
    public static String sharedPreferencessTaxExists = "sharedPreferencessTaxExists";
    public static String sharedPreferencessvat = "sharedPreferencessvat";
    public static String sharedPreferencessvatImage_url = "sharedPreferencessvatImage_url";
    public static String sharedPreferencessvatExists = "sharedPreferencessvatExists";
    public static String sharedPreferencescin = "sharedPreferencescin";
    public static String sharedPreferencesiec = "sharedPreferencesiec";
    public static String sharedPreferencescinExists = "sharedPreferencescinExists";
    public static String sharedPreferencescinImage_url = "sharedPreferencescinImage_url";
    /**
     * clearAllUserData does not remove this key, while it does remove the other keys in this
     * group.
     */
    public static String sharedPreferencesiecImage_url = "sharedPreferencesiecImage_url";
    public static String sharedPreferencesieciecExists = "sharedPreferencesieciecExists";
    public static String sharedPreferencesiecshopLic = "sharedPreferencesiecshopLic";
    public static String sharedPreferencesiecshopLicImage_url = "sharedPreferencesiecshopLicImage_url";
    public static String sharedPreferencesiecshopExists = "sharedPreferencesiecshopExists";
    public static String sharedPreferencesiecjoining = "sharedPreferencesiecjoining";
    public static String sharedPreferencesieccompanyTurnOver = "sharedPreferencesieccompanyTurnOver";


    /**
     * A mutable int shared by the whole process. It starts at 0 and keeps whatever value was last
     * written.
     */
    public static int count = 0;
    /**
     * Path holders that start empty. saveVideoPath fills VIDEO_HOME_PATH, while nothing in this
     * class assigns the other two.
     */
    public static String SELECTEDCAMERAIMAGEPTH = "";
    public static String VIDEO_RECORD_PATH = "";
    public static String VIDEO_HOME_PATH = "";
    /**
     * Holds a complete image address, not a key name.
     */
    public static String default_banner = "http://media.example/webservices//uploads/default_banner.png";
    public static String banner_img_url = "banner_img_url";
    public static String desc_img_url_1 = "desc_img_url_1";
    public static String desc_img_url_2 = "desc_img_url_2";
    public static String desc_img_url_3 = "desc_img_url_3";
    public static String desc_img_url_4 = "desc_img_url_4";
    public static String desc_img_url_5 = "desc_img_url_5";
    public static String generalNews = "generalNews";
    public static String relatedNews = "relatedNews";
    public static String turnover = "turnOver";
    public static String buyList = "buyList";
    public static String saleList = "saleList";
    public static String sharedPreferenceBusinessProfile = "sharedPreferenceBusinessProfile";
    public static String ended = "ended";
    public static String networkProductList = "networkProductList";
    public static String iecImage_url = "iecImage_url";
    public static String pIdIntent = "pIdIntent";
    public static String iecExists = "iecExists";
    public static String shopExists = "shopExists";
    public static String productList = "productList";
    public static String selectBrokerActivity = "selectBrokerActivity";
    public static String selectedtab_adapter = "selectedtab_adapter";
    public static String notificationTitle = "notificationTitle";
    public static String notificationDescription = "notificationDescription";
    public static String notificationText  = "notificationText";
    public static String marketNews = "marketNews";
    public static String marketNewsTotalRecord = "marketNewsTotalRecord";
    public static String advs = "advs";
    public static String advsCommodity = "advsCommodity";
    public static String advsCommodityCompany = "advsCommodityCompany";
    public static String advsId = "advsId";
    public static String commodityAdvertisement = "commodityAdvertisement";
    public static String totalRecord = "totalRecord";
    public static String biltyRates = "biltyRates";
    public static String procurementRates = "procurementRates";
    public static String pocurementComapny = "pocurementComapny";
    public static String sharedPreferencesLastUpdatedForAds = "sharedPreferencesLastUpdatedForAds";
    public static String sharedPreferencesLastUpdatedForBiltyRates = "sharedPreferencesLastUpdatedForBiltyRates";
    public static String sharedPreferencesLastUpdatedForGeneralNews = "sharedPreferencesLastUpdatedForGeneralNews";
    public static String sharedPreferencesLastUpdatedForPremiumNews = "sharedPreferencesLastUpdatedForPremiumNews";
    public static String sharedPreferencesLastUpdatedForMandiReports = "sharedPreferencesLastUpdatedForMandiReports";
    public static String sharedPreferencesLastUpdatedForGovtReports = "sharedPreferencesLastUpdatedForGovtReports";
    public static String sharedPreferencesPremiumInfoUserUpdate = "sharedPreferencesPremiumInfoUserUpdate";
    public static String sharedPreferencesLastUpdatedForSowingReports = "sharedPreferencesLastUpdatedForSowingReports";
    public static String sharedPreferencesLastUpdatedMarketNewsHome = "sharedPreferencesLastUpdatedMarketNewsHome";
    public static String sharedPreferencesLastUpdatedForMarketNews = "sharedPreferencesLastUpdatedForMarketNews";
    public static String sharedPreferencesTotalMarketNews = "sharedPreferencesTotalMarketNews";
    public static String sharedPreferencesTotalGeneralNews = "sharedPreferencesTotalGeneralNews";
    public static String sharedPreferencesLastUpdatedForMandiRates = "sharedPreferencesLastUpdatedForMandiRates";
    public static String sharedPreferencesFromNewsDetail = "sharedPreferencesFromNewsDetail";
    public static String sharedPreferencesTotalCommodities = "sharedPreferencesTotalCommodities";
    /**
     * The value is "sharedPreferencesGeneralPage", shorter than the field name, and stored data
     * uses the value.
     */
    public static String sharedPreferencesGeneralPageNo = "sharedPreferencesGeneralPage";
    public static String sharedPreferencesBiltyFlag = "sharedPreferencesBiltyFlag";
    public static String sharedPreferencesIsPremium = "sharedPreferencesIsPremium";
    public static String sharedPreferencesMarketNewsFlag = "sharedPreferencesMarketNewsFlag";
    /**
     * Stored data is filed under the value "sharedPreferencesMandiReportlag", not under the field
     * name's spelling.
     */
    public static String sharedPreferencesMandiReportFlag = "sharedPreferencesMandiReportlag";
    public static String sharedPreferencesGovtSaleFlag = "sharedPreferencesGovtSaleFlag";
    public static String sharedPreferencesSowingReportFlag = "sharedPreferencesSowingReportFlag";
    public static String sharedPreferencesPremiumNewsFlag = "sharedPreferencesPremiumNewsFlag";
    public static String message = "message";
    /**
     * Two-letter language codes: "hi" for Hindi and "en" for English.
     */
    public static String hindi = "hi";
    public static String english = "en";
    public static String title = "title";
    /**
     * proc_title holds "company_name", the same text as company_name, so both read the same field.
     */
    public static String proc_title = "company_name";
    /**
     * Holds the display text "News Detail", not a key.
     */
    public static String newsDetail = "News Detail";
    public static String description = "description";
    public static String common = "common";
    public static String offer = "offer";
    public static String status = "status";
    /**
     * Status codes held as strings. Compare them with equals against a status read as text, since
     * "200" never equals the int 200.
     */
    public static String status_100 = "100";
    public static String status_200 = "200";
    public static String status_301 = "301";
    public static String status_400 = "400";
    public static String status_401 = "401";
    public static String status_422 = "422";
    public static String images = "images";
    public static String short_description = "short_description";
    public static String long_description = "long_description";
    public static String created_at = "created_at";
    public static String updated_at = "updated_at";
    public static String isActive = "isActive";
    public static String isDeleted = "isDeleted";
    public static String news_link = "news_link";
    public static String general_id = "general_id";
    public static String icon_image = "icon_image";
    public static String monkey_key = "monkey_key";
    public static String redirect_url = "redirect_url";
    public static String longDescription = "longDescription";
    public static String contractId = "contractId";
    public static String trackadapter = "trackadapter";
    public static String closetrackingadapter = "closetrackingadapter";
    public static String opentrackingadapter = "opentrackingadapter";
    public static String enquiries = "enquiries";
    public static String pickup_city = "pickup_city";
    public static String pickup_address = "pickup_address";
    public static String delivery_city = "delivery_city";
    public static String delivery_address = "delivery_address";
    public static String dispatch_date = "dispatch_date";
    public static String enquiryCount = "enquiryCount";
    public static String isEnquired = "isEnquired";
    public static String enquiriesList = "enquiriesList";
    public static String pe_id = "pe_id";
    public static String role_id = "role_id";
    /**
     * Holds the unit text "MT".
     */
    public static String mt = "MT";
    /**
     * market_news, general_news and bilty_rates hold the same text as marketNews, generalNews and
     * biltyMarket respectively, so each pair is one key under two names.
     */
    public static String market_news = "marketNews";
    public static String general_news = "generalNews";
    public static String bilty_rates = "biltyMarket";
    public static String mandiMarket = "mandiMarket";
    public static String advertisement = "advertisement";
    public static String homePage = "homePage";
    public static String fetchMandiReport = "fetchMandiReport";
    public static String fetchGovernmentSellReport = "fetchGovernmentSellReport";
    public static String fetchAnalysisReport = "fetchAnalysisReport";
    public static String contract_name = "contract_name";
    public static String qty = "qty";
    /**
     * remainingQty and remainingqty differ only in the case of one letter. They are two distinct
     * keys, because string comparison is case-sensitive.
     */
    public static String remainingQty = "remainingQty";
    public static String remainingqty = "remainingqty";
    public static String paymentInDays = "paymentInDays";
    public static String requestId = "requestId";
    public static String ownerId = "ownerId";
    public static String user_id = "user_id";
    public static String image_1 = "image_1";
    public static String image_2 = "image_2";
    public static String image_3 = "image_3";
    public static String image_4 = "image_4";
    public static String unit = "unit";
    /**
     * generate_bill_id holds "invoice_id", while generate_bill_id_ holds "generate_bill_id", so
     * the trailing underscore picks the other key.
     */
    public static String generate_bill_id = "invoice_id";
    public static String generate_bill_id_ = "generate_bill_id";
    public static String generated_bill_date = "generated_bill_date";
    public static String truck_number = "truck_number";
    public static String quantity = "quantity";
    public static String number_of_bags = "number_of_bags";
    public static String auction_end_time = "auction_end_time";
    public static String auction_start_time = "auction_start_time";
    public static String isQuoteReject_status = "isQuoteReject_status";
    public static String rejectedDate = "rejectedDate";
    public static String confirmedDateAndTime = "confirmedDateAndTime";
    public static String pDeliveryPeriod = "pDeliveryPeriod";
    public static String pRebate = "pRebate";
    public static String brockerName = "brockerName";
    public static String rank = "rank";
    public static String isbrokerList = "isbrokerList";
    public static String brokerList = "brokerList";
    public static String bidCount = "bidCount";
    public static String bid_time = "bid_time";
    public static String isEnded = "isEnded";
    /**
     * type_ holds "type", the same text as type.
     */
    public static String type_ = "type";
    public static String value = "value";
    public static String toValue = "toValue";
    public static String otherValue = "otherValue";
    public static String specifications = "specifications";
    public static String values = "values";
    public static String page_size_market_news = "20";
    public static String page_size_directory = "20";
    public static String signUp = "signup";
    public static String address = "address";
    public static String provider_name = "provider_name";
    public static String provider_contact = "provider_contact";
    public static String commodityImage = "commodityImage";
    public static String paymentDate = "paymentDate";
    /**
     * The value is "total_commodities", in snake case unlike the field name.
     */
    public static String totalCommodities = "total_commodities";
    public static String commodityCategory = "commodityCategory";
    public static String commoditiesUpdatedAt = "commodities_updated_at";
    public static String commodityId = "commodityId";
    public static String commodity_Image = "commodity_Image";
    public static String commodity_Name = "commodity_Name";
    public static String location = "location";
    public static String isTop = "isTop";
    public static String contractDetails = "contractDetails";
    public static String trackList = "trackList";
    public static String qouteId = "qouteId";
    public static String contractCreatedId = "contractCreatedId";
    public static String arrival = "arrival";
    public static String brokerVerified = "brokerVerified";
    public static String imageUrl_1 = "imageUrl_1";
    public static String adminVerified = "adminVerified";
    public static String price_amt_from = "price_amt_from";
    public static String price_amt_to = "price_amt_to";
    public static String change_in_price = "change_in_price";
    public static String change_type = "change_type";
    public static String highlightDate = "highlightDate";
    public static String note = "note";

    /**
     * "Reverse Auction" pairs with code "1", completing the set with fixed price "2" and tendering
     * "3".
     */
    public static String reverse_auction = "Reverse Auction";
    public static String reverse_auction_no = "1";


    /**
     * Logs the user out locally. It points the shared sharedPreferencesRemember at the app's
     * default preferences, removes the login, profile and business-document keys in one editor,
     * applies the batch, then starts LoginActivity. Keys not listed, such as the language choice,
     * stay stored. The calling activity is not finished here, so it stays on the back stack unless
     * the caller finishes it.
     */
    public static void clearAllUserData(Activity activity) {
        // Overwrites the static field, so other code that reads sharedPreferencesRemember
        // afterwards gets this default-preferences instance.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(activity);
        SharedPreferences.Editor sharedPreferencesRememberEditor = sharedPreferencesRemember.edit();

        // Removing a key that was never stored has no effect, so this also works for a user who
        // never filled in some of these fields.
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferenceLoginUserID);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesfirstName);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferenceslastName);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferenceemail);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencescompany_name);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesrole);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencemobile);

        // Clears the stored password key along with the login fields above.
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencespassword);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesverified);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesmyfavourite);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesrole);

        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencescompanyDesc);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesrole_business);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencescompanyAddress);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencescompanyOwner);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencespan);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencespanImage_url);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencespanExists);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencespanImage_url);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencessTax);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencessTaxImage_url);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencessTaxExists);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencessvat);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencessvatImage_url);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencessvatExists);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencescin);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesiec);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencescinExists);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencescinImage_url);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesiecshopLic);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesiecshopLicImage_url);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesiecshopExists);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesieciecExists);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesiecjoining);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesieccompanyTurnOver);

        // The profile image and business profile keys go last, and both are part of the same
        // single apply.
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferencesprofile_image);
        sharedPreferencesRememberEditor.remove(Constant.sharedPreferenceBusinessProfile);

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the LoginActivity started next already sees these keys as gone.
        sharedPreferencesRememberEditor.apply();


        // This is a plain intent with no flags, so the login screen is pushed on top of the
        // current task.
        activity.startActivity(new Intent(activity, LoginActivity.class));

    }

    /**
     * Public and static, it is null until clearAllUserData or other code assigns it, and every
     * caller shares it.
     */
    public static SharedPreferences sharedPreferencesRemember;

    /**
     * Makes sure the Videos folder under external storage exists and stores its absolute path in
     * VIDEO_HOME_PATH.
     */
    public static void saveVideoPath() {

        // getExternalStorageDirectory gives the shared storage root, and the folder path is built
        // under it by string concatenation.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/AgroMarket/Videos/");
        // mkdirs returns false both when the folder already exists and when it cannot be made. The
        // result is ignored, so VIDEO_HOME_PATH is set either way, and a later write there can
        // still fail.
        myDir.mkdirs();
        VIDEO_HOME_PATH = myDir.getAbsolutePath();

    }

    /**
     * Launches a viewer for a file or content address. It picks a MIME type by testing the text
     * for known extensions in a fixed order, attaches the type to an ACTION_VIEW intent, and shows
     * a toast when no installed app can handle it. A null argument fails on the first contains
     * call. Exceptions other than ActivityNotFoundException propagate to the caller.
     */
    public static void openFile(final Context context, final String fileImageStr) throws IOException {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            if (fileImageStr.contains(".doc") || fileImageStr.contains(".docx")) {
                // Word document
                intent.setDataAndType(Uri.parse(fileImageStr), "application/msword");
            } else if (fileImageStr.contains(".pdf")) {
                // PDF file
                intent.setDataAndType(Uri.parse(fileImageStr), "application/pdf");
            } else if (fileImageStr.contains(".ppt") || fileImageStr.contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(Uri.parse(fileImageStr), "application/vnd.ms-powerpoint");
            } else if (fileImageStr.contains(".xls") || fileImageStr.contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(Uri.parse(fileImageStr), "application/vnd.ms-excel");
            } else if (fileImageStr.contains(".zip") || fileImageStr.contains(".rar")) {
                // ZIP or RAR archive
                intent.setDataAndType(Uri.parse(fileImageStr), "application/zip");
            } else if (fileImageStr.contains(".rtf")) {
                // RTF file
                intent.setDataAndType(Uri.parse(fileImageStr), "application/rtf");
            } else if (fileImageStr.contains(".wav") || fileImageStr.contains(".mp3")) {
                // WAV audio file
                intent.setDataAndType(Uri.parse(fileImageStr), "audio/x-wav");
            } else if (fileImageStr.contains(".gif")) {
                // GIF file
                intent.setDataAndType(Uri.parse(fileImageStr), "image/gif");
            } else if (fileImageStr.contains(".jpg") || fileImageStr.contains(".jpeg") || fileImageStr.contains(".png")) {
                // JPG file
                intent.setDataAndType(Uri.parse(fileImageStr), "image/jpeg");
            } else if (fileImageStr.contains(".txt")) {
                // Text file
                intent.setDataAndType(Uri.parse(fileImageStr), "text/plain");
            } else if (fileImageStr.contains(".3gp") || fileImageStr.contains(".mpg") ||
                    fileImageStr.contains(".mpeg") || fileImageStr.contains(".mpe") ||
                    fileImageStr.contains(".mp4") || fileImageStr.contains(".avi")) {
                // Video files
                intent.setDataAndType(Uri.parse(fileImageStr), "video/*");
            } else {
                // Anything not matched above is sent with the wildcard type, leaving the match to
                // whatever apps accept any type.
                intent.setDataAndType(Uri.parse(fileImageStr), "*/*");
            }

            // Required when context is not an Activity, because starting an activity from such a
            // context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Lets the receiving app read a content URI passed in the data without holding its own
            // permission for it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app accepts the chosen type and data together.
            Toast.makeText(context, context.getResources().getString(R.string.error_file_format), Toast.LENGTH_SHORT).show();
        }
    }

    private static final float maxHeight = 1280.0f;
    private static final float maxWidth = 1280.0f;

    /**
     * Returns the path of a JPEG copy scaled to fit 612 wide by 816 high with the aspect ratio
     * kept. For a 3264x2448 landscape photo, width becomes 612 and height 2448*612/3264 = 459.
     * calculateInSampleSize then gives 5, and the canvas scales the decoded bitmap into 612x459. A
     * 2448x3264 portrait has exactly the 0.75 ratio and becomes 612x816. Images already within the
     * box keep their size and are only re-encoded and rotated.
     */
    public static String compressImage(Context context, String imageUri) {

        // imageUri must be a URI string. getRealPathFromURI turns it into a file path, because
        // BitmapFactory.decodeFile and ExifInterface below both read from a path.
        String filePath = getRealPathFromURI(context, imageUri);
        // This stays null if creating the output bitmap runs out of memory.
        Bitmap scaledBitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();

//      by setting this field as true, the actual bitmap pixels are not loaded in the memory. Just the bounds are loaded. If
//      you try the use the bitmap here, you will get null.
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and returns
        // null, so no pixel memory is spent on the full-size original.
        Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

        // Starts from the original size; the block below replaces these values with the target
        // size.
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;

//      max Height and width values of the compressed image is taken as 816x612

        float imgRatio = (float) actualWidth / actualHeight;

//      width and height values are set maintaining the aspect ratio of the image

        float height = 816.0f;
        // The target box is 612 wide by 816 high, and maxRatio is its width-to-height ratio, 0.75.
        float width = 612.0f;
        float maxRatio = width / height;

        // Only images that exceed the box on at least one side are resized. Comparing shapes picks
        // which side gets pinned to the box, so the other side ends within its limit.
        if (actualHeight > height || actualWidth > width) {
            // Taller in shape than the box (ratio below 0.75): height is pinned to 816 and width
            // is scaled by 816/actualHeight. For example, 1224x3264 gives a factor of 0.25 and
            // 306x816.
            if (imgRatio < maxRatio) {
                imgRatio = height / actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = (int) height;
            } else if (imgRatio > maxRatio) {
                imgRatio = width / actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = (int) width;
            } else {
                actualHeight = (int) height;
                actualWidth = (int) width;

            }
        }
//      setting inSampleSize value allows to load a scaled down version of the original image

        options.inSampleSize = calculateInSampleSize(options, actualWidth, actualHeight);

//      inJustDecodeBounds set to false to load the actual bitmap
        options.inJustDecodeBounds = false;

//      this options allow android to claim the bitmap memory if it runs low on memory
        options.inPurgeable = true;
        options.inInputShareable = true;
        // A 16 KB scratch buffer handed to the decoder for reading the file.
        options.inTempStorage = new byte[16 * 1024];

        // The second decode reads pixels at the chosen inSampleSize and overwrites outWidth and
        // outHeight with the decoded size. The scale ratios below depend on those values.
        try {
//          load the bitmap from its path
            bmp = BitmapFactory.decodeFile(filePath, options);
        } catch (OutOfMemoryError exception) {
            // On OutOfMemoryError, bmp keeps the null from the bounds-only decode. The drawing
            // step below then fails inside its own try and is only logged, so scaledBitmap gets no
            // pixels drawn.
            exception.printStackTrace();

        }
        try {
            // An empty ARGB_8888 target of exactly the computed size. At four bytes per pixel,
            // 612x459 takes about 1.1 MB.
            scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }

        // Ratio of target size to decoded size, e.g. 612/816 = 0.75 on both axes if the 3264x2448
        // photo decodes at 816x612. Using the decoded size keeps this right whatever sample size
        // the decoder really applied.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        // The scale is centred on the middle of the target, so a bitmap drawn centred on that
        // point shrinks or grows toward the centre and fills the canvas.
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        try {
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // Drawing the bitmap centred on middleX and middleY lets the centre-based scale map
            // its edges onto the canvas edges. For 816x612 into 612x459, the left edge at 306 -
            // 408 = -102 maps to 306 + 0.75 * -408 = 0. FILTER_BITMAP_FLAG smooths the resampled
            // pixels.
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        } catch (Exception e) {
            // Any drawing failure, including a null bmp, is only logged, and the method carries on
            // with whatever scaledBitmap holds.
            Log.e("Constant", e.toString());
            e.printStackTrace();
        }

//      check the rotation of the image and display it properly
        ExifInterface exif;
        try {
            exif = new ExifInterface(filePath);

            // The orientation defaults to 0 when the tag is missing. EXIF values 6, 3 and 8 mean
            // the picture must be turned 90, 180 and 270 degrees clockwise to show upright. All
            // other values leave the matrix as identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            Matrix matrix = new Matrix();
            if (orientation == 6) {
                matrix.postRotate(90);
            } else if (orientation == 3) {
                matrix.postRotate(180);
            } else if (orientation == 8) {
                matrix.postRotate(270);
            }
            // Runs for every file ExifInterface can read, also with an identity matrix. A 90 or
            // 270 turn swaps width and height, so 612x459 becomes 459x612. If reading EXIF throws
            // IOException, this step is skipped and the unrotated bitmap is saved.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Declared outside the try so the finally block can close it.
        FileOutputStream out = null;
        // Each call makes a fresh timestamped name, so the output goes to a new file rather than
        // over the source.
        String filename = getFilename();
        try {
            // If the folder is missing or not writable, the FileNotFoundException is logged and
            // nothing is written. The JPEG quality of 100 below keeps the most detail; the size
            // saving comes from the smaller dimensions.
            out = new FileOutputStream(filename);

//          write the compressed bitmap at the destination specified by filename.

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream only when opening succeeded. A failure while closing is logged,
            // not rethrown.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The path is returned even when writing failed, so a caller that needs the file should
        // check that it exists.
        return filename;
    }

    /**
     * Makes sure the Images folder under external storage exists and returns a new path of the
     * form image_<current millis>.jpg inside it. Two calls within the same millisecond return the
     * same path.
     */
    public static String getFilename() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "/AgroMarket/Images");
        if (!file.exists()) {
            file.mkdirs();
        }

        return (file.getAbsolutePath() + "/image_" + System.currentTimeMillis() + ".jpg");
    }

    public static String getRealPathFromURI(Context context, String contentURI) {
        Uri contentUri = Uri.parse(contentURI);
        // Passing null for every argument asks for all columns of every matching row.
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(index);
            } finally {
                // The finally block runs after the return value has been read, so the string is
                // already taken when the cursor closes.
                cursor.close();
            }
        }
    }

    /**
     * Picks the integer decode step so the result lands near reqWidth by reqHeight. It starts from
     * the smaller of the two rounded size ratios, then raises it until the decoded pixel count is
     * at most twice the requested count, and the result need not be a power of two. Example: a
     * 1000x250 image with 100x100 requested gives ratios round(2.5)=3 and 10, so 3. 250000/9 ≈
     * 27778 is above the 20000 cap, so the step becomes 4, where 250000/16 = 15625 fits.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
//      raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // A step of 1 means decoding at full size. It stays 1 when the image already fits the
        // request and is under the pixel cap.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {


//          use the smaller of the height and width ratios as the sample size
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            // Math.round rounds half up, so 5.33 becomes 5 and 2.5 becomes 3.
            final int widthRatio = Math.round((float) width / (float) reqWidth);


            // Taking the smaller ratio reduces less, so the side closer to its target governs.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        // width*height is multiplied as an int before it becomes a float.
        final float totalPixels = width * height;

//      anything more than 2x the requested pixels we'll sample down further
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;

        // Each step raises the divisor, and the pixel count shrinks with its square. For 3264x2448
        // with 612x459 requested, 7990272/25 ≈ 319611 is already below 561816, so 5 is returned
        // unchanged.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    public static String driver_mobile = "driver_mobile";
    public static String logistic_company = "logistic_company";

    /**
     * Writes the bitmap as a JPEG named filename plus ".jpg" in the external Images folder. Any
     * file of that name is deleted first, so the new image replaces it. The bitmap is compressed
     * into a memory buffer and the bytes are then written out in one call, and any error is only
     * logged.
     */
    public static void saveProfileImage(Bitmap bitmap, String filename) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/AgroMarket/Images");
        // The result of mkdirs is ignored; if the folder cannot be made, opening the file below
        // throws and the catch logs it.
        myDir.mkdirs();
        // Pass the name without an extension: "abc" becomes "abc.jpg", the same path
        // getSavedImageString("abc") returns.
        String finalName = filename + ".jpg";
        File file = new File(myDir, finalName);

        if (file.exists())
            file.delete();
        try {
            // The whole encoded JPEG is held in memory before writing, so peak memory is the
            // encoded size on top of the bitmap itself.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            byte[] byteArray = bytes.toByteArray();
            out.write(byteArray);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the path saveProfileImage writes for the same name. It does not check that the file
     * exists, so callers get a path even when nothing was saved.
     */
    public static String getSavedImageString(String custormerCode) {

        String root = Environment.getExternalStorageDirectory().toString();
        return root + "/AgroMarket/Images/" + custormerCode + ".jpg";
    }

}
