package com.elmelor;

import android.app.Activity;
import android.content.Intent;

import com.elmelor.workingcode.activity.SplashMainScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's example: the host's part of starting the app. Starts the backend stand-in, launches
 * the launcher activity, follows the screens it opens, and prints the screen it reaches with its
 * visible texts. Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        TestSupport.startBackend();
        Activity screen = Robolectric.buildActivity(SplashMainScreenActivity.class).setup().get();
        Intent[] next = new Intent[1];
        while (TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null, 5000)) {
            screen = TestSupport.launch(next[0]);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : TestSupport.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
