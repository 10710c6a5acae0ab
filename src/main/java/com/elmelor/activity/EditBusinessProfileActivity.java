/*
 * Lets a signed-in user edit a stored business profile and attach a PAN document image taken with
 * the camera or picked from the device. onCreate fills the form from default SharedPreferences.
 * Tapping the PAN row checks permissions, opens a chooser dialog, and onActivityResult saves the
 * picked image's local path into slot 0 of ImagesArray and mSelectedImagePath. On submit, a
 * freshly picked image is posted as multipart on a background thread, and the JSON reply is
 * written back to the preferences and the form before the text fields are sent by Volley. With no
 * new image but a stored PAN image URL, only the Volley request runs.
 */
package com.elmelor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RealPathUtil;
import com.elmelor.workingcode.activity.LoginActivity;
import com.elmelor.workingcode.activity.ParentActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class EditBusinessProfileActivity extends ParentActivity {

    /**
     * Editor taken in findViewByIds and shared by onCreate and parseJSONObjectPostQuestionImage;
     * their puts take effect only when editor.commit() runs.
     */
    SharedPreferences.Editor editor;
    String role;
    Intent intent;
    String strdata;
    private InternetConnection internetConnection = new InternetConnection();
    /**
     * Holds six slots, seeded with empty strings in onCreate. Index 0 is the PAN image path, which
     * doJsonReadTask reads when building the upload.
     */
    private ArrayList<String> ImagesArray = new ArrayList<String>(); //Array used to hold images
    /**
     * Local path of the most recent picked or captured image. It stays "" until a pick succeeds.
     * On submit, a non-empty value is what selects the multipart upload over the details-only
     * request.
     */
    private String mSelectedImagePath = "";
    Spinner enquiryeditBusiness_spinner;
    Button button_business_profile_submit;
    String spinnerRole;
    EditText textview_business_profile_comapny_name,
            textview_business_address,
            textview_business_profile_owner_name,
            textview_business_profile_year_of_joining,
            textview_business_profile_comapny_turnover,
            textview_business_profile_pan_no,
            textview_business_profile_tax_no,
            textview_business_profile_about_company;

    /**
     * The three request codes let onActivityResult tell picker results from camera results. The
     * two gallery codes are handled by the same branch.
     */
    private int SELECT_PICTURE_FROM_GALLERY_BELOW_API_19 = 101;
    private int SELECT_PICTURE_FROM_GALLERY_FROM_API_19 = 102;
    private int SELECT_PICTURE_FROM_CAMERA = 103;


    /**
     * Binds every view used by the class, so it must run after setContentView and before any view
     * field is touched. It also takes the editor from the inherited sharedPreferencesRemember as
     * it stands at call time.
     */
    public void findViewByIds() {

        editor = sharedPreferencesRemember.edit();

        enquiryeditBusiness_spinner = (Spinner) findViewById(R.id.enquiryeditBusiness_spinner);
        button_business_profile_submit = (Button) findViewById(R.id.button_business_profile_submit);

        textview_business_profile_comapny_name = (EditText) findViewById(R.id.textview_business_profile_comapny_name);
        textview_business_profile_comapny_nature = (EditText) findViewById(R.id.textview_business_profile_comapny_nature);
        textview_business_address = (EditText) findViewById(R.id.textview_business_address);
        textview_business_profile_owner_name = (EditText) findViewById(R.id.textview_business_profile_owner_name);
        textview_business_profile_year_of_joining = (EditText) findViewById(R.id.textview_business_profile_year_of_joining);
        textview_business_profile_comapny_turnover = (EditText) findViewById(R.id.textview_business_profile_comapny_turnover);
        textview_business_profile_pan_no = (EditText) findViewById(R.id.textview_business_profile_pan_no);
        textview_business_profile_tax_no = (EditText) findViewById(R.id.textview_business_profile_tax_no);
        textview_business_profile_about_company = (EditText) findViewById(R.id.textview_business_profile_about_company);
        relavtivelayout_panNo = (RelativeLayout) findViewById(R.id.relavtivelayout_panNo);

        textview_role = (TextView) findViewById(R.id.textview_role);
        textview_panno = (TextView) findViewById(R.id.textview_panno);
        textviewaddress = (TextView) findViewById(R.id.textviewaddress);
        textviewpanno_text = (TextView) findViewById(R.id.textviewpanno_text);
    }

    TextView textview_role, textviewpanno_text, textviewaddress, textview_panno;
    EditText textview_business_profile_comapny_nature;
    private String user_id = "";
    /**
     * Profile values loaded from preferences in onCreate. The submit click overwrites several of
     * them with the current form text before sendBusinessProfileDetails reads them.
     */
    String company_name = "", address = "", _about_compan = "", owner_name = "", yearofjoining = "", panImage_url = "", turnover = "", pan_no = "", _tax_no = "", sTaxImage_url = "", companyTurnOver = "";
    /**
     * isImageUpdated is set after each successful image pick. isPicChooserCreated tracks whether
     * the chooser dialog was opened last. filenotfoundexecption is set by savefile when the source
     * cannot be read.
     */
    private boolean isImageUpdated, isPicChooserCreated, filenotfoundexecption;
    private Bitmap imageUplodedBitmap;

    RelativeLayout relavtivelayout_panNo;
    /**
     * Index into ImagesArray that the next image result is written to; the PAN row click sets it
     * to 0.
     */
    private int position;
    /**
     * View from the last PAN row click, kept so openDialog1 can be reached again after the
     * asynchronous storage-permission result.
     */
    private View view;
    private Dialog dialogSelectImage;
    /**
     * lastPermission and isPermissionGranted cache a storage grant in memory, so later PAN row
     * clicks skip the permission check. They reset when the activity is recreated.
     */
    private boolean isSwitchFlag, lastPermission, isPermissionGranted;

    private static final int PERMISSION_REQUEST_CODE104 = 104;
    private static final int PERMISSION_REQUEST_CODE105 = 105;
    /**
     * Camera counterparts of the storage flags. Both must be true before the camera button
     * launches the camera without calling getCameraStoragePermission again.
     */
    private boolean lastPermissionCamera, isPermissionGrantedCamera;

    private View imageSelectorView;


    /**
     * Runtime permission requests exist only from API 23, so callers skip the checks below it and
     * open the dialog or the camera directly.
     */
    private boolean isDeviceBuildVersionMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Builds a new chooser dialog on every call and keeps v in imageSelectorView. The close button
     * only dismisses the dialog. The gallery button leaves it open, and onActivityResult dismisses
     * it once a picture comes back.
     */
    public void openDialog1(View v) {
        dialogSelectImage = new Dialog(EditBusinessProfileActivity.this);
        dialogSelectImage.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSelectImage.setContentView(R.layout.dialog_photo_select);
        dialogSelectImage.show();
        imageSelectorView = v;
        ImageView image_imageview_close_button = (ImageView) dialogSelectImage.findViewById(R.id.footer_image_imageview_close_button);
        image_imageview_close_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSelectImage.dismiss();
            }
        });

        // The dialog is dismissed first. On API 23 and up, the camera opens at once only if both
        // cached camera flags are true; otherwise getCameraStoragePermission decides.
        dialogSelectImage.findViewById(R.id.btncamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialogSelectImage.dismiss();
                if (isDeviceBuildVersionMarshmallow()) {
                    /* check for permission */
                    if (!lastPermissionCamera || !isPermissionGrantedCamera) {
                        getCameraStoragePermission();
                    } else {
                        selectFromcamera();
                    }
                } else {
                    selectFromcamera();
                }
            }
        });
        dialogSelectImage.findViewById(R.id.btnGallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectfromGallery();
            }
        });
        // Marks that the chooser was opened; selectFromcamera clears this flag again.
        isPicChooserCreated = true;
    }

    /**
     * Both rationale branches make the same WRITE_EXTERNAL_STORAGE request under code 104, whose
     * answer arrives later in onRequestPermissionsResult. If the permission is already held, the
     * flags are cached and the dialog opens now, using the view saved by the PAN row click.
     */
    private void getReadExternalStorage() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(EditBusinessProfileActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE104);
            } else {
                ActivityCompat.requestPermissions(EditBusinessProfileActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        PERMISSION_REQUEST_CODE104);
            }
        }

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            isPermissionGranted = true;
            lastPermission = true;
            openDialog1(view);
        }
    }


    /**
     * on activity result method
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // isSwitchFlag is set for every result, including cancelled ones. Only RESULT_OK continues
        // into the branches below.
        super.onActivityResult(requestCode, resultCode, data);
        isSwitchFlag = true;
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE_FROM_GALLERY_BELOW_API_19 || requestCode == SELECT_PICTURE_FROM_GALLERY_FROM_API_19) {
                // Both gallery request codes arrive here. The content URI's authority picks the
                // route: a stream copy into app storage for one documents provider, and path
                // resolution plus compression for everything else.
                Uri uri = data.getData();
                /* get authority from intent */
                String authority = uri.getAuthority();
                /* check that it is from google drive */
                if ("com.google.android.apps.docs.storage".equals(authority)) {
                    // This route cannot turn the URI into a file path, so the content is copied
                    // byte by byte into a new JPEG file under the external storage root.
                    try {
                        String extStorageDirectory;
                        File folder;
                        String fileName;
                        String destinationPath;
                        // Copies are stored under ElmeLor/Images at the external storage
                        // root. The folder is created on first use.
                        extStorageDirectory = Environment.getExternalStorageDirectory().getPath();
                        // For example, a root of /storage/emulated/0 gives the folder
                        // /storage/emulated/0/ElmeLor/Images. mkdirs also creates the missing
                        // ElmeLor parent.
                        folder = new File(extStorageDirectory, "/ElmeLor/Images");
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        // The millisecond timestamp makes each copy's name distinct, e.g.
                        // image_1700000000000.jpg. The destination is absolute, so savefile can
                        // open it directly.
                        destinationPath = folder.getAbsolutePath() + "/image_" + System.currentTimeMillis() + ".jpg";
                        fileName = "/image_" + System.currentTimeMillis() + ".jpg" + "";
                        try {
                            // The path is recorded before the copy runs. An IOException from
                            // savefile is caught silently, and the branch below still goes on with
                            // this path.
                            mSelectedImagePath = destinationPath;
                            savefile(fileName, uri, destinationPath);
                        } catch (IOException e) {
                        }
                        // This is never null here, since it was just set to destinationPath. The
                        // position chain then stores the path in the slot that the PAN row click
                        // selected.
                        if (mSelectedImagePath != null) {
                            if (position == 0 /*pan image*/) {
                                // Keeps only the text after the last slash, so
                                // /…/ElmeLor/Images/image_17.jpg becomes image_17.jpg. That name
                                // is shown in the PAN row.
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                                textview_panno.setText(fileNameGet);
                                ImagesArray.set(position, mSelectedImagePath);
                            } else if (position == 1) {
                                // Slots 1 to 5 only store the path; no view is updated for them.
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                                ImagesArray.set(position, mSelectedImagePath);
                            } else if (position == 2) {
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                                ImagesArray.set(position, mSelectedImagePath);
                            } else if (position == 3) {
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                                ImagesArray.set(position, mSelectedImagePath);
                            } else if (position == 4) {
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                                ImagesArray.set(position, mSelectedImagePath);
                            } else if (position == 5) {
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                                ImagesArray.set(position, mSelectedImagePath);
                            }
                        }

                        // Marks the image as changed and closes the chooser, which was left open
                        // by the gallery button.
                        isImageUpdated = true;
                        dialogSelectImage.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-provider picks: the URI is resolved to a real file path by the helper
                    // chosen for the running SDK level.
                    mSelectedImagePath = getSelectedImagePath(data);
                    try {
                        // Replaces the resolved path with the path returned by
                        // Constant.compressImage. All later steps, including the upload, use that
                        // returned file.
                        mSelectedImagePath = Constant.compressImage(getApplicationContext(), mSelectedImagePath);
                        // Decoding the full bitmap is the step that can throw OutOfMemoryError.
                        // That error, and any other exception in this block, ends in the same
                        // retry toast without storing the path.
                        Bitmap thumbnail = BitmapFactory.decodeFile(mSelectedImagePath);
                        BitmapDrawable drawable = new BitmapDrawable(thumbnail);
                        // The same slot dispatch as the copy branch. Only slot 0 writes the file
                        // name to textview_panno, and only when the path is non-empty.
                        if (mSelectedImagePath != null) {
                            if (position == 0 /*pan image*/) {
                                /* store in array */
                                ImagesArray.set(position, mSelectedImagePath);
                                // Example: /sdcard/Pictures/scan.jpg gives lastIndexOf('/') = 16,
                                // so the substring starts at 17 and yields scan.jpg. A path with
                                // no slash gives index -1 + 1 = 0, so the whole string is used.
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                                if (!mSelectedImagePath.equalsIgnoreCase("")) {
                                    /* show image name */
                                    textview_panno.setText(fileNameGet);
                                }
                            } else if (position == 1) {
                                ImagesArray.set(position, mSelectedImagePath);
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                            } else if (position == 2) {
                                ImagesArray.set(position, mSelectedImagePath);
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                            } else if (position == 3) {
                                ImagesArray.set(position, mSelectedImagePath);
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                            } else if (position == 4) {
                                ImagesArray.set(position, mSelectedImagePath);
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                            } else if (position == 5) {
                                ImagesArray.set(position, mSelectedImagePath);
                                String pathString = mSelectedImagePath;
                                String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                            }
                        }
                        // The dismiss here closes the chooser after a successful gallery pick. It
                        // sits inside the try, so a failure above leaves the dialog open.
                        isImageUpdated = true;
                        dialogSelectImage.dismiss();
                    } catch (OutOfMemoryError e) {
                        Toast.makeText(getApplicationContext(), "Please select an image again.", Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        Toast.makeText(getApplicationContext(), "Please select an image again.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
                // Camera results are handled in toSetAnImageFromCamera. The dialog is dismissed
                // again here behind a null check, because the camera button had already closed it.
                toSetAnImageFromCamera(data);
                if (dialogSelectImage != null) {
                    dialogSelectImage.dismiss();
                }
            }

        }
    }

    /**
     * Resolves the file path of the picked image
     */
    private String getSelectedImagePath(Intent data) {
        String path = "";
        // The helper is chosen by API level: below 11 uses the oldest helper, 11 to 18 the middle
        // one, and 19 or higher the API19 helper. For example, SDK 21 takes the last branch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            path = RealPathUtil.getRealPathFromURI_BelowAPI11(getApplicationContext(), data.getData());
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            path = RealPathUtil.getRealPathFromURI_API11to18(getApplicationContext(), data.getData());
        } else {
            path = RealPathUtil.getRealPathFromURI_API19(getApplicationContext(), data.getData());
        }
        return path;
    }


    /**
     * select image from camera
     */
    private void toSetAnImageFromCamera(Intent data) {
        // Without extras there is no bitmap, and the whole method does nothing: the path, slot and
        // dialog all stay unchanged.
        if (data.getExtras() != null) {
            // The "data" extra holds the captured picture as a Bitmap. This is the image that gets
            // saved, not a file written by the camera app.
            Bitmap selectedImage = (Bitmap) data.getExtras().get("data");
            // The name is IMG_ followed by eight date digits, an underscore and six time digits,
            // so captures a second apart get different names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String currentTime = "IMG_" + timeStamp;
            // The bitmap is written through Constant.saveProfileImage. The file path is then
            // looked up by the same name, so both calls must receive the identical currentTime
            // string.
            Constant.saveProfileImage(selectedImage, currentTime);

            mSelectedImagePath = Constant.getSavedImageString(currentTime);
            imageUplodedBitmap = selectedImage;
            isImageUpdated = true;
            // Reads the saved file back into a bitmap; the drawable built from it is not attached
            // to any view here.
            Bitmap thumbnail = BitmapFactory.decodeFile(mSelectedImagePath);
            BitmapDrawable drawable = new BitmapDrawable(thumbnail);

            // The slot dispatch matches the gallery branches. Slot 0 also shows the captured
            // file's name in the PAN row.
            if (mSelectedImagePath != null) {
                if (position == 0 /*pan image*/) {
                    /* store in array */
                    ImagesArray.set(position, mSelectedImagePath);
                    String pathString = mSelectedImagePath;
                    String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                    if (!mSelectedImagePath.equalsIgnoreCase("")) {
                        /* show image name */
                        textview_panno.setText(fileNameGet);
                    }
                } else if (position == 1) {
                    ImagesArray.set(position, mSelectedImagePath);
                    String pathString = mSelectedImagePath;
                    String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                } else if (position == 2) {
                    ImagesArray.set(position, mSelectedImagePath);
                    String pathString = mSelectedImagePath;
                    String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                } else if (position == 3) {
                    ImagesArray.set(position, mSelectedImagePath);
                    String pathString = mSelectedImagePath;
                    String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                } else if (position == 4) {
                    ImagesArray.set(position, mSelectedImagePath);
                    String pathString = mSelectedImagePath;
                    String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                } else if (position == 5) {
                    ImagesArray.set(position, mSelectedImagePath);
                    String pathString = mSelectedImagePath;
                    String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
                }
            }
            isImageUpdated = true;
            dialogSelectImage.dismiss();
        }
    }

    /**
     * Method to open the camera to capture the profile image
     */

    private void selectFromcamera() {
        // Launches the capture app with request code 103. If no camera activity exists,
        // ActivityNotFoundException is swallowed and nothing visible happens.
        isPicChooserCreated = false;
        Intent callCameraApplicationIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        callCameraApplicationIntent.putExtra(MediaStore.EXTRA_OUTPUT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        try {
            callCameraApplicationIntent.putExtra("return-data", true);
            startActivityForResult(callCameraApplicationIntent, SELECT_PICTURE_FROM_CAMERA);
        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * Method to open the Phone Storage to select the profile image
     */
    private void selectfromGallery() {
        // Below API 19 the classic ACTION_PICK chooser is used with code 101. From 19 on, the
        // document picker limited to openable images is used with code 102. onActivityResult
        // handles both codes the same way.
        if (Build.VERSION.SDK_INT < 19) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");

            startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY_BELOW_API_19);

        } else {
            Intent photoChooserIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            photoChooserIntent.addCategory(Intent.CATEGORY_OPENABLE);
            photoChooserIntent.setType("image/*");
            startActivityForResult(photoChooserIntent, SELECT_PICTURE_FROM_GALLERY_FROM_API_19);

        }

    }


    /**
     * Requests the camera permission and opens the camera once it is granted
     */

    private void getCameraStoragePermission() {
        // Same structure as getReadExternalStorage, but for CAMERA under code 105. When the
        // permission is already held, the flags are cached and the camera launches without waiting
        // for a callback.
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(EditBusinessProfileActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CODE105);
            } else {
                ActivityCompat.requestPermissions(EditBusinessProfileActivity.this,
                        new String[]{Manifest.permission.CAMERA},
                        PERMISSION_REQUEST_CODE105);
            }
        }

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            isPermissionGrantedCamera = true;
            lastPermissionCamera = true;
            selectFromcamera();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Dispatches on the request code that getReadExternalStorage or getCameraStoragePermission
        // used. An empty grantResults array, which occurs when the request is interrupted, counts
        // as a denial.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE104: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage granted: the flags are cached and the chooser opens for the view
                    // saved by the PAN row click.
                    isPermissionGranted = true;
                    lastPermission = true;
                    openDialog1(view);
                } else {
                    // On denial, both flags are cleared, so the next PAN row click asks again.
                    lastPermission = false;
                    isPermissionGranted = false;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.need_to_allow), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case PERMISSION_REQUEST_CODE105: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Camera granted: the flags are cached and the capture app launches straight
                    // away, since the dialog was already dismissed.
                    isPermissionGrantedCamera = true;
                    lastPermissionCamera = true;
                    selectFromcamera();
                } else {
                    // On denial, the camera flags are cleared, so the next camera tap requests the
                    // permission again.
                    lastPermissionCamera = false;
                    isPermissionGrantedCamera = false;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.need_to_allow), Toast.LENGTH_SHORT).show();
                }
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_business_profile);

        /* set action bar with text */
        setActionBarCustomWithBackCenterText(getResources().getString(R.string.edit_business_profile));

        /* set status bar custom */

        setStatusBar();

        findViewByIds();

        // sharedPreferencesRemember is assigned here from the default preferences, and every
        // stored profile value below is read from it with "" as the default.
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        user_id = sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID, "");

        company_name = sharedPreferencesRemember.getString(Constant.sharedPreferencescompany_name, "");
        _about_compan = sharedPreferencesRemember.getString(Constant.sharedPreferencescompanyDesc, "");
        role = sharedPreferencesRemember.getString(Constant.sharedPreferencesrole_business, "");
        address = sharedPreferencesRemember.getString(Constant.sharedPreferencescompanyAddress, "");
        owner_name = sharedPreferencesRemember.getString(Constant.sharedPreferencescompanyOwner, "");
        pan_no = sharedPreferencesRemember.getString(Constant.sharedPreferencespan, "");
        panImage_url = sharedPreferencesRemember.getString(Constant.sharedPreferencespanImage_url, "");
        // panExists from the preferences is later the starting value in doInBackground's
        // computation of the flag sent with the upload.
        panExists = sharedPreferencesRemember.getString(Constant.sharedPreferencespanExists, "");
        _tax_no = sharedPreferencesRemember.getString(Constant.sharedPreferencessTax, "");
        sTaxImage_url = sharedPreferencesRemember.getString(Constant.sharedPreferencessTaxImage_url, "");
        sTaxExists = sharedPreferencesRemember.getString(Constant.sharedPreferencessTaxExists, "");
        yearofjoining = sharedPreferencesRemember.getString(Constant.sharedPreferencesiecjoining, "");
        companyTurnOver = sharedPreferencesRemember.getString(Constant.sharedPreferencesieccompanyTurnOver, "");

        // Builds the address label followed by a red asterisk. start is the label's length and end
        // is start + 1, so for a seven-character label only the span from 7 to 8 is red.
        String str = getResources().getString(R.string.address);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        builder.append(str);
        int start = builder.length();
        str = "*";
        builder.append(str);
        int end = builder.length();

        builder.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Renders "PAN No " in black followed by a red asterisk, marking the PAN number as
        // required.
        textviewpanno_text.setText(Html.fromHtml("<font color='#000000'>PAN No " + "</font>" +
                "<font color='#FF0000'>*" + "</font>" + "<font color='#000000'></font>"));

        // Treats null, "" and the literal text null in any case as absent. A present URL is
        // written back to preferences, and its last path segment is shown as the current file
        // name.
        if (panImage_url != null && !panImage_url.equalsIgnoreCase("null") && !panImage_url.equalsIgnoreCase("")) {
            editor.putString(Constant.sharedPreferencespanImage_url, panImage_url);
            String pathString = panImage_url;
            String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
            textview_panno.setText(fileNameGet);
        }
        // The stored sTax image URL is written back to preferences the same way. No view shows its
        // file name.
        if (sTaxImage_url != null && !sTaxImage_url.equalsIgnoreCase("null") && !sTaxImage_url.equalsIgnoreCase("")) {
            editor.putString(Constant.sharedPreferencessTaxImage_url, sTaxImage_url);
            String pathString = sTaxImage_url;
            String fileNameGet = pathString.substring(pathString.lastIndexOf('/') + 1);
        }

        // A single commit writes both image URLs queued above.
        editor.commit();
        // Each field below uses the same rule: a missing, empty or "null" value leaves the
        // EditText blank, so the placeholder word null is never displayed.
        if (company_name != null && !company_name.equalsIgnoreCase("null") && !company_name.equalsIgnoreCase("")) {
            textview_business_profile_comapny_name.setText(company_name);
        } else {
            textview_business_profile_comapny_name.setText("");
        }
        if (role != null && !role.equalsIgnoreCase("null") && !role.equalsIgnoreCase("")) {
            textview_role.setText(role);
        } else {
            textview_role.setText("");
        }
        if (_about_compan != null && !_about_compan.equalsIgnoreCase("null") && !_about_compan.equalsIgnoreCase("")) {
            textview_business_profile_about_company.setText(_about_compan);
        } else {
            textview_business_profile_about_company.setText("");
        }
        if (address != null && !address.equalsIgnoreCase("null") && !address.equalsIgnoreCase("")) {
            textview_business_address.setText(address);
        } else {
            textview_business_address.setText("");
        }
        if (owner_name != null && !owner_name.equalsIgnoreCase("null") && !owner_name.equalsIgnoreCase("")) {
            textview_business_profile_owner_name.setText(owner_name);
        } else {
            textview_business_profile_owner_name.setText("");
        }
        if (pan_no != null && !pan_no.equalsIgnoreCase("null") && !pan_no.equalsIgnoreCase("")) {
            textview_business_profile_pan_no.setText(pan_no);
        } else {
            textview_business_profile_pan_no.setText("");
        }
        if (_tax_no != null && !_tax_no.equalsIgnoreCase("null") && !_tax_no.equalsIgnoreCase("")) {
            textview_business_profile_tax_no.setText(_tax_no);
        } else {
            textview_business_profile_tax_no.setText("");
        }
        if (yearofjoining != null && !yearofjoining.equalsIgnoreCase("null") && !yearofjoining.equalsIgnoreCase("")) {
            textview_business_profile_year_of_joining.setText(yearofjoining);
        } else {
            textview_business_profile_year_of_joining.setText("");
        }
        if (companyTurnOver != null && !companyTurnOver.equalsIgnoreCase("null") && !companyTurnOver.equalsIgnoreCase("")) {
            textview_business_profile_comapny_turnover.setText(companyTurnOver);
        } else {
            textview_business_profile_comapny_turnover.setText("");
        }


        // Seeding six empty slots is required before any image result comes in, because
        // ImagesArray.set on a shorter list throws IndexOutOfBoundsException. Slot 0 is the one
        // the PAN row writes.
        ImagesArray.add(""); //pan image
        ImagesArray.add(""); //vat image
        ImagesArray.add(""); //CIN image
        ImagesArray.add(""); //EIC image
        ImagesArray.add(""); //ACTLIC image
        ImagesArray.add(""); //STAX image

        // Fills the spinner from a string-array resource and preselects item 0. The listener keeps
        // spinnerRole equal to the visible selection.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.spinner_business_edit_item, R.layout.spinner_textview);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        enquiryeditBusiness_spinner.setAdapter(adapter);
        enquiryeditBusiness_spinner.setSelection(0);
        enquiryeditBusiness_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                spinnerRole = enquiryeditBusiness_spinner.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The current form text is copied into the shared fields before validation. Both network
        // paths read these fields, not the values loaded in onCreate.
        button_business_profile_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                company_name = textview_business_profile_comapny_name.getText().toString();
                address = textview_business_address.getText().toString();
                owner_name = textview_business_profile_owner_name.getText().toString();
                yearofjoining = textview_business_profile_year_of_joining.getText().toString();
                turnover = textview_business_profile_comapny_turnover.getText().toString();
                pan_no = textview_business_profile_pan_no.getText().toString();
                _tax_no = textview_business_profile_tax_no.getText().toString();
                _about_compan = textview_business_profile_about_company.getText().toString();

                // Decision after validation and the network check. A stored PAN URL with no new
                // pick sends only the details. A new pick uploads first, whether or not a URL is
                // stored. No stored URL and no pick shows the PAN-image error and sends nothing.
                if (validateForm()) {
                    /* check internet connection */
                    if (internetConnection.isNetworkAvailable(getApplicationContext())) {
                        /* check if panImage is present */
                        if (panImage_url != null && !panImage_url.equalsIgnoreCase("null") && !panImage_url.equalsIgnoreCase("")) {
                            /* upload the newly selected image, otherwise only update the details */
                            if (mSelectedImagePath != null && !mSelectedImagePath.equalsIgnoreCase("") && !mSelectedImagePath.equalsIgnoreCase("null")
                                    ) {
                                // A new PAN image was picked, so the multipart upload runs. Its
                                // success handler then sends the text details.
                                new JsonReadTaskEmployerProfile().execute();
                            } else {
                                // Nothing new to upload, so only the JSON details request is made.
                                sendBusinessProfileDetails();
                            }

                        } else {
                            /* no pan image stored yet, a new one is required */
                            if (mSelectedImagePath != null && !mSelectedImagePath.equalsIgnoreCase("") && !mSelectedImagePath.equalsIgnoreCase("null")) {
                                // The first PAN image for this profile is uploaded before the
                                // details.
                                new JsonReadTaskEmployerProfile().execute();
                            } else {
                                /* toast */
                                Toast.makeText(EditBusinessProfileActivity.this, getResources().getString(R.string.error_panno_image), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // With no network, nothing is sent and the form keeps its contents.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The PAN row is the only place here that chooses a slot: it sets position 0 and saves the
        // view before the permission check or dialog.
        relavtivelayout_panNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* panNo */

                position = 0;
                // The view is kept in a field because getReadExternalStorage may only open the
                // dialog later, from onRequestPermissionsResult.
                EditBusinessProfileActivity.this.view = view;
                if (isDeviceBuildVersionMarshmallow()) {
                    /* check for permission */
                    if (!lastPermission || !isPermissionGranted) {
                        // Below API 23, or once both storage flags are cached, the dialog opens
                        // without asking for permission.
                        getReadExternalStorage();
                    } else {
                        openDialog1(view); //if permission granted previously
                    }
                } else {
                    openDialog1(view);
                }
            }
        });

    }

    /**
     * Checks run in this order, and the first failure returns false: an empty trimmed PAN number,
     * then a PAN that does not match Constant.panPattern, then an empty company name. Only the
     * empty-PAN case also shows a toast.
     */
    private boolean validateForm() {

        // The matcher works on the trimmed PAN text, so surrounding spaces do not affect the
        // pattern test.
        Matcher matcher = Constant.panPattern.matcher(textview_business_profile_pan_no.getText().toString().trim());

        if (textview_business_profile_pan_no.getText().toString().trim().equalsIgnoreCase("")) {
            textview_business_profile_pan_no.setError(getResources().getString(R.string.error_panno));
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_panno), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!matcher.matches()) {
            // A non-empty PAN that fails the pattern only marks the field with an error, without a
            // toast.
            textview_business_profile_pan_no.setError(getResources().getString(R.string.error_invalid_pan_no));
            return false;
        } else if (textview_business_profile_comapny_name.getText().toString().isEmpty()) {
            // The company name is checked after both PAN rules, so at most one field shows an
            // error per tap.
            textview_business_profile_comapny_name.setError(getResources().getString(R.string.error_company));
            return false;
        }
        return true;
    }

    /**
     * panExists and sTaxExists start from the preferences in onCreate. panExists is recomputed in
     * doInBackground and replaced from the server reply.
     */
    String panExists = "";
    String sTaxExists = "";

    /**
     * Runs the multipart upload off the UI thread. onPreExecute shows the inherited progress
     * dialog, doInBackground stores the raw reply in jsonResult, and onPostExecute parses it on
     * the UI thread. That ordering is why jsonResult can be a plain field.
     */
    private class JsonReadTaskEmployerProfile extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // The dialog is made non-cancelable, so it stays up until a result or error handler
            // dismisses it.
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The request carries user_id and the PAN number as text parts. The parameter names
            // come from string resources, which makePostAddImage compares against.
            List<NameValuePair> params1 = new ArrayList<NameValuePair>();
            params1.add(new BasicNameValuePair(getResources().getString(R.string.user_id_), user_id));
            params1.add(new BasicNameValuePair(getResources().getString(R.string.panNo), pan_no));
            // Only index 0 affects panExists. It stays "0" only when no new PAN path is stored and
            // the previous value was "0"; any other case, including a previous "" from the
            // preferences, sends "1".
            for (int i = 0; i < ImagesArray.size(); i++) {
                if (i == 0) {
                    if (ImagesArray.get(i).equalsIgnoreCase("") && panExists.equalsIgnoreCase("0")
                            ) {
                        panExists = "0";
                    } else {
                        panExists = "1";
                    }
                }
            }
            // The computed flag goes to the server as a text part.
            params1.add(new BasicNameValuePair(getResources().getString(R.string.panExists), panExists));
            if (mSelectedImagePath != null && !mSelectedImagePath.equalsIgnoreCase("")) {
                for (int i = 0; i < ImagesArray.size(); i++) {
                    params1.add(new BasicNameValuePair(getResources().getString(R.string.panImage), ImagesArray.get(0)));
                }
            }

            // Blocks this background thread until the POST finishes. A null result means a non-200
            // response or an exception inside makePostAddImage.
            jsonResult = makePostAddImage(getResources().getString(R.string.url_main) + getResources().getString(R.string.saveBusinessProfile), params1);

            // The return value is unused; onPostExecute reads the shared jsonResult field instead.
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // Runs on the UI thread, so the parser can update views and show toasts.
            parseJSONObjectPostQuestionImage();
        }
    }

    /**
     * Raw body of the last upload reply; null after a failed or non-200 request.
     */
    private String jsonResult = "";

    /**
     * A null, empty or "null" reply shows the failed_to_update_pan toast. Otherwise the reply's
     * status decides: 200 saves the returned profile and sends the details, 400 shows the server
     * message, and 422 sends the user to LoginActivity.
     */
    public void parseJSONObjectPostQuestionImage() {
        try {
            // The progress dialog stays up on the 200 path because sendBusinessProfileDetails
            // dismisses it when its own response arrives.
            if (jsonResult != null && !jsonResult.equalsIgnoreCase("null") && !jsonResult.equalsIgnoreCase("")) {
                /* get json string */
                JSONObject jsonObject = new JSONObject(jsonResult);
                // getString throws JSONException when status or any profile key is missing. The
                // catch then only dismisses the dialog, so nothing is committed.
                if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                    /* db profile */
                    JSONObject jsonObject_profile = jsonObject.getJSONObject(Constant.data).getJSONObject(Constant.businessProfile);

                    /* get values */
                    /* save to preferences */
                    company = jsonObject_profile.getString(Constant.company);
                    // Each value is read into its own field, separate from the form fields, so the
                    // submit values stay intact for the details request.
                    role_business = jsonObject_profile.getString(Constant.role);
                    companyDesc = jsonObject_profile.getString(Constant.companyDesc);
                    companyAddress = jsonObject_profile.getString(Constant.companyAddress);
                    companyOwner = jsonObject_profile.getString(Constant.companyOwner);
                    pan = jsonObject_profile.getString(Constant.pan);
                    // A non-empty panImage_url from the server is saved below, so the next submit
                    // without a new pick takes the details-only path.
                    panImage_url = jsonObject_profile.getString(Constant.panImage_url);
                    // The server's panExists replaces the computed one and is stored for the next
                    // upload's calculation.
                    panExists = jsonObject_profile.getString(Constant.panExists);
                    sTax = jsonObject_profile.getString(Constant.sTax);
                    joining = jsonObject_profile.getString(Constant.joining);
                    companyTurnOver = jsonObject_profile.getString(Constant.companyTurnOver);

                    // The image URL and panExists are stored only when present, so an empty reply
                    // value does not erase what was saved before.
                    if (panImage_url != null && !panImage_url.equalsIgnoreCase("null") && !panImage_url.equalsIgnoreCase("")) {
                        editor.putString(Constant.sharedPreferencespanImage_url, panImage_url);
                    }

                    if (panExists != null && !panExists.equalsIgnoreCase("null") && !panExists.equalsIgnoreCase("")) {
                        editor.putString(Constant.sharedPreferencespanExists, panExists);
                    }

                    // Each reply field that is present updates both the form and its preference
                    // key. An absent one clears the field but leaves the stored preference
                    // unchanged.
                    if (company != null && !company.equalsIgnoreCase("null") && !company.equalsIgnoreCase("")) {
                        textview_business_profile_comapny_name.setText(company);
                        editor.putString(Constant.sharedPreferencescompany_name, company);
                    } else {
                        textview_business_profile_comapny_name.setText("");
                    }
                    if (role_business != null && !role_business.equalsIgnoreCase("null") && !role_business.equalsIgnoreCase("")) {
                        textview_role.setText(role_business);
                        editor.putString(Constant.sharedPreferencesrole_business, role_business);
                    } else {
                        textview_role.setText("");
                    }
                    if (companyDesc != null && !companyDesc.equalsIgnoreCase("null") && !companyDesc.equalsIgnoreCase("")) {
                        textview_business_profile_about_company.setText(companyDesc);
                        editor.putString(Constant.sharedPreferencescompanyDesc, companyDesc);
                    } else {
                        textview_business_profile_about_company.setText("");
                    }
                    if (companyAddress != null && !companyAddress.equalsIgnoreCase("null") && !companyAddress.equalsIgnoreCase("")) {
                        textview_business_address.setText(companyAddress);
                        editor.putString(Constant.sharedPreferencescompanyAddress, companyAddress);
                    } else {
                        textview_business_address.setText("");
                    }
                    if (companyOwner != null && !companyOwner.equalsIgnoreCase("null") && !companyOwner.equalsIgnoreCase("")) {
                        textview_business_profile_owner_name.setText(companyOwner);
                        editor.putString(Constant.sharedPreferencescompanyOwner, companyOwner);
                    } else {
                        textview_business_profile_owner_name.setText("");
                    }
                    if (pan != null && !pan.equalsIgnoreCase("null") && !pan.equalsIgnoreCase("")) {
                        textview_business_profile_pan_no.setText(pan);
                        editor.putString(Constant.sharedPreferencespan, pan);
                    } else {
                        textview_business_profile_pan_no.setText("");
                    }
                    if (sTax != null && !sTax.equalsIgnoreCase("null") && !sTax.equalsIgnoreCase("")) {
                        textview_business_profile_tax_no.setText(sTax);
                        editor.putString(Constant.sharedPreferencessTax, sTax);
                    } else {
                        textview_business_profile_tax_no.setText("");
                    }
                    if (joining != null && !joining.equalsIgnoreCase("null") && !joining.equalsIgnoreCase("")) {
                        textview_business_profile_year_of_joining.setText(joining);
                        editor.putString(Constant.sharedPreferencesiecjoining, joining);
                    } else {
                        textview_business_profile_year_of_joining.setText("");
                    }
                    if (companyTurnOver != null && !companyTurnOver.equalsIgnoreCase("null") && !companyTurnOver.equalsIgnoreCase("")) {
                        textview_business_profile_comapny_turnover.setText(companyTurnOver);
                        editor.putString(Constant.sharedPreferencesieccompanyTurnOver, companyTurnOver);
                    } else {
                        textview_business_profile_comapny_turnover.setText("");
                    }

                    // One commit persists every value queued above before the second request
                    // starts.
                    editor.commit();

                    // Sends the text fields captured at submit time, not the reply values just
                    // shown.
                    sendBusinessProfileDetails();

                } else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                    // A 400 leaves the activity open so the user can correct and resubmit.
                    progressDialog.dismiss();

                    Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                } else if (jsonObject.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                    // For 422 the activity closes and LoginActivity starts, so the user signs in
                    // again before editing.
                    progressDialog.dismiss();

                    Toast.makeText(getApplicationContext(), jsonObject.getString(Constant.message), Toast.LENGTH_SHORT).show();
                    // finish is called before startActivity, so pressing back from the login
                    // screen does not return to this form.
                    finish();
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            } else {
                // isShowing guards the dismiss, since this path may run after the dialog is
                // already closed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.failed_to_update_pan), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing key, only closes the dialog; no message is shown and no
            // preference is written.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * to add images and information
     */
    public String makePostAddImage(String url, List<NameValuePair> data) {
        // Builds a multipart body from name/value pairs and POSTs it with HttpURLConnection. It
        // returns the response body only on HTTP 200, and null for any other status or any
        // exception.
        String result = null;
        try {
            // BROWSER_COMPATIBLE mode writes part headers the way browsers do for form uploads.
            MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
            // Pairs named after one of the six image resources become file parts, but only when
            // they hold a non-empty path. Every other pair becomes a plain text part.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.panImage))) {
                    // An empty or null image path is skipped rather than sent, so no file part is
                    // made for an unpicked slot.
                    if (data.get(i).getValue() != null && !data.get(i).getValue().equalsIgnoreCase(""))
                        entity.addPart(data.get(i).getName(), new FileBody(new File(data.get(i).getValue())));
                } else if (data.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.sTaxImage))) {
                    if (data.get(i).getValue() != null && !data.get(i).getValue().equalsIgnoreCase(""))
                        entity.addPart(data.get(i).getName(), new FileBody(new File(data.get(i).getValue())));
                } else if (data.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.vatImage))) {
                    if (data.get(i).getValue() != null && !data.get(i).getValue().equalsIgnoreCase(""))
                        entity.addPart(data.get(i).getName(), new FileBody(new File(data.get(i).getValue())));
                } else if (data.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.cinImage))) {
                    if (data.get(i).getValue() != null && !data.get(i).getValue().equalsIgnoreCase(""))
                        entity.addPart(data.get(i).getName(), new FileBody(new File(data.get(i).getValue())));
                } else if (data.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.iecImage))) {
                    if (data.get(i).getValue() != null && !data.get(i).getValue().equalsIgnoreCase(""))
                        entity.addPart(data.get(i).getName(), new FileBody(new File(data.get(i).getValue())));
                } else if (data.get(i).getName().equalsIgnoreCase(getResources().getString(R.string.actLicImage))) {
                    if (data.get(i).getValue() != null && !data.get(i).getValue().equalsIgnoreCase(""))
                        entity.addPart(data.get(i).getName(), new FileBody(new File(data.get(i).getValue())));
                } else {
                    // StringBody holds text fields such as user_id, the PAN number and panExists.
                    entity.addPart(data.get(i).getName(), new StringBody(data.get(i).getValue()));
                }
            }
            // The request is a cache-free POST that both writes and reads. The entity's multipart
            // Content-Type header, including its boundary, must be set before the body is written.
            URL url1 = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) url1.openConnection();
            conn.setRequestMethod("POST");
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.addRequestProperty(entity.getContentType().getName(), entity.getContentType().getValue());
            OutputStream os = conn.getOutputStream();
            // The multipart body is streamed straight into the connection's output.
            entity.writeTo(conn.getOutputStream());
            os.close();
            conn.connect();
            // Reading the response code completes the exchange. Only HTTP 200 bodies are read; any
            // other status returns null.
            if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
                // The lines are joined without newlines, which is harmless for JSON parsing.
                BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    total.append(line);
                }
                br.close();
                result = total.toString();
                return result;
            }
        } catch (Exception e) {
        }
        // Reached after a non-200 response or a swallowed exception; result is still null in both
        // cases.
        return result;
    }

    /**
     * Values from the last successful upload reply, kept apart from the form fields that the
     * details request sends.
     */
    private String company = "", role_business = "", companyDesc = "", companyAddress = "", companyOwner = "", pan = "",
            sTax = "", joining = "";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home button closes the screen without saving anything.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* save images */
    public boolean savefile(String fileName, Uri sourceuri, String destination)
            throws IOException {
        // Copies the content at sourceuri to destination, overwriting any existing file. The
        // fileName argument is not read by this method.
        InputStream in = null;
        // If the provider cannot open the URI, in stays null and the failure flag is set.
        try {
            in = getContentResolver().openInputStream(sourceuri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            filenotfoundexecption = true;
        }
        // available() is only a hint about readable bytes. Here it just sizes the buffer, so the
        // copy loop below still reads until end of stream.
        int size = 0;
        try {
            // On a null stream this throws NullPointerException, caught below. The flag is set and
            // the method then returns true, so the return value alone does not show this case.
            size = in.available();

            try {
                BufferedInputStream bis = new BufferedInputStream(in);

                // append is false, so an existing file at destination is truncated and replaced.
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(destination, false));

                // A stream may report 0 bytes available, so the buffer has at least 8 KB.
                byte[] buf = new byte[Math.max(size, 8192)];
                // read returns -1 only at end of stream. Each pass writes exactly the number of
                // bytes read, so a short read does not copy stale buffer content.
                int read = bis.read(buf);
                while (read != -1) {
                    bos.write(buf, 0, read);
                    read = bis.read(buf);
                }
                // Closing bos flushes its buffer to disk. Without it, the tail of the image would
                // be lost.
                bos.close();
                bis.close();

            } catch (IOException e) {
                // A read or write failure sets the flag and returns false. The streams opened
                // above are not closed on this path.
                filenotfoundexecption = true;
                return false;
            }
        } catch (NullPointerException e) {
            filenotfoundexecption = true;
        }
        return true;
    }

    /* to send business profile details */

    private void sendBusinessProfileDetails() {

        // here we create object
        Map<String, String> map = new HashMap<String, String>();

        // here we add key(data name) and value
        map.put(getResources().getString(R.string.user_id), user_id);

        // The body carries seven entries: user_id plus six form values captured when submit was
        // tapped. Keys come from string resources and values may be empty strings.
        map.put(getResources().getString(R.string.companyName), company_name);
        map.put(getResources().getString(R.string.companyAddress), address);
        map.put(getResources().getString(R.string.desc), _about_compan);
        map.put(getResources().getString(R.string.ownerName), owner_name);
        map.put(getResources().getString(R.string.sTaxNo), _tax_no);
        map.put(getResources().getString(R.string.panNo), pan_no);

        // here we create Json Object
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, getResources().getString(R.string.url_main) + getResources().getString(R.string.doSaveBusinessProfileData), (new JSONObject(map)), new Response.Listener<JSONObject>() {
            // Each status is handled the same way as in the upload reply, except that 200 only
            // shows the server message and closes the screen.
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // getString throws if status is missing; the catch then only dismisses the
                    // dialog.
                    if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_400)) {
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_422)) {
                        // For 422, finish runs first and then LoginActivity opens, matching the
                        // upload handler.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(intent);

                    } else if (response.getString(Constant.status).equalsIgnoreCase(Constant.status_200)) {
                        // On success the server's message is shown and the activity closes. The
                        // preferences are not updated on this path.
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), response.getString(Constant.message), Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } catch (JSONException e) {
                    // A reply without the expected keys closes the dialog silently and leaves the
                    // form open.
                    progressDialog.dismiss();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // isShowing guards the dismiss, since the details-only path never shows the
                // dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Only errors without any HTTP response get a message; both NoConnectionError and
                // TimeoutError show the same timeout text. Server error responses close the dialog
                // silently.
                if (error.networkResponse == null) {
                    if (error.getClass().equals(NoConnectionError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();
                    } else if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(getApplicationContext(), R.string.timeout_error, Toast.LENGTH_LONG).show();

                    }
                }
            }
        }) {
            // The JSON body is sent as UTF-8 JSON through this explicit Content-Type header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }
        };

        /**
         * put timeout in socket connection
         *
         */
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(Constant.SocketTimeout, 1, 1.0f));

        // add request to the request queue and send it to server with help of AppController class
        AppController.getInstance().addToRequestQueue(jsonRequest, "sendBusinessProfileDetails");
    }
}
