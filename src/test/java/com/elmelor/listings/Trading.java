package com.elmelor.listings;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.OtherHomeActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the trading tests: users, listings posted over HTTP, the home's sections and tabs. */
final class Trading {

    private static long lastMobile = 9710000100L;

    private Trading() {
    }

    static String nextMobile() {
        return String.valueOf(++lastMobile);
    }

    /** Starts the trading home of the signed-in user and opens the drawer item's section. */
    static Activity openSection(int itemId) {
        OtherHomeActivity home = (OtherHomeActivity) TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), OtherHomeActivity.class));
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        home.onNavigationItemSelected(menu.findItem(itemId));
        TestSupport.waitUntil(() -> pager(home.getWindow().getDecorView()) != null, 2000);
        return home;
    }

    /** Selects the page of the section's pager. */
    static void selectTab(Activity home, int position) {
        pager(home.getWindow().getDecorView()).setCurrentItem(position);
    }

    /** Whether the app asked to start the activity since the last look. */
    static boolean started(Class<?> type) {
        Intent intent;
        while ((intent = TestSupport.nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** The next started intent for the activity, or null. */
    static Intent startedIntent(Class<?> type) {
        Intent intent;
        while ((intent = TestSupport.nextStarted()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * Posts a listing for the user as the requirement forms do (forType "1" sell, "2" buy);
     * returns the user's newest listing id.
     */
    static String post(JsonObject user, String forType, String commodityId, String price, String qty, String location) {
        String userId = user.get("id").getAsString();
        TestSupport.post("addproduct", "user_id_", userId, "commodity_", commodityId, "title", "", "desc", "Fresh lot",
                "pricepro", price, "quantitypro", qty, "paymentInDays", "7", "locationpro", location, "forType", forType,
                "unit", "1", "rebate_json", "1%", "brocker_ids", "", "isProcurmentLogin", "0", "qaParam", "[]");
        return TestSupport.post("myproduct", "user_id", userId, "type", "1").getAsJsonArray("productList")
                .get(0).getAsJsonObject().get("pId").getAsString();
    }

    private static ViewPager pager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
