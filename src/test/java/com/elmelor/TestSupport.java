package com.elmelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: starts the backend stand-in once, waits for server replies by idling the main
 * looper, follows the screens an activity starts, and reads the texts a screen shows.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** The request queue of the test before, whose replies must not reach the next test's screens. */
    private static RequestQueue lastQueue;

    public static void startBackend() {
        backend.Server.start();
        retrofitRepliesOnMainThread();
        if (lastQueue != null) {
            lastQueue.cancelAll(request -> true);
            lastQueue.stop();
        }
        lastQueue = AppController.getInstance().getRequestQueue();
    }

    /**
     * Retrofit hands its replies to the main thread only where it sees Android ("Dalvik" as the VM
     * name), which a JVM under Robolectric is not; its platform is chosen once per class loader, so
     * it is made to choose Android here, as on a device.
     */
    private static void retrofitRepliesOnMainThread() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestSupport.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** As {@link #waitUntil(BooleanSupplier, long)} for at most ten seconds. */
    public static boolean waitUntil(BooleanSupplier condition) {
        return waitUntil(condition, 10000);
    }

    /**
     * Runs the main looper, its clock moving with real time so that delayed tasks run too, until the
     * condition holds or the time passes; returns the condition.
     */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The next activity the app asked to start, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Taps a control as a user does: fails on a control the user can't see (it, or a section around
     * it, hidden), so a layout that hides a control a job needs fails that job.
     */
    public static void click(View control) {
        org.junit.Assert.assertTrue("not shown to the user: " + control, control.isShown());
        control.performClick();
    }

    /** The texts of the shown TextViews (and buttons) of a screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** As {@link #registeredUser(String, String, String, String)} as "Test" of "Test Co". */
    public static JsonObject registeredUser(String mobile, String role) {
        return registeredUser(mobile, role, "Test", "Test Co");
    }

    /**
     * Registers a user at the backend stand-in the way the app does: login, confirmOTP with the code
     * it made, signup_ under this first name and company, and for roles 5 and 6 a first favourite
     * category; a number already registered (by an earlier test in this JVM) just signs in again.
     * Returns the profile.
     */
    public static JsonObject registeredUser(String mobile, String role, String name, String company) {
        post("login", "mobile_", mobile);
        JsonObject known = post("confirmOTP", "mobile_", mobile, "otp_val", backend.Server.lastCode(mobile), "regId", "", "device_type", "A").getAsJsonObject("data");
        if (known.get("isRegistered").getAsString().equals("1")) {
            return known;
        }
        JsonObject user = post("signup_", "mobile_", mobile, "firstname", name, "company_", company,
                "city", "Indore", "role_", role, "regId", "", "edit_language", "", "device_type", "A").getAsJsonObject("data");
        if (role.equals("5") || role.equals("6")) {
            post("user/addToFavouriteCommodityCategory", "user_id", user.get("id").getAsString(),
                    "user_token_confirm_otp", user.get("token").getAsString(), "commodity_ids", "1");
            user.addProperty("myFavourite", "1");
        }
        return user;
    }

    /**
     * As {@link #registeredUser(String, String)}, then stores the session in the default preferences under the keys
     * sign-in writes that the start and the homes read.
     */
    public static JsonObject signedInUser(String mobile, String role) {
        JsonObject user = registeredUser(mobile, role);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constant.sharedPreferenceLoginUserID, user.get("id").getAsString())
                .putString(Constant.USER_TOKEN, user.get("token").getAsString())
                .putString(Constant.sharedPreferencesrole, role)
                .putString(Constant.sharedPreferencemobile, mobile)
                .putString(Constant.sharedPreferencesfirstName, user.get("firstName").getAsString())
                .putString(Constant.sharedPreferencescompany_name, user.getAsJsonObject("businessProfile").get("company").getAsString())
                .putString(Constant.sharedPreferencesverified, user.get("verified").getAsString())
                .putString(Constant.sharedPreferencesmyfavourite, user.get("myFavourite").getAsString())
                .putBoolean("isLogin", true).commit();
        return user;
    }

    /** Posts a JSON body of key, value pairs to a backend path and returns the JSON reply. */
    public static JsonObject post(String path, String... keysAndValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend.Server.BASE + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
