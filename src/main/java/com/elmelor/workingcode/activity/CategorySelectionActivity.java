/*
 * Lets a signed-in user pick favourite commodity categories, then sends them on to a role's home
 * screen. onCreate reads the user id, token and role from default shared preferences and, when
 * online, getAllCategory posts them and fills the RecyclerView from the reply. getCategory keeps
 * addCategoryList in step with each tick and untick and shows the add button only while something
 * is chosen. The button runs addCommodities, which posts the joined ids and on status 200 stores
 * the favourite flag and routes by role. Status 422 from either request, the up action and back
 * all return to LoginActivity, the last two after clearing the stored login keys.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.ArrayMap;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelor.R;
import com.elmelor.activity.FarmerActivity;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.adapter.CategorySelectionAdapter;
import com.elmelor.interfaces.RequestCategory;
import com.elmelor.model.AddCommodityResponseModel;
import com.elmelor.model.CategoryResponseModel;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategorySelectionActivity extends ParentActivity implements  CategorySelectionAdapter.MyInterFaceCategoryAdded{
    private RecyclerView recyclerView;
    private CategorySelectionAdapter mCategroyAdapter;
    /**
     * Filled with addAll on each successful fetch and never cleared, so a second successful fetch
     * would append the same categories again.
     */
    private List<CategoryResponseModel.Datum> listCategory = new ArrayList<>();
    private InternetConnection internetConnection = new InternetConnection();
    private Button btnAddCategory;
    private String userId, userToken,role;
    /**
     * Values reported through getCategory. A repeated add stores a duplicate, and remove drops
     * only the first matching entry.
     */
    private List<String> addCategoryList = new ArrayList<>();
    /**
     * Six drawables handed to the adapter together with the category list.
     */
    private int[] mCommodityImageList = new int[]{R.drawable.ic_cs_cereals,R.drawable.ic_cs_pulses,R.drawable.ic_cs_oil_seeds,
            R.drawable.ic_cs_cotton,R.drawable.ic_cs_general,R.drawable.ic_cs_spices};
    private final static String TAG = CategorySelectionActivity.class.getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_selection);
        setStatusBar();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView_categorySelection);
        btnAddCategory = (Button) findViewById(R.id.btnAddCategory);
        // sharedPreferencesRemember and progressDialog are not declared here and come from the
        // parent class. Missing keys read as empty strings, so a signed-out user sends blank id
        // and token values.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
        // Registers this activity through a static field of the adapter; getCategory below is the
        // callback method of that interface.
        CategorySelectionAdapter.MyInterFaceCategoryAdded = this;
        // With no network only a toast appears, the list stays empty and nothing retries until the
        // activity is created again.
        if (internetConnection.isNetworkAvailable(getApplicationContext())) {
            getAllCategory();
        } else {
            Toast.makeText(this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }

        // The layout manager is set after the request is queued; the adapter is attached later,
        // when the reply arrives.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Only wires the button's click listener; no request is sent until the button is pressed.
        addCategoryData();
    }

    private void addCategoryData() {
        btnAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("resp", "" + String.valueOf(addCategoryList));
                // An empty selection gets an error toast and no request.
                if (addCategoryList.size() > 0) {
                    if (internetConnection.isNetworkAvailable(CategorySelectionActivity.this)) {
                        addCommodities(addCategoryList);
                    } else {
                        Toast.makeText(CategorySelectionActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CategorySelectionActivity.this, getResources().getString(R.string.error_favourite_commodity), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void addCommodities(List<String> addCategoryList) {
        System.out.println(addCategoryList.size());
        // The dialog cannot be dismissed by the user, so each reply, failure and exception path
        // below has to dismiss it.
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Join the selected ids into a comma-separated list
        StringBuffer sb = new StringBuffer();
        // Builds a comma-joined string. For ["3","7"] the buffer goes "3," then "3,7,", and the
        // substring drops the final comma to give "3,7". An empty list leaves cateList as "".
        String cateList = "";
        if (addCategoryList.size() > 0) {
            for (int i = 0; i < addCategoryList.size(); i++) {
                sb.append(addCategoryList.get(i));
                sb.append(",");
                cateList = sb.toString();
            }
            cateList = cateList.substring(0, cateList.length() - 1);
        }
        Log.d("resp", "" + cateList);
        // Sixty-second connect, read and write timeouts, longer than the 25 seconds used by
        // getAllCategory.
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        // Retrofit requires a base URL ending in a slash, hence the appended "/".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.url_main) + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // user_id is a literal key, while the token and ids keys come from string resources.
        // JSONObject turns the map into the JSON body.
        Map<String, String> params;
        params = new ArrayMap<String, String>();
        params.put("user_id", userId);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        params.put(getResources().getString(R.string.commodity_ids), cateList);
        Log.d("ids",cateList);
        Log.d("userid",userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(params)).toString());


        RequestCategory.AddCategory addCategory = retrofit.create(RequestCategory.AddCategory.class);
        // The endpoint path is passed as an argument, and enqueue runs the request off the main
        // thread, delivering callbacks back on it.
        addCategory.addCategory("user/addToFavouriteCommodityCategory", body).enqueue(new Callback<AddCommodityResponseModel.FinalResponse>() {
            @Override
            public void onResponse(Call<AddCommodityResponseModel.FinalResponse> call, Response<AddCommodityResponseModel.FinalResponse> response) {

                try {


                    // A non-2xx HTTP reply only dismisses the dialog and logs the response.
                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            // Statuses are compared as text through String.valueOf. A status that
                            // matches none of the three codes only closes the progress dialog.
                            if (String.valueOf(response.body().getStatus()).equalsIgnoreCase(Constant.status_400)) {
                                CategorySelectionActivity.this.progressDialog.dismiss();
                                Toast.makeText(CategorySelectionActivity.this, String.valueOf(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                            } else if (String.valueOf(response.body().getStatus()).equalsIgnoreCase(Constant.status_422)) {
                                CategorySelectionActivity.this.progressDialog.dismiss();
                                Toast.makeText(CategorySelectionActivity.this, String.valueOf(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                                // The activity finishes and LoginActivity starts, so the user must
                                // sign in again.
                                CategorySelectionActivity.this.finish();
                                Intent intent = new Intent(CategorySelectionActivity.this, LoginActivity.class);
                                CategorySelectionActivity.this.startActivity(intent);
                            } else if (String.valueOf(response.body().getStatus()).equalsIgnoreCase(Constant.status_200)) {
                                CategorySelectionActivity.this.progressDialog.dismiss();

                                Toast.makeText(CategorySelectionActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                // Records that favourites have been chosen. The role then picks
                                // the next screen: 5 and 6 go to MainActivity, 4 to procurement, 3
                                // to farmer, 2 to logistics and 1 to the other home. Any other
                                // role stays on this screen.
                                sharedPreferencesRemember.edit().putString(Constant.sharedPreferencesmyfavourite, "1").apply();
                                if (role.equalsIgnoreCase("5")) {
                                    CategorySelectionActivity.this.finish();
                                    Intent intent = new Intent(CategorySelectionActivity.this, MainActivity.class);
                                    CategorySelectionActivity.this.startActivity(intent);
                                } else if (role.equalsIgnoreCase("6")) {
                                    CategorySelectionActivity.this.finish();
                                    Intent intent = new Intent(CategorySelectionActivity.this, MainActivity.class);
                                    CategorySelectionActivity.this.startActivity(intent);
                                }else if (role.equalsIgnoreCase("4")) {
                                    CategorySelectionActivity.this.finish();
                                    Intent intent = new Intent(CategorySelectionActivity.this, ProcurementActivity.class);
                                    CategorySelectionActivity.this.startActivity(intent);
                                }else if (role.equalsIgnoreCase("3")) {
                                    CategorySelectionActivity.this.finish();
                                    Intent intent = new Intent(CategorySelectionActivity.this, FarmerActivity.class);
                                    CategorySelectionActivity.this.startActivity(intent);
                                    }else if (role.equalsIgnoreCase("2")) {
                                    CategorySelectionActivity.this.finish();
                                    Intent intent = new Intent(CategorySelectionActivity.this, LogisticsMainActivity.class);
                                    CategorySelectionActivity.this.startActivity(intent);
                                }else if (role.equalsIgnoreCase("1")) {
                                    CategorySelectionActivity.this.finish();
                                    Intent intent = new Intent(CategorySelectionActivity.this, OtherHomeActivity.class);
                                    CategorySelectionActivity.this.startActivity(intent);
                                }



                            } else {
                                // Any other status only hides the dialog, leaving the user on this
                                // screen with the selection intact.
                                CategorySelectionActivity.this.progressDialog.dismiss();
                            }
                        } else {
                            CategorySelectionActivity.this.progressDialog.dismiss();
                            Log.e(TAG, getResources().getString(R.string.respose_null));
                        }
                    } else {
                        CategorySelectionActivity.this.progressDialog.dismiss();
                        Log.e(TAG, response.toString());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while reading the reply dismisses the dialog without
                    // the null and showing checks used in onFailure.
                    CategorySelectionActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<AddCommodityResponseModel.FinalResponse> call, Throwable t) {

                // Only IOException, which covers network errors and timeouts, gets a toast; other
                // throwables are only printed.
                if (CategorySelectionActivity.this.progressDialog != null && CategorySelectionActivity.this.progressDialog.isShowing())
                    CategorySelectionActivity.this.progressDialog.dismiss();
                if (t instanceof IOException) {
                    Toast.makeText(CategorySelectionActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
                t.printStackTrace();

            }
        });


    }

    /**
     * Uses the same status handling as addCommodities, but on status 200 it fills the list instead
     * of routing.
     */
    public void getAllCategory() {

        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.url_main) + "/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Map<String, String> params;
        params = new ArrayMap<String, String>();
        params.put("user_id", userId);
        params.put(getResources().getString(R.string.user_token_confirm_otp), userToken);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (new JSONObject(params)).toString());


        RequestCategory.GetCategory getCategory = retrofit.create(RequestCategory.GetCategory.class);
        getCategory.getCategory("Master/getCommodityCategory", body).enqueue(new Callback<CategoryResponseModel.Example>() {
            @Override
            public void onResponse(Call<CategoryResponseModel.Example> call, Response<CategoryResponseModel.Example> response) {


                try {


                    if (response.isSuccessful()) {

                        if (response.body() != null) {
                            if (String.valueOf(response.body().getStatus()).equalsIgnoreCase(Constant.status_400)) {
                                CategorySelectionActivity.this.progressDialog.dismiss();
                                Toast.makeText(CategorySelectionActivity.this, String.valueOf(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                            } else if (String.valueOf(response.body().getStatus()).equalsIgnoreCase(Constant.status_422)) {
                                CategorySelectionActivity.this.progressDialog.dismiss();
                                Toast.makeText(CategorySelectionActivity.this, String.valueOf(response.body().getMessage()), Toast.LENGTH_SHORT).show();
                                CategorySelectionActivity.this.finish();
                                Intent intent = new Intent(CategorySelectionActivity.this, LoginActivity.class);
                                CategorySelectionActivity.this.startActivity(intent);
                            } else if (String.valueOf(response.body().getStatus()).equalsIgnoreCase(Constant.status_200)) {
                                CategorySelectionActivity.this.progressDialog.dismiss();
                                Log.d("resp", "" + String.valueOf(response.body()));
                                // getData is added straight into listCategory; the status branch
                                // has already confirmed the body is present.
                                listCategory.addAll(response.body().getData());
                                // With no categories, no adapter is attached and the list stays
                                // blank. Each success builds a new adapter over the shared list.
                                if (listCategory.size() > 0) {
                                    mCategroyAdapter = new CategorySelectionAdapter(CategorySelectionActivity.this, listCategory,mCommodityImageList);
                                    recyclerView.setAdapter(mCategroyAdapter);
                                    mCategroyAdapter.notifyDataSetChanged();
                                }


                            } else {
                                CategorySelectionActivity.this.progressDialog.dismiss();
                            }
                        } else {
                            CategorySelectionActivity.this.progressDialog.dismiss();
                            Log.e(TAG, getResources().getString(R.string.respose_null));
                        }
                    } else {
                        CategorySelectionActivity.this.progressDialog.dismiss();
                        Log.e(TAG, response.toString());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    if (CategorySelectionActivity.this.progressDialog != null && CategorySelectionActivity.this.progressDialog.isShowing())
                        CategorySelectionActivity.this.progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<CategoryResponseModel.Example> call, Throwable t) {

                if (CategorySelectionActivity.this.progressDialog != null && CategorySelectionActivity.this.progressDialog.isShowing())
                    CategorySelectionActivity.this.progressDialog.dismiss();
                if (t instanceof IOException) {
                    Toast.makeText(CategorySelectionActivity.this, R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
                t.printStackTrace();

            }
        });


    }

    @Override
    public void getCategory(String status, String CategoryName) {
        // "1" adds the category and any other status removes it. For example, ticking "2" and "5"
        // gives ["2","5"] and shows the button; unticking both empties the list and hides it
        // again.
        if (status.equalsIgnoreCase("1")) {
            addCategoryList.add(CategoryName);
        } else {
            addCategoryList.remove(CategoryName);
        }

        if (addCategoryList.size() > 0) {
            btnAddCategory.setVisibility(View.VISIBLE);
        } else {
            btnAddCategory.setVisibility(View.GONE);
        }
        System.out.println("listCategory:+" + addCategoryList);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the toolbar's up button, which signs the user out in the same way as
        // back.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Removes the stored user id, token, profile details, role, password, verified
                // flag and favourite flag; apply writes them asynchronously.
                SharedPreferences.Editor editor = sharedPreferencesRemember.edit();
                editor.remove(Constant.sharedPreferenceLoginUserID);
                editor.remove("token");
                editor.remove(Constant.sharedPreferencesfirstName);
                editor.remove(Constant.sharedPreferenceslastName);
                editor.remove(Constant.sharedPreferenceemail);
                editor.remove(Constant.sharedPreferencescompany_name);
                editor.remove(Constant.sharedPreferencesrole);
                editor.remove(Constant.sharedPreferencemobile);
                editor.remove(Constant.sharedPreferencespassword);
                editor.remove(Constant.sharedPreferencesverified);
                editor.remove(Constant.sharedPreferencesmyfavourite);
                editor.remove(Constant.sharedPreferencesprofile_image);
                editor.apply();
                // finish only marks the activity to close, so startActivity on the next lines
                // still runs.
                finish();
                Intent intent = new Intent(CategorySelectionActivity.this, LoginActivity.class);
                startActivity(intent);
                return true;
        }
        // Every other menu item falls through to the parent's handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, but the rest of this method still runs. The
        // same keys are cleared as in the home action, including "token".
        super.onBackPressed();
        SharedPreferences.Editor editor = sharedPreferencesRemember.edit();
        editor.remove(Constant.sharedPreferenceLoginUserID);
        editor.remove("token");
        editor.remove(Constant.sharedPreferencesfirstName);
        editor.remove(Constant.sharedPreferenceslastName);
        editor.remove(Constant.sharedPreferenceemail);
        editor.remove(Constant.sharedPreferencescompany_name);
        editor.remove(Constant.sharedPreferencesrole);
        editor.remove(Constant.sharedPreferencemobile);
        editor.remove(Constant.sharedPreferencespassword);
        editor.remove(Constant.sharedPreferencesverified);
        editor.remove(Constant.sharedPreferencesmyfavourite);
        editor.remove(Constant.sharedPreferencesprofile_image);
        editor.apply();
        // LoginActivity starts after this activity has already finished, replacing it as the
        // visible screen.
        startActivity(new Intent(CategorySelectionActivity.this, LoginActivity.class));
    }
}
