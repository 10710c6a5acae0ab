/*
 * Drives the settings route inside one MainActivity. The drawer opens the settings list, and its
 * Language row starts LanguageSelectionActivity. The Hindi button there stores the Hindi value and
 * finishes. Pausing and resuming the same main screen is then expected to redraw its texts in
 * Hindi. Preferences are cleared first, so the only language value present is the one the
 * selection screen writes.
 */
package com.elmelor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.elmelor.R;
import com.elmelor.TestSupport;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LanguageSelectionActivity;
import com.elmelor.workingcode.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** Choosing Hindi from settings turns the texts of the screen it returns to into Hindi. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // Clearing runs after the backend starts and before signedInUser, so no language or user
        // left by another test reaches the main screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @Test
    public void hindiFromSettingsChangesTexts() {
        TestSupport.signedInUser("9500000701", "6");
        // The controller is kept so this same activity can be paused and resumed once the language
        // has changed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        NavigationView drawer = main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.setting, 0);
        // The list fills only after the drawer action, so the test waits for all five rows;
        // getChildAt below needs them laid out.
        assertTrue(TestSupport.waitUntil(() -> main.findViewById(R.id.settingfragmentlistview) != null
                && ((ListView) main.findViewById(R.id.settingfragmentlistview)).getChildCount() == 5));
        ListView settings = main.findViewById(R.id.settingfragmentlistview);
        assertTrue(TestSupport.texts(main).contains("Language"));
        // Position 2 is the third row, the Language entry whose label was just checked.
        settings.performItemClick(settings.getChildAt(2), 2, 2);

        Intent next = TestSupport.nextStarted();
        assertEquals(LanguageSelectionActivity.class.getName(), next.getComponent().getClassName());
        Activity language = TestSupport.launch(next);
        TestSupport.click(language.findViewById(R.id.button_language_hindi));
        assertTrue(language.isFinishing());
        // From settings, the selection screen starts nothing after a pick, unlike the first-run
        // route in StartFlowTest that goes on to LoginActivity.
        assertNull(TestSupport.nextStarted());
        assertEquals(Constant.hindi, PreferenceManager.getDefaultSharedPreferences(main).getString(Constant.sharedPreferenceSelectedlanguage, ""));

        controller.pause().resume();
        // The wait's result is not asserted; the containsAll check below fails instead if the
        // texts never change.
        TestSupport.waitUntil(() -> TestSupport.texts(main).contains("भाषा"), 2000);
        assertTrue(TestSupport.texts(main).containsAll(Arrays.asList("मेरी प्रोफ़ाइल", "व्यापार प्रोफ़ाइल", "भाषा", "पसंदीदा कमोडिटी", "सामान्य प्रश्न")));
        assertEquals("एल्मेलर का उपयोग कैसे करें", ((TextView) main.findViewById(R.id.textview_howtouse)).getText().toString());
        assertEquals("सेटिंग्स", drawer.getMenu().findItem(R.id.setting).getTitle().toString());
    }
}
