/*
 * Shows one news item fetched from the server by id and type, with a tappable list of related
 * items and an optional reference link. onCreate reads the saved user id, token and language, then
 * the "id" and "type" extras, binds views and, when a type was passed, calls getMarketNewsDetails.
 * Tapping a related row calls that method again with the row's id and the same type, so the screen
 * refreshes in place. The response status chooses an error view, a login redirect, a call-us
 * dialog, a locked banner or the full content, and it sets the share text, share-menu flag and
 * image URL used later.
 */
package com.elmelor.workingcode.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.TermsandConditionsActivity;
import com.elmelor.activity.ZoomNewsDetailActivity;
import com.elmelor.adapter.HomeMarketNewsDetailslistRecyclerViewAdpater;
import com.elmelor.model.home.MarketNewsItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.MyDividerItemDecoration;
import com.elmelor.util.RecyclerItemClickListener;
import com.elmelor.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The View.OnClickListener is registered only on the main news image, so onClick handles that one
 * view.
 */
public class LinkActivity extends ParentActivity implements View.OnClickListener {


    private static final String TAG = LinkActivity.class.getSimpleName();
    // shared preference values
    private String userId, userToken, language;

    /**
     * Starts as the "id" extra and is replaced when a related row is tapped; it is sent under the
     * mNewsId or gNewsId key, depending on type.
     */
    private String newsId;

    private LinearLayout reference_LinearLayout;

    private RelativeLayout relative_layout_no_record_found;

    private NestedScrollView scrollView_cardview;

    private TextView textView_news_title, tvDetailCreatedAt, textview_date, textview_content, textView_reference, textView_label_related_news;
    /**
     * url is the endpoint path that gets appended to url_main. type never changes after onCreate.
     * homeMarketIsLocked starts at "0" and is overwritten only when a response carries is_locked,
     * so a later response without that key keeps the previous value.
     */
    private String url, type, homeMarketIsLocked = "0";

    private ImageView imageView_market_news_detail;

    private RecyclerView fragment_recent_jobs_recycler_view;

    /**
     * A new list replaces this one on every status-200 response. The row click listener indexes
     * into it by adapter position, so it must be the same list the current adapter shows.
     */
    private ArrayList<MarketNewsItems> requestsItemArrayList;
    private HomeMarketNewsDetailslistRecyclerViewAdpater homeMarketNewsDetailslistRecyclerViewAdpater;


    private String imageUrl;
    /**
     * Null until the first unlocked response; a locked response leaves the previous text in place.
     */
    private String shareURl;
    /**
     * Read by onCreateOptionsMenu; it starts true, so the share item is visible before any
     * response arrives.
     */
    private boolean isWhatsappIconShow = true;
    private ImageView ivSeeAllBanner;
    private CardView cvSeeAllBanner;

    /**
     * Order matters here: preferences and extras are read before getMarketNewsDetails uses userId,
     * userToken, newsId and type. Views are bound after setContentView and before anything touches
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_market_news_details);
        getDataFromSharedPreferences();
        getDataFromIntents();
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        setScreenShotDisable();
        initView();
        requestsItemArrayList = new ArrayList<MarketNewsItems>();

        SetToolBar();


        // Without a type, no request is sent and the layout stays as inflated;
        // getMarketNewsDetails calls equalsIgnoreCase on type, so it needs a non-null value.
        if (type != null) {
            getMarketNewsDetails(newsId, type);
        }

        imageView_market_news_detail.setOnClickListener(this);


        methodToClickOnRvItem();

    }

    private void SetToolBar() {
        setActionBarCustomWithBackCenterText(getString(R.string.detailnews));
        setStatusBar();
    }

    /**
     * Uses a touch listener on the whole RecyclerView rather than per-row handlers; the position
     * it reports indexes requestsItemArrayList.
     */
    private void methodToClickOnRvItem() {
        fragment_recent_jobs_recycler_view.addOnItemTouchListener(
                new RecyclerItemClickListener(this, fragment_recent_jobs_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (internetConnection.isNetworkAvailable(LinkActivity.this)) {

                            // Overwrites the field, so the share text and any later request follow
                            // the tapped item.
                            newsId = requestsItemArrayList.get(position).getId();

                            getMarketNewsDetails(newsId, type);

                        } else {
                            Toast.makeText(LinkActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                })
        );
    }


    /**
     * Both extras are optional, and a missing one leaves its field null.
     */
    private void getDataFromIntents() {
        if (getIntent().hasExtra("id")) {
            newsId = getIntent().getStringExtra("id");
        }
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
    }

    /**
     * Missing preferences default to empty strings. Each call also resets the
     * sharedPreferencesFromNewsDetail flag to false, including the call from
     * setBannerImageAccToType.
     */
    private void getDataFromSharedPreferences() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
        sharedPreferencesRemember.edit().putBoolean(Constant.sharedPreferencesFromNewsDetail, false).apply();
    }

    private void setScreenShotDisable() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    /**
     * Must run after setContentView. The banner card's click opens the dialer pre-filled with the
     * call_tfs number; ACTION_DIAL does not place the call itself.
     */
    private void initView() {
        reference_LinearLayout = findViewById(R.id.reference_LinearLayout);
        relative_layout_no_record_found = findViewById(R.id.relative_layout_no_record_found);
        scrollView_cardview = findViewById(R.id.relativelayout_cardview);
        textView_news_title = findViewById(R.id.textView_news_title);
        textView_label_related_news = findViewById(R.id.textView_label_related_news);
        textview_date = findViewById(R.id.textview_date);
        tvDetailCreatedAt = findViewById(R.id.tv_detail_created_at);
        textview_content = findViewById(R.id.textview_content);
        imageView_market_news_detail = findViewById(R.id.imageView_market_news_detail);
        textView_reference = findViewById(R.id.textView_reference);
        fragment_recent_jobs_recycler_view = findViewById(R.id.fragment_recent_jobs_recycler_view);
        ivSeeAllBanner = findViewById(R.id.iv_see_all_banner);
        cvSeeAllBanner = findViewById(R.id.cv_see_all_banner);
        cvSeeAllBanner.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + getResources().getString(R.string.call_tfs)));
            startActivity(intent);
        });
    }

    /**
     * Shows a non-cancellable progress dialog, builds a JSON body from the user id, token and id,
     * and posts it; the callbacks later dismiss the dialog and switch views. For example, type
     * "governmentSell" goes to getMarketNewsDetails with mNewsId and newsType "G". Type
     * "marketNews" goes to getMarketNewsMarketDetails without a newsType. Any other type goes to
     * getGeneralNewsDetails with gNewsId.
     */
    private void getMarketNewsDetails(String newsId, String type) {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put(getResources().getString(R.string.user_id), userId);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);

        // The three report types share one endpoint, and the server tells them apart by the
        // newsType key added below.
        if (type.equalsIgnoreCase("mandiReport") || type.equalsIgnoreCase("governmentSell") || type.equalsIgnoreCase("sowingReport")) {
            url = getResources().getString(R.string.getMarketNewsDetails);
            params.put(getResources().getString(R.string.mNewsId), newsId);
        } else if (type.equalsIgnoreCase("marketNews")) {
            url = getResources().getString(R.string.getMarketNewsMarketDetails);
            params.put(getResources().getString(R.string.mNewsId), newsId);
        } else {
            // Only the general-news path shows the reference row before the response; the
            // status-200 branch later hides it again when there is no link text.
            reference_LinearLayout.setVisibility(View.VISIBLE);
            url = getResources().getString(R.string.getGeneralNewsDetails);
            params.put(getResources().getString(R.string.gNewsId), newsId);
        }
        // Only the three report types send newsType; marketNews and general news send no such key.
        if (type.equalsIgnoreCase("mandiReport")) {
            params.put(getResources().getString(R.string.newsType), "M");
        } else if (type.equalsIgnoreCase("governmentSell")) {
            params.put(getResources().getString(R.string.newsType), "G");
        } else if (type.equalsIgnoreCase("sowingReport")) {
            params.put(getResources().getString(R.string.newsType), "A");
        }

        // The body is a JSONObject of the params map, so every value is sent as a string.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + url, new JSONObject(params), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, String.valueOf(response));
                try {
                    // The status is compared case-insensitively, as a string. A missing status key
                    // throws JSONException, and the catch block then shows the no-record view.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();

                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        scrollView_cardview.setVisibility(View.GONE);
                        cvSeeAllBanner.setVisibility(View.GONE);
                        Toast.makeText(LinkActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        progressDialog.dismiss();

                        Utility.error401Dialog(LinkActivity.this);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();

                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        scrollView_cardview.setVisibility(View.GONE);
                        cvSeeAllBanner.setVisibility(View.GONE);
                        finish();
                        Toast.makeText(LinkActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(LinkActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        alertCallTFSCustomerCare(LinkActivity.this, getResources().getString(R.string.market_news), language);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        scrollView_cardview.setVisibility(View.VISIBLE);
                        cvSeeAllBanner.setVisibility(View.GONE);

                        // A fresh list on each success drops the related items from the previous
                        // response.
                        requestsItemArrayList = new ArrayList<MarketNewsItems>();
                        if (response.has("is_locked")) {
                            homeMarketIsLocked = response.getString("is_locked");
                        }
                        // A locked item fills none of the content views. The related list is set
                        // to an empty adapter, share is hidden and a banner is chosen by type and
                        // language.
                        if (homeMarketIsLocked.equals("1")) {
                            isWhatsappIconShow = false;
                            // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the
                            // share item follows the new flag.
                            invalidateOptionsMenu();
                            fragment_recent_jobs_recycler_view.setAdapter(new HomeMarketNewsDetailslistRecyclerViewAdpater(LinkActivity.this, requestsItemArrayList));
                            setBannerImageAccToType();
                        } else {
                            isWhatsappIconShow = true;
                            invalidateOptionsMenu();
                            JSONObject obj_data = response.getJSONObject(Constant.data);
                            textView_news_title.setText(obj_data.getString(Constant.title));
                            textview_date.setText((obj_data.getString(Constant.created_at)));
                            tvDetailCreatedAt.setText((obj_data.getString(Constant.created_at)));
                            // The share text is the title, a blank line, the news_share string, a
                            // blank line, then redirect_url.
                            shareURl = obj_data.getString(Constant.title) + "\n" + "\n" + getResources().getString(R.string.news_share) + "\n\n" + obj_data.getString(Constant.redirect_url);
                            // long_description is treated as HTML and rendered as styled text.
                            textview_content.setText(Html.fromHtml(obj_data.getString(Constant.long_description)));
                            if (obj_data.has(Constant.news_link)) {
                                textView_reference.setText(obj_data.getString(Constant.news_link));
                            } else {
                                textView_reference.setText("");
                            }
                            // imageUrl is what the zoom screen receives.
                            imageUrl = null;
                            // Cancels any pending load and clears the image, so a previous item's
                            // picture does not remain when the new item has no image URL.
                            Picasso.with(LinkActivity.this).cancelRequest(imageView_market_news_detail);
                            imageView_market_news_detail.setImageDrawable(null);
                            if (obj_data.has(Constant.marketnews_img_url)) {

                                imageUrl = obj_data.getString(Constant.marketnews_img_url);
                                Picasso.with(LinkActivity.this).load(imageUrl).placeholder(R.drawable.default_four).error(R.drawable.default_four).into(imageView_market_news_detail);
                            }
                            // When both keys are present, the general-news URL wins because it is
                            // loaded second; the later into() on the same view replaces the
                            // earlier request.
                            if (obj_data.has(Constant.generalnews_img_url)) {
                                imageUrl = obj_data.getString(Constant.generalnews_img_url);
                                Picasso.with(LinkActivity.this).load(imageUrl).placeholder(R.drawable.default_four).error(R.drawable.default_four).into(imageView_market_news_detail);
                            }

                            if (response.has(Constant.relatedNews)) {

                                JSONArray relatedNewsArray = response.getJSONArray(Constant.relatedNews);

                                String strId, strTitle, strNewsIMG = null, strCreatedAT;

                                for (int i = 0; i < relatedNewsArray.length(); i++) {

                                    JSONObject objRelated = relatedNewsArray.getJSONObject(i);

                                    strId = objRelated.getString(Constant.id);

                                    strTitle = objRelated.getString(Constant.title);

                                    // Reset for each row so a row without either key gets null
                                    // rather than the previous row's URL. Unlike the main image,
                                    // the market key is preferred here.
                                    strNewsIMG = null;
                                    if (objRelated.has(Constant.marketnews_img_url)) {
                                        strNewsIMG = objRelated.getString(Constant.marketnews_img_url);
                                    } else if (objRelated.has(Constant.generalnews_img_url)) {
                                        strNewsIMG = objRelated.getString(Constant.generalnews_img_url);
                                    }

                                    strCreatedAT = objRelated.getString(Constant.created_at);


                                    // The last four constructor arguments are passed as empty
                                    // strings.
                                    requestsItemArrayList.add(new MarketNewsItems(strId, strTitle,
                                            strNewsIMG, strCreatedAT, "", "", "", ""));
                                }
                            }

                            if (requestsItemArrayList.size() > 0) {
                                textView_label_related_news.setVisibility(View.VISIBLE);
                            } else {
                                textView_label_related_news.setVisibility(View.GONE);
                            }

                            homeMarketNewsDetailslistRecyclerViewAdpater = new HomeMarketNewsDetailslistRecyclerViewAdpater(LinkActivity.this, requestsItemArrayList);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(LinkActivity.this);
                            mLayoutManager.setOrientation(RecyclerView.VERTICAL);
                            fragment_recent_jobs_recycler_view.setLayoutManager(mLayoutManager);
                            // The divider is added only once; without this check, each response
                            // would stack another decoration on the list.
                            if (fragment_recent_jobs_recycler_view.getItemDecorationCount() == 0) {
                                fragment_recent_jobs_recycler_view.addItemDecoration(new MyDividerItemDecoration(LinkActivity.this, LinearLayoutManager.VERTICAL, 8));
                            }

                            fragment_recent_jobs_recycler_view.setAdapter(homeMarketNewsDetailslistRecyclerViewAdpater);


                            //For clickable text
                            SpannableString spannableString = new SpannableString(textView_reference.getText().toString());

                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // Reads the text at tap time and passes it as the "url" extra;
                                    // empty text does nothing.
                                    if (textView_reference.getText().toString() != null && !textView_reference.getText().toString().isEmpty()) {
                                        Intent intent = new Intent(LinkActivity.this, TermsandConditionsActivity.class);
                                        intent.putExtra("url", textView_reference.getText().toString());
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setUnderlineText(true);
                                }
                            };
                            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // LinkMovementMethod is needed for the ClickableSpan to receive taps
                            // on this TextView.
                            textView_reference.setMovementMethod(LinkMovementMethod.getInstance());

                            // Both branches apply the same colour; the first uses ContextCompat
                            // and the second uses the Resources.getColor call.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.blue)),
                                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            } else {
                                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)),
                                        0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            }

                            textView_reference.setText(spannableString);
                            // Checks the length of the text after the span is applied; an empty
                            // link hides the row, overriding the VISIBLE set for general news
                            // before the request.
                            if (textView_reference.length() == 0) {
                                reference_LinearLayout.setVisibility(View.GONE);
                            } else {
                                reference_LinearLayout.setVisibility(View.VISIBLE);

                            }
                        }
                        // Reached for both locked and unlocked status-200 results.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                } catch (JSONException e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    cvSeeAllBanner.setVisibility(View.GONE);
                    scrollView_cardview.setVisibility(View.GONE);
                    relative_layout_no_record_found.setVisibility(View.VISIBLE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                relative_layout_no_record_found.setVisibility(View.VISIBLE);
                scrollView_cardview.setVisibility(View.GONE);
                cvSeeAllBanner.setVisibility(View.GONE);
                // Only a NoConnectionError or a TimeoutError without a network response shows a
                // toast, and both use timeout_error; other errors show only the no-record view.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(LinkActivity.this, R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(LinkActivity.this, R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // Uses the app's socket timeout with Volley's default retry count; each retry lengthens
        // the timeout by the backoff multiplier.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
         // The tag lets queued requests of this kind be cancelled as a group.
         AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getMarketNewsDetails");
    }

    /**
     * Chooses the locked banner from type and language. A language of "en", in any case, gives the
     * English drawable, and any other value, empty included, gives the Hindi one. For example,
     * "sowingReport" with "EN" gives the English sowing report. Other types show no banner, so the
     * scroll view stays visible but unfilled.
     */
    private void setBannerImageAccToType() {
        // get data from shared preference
        getDataFromSharedPreferences();
        try {
            if (type != null && language != null) {
                if (type.equalsIgnoreCase("mandiReport")) {
                    if (language.equalsIgnoreCase("en")) {
                        setPopupPremium(R.drawable.ic_see_all_market_news_eng);
                    } else {
                        setPopupPremium(R.drawable.ic_see_all_market_news_hindi);
                    }
                } else if (type.equalsIgnoreCase("governmentSell")) {
                    if (language.equalsIgnoreCase("en")) {
                        setPopupPremium(R.drawable.ic_see_all_gov_report_eng);
                    } else {
                        setPopupPremium(R.drawable.ic_see_all_gov_report_hindi);
                    }
                } else if (type.equalsIgnoreCase("sowingReport")) {
                    if (language.equalsIgnoreCase("en")) {
                        setPopupPremium(R.drawable.ic_see_all_sowing_report_eng);
                    } else {
                        setPopupPremium(R.drawable.ic_see_all_sowing_report_hindi);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.toString());
        }
    }

    //onCreate ToolBar MenuItem
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated on every call, so the share item's visibility always reflects the
        // current flag.
        getMenuInflater().inflate(R.menu.market_news_details, menu);
        // show the share menu item only for unlocked news
        MenuItem shareItem = menu.findItem(R.id.action_share);
        if (isWhatsappIconShow) {
            shareItem.setVisible(true);
        } else {
            shareItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    //For Toolbar selected menu item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_share:
                // With shareURl still null before the first unlocked response, the user gets the
                // no_records_found toast instead.
                if (shareURl != null && !shareURl.equals("") && shareURl.length() > 0) {
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // setPackage limits the share to one fixed app; if that app is missing,
                    // startActivity throws ActivityNotFoundException, which is caught below.
                    share.setPackage("com.whatsapp");
                    share.putExtra(Intent.EXTRA_TEXT, shareURl);
                    try {
                        startActivity(share);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(LinkActivity.this, getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LinkActivity.this, getResources().getString(R.string.no_records_found), Toast.LENGTH_SHORT).show();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Hides the news content, shows the banner card and loads the drawable resource into it, using
     * the same drawable as the placeholder.
     */
    private void setPopupPremium(int drawable) {
        scrollView_cardview.setVisibility(View.GONE);
        cvSeeAllBanner.setVisibility(View.VISIBLE);
        Picasso.with(this).load(drawable).placeholder(drawable).into(ivSeeAllBanner);
    }

    @Override
    protected void onResume() {
        // Keeps the soft keyboard hidden each time the screen resumes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then MainActivity is started with CLEAR_TOP; the toolbar
        // home item also takes this path.
        super.onBackPressed();
        Intent intent = new Intent(LinkActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //Click Event
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_market_news_detail:
                Intent intent = new Intent(LinkActivity.this, ZoomNewsDetailActivity.class);
                // imageUrl comes from marketnews_img_url or generalnews_img_url, so it is null
                // when the shown item has neither.
                intent.putExtra("Img", imageUrl);
                startActivity(intent);
                // Passing 0 and 0 turns off the transition animation.
                overridePendingTransition(0, 0);
                break;
        }
    }
}
