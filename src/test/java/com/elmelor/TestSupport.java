package com.elmelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    public static void startBackend() {
        backend.Server.start();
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
}
