/*
 * Shows the detail of one premium news item chosen by the "id" intent extra. onCreate reads the
 * user's id, token, language and premium flag from preferences and then either posts a JSON
 * request through Volley or, when offline, shows a language-specific retry image. The response
 * handler picks one of four outcomes: a locked popup, a no-records message, an upgrade card with
 * blur, or the content list bound to PremiumNewsAdapter. It also sets isWhatsAppIconVisible and
 * invalidates the options menu so the share item is rebuilt. The share action sends the shareURl
 * text built from an unlocked response, and back or up navigation either flags the caller through
 * preferences or returns to MainActivity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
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

public class PremiumLinkActivity extends ParentActivity {

    private static final String TAG = PremiumLinkActivity.class.getSimpleName();

    private RecyclerView premium_news_recyclerview;
    private TextView news_title_textview, no_record_found;
    /**
     * Hides ParentActivity's public field of the same name inside this class.
     */
    private InternetConnection internetConnection = new InternetConnection();
    private ImageView retry_image;
    private String mNewsId, url, language, userId, userToken, shareURl;
    private ArrayList<PremiumNewsItem> premiumNewsItemArrayList = new ArrayList<>();
    /**
     * Hides ParentActivity's progressDialog; onCreate creates a separate dialog for this field.
     */
    private ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    private RelativeLayout rlBlurLayoutPremium;
    private ImageView ivPremiumDetail;
    private CardView cvUpgradeToPremium;
    /**
     * Only fromNotification gets a default ("0"). isPremium is filled from preferences, and
     * isLocked is filled by the response.
     */
    private String isPremium,isLocked,fromNotification = "0";
    /**
     * Read by onCreateOptionsMenu to show or hide the share item; it starts visible.
     */
    private boolean isWhatsAppIconVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_news_detail);
        setStatusBar();
        setActionBarCustomWithBackCenterText(getString(R.string.detailnews));
        initView();
        // Must run before the connectivity branch, because the offline path reads language.
        getSharedPreferences();
        progressDialog = new ProgressDialog(this);
        Log.d("premium news", "" + mNewsId);
        mNewsId = getIntent().getStringExtra("id");
        // Without this extra, fromNotification stays "0", which routes a non-empty response to the
        // plain list branch.
        if(getIntent().hasExtra(Constant.fromNotification)){
            fromNotification = getIntent().getStringExtra(Constant.fromNotification);
        }
        // Offline, a toast is shown and no request is made. Language "en" or "hi" picks the retry
        // image, and any other value, including the "" default, leaves it without a background.
        if (internetConnection.isNetworkAvailable(PremiumLinkActivity.this)) {
            // Outside touches cannot cancel the dialog; every response, error and parse-failure
            // path dismisses it instead.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.show();
            getPremiumNewsDetails();
        } else {
            Toast.makeText(PremiumLinkActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
            retry_image.setVisibility(View.VISIBLE);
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
        // ACTION_DIAL only opens the dialer with the number filled in, so no call-phone permission
        // is needed.
        cvUpgradeToPremium.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
            startActivity(intent);
        });
    }

    private void getSharedPreferences() {
        // This is the same default store as the parent's sharedPreferencesRemember, which supplies
        // the token below.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        userId = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
        // A missing key yields "0", so the user is treated as non-premium.
        isPremium = sharedPreferences.getString(Constant.sharedPreferencesIsPremium, "0");
    }

    public void getPremiumNewsDetails() {
        System.out.println("getPremiumNewsDetails redirect:");
        // Keys come from string resources, and ccId is always sent as "0".
        final Map<String, String> params = new HashMap<>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        params.put(getResources().getString(R.string.mNewsId), mNewsId);
        params.put(getResources().getString(R.string.ccId), "0");

        System.out.println("getPremiumNewsDetails redirect:" + params.keySet());

        url = getResources().getString(R.string.getPremiumNewsDetails);
        // POSTs the params as a JSON body to url_main plus the getPremiumNewsDetails path.
        JsonObjectRequest stringRequest1 = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                System.out.println("premium news" + response.toString());
                try {
                    // A 200 response that lacks is_locked, data, title or content throws
                    // JSONException into the catch. The dialog is then dismissed and the screen is
                    // left unchanged.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        Log.d("premiumNews", "" + response);
                        isLocked = response.getString("is_locked");
                        // Locked content hides the share item and shows the upgrade popup. "en"
                        // gets the English image, and every other language gets the Hindi one.
                        if(isLocked.equalsIgnoreCase("1")){
                            isWhatsAppIconVisible = false;
                            // Forces onCreateOptionsMenu to run again so the share item follows
                            // the new flag.
                            invalidateOptionsMenu();
                            if (language.equalsIgnoreCase("en")) {
                                setPopupPremium(R.drawable.ic_see_all_premium_report_eng);
                            }else {
                                setPopupPremium(R.drawable.ic_see_all_premium_report_hindi);
                            }
                        }else {
                            isWhatsAppIconVisible = true;
                            invalidateOptionsMenu();
                            JSONObject jsonObject = response.getJSONObject("data");
                            String title = jsonObject.getString("title");
                            news_title_textview.setText(title);
                            // Sets shareURl as the title, a blank line, the news_share text, a
                            // blank line and a link carrying the news id with a premium marker.
                            shareURl = title + "\n\n" + getResources().getString(R.string.news_share) + "\n\n https://newsportal.example/news.html?" + mNewsId + "&premiumNews";
                            JSONArray newArray = jsonObject.getJSONArray("content");
                            Log.d("premiumNews", "" + newArray.length());
                            if (newArray.length() > 0) {
                                // Each content entry must have "image" and "description" strings;
                                // one missing key throws and stops the whole handler.
                                for (int coin_count = 0; coin_count < newArray.length(); coin_count++) {
                                    String imageSlide = newArray.getJSONObject(coin_count).getString("image");
                                    String description = newArray.getJSONObject(coin_count).getString("description");
                                    premiumNewsItemArrayList.add(new PremiumNewsItem(imageSlide, description));
                                }
                            } else {
                                Toast.makeText(PremiumLinkActivity.this, "not premium", Toast.LENGTH_SHORT).show();
                            }

                            Log.d("premiumNews", "" + premiumNewsItemArrayList.size());
                            // An empty list shows only the no-records text, whether the content
                            // array was empty or not.
                            if (premiumNewsItemArrayList.size() == 0) {
                                no_record_found.setVisibility(View.VISIBLE);
                                premium_news_recyclerview.setVisibility(View.GONE);
                                cvUpgradeToPremium.setVisibility(View.GONE);
                                rlBlurLayoutPremium.setVisibility(View.GONE);
                            } else {
                                // Outcomes for a non-empty list: a non-premium user ("0") opened
                                // from a notification ("1") gets the upgrade card over the blur
                                // with the list unbound. A premium user from a notification with
                                // is_locked "0" sees the list. With fromNotification "0", the last
                                // branch shows the list whatever isPremium is.
                                if(isPremium.equalsIgnoreCase("0") && fromNotification.equalsIgnoreCase("1")){
                                    no_record_found.setVisibility(View.GONE);
                                    cvUpgradeToPremium.setVisibility(View.VISIBLE);
                                    rlBlurLayoutPremium.setVisibility(View.VISIBLE);
                                    Toast.makeText(PremiumLinkActivity.this, "Upgrade to premium", Toast.LENGTH_SHORT).show();
                                }else if(isPremium.equalsIgnoreCase("1") && fromNotification.equalsIgnoreCase("1") && isLocked.equalsIgnoreCase("0")) {
                                    no_record_found.setVisibility(View.GONE);
                                    cvUpgradeToPremium.setVisibility(View.GONE);
                                    rlBlurLayoutPremium.setVisibility(View.GONE);
                                    premium_news_recyclerview.setVisibility(View.VISIBLE);
                                    PremiumNewsAdapter premiumNewsAdapter = new PremiumNewsAdapter(PremiumLinkActivity.this, premiumNewsItemArrayList);
                                    premium_news_recyclerview.setLayoutManager(new LinearLayoutManager(PremiumLinkActivity.this));
                                    premium_news_recyclerview.setAdapter(premiumNewsAdapter);
                                } else if(isPremium.equalsIgnoreCase("1") && fromNotification.equalsIgnoreCase("1") && isLocked.equalsIgnoreCase("1")) {
                                    no_record_found.setVisibility(View.GONE);
                                    cvUpgradeToPremium.setVisibility(View.VISIBLE);
                                    rlBlurLayoutPremium.setVisibility(View.VISIBLE);
                                    Toast.makeText(PremiumLinkActivity.this, "Upgrade to premium", Toast.LENGTH_SHORT).show();
                                }else{
                                    no_record_found.setVisibility(View.GONE);
                                    premium_news_recyclerview.setVisibility(View.VISIBLE);
                                    cvUpgradeToPremium.setVisibility(View.GONE);
                                    rlBlurLayoutPremium.setVisibility(View.GONE);
                                    PremiumNewsAdapter premiumNewsAdapter = new PremiumNewsAdapter(PremiumLinkActivity.this, premiumNewsItemArrayList);
                                    premium_news_recyclerview.setLayoutManager(new LinearLayoutManager(PremiumLinkActivity.this));
                                    premium_news_recyclerview.setAdapter(premiumNewsAdapter);
                                }
                            }
                        }

                        // Dismissal happens after every 200 outcome, locked or not.
                        progressDialog.dismiss();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        progressDialog.dismiss();
                        // A 401 status is handed to Utility.error401Dialog.
                        Utility.error401Dialog(PremiumLinkActivity.this);
                    } else {
                        progressDialog.dismiss();
                        // Other statuses show the server's message; if that key is missing,
                        // getString throws into the catch.
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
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
                // Network failures and timeouts dismiss the dialog and show the raw error text.
                progressDialog.dismiss();
                Log.d("premium news", "" + error.toString());
                Toast.makeText(PremiumLinkActivity.this, "" + error.toString(), Toast.LENGTH_SHORT).show();
                System.out.println(error.toString());
            }
        });
        // Constant.SocketTimeout is the per-attempt timeout in milliseconds, combined with
        // Volley's default retry count and backoff multiplier.
        stringRequest1.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued through the app-wide AppController under the tag "getPremiumNewsDetails".
        AppController.getInstance().addToRequestQueue(stringRequest1, "getPremiumNewsDetails");
    }

    /**
     * Hides the list, blur and no-records text and shows the upgrade card. The given drawable is
     * loaded into ivPremiumDetail and also used as its placeholder.
     */
    private void setPopupPremium(final int not_logged_in) {
        no_record_found.setVisibility(View.GONE);
        premium_news_recyclerview.setVisibility(View.GONE);
        rlBlurLayoutPremium.setVisibility(View.GONE);
        cvUpgradeToPremium.setVisibility(View.VISIBLE);
        Picasso.with(PremiumLinkActivity.this).load(not_logged_in).placeholder(not_logged_in).into(ivPremiumDetail);
    }

    @Override
    public void onBackPressed() {
        // When opened from market news or the home tab, a preference flag lets the caller see that
        // it returned from a news detail. Otherwise MainActivity is started with CLEAR_TOP, so an
        // existing instance is reused and the activities above it are cleared. In both cases super
        // then finishes this screen.
        if (getIntent().hasExtra("fromMarketNews") || getIntent().hasExtra("fromHomeTab")) {
            sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, true).apply();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.market_news_details, menu);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        // The flag is false only after a locked response, so the share item is hidden for locked
        // news.
        if (isWhatsAppIconVisible) {
            shareItem.setVisible(true);
        }else {
            shareItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                // shareURl is set only by an unlocked 200 response, so a share tapped before that
                // or on locked news gets the no-records toast.
                if (shareURl != null && !shareURl.equals("") && shareURl.length() != 0) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The intent is pinned to one package; if that app is absent, startActivity
                    // throws ActivityNotFoundException, and the catch shows a not-installed toast.
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareURl);
                    try {
                        startActivity(sendIntent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
                }
                return true;
            // The up arrow goes through onBackPressed, so the same flag and MainActivity logic
            // applies.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
