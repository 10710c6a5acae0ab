/*
 * Checks HomeMarketNewsDetailsActivity in two ways. In the first it is reached by tapping a report
 * card on the news home, through NewsHomeTest's helpers. In the second it is opened directly with
 * an intent that makes it fetch a report from the test backend. setUp starts the backend and
 * clears the default preferences, and each test then signs in its own user before opening screens.
 * openDetail sets the activity up and waits until either a title or the premium banner shows,
 * because the fetch completes asynchronously.
 */
package com.elmelor.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.activity.TermsandConditionsActivity;
import com.elmelor.activity.ZoomNewsDetailActivity;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.HomeMarketNewsDetailsActivity;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A report's detail: opened from its card, or fetched from the server with related news, zoom and reference link. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

    /**
     * Default preferences of the application, cleared in setUp and read afterwards to check the
     * flags the screens write.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // The backend is started before any screen opens, since the detail screens here load their
        // reports from it.
        TestSupport.startBackend();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Clearing makes each test begin with no sign-in and no saved flags, so the signedInUser
        // call in each test sets the only user.
        preferences.edit().clear().commit();
    }

    @Test
    public void reportCardOpensItsDetail() {
        TestSupport.signedInUser("9810000201", "5");
        MainActivity main = NewsHomeTest.openHome();
        // Card 0 holds the newest report. Its detail button starts the detail screen, and
        // TestSupport.nextStarted returns the intent it started.
        TestSupport.click(NewsHomeTest.card(main, 0).findViewById(R.id.news_detail_button));
        Intent next = TestSupport.nextStarted();
        assertEquals(HomeMarketNewsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("sowingReport", next.getStringExtra("redirect_flag"));
        // The captured intent is built into the activity and set up here, so the detail renders
        // exactly what the card passed.
        HomeMarketNewsDetailsActivity detail = Robolectric.buildActivity(HomeMarketNewsDetailsActivity.class, next).setup().get();
        // The body is HTML, so shows matches against trimmed texts.
        assertTrue(shows(detail, NewsHomeTest.NEWEST));
        assertTrue(shows(detail, "Sowing of Jute is ahead of last year in most states, helped by timely rains."));
        // Going back from the detail sets sharedPreferencesFromNewsDetail to true.
        detail.onBackPressed();
        assertTrue(preferences.getBoolean(Constant.sharedPreferencesFromNewsDetail, false));
    }

    @Test
    public void detailFromServerShowsRelatedNewsZoomAndReference() {
        TestSupport.signedInUser("9810000202", "6");
        // Report 27 of type governmentSell opens with its title filled in and the related-news
        // label visible.
        HomeMarketNewsDetailsActivity detail = openDetail("27", "governmentSell");
        assertEquals("Government sale of Turmeric stocks", text(detail, R.id.textView_news_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.textView_label_related_news).getVisibility());

        // Tapping the image starts the zoom screen with the image address in the "Img" extra, and
        // that screen shows its zoom view.
        TestSupport.click(detail.findViewById(R.id.imageView_market_news_detail));
        Intent zoom = TestSupport.nextStarted();
        assertEquals(ZoomNewsDetailActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/img/news_27.png", zoom.getStringExtra("Img"));
        assertTrue(TestSupport.launch(zoom).findViewById(R.id.iv_zoom_news_detail).isShown());

        // The reference text is a Spanned carrying a ClickableSpan; calling the first span's
        // onClick opens the link without a touch event.
        TextView reference = detail.findViewById(R.id.textView_reference);
        ((Spanned) reference.getText()).getSpans(0, reference.length(), ClickableSpan.class)[0].onClick(reference);
        // The link opens TermsandConditionsActivity, whose WebView loads the report's source page.
        Intent link = TestSupport.nextStarted();
        assertEquals(TermsandConditionsActivity.class.getName(), link.getComponent().getClassName());
        WebView page = TestSupport.launch(link).findViewById(R.id.wv_termsand_conditions);
        assertEquals("http://127.0.0.1:18080/source/news_27.html", shadowOf(page).getLastLoadedUrl());

        // Tapping the first related row reloads this same screen with that report, so the title
        // changes in place.
        tapRow(detail.findViewById(R.id.fragment_recent_jobs_recycler_view), 0);
        assertTrue(TestSupport.waitUntil(() -> text(detail, R.id.textView_news_title).equals("Government sale of Jeera stocks")));
    }

    @Test
    public void lockedReportShowsPremiumBannerInsteadOfContent() {
        TestSupport.signedInUser("9810000203", "6");
        // Report 6 of type mandiReport is locked, so the premium banner shows and the card layout
        // is gone.
        HomeMarketNewsDetailsActivity detail = openDetail("6", "mandiReport");
        assertTrue(TestSupport.waitUntil(() -> detail.findViewById(R.id.cv_see_all_banner).isShown()));
        assertEquals(View.GONE, detail.findViewById(R.id.relativelayout_cardview).getVisibility());
    }

    @Test
    public void expiredSessionOnDetailOpensSignIn() {
        TestSupport.signedInUser("9810000204", "6");
        // Overwriting the token with "expired" after sign-in leads the screen to start
        // LoginActivity, finish itself and show the session toast.
        preferences.edit().putString(Constant.USER_TOKEN, "expired").commit();
        Intent intent = detailIntent("27", "governmentSell");
        HomeMarketNewsDetailsActivity detail = Robolectric.buildActivity(HomeMarketNewsDetailsActivity.class, intent).setup().get();
        // A one-element array lets the lambda store the intent it finds while waitUntil polls
        // nextStarted until it returns one.
        Intent[] next = new Intent[1];
        assertTrue(TestSupport.waitUntil(() -> (next[0] = TestSupport.nextStarted()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(detail.isFinishing());
        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast());
    }

    /** The detail as the home's news lists open it: by id and report type, fetched from the server. */
    private HomeMarketNewsDetailsActivity openDetail(String id, String type) {
        // Either outcome counts as loaded, because a locked report shows the banner and never
        // fills in a title.
        HomeMarketNewsDetailsActivity detail = Robolectric.buildActivity(HomeMarketNewsDetailsActivity.class, detailIntent(id, type)).setup().get();
        assertTrue(TestSupport.waitUntil(() -> !text(detail, R.id.textView_news_title).isEmpty() || detail.findViewById(R.id.cv_see_all_banner).isShown()));
        return detail;
    }

    private static Intent detailIntent(String id, String type) {
        // redirect_flag carries the report type; generalNews "0" and fromHomeTab "1" complete the
        // extras the home's lists send.
        return new Intent(RuntimeEnvironment.getApplication(), HomeMarketNewsDetailsActivity.class)
                .putExtra("id", id).putExtra("generalNews", "0").putExtra("redirect_flag", type).putExtra("fromHomeTab", "1");
    }

    /** Whether the screen shows the text (HTML paragraphs end in blank lines). */
    static boolean shows(Activity activity, String text) {
        // Returns on the first match. Trimming removes the trailing blank lines that HTML
        // paragraphs leave, so a body still equals the plain sentence.
        for (String shown : TestSupport.texts(activity)) {
            if (shown.trim().equals(text)) {
                return true;
            }
        }
        return false;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the row at the position of a laid-out list, as a finger would. */
    static void tapRow(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, so the position must be
        // on screen.
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's centre is taken in the list's coordinates, since getLeft and getTop are
        // relative to the parent.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point let the list treat it as a
        // tap on the row; both events share the down time.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
