/*
 * Shows commodity categories and their commodities, fetched from the server as bilty prices or
 * procurement rates depending on a flag in the starting intent. onCreate reads that flag, the user
 * id and the language, sets the title and the customer-care message, and wires a retry view.
 * onResume and the retry view both check connectivity, then either call getListOfAllCategories or
 * show a retry image chosen by language. That method posts the user id and flag; a 200 status
 * rebuilds the category and image lists and binds them to the RecyclerView through a new adapter,
 * while other statuses show a toast, open login or show a customer-care alert.
 */
package com.elmelor.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.adapter.SeeAllProcurementRatesAdapter;
import com.elmelor.model.Seeall_procurement_login_AdapterItem;
import com.elmelor.model.home.CommoditySeeAllItems;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeProcurementRateSeeAllActivity extends ParentActivity {
    /**
     * Static handle to the running instance. It is set in onCreate and cleared in onDestroy only
     * while it still points to that same instance, so an older instance being destroyed does not
     * wipe a newer one's reference.
     */
    public static Activity homeProcurementRateSeeAllActivity;
    private RelativeLayout relative_layout_no_record_found, relative_layout_market_news_see_all,
            relative_layout_Retry;
    SharedPreferences sharedPreferencesRemember;
    private RecyclerView fragment_recent_jobs_recycler_view;
    private ArrayList<Seeall_procurement_login_AdapterItem> requestsItemArrayList;
    private ArrayList<CommoditySeeAllItems> arrayListCommoditySeeAllItem;
    private SeeAllProcurementRatesAdapter seeAllProcurementRatesAdapter;
    /**
     * flag is sent to the server as the type and passed to the adapter; "B" selects bilty prices
     * and any other value selects procurement rates. msg_admin is the text shown in the
     * customer-care alert on a 301 status.
     */
    private String user_id, language, flag, msg_admin;
    private ArrayList<String> images;
    /**
     * Recomputed after every successful load and read only to decide whether the no-record view is
     * shown.
     */
    private int count = 0;//to check count greater than 0 occurrence

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procurement_rate_see_all);

        // Must run before any view field is touched below, and it also creates the empty lists.
        // The no-argument private method overloads Activity.findViewById(int) rather than
        // overriding it.
        findViewById();
        homeProcurementRateSeeAllActivity = HomeProcurementRateSeeAllActivity.this;

        Intent intent = getIntent();
        flag = intent.getStringExtra(Constant.bilty_flag);
        // Hidden here and never made visible again in this class.
        relative_layout_market_news_see_all.setVisibility(View.GONE);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // Both reads default to an empty string when nothing is stored, so the language
        // comparisons below never see null.
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        language = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");

        // The comparison ignores case, so "b" also selects bilty prices.
        if (flag.equalsIgnoreCase("B")) {
            setActionBarCustomWithBackCenterText(getResources().getString(R.string.all_bilty_prices));
            msg_admin = getResources().getString(R.string.bilty_price);
        } else {
            setActionBarCustomWithBackCenterText(getResources().getString(R.string.all_procurement_rates));
            msg_admin = getResources().getString(R.string.proc_rate);
        }


        // Fetches only when the network is up; otherwise it keeps the retry view showing and
        // reapplies its image.
        relative_layout_Retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((internetConnection.isNetworkAvailable(HomeProcurementRateSeeAllActivity.this))) {
                    relative_layout_Retry.setVisibility(View.GONE);
                    getListOfAllCategories();
                } else {
                    relative_layout_Retry.setVisibility(View.VISIBLE);
                    // Only "en" and "hi" set a background; for any other language the current
                    // background is left as it was.
                    if (language.equalsIgnoreCase("en")) {
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);

                    }
                    if (language.equalsIgnoreCase("hi")) {
                        relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);

                    }
                    Toast.makeText(HomeProcurementRateSeeAllActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void findViewById() {
        // Created here so the lists exist before the first response arrives; a successful load
        // replaces them with new lists.
        requestsItemArrayList = new ArrayList<>();
        arrayListCommoditySeeAllItem = new ArrayList<>();
        images = new ArrayList<>();
        relative_layout_no_record_found = (RelativeLayout) findViewById(R.id.relative_layout_no_record_found);
        relative_layout_market_news_see_all = (RelativeLayout) findViewById(R.id.relative_layout_market_news_see_all);
        fragment_recent_jobs_recycler_view = (RecyclerView) findViewById(R.id.fragment_recent_jobs_recycler_view);
        relative_layout_Retry = (RelativeLayout) findViewById(R.id.relative_layout_Retry);

    }


    /**
     * Posts the user id and type, blocking input with a non-cancelable dialog until a response,
     * a parse error or a network error dismisses it.
     */
    private void getListOfAllCategories() {
        // progressDialog and internetConnection are inherited from ParentActivity.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put(getResources().getString(R.string.user_id), user_id);
        map.put(getResources().getString(R.string.type), flag);
        JSONObject jsonObject = new JSONObject(map);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.getCommoditiesListTypeWise),
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The status field inside the JSON body, not the HTTP status, picks the
                    // branch. A missing status, message or data field throws JSONException, and
                    // the catch below only dismisses the dialog.
                    if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        String msg = jsonObject.getString(Constant.message);
                        Toast.makeText(HomeProcurementRateSeeAllActivity.this, msg, Toast.LENGTH_SHORT).show();
                        // On 400 the server message is shown along with the no-record view, and
                        // any list already bound stays in the RecyclerView.
                        relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        progressDialog.dismiss();
                    } else if
                    (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        String msg = jsonObject.getString(Constant.message);
                        Toast.makeText(HomeProcurementRateSeeAllActivity.this, msg, Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(HomeProcurementRateSeeAllActivity.this, LoginActivity.class);
                        // On 422 login is opened without finishing this activity, so back returns
                        // here.
                        startActivity(intent);
                    } else if
                    (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_301)) {
                        progressDialog.dismiss();
                        alertCallTFSCustomerCare(HomeProcurementRateSeeAllActivity.this, msg_admin, language);
                    } else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        relative_layout_no_record_found.setVisibility(View.GONE);
                        // New lists on every success stop repeated loads (one per onResume) from
                        // appending duplicates to earlier results.
                        requestsItemArrayList = new ArrayList<>();
                        images = new ArrayList<>();
                        // data is read as a string and parsed again, so this works whether the
                        // field holds an array or its JSON text.
                        JSONArray list = new JSONArray(jsonObject.getString(Constant.data));
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject jsonObject1 = list.getJSONObject(i);
                            String id = jsonObject1.getString(Constant.id);
                            String commodityCategory = jsonObject1.getString(Constant.commodityCategory);

                            JSONArray list_all_Items = jsonObject1.getJSONArray(Constant.commodity);
                            // Each category gets its own new list because its adapter item keeps
                            // that reference; reusing one list would make every category show the
                            // same commodities. A category with no commodities is still added,
                            // with an empty list.
                            if (list_all_Items.length() > 0) {
                                arrayListCommoditySeeAllItem = new ArrayList<>();
                                for (int j = 0; j < list_all_Items.length(); j++) {
                                    JSONObject jsonObject2 = list_all_Items.getJSONObject(j);
                                    String gradeCommodityId = jsonObject2.getString(Constant.id);
                                    String commodityName = jsonObject2.getString(Constant.cName);
                                    String image = jsonObject2.getString(Constant.image);
                                    String status = jsonObject2.getString(Constant.status);
                                    String count = jsonObject2.getString(Constant.count_);
                                    arrayListCommoditySeeAllItem.add(new CommoditySeeAllItems(gradeCommodityId, commodityName, image, status, count));
                                    // images is one flat list across all categories in commodity
                                    // order; for example, categories with 2 and 3 commodities give
                                    // 5 images.
                                    images.add(image);

                                }
                            } else {
                                arrayListCommoditySeeAllItem = new ArrayList<>();
                            }
                            requestsItemArrayList.add(new Seeall_procurement_login_AdapterItem(id, commodityCategory, arrayListCommoditySeeAllItem));
                        }
                        // The field is reset because it persists across loads. Example: three
                        // categories holding 0, 2 and 1 commodities give count 2, so the no-record
                        // view is hidden; if every category is empty, count stays 0 and the view
                        // is shown.
                        count = 0;
                        for (Seeall_procurement_login_AdapterItem sel : requestsItemArrayList) {
                            List<CommoditySeeAllItems> modelList = sel.getArrayListCommoditySeeAllItem();
                            if (modelList.size() > 0) {
                                count = count + 1;
                            }
                        }

                        if (count <= 0) {
                            relative_layout_no_record_found.setVisibility(View.VISIBLE);
                        } else {
                            relative_layout_no_record_found.setVisibility(View.GONE);
                        }
                        // A new adapter and layout manager are made on each load instead of
                        // updating the previous adapter.
                        seeAllProcurementRatesAdapter = new SeeAllProcurementRatesAdapter
                                (HomeProcurementRateSeeAllActivity.this, requestsItemArrayList, images, flag);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(HomeProcurementRateSeeAllActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        fragment_recent_jobs_recycler_view.setLayoutManager(linearLayoutManager);
                        fragment_recent_jobs_recycler_view.setAdapter(seeAllProcurementRatesAdapter);
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // On malformed JSON nothing is shown beyond dismissing the dialog, and the
                    // previously bound list remains.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (progressDialog != null)
                    progressDialog.dismiss();

                // Feedback is given only when no server response exists. No-connection and timeout
                // errors show the same timeout message, and any other error is silent.
                if (volleyError.networkResponse == null) {
                    // getClass().equals matches the exact class only, so subclasses of these error
                    // types are not matched.
                    if (volleyError.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(HomeProcurementRateSeeAllActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    } else if (volleyError.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(HomeProcurementRateSeeAllActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Sends the JSON content type explicitly as a header along with the JSON body.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        // Uses Constant.SocketTimeout as the initial timeout, allows one retry, and sets a backoff
        // multiplier of 1.0, so the retry waits the same timeout.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));
        // The tag lets requests queued for this screen be cancelled together through the shared
        // queue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest, "getProductsBids");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The action-bar up arrow closes this screen instead of navigating to a parent.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first start right after onCreate, so the list
        // reloads each time the screen returns to the foreground.
        if ((internetConnection.isNetworkAvailable(this))) {
            relative_layout_Retry.setVisibility(View.GONE);
            getListOfAllCategories();
        } else {
            relative_layout_Retry.setVisibility(View.VISIBLE);
            if (language.equalsIgnoreCase("en")) {
                relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_english);
            }
            if (language.equalsIgnoreCase("hi")) {
                relative_layout_Retry.setBackgroundResource(R.drawable.retry_image_hindi);
            }
            Toast.makeText(HomeProcurementRateSeeAllActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        if (homeProcurementRateSeeAllActivity == this) {
            homeProcurementRateSeeAllActivity = null;
        }
        super.onDestroy();
    }

}
