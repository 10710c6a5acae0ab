package com.elmelor.contracts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.OtherHomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test setup shared by the contracts, network, directory and bills tests: members registered at
 * the backend stand-in under fresh mobile numbers, signing one in on the device, the role-1 home
 * opened on a drawer item, and the backend calls the other side of a deal makes.
 */
final class Members {

    /** Mobile numbers of this area's tests; fresh per JVM run, so a number is never registered twice. */
    private static long lastMobile = 7300000000L + (System.currentTimeMillis() % 90000) * 100;

    private Members() {
    }

    /** A member registered with this role (and, for roles 5 and 6, a favourite category). */
    static JsonObject register(String role, String company) {
        return TestSupport.registeredUser(String.valueOf(++lastMobile), role, company + " Owner", company);
    }

    /** A member under a given mobile number: signed up the first time, signed in again after. */
    static JsonObject withMobile(String mobile, String role) {
        return TestSupport.registeredUser(mobile, role, "Bill Owner", "Bill Co");
    }

    /** Signs the member in again and stores the session in the default preferences, as sign-in does. */
    static void signIn(JsonObject user) {
        TestSupport.signedInUser(user.get("mobile").getAsString(), user.get("role").getAsString());
    }

    static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    /** The role-1 home, opened on the drawer item. */
    static Activity home(int item) {
        OtherHomeActivity home = (OtherHomeActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OtherHomeActivity.class));
        MenuItem menuItem = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item);
        home.onNavigationItemSelected(menuItem);
        TestSupport.waitUntil(() -> false, 200);
        return home;
    }

    /** A backend call made as the member (user_id, then the other keys and values). */
    static JsonObject call(JsonObject user, String path, String... keysAndValues) {
        String[] all = new String[keysAndValues.length + 2];
        all[0] = "user_id";
        all[1] = id(user);
        System.arraycopy(keysAndValues, 0, all, 2, keysAndValues.length);
        return TestSupport.post(path, all);
    }

    /** The seller's contract with the buyer, created and confirmed by the seller with its code. */
    static String sellerContract(JsonObject seller, JsonObject buyer) {
        String contract = call(seller, "createContract", "buyer_id", id(buyer), "seller_id", id(seller), "contract_type", "seller",
                "unit_id", "1", "pricepro", "2100", "quantitypro", "50", "contract_date", "1/3/2025", "delivery_date", "20/3/2025",
                "panalty_dec", "", "seller_term", "Net 7 days", "seller_approval", "1", "payment_details", "{}").get("contract_id").getAsString();
        approve(seller, contract);
        return contract;
    }

    /** Confirms the member's waiting approval with the code sent to its mobile. */
    static void approve(JsonObject user, String contract) {
        call(user, "getContractOTP", "contract_", contract);
        call(user, "confirmContractOTP", "contract_", contract, "otp_val", backend.Server.lastCode(user.get("mobile").getAsString()));
    }

    /** A contract both sides have approved: tracking has started. */
    static String approvedContract(JsonObject seller, JsonObject buyer) {
        String contract = sellerContract(seller, buyer);
        call(buyer, "updateProcrumentContract", "contract_id", contract, "panalty_dec", "", "seller_term", "",
                "buyer_approval", "1", "seller_approval", "", "payment_details", "{}");
        approve(buyer, contract);
        return contract;
    }

    /** The items of the list, or -1 when it has no adapter. */
    static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Scrolls the list until a row shows the text; that row's view, or null. */
    static View row(RecyclerView list, String text) {
        for (int p = list.getAdapter().getItemCount() - 1; p >= 0; p--) {
            list.scrollToPosition(p);
            TestSupport.waitUntil(() -> false, 40);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && shows(holder.itemView, text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A tap on the row as a finger makes it (down, then up), for lists that listen to touches. */
    static void tap(RecyclerView list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
