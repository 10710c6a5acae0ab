/*
 * Runs the launch screen. It loads saved login and language values from the default shared
 * preferences, then registers a realtime database listener that copies ad and feature flags into
 * those preferences. It fetches a device token if none is stored, and for a logged-in user without
 * a stored "token" it clears local tables and asks the server for one. Redirects go through
 * delayed posts on one main-thread handler, so the back key can cancel them. redirectToNextView
 * picks the next screen from the saved mobile number, role, verified and favourite values, and can
 * send role 5 or 6 users on to a news link from the launch intent.
 */
package com.elmelor.workingcode.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.elmelor.R;
import com.elmelor.activity.FarmerActivity;
import com.elmelor.activity.LogisticsMainActivity;
import com.elmelor.activity.OtherHomeActivity;
import com.elmelor.activity.ProcurementActivity;
import com.elmelor.databasehelper.DataBaseHelperForBannerImage;
import com.elmelor.databasehelper.DataBaseHelperForMandiRates;
import com.elmelor.databasehelper.DataBaseHelperForPrice;
import com.elmelor.interfaces.RequestForToken;
import com.elmelor.model.ResponseDataUserToken;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SplashMainScreenActivity extends ParentActivity{
    private SharedPreferences sharedPreferencesRemember;
    /**
     * Delay in milliseconds before a redirect runs. Both the path that skips the token request and
     * the path that makes it wait this long.
     */
    private static int SPLASH_TIME_OUT = 1500;
    private Retrofit retrofit;
    private String deviceToken,
            mobileno,
            user_id,
            role,
            myFavourite,
            sharedPreferenceSelectedlanguage,
            verified;
    private String bannerDown,bannerTop,futureAdds;
    private DatabaseReference mDatabaseReference;
    private ChildEventListener remoteConfigListener;
    /**
     * Created with the no-argument constructor while the activity is built, so it posts to the
     * main thread's looper. Keeping one instance lets onKeyDown drop every pending redirect with a
     * single call.
     */
    private final Handler splashHandler = new Handler();
    /**
     * Hold the last values read by the remote listener. Each one is also written to preferences,
     * and here flagAds and flagInAppUpdate feed only the flags log line in onChildAdded.
     */
    private boolean flagAds=false;
    private boolean flagInAppUpdate = false;
    private boolean flagPinCode = false;
    private SharedPreferences.Editor editor;
    private String secretKey = "YOUR_USER_TOKEN_SECRET_KEY";
    private static final String TAG = SplashMainScreenActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spalsh_main_screen);

        // getDataFromSharedPreference must run first. It assigns sharedPreferencesRemember and
        // user_id, which initFireBaseDataBase and toGetUserToken read without null checks.
        getDataFromSharedPreference();
        initFireBaseDataBase();
        toGetUserToken();
        setPreviousChosenLanguage();


    }

    private void setPreviousChosenLanguage() {
        // An empty value is the default when no language was saved, and in that case
        // Utility.setLocale is not called.
        if (sharedPreferenceSelectedlanguage!=null && !sharedPreferenceSelectedlanguage.equalsIgnoreCase(""))
        {
            Utility.setLocale(sharedPreferenceSelectedlanguage, this);
        }
    }

    private void initFireBaseDataBase(){
        try {
            // If getting the reference fails, the error is only printed. The listener is then not
            // registered, but the device token step below still runs.
            mDatabaseReference = FirebaseDatabase.getInstance().getReference();
            checkForRemoteConfig();
        }catch (Exception e){
            e.printStackTrace();
        }
        // A fetch starts only when the stored device token is empty. The preference is read again
        // here rather than taken from deviceToken, which holds the same value read at start.
        if(sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid),"").isEmpty()){
            Log.d(TAG, "DeviceToken is empty");
            FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(task -> {
                    // A failed task is only logged here. Calling getResult on it then throws, the
                    // catch below absorbs that, and nothing is stored, so the next launch tries
                    // again.
                    if (!task.isSuccessful()) {
                        Log.d(TAG, "DeviceToken getInstanceId failed", task.getException());
                    }

                    // Get new Instance ID token
                  try {
                      String token = Objects.requireNonNull(task.getResult()).getToken();
                      Log.d(TAG, "DeviceToken "+token);
                      // The new token goes only to preferences. The deviceToken field keeps the
                      // empty value read in getDataFromSharedPreference.
                      sharedPreferencesRemember.edit().putString(getResources().getString(R.string.sharedpreferences_tokenid), token).apply();
                  }catch (Exception e){
                      e.printStackTrace();
                  }
                });
        }else{
            Log.d(TAG, "DeviceToken is not empty "+
                    sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid),""));
        }
    }

    private void toGetUserToken(){
        // The token request is skipped when a "token" is already stored, or when no user id is
        // saved (user_id defaults to "", never null). Only the request path clears the local
        // tables first, and it redirects once the reply or failure has come; a later launch asks
        // again while no token is stored.
        if (sharedPreferencesRemember.contains("token") || user_id.equalsIgnoreCase("")){
            splashHandler.postDelayed(this::redirectToNextView, SPLASH_TIME_OUT);
        }else{
            deleteDbTablesForAppUpdate();
            apiGetUserToken();
        }
    }
    private void deleteDbTablesForAppUpdate() {
        // Each delete sits in its own try, so an error in one table does not stop the others from
        // being cleared.
        DataBaseHelperForPrice dataBaseHelperForPrice=new DataBaseHelperForPrice(this);
        try {
            dataBaseHelperForPrice.deleteTableForMarketPrice();
        }catch (Exception e){
            Log.d(TAG,e.toString());
            e.printStackTrace();
        }
        DataBaseHelperForMandiRates dataBaseHelperForMandiRates=new DataBaseHelperForMandiRates(this);
        try {
            dataBaseHelperForMandiRates.deleteTable();
        }catch (Exception e){
            Log.d(TAG,e.toString());
            e.printStackTrace();
        }
        DataBaseHelperForBannerImage dataBaseHelperForBannerImage=new DataBaseHelperForBannerImage(this);
        try {
            dataBaseHelperForBannerImage.deleteTableForBiltyRates();
        }catch (Exception e){
            Log.d(TAG,e.toString());
            e.printStackTrace();
        }
        try {
            dataBaseHelperForBannerImage.deleteTableForGeneRalNew();
        }catch (Exception e){
            Log.d(TAG,e.toString());
            e.printStackTrace();
        }
        try {
            dataBaseHelperForBannerImage.deleteTableForProcurementNew();
        }catch (Exception e){
            Log.d(TAG,e.toString());
            e.printStackTrace();
        }
        try {
            dataBaseHelperForBannerImage.deleteTableForGeneralNewsDetails();
        }catch (Exception e){
            Log.d(TAG,e.toString());
            e.printStackTrace();
        }
        try {
            dataBaseHelperForBannerImage.deleteTableForBannerDetails();
        }catch (Exception e){
            Log.d(TAG,e.toString());
            e.printStackTrace();
        }
        // After the tables are cleared, these three markers are set to "First". Each one uses its
        // own editor and an asynchronous apply.
        sharedPreferencesRemember.edit().putString("FirstTime","First").apply();
        sharedPreferencesRemember.edit().putString("FirstTimeInTabOneAdvertise","First").apply();
        sharedPreferencesRemember.edit().putString("FirstTimeInTabThirdMandiRates","First").apply();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the splash and consumes the key, so no navigation starts from here. A
        // pending delayed redirect is removed first.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            splashHandler.removeCallbacksAndMessages(null);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The listener sits on the root reference and stays attached until it is removed, so it is
        // detached here. Both null checks cover the case where initFireBaseDataBase failed before
        // registering it.
        if (mDatabaseReference != null && remoteConfigListener != null) {
            mDatabaseReference.removeEventListener(remoteConfigListener);
        }
        super.onDestroy();
    }

    private void checkForRemoteConfig() {
        try {
            if (mDatabaseReference != null) {
                // A child listener on the root gets onChildAdded once for each existing top-level
                // child, and again for children added later. This means every matched key is
                // copied into preferences on each launch.
                mDatabaseReference.addChildEventListener(remoteConfigListener = new ChildEventListener() {
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e("(Android ADS):", databaseError.getMessage());
                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
                    }

                    // Changes to an existing key are not handled, so a value edited while this
                    // screen is open is copied only on a later launch.
                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String prevChildKey) {
                    }

                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s1) {
                        if (dataSnapshot.getValue() != null) {
                            Log.e("(Android ADS):", dataSnapshot.getValue().toString());
                        }
                        // Keys that are not listed fall through the switch and are ignored. The
                        // casts expect a String for the three ad keys and a Boolean for the three
                        // flag keys.
                        switch (Objects.requireNonNull(dataSnapshot.getKey())) {

                            case "Android_Report_Detailpage_Banner_Top_Ads":
                                bannerTop = (String) dataSnapshot.getValue();
                                Log.d("One_BannerUp1",String.valueOf(bannerTop));
                                sharedPreferencesRemember.edit().putString("Android_Report_Detailpage_Banner_Top_Ads",bannerTop).apply();
                                break;
                            case "Android_Report_Detailpage_Banner_Bottom_Ads":
                                bannerDown = (String) dataSnapshot.getValue();
                                Log.d("One_BannerDown1",String.valueOf(bannerDown));
                                sharedPreferencesRemember.edit().putString("Android_Report_Detailpage_Banner_Bottom_Ads",bannerDown).apply();
                                break;
                            case "Android_Future_Full_Page_Ads":
                                futureAdds = (String) dataSnapshot.getValue();
                                Log.d("One_Future1",String.valueOf(futureAdds));
                                sharedPreferencesRemember.edit().putString("Android_Future_Full_Page_Ads",futureAdds).apply();
                                break;

                              
                            case "android_ads":
                                flagAds = (boolean) dataSnapshot.getValue();
                                sharedPreferencesRemember.edit().putBoolean("android_ads",flagAds).apply();
                                break;
                            case "pincode_required":
                                flagPinCode = (boolean) dataSnapshot.getValue();
                                Log.d("pin-code",String.valueOf(flagPinCode));
                                sharedPreferencesRemember.edit().putBoolean("pincode_required",flagPinCode).apply();
                                break;

                            case "android_in_app_update":
                                flagInAppUpdate = (boolean) dataSnapshot.getValue();
                                sharedPreferencesRemember.edit().putBoolean("android_in_app_update",flagInAppUpdate).apply();
                                break;

                        }

                        Log.e("Flags:", "" + flagInAppUpdate + "||" + flagAds);
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {
                    }
                });
            }

        }catch (Exception e){
            Log.e(TAG, e.toString());
            e.printStackTrace();
        }
    }

    private void apiGetUserToken(){
        try {
            retrofit = ApiClient.getClient();
            Map<String, String> stringStringMap = putParams();
            // putParams is called a second time just for this log, so its own key log line appears
            // twice per request.
            Log.d(TAG, String.valueOf(putParams().keySet()));
            // The map is written out as one JSON object. HashMap keeps no fixed key order, and a
            // JSON object does not need one.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(stringStringMap).toString());

            RequestForToken.getTokenResponse getTokenResponse = retrofit.create(RequestForToken.getTokenResponse.class);

            // The literal "User" and the content type are passed with the body. The meaning of
            // each argument is defined by RequestForToken.getTokenResponse.
            Call<ResponseDataUserToken> call1 = getTokenResponse.getDataUserToken("User", "application/json", requestBody);

            call1.enqueue(new Callback<ResponseDataUserToken>() {
                @Override
                public void onResponse(Call<ResponseDataUserToken> call, Response<ResponseDataUserToken> response) {

                    if (response.isSuccessful()) {

                        if (response.body() != null ) {
                            try {
                                String message = response.body().getMessage();
                                // The status is turned into text so it can be compared with
                                // Constant.status_200, whatever type getStatus returns.
                                String status = String.valueOf(response.body().getStatus());

                                if (status.equalsIgnoreCase(Constant.status_200)) {

                                    // On status 200 the token is stored under the "token" key.
                                    // That key makes toGetUserToken skip the request on later
                                    // launches.
                                    String token = response.body().getData().getToken();
                                    Log.d("usertoken api", "token");
                                    editor = sharedPreferencesRemember.edit();
                                    editor.putString("token", token);
                                    editor.apply();

                                    redirectAfterSplashDelay();

                                } else {
                                    // Any status other than 200 shows the server message, and the
                                    // app redirects without a token, as a failed request does.
                                    Toast.makeText(SplashMainScreenActivity.this, message, Toast.LENGTH_SHORT).show();
                                    redirectAfterSplashDelay();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // An HTTP reply outside the success range shows a generic message and
                        // still redirects, with no token stored.
                        Toast.makeText(SplashMainScreenActivity.this, "some problem", Toast.LENGTH_SHORT).show();
                        redirectAfterSplashDelay();
                    }

                }

                @Override
                public void onFailure(Call<ResponseDataUserToken> call, Throwable t) {
                    // A call that cannot complete, such as on a network error or timeout, shows
                    // the timeout text and redirects. No token is stored, so the request repeats
                    // on the next launch.
                    Toast.makeText(SplashMainScreenActivity.this, getResources().getString(R.string.timeout_error), Toast.LENGTH_SHORT).show();
                    redirectAfterSplashDelay();
                }
            });

        } catch (Exception e) {
            Log.d("*1212*", e.toString());
        }
    }

    private void getDataFromSharedPreference() {
        // Every string read here defaults to "", so the later equalsIgnoreCase calls on these
        // fields do not get null when a key is missing.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        deviceToken = sharedPreferencesRemember.getString(getResources().getString(R.string.sharedpreferences_tokenid),"");
        Log.i(TAG, deviceToken);
        mobileno = sharedPreferencesRemember.getString(Constant.sharedPreferencemobile, "");
         user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");
         role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole, "");
         verified = sharedPreferencesRemember.getString(Constant.sharedPreferencesverified, "");
         myFavourite = sharedPreferencesRemember.getString(Constant.sharedPreferencesmyfavourite, "");
         sharedPreferenceSelectedlanguage = sharedPreferencesRemember.getString(Constant.sharedPreferenceSelectedlanguage, "");
    }

    private Map<String, String> putParams() {
        Map<String, String> paramsMap = new HashMap<>();
        // Two keys come from string resources and one is the literal "mobile". On this path
        // user_id is non-empty, because toGetUserToken makes the request only then.
        paramsMap.put(getResources().getString(R.string.user_id), user_id);
        paramsMap.put(getResources().getString(R.string.secret_key_for_user_token), secretKey);
        paramsMap.put("mobile", mobileno);
        Log.d("------>>>>>", paramsMap.keySet().toString());
        return paramsMap;
    }

    /**
     * Redirects after the splash delay, unless back has already closed the splash.
     */
    private void redirectAfterSplashDelay() {
        if (!isFinishing()) {
            splashHandler.postDelayed(this::redirectToNextView, SPLASH_TIME_OUT);
        }
    }

    private void redirectToNextView() {
        // No saved mobile number means no login. A saved language sends the user to LoginActivity;
        // otherwise IntroductionScreenActivity opens, since a first launch has no language yet.
        if (mobileno.equalsIgnoreCase("")) {
            if (sharedPreferenceSelectedlanguage!= null && !sharedPreferenceSelectedlanguage.equalsIgnoreCase("")) {

                // finish only marks this screen to close. The activity started next still opens,
                // and the splash does not stay behind it in the back stack.
                finish();
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            }else {
                finish();
                Intent intent=new Intent(this, IntroductionScreenActivity.class);
                startActivity(intent);
            }

        } else {
           // Roles "5" and "6" need both verified and myFavourite to be set; "0" in either sends
           // the user back to LoginActivity, with a toast only for role 5. Roles "1" to "4" each
           // go straight to their own home activity.
           if (role.equalsIgnoreCase("5")) {
                if (verified.equalsIgnoreCase("0")) {
                    finish();
                    Toast.makeText(this, getResources().getString(R.string.please_verify), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (myFavourite.equalsIgnoreCase("0")) {
                    finish();
                    Toast.makeText(this, getResources().getString(R.string.please_favourite), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                  redirectToNewsFromWhatsApp();
                }
            }  else if (role.equalsIgnoreCase("6")) {
                if (verified.equalsIgnoreCase("0")) {
                    finish();
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (myFavourite.equalsIgnoreCase("0")) {
                    finish();

                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    redirectToNewsFromWhatsApp();
                }
            }else if (role.equalsIgnoreCase("1")) {
                finish();
                Intent intent = new Intent(this, OtherHomeActivity.class);
                startActivity(intent);
            } else if (role.equalsIgnoreCase("2")) {
                finish();
                Intent intent = new Intent(this, LogisticsMainActivity.class);
                startActivity(intent);
            } else if (role.equalsIgnoreCase("3")) {
                finish();
                Intent intent = new Intent(this, FarmerActivity.class);
                startActivity(intent);
            } else if (role.equalsIgnoreCase("4")) {
                finish();
                Intent intent = new Intent(this, ProcurementActivity.class);
                startActivity(intent);
            }
        }
    }

    private void redirectToNewsFromWhatsApp() {
                // The splash is finished before any branch runs, so whichever screen opens
                // replaces it.
                finish();
                String newsId ="";
                String newsFlag ="";
                // The launch intent carries a data URI when the app was opened from a link.
                // Without one, the user goes to MainActivity.
                Uri data = getIntent().getData();
                if (data != null) {
                    String dataText = data.toString();

                    // Link query carries the news id and type as "?id&type"
                    if (dataText.contains("?")) {
                        if (dataText.lastIndexOf("&") > dataText.lastIndexOf("?")) {
                            // Takes the text after the last '?' up to the last '&' as the id, and
                            // the rest as the type. For example, "…/news?123&general" gives newsId
                            // "123" and newsFlag "general". A link without an '&' after its last
                            // '?' leaves both empty.
                            newsId = dataText.substring(dataText.lastIndexOf("?") + 1, dataText.lastIndexOf("&"));
                            newsFlag = dataText.substring(dataText.lastIndexOf("&") + 1);
                        }
                    }

                    // Only the type "premiumNews" opens PremiumLinkActivity, and it gets just the
                    // id. Any other type, including the empty one left by a link that was not
                    // parsed, opens LinkActivity with both id and type.
                    if (newsFlag.equalsIgnoreCase("premiumNews")) {
                        Intent intent = new Intent(this, PremiumLinkActivity.class);
                        intent.putExtra("id", newsId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, LinkActivity.class);
                        intent.putExtra("id", newsId);
                        intent.putExtra("type", newsFlag);
                        startActivity(intent);
                    }
                }else{
                    startActivity(new Intent(this, MainActivity.class));
                }
    }


}
