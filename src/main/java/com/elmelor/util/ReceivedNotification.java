package com.elmelor.util;

import android.content.Context;

import com.elmelor.R;
import com.elmelor.model.NotificationItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The row the notification list (Notification_Recycler) keeps for a push message that
 * MyFirebaseMessagingService received: its title, text, type and time, for the signed-in user,
 * with the requesting user of a connection request (userShortDetails) and the product id of a
 * product message.
 */
public final class ReceivedNotification {

    private ReceivedNotification() {
    }

    public static NotificationItem of(Context context, JSONObject message, String loginUserId) {
        NotificationItem item = new NotificationItem();
        item.setTitle(message.optString("notification_title"));
        item.setDescription(message.optString("notification_description"));
        item.setType(message.optString("notification_type"));
        item.setDate(new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.ENGLISH).format(new Date()));
        item.setLoginUserId(loginUserId);
        item.setProductId(message.optString(context.getResources().getString(R.string.product)));
        try {
            JSONObject user = new JSONObject(message.optString("userShortDetails", "{}"));
            item.setUserId(user.optString(context.getResources().getString(R.string.id)));
            item.setFullName(user.optString(context.getResources().getString(R.string.fullName)));
            item.setRequestId(user.optString(context.getResources().getString(R.string.request_id)));
            item.setCompany(user.optString(context.getResources().getString(R.string.company_)));
            item.setLocation(user.optString(context.getResources().getString(R.string.location_)));
            item.setRole(user.optString(context.getResources().getString(R.string.role_)));
            item.setProfileImage(user.optString(context.getResources().getString(R.string.profile_image)));
        } catch (JSONException e) {
            // userShortDetails that is not an object: the row keeps no user
        }
        return item;
    }
}
