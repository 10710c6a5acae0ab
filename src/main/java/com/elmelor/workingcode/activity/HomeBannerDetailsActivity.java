/*
 * Shows the details of a tapped advertisement banner. It reads the title, ad id and source flags
 * from the launching Intent, picks an endpoint path and an id parameter name from those flags,
 * then posts the user id, token and ad id as JSON through the app-wide Volley queue. The
 * response's status field picks the outcome: a no-record panel, a session dialog, the login
 * screen, closing this screen and the procurement detail screen, or, on success, loading up to
 * five description images into fixed slots and hiding the slots whose URL is empty. The fetch runs
 * in onCreate and again in every onResume while the network is up, and a retry view repeats it on
 * demand. The contact number from the last successful response backs the call menu action, and the
 * notification flag decides whether Back also brings up MainActivity.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.ProcurementRate_Detail_of_home_Advertisement_Activity;
import com.elmelor.adapter.HomeBannerDetailsListRecyclerViewAdpater;
import com.elmelor.model.home.AdvertisementItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerDetailsActivity extends ParentActivity{

    /**
     * Five fixed image slots, each wrapped in its own card; slot 0 takes desc_img_url_1 through
     * slot 4 taking desc_img_url_5. An empty URL sets both the image and its card to GONE, and
     * nothing here sets them back to VISIBLE, so a hidden slot stays hidden for the life of this
     * activity.
     */
    private ImageView imageView_market_banner_detail,imageView_market_banner_detail_1,imageView_market_banner_detail_2,
            imageView_market_banner_detail_3,imageView_market_banner_detail_4;
    private CardView cardView_imageView_market_banner_detail,cardView_imageView_market_banner_detail_1,cardView_imageView_market_banner_detail_2,
            cardView_imageView_market_banner_detail_3,cardView_imageView_market_banner_detail_4;

    /**
     * linearLayout_images is made visible only by a status 200 response. The no-record panel is
     * shown on status 400 and hidden again on status 200.
     */
    private LinearLayout linearLayout_images,linearLayout_banner_detail_no_record;

    private String language;
    private View relative_layout_Retry;
    private boolean lastPermissionCamera,isPermissionGrantedCamera=false,call;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private ArrayList<AdvertisementItems> requestsItemArrayList;
    private HomeBannerDetailsListRecyclerViewAdpater homeBannerDetailsListRecyclerViewAdpater;
    /**
     * url and advIdKey stay "" unless the procurementRates or commodity_adv extra is present. With
     * neither extra, the request goes to the bare url_main and the id is posted under an empty
     * key.
     */
    private String advsId="",userId,userToken,url="",title="",advIdKey="";
    /**
     * Stays "" until a status 200 response fills it in; the call menu action passes whatever is
     * stored here, so before the first success it dials an empty number.
     */
    private String contactNumber="";
    /**
     * Only the value "1", compared case-insensitively, makes Back start MainActivity; the default
     * "0" and any other value just go back.
     */
    private String fromNotification="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_advertisement_banner_details_items);
        // This must run before getAdvertisementDetails, because it sets url and advIdKey. It also
        // sets the action bar title.
        getDataFromIntents();
        setStatusBar();
        findViewByIds();
        // Must come before the first fetch and before showImageRetry, since those read userId,
        // userToken and language.
        getDataFromSharedPreferences();

        //Retry Action
        relative_layout_Retry.setOnClickListener(view -> {
            if (internetConnection.isNetworkAvailable(HomeBannerDetailsActivity.this)) {
                relative_layout_Retry.setVisibility(View.GONE);
                getAdvertisementDetails();
            }else {
                relative_layout_Retry.setVisibility(View.VISIBLE);
                showImageRetry();
            }
        });

        ////API Call here
        if (internetConnection.isNetworkAvailable(HomeBannerDetailsActivity.this)) {
            relative_layout_Retry.setVisibility(View.GONE);
            getAdvertisementDetails();
        }else {
            relative_layout_Retry.setVisibility(View.VISIBLE);
            showImageRetry();
        }
    }
    //Show Retry Image According To Selected Language
    private void showImageRetry() {
        // The language is matched case-insensitively against "en" and "hi" only. Any other value,
        // including the "" default, leaves the background unchanged, but the toast below still
        // shows.
        if (language.equalsIgnoreCase("en")){
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);}
        if (language.equalsIgnoreCase("hi")){
            relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);}
        Toast.makeText(HomeBannerDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
    }

    //Get Data From SharedPreferences
    private void getDataFromSharedPreferences() {
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(HomeBannerDetailsActivity.this);

        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        // A missing login leaves userId and userToken as "", and those empty strings are then
        // posted as the user id and token.
        userToken = sharedPreferencesRemember.getString("token", "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }

    //Get Data From Intents
    private void getDataFromIntents() {
        // The title goes straight to the action bar, so if the extra is absent a null title is
        // passed.
        title=getIntent().getStringExtra("title");
        setActionBarCustomWithBackCenterText(title);
        advsId=getIntent().getStringExtra("id");

        if(getIntent().hasExtra(Constant.fromNotification)){
            //notification
            fromNotification=getIntent().getStringExtra(Constant.fromNotification);
        }
        // procurementRates is checked before commodity_adv, so when both extras are present
        // procurementRates wins. Its value decides the endpoint: a value equal to the constant
        // name, case-insensitively, selects the commodity advert endpoint, and any other value,
        // e.g. "banner", selects the generic advertisement endpoint with the advsId key.
        if(getIntent().hasExtra(Constant.procurementRates)){//from procurement rates banner click
            if (getIntent().getStringExtra(Constant.procurementRates).equalsIgnoreCase(Constant.procurementRates)) {
                url = getResources().getString(R.string.getCommodityAdvertDeatils);
                advIdKey = getResources().getString(R.string.advsCommodityId);
            }else{
                url = getResources().getString(R.string.getAdvertisementDetails);//this is for market advert image deatail popup....
                advIdKey = getResources().getString(R.string.advsId);//this is for market advert image deatail popup....
            }
        }else if(getIntent().hasExtra(Constant.commodity_adv)){//from commodity banner ad click
            url = getResources().getString(R.string.getCommodityCompanyAdvertDeatils);//this is for commodity advert image deatail popup....
            advIdKey = getResources().getString(R.string.advsCommodityCompanyId);//this is for commodity advert image deatail popup....
        }

    }
    private void findViewByIds() {
        imageView_market_banner_detail=findViewById(R.id.imageView_market_banner_detail);
        imageView_market_banner_detail_1=findViewById(R.id.imageView_market_banner_detail_1);
        imageView_market_banner_detail_2=findViewById(R.id.imageView_market_banner_detail_2);
        imageView_market_banner_detail_3=findViewById(R.id.imageView_market_banner_detail_3);
        imageView_market_banner_detail_4=findViewById(R.id.imageView_market_banner_detail_4);

        cardView_imageView_market_banner_detail=findViewById(R.id.cardView_imageView_market_banner_detail);
        cardView_imageView_market_banner_detail_1=findViewById(R.id.cardView_imageView_market_banner_detail_1);
        cardView_imageView_market_banner_detail_2=findViewById(R.id.cardView_imageView_market_banner_detail_2);
        cardView_imageView_market_banner_detail_3=findViewById(R.id.cardView_imageView_market_banner_detail_3);
        cardView_imageView_market_banner_detail_4=findViewById(R.id.cardView_imageView_market_banner_detail_4);

        linearLayout_banner_detail_no_record=findViewById(R.id.linearLayout_banner_detail_no_record);
        linearLayout_images=findViewById(R.id.linearLayout_images);

        relative_layout_Retry=findViewById(R.id.relative_layout_Retry);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden each time the screen returns to the foreground.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Refetches on every resume, including the first one right after onCreate. Unlike
        // onCreate, a missing network here only shows a toast and does not touch the retry view.
        if (internetConnection.isNetworkAvailable(HomeBannerDetailsActivity.this)) {
            getAdvertisementDetails();
        }else {
            Toast.makeText(HomeBannerDetailsActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    //on Destroy
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //on BackPressed
    @Override
    public void onBackPressed() {

        // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing MainActivity in the task,
        // if one exists; super.onBackPressed then finishes this screen.
        if(fromNotification.equalsIgnoreCase("1")){
            Intent intent = new Intent(HomeBannerDetailsActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }


    //Get Advertisement Details

    private void getAdvertisementDetails() {
        // The dialog cannot be dismissed by the user. Each handled status branch, the JSON parse
        // catch and the error listener dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The body keys come from string resources. The id key is the advIdKey chosen in
        // getDataFromIntents.
        Map<String, String> postParam= new HashMap<String, String>();
        postParam.put(getResources().getString(R.string.user_id),userId);
        postParam.put(getResources().getString(R.string.user_token_confirm_otp),userToken);
        postParam.put(advIdKey,advsId);
        // Only the key set is printed, so the token value is not written to the log.
        System.out.println("postParam****: "+ postParam.keySet());
        // The full URL is url_main with the endpoint path chosen in getDataFromIntents appended to
        // it.
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) +url, new JSONObject(postParam), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // The status is compared as a string, case-insensitively. If the status field
                    // is missing, getString throws, and the catch below only dismisses the dialog.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        linearLayout_banner_detail_no_record.setVisibility(View.VISIBLE);
                        Toast.makeText(HomeBannerDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    }  else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        progressDialog.dismiss();
                        Utility.error401Dialog(HomeBannerDetailsActivity.this);
                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(HomeBannerDetailsActivity.this, response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(HomeBannerDetailsActivity.this,LoginActivity.class);
                        startActivity(intent);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {//procurement rate not allowed
                        progressDialog.dismiss();
                        if(ProcurementRate_Detail_of_home_Advertisement_Activity.procurementRate_Detail_Activity!=null){
                            ProcurementRate_Detail_of_home_Advertisement_Activity.procurementRate_Detail_Activity.finish();
                        }
                        finish();
                        alertCallTFSCustomerCare(HomeBannerDetailsActivity.this,getResources().getString(R.string.proc_rate),language);
                    }else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        linearLayout_banner_detail_no_record.setVisibility(View.GONE);
                        progressDialog.dismiss();
                        // A fresh list is built for each successful response and holds the one
                        // item parsed from data.
                        requestsItemArrayList=new ArrayList<>();

                        JSONObject jsonObject = response.getJSONObject(Constant.data);

                        // id, contact_number and all five desc_img_url fields are read with
                        // getString and are required; if any one is missing, a JSONException is
                        // thrown before any image is loaded. title and company_name are optional.
                        String id = jsonObject.getString(Constant.id);
                        String commodityName=null;
                        if(jsonObject.has(Constant.title))
                         commodityName= jsonObject.getString(Constant.title);

                        // companyName falls back to title. For example, {title:"Wheat"} with no
                        // company_name gives companyName "Wheat"; with neither key present it
                        // stays null.
                        String companyName=commodityName;
                        if(jsonObject.has(Constant.company_name))
                            companyName=jsonObject.getString(Constant.company_name);

                        // contactNumber is assigned before the image URLs are read, so it keeps
                        // the new value even if a later getString in this branch throws.
                        contactNumber= jsonObject.getString(Constant.contact_number);

                        String desc_img_url_1= jsonObject.getString(Constant.desc_img_url_1);
                        String desc_img_url_2= jsonObject.getString(Constant.desc_img_url_2);
                        String desc_img_url_3= jsonObject.getString(Constant.desc_img_url_3);
                        String desc_img_url_4= jsonObject.getString(Constant.desc_img_url_4);
                        String desc_img_url_5= jsonObject.getString(Constant.desc_img_url_5);
                        requestsItemArrayList.add(new AdvertisementItems(id,companyName, contactNumber,desc_img_url_1,desc_img_url_2,desc_img_url_3,desc_img_url_4,desc_img_url_5));
                        // An empty URL hides the slot and its card. Any other string goes to
                        // Picasso with the application context, which shows default_four while
                        // loading and again if the load fails.
                        if (desc_img_url_1!=null && !desc_img_url_1.equalsIgnoreCase("")) {

                            Picasso.with(HomeBannerDetailsActivity.this.getApplicationContext())
                                    .load(desc_img_url_1)
                                    .placeholder(R.drawable.default_four)
                                    .error(R.drawable.default_four)
                                    .into(imageView_market_banner_detail);
                        }else{
                            imageView_market_banner_detail.setVisibility(View.GONE);
                            cardView_imageView_market_banner_detail.setVisibility(View.GONE);
                        }
                        if (desc_img_url_2!=null && !desc_img_url_2.equalsIgnoreCase("")) {
                            Picasso.with(HomeBannerDetailsActivity.this.getApplicationContext())
                                    .load(desc_img_url_2)
                                    .placeholder(R.drawable.default_four)
                                    .error(R.drawable.default_four)
                                    .into(imageView_market_banner_detail_1);}else{
                            imageView_market_banner_detail_1.setVisibility(View.GONE);
                            cardView_imageView_market_banner_detail_1.setVisibility(View.GONE);
                        }
                        if (desc_img_url_3!=null && !desc_img_url_3.equalsIgnoreCase("")) {
                            Picasso.with(HomeBannerDetailsActivity.this.getApplicationContext())
                                    .load(desc_img_url_3)
                                    .placeholder(R.drawable.default_four)
                                    .error(R.drawable.default_four)
                                    .into(imageView_market_banner_detail_2);}else{
                            imageView_market_banner_detail_2.setVisibility(View.GONE);
                            cardView_imageView_market_banner_detail_2.setVisibility(View.GONE);
                        }
                        if (desc_img_url_4!=null && !desc_img_url_4.equalsIgnoreCase("")) {
                            Picasso.with(HomeBannerDetailsActivity.this.getApplicationContext())
                                    .load(desc_img_url_4)
                                    .placeholder(R.drawable.default_four)
                                    .error(R.drawable.default_four)
                                    .into(imageView_market_banner_detail_3);}else{
                            imageView_market_banner_detail_3.setVisibility(View.GONE);
                            cardView_imageView_market_banner_detail_3.setVisibility(View.GONE);
                        }
                        if (desc_img_url_5!=null && !desc_img_url_5.equalsIgnoreCase("")) {
                            Picasso.with(HomeBannerDetailsActivity.this.getApplicationContext())
                                    .load(desc_img_url_5)
                                    .placeholder(R.drawable.default_four)
                                    .error(R.drawable.default_four)
                                    .into(imageView_market_banner_detail_4);}else{
                            imageView_market_banner_detail_4.setVisibility(View.GONE);
                            cardView_imageView_market_banner_detail_4.setVisibility(View.GONE);
                        }

                        // The image container is shown only after every slot has either been
                        // loaded or hidden.
                        linearLayout_images.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    // A parse failure only closes the dialog; no message is shown and the screen
                    // keeps its previous state.
                    progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // networkResponse is null when no HTTP reply arrived; the branches below test for
                // this.
                NetworkResponse response = error.networkResponse;
                // Only NoConnectionError and TimeoutError without a network response show a toast,
                // and both use timeout_error. All other errors show the retry view.
                if (response == null && error.getClass().equals(NoConnectionError.class)) {
                    Toast.makeText(HomeBannerDetailsActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                } else if (response == null && error.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(HomeBannerDetailsActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                } else {
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    showImageRetry();
                }
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() {
                // The overridden headers contain only the JSON Content-Type.
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json; charset=utf-8");
                return params;
            }
        };
        // Uses Volley's default retry count and backoff multiplier. For example, with a
        // SocketTimeout of T ms, a retry waits 2T ms, because each retry grows the timeout by T
        // times the multiplier of 1.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued on the app-wide queue under the tag "getMarketNewsDetails".
        AppController.getInstance().addToRequestQueue(jsonRequest, "getMarketNewsDetails");
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.banner_details_call, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                onBackPressed();
                return true;

            // Dials whatever contactNumber holds at tap time: "" before the first successful
            // response, otherwise the number from the latest success.
            case R.id.action_call:
               Utility.dialContact(HomeBannerDetailsActivity.this,contactNumber);
                return true;
            default:
                break;
        }


        return super.onOptionsItemSelected(item);
    }


}
