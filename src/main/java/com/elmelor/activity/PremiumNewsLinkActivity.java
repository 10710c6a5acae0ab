/*
 * Opens a premium news item from an incoming link. onCreate pulls the news id out of the intent's
 * URI and, when the network is available, shows a blocking progress dialog and calls
 * getPremiumNewsDetails. That method posts the stored user id and token, the news id and a fixed
 * ccId of "0" as a JSON body through the shared Volley queue. On a 200 status the reply's title
 * fills the header and each content entry becomes an image/description item in the RecyclerView; a
 * 401 status opens the shared unauthorized dialog.
 */
package com.elmelor.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.adapter.PremiumNewsAdapter;
import com.elmelor.model.home.PremiumNewsItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumNewsLinkActivity extends ParentActivity {
    private String url;
    private RecyclerView premium_news_recyclerview;
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Read once in onCreate from the default shared preferences, falling back to empty strings
     * when nothing is stored. The id and token go into the request body, and the language picks
     * the retry artwork.
     */
    private String userId, userToken, language;
    private TextView news_title_textview, no_record_found;
    private String shareURl;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Filled only by the 200-status handler and then handed to the adapter. Items are appended and
     * the list is never cleared.
     */
    private ArrayList<PremiumNewsItem> premiumNewsItemArrayList = new ArrayList<>();
    /**
     * Set from the link in onCreate; it stays null if the substring step throws.
     */
    private String newsId;
    private ImageView retry_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_news_detail);
        premium_news_recyclerview = findViewById(R.id.premium_news_recycler_view);
        news_title_textview = findViewById(R.id.textView_news_title);
        no_record_found = findViewById(R.id.tv_no_records_found);
        retry_image = findViewById(R.id.retry_image);
        setActionBarCustomWithBackCenterText(getString(R.string.detailnews));
        setStatusBar();
        progressDialog = new ProgressDialog(this);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(PremiumNewsLinkActivity.this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        Intent intent = getIntent();
        // The activity expects to be started with a data URI, and the whole link string is parsed
        // below.
        Uri data = intent.getData();
        Constant.uri.matcher(data.toString());
        String s = data.toString();
        if (s.contains("?") && s.contains("?")) {
            try {
                // the news id sits between the last '?' and the last '&' of the link
                final String YOUR_LINK = "?";
                final String YOUR_QUERY = "&";
                // For a link ending "news?123&lang=en", the text after the last '?' and before the
                // last '&' gives newsId "123". If there is no '&' after that '?', lastIndexOf
                // returns -1 or a smaller index and substring throws.
                newsId = s.substring(s.lastIndexOf(YOUR_LINK) + YOUR_LINK.length(), s.lastIndexOf(YOUR_QUERY));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Without a connection, no request is made and the progress dialog is never shown, so
            // it needs no dismissal on this path.
            if (internetConnection.isNetworkAvailable(PremiumNewsLinkActivity.this)) {
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
                progressDialog.show();
                getPremiumNewsDetails(newsId);
            } else {
                Toast.makeText(PremiumNewsLinkActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                retry_image.setVisibility(View.VISIBLE);
                // Only "en" and "hi" set a drawable. With any other language the retry view
                // becomes visible with no background set here.
                if (language.equalsIgnoreCase("en")) {
                    retry_image.setBackgroundResource(R.drawable.retry_image_english);
                }
                if (language.equalsIgnoreCase("hi")) {
                    retry_image.setBackgroundResource(R.drawable.retry_image_hindi);
                }
            }
        } else {
            // Reached when the link has no '?' at all, so there is nothing to parse and no request
            // is sent.
            Toast.makeText(PremiumNewsLinkActivity.this, getResources().getString(R.string.please_enter_valid_url), Toast.LENGTH_SHORT).show();
        }
    }

    public void getPremiumNewsDetails(String newsId) {
        System.out.println("getPremiumNewsDetails redirect:");
        Map<String, String> params = new HashMap<>();
        // The JSON keys come from string resources, so the request body follows those resource
        // values.
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        params.put(getResources().getString(R.string.mNewsId), newsId);
        params.put(getResources().getString(R.string.ccId), "0");

        url = getResources().getString(R.string.getPremiumNewsDetails);
        System.out.println("getMarketNewsDetails redirect:" + newsId);
        // The params map becomes the POST body. The full endpoint is the base url_main resource
        // followed by the getPremiumNewsDetails path.
        JsonObjectRequest getPremiumNewsDetails = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("premium news" +
                        "" + response.toString());
                JSONArray jsonArray;
                try {
                    // Missing fields anywhere in this block raise JSONException, which the catch
                    // below handles by dismissing the dialog.
                    String status = response.getString(Constant.status);
                    if (status.equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        Log.d("premiumNews", "" + response);
                        // The reply must hold a "data" object with a "title" string and a
                        // "content" array whose entries each carry "image" and "description".
                        JSONObject object = response.getJSONObject("data");
                        String title = object.getString("title");
                        news_title_textview.setText(title);
                        jsonArray = object.getJSONArray("content");
                        Log.d("premiumNews", "" + jsonArray.length());
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String image = jsonArray.getJSONObject(i).getString("image");
                                String description = jsonArray.getJSONObject(i).getString("description");
                                premiumNewsItemArrayList.add(new PremiumNewsItem(image, description));
                            }
                        }
                        Log.d("premiumNews", "" + premiumNewsItemArrayList.size());
                        // An empty content array swaps the list for the no-records message.
                        if (premiumNewsItemArrayList.size() == 0) {
                            no_record_found.setVisibility(View.VISIBLE);
                            premium_news_recyclerview.setVisibility(View.GONE);
                        }
                        // The adapter is attached even when the list is empty, with the
                        // RecyclerView hidden in that case.
                        PremiumNewsAdapter premiumNewsAdapter = new PremiumNewsAdapter(PremiumNewsLinkActivity.this, premiumNewsItemArrayList);
                        premium_news_recyclerview.setLayoutManager(new LinearLayoutManager(PremiumNewsLinkActivity.this));
                        premium_news_recyclerview.setAdapter(premiumNewsAdapter);
                    } else if (status.equalsIgnoreCase(Constant.status_401)) {
                        progressDialog.dismiss();
                        Utility.error401Dialog(PremiumNewsLinkActivity.this);
                    }
                } catch (JSONException e) {
                    // A malformed reply only dismisses the dialog and logs the error, leaving the
                    // screen as it was.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors dismiss the dialog and show the raw Volley error text
                // in a toast.
                progressDialog.dismiss();
                Log.d("premium news", "" + error.toString());
                Toast.makeText(PremiumNewsLinkActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                System.out.println(error.toString());

            }
        });
        // Constant.SocketTimeout is the initial timeout, with Volley's default retry count and
        // backoff multiplier.
        getPremiumNewsDetails.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The request is queued under the "getPremiumNewsDetails" tag in the application-wide
        // queue held by AppController.
        AppController.getInstance().addToRequestQueue(getPremiumNewsDetails, "getPremiumNewsDetails");
    }

}
