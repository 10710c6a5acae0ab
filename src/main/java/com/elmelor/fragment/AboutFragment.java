/*
 * Shows an about page by inflating the fragment layout, titling the host's action bar, then adding
 * a WebView to the layout root that loads a fixed page with JavaScript on.
 */
package com.elmelor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elmelor.R;

public class AboutFragment extends Fragment {

    WebView about_webview;

    public AboutFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setTitle(R.string.aboutus);

        // The WebView is built in code and appended to the inflated root, so the root must be a
        // ViewGroup or the cast throws.
        about_webview = new WebView(getActivity());
        ((ViewGroup) view).addView(about_webview);
        WebSettings webSettings = about_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Load failures reported through this callback appear as a short toast of the error
        // description.
        about_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(getActivity(), description, Toast.LENGTH_SHORT).show();
            }
        });
        about_webview.loadUrl("http://www.company.example/#about");

        // The page loads asynchronously, so the view is returned before any content shows.
        return view;
    }


}
