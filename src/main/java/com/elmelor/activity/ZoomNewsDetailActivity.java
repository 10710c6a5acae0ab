package com.elmelor.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.elmelor.R;
import com.elmelor.util.TouchImageView;
import com.elmelor.workingcode.activity.ParentActivity;
import com.squareup.picasso.Picasso;

/**
 * Shows a news image ("Img" extra, a URL) full screen in a TouchImageView that zooms by pinching.
 * Without a URL it shows the default news image. Back closes it.
 */
public class ZoomNewsDetailActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_zoom_news_detail);
        TouchImageView imageView = findViewById(R.id.iv_zoom_news_detail);
        String imageUrl = getIntent().getStringExtra("Img");
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(this).load(imageUrl).placeholder(R.drawable.default_four)
                    .error(R.drawable.default_four).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.default_four);
        }
    }
}
