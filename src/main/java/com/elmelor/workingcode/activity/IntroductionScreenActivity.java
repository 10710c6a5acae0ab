/*
 * Shows the intro pages in a ViewPager fed by IntroScreenAdapter from two parallel arrays, one of
 * drawables and one of titles. A join button opens LanguageSelectionActivity on top of this one.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.elmelor.R;
import com.elmelor.adapter.IntroScreenAdapter;

/**
 * Shows the intro pages in a ViewPager.
 */
public class IntroductionScreenActivity extends AppCompatActivity {

    /**
     * These images and stringTitle go to the adapter side by side; keep both at three entries in
     * the same order.
     */
    private int[] imageArray = {R.drawable.bg_banner_top_small,R.drawable.bid_bg_dark,R.drawable.corn_price};
    private String[] stringTitle = {"Page1111","Page@222","Page####33333"};
    private IntroScreenAdapter introScreenAdapter;
    private Button btnJoinNow;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_screen);

        btnJoinNow = (Button)findViewById(R.id.btnJoinNow);
        viewPager = (ViewPager)findViewById(R.id.View_Pager_Id);
        // The adapter gets the application context, not the activity, together with both arrays.
        introScreenAdapter = new IntroScreenAdapter(imageArray,stringTitle,getApplicationContext());
        viewPager.setAdapter(introScreenAdapter);
        btnJoinNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished here, so pressing back on the language screen
                // returns to the intro pages.
                startActivity(new Intent(IntroductionScreenActivity.this, LanguageSelectionActivity.class));
            }
        });
    }
}
