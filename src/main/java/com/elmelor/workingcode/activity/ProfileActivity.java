/*
 * Shows the signed-in user's profile. It reads the user id and token from the default shared
 * preferences and posts them as JSON to the profile endpoint through the app's Volley queue, then
 * fills the text views and the circular image from the reply. The status field in the reply body,
 * not the HTTP code, picks the branch. A successful reply caches the name, company and image URL
 * in preferences and stores the fields that the edit button passes to EditProfileActivity as
 * extras. The fetch runs in both onCreate and onResume, so opening the screen sends two requests.
 */
package com.elmelor.workingcode.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;
import com.elmelor.R;
import com.elmelor.activity.EditProfileActivity;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.Utility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProfileActivity extends ParentActivity {
    /**
     * The default preferences supply the id and token and receive the cached profile fields after
     * a successful load.
     */
    private SharedPreferences sharedPreferencesRemember;
    private SharedPreferences.Editor editor;
    /**
     * Both are read from preferences in onCreate and default to an empty string when no value is
     * stored, in which case the request is still sent with empty values.
     */
    private String userId = "", userToken;
    /**
     * Created in findViewById(), which must run before getProfileDetails() shows it.
     */
    private ProgressDialog progressDialog;
    private InternetConnection internetConnection = new InternetConnection();
    TextView profileactivity_textview_name, profileactivity_textview_location, profileactivity_textview_mobile, profileactivity_textview_email,
            profileactivity_textview_company, profileactivity_textview_role;
    private CircularImageView imgeview_activity_profile;
    private Button profilefragment_editbutton;
    /**
     * These stay null until the first successful reply, so pressing edit before then passes null
     * extras.
     */
    String firstName, location, mobile, profile_image, company;
    Bitmap source, rotated;
    /**
     * Starts as an empty string rather than null so that the equalsIgnoreCase checks in the click
     * handler can run before the profile has loaded.
     */
    String email = "";
    float angle = 0;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Must run before the fetch below, because the fetch uses the dialog and the views bound
        // here.
        findViewById();

        setActionBarCustomWithBackCenterText(getResources().getString(R.string.my_profile));
        setStatusBar();

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key yields "" instead of null, which keeps the JSON body free of null values.
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");

        if (internetConnection.isNetworkAvailable(ProfileActivity.this)) {
            getProfileDetails();
        } else {
            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }


        profilefragment_editbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                intent.putExtra(getResources().getString(R.string.editProfileFirstnameIntent), firstName);
                intent.putExtra(getResources().getString(R.string.editProfileCompanyIntent), company);
                intent.putExtra(getResources().getString(R.string.editProfilelocationIntent), location);
                intent.putExtra(getResources().getString(R.string.editProfilemobileIntent), mobile);
                // The email extra is omitted when the value is empty or the literal text null.
                // EditProfileActivity then gets no email key at all rather than an empty one.
                if (!email.equalsIgnoreCase("") && !email.equalsIgnoreCase("null")) {
                    intent.putExtra(getResources().getString(R.string.editProfileemailIntent), email);
                }
                intent.putExtra(getResources().getString(R.string.editProfileprofilepicIntent), profile_image);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds every view used by the response handler and creates the progress dialog. The method
     * takes no arguments, so it overloads Activity.findViewById(int), and the calls inside it
     * still reach the framework method.
     */
    public void findViewById() {
        profilefragment_editbutton = (Button) findViewById(R.id.profilefragment_editbutton);
        imgeview_activity_profile = (CircularImageView) findViewById(R.id.imgeview_activity_profile);
        profileactivity_textview_role = (TextView) findViewById(R.id.profileactivity_textview_role);
        profileactivity_textview_name = (TextView) findViewById(R.id.profileactivity_textview_name);
        profileactivity_textview_location = (TextView) findViewById(R.id.profileactivity_textview_location);
        profileactivity_textview_mobile = (TextView) findViewById(R.id.profileactivity_textview_mobile);
        profileactivity_textview_email = (TextView) findViewById(R.id.profileactivity_textview_email);
        profileactivity_textview_company = (TextView) findViewById(R.id.profileactivity_textview_company);
        progressDialog = new ProgressDialog(ProfileActivity.this);
    }

    /**
     * Shows a blocking dialog and sends {user id key: userId, token key: userToken}. It then
     * branches on the reply's status string: 400 shows the server message, 401 opens the shared
     * session dialog, 422 sends the user to login, and 200 fills the screen. The dialog is
     * dismissed in each of these branches and in the error listener.
     */
    private void getProfileDetails() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id_), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);

        // The endpoint URL is the base URL resource joined with the profile path resource.
        JsonObjectRequest profileRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.getProfileDetails),
                new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                System.out.println("response profile : " + response.toString());
                try {
                    // Each branch calls getString again for the status. A reply without a status
                    // key throws and ends in the catch block.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_401)) {
                        progressDialog.dismiss();
                        Utility.error401Dialog(ProfileActivity.this);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        // finish() is called before LoginActivity is started, so pressing back
                        // from login does not return to this screen.
                        finish();
                        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(i);
                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        progressDialog.dismiss();
                        // Every field is read with getString, so one missing key aborts the whole
                        // branch before any view is changed.
                        JSONObject jsonObject = response.getJSONObject(Constant.data);
                        firstName = jsonObject.getString(Constant.firstName);
                        location = jsonObject.getString(Constant.location);
                        company = jsonObject.getString(Constant.company);
                        email = jsonObject.getString(Constant.email);
                        mobile = jsonObject.getString(Constant.mobile);
                        profile_image = jsonObject.getString(Constant.profile_image);
                        String role = jsonObject.getString(Constant.role);

                        editor = sharedPreferencesRemember.edit();
                        editor.putString(Constant.sharedPreferencesfirstName, firstName);
                        editor.putString(Constant.sharedPreferencescompany_name, company);
                        editor.putString(Constant.sharedPreferencesprofile_image, profile_image);
                        // commit() writes synchronously on the main thread, so other screens that
                        // read these keys later see the new name, company and image.
                        editor.commit();


                        profileactivity_textview_role.setText(role);
                        profileactivity_textview_name.setText(firstName);
                        profileactivity_textview_company.setText(company);
                        // An empty or literal null email is shown as blank text instead of the
                        // word null.
                        if (!email.equalsIgnoreCase("") && !email.equalsIgnoreCase("null")) {
                            profileactivity_textview_email.setText(email);
                        } else {
                            profileactivity_textview_email.setText("");
                        }
                        profileactivity_textview_mobile.setText(mobile);
                        profileactivity_textview_location.setText(location);
                        // Picasso loads only a non-empty URL and shows the placeholder while
                        // loading. With an empty URL, the view keeps its current image.
                        if (!profile_image.equalsIgnoreCase("")) {
                            Picasso.with(ProfileActivity.this).load(profile_image).placeholder(R.drawable.tfs_gary_large).into(imgeview_activity_profile);
                        }
                    }
                } catch (Exception e) {
                    // getString throws when a key is missing. This hides the dialog and tells the
                    // user: fields read before the missing key keep their new values, and no view
                    // is updated.
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Unable to load profile", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError error) {
                progressDialog.dismiss();
                // A missing connection or a timeout with no server reply shows the timeout text,
                // and an error reply from the server shows a generic message.
                if (error.networkResponse == null) {
                    // The class is compared with equals, so only these exact two types show a
                    // toast. Subclasses of these errors, and any other error without a server
                    // reply, show nothing beyond the dismissed dialog.
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error,
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to load profile",
                            Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // The body is sent as a JSON object, and this header labels it that way for the
                // server.
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        int socketTimeout = Constant.SocketTimeout;
        // The timeout comes from Constant. Volley's default retry count and backoff multiplier
        // then apply, so a timed-out POST can be sent again with a longer timeout, and the server
        // may receive the same request twice.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        profileRequest.setRetryPolicy(policy);
// Adding request to request queue
        AppController.getInstance().addToRequestQueue(profileRequest, "getProfileDetails");
    }


    /**
     * The action bar's home arrow behaves the same as the system back button.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Any other menu item is passed to the parent activity.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the soft keyboard hidden whenever this screen regains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The network check repeats here, so an offline return shows the connection toast, and the
        // views keep the last loaded values.
        if (internetConnection.isNetworkAvailable(ProfileActivity.this)) {
            getProfileDetails();
        } else {
            Toast.makeText(ProfileActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
