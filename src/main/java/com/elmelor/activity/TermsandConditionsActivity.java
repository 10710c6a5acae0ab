package com.elmelor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmelor.R;
import com.elmelor.workingcode.activity.ParentActivity;

/**
 * Opens a news item's reference link (the "url" extra) in a web view inside the app.
 */
public class TermsandConditionsActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_termsand_conditions);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.terms_condition));
        WebView webView = findViewById(R.id.wv_termsand_conditions);
        // Links followed inside the page stay in this view instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
