package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elmelor.R;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;

/**
 * Language choice, English or Hindi. The choice is stored in the default preferences and applied
 * at once. Reached from the introduction (nobody signed in, not a guest) it goes on to sign-in;
 * reached from settings or the drawer it returns to the screen that opened it.
 */
public class LanguageSelectionActivity extends ParentActivity {

    private Button button_language_english, button_language_hindi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        setTitle(getResources().getString(R.string.language_selection));
        setStatusBar();

        button_language_english = findViewById(R.id.button_language_english);
        button_language_hindi = findViewById(R.id.button_language_hindi);

        button_language_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(Constant.english);
            }
        });
        button_language_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectLanguage(Constant.hindi);
            }
        });
    }

    private void selectLanguage(String language) {
        sharedPreferencesRemember.edit().putString(Constant.sharedPreferenceSelectedlanguage, language).apply();
        Utility.setLocale(language, this);
        // The splash treats an empty stored mobile as "not signed in"; a guest has none either but
        // carries the guestUser flag. Only someone who is neither goes on to sign-in.
        String mobile = sharedPreferencesRemember.getString(Constant.sharedPreferencemobile, "");
        boolean guestUser = sharedPreferencesRemember.getBoolean("guestUser", false);
        if (mobile.equalsIgnoreCase("") && !guestUser) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
