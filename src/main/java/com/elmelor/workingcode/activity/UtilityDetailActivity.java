/*
 * Shows the detail of one business news item fetched from the server as a title, an optional
 * reference link and a list of content blocks. onCreate reads the user id, token and language from
 * default preferences and the item id from the intent extras, binds the views and listeners, then
 * posts a JSON request if the network is up or shows a retry panel if not. The response callback
 * branches on the status string in the body to fill the list, show a no-records panel, open an
 * error dialog or send the user to login. Tapping the retry panel repeats the same request.
 */
package com.elmelor.workingcode.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.interfaces.RequestForBusinessListing;
import com.elmelor.model.FutureReportModel.ContentArrayModel;
import com.elmelor.model.FutureReportModel.FutureReportDetailData;
import com.elmelor.model.FutureReportModel.FutureReportDetailResponce;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RobotoBold.TextViewRoboto;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.adapter.UtilityDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UtilityDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = UtilityDetailActivity.class.getSimpleName();
    private SharedPreferences sharedPreferences;
    private String userId, userToken, language;

    private TextView tvBusinessDetailTitle, tvBusinessDetailRefLink, tvBusinessDetailReferenceText;
    private TextViewRoboto tvBusinessDetailActionbarTitle;
    /**
     * id is used as the news id for normal opens and newsIdUtility for opens from a notification;
     * title is only the placeholder heading shown before the response arrives.
     */
    private String id, newsIdUtility, mDetailTitle, refLink, title;
    private RecyclerView rvBusinessDetailItem;
    private LinearLayout mNoRecordsFoundLl;
    private ArrayList<ContentArrayModel> contentList;
    private Retrofit retrofit;
    private ImageView mIvBack;
    private RelativeLayout rlRetryUtilityDetail;
    /**
     * Starts as "0", but getData overwrites it with the extra, which can be null when the extra is
     * absent, so every read checks for null first.
     */
    private String fromUtilityNotifications="0";
    private ScrollView svUtilityDetail;

    InternetConnection internetConnection = new InternetConnection();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE , WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(com.elmelor.R.layout.activity_utility_detail);
        // Order matters: preferences give the language that showImageRetry reads, and getData must
        // run before initView because initView writes title into the action bar.
        sharedPreferences();
        getData();
        initView();
        setListener();

        // Views and listeners are ready at this point, so the fetch or the retry panel can change
        // their visibility safely.
        if (internetConnection.isNetworkAvailable(UtilityDetailActivity.this)) {
            fetchBusinessListingDetailData();
        } else {
            Toast.makeText(UtilityDetailActivity.this, getResources().getString(R.string.internet_connection),
                    Toast.LENGTH_SHORT).show();
            showImageRetry();
        }
    }

    private void showImageRetry() {
        svUtilityDetail.setVisibility(View.GONE);
        rlRetryUtilityDetail.setVisibility(View.VISIBLE);
        // Only "en" and "hi" get a retry background; any other language, including the empty
        // default, leaves the panel's background unchanged.
        if (language.equalsIgnoreCase("en")){
            rlRetryUtilityDetail.setBackgroundResource(R.drawable.retry_image_english);
        }
        if (language.equalsIgnoreCase("hi")){
            rlRetryUtilityDetail.setBackgroundResource(R.drawable.retry_image_hindi);}
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
             newsIdUtility = intent.getExtras().getString("newsIdUtility");
            fromUtilityNotifications = intent.getExtras().getString("from_utility_notification");
            id = intent.getExtras().getString("id");
            title = intent.getExtras().getString("title");
        }
    }

    private void fetchBusinessListingDetailData() {
        // Each fetch, including one from the retry tap, first swaps the retry panel back for the
        // content scroll view.
        rlRetryUtilityDetail.setVisibility(View.GONE);
        svUtilityDetail.setVisibility(View.VISIBLE);
        Utility.showProgressBar(this);
        retrofit = ApiClient.getClient();
        Map<String, String> map = putParams();
        Log.d("Put Params", String.valueOf(map.keySet()));

        // The parameter map is sent as a JSON object body, so its keys become the JSON field
        // names.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new JSONObject(map)).toString());
        RequestForBusinessListing.AllBusinessListingDataDetail api = retrofit.create(RequestForBusinessListing.AllBusinessListingDataDetail.class);
        // The endpoint path is passed as an argument rather than fixed in the interface, with the
        // content type given as a header value.
        Call<FutureReportDetailResponce> call = api.getAllBusinessListingDetailData("MarketNPrice/getBusinessNewsDetails", "application/json", body);
        Log.d("Put Params", String.valueOf(call));

        call.enqueue(new Callback<FutureReportDetailResponce>() {
            @Override
            public void onResponse(Call<FutureReportDetailResponce> call, Response<FutureReportDetailResponce> response) {
                System.out.print("Business Listing Detail Ac Response--" + response);
                // This guard lets unsuccessful responses and successful ones with a body through;
                // a successful response with a null body skips every branch and only hides the
                // progress bar.
                if (response.body() != null || !response.isSuccessful()) {
                    if (response.isSuccessful()) {
                        String status = String.valueOf(response.body().getStatus());
                        // Branching is on the status inside the body, not the HTTP code; a status
                        // matching none of the four constants changes nothing on screen.
                        if (status.equalsIgnoreCase(Constant.status_200)) {
                            tvBusinessDetailTitle.setVisibility(View.VISIBLE);
                            rvBusinessDetailItem.setVisibility(View.VISIBLE);
                            mNoRecordsFoundLl.setVisibility(View.GONE);

                            FutureReportDetailData futureReportDetailData = response.body().getFutureReportDetailData();
                            contentList = futureReportDetailData.getContentList();
                            // The server title replaces the intent title in both the heading and
                            // the action bar.
                            mDetailTitle = futureReportDetailData.getTitle();

                            tvBusinessDetailTitle.setText(mDetailTitle);
                            tvBusinessDetailActionbarTitle.setText(mDetailTitle);
                            refLink = futureReportDetailData.getRefLink();

                            // The reference label and link appear only for a non-empty link; an
                            // empty string hides both rows again.
                            if (!refLink.isEmpty()) {
                                tvBusinessDetailReferenceText.setVisibility(View.VISIBLE);
                                tvBusinessDetailRefLink.setVisibility(View.VISIBLE);
                                tvBusinessDetailReferenceText.setText(getResources().getString(R.string.reference));
                                tvBusinessDetailReferenceText.setTextColor(getResources().getColor(R.color.black));
                                tvBusinessDetailRefLink.setText(refLink);
                                tvBusinessDetailRefLink.setTextColor(getResources().getColor(R.color.blue));
                            } else {
                                tvBusinessDetailReferenceText.setVisibility(View.GONE);
                                tvBusinessDetailRefLink.setVisibility(View.GONE);
                            }

                            // An empty or null content list hides the heading as well as the list
                            // and shows the no-records panel in their place.
                            if (contentList != null && contentList.size() > 0) {
                                setRecyclerView(contentList);
                            } else {
                                tvBusinessDetailTitle.setVisibility(View.GONE);
                                rvBusinessDetailItem.setVisibility(View.GONE);
                                mNoRecordsFoundLl.setVisibility(View.VISIBLE);
                            }

                        } else if (status.equalsIgnoreCase(Constant.status_400)) {
                            // A 400 status shows the server's message and then falls back to the
                            // no-records panel.
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            tvBusinessDetailTitle.setVisibility(View.GONE);
                            rvBusinessDetailItem.setVisibility(View.GONE);
                            mNoRecordsFoundLl.setVisibility(View.VISIBLE);
                        } else if (status.equalsIgnoreCase(Constant.status_401)) {
                            Utility.error401Dialog(UtilityDetailActivity.this);
                        } else if (status.equalsIgnoreCase(Constant.status_422)) {
                            // A 422 status shows the server's message, closes this screen and
                            // opens the login screen.
                            Toast.makeText(getApplicationContext(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            finish();
                            startActivity(intent);
                        }
                    } else {
                        // An HTTP-level failure shows the no-records panel without any message.
                        tvBusinessDetailTitle.setVisibility(View.GONE);
                        rvBusinessDetailItem.setVisibility(View.GONE);
                        mNoRecordsFoundLl.setVisibility(View.VISIBLE);
                    }
                }
                // Runs after every path through onResponse, so the progress bar started in the
                // fetch is hidden whichever branch was taken.
                Utility.hideProgressBar();
            }

            @Override
            public void onFailure(Call<FutureReportDetailResponce> call, Throwable t) {
                // Network errors and timeouts both land here; the user gets the timeout text and
                // the retry panel, from which the request can be sent again.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                Log.e(TAG, t.toString());
                Utility.hideProgressBar();
                showImageRetry();
            }
        });

    }

    private Map<String, String> putParams() {
        Map<String, String> map = new HashMap<>();
        // Empty strings stand in for the id and token when no login was stored, because
        // sharedPreferences passes "" as the default.
        map.put("user_id", userId);
        // The token's JSON key comes from a string resource rather than a literal.
        map.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        // For example, from_utility_notification "1" sends newsIdUtility as bNewsId; "0", any
        // other value or a missing extra sends id instead.
        if (fromUtilityNotifications!=null && fromUtilityNotifications.equalsIgnoreCase("1")){
            map.put("bNewsId", newsIdUtility);
        }else {
            map.put("bNewsId", id);
        }
        // Only the keys are logged so the user token stays out of the log
        Log.d(TAG, map.keySet().toString());
        return map;
    }

    private void sharedPreferences() {
        // Must run before putParams and showImageRetry, which read userId, userToken and language.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        userId = sharedPreferences.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferences.getString("token", "");
        language = sharedPreferences.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }

    private void setListener() {
        mIvBack.setOnClickListener(this);
        rlRetryUtilityDetail.setOnClickListener(this);
        tvBusinessDetailRefLink.setOnClickListener(this);

    }

    /**
     * Builds a new adapter over the given list on each successful load, replacing whatever the
     * list showed before.
     */
    private void setRecyclerView(ArrayList<ContentArrayModel> contentList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvBusinessDetailItem.setLayoutManager(linearLayoutManager);
        UtilityDetailAdapter busniessDetailAdapter = new UtilityDetailAdapter(this, contentList);
        rvBusinessDetailItem.setAdapter(busniessDetailAdapter);
    }

    private void initView() {
        tvBusinessDetailTitle = findViewById(R.id.tv_business_detail_title);
        mNoRecordsFoundLl = findViewById(R.id.ll_no_records_found);
        rvBusinessDetailItem = findViewById(R.id.rv_business_detail_item);
        mIvBack = findViewById(R.id.iv_business_list_back_arrow);
        rlRetryUtilityDetail = findViewById(R.id.rl_retry_utility_detail);
        tvBusinessDetailActionbarTitle = findViewById(R.id.tv_business_detail_actionbar_title);
        svUtilityDetail = findViewById(R.id.sv_utility_detail);
        tvBusinessDetailRefLink = findViewById(R.id.tv_business_detail_ref_link);
        tvBusinessDetailReferenceText = findViewById(R.id.tv_business_detail_reference_text);
        // Shows the title passed in the intent until the response supplies the server's title.
        tvBusinessDetailActionbarTitle.setText(title);
        // Both reference rows start hidden and are shown only by a response that carries a
        // non-empty link.
        tvBusinessDetailRefLink.setVisibility(View.GONE);
        tvBusinessDetailReferenceText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The back arrow, the retry panel and the reference link all share this one handler, told
        // apart by view id.
        switch (v.getId()){
            case R.id.iv_business_list_back_arrow:
                onBackPressed();
                break;

            case R.id.rl_retry_utility_detail:
                // Same check as onCreate: with no network the retry panel stays up and a toast
                // explains why.
                if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                    fetchBusinessListingDetailData();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection),
                            Toast.LENGTH_SHORT).show();
                    showImageRetry();
                }
                break;

            case R.id.tv_business_detail_ref_link:
                Intent intent =new Intent(Intent.ACTION_VIEW);
                // refLink holds the link from the last successful response; the link row is only
                // visible once that value is set.
                intent.setData(Uri.parse(refLink));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, e.toString());
                }
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // When opened from a notification, the main screen is started first so that leaving this
        // screen does not leave the user with nothing behind it; super then finishes this screen
        // in every case.
        if(fromUtilityNotifications!=null && fromUtilityNotifications.equalsIgnoreCase("1")){
            Intent mainIntent = new Intent(this,MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
        }
        super.onBackPressed();
    }
}
