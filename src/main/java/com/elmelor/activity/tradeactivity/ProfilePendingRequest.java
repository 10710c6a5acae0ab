package com.elmelor.activity.tradeactivity;

import com.elmelor.activity.notificationactivity.ProfilePendingNotificationRequestActivity;

/**
 * The profile of a user whose connection request waits for an answer, with accept and reject.
 * Opened from a pending-request row and from the new-request push; it reads the same extras
 * (request_id, location, role, name, company, image_1) as the notification copy it extends.
 */
public class ProfilePendingRequest extends ProfilePendingNotificationRequestActivity {
}
