package com.elmelor.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.elmelor.R;
import com.elmelor.fragment.FAQFragment;
import com.elmelor.workingcode.activity.ParentActivity;

/**
 * Hosts FAQFragment, opened from the settings FAQ row. The fragment titles the action bar; its up
 * arrow goes back.
 */
public class FAQActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.faq_container, new FAQFragment())
                    .commit();
        }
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
