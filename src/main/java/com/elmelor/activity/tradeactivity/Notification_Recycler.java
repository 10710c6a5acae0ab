/*
 * Lists the signed-in user's stored notifications, newest first, and lets the user delete one row
 * or all of them. loadNotifications is the one place the list is read: it replaces
 * notificationItems from DatabaseHelper, reverses it, refreshes the adapter and swaps the empty
 * message for the clear-all button. onResume and both delete actions call it, so the screen is
 * rebuilt after each change and on return from a profile. The inner adapter reads the activity's
 * notificationItems field directly, so replacing the field is enough. targetOf maps a tapped row
 * to a profile screen, or to nothing.
 */
package com.elmelor.activity.tradeactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.ProfileConnectActivity;
import com.elmelor.databasehelper.DatabaseHelper;
import com.elmelor.model.NotificationItem;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The signed-in user's notifications kept on the device (DatabaseHelper), newest first. Each row
 * can be deleted, or all at once. A new or accepted connection request opens that user's profile;
 * other rows open nothing.
 */
public class Notification_Recycler extends ParentActivity {

    private DatabaseHelper databaseHelper;
    /**
     * Replaced as a whole by each loadNotifications call; the adapter reads this field on every
     * bind and count rather than holding its own list.
     */
    private ArrayList<NotificationItem> notificationItems = new ArrayList<>();
    private NotificationAdapter notificationAdapter;
    private TextView textview_notification_no_records;
    private Button button_notification_clear_all;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_recycler);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.notifications));
        setStatusBar();
        // Opened from a push: one unread notification fewer, as the other push targets count.
        String notifyflag = getIntent().getStringExtra(getResources().getString(R.string.notifiy_flag));
        // Decrements only when the flag equals "1" ignoring case and the shared count is not
        // already zero, so this path never takes it below zero.
        if (notifyflag != null && notifyflag.equalsIgnoreCase("1") && Constant.count != 0) {
            Constant.count--;
        }
        databaseHelper = new DatabaseHelper(this);
        textview_notification_no_records = findViewById(R.id.textview_notification_no_records);
        button_notification_clear_all = findViewById(R.id.button_notification_clear_all);
        RecyclerView recyclerView = findViewById(R.id.recycler_view_notification);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Created before the first loadNotifications call, which runs in onResume after onCreate
        // and calls notifyDataSetChanged on this adapter.
        notificationAdapter = new NotificationAdapter(this);
        recyclerView.setAdapter(notificationAdapter);
        button_notification_clear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes stored rows through DatabaseHelper.deleteAll, then reloads, so the list
                // empties and the no-records text replaces the button.
                databaseHelper.deleteAll();
                loadNotifications();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNotifications();
    }

    /**
     * Reads the signed-in user's rows again, newest (last stored) first.
     */
    private void loadNotifications() {
        // Rows are fetched for the user id remembered at login; the default argument is used only
        // when no id is stored.
        notificationItems = databaseHelper.getAllNotifications(sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, ""));
        // Rows come back in stored order, so reversing puts the last stored first: stored A, B, C
        // shows as C, B, A.
        Collections.reverse(notificationItems);
        notificationAdapter.notifyDataSetChanged();
        // Exactly one of the no-records text and the clear-all button is visible at a time.
        boolean empty = notificationItems.isEmpty();
        textview_notification_no_records.setVisibility(empty ? View.VISIBLE : View.GONE);
        button_notification_clear_all.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The screen a row opens, with the extras it reads, or null when the row carries none.
     */
    private Intent targetOf(NotificationItem item) {
        // A row whose request id is null or empty opens nothing, whatever its type.
        if (item.getRequestId() == null || item.getRequestId().equalsIgnoreCase("")) {
            return null;
        }
        Intent intent;
        // The type is matched, ignoring case, against the new_request and accepted_request
        // strings. A new request opens the pending profile keyed by request id. An accepted one
        // opens the connected profile with the user id under newtorkId plus the request id. Any
        // other type opens nothing.
        if (getResources().getString(R.string.new_request).equalsIgnoreCase(item.getType())) {
            intent = new Intent(this, ProfilePendingRequest.class);
            intent.putExtra(getResources().getString(R.string.request_id), item.getRequestId());
        } else if (getResources().getString(R.string.accepted_request).equalsIgnoreCase(item.getType())) {
            intent = new Intent(this, ProfileConnectActivity.class);
            intent.putExtra(getResources().getString(R.string.newtorkId), textOf(item.getUserId()));
            intent.putExtra(getResources().getString(R.string.requestID), item.getRequestId());
        } else {
            return null;
        }
        // These profile extras are shared by both targets. textOf turns a null field into an empty
        // string, so every extra is present.
        intent.putExtra(getResources().getString(R.string.location), textOf(item.getLocation()));
        intent.putExtra(getResources().getString(R.string.role), textOf(item.getRole()));
        intent.putExtra(getResources().getString(R.string.name), textOf(item.getFullName()));
        intent.putExtra(getResources().getString(R.string.company), textOf(item.getCompany()));
        intent.putExtra(getResources().getString(R.string.image_1), textOf(item.getProfileImage()));
        return intent;
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rows: title, text and date, with a delete button.
     */
    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

        private Context context;

        NotificationAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.notification_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Final so the two listeners set below, which replace the last row's listeners on each
            // bind of a recycled holder, act on this position's item.
            final NotificationItem item = notificationItems.get(position);
            holder.textview_notification_title.setText(item.getTitle());
            holder.textview_notification_description.setText(item.getDescription());
            holder.textview_notification_date.setText(item.getDate());
            holder.imageview_notification_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by the item's stored id parsed as an int, then reloads the whole
                    // list rather than removing one position.
                    databaseHelper.deleteItem(Integer.parseInt(item.getId()));
                    loadNotifications();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with no target does nothing when tapped.
                    Intent intent = targetOf(item);
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return notificationItems.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView textview_notification_title, textview_notification_description, textview_notification_date;
            ImageView imageview_notification_delete;

            ViewHolder(View itemView) {
                super(itemView);
                textview_notification_title = itemView.findViewById(R.id.textview_notification_title);
                textview_notification_description = itemView.findViewById(R.id.textview_notification_description);
                textview_notification_date = itemView.findViewById(R.id.textview_notification_date);
                imageview_notification_delete = itemView.findViewById(R.id.imageview_notification_delete);
            }
        }
    }
}
