/*
 * Turns each incoming Firebase Cloud Messaging data message into a stored record and a system
 * notification whose tap opens a screen picked from the payload's notification_type.
 * onMessageReceived first loads the logged-in user id from the default SharedPreferences. It then
 * parses the string data map as JSON, raises the static Constant.count badge and broadcasts it,
 * and saves the message through DatabaseHelper. Finally it walks a long if/else chain on the type,
 * which reads nested JSON fields and calls one generateNotification helper. Each helper fills an
 * Intent with screen-specific extras plus a notify flag of "1" and passes it to
 * makeNotificationFromOrio on API 11 and above, or to buildNotificationForBelowHoneyComb below
 * that. Both builders download image URLs synchronously with Picasso. This relies on
 * onMessageReceived running off the main thread, as FirebaseMessagingService arranges.
 */
package com.elmelor.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.ContractExpandActivity;
import com.elmelor.activity.MyListingActivity_IwantToBuyFragment;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.activity.ProcurementBidDetailsActivity;
import com.elmelor.activity.ProcurementRate_Activity_Home_Advertisement;
import com.elmelor.activity.ProcurementRate_Detail_of_home_Advertisement_Activity;
import com.elmelor.activity.ProfileConnectActivity;
import com.elmelor.activity.TrackingActivity;
import com.elmelor.activity.TrackingActivity_for_TraderBroker;
import com.elmelor.activity.notificationactivity.DetailListing_NotificationActivity;
import com.elmelor.activity.notificationactivity.ProfilePendingNotificationRequestActivity;
import com.elmelor.activity.procurementactivity.MyRequirementFixedPriceBiddingListActivity;
import com.elmelor.activity.procurementactivity.MyRequirementReverseBiddingListActivity;
import com.elmelor.activity.procurementactivity.MyRequirementTenderingListActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.databasehelper.DatabaseHelper;
import com.elmelor.workingcode.activity.HomeBannerDetailsActivity;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.elmelor.workingcode.activity.Mandi_Price_Arrial_Detail_Activity;
import com.elmelor.workingcode.activity.PremiumNewsDetailActivity;
import com.elmelor.workingcode.activity.SplashMainScreenActivity;
import com.elmelor.workingcode.activity.UtilityDetailActivity;

import java.io.IOException;
import java.util.Random;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static so that the static updateMyActivity can log with it as well as the instance methods.
     */
    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    /**
     * Set lazily to the Application cast to AppController the first time a message with data
     * arrives. The cast throws ClassCastException if the app's Application class is not an
     * AppController.
     */
    private AppController aController = null;
    /**
     * Default SharedPreferences, reloaded at the start of every message by
     * getDataFromSharedPreferences. generateNotificationFutureReport writes to it and
     * generateNotificationAdvertisement reads the stored role from it, so both depend on that
     * reload having run first.
     */
    SharedPreferences sharedPreferencesRemember;
    /**
     * Stored login user id, or "" when none is saved. It is handed to ReceivedNotification.of so
     * the saved record is tied to the current user.
     */
    String loginUserId;
    /**
     * Decimal text of Constant.count after the latest increment, sent as the "message" extra of
     * the badge broadcast.
     */
    String notificationCount;

    /**
     * Handles one message in a fixed order: preferences, JSON parse, badge count, database insert,
     * then type dispatch. A missing required key read with getString throws JSONException into the
     * outer catch, and nothing after that point runs. Earlier steps are not undone. For example, a
     * payload with notification_title "Rates" but no notification_type still raises the count and
     * sends the broadcast, then stops before anything is stored or shown. Types matching no branch
     * are stored but produce no notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Must run before the JSON work: loginUserId feeds the database record, and
        // sharedPreferencesRemember would still be null for the helpers that use it if this call
        // were moved later.
        getDataFromSharedPreferences();

        // The controller is only fetched for messages that carry data. Once set, it is kept for
        // later messages handled by this service instance.
        if (remoteMessage.getData().size() > 0) {
            if (aController == null)
                aController = (AppController) getApplicationContext();

        }

        // Empty defaults mean an absent big_image or icon_image reaches the builders as "", which
        // they treat as no picture.
        String title = "";
        String message = "";
        String image = "";
        String icon_image = "";
        String get_type;
        String type;
        String productValue;
        String productData;
        String contractData;
        String data;
        String data_new;


        // An empty data map skips everything below, so a message with only a notification part
        // does nothing in this method.
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            try {

                // JSONObject(Map) copies the string-to-string data map, so every value is a
                // string. Nested objects such as data, productData or userShortDetails arrive as
                // JSON text, and each branch parses them again with new JSONObject.
                JSONObject json = new JSONObject(remoteMessage.getData());
                // getString throws when notification_title is absent, which abandons the whole
                // message through the outer catch.
                title = json.getString("notification_title");

                Log.d(TAG, remoteMessage.getData() + "");

                // Only a non-empty title counts toward the badge. Example: Constant.count is 4 and
                // the title is "Price alert", so the count becomes 5 and "5" is broadcast.
                if (!title.equalsIgnoreCase("")) {
                    // Constant.count is static state shared with the rest of the app. The plain ++
                    // is not synchronized.
                    Constant.count++;
                    notificationCount = String.valueOf(Constant.count);
                    // Sends the "unique_name" broadcast so a listening screen can refresh its
                    // badge with the new count.
                    updateMyActivity(getApplicationContext(), notificationCount);
                }

                // notification_type and notification_description are both required. Every type
                // comparison below ignores case.
                get_type = json.getString("notification_type");
                message = json.getString("notification_description");
                // big_image is optional. Without it the builders use a big-text style instead of a
                // picture.
                if (json.has("big_image")) {
                    image = json.getString("big_image");
                }
                // "0" is the fallback when the payload has no general id. Several helpers pass
                // this value on as the id extra of their target screen.
                String general_id = "0";
                if (json.has(Constant.general_id)) {
                    general_id = json.getString(Constant.general_id);
                }

                if (json.has("icon_image")) {
                    icon_image = json.getString("icon_image");
                }
                // Keeps the latest description in a static field that other screens can read.
                Constant.notificationText = message;
                // Every message that parses this far is stored, including those whose type matches
                // no branch and those whose later branch fails. A new DatabaseHelper is created
                // for each message.
                new DatabaseHelper(getApplicationContext()).addInTo(ReceivedNotification.of(getApplicationContext(), json, loginUserId));

                // The first two branches compare against a string resource and against a Constant
                // value. Both end in the same common notification, so either spelling of the type
                // works.
                if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.comman))) {
                    try {
                        // Failures inside the helper are printed here, so the outer catch does not
                        // see them and the message counts as handled.
                        generateNotificationCommon(getApplicationContext(), message, icon_image, image, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(Constant.common)) {
                    try {
                        generateNotificationCommon(getApplicationContext(), message, icon_image, image, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(Constant.homePage)) {
                    try {
                        // image_url is required for homePage. If it is missing, the exception is
                        // printed by this inner catch and no notification is shown.
                        String imageUrl = json.getString(Constant.image_url);
                        // Arguments land by position, not by name: imageUrl fills the helper's
                        // adv_title, message fills image, and the big_image URL fills title1.
                        // generateNotificationHomePage reads them accordingly.
                        generateNotificationHomePage(getApplicationContext(), message, get_type, "", general_id, imageUrl, icon_image, message, image, title);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(Constant.market_news)) {
                    try {
                        // The fourth argument picks the target screen and redirect flag inside
                        // generateNotificationMarketNewsDetails. "M" means market news with the
                        // ads marker.
                        generateNotificationMarketNewsDetails(getApplicationContext(), title, message, "M", general_id, icon_image, image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(Constant.fetchMandiReport)) {
                    try {
                        // "mandiReport" opens the market news details screen with the mandiReport
                        // redirect flag.
                        generateNotificationMarketNewsDetails(getApplicationContext(), title, message, "mandiReport", general_id, icon_image, image);
                    } catch (Exception e) {
                        e.printStackTrace(); 
                    }
                } else if (get_type.equalsIgnoreCase("premiumNews")) {
                    try {
                        // The premiumNews type is matched with a literal string. It opens
                        // PremiumNewsDetailActivity instead of the market news screen.
                        generateNotificationMarketNewsDetails(getApplicationContext(), title, message, "premiumNews", general_id, icon_image, image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (get_type.equalsIgnoreCase(Constant.fetchGovernmentSellReport)) {
                    try {
                        // "governmentSell" opens the market news details screen with that redirect
                        // flag.
                        generateNotificationMarketNewsDetails(getApplicationContext(), title, message, "governmentSell", general_id, icon_image, image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(Constant.fetchAnalysisReport)) {
                    try {
                        // The analysis report type is routed as "sowingReport", which becomes the
                        // redirect flag.
                        generateNotificationMarketNewsDetails(getApplicationContext(), title, message, "sowingReport", general_id, icon_image, image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(Constant.general_news)) {
                    try {
                        // "G" is not one of the values the helper lists, so it takes the helper's
                        // general branch, which sets generalNews to "1".
                        generateNotificationMarketNewsDetails(getApplicationContext(), title, message, "G", general_id, icon_image, image);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(Constant.bilty_rates)) {
                    //getting data
                    String bilty_data = json.getString(Constant.data);
                    // The data value is JSON text and is parsed outside any inner try. A malformed
                    // value or a missing commodityId reaches the outer catch, and no notification
                    // is shown.
                    JSONObject johb = new JSONObject(bilty_data);

                    // Only commodityId is read. Name, image and title are sent empty, and category
                    // "B" selects ProcurementRate_Activity_Home_Advertisement.
                    String commodity_Id = johb.getString(Constant.commodityId);
                    String commodity_name = "";
                    String commodity_image = "";
                    String category_id = "B";
                    String item_title = "";
                    // The group is new_request, shared with several other helpers.
                    generateNotificationBiltyRate(getApplicationContext(), message, get_type, commodity_Id, commodity_name, commodity_image, category_id, item_title, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(Constant.mandiMarket)) {
                    //getting data
                    String mandi_market_data = json.getString(Constant.data);
                    // Unlike the bilty branch, parse failures here are caught and logged, so a bad
                    // data value ends quietly after the message has been stored.
                    try {
                        JSONObject johb = new JSONObject(mandi_market_data);

                        // commodityId must be present for the call below to be reached.
                        String commodity_Id = johb.getString(Constant.commodityId);
                        String commodity_name = "";
                        String commodity_image = "";
                        String category_id = "M";
                        String item_title = "";
                        // The commodity id parameter receives general_id. Category "M" selects
                        // Mandi_Price_Arrial_Detail_Activity.
                        generateNotificationBiltyRate(getApplicationContext(), message, get_type, general_id, commodity_name, commodity_image, category_id, item_title, icon_image, image, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("MyFireBase Mandi", e.toString());
                    }
                } else if (get_type.equalsIgnoreCase("futureReport")) {
                    try {
                        // Arguments match the helper's order: title, image, message, type, icon.
                        generateNotificationFutureReport(getApplicationContext(), title, image, message, get_type, icon_image);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("MyFirebase futureNews", e.toString());
                    }
                } else if (get_type.equalsIgnoreCase("businessReport")) {
                    //getting data

                    String business_report_data = json.getString(Constant.data);
                    // businessReport needs data to parse and to contain commodityId and
                    // utilityTitle. Otherwise the outer catch ends the message.
                    JSONObject johb = new JSONObject(business_report_data);

                    String commodity_Id = johb.getString(Constant.commodityId);
                    String utilityTitle = johb.getString("utilityTitle");
                    // The tap opens UtilityDetailActivity keyed by general_id.
                    generateNotificationUtility(getApplicationContext(), title, message, commodity_Id, utilityTitle, general_id, icon_image, image);
                } else if (get_type.equalsIgnoreCase(Constant.procurementRates)) {
                    //getting data

                    String proc_data = json.getString(Constant.data);
                    // All five nested keys (commodityId, commodityName, commodityImage,
                    // proc_title) must exist, or the outer catch ends the message.
                    JSONObject realproc_data = new JSONObject(proc_data);

                    String commodity_Id = realproc_data.getString(Constant.commodityId);
                    String commodity_name = realproc_data.getString(Constant.commodityName);
                    String commodity_image = realproc_data.getString(Constant.commodityImage);
                    String category_id = "P";
                    String proc_title = realproc_data.getString(Constant.proc_title);
                    // KITKAT_WATCH is API 20. On older devices this type is stored and counted but
                    // never shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                        // icon_image fills both the commodity image position and the icon
                        // position. The helper opens HomeBannerDetailsActivity with the
                        // commodity_adv marker.
                        generateNotificationProcurementRate_Trial(getApplicationContext(), message, get_type, general_id, commodity_name, icon_image, category_id, proc_title, icon_image, image, title);

                    }

                } else if (get_type.equalsIgnoreCase(Constant.commodityAdvertisement)) {
                    //getting data
                    String proc_data = json.getString(Constant.data);
                    // Reads the same nested keys as procurementRates, but the title comes from the
                    // Constant.title key.
                    JSONObject realproc_data = new JSONObject(proc_data);

                    String commodity_Id = realproc_data.getString(Constant.commodityId);
                    String commodity_name = realproc_data.getString(Constant.commodityName);
                    String commodity_image = realproc_data.getString(Constant.commodityImage);
                    String category_id = "P";
                    String adv_title = realproc_data.getString(Constant.title);

                    // Opens HomeBannerDetailsActivity with the procurementRates marker and
                    // general_id as the id.
                    generateNotificationADVProcurementRate(getApplicationContext(), message, get_type, general_id, commodity_name, icon_image, category_id, adv_title, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(Constant.advertisement)) {

                    // The literal "data" key is read outside the inner try, so a missing key
                    // reaches the outer catch. Bad JSON or a missing title is caught and printed
                    // below.
                    String proc_data = json.getString("data");

                    try {
                        JSONObject realproc_data = new JSONObject(proc_data);
                        String adv_title = realproc_data.getString("title");
                        // The commodity id is passed empty. general_id becomes the id extra of
                        // HomeBannerDetailsActivity.
                        generateNotificationProcAdvertisement(getApplicationContext(), message, get_type, "", general_id, adv_title, icon_image, image, title);
                    } catch (Exception e) {
                        System.out.println("proc adv" + e.getMessage());
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.new_request))) {

                    // userShortDetails is JSON text. Its seven keys are named by string resources,
                    // and any missing key ends the message in the outer catch.
                    data = json.getString("userShortDetails");

                    JSONObject userJsonObj = new JSONObject(data);

                    String id = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.id));
                    String name = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.fullName));
                    String request_id = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.request_id));
                    String company = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.company_));
                    String location = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.location_));
                    String role = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.role_));
                    String profile_image = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.profile_image));

                    // The requester's details go to ProfilePendingNotificationRequestActivity
                    // through the new-request helper.
                    generateNotificationNewRequest(getApplicationContext(), message, get_type, id, name, company, location, role, profile_image, request_id, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.accepted_request))) {
                    // Same structure and required keys as new_request. The result opens
                    // ProfileConnectActivity instead.
                    data = json.getString("userShortDetails");

                    JSONObject userJsonObj = new JSONObject(data);

                    String id = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.id));
                    String name = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.fullName));
                    String request_id = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.request_id));
                    String company = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.company_));
                    String location = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.location_));
                    String role = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.role_));
                    String profile_image = userJsonObj.getString(getApplicationContext().getResources().getString(R.string.profile_image));

                    // The user id travels as the newtorkId extra and the request id as requestID.
                    generateNotificationAcceptedRequest(getApplicationContext(), message, get_type, id, name, company, location, role, profile_image, request_id, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.send_enquiry))) {

                    // No type-specific payload fields are read. The product values are empty
                    // placeholders, and location comes from Constant.location.
                    String pid = "";
                    String pName = "";
                    String price = "";
                    String location = Constant.location;
                    String type_product = "";
                    String image_product = "";
                    String isrepeted = "";
                    // The tap opens the Notification_Recycler list.
                    generateNotificationOnEnquirySent(getApplicationContext(), message, get_type, pid, pName, price, location, type_product, image_product, isrepeted, icon_image, image, title);


                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.accept_request))) {

                    // accept_request is handled exactly like send_enquiry and shares its helper
                    // and group.
                    String pid = "";
                    String pName = "";
                    String price = "";
                    String location = Constant.location;
                    String type_product = "";
                    String image_product = "";
                    String isrepeted = "";

                    generateNotificationOnEnquirySent(getApplicationContext(), message, get_type, pid, pName, price, location, type_product, image_product, isrepeted, icon_image, image, title);


                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.reject_request))) {

                    // reject_request is handled like send_enquiry as well. All three types open
                    // the notification list.
                    String pid = "";
                    String pName = "";
                    String price = "";
                    String location = Constant.location;
                    String type_product = "";
                    String image_product = "";
                    String isrepeted = "";

                    generateNotificationOnEnquirySent(getApplicationContext(), message, get_type, pid, pName, price, location, type_product, image_product, isrepeted, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.product_quotes))) {
                    // The product id sits at the top level and productData holds JSON text. Both
                    // reads are outside the inner try, so a missing key here ends the message in
                    // the outer catch.
                    productValue = json.getString(getApplicationContext().getResources().getString(R.string.product));
                    productData = json.getString("productData");

                    try {
                        // Missing keys inside productData are caught and printed by the inner
                        // catch, and no notification is shown.
                        JSONObject productJsonObj = new JSONObject(productData);

                        String isEnded = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.isEnded));
                        String unit = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.unit));
                        String productImage = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.image));
                        // pCategory decides which of three bidding list screens opens.
                        String pCategory = productJsonObj.getString(Constant.pCategory);
                        String pName = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.pName));
                        String price = productJsonObj.getString("price");
                        String qty = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.qty));
                        String location = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.location_));
                        String type_product = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.pType));
                        String ownerId = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.ownerId));
                        String isBidClosed = productJsonObj.getString(Constant.isBidClosed);
                        String pDesc = productJsonObj.getString(Constant.pDesc);
                        String auction_endTime = productJsonObj.getString(Constant.auction_endTime);
                        // productValue becomes the pid extra of the bidding list.
                        generateNotificationForProductBids(getApplicationContext(), message, get_type, productValue, pName, price, qty, location, pCategory,
                                productImage, pDesc, auction_endTime, ownerId, isEnded, isBidClosed, unit, icon_image, image, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.type_rejected)) || get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.type_confirmed))) {
                    // Rejected and confirmed quotes share this branch, one helper and the
                    // type_rejected group.
                    productValue = json.getString(getApplicationContext().getResources().getString(R.string.product));
                    productData = json.getString("productData");
                    // A bad productData value or any missing key below is caught here and printed.
                    try {
                        JSONObject productJsonObj = new JSONObject(productData);
                        String pId = productJsonObj.getString("pId");
                        String pCategory = productJsonObj.getString("pCategory");
                        String pType = productJsonObj.getString("pType");
                        String pDesc = productJsonObj.getString("pDesc");
                        String pName = productJsonObj.getString(Constant.pName);
                        String ownerId = productJsonObj.getString("ownerId");
                        String price = productJsonObj.getString("price");
                        String qty = productJsonObj.getString("qty");
                        String location = productJsonObj.getString("location");
                        String productImage = productJsonObj.getString("image");
                        String unit = productJsonObj.getString(getApplicationContext().getResources().getString(R.string.unit));
                        String auction_startTime = productJsonObj.getString("auction_startTime");
                        String auction_endTime = productJsonObj.getString("auction_endTime");
                        String auction_status = productJsonObj.getString("auction_status");

                        // The id extra is pId from productData, not the top-level productValue.
                        generateNotificationForRejectedQuotes(getApplicationContext(),
                                message, get_type, productValue, pId, pCategory, pName, price, unit, auction_startTime,
                                auction_endTime, productImage, auction_status, icon_image, image, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.enquired_product))) {

                    // enquired_product parses productData without an inner try, so any missing
                    // nested key ends the message in the outer catch.
                    String productId = json.getString(getApplicationContext().getResources().getString(R.string.product));
                    productData = json.getString("productData");

                    JSONObject pro_data = new JSONObject(productData);

                    String pName = pro_data.getString(getApplicationContext().getResources().getString(R.string.pName));
                    // The price key comes from the R.string.pricepro resource, while the quote
                    // branches use the literal "price".
                    String price = pro_data.getString(getApplicationContext().getResources().getString(R.string.pricepro));
                    String unit = pro_data.getString(getApplicationContext().getResources().getString(R.string.unit));
                    String qty = pro_data.getString(getApplicationContext().getResources().getString(R.string.qty));
                    String location = pro_data.getString(getApplicationContext().getResources().getString(R.string.location_));
                    String type_product = pro_data.getString(getApplicationContext().getResources().getString(R.string.pType));
                    String image_product = pro_data.getString(getApplicationContext().getResources().getString(R.string.image));
                    String ownerId = pro_data.getString(getApplicationContext().getResources().getString(R.string.ownerId));
                    // "0" fills the wishlist extra of the listing screen.
                    String isrepeted = "0";
                    // type_product "1" or "2" decides which tab marker the listing screen
                    // receives.
                    generateNotificationEnquiryProduct(getApplicationContext(), message, get_type, productId, pName, price, qty, location, type_product, image_product, isrepeted, unit, ownerId, icon_image, image, title);


                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.contract_received))) {

                    // data is JSON text that must hold contract_id, product_id, the seller and
                    // buyer ids and the product name. Failures are caught and printed.
                    data_new = json.getString(Constant.data);
                    try {
                        JSONObject json_data = new JSONObject(data_new);

                        String contract_id = json_data.getString("contract_id");
                        String product_id = json_data.getString("product_id");
                        String seller_id = json_data.getString(Constant.seller);
                        String name_pro = json_data.getString(Constant.pName);
                        String buyer_id = json_data.getString(Constant.buyer);
                        // Picture, price, category and location are empty placeholders. The
                        // contract helper forwards none of them.
                        String pro_pic = "";
                        String price = "";
                        String category = "";
                        String location = "";


                        // "0" fills the isrepeted position. Only the contract, product and seller
                        // ids reach ContractExpandActivity.
                        generateNotificationContract(getApplicationContext(), message, get_type, product_id, name_pro, pro_pic, price, category, seller_id, location, "0", "", contract_id, buyer_id, icon_image, image, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.advertisement_add))) {

                    // No payload fields are read. Flag "1" is forwarded, and Constant.contract_id
                    // fills the contract id position.
                    generateNotificationAdvertisement(getApplicationContext(), message, get_type, "1", "", "", "", "", "", "", "0", "", Constant.contract_id, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.news_add))) {
                    // newId is required. The Constant fields passed after it only fill positions,
                    // and the helper's intent carries newId under Constant.newId.
                    String newId = json.getString("newId");

                    generateNotificationNewsAdded(getApplicationContext(), message, get_type, "", Constant.pName, Constant.price, Constant.qty, Constant.location, Constant.pType, Constant.image, "0", Constant.unit, newId, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.contract_approved))) {

                    // contract_approved reads the same nested fields as contract_received and
                    // opens the same screen.
                    data_new = json.getString(Constant.data);
                    try {
                        JSONObject json_data = new JSONObject(data_new);

                        String contract_id = json_data.getString("contract_id");
                        String product_id = json_data.getString("product_id");
                        String seller_id = json_data.getString(Constant.seller);
                        String name_pro = json_data.getString(Constant.pName);
                        String buyer_id = json_data.getString(Constant.buyer);

                        generateNotificationContract(getApplicationContext(), message, get_type, product_id, name_pro, "", "", "", seller_id, "", "0", "", contract_id, buyer_id, icon_image, image, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.contract_shipped))) {

                    // The four contract progress types (shipped, delivered, payment, completed)
                    // all read contract, transaction_status, trackId and the payload's qouteId
                    // key. All four use the same helper.
                    contractData = json.getString("contract");
                    String transaction_status = json.getString("transaction_status");
                    String trackId = json.getString("trackId");
                    String qouteId = json.getString("qouteId");
                    // The contract value fills the contract id position, "0" fills the location
                    // position, and the Constant fields only fill slots.
                    generateNotificationcontractApproved(getApplicationContext(), message, get_type, contractData, Constant.commodityName, Constant.price, Constant.qty, Constant.location, Constant.pType, transaction_status, "0", Constant.unit, "", trackId, qouteId, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.contract_delivered))) {

                    // Delivered contracts follow the shipped path unchanged.
                    contractData = json.getString("contract");
                    String transaction_status = json.getString("transaction_status");
                    String trackId = json.getString("trackId");
                    String qouteId = json.getString("qouteId");

                    generateNotificationcontractApproved(getApplicationContext(), message, get_type, contractData, Constant.commodityName, Constant.price, Constant.qty, Constant.location, Constant.pType, transaction_status, "0", Constant.unit, "", trackId, qouteId, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.contract_payment))) {

                    // Payment updates follow the shipped path unchanged.
                    contractData = json.getString("contract");
                    String transaction_status = json.getString("transaction_status");
                    String trackId = json.getString("trackId");
                    String qouteId = json.getString("qouteId");

                    generateNotificationcontractApproved(getApplicationContext(), message, get_type, contractData, Constant.commodityName, Constant.price, Constant.qty, Constant.location, Constant.pType, transaction_status, "0", Constant.unit, "", trackId, qouteId, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.contract_completed))) {

                    // Completed contracts follow the shipped path unchanged.
                    contractData = json.getString("contract");
                    String transaction_status = json.getString("transaction_status");
                    String trackId = json.getString("trackId");
                    String qouteId = json.getString("qouteId");

                    generateNotificationcontractApproved(getApplicationContext(), message, get_type, contractData, Constant.commodityName, Constant.price, Constant.qty, Constant.location, Constant.pType, transaction_status, "0", Constant.unit, "", trackId, qouteId, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase(getApplicationContext().getResources().getString(R.string.product_added))) {

                    // productData holds productDetails as a further JSON string, so the product
                    // fields are two parses deep.
                    productValue = json.getString(getApplicationContext().getResources().getString(R.string.product));
                    productData = json.getString("productData");
                    JSONObject jsonObject = new JSONObject(productData);
                    String productDetails = jsonObject.getString("productDetails");

                    JSONObject productJsonObj = new JSONObject(productDetails);

                    // pType is required. A missing key ends the message in the outer catch.
                    type = productJsonObj.getString("pType");
                    // isNull is true for an absent key as well as JSON null, so a missing image
                    // becomes "" instead of throwing.
                    String image_product = productJsonObj.isNull(getApplicationContext().getResources().getString(R.string.image)) ? "" : productJsonObj.getString(getApplicationContext().getResources().getString(R.string.image));
                    // The four auction image slots use the same null-to-empty rule.
                    String image_auction = productJsonObj.isNull(getApplicationContext().getResources().getString(R.string.image_1)) ? "" : productJsonObj.getString(getApplicationContext().getResources().getString(R.string.image_1));
                    String image_auction_1 = productJsonObj.isNull(getApplicationContext().getResources().getString(R.string.image_2)) ? "" : productJsonObj.getString(getApplicationContext().getResources().getString(R.string.image_2));
                    String image_auction_2 = productJsonObj.isNull(getApplicationContext().getResources().getString(R.string.image_3)) ? "" : productJsonObj.getString(getApplicationContext().getResources().getString(R.string.image_3));
                    String image_auction_3 = productJsonObj.isNull(getApplicationContext().getResources().getString(R.string.image_4)) ? "" : productJsonObj.getString(getApplicationContext().getResources().getString(R.string.image_4));
                    // A missing or null start date becomes the text "null". The helper treats
                    // "null" and "" alike when setting the buy-fragment flag.
                    String auction_startDate = productJsonObj.isNull("auction_startDate") ? "null" : productJsonObj.getString(getApplicationContext().getResources().getString(R.string.auction_startDate));
                    String isrepeted = "0";
                    // The tap opens DetailListing_NotificationActivity in a fresh task.
                    generateNotificationNewProductAdded(getApplicationContext(), message, get_type, productValue, type, isrepeted, image_product, image_auction, image_auction_1, image_auction_2, image_auction_3, auction_startDate, icon_image, image, title);

                } else if (get_type.equalsIgnoreCase("openApp")) {
                    // openApp carries no extra data and only launches the splash screen.
                    generateNotificationToOpenApp(title, message, icon_image, image);
                }
            } catch (Exception e) {
                // malformed or incomplete payloads are dropped without a notification
            }
        }

        remoteMessage.getNotification();
    }

    /**
     * Uses the service itself as the context. The group name is empty and the intent carries no
     * extras.
     */
    private void generateNotificationToOpenApp(String title, String comment_description, String icon_image, String image) {
        Intent intent = null;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        intent = new Intent(this, SplashMainScreenActivity.class);

        String group_name = "";

        // Below API 11 the fixed-id builder replaces any earlier notification. Every newer device
        // gets a new notification each time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, comment_description, group_name, this, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, this, comment_description, group_name, mNotificationManager, intent, title);
        }

    }

    /**
     * Same shape as the open-app notification, but the tap opens LoginActivity.
     */
    private void generateNotificationWhenUserLoggedOut(String title, String comment_description, String icon_image, String image) {
        Intent intent = null;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        intent = new Intent(this, LoginActivity.class);

        String group_name = "";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, comment_description, group_name, this, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, this, comment_description, group_name, mNotificationManager, intent, title);
        }

    }


    //for get shared preferences of application
    private void getDataFromSharedPreferences() {
        // Reads the default preferences file. A missing login id becomes "".
        sharedPreferencesRemember = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        loginUserId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
    }

    /**
     * The tap opens UtilityDetailActivity. general_id goes under newsIdUtility next to a
     * from_utility_notification flag of "1", and the group is businessReport.
     */
    private void generateNotificationUtility(Context applicationContext, String title, String message, String commodity_Id, String utilityTitle, String general_id, String icon_image, String image) {
        NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(applicationContext, UtilityDetailActivity.class);
        intent.putExtra("from_utility_notification", "1");
        intent.putExtra("newsIdUtility", general_id);

        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");

        String group_name = "businessReport";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }



    /**
     * Opens MainActivity. The businessReport_flag argument receives the type string from the
     * caller.
     */
    private void generateNotificationFutureReport(Context applicationContext, String title, String image, String message, String businessReport_flag, String icon_image) {
        NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(applicationContext, MainActivity.class);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        // The flag is written to preferences as well as to the intent, so MainActivity can find it
        // even without the extras. apply() saves in the background, and sharedPreferencesRemember
        // must already be set by onMessageReceived.
        sharedPreferencesRemember.edit().putString("from_notification_to_future", "1").apply();
        intent.putExtra("from_notification_to_future", "1");


        String group_name = "futureReport";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    /**
     * Ensures channel "1" exists, wraps the intent in a PendingIntent, builds the notification and
     * posts it under the app-name tag with a random id. Because every post uses a new random id,
     * earlier notifications stay visible instead of being replaced. Two ids matching out of 2^32
     * values is unlikely but possible.
     */
    private void makeNotificationFromOrio(String imageURL, String icon_image, Context applicationContext, String comment_description, String group_name, NotificationManager mNotificationManager, Intent intent, String title) {
        // On API 26 and above a notification posted to a channel that does not exist is not shown,
        // so the channel is created first on every call.
        setNotificationChannelFromOrio();

        // CLEAR_TOP finishes any activities above the target when it is already in the task, so
        // the tap lands on that screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Random random = new Random();
        // PendingIntents are matched on the intent and the request code, not the extras. A random
        // code keeps FLAG_UPDATE_CURRENT from overwriting the extras of a pending intent that an
        // earlier notification still holds.
        int m = random.nextInt();

        // FLAG_ONE_SHOT lets the pending intent be sent only once, so a second tap on the same
        // notification does nothing.
        PendingIntent intent1 = PendingIntent.getActivity(this, m, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        // The Context-only builder constructor is used on all versions. The channel is attached
        // below for API 26 and above.
        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentTitle(title);

        builder.setSmallIcon(R.drawable.ic_stat_application_icon_notification);
        builder.setColor(getResources().getColor(R.color.drawerIcon));
        builder.setGroup(group_name);
        // Every notification is marked as the summary of its own group. Posts sharing a group name
        // each appear as separate summaries.
        builder.setGroupSummary(true);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setAutoCancel(true);

        // With an image URL the picture is downloaded synchronously here. If the download fails
        // the bitmap is null, and the summary text still shows the description. Without a URL the
        // description becomes the content text and an expandable big text.
        if (imageURL != null && !imageURL.equalsIgnoreCase("")) {
            Bitmap bitmap = convertToBitmapImage(imageURL);
            Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle()
                    .bigPicture(bitmap)
                    .setSummaryText(comment_description);
            builder.setStyle(bigPictureStyle);
        } else {
            builder.setContentText(comment_description);
            Notification.BigTextStyle bigText1 = new Notification.BigTextStyle()
                    .bigText(comment_description);
            builder.setStyle(bigText1);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the id created in setNotificationChannelFromOrio, or API 26 devices drop
            // the notification.
            builder.setChannelId("1");
        }

        builder.setContentIntent(intent1);

        // The tag is the app name and the id is a fresh random number, so the notification
        // replaces nothing already posted.
        if (mNotificationManager != null)
            mNotificationManager.notify(applicationContext.getString(R.string.app_name), random.nextInt(), builder.build());

    }

    /**
     * Creates channel "1", named "default", with default importance, only on API 26 and above.
     * Creating an existing channel again is allowed and does not change its importance, so calling
     * this for every message is harmless.
     */
    private void setNotificationChannelFromOrio() {
        NotificationManager mNotifyManager;
        NotificationChannel notificationChannel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannel = new NotificationChannel("1", "default", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Channelname");
            mNotifyManager = getSystemService(NotificationManager.class);
            if (mNotifyManager != null)
                mNotifyManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * Posts with the fixed id 0 and request code 0, so each new notification replaces the previous
     * one. The shared pending intent is refreshed with the newest extras by FLAG_UPDATE_CURRENT.
     * Both the big image and the large icon are downloaded when given. The notification is not a
     * group summary.
     */
    private void buildNotificationForBelowHoneyComb(Intent intent, String title, String message, String group_name, Context applicationContext, String icon_image, String image) {
        // Always 0, which makes this path show a single notification at a time.
        int notificationId = 0;

        Bitmap bitmap_image = null;
        Bitmap bitmap_icon = null;


        // Empty or null URLs are skipped, and the style then gets a null bitmap.
        if (image != null && !image.equalsIgnoreCase("")) {
            bitmap_image = convertToBitmapImage(image);
        }

        if (icon_image != null && !icon_image.equalsIgnoreCase("")) {
            bitmap_icon = convertToBitmapImage(icon_image);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with UPDATE_CURRENT reuses one pending intent per target screen, carrying
        // the latest extras.
        PendingIntent intent1 = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);


        Notification.Builder mBuilder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_application_icon_notification)
                .setColor(getResources().getColor(R.color.drawerIcon))
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setGroup(group_name)
                .setGroupSummary(false)
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap_image))
                .setLargeIcon(bitmap_icon)
                .setContentIntent(intent1);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);

        // NotificationManagerCompat posts without a tag, so this id space is separate from the
        // tagged posts of makeNotificationFromOrio.
        notificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * Picasso's get() blocks until the bitmap is loaded and refuses to run on the main thread. An
     * IOException from the download is printed and returns null, while other exceptions reach the
     * caller's catch.
     */
    private Bitmap convertToBitmapImage(String image) {
        Bitmap bitmap = null;
        try {
            bitmap = Picasso.with(getApplicationContext())
                    .load(image)
                    .get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The tap opens ProfilePendingNotificationRequestActivity with the requester's details. The id
     * argument is not put on the intent.
     */
    private void generateNotificationNewRequest(Context applicationContext, String message, String get_type, String id, String name, String company, String location, String role, String profile_image, String request_id, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // new_request is also used as the group by the rate and advertisement helpers, so these
        // notifications share a group name.
        String group_name = applicationContext.getResources().getString(R.string.new_request);
        Intent intent = new Intent(applicationContext, ProfilePendingNotificationRequestActivity.class);

        // Extra keys come from string resources, so the receiving screen must read the same
        // resources.
        intent.putExtra(applicationContext.getResources().getString(R.string.request_id), request_id);
        // "1" under request_id_notification tells the screen it was opened from a notification.
        intent.putExtra(applicationContext.getResources().getString(R.string.request_id_notification), "1");
        intent.putExtra(applicationContext.getResources().getString(R.string.location), location);
        intent.putExtra(applicationContext.getResources().getString(R.string.role), role);
        intent.putExtra(applicationContext.getResources().getString(R.string.name), name);
        intent.putExtra(applicationContext.getResources().getString(R.string.company), company);
        intent.putExtra(applicationContext.getResources().getString(R.string.image_1), profile_image);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationAcceptedRequest(Context applicationContext, String message, String get_type, String user_new_id, String name, String company, String location, String role, String profile_image, String request_id, String icon_image, String image, String title) {

        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Group accepted_request is shared with the enquiry-sent notifications.
        String group_name = applicationContext.getResources().getString(R.string.accepted_request);
        Intent intent = new Intent(applicationContext, ProfileConnectActivity.class);
        // getString on the Context returns the same resource text as getResources().getString used
        // elsewhere.
        intent.putExtra(applicationContext.getString(R.string.location), location);
        intent.putExtra(applicationContext.getString(R.string.role), role);
        // The requester's id travels under the newtorkId resource key.
        intent.putExtra(applicationContext.getString(R.string.newtorkId), user_new_id);
        intent.putExtra(applicationContext.getString(R.string.requestID), request_id);
        intent.putExtra(applicationContext.getString(R.string.name), name);
        intent.putExtra(applicationContext.getString(R.string.company), company);
        intent.putExtra(applicationContext.getString(R.string.image_1), profile_image);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    private void generateNotificationEnquiryProduct(Context applicationContext, String message, String get_type, String pid, String pName, String price, String qty, String location, String type_product, String image, String isWishlist, String unit, String ownerId, String icon_image, String image2, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap opens MyListingActivity_IwantToBuyFragment for the enquired product.
        String group_name = applicationContext.getResources().getString(R.string.enquired_product);
        Intent intent = new Intent(applicationContext, MyListingActivity_IwantToBuyFragment.class);
        intent.putExtra(Constant.pIdIntent, pid);

        // pType "1" passes the sell-tab marker and "2" the buy-tab marker. Any other value leaves
        // the extra unset.
        if (type_product.equalsIgnoreCase("1")) {
            intent.putExtra("iwanttobuy_myRequirement", Constant.selltablistingadapter);
        } else if (type_product.equalsIgnoreCase("2")) {
            intent.putExtra("iwanttobuy_myRequirement", Constant.buytablistingadapter);

        }
        intent.putExtra(Constant.product_unit, unit);
        // Quantity and unit are joined with a tab, for example qty "10" and unit "kg" give
        // "10\tkg".
        intent.putExtra(Constant.productQuantity, qty + "\t" + unit);
        intent.putExtra(Constant.productImage, image);
        intent.putExtra(Constant.productisWishlist, isWishlist);
        // The price is shown per unit, for example "2000" and "quintal" give "2000/quintal".
        intent.putExtra(Constant.productPrice, price + "/" + unit);
        intent.putExtra(Constant.ownerId, ownerId);
        intent.putExtra(Constant.productLocation, location);
        intent.putExtra(Constant.productName, pName);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image2);
        } else {
            makeNotificationFromOrio(image2, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    /**
     * The tap starts a fresh task. NEW_TASK with CLEAR_TASK removes the activities already in the
     * app's task before DetailListing_NotificationActivity opens, so back leaves the app.
     */
    private void generateNotificationNewProductAdded(Context applicationContext, String message, String get_type, String productValue, String type_product, String isWishlist, String image, String image_auction, String image_auction_1, String image_auction_2, String image_auction_3, String auction_startDate, String icon_image, String image_, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String group_name = applicationContext.getResources().getString(R.string.product_added);
        Intent intent = new Intent(applicationContext, DetailListing_NotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(Constant.productIdByBuyTab_Lisiting, productValue);
        // An empty or "null" start date marks the product as plain, and the flag is set to its own
        // key. Any real date sends "" instead.
        if (auction_startDate.equalsIgnoreCase("null") || auction_startDate.equalsIgnoreCase("")) {
            intent.putExtra(Constant.from_iwant_to_buy_fragment, Constant.from_iwant_to_buy_fragment);
        } else {
            intent.putExtra(Constant.from_iwant_to_buy_fragment, "");
        }

        // Tells the detail screen which listing context it was opened from.
        intent.putExtra(Constant.Unique, Constant.buytablistingMyrequirementProcurementlogin);
        // The main image and four auction images, each possibly "", are passed separately.
        intent.putExtra(Constant.productIdImage, image);
        intent.putExtra(Constant.productIdImage_1, image_auction);
        intent.putExtra(Constant.productIdImage_2, image_auction_1);
        intent.putExtra(Constant.productIdImage_3, image_auction_2);
        intent.putExtra(Constant.productIdImage_4, image_auction_3);
        intent.putExtra(Constant.productisWishlist, isWishlist);
        intent.putExtra(Constant.notificationActivity, "1");
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image_);
        } else {
            makeNotificationFromOrio(image_, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    private void generateNotificationContract(Context applicationContext, String message, String get_type, String product_id, String name_product, String pro_pic, String price, String category, String seller_id, String location, String isrepeted, String unit, String contract_id, String buyer_id, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both contract_received and contract_approved notifications use the contract_received
        // group.
        String group_name = applicationContext.getResources().getString(R.string.contract_received);
        Intent intent = new Intent(applicationContext, ContractExpandActivity.class);
        // Only the contract, product and seller ids and the notify flag reach
        // ContractExpandActivity.
        intent.putExtra(Constant.contractId, contract_id);
        intent.putExtra(Constant.pId, product_id);
        intent.putExtra(Constant.seller_id, seller_id);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    private void generateNotificationAdvertisement(Context applicationContext, String message, String get_type, String flag, String product_id, String name_product, String pro_pic, String price, String category, String qty, String seller_id, String unit, String contract_id, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String group_name = applicationContext.getResources().getString(R.string.advertisement_add);
        Intent intent;
        // The stored role decides the screen: "4" opens ProcurementActivity, and any other value,
        // including none, opens MainActivity. sharedPreferencesRemember must have been loaded
        // first.
        if (sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "").equalsIgnoreCase("4")) {
            intent = new Intent(applicationContext, ProcurementActivity.class);
        } else intent = new Intent(applicationContext, MainActivity.class);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        // The caller passes "1", which the target screen receives as the flag extra.
        intent.putExtra(Constant.flag, flag);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    private void generateNotificationNewsAdded(Context applicationContext, String message, String get_type, String product_id, String name_product, String price, String category, String qty, String seller_id, String location, String isrepeted, String unit, String contract_id, String icon_image, String image, String title) {
        // Group news_add, target HomeMarketNewsDetailsActivity.
        String group_name = applicationContext.getResources().getString(R.string.news_add);
        NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(applicationContext, HomeMarketNewsDetailsActivity.class);
        // The contract_id parameter carries the payload's newId from the caller.
        intent.putExtra(Constant.newId, contract_id);
        intent.putExtra(Constant.notificationActivity, "1");
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    private void generateNotificationcontractApproved(Context applicationContext, String message, String get_type, String contract_id, String name_product, String pro_pic, String price, String qty, String category, String transaction_status, String location, String unit, String isrepeted, String trackId, String quoteId, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Shipped, delivered, payment and completed notifications all use the contract_shipped
        // group.
        String group_name = applicationContext.getResources().getString(R.string.contract_shipped);
        Intent intent;
        // A quote id of "0" opens the trader/broker tracking screen. Any other quote id opens the
        // general tracking screen.
        if (quoteId.equalsIgnoreCase("0")) {
            intent = new Intent(applicationContext, TrackingActivity_for_TraderBroker.class);
        } else {
            intent = new Intent(applicationContext, TrackingActivity.class);
        }
        intent.putExtra(Constant.contractId, contract_id);
        intent.putExtra(Constant.trackId, trackId);
        intent.putExtra(Constant.quote_id, quoteId);
        // Status "0" asks for the open tracking list and "1" for the closed one. Any other status
        // leaves the extra unset.
        if (transaction_status.equalsIgnoreCase("0")) {
            intent.putExtra(Constant.trackadapter, "opentrackingadapter");
        } else if (transaction_status.equalsIgnoreCase("1")) {
            intent.putExtra(Constant.trackadapter, "closetrackingadapter");
        }
        // setFlags replaces the empty flag set. The builders then add CLEAR_TOP, so the final
        // intent carries BROUGHT_TO_FRONT and CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    private void generateNotificationCommon(Context applicationContext, String message, String icon_image, String image, String title) {
        // Group comes from the comman resource. The tap opens the Notification_Recycler list.
        String group_name = applicationContext.getResources().getString(R.string.comman);
        NotificationManager mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(applicationContext, Notification_Recycler.class);
        intent.putExtra(Constant.notificationActivity, "1");
        intent.putExtra(Constant.fromNotification, "1");
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // NEW_TASK is added only on the below-API-11 path, before the builder adds CLEAR_TOP.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    private void generateNotificationForProductBids(Context applicationContext, String message, String get_type, String pid, String pName, String price, String qty, String location, String pCategory, String image, String pDesc, String auction_endTime, String ownerId, String isEnded, String isBidClosed, String unit, String icon_image, String image2, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String group_name = applicationContext.getResources().getString(R.string.product_quotes);
        Intent intent = null;


        // pCategory picks the reverse-auction, fixed-price or tendering list. If it matches none
        // of them, intent stays null and the first putExtra throws a NullPointerException, which
        // the caller's catch prints, so no notification is shown.
        if (pCategory.equalsIgnoreCase(Constant.reverse_auction_no)) {
            intent = new Intent(applicationContext, MyRequirementReverseBiddingListActivity.class);
        } else if (pCategory.equalsIgnoreCase(Constant.fixed_price_no)) {
            intent = new Intent(applicationContext, MyRequirementFixedPriceBiddingListActivity.class);
        } else if (pCategory.equalsIgnoreCase(Constant.tendering_no)) {
            intent = new Intent(applicationContext, MyRequirementTenderingListActivity.class);
        }

        intent.putExtra(Constant.pIdIntent, pid);
        intent.putExtra(Constant.productName, pName);
        // The price is sent with its unit, for example "500/kg".
        intent.putExtra(Constant.productPrice, price + "/" + unit);
        intent.putExtra(Constant.productQuantity, qty);
        intent.putExtra(Constant.productLocation, location);
        intent.putExtra(Constant.pCategory, pCategory);
        intent.putExtra(Constant.productImage, image);
        intent.putExtra(Constant.pDesc, pDesc);
        intent.putExtra(Constant.autionendTime, auction_endTime);
        // The ended and bid-closed flags pass through unchanged as strings from productData.
        intent.putExtra(Constant.ended, isEnded);
        intent.putExtra(Constant.isBidClosed, isBidClosed);
        intent.putExtra(Constant.unit, unit);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image2);
        } else {
            makeNotificationFromOrio(image2, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationForRejectedQuotes(Context applicationContext, String message, String get_type, String productValue, String pId, String pCategory, String pName, String price, String unit, String auction_startTime, String auction_endTime, String image, String auction_status, String icon_image, String image2, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Rejected and confirmed quotes both use the type_rejected group.
        String group_name = applicationContext.getResources().getString(R.string.type_rejected);
        Intent intent = null;


        // The tap opens ProcurementBidDetailsActivity with the product, price, auction times and
        // running status.
        intent = new Intent(applicationContext, ProcurementBidDetailsActivity.class);

        intent.putExtra(Constant.id, pId);
        intent.putExtra(Constant.type, pCategory);
        intent.putExtra(Constant.p_name, pName);
        intent.putExtra(Constant.p_price, price);
        intent.putExtra(Constant.unit, unit);
        intent.putExtra(Constant.auction_start_time, auction_startTime);
        intent.putExtra(Constant.auction_end_time, auction_endTime);
        intent.putExtra(Constant.commodity_image, image);
        // auction_status from the payload becomes the isAuctionRunning extra as text.
        intent.putExtra(Constant.isAuctionRunning, auction_status);

        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image2);
        } else {
            makeNotificationFromOrio(image2, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationOnEnquirySent(Context applicationContext, String message, String get_type, String pid, String pName, String price, String location, String type_product, String image_product, String isrepeted, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the accepted_request group, shared with the accepted-request notification.
        String group_name = applicationContext.getResources().getString(R.string.accepted_request);
        // Only the notify and fromNotification flags go on the intent. The product arguments do
        // not reach the notification list.
        Intent intent = new Intent(applicationContext, Notification_Recycler.class);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        intent.putExtra(Constant.fromNotification, "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationMarketNewsDetails(Context applicationContext, String title, String comment_description, String m, String marketNewsID, String icon_image, String image) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every news-style type shares the market_news group.
        String group_name = Constant.market_news;

        Intent intent;
        // The m value picks screen and flags. "premiumNews" opens PremiumNewsDetailActivity. "M",
        // "mandiReport", "governmentSell" and "sowingReport" open HomeMarketNewsDetailsActivity
        // with generalNews "0" and a matching redirect flag. Any other value, such as "G", falls
        // to the general branch.
        if (m.equalsIgnoreCase("M") || m.equalsIgnoreCase("mandiReport") || m.equalsIgnoreCase("governmentSell") || m.equalsIgnoreCase("sowingReport") || m.equalsIgnoreCase("premiumNews")) {
            if (m.equalsIgnoreCase("premiumNews")) {
                intent = new Intent(applicationContext, PremiumNewsDetailActivity.class);
                intent.putExtra("id", marketNewsID);
                intent.putExtra("redirect_flag", "premiumNews");
            } else {
                intent = new Intent(applicationContext, HomeMarketNewsDetailsActivity.class);
                intent.putExtra("id", marketNewsID);
                if (m.equalsIgnoreCase("M")) {
                    intent.putExtra("generalNews", "0");
                    intent.putExtra("redirect_flag", "marketNews");
                    // Only market news ("M") also gets the forAdsNotification marker.
                    intent.putExtra(Constant.forAdsNotification, "1");
                } else if (m.equalsIgnoreCase("mandiReport")) {
                    intent.putExtra("generalNews", "0");
                    intent.putExtra("redirect_flag", "mandiReport");
                } else if (m.equalsIgnoreCase("governmentSell")) {
                    intent.putExtra("generalNews", "0");
                    intent.putExtra("redirect_flag", "governmentSell");
                } else if (m.equalsIgnoreCase("sowingReport")) {
                    intent.putExtra("generalNews", "0");
                    intent.putExtra("redirect_flag", "sowingReport");
                } else {
                    intent.putExtra("generalNews", "1");
                    intent.putExtra("redirect_flag", "marketNews");
                }
            }
        }
        else {
            // General news: generalNews "1" with the marketNews redirect flag.
            intent = new Intent(applicationContext, HomeMarketNewsDetailsActivity.class);
            intent.putExtra("id", marketNewsID);
            intent.putExtra("generalNews", "1");
            intent.putExtra("redirect_flag", "marketNews");
        }

        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        // fromNotification "1" is added for every news variant.
        intent.putExtra(Constant.fromNotification, "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, comment_description, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, comment_description, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationBiltyRate(Context applicationContext, String message, String get_type, String commodity_id, String commodity_name, String commodity_image, String category_id, String adv_title, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both bilty-rate and mandi notifications use the new_request group.
        String group_name = applicationContext.getResources().getString(R.string.new_request);
        Intent intent = null;
        // Category "B" opens the bilty rate screen, "P" the procurement rate detail and "M" the
        // mandi price screen. The callers pass only "B" or "M".
        if (category_id.equalsIgnoreCase("B")) {
            intent = new Intent(applicationContext, ProcurementRate_Activity_Home_Advertisement.class);
        } else if (category_id.equalsIgnoreCase("P")) {
            intent = new Intent(applicationContext, ProcurementRate_Detail_of_home_Advertisement_Activity.class);
        } else if (category_id.equalsIgnoreCase("M")) {
            intent = new Intent(applicationContext, Mandi_Price_Arrial_Detail_Activity.class);
        }
        try {
            // The title is the only extra put inside a try.
            intent.putExtra(Constant.title, adv_title);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The commodity id, image and name are passed under their own keys. For mandi messages the
        // id is the payload's general_id.
        intent.putExtra(Constant.commodityId, commodity_id);
        intent.putExtra(Constant.commodity_Image, commodity_image);
        intent.putExtra(Constant.commodity_Name, commodity_name);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        intent.putExtra(Constant.fromNotification, "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationHomePage(Context applicationContext, String message, String get_type, String commodity_image, String commodity_id, String adv_title, String icon_image, String image, String title1, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the shared new_request group.
        String group_name = applicationContext.getResources().getString(R.string.new_request);
        Intent intent = null;
        intent = new Intent(applicationContext, MainActivity.class);

        // With the caller's argument order, adv_title holds the payload's image_url, so showalert
        // carries that URL.
        intent.putExtra("showalert", adv_title);
        // image holds the notification description here, so the "title" extra carries the message
        // text.
        intent.putExtra("title", image);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        intent.putExtra(Constant.fromNotification, "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // title1 holds the big_image URL, so it is the picture both builders download.
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, title1);
        } else {
            makeNotificationFromOrio(title1, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationProcAdvertisement(Context applicationContext, String message, String get_type, String commodity_id, String general_id, String adv_title, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Opens HomeBannerDetailsActivity. Three helpers open that screen, each marked by a
        // different extra.
        String group_name = applicationContext.getResources().getString(R.string.new_request);
        Intent intent = null;
        intent = new Intent(applicationContext, HomeBannerDetailsActivity.class);
        // The procurementRates key carries the home_adv marker, which sets this apart from the
        // other banner notifications.
        intent.putExtra(Constant.procurementRates, Constant.home_adv);
        intent.putExtra(Constant.title, adv_title);
        // general_id from the payload identifies the banner.
        intent.putExtra(Constant.id, general_id);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        intent.putExtra(Constant.fromNotification, "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationADVProcurementRate(Context applicationContext, String message, String get_type, String general_id, String commodity_name, String commodity_image, String category_id, String adv_title, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String group_name = applicationContext.getResources().getString(R.string.new_request);
        Intent intent = null;
        intent = new Intent(applicationContext, HomeBannerDetailsActivity.class);
        // Here the id uses the literal "id" key, while the other banner helpers use Constant.id.
        intent.putExtra("id", general_id);
        // The procurementRates key carries its own name as the value, marking a commodity
        // advertisement.
        intent.putExtra(Constant.procurementRates, Constant.procurementRates);
        intent.putExtra(Constant.title, adv_title);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        intent.putExtra(Constant.fromNotification, "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }

    }

    private void generateNotificationProcurementRate_Trial(Context applicationContext, String message, String get_type, String general_id, String commodity_name, String commodity_image, String category_id, String adv_title, String icon_image, String image, String title) {
        NotificationManager mNotificationManager = null;
        mNotificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        String group_name = applicationContext.getResources().getString(R.string.new_request);
        Intent intent = null;
        intent = new Intent(applicationContext, HomeBannerDetailsActivity.class);
        // general_id identifies the procurement rate entry.
        intent.putExtra(Constant.id, general_id);
        intent.putExtra(Constant.title, adv_title);
        // The commodity_adv key carries its own name, the marker for procurement-rate messages.
        intent.putExtra(Constant.commodity_adv, Constant.commodity_adv);
        intent.putExtra(applicationContext.getResources().getString(R.string.notifiy_flag), "1");
        intent.putExtra(Constant.fromNotification, "1");

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            buildNotificationForBelowHoneyComb(intent, title, message, group_name, applicationContext, icon_image, image);
        } else {
            makeNotificationFromOrio(image, icon_image, applicationContext, message, group_name, mNotificationManager, intent, title);
        }
    }

    /**
     * Sends an implicit broadcast with action "unique_name" and the count under "message". On API
     * 26 and above only receivers registered at runtime get it. It is static so it can be called
     * without a service instance. Errors are logged under TAG and not thrown back to the caller.
     */
    static void updateMyActivity(Context context, String count) {
        try {
            Intent intent = new Intent("unique_name");

            intent.putExtra("message", count);
            Log.d("broadcast", "messag serive");
            // sendBroadcast returns at once. Any registered receiver runs later on its own thread
            // or looper.
            context.sendBroadcast(intent);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

    }

}
