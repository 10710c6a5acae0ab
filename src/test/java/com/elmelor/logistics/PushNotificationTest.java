/*
 * Drives MyFirebaseMessagingService directly with data maps. Through Robolectric's shadow
 * NotificationManager it checks the intent behind each posted notification, the bell counter in
 * Constant.count with the broadcast it sends, and the stored messages that Notification_Recycler
 * lists. setUp signs in user "41" through the default preferences and zeroes Constant.count before
 * each test, because both are process-wide state that the service and the screens read. message
 * builds a payload. receive delivers it and returns the saved intent of the single notification it
 * added. Each test is a chain of receive calls followed by checks on those intents or on screens
 * launched from them.
 */
package com.elmelor.logistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.ProcurementRate_Activity_Home_Advertisement;
import com.elmelor.activity.TrackingActivity_for_TraderBroker;
import com.elmelor.activity.notificationactivity.DetailListing_NotificationActivity;
import com.elmelor.activity.notificationactivity.ProfilePendingNotificationRequestActivity;
import com.elmelor.activity.tradeactivity.Notification_Recycler;
import com.elmelor.util.Constant;
import com.elmelor.util.MyFirebaseMessagingService;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.SplashMainScreenActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Push messages: each kind builds a notification whose tap opens its screen with the extras that
 * screen reads, raises the bell count, and is kept for the notification list, which deletes them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    /**
     * Created fresh in setUp. receive calls its onMessageReceived directly, so no Firebase
     * delivery is involved.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void setUp() {
        // Clearing first drops keys left by an earlier test. commit writes synchronously, so the
        // user id is readable before the service is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear()
                .putString(Constant.sharedPreferenceLoginUserID, "41").commit();
        // Constant.count is static and survives between tests in the same process; the bell test
        // needs it to start at zero.
        Constant.count = 0;
        // setupService creates the service and runs its onCreate, so it can take messages straight
        // away.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    @Test
    public void eachKindOpensItsScreenWithTheExtrasItReads() {
        // A "comman" message carries no extra keys, yet its tap opens the notification list with
        // notifiy_flag set to "1".
        Intent common = receive(message("comman"));
        assertEquals(Notification_Recycler.class.getName(), common.getComponent().getClassName());
        assertEquals("1", common.getStringExtra("notifiy_flag"));

        // general_id from the payload comes back as the "id" extra, and the message type itself is
        // passed on as redirect_flag.
        Intent news = receive(message("marketNews", "general_id", "7"));
        assertEquals(HomeMarketNewsDetailsActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("7", news.getStringExtra("id"));
        assertEquals("marketNews", news.getStringExtra("redirect_flag"));

        // The data value is a JSON string; only its commodityId reaches the intent, under the
        // Constant.commodityId key.
        Intent bilty = receive(message("biltyMarket", "data", "{\"commodityId\":\"9\"}"));
        assertEquals(ProcurementRate_Activity_Home_Advertisement.class.getName(), bilty.getComponent().getClassName());
        assertEquals("9", bilty.getStringExtra(Constant.commodityId));

        // userShortDetails is a JSON object whose request_id, fullName, company_, role_ and
        // location_ fields become the request_id, name, company, role and location extras, with
        // request_id_notification set to "1" alongside.
        Intent request = receive(message("new_request", "userShortDetails", "{\"id\":\"5\",\"fullName\":\"Asha Rao\",\"request_id\":\"31\","
                + "\"company_\":\"Rao Traders\",\"location_\":\"Indore\",\"role_\":\"Trader\",\"profile_image\":\"\"}"));
        assertEquals(ProfilePendingNotificationRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("31", request.getStringExtra("request_id"));
        assertEquals("1", request.getStringExtra("request_id_notification"));
        assertEquals(Arrays.asList("Asha Rao", "Rao Traders", "Trader", "Indore"), Arrays.asList(request.getStringExtra("name"),
                request.getStringExtra("company"), request.getStringExtra("role"), request.getStringExtra("location")));

        // the request screen opens on what the push carried
        assertTrue(TestSupport.texts(TestSupport.launch(request)).containsAll(Arrays.asList("Asha Rao", "Rao Traders", "Indore")));

        // productDetails is a JSON string nested inside the productData JSON, hence the doubled
        // escaping. The product key supplies the listing id, and image_1 ends up under
        // Constant.productIdImage_1.
        Intent product = receive(message("product_added", "product", "12", "productData",
                "{\"productDetails\":\"{\\\"pType\\\":\\\"1\\\",\\\"image\\\":\\\"a.png\\\",\\\"image_1\\\":\\\"b.png\\\"}\"}"));
        assertEquals(DetailListing_NotificationActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("12", product.getStringExtra(Constant.productIdByBuyTab_Lisiting));
        assertEquals("b.png", product.getStringExtra(Constant.productIdImage_1));
        assertEquals("1", product.getStringExtra(Constant.notificationActivity));

        // A shipped contract opens tracking with the contract id and trackadapter set to
        // "opentrackingadapter"; transaction_status, trackId and qouteId are sent but not checked.
        Intent shipped = receive(message("contract_shipped", "contract", "5", "transaction_status", "0", "trackId", "3", "qouteId", "0"));
        assertEquals(TrackingActivity_for_TraderBroker.class.getName(), shipped.getComponent().getClassName());
        assertEquals("5", shipped.getStringExtra(Constant.contractId));
        assertEquals("opentrackingadapter", shipped.getStringExtra(Constant.trackadapter));

        // The "openApp" type opens the splash screen with no extras checked.
        Intent open = receive(message("openApp"));
        assertEquals(SplashMainScreenActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void bellCountRisesWithEachMessageAndFallsWhenOneIsOpened() {
        // Collects the "message" extra of every "unique_name" broadcast the service sends as the
        // count changes.
        List<String> broadcast = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("unique_name"));
        receive(message("comman"));
        Intent second = receive(message("comman"));
        // Broadcasts to a receiver registered on the application are delivered on the main looper,
        // so it is idled first; after two messages the list reads "1" then "2".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, Constant.count);
        assertEquals(Arrays.asList("1", "2"), broadcast);

        // Launching the screen that the second notification opens lowers the count by one, from 2
        // to 1.
        TestSupport.launch(second);
        assertEquals(1, Constant.count);
    }

    @Test
    public void notificationListShowsStoredMessagesNewestFirstAndDeletesThem() {
        // Both messages are stored under user 41 from setUp. The news one is received second, so
        // it must be listed first.
        receive(message("comman", "notification_title", "Mandi closed on Friday"));
        receive(message("marketNews", "notification_title", "Wheat prices firm", "general_id", "1"));
        Activity list = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), Notification_Recycler.class));
        RecyclerView rows = list.findViewById(R.id.recycler_view_notification);
        // The list fills asynchronously, so the test waits for both rows before reading texts.
        TestSupport.waitUntil(() -> rows.getChildCount() == 2);
        List<String> texts = TestSupport.texts(list);
        // indexOf returns -1 for a missing text, so the first check keeps an absent title from
        // passing the order test.
        assertTrue(texts.indexOf("Wheat prices firm") >= 0 && texts.indexOf("Wheat prices firm") < texts.indexOf("Mandi closed on Friday"));

        // Row 0 holds the newest message, so its delete button removes the news item and leaves
        // the other one.
        TestSupport.click(rows.getChildAt(0).findViewById(R.id.imageview_notification_delete));
        TestSupport.waitUntil(() -> rows.getChildCount() == 1);
        assertTrue(TestSupport.texts(list).contains("Mandi closed on Friday"));
        assertTrue(!TestSupport.texts(list).contains("Wheat prices firm"));

        // Clear all empties the list, and the empty-state text becomes visible.
        TestSupport.click(list.findViewById(R.id.button_notification_clear_all));
        assertEquals(View.VISIBLE, list.findViewById(R.id.textview_notification_no_records).getVisibility());

        // another user's messages are not listed for this one
        receive(message("comman", "notification_title", "For user 41"));
        // The message was stored while user 41 was signed in. Switching the preference to 42
        // before launching a fresh list shows that stored messages are filtered by the signed-in
        // user id.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.sharedPreferenceLoginUserID, "42").commit();
        Activity other = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), Notification_Recycler.class));
        assertEquals(View.VISIBLE, other.findViewById(R.id.textview_notification_no_records).getVisibility());
    }

    /** A data message of the kind, with a title and text, plus the given key, value pairs. */
    private static Map<String, String> message(String type, String... keysAndValues) {
        // LinkedHashMap keeps insertion order. The pairs are put after the defaults, so a pair
        // such as notification_title replaces the default title.
        Map<String, String> data = new LinkedHashMap<>();
        data.put("notification_title", "Title of " + type);
        data.put("notification_type", type);
        data.put("notification_description", "Text of " + type);
        // The loop steps by two and runs only while a full pair remains, so a trailing key without
        // a value is dropped; three arguments give one pair.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            data.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return data;
    }

    /** Hands the message to the service; returns the intent of the notification it posted. */
    private Intent receive(Map<String, String> data) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notifications already posted are copied before delivery, so the difference
        // afterwards is exactly what this message added.
        List<Notification> posted = new ArrayList<>(shadowOf(manager).getAllNotifications());
        service.onMessageReceived(new RemoteMessage(data));
        List<Notification> now = new ArrayList<>(shadowOf(manager).getAllNotifications());
        now.removeAll(posted);
        // The message type serves as the assertion's message, naming which kind failed to post
        // exactly one notification.
        assertEquals(data.get("notification_type"), 1, now.size());
        // The content intent is a PendingIntent; its shadow returns the Intent it was built from,
        // which is what a tap would start.
        return shadowOf(now.get(0).contentIntent).getSavedIntent();
    }
}
