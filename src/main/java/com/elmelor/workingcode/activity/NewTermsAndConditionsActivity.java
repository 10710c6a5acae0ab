/*
 * Displays a terms-and-conditions PDF that is bundled as a raw resource, in a PDFView, with a back
 * arrow that acts like the system back key. onCreate binds the views and the listener first, then
 * looks up the raw resource by name at runtime and streams it into the viewer.
 */
package com.elmelor.workingcode.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.elmelor.R;

import java.io.InputStream;

public class NewTermsAndConditionsActivity extends AppCompatActivity implements View.OnClickListener {

    private PDFView pdfView;

    private StringBuilder text = new StringBuilder();
    private TextView tvTcActionbarTitle;
    private TextView tvTcDetail;

    private ImageView ivTcBackArrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_terms_and_conditions);
        initView();
        setListeners();
        InputStream inputStream;
        // getIdentifier returns 0 if no raw resource has that name, and openRawResource then
        // throws Resources.NotFoundException.
        inputStream = getResources().openRawResource(getResources().getIdentifier("termandcondition","raw",getPackageName()));
        pdfView.fromStream(inputStream).load();
    }

    private void setListeners() {
        ivTcBackArrow.setOnClickListener(this);
    }

    private void initView() {
        ivTcBackArrow = findViewById(R.id.iv_tc_back_arrow);
        pdfView = findViewById(R.id.pdfView);
        tvTcActionbarTitle = findViewById(R.id.tv_tc_actionbar_title);
        tvTcActionbarTitle.setText(getResources().getString(R.string.terms_condition));
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered, so any click here goes back.
        onBackPressed();
    }
}
