package com.elmelor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.elmelor.R;
import com.elmelor.util.AppController;
import com.elmelor.util.Constant;
import com.elmelor.util.Utility;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits the signed-in user's name, email and picture, starting from the values ProfileActivity
 * passes (mobile, company and location are shown as they are). Save posts them to
 * updateProfileDetails with the keys getProfileDetails answers with; a new picture goes as Base64
 * under profile_image, and only when one was picked. On success the screen closes and
 * ProfileActivity reloads the profile.
 */
public class EditProfileActivity extends ParentActivity {

    private static final int PICK_PICTURE = 1;

    private CircularImageView ivPicture;
    private EditText etName, etEmail;
    private String userId, userToken;
    /**
     * The picked picture as Base64; null while the picture is unchanged.
     */
    private String newPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.edit_profile_title));
        userId = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");
        userToken = sharedPreferencesRemember.getString("token", "");

        ivPicture = findViewById(R.id.iv_edit_profile_picture);
        etName = findViewById(R.id.et_edit_profile_name);
        etEmail = findViewById(R.id.et_edit_profile_email);
        TextView tvMobile = findViewById(R.id.tv_edit_profile_mobile);
        TextView tvCompany = findViewById(R.id.tv_edit_profile_company);
        TextView tvLocation = findViewById(R.id.tv_edit_profile_location);
        Button btnSave = findViewById(R.id.btn_edit_profile_save);

        Intent intent = getIntent();
        etName.setText(intent.getStringExtra(getResources().getString(R.string.editProfileFirstnameIntent)));
        // ProfileActivity leaves the email out when the profile has none.
        etEmail.setText(intent.getStringExtra(getResources().getString(R.string.editProfileemailIntent)));
        tvMobile.setText(intent.getStringExtra(getResources().getString(R.string.editProfilemobileIntent)));
        tvCompany.setText(intent.getStringExtra(getResources().getString(R.string.editProfileCompanyIntent)));
        tvLocation.setText(intent.getStringExtra(getResources().getString(R.string.editProfilelocationIntent)));
        String picture = intent.getStringExtra(getResources().getString(R.string.editProfileprofilepicIntent));
        if (picture != null && !picture.isEmpty()) {
            Picasso.with(this).load(picture).placeholder(R.drawable.tfs_gary_large).into(ivPicture);
        }

        ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_PICTURE);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etName.getText().toString().trim().isEmpty()) {
                    etName.setError(getResources().getString(R.string.error_name));
                } else if (internetConnection.isNetworkAvailable(EditProfileActivity.this)) {
                    updateProfileDetails();
                } else {
                    Toast.makeText(EditProfileActivity.this, getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_PICTURE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                InputStream in = getContentResolver().openInputStream(uri);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                in.close();
                newPicture = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
                ivPicture.setImageURI(uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void updateProfileDetails() {
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put(getResources().getString(R.string.user_id_), userId);
        jsonParams.put(getResources().getString(R.string.user_token_confirm_otp), userToken);
        jsonParams.put(Constant.firstName, etName.getText().toString().trim());
        jsonParams.put(Constant.email, etEmail.getText().toString().trim());
        if (newPicture != null) {
            jsonParams.put(Constant.profile_image, newPicture);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
                getResources().getString(R.string.url_main) + getResources().getString(R.string.updateProfileDetails),
                new JSONObject(jsonParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                try {
                    String status = response.getString(Constant.status);
                    if (status.equalsIgnoreCase(Constant.status_200)) {
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (status.equalsIgnoreCase(Constant.status_400)) {
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    } else if (status.equalsIgnoreCase(Constant.status_401)) {
                        Utility.error401Dialog(EditProfileActivity.this);
                    } else if (status.equalsIgnoreCase(Constant.status_422)) {
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error.networkResponse == null
                        && (error instanceof NoConnectionError || error instanceof TimeoutError)) {
                    Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request, "updateProfileDetails");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
