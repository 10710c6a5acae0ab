/*
 * Shows one premium news item, fetched from the server by the "id" extra of the launching intent.
 * onCreate blocks screenshots and binds views. It then reads the user id, token, language and
 * premium flag from preferences. With a network it calls getPremiumNewsDetails behind a progress
 * dialog; without one it shows a language-specific retry image. The response callback picks one
 * display: a locked upgrade prompt, an empty-state label, a blurred upgrade overlay or the full
 * list of content blocks. It also sets isWhatsAppIconVisible and shareURl, which the options menu
 * later reads to show and fill the share action.
 */
package com.elmelor.workingcode.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.adapter.PremiumNewsAdapter;
import com.elmelor.model.home.PremiumNewsItem;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PremiumNewsDetailActivity extends ParentActivity {

    private static final String TAG = PremiumNewsDetailActivity.class.getSimpleName();
    private SharedPreferences sharedPreferences;
    /**
     * mNewsId comes from the intent's "id" extra; userToken is read from sharedPreferencesRemember
     * rather than the default preferences; url holds only the endpoint path, later appended to
     * R.string.url_main.
     */
    private String mNewsId, userId, userToken, url;
    private InternetConnection internetConnection = new InternetConnection();
    private ArrayList<PremiumNewsItem> premiumNewsItemArrayList = new ArrayList<>();
    private RecyclerView premium_news_recyclerview;
    private TextView no_record_found, news_title_textview;
    private ProgressDialog progressDialog;
    private ImageView retry_image, ivPremiumDetail;
    /**
     * isPremium is a "0"/"1" string defaulting to "0"; shareURl stays null until an unlocked
     * response is parsed, and the share action checks for that.
     */
    private String language, isPremium, shareURl;
    /**
     * Defaults to "0" when the intent has no Constant.fromNotification extra, so every branch that
     * needs "1" is skipped and the final else shows the content list.
     */
    private String fromNotification = "0";
    private RelativeLayout rlBlurLayoutPremium;
    private CardView cvUpgradeToPremium;
    /**
     * Starts true, so the share item appears before any response arrives; each successful response
     * resets it and calls invalidateOptionsMenu, which makes onCreateOptionsMenu run again with
     * the new value.
     */
    private boolean isWhatsAppIconVisible = true;
    /**
     * Holds the server's "is_locked" string; it stays null until a response with status 200 is
     * handled.
     */
    private String isLocked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // avoid screen shots of premium news
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_premium_news_detail);
        setActionBarCustomWithBackCenterText(getString(R.string.detailnews));
        // initView must run before the offline branch touches retry_image, and
        // getSharedPreferences must run before language is compared below and in the response
        // callback.
        initView();

        getSharedPreferences();
        progressDialog = new ProgressDialog(this);
        Log.d("premium news", "" + mNewsId);
        //getting the news id from the intent
        mNewsId = getIntent().getStringExtra("id");

        if (getIntent().hasExtra(Constant.fromNotification)) {
            fromNotification = getIntent().getStringExtra(Constant.fromNotification);
        }

        // When offline, no request is made at all; the progress dialog is never shown and only the
        // toast and retry image appear.
        if (internetConnection.isNetworkAvailable(this)) {
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();
            getPremiumNewsDetails();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            retry_image.setVisibility(View.VISIBLE);

            // Only "en" and "hi" get a drawable; any other value, including the empty default,
            // leaves the image visible with no background set here.
            if (language.equalsIgnoreCase("en")) {
                retry_image.setBackgroundResource(R.drawable.retry_image_english);
            }
            if (language.equalsIgnoreCase("hi")) {
                retry_image.setBackgroundResource(R.drawable.retry_image_hindi);
            }
        }
    }

    private void initView() {
        premium_news_recyclerview = findViewById(R.id.premium_news_recycler_view);
        news_title_textview = findViewById(R.id.textView_news_title);
        no_record_found = findViewById(R.id.tv_no_records_found);
        retry_image = findViewById(R.id.retry_image);
        rlBlurLayoutPremium = findViewById(R.id.rl_blur_layout_premium);
        ivPremiumDetail = findViewById(R.id.iv_premium_detail);
        cvUpgradeToPremium = findViewById(R.id.cv_upgrade_to_premium);

        // ACTION_DIAL only opens the dialer with the number from R.string.call_tfs prefilled, so
        // no call permission is needed.
        cvUpgradeToPremium.setOnClickListener(v -> {
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
            startActivity(callIntent);
        });
    }

    /**
     * Missing keys fall back to "" except the premium flag, which falls back to "0" so an unknown
     * user is treated as non-premium.
     */
    private void getSharedPreferences() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
        isPremium = sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0");
    }

    /**
     * Posts a JSON body whose keys are string resources: user id, token, news id, and ccId fixed
     * at "0". Every outcome handled below, whether success, 401, another status, a parse failure
     * or a network error, dismisses the progress dialog opened in onCreate.
     */
    public void getPremiumNewsDetails() {
        System.out.println("getPremiumNewsDetails redirect:");
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put(getResources().getString(R.string.mNewsId), mNewsId);
        jsonParams.put(getResources().getString(R.string.ccId), "0");
        Log.d("eeee", String.valueOf(jsonParams.keySet()));

        url = getResources().getString(R.string.getPremiumNewsDetails);
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + url,
                new JSONObject(jsonParams),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Status values are compared case-insensitively. 401 goes to
                            // Utility.error401Dialog, and any other non-200 status toasts the
                            // server's message field.
                            if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                                Log.d("premiumNews", "" + response);

                                isLocked = response.getString("is_locked");
                                // A locked item hides the share action and shows only the upgrade
                                // card with a language image; "data" is never read, so shareURl
                                // stays null.
                                if (isLocked.equalsIgnoreCase("1")) {
                                    isWhatsAppIconVisible = false;
                                    invalidateOptionsMenu();

                                    if (language.equalsIgnoreCase("en")) {
                                        setPopupPremium(R.drawable.ic_see_all_premium_report_eng);
                                    } else {
                                        setPopupPremium(R.drawable.ic_see_all_premium_report_hindi);
                                    }

                                } else {
                                    isWhatsAppIconVisible = true;
                                    invalidateOptionsMenu();

                                    // A missing "data", "title" or "content" key throws
                                    // JSONException. The catch below only dismisses the dialog and
                                    // logs, leaving the views as they were.
                                    JSONObject jsonObject = response.getJSONObject("data");
                                    String title = jsonObject.getString("title");
                                    news_title_textview.setText(title);

                                    // Share text is the title, a blank line, the news_share
                                    // string, a blank line, then a link carrying the news id and
                                    // the "premiumNews" marker.
                                    shareURl = title + "\n\n" + getResources().getString(R.string.news_share) + "\n\n " + "https://app.example/news.html?" + mNewsId + "&" + "premiumNews";
                                    JSONArray content = jsonObject.getJSONArray("content");
                                    Log.d("premiumNews", "" + content.length());
                                    if (content.length() > 0) {
                                        // Each entry must carry both "image" and "description".
                                        // Entries are appended in server order to the activity's
                                        // list, which is filled nowhere else.
                                        for (int i = 0; i < content.length(); i++) {

                                            //extracting json object for given index
                                            String premiumNewsImage = content.getJSONObject(i).getString("image");
                                            String premiumNewsDesc = content.getJSONObject(i).getString("description");
                                            premiumNewsItemArrayList.add(new PremiumNewsItem(premiumNewsImage, premiumNewsDesc));
                                        }
                                    } else {
                                        Toast.makeText(PremiumNewsDetailActivity.this, "not premium", Toast.LENGTH_SHORT).show();
                                    }
                                    Log.d("premiumNews", "" + premiumNewsItemArrayList.size());
                                    // The empty check comes first, so an empty list always shows
                                    // the no-records label, whatever the flags are. For example,
                                    // isPremium "0" with fromNotification "1" and three items
                                    // shows the overlay, while isPremium "0" with fromNotification
                                    // "0" reaches the final else and shows the list.
                                    if (premiumNewsItemArrayList.size() == 0) {
                                        cvUpgradeToPremium.setVisibility(View.GONE);
                                        rlBlurLayoutPremium.setVisibility(View.GONE);
                                        premium_news_recyclerview.setVisibility(View.GONE);
                                        no_record_found.setVisibility(View.VISIBLE);
                                    } else if (isPremium.equalsIgnoreCase("0") && fromNotification.equalsIgnoreCase("1")) {
                                        cvUpgradeToPremium.setVisibility(View.VISIBLE);
                                        no_record_found.setVisibility(View.GONE);
                                        rlBlurLayoutPremium.setVisibility(View.VISIBLE);
                                        Toast.makeText(PremiumNewsDetailActivity.this, "Upgrade to premium", Toast.LENGTH_SHORT).show();
                                    } else if (isPremium.equalsIgnoreCase("1") && fromNotification.equalsIgnoreCase("1") && isLocked.equalsIgnoreCase("0")) {
                                        no_record_found.setVisibility(View.GONE);
                                        cvUpgradeToPremium.setVisibility(View.GONE);
                                        rlBlurLayoutPremium.setVisibility(View.GONE);
                                        premium_news_recyclerview.setVisibility(View.VISIBLE);
                                        PremiumNewsAdapter premiumNewsAdapter = new PremiumNewsAdapter(PremiumNewsDetailActivity.this, premiumNewsItemArrayList);
                                        premium_news_recyclerview.setLayoutManager(new LinearLayoutManager(PremiumNewsDetailActivity.this));
                                        premium_news_recyclerview.setAdapter(premiumNewsAdapter);
                                    } else if (isPremium.equalsIgnoreCase("1") && fromNotification.equalsIgnoreCase("1") && isLocked.equalsIgnoreCase("1")) {
                                        no_record_found.setVisibility(View.GONE);
                                        cvUpgradeToPremium.setVisibility(View.VISIBLE);
                                        rlBlurLayoutPremium.setVisibility(View.VISIBLE);
                                        Toast.makeText(PremiumNewsDetailActivity.this, "Upgrade to premium", Toast.LENGTH_SHORT).show();
                                    } else {
                                        no_record_found.setVisibility(View.GONE);
                                        premium_news_recyclerview.setVisibility(View.VISIBLE);
                                        cvUpgradeToPremium.setVisibility(View.GONE);
                                        rlBlurLayoutPremium.setVisibility(View.GONE);
                                        PremiumNewsAdapter premiumNewsAdapter = new PremiumNewsAdapter(PremiumNewsDetailActivity.this, premiumNewsItemArrayList);
                                        premium_news_recyclerview.setLayoutManager(new LinearLayoutManager(PremiumNewsDetailActivity.this));
                                        premium_news_recyclerview.setAdapter(premiumNewsAdapter);
                                    }
                                }
                                // Reached after both the locked and the unlocked path, so the
                                // dialog closes once the views are updated.
                                progressDialog.dismiss();
                            } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                                // Closing dialog
                                progressDialog.dismiss();
                                Utility.error401Dialog(PremiumNewsDetailActivity.this);
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(),
                                        response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Log.e("CATCH", e.toString());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts left over after the retry policy arrive here. The
                // error's text is shown to the user as it is.
                progressDialog.dismiss();
                Log.d("premium news", "" + error.toString());
                Toast.makeText(PremiumNewsDetailActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                System.out.println(error.toString());
            }
        });

        // Changing timeout
        int socketTimeout = Constant.SocketTimeout;
        // DefaultRetryPolicy takes Constant.SocketTimeout as its initial timeout in milliseconds,
        // together with Volley's default retry count and backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonRequest.setRetryPolicy(policy);

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonRequest, "getPremiumNewsDetails");
    }

    /**
     * Hides the list, the empty label and the blur layer, and shows the upgrade card. Picasso
     * loads the drawable resource into ivPremiumDetail and uses the same resource as its
     * placeholder.
     */
    private void setPopupPremium(int ivDrawable) {
        no_record_found.setVisibility(View.GONE);
        premium_news_recyclerview.setVisibility(View.GONE);
        rlBlurLayoutPremium.setVisibility(View.GONE);
        cvUpgradeToPremium.setVisibility(View.VISIBLE);

        Picasso.with(this)
                .load(ivDrawable)
                .placeholder(ivDrawable)
                .into(ivPremiumDetail);
    }

    @Override
    public void onBackPressed() {
        // The flag is written only when the activity was opened with either of those extras.
        // apply() runs before super.onBackPressed() finishes the activity.
        if (getIntent().hasExtra("fromMarketNews") || getIntent().hasExtra("fromHomeTab")) {
            sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share item's visibility mirrors isWhatsAppIconVisible; this method runs again after
        // each invalidateOptionsMenu call from the response callback.
        getMenuInflater().inflate(R.menu.market_news_details, menu);
        MenuItem menuItem = menu.findItem(R.id.action_share);
        if (isWhatsAppIconVisible) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow goes through onBackPressed, so the same preference flag is
            // written as for the hardware back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                // shareURl is null until an unlocked response is parsed, for example while the
                // request is still running or when the item is locked. In that case the user sees
                // the no-records toast instead of a share intent.
                if (shareURl == null || shareURl.equals("") || shareURl.length() == 0) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
                } else {
                    Intent waIntent = new Intent(Intent.ACTION_SEND);
                    waIntent.setType("text/plain");
                    // setPackage limits the intent to that one app. If it is not installed,
                    // startActivity throws ActivityNotFoundException, and the catch reports that
                    // with a toast.
                    waIntent.setPackage("com.whatsapp");
                    waIntent.putExtra(Intent.EXTRA_TEXT, shareURl);
                    try {
                        startActivity(waIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
