/*
 * Base activity that the app's screens extend for shared setup and small helpers. onCreate fills
 * the public fields: two preference stores, a progress dialog, and a request interface built from
 * ApiClient. Subclasses must call super.onCreate before they use any of these fields, because none
 * is set before that call. The other methods are independent helpers: three action-bar styles,
 * status-bar colouring, a customer-care dialog, a 12-hour to 24-hour hour converter, and a date
 * parser. None of the helpers depend on each other.
 */
package com.elmelor.workingcode.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.elmelor.R;
import com.elmelor.interfaces.RequestForFutureReport;
import com.elmelor.util.ApiClient;
import com.elmelor.util.Constant;
import com.elmelor.util.InternetConnection;
import com.elmelor.util.RobotoMedium.TextViewRoboto;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class ParentActivity extends AppCompatActivity {

    /**
     * Built once in onCreate from the shared client; subclasses create their API calls from this
     * interface.
     */
    protected RequestForFutureReport networkRequest;

    /**
     * PremiumLinkActivity declares its own private field with this name, which hides this one
     * inside that class.
     */
    public  InternetConnection internetConnection = new InternetConnection();
    /**
     * Created in onCreate with this activity as context; a subclass field of the same name hides
     * it rather than replacing it.
     */
    public ProgressDialog progressDialog;
    /**
     * The app's default preference store; PremiumLinkActivity reads the "token" key from it.
     */
    public  SharedPreferences sharedPreferencesRemember;
    public SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(this);
        progressDialog = new ProgressDialog(this);
        // Android appends ".xml" to the given name, so every reader must
        // pass this exact string to reach the same file.
        preferences = getSharedPreferences("constant_prefs.xml",MODE_PRIVATE);
        // Assigned last, after the preference stores and the dialog exist.
        networkRequest = ApiClient.getClient().create(RequestForFutureReport.class);

    }

    /**
     * Requires the theme to supply a support action bar, since the result is dereferenced without
     * a check. Enables up navigation, hides the title and places an empty centred ImageView as the
     * custom view on a white background.
     */
    public void setActionBarCustom(String title) {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // OR-ing in DISPLAY_SHOW_CUSTOM keeps the options already set, so the up arrow stays
        // enabled.
        actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        final ImageView iv = new ImageView(actionBar.getThemedContext());
        iv.setScaleType(ImageView.ScaleType.CENTER);
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The margin is in raw pixels, so its visual width changes with screen density.
        layoutParams.leftMargin = 60;
        iv.setLayoutParams(layoutParams);
        actionBar.setDisplayShowTitleEnabled(false);
        // A colour resource loaded through getDrawable comes back as a ColorDrawable.
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        actionBar.setCustomView(iv);
    }

    /**
     * Same layout as setActionBarCustom but with up navigation turned off. Like that method, it
     * dereferences the action bar without a null check.
     */
    public void setActionBarCustomWithoutBack(String title) {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setHomeButtonEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                | ActionBar.DISPLAY_SHOW_CUSTOM);
        final ImageView iv = new ImageView(actionBar.getThemedContext());
        iv.setScaleType(ImageView.ScaleType.CENTER);
        final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        iv.setLayoutParams(layoutParams);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        actionBar.setCustomView(iv);
        // This keeps the up arrow off as set above, so no arrow is shown when
        // the method returns.
        actionBar.setDisplayHomeAsUpEnabled(false);
        // This replaces the white background set a few lines above, so the top-bar colour is the
        // one shown.
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.topbarcolor)));
    }
    /**
     * Shows the title as left-aligned 18dp black text on the top-bar colour with up navigation on.
     * A missing action bar is skipped, and any exception is printed and swallowed so the screen
     * still opens.
     */
    public void setActionBarCustomWithBackCenterText(String title) {
        try {
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayOptions(actionBar.getDisplayOptions()
                        | ActionBar.DISPLAY_SHOW_CUSTOM);
                final TextViewRoboto tv = new TextViewRoboto(actionBar.getThemedContext());
                tv.setText(title);
                // DIP units scale with density but ignore the user's font-size setting.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.black));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                final ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT, Gravity.START);
                tv.setLayoutParams(layoutParams);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setBackgroundDrawable(getResources().getDrawable(R.color.topbarcolor));
                actionBar.setCustomView(tv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs only on API 21 and above, where Window.setStatusBarColor exists.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The colour only takes effect while the window draws the system bar background and
            // the status bar is not translucent, so both flag changes must come first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.launcer_col_f24236));
            } else {
                window.setStatusBarColor(getResources().getColor(R.color.launcer_col_f24236));
            }
        }
    }

    /**
     * Inflates the call layout into a dialog with a transparent window, so the layout's own
     * background shape is what shows. The message depends on the language, and the close button
     * also finishes the given activity. selectedLanguage must be non-null.
     */
    public void alertCallTFSCustomerCare(Activity activity,String title, String selectedLanguage) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ParentActivity.this);
        LayoutInflater inflater = LayoutInflater.from(ParentActivity.this);
        final View layout = inflater.inflate(R.layout.advertisement_detail_call, null);
        alert.setView(layout);
        alert.setCancelable(true);
        final AlertDialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Showing a dialog for a finishing activity can fail with a bad window token, so showing
        // is skipped in that case. The views below are still wired.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // These lookups go through the inflated layout, so they work whether or not the dialog was
        // shown.
        ImageView call_button = layout.findViewById(R.id.buymyrequirement_button_call);
        TextView textView_popup = layout.findViewById(R.id.textView_popup);
        ImageView closePopup = layout.findViewById(R.id.buymyrequirement_button_cancel);
        String servicName = title + "\t";// Services Name
        // Hindi text is the title, a tab, the blocked notice, " - " and the number. Other
        // languages build your_service_for + title + your_service_for_2 + " - " + number, without
        // the tab.
        if(selectedLanguage.equalsIgnoreCase(Constant.hindi)){
            String hindiText = servicName+ activity.getApplicationContext().getResources().getText(R.string.blocked_by_admin_call_tfs_customer_care)+" - "+getResources().getString(R.string.call_tfs);
            textView_popup.setText(hindiText);
        }else{
            textView_popup.setText(activity.getResources().getString(R.string.your_service_for)+title+activity.getResources().getString(R.string.your_service_for_2)+" - "+getResources().getString(R.string.call_tfs));
        }

        // The call button only dismisses the dialog; it starts no call.
        call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Closing dismisses the dialog and finishes the activity passed in, which need not be this
        // one.
        closePopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
            }
        });
    }

    /**
     * Converts a 12-hour time such as "5:30 PM" to the 24-hour hour only, here "17"; the minutes
     * are dropped. PM maps hours 1..11 to "13".."23" and 12 to "12", and a PM hour outside that range gives "".
     * Input without a colon or a space throws on indexing, and non-digit hours or minutes throw
     * NumberFormatException.
     */
    public String timeConverter(String time12Hour) {

        String[] time = time12Hour.split(":");
        String[] timeParts = time[1].split("\\s");

        Calendar datetime = Calendar.getInstance();
        datetime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        datetime.set(Calendar.MINUTE, Integer.parseInt(timeParts[0]));
        // The suffix is the second space-separated token after the colon, so "5:30 PM" yields
        // "PM".
        String AM_PM = timeParts[1];
        String _24HourTime = "";

        // The check ignores case, so "pm" also matches. Any other suffix, even "XY", takes the AM
        // branch.
        if (AM_PM.equalsIgnoreCase("PM")) {
            if (Integer.parseInt(time[0]) == 1)
                _24HourTime = "13";
            else if (Integer.parseInt(time[0]) == 2)
                _24HourTime = "14";
            else if (Integer.parseInt(time[0]) == 3)
                _24HourTime = "15";
            else if (Integer.parseInt(time[0]) == 4)
                _24HourTime = "16";
            else if (Integer.parseInt(time[0]) == 5)
                _24HourTime = "17";
            else if (Integer.parseInt(time[0]) == 6)
                _24HourTime = "18";
            else if (Integer.parseInt(time[0]) == 7)
                _24HourTime = "19";
            else if (Integer.parseInt(time[0]) == 8)
                _24HourTime = "20";
            else if (Integer.parseInt(time[0]) == 9)
                _24HourTime = "21";
            else if (Integer.parseInt(time[0]) == 10)
                _24HourTime = "22";
            else if (Integer.parseInt(time[0]) == 11)
                _24HourTime = "23";
            else if (Integer.parseInt(time[0]) == 12)
                _24HourTime = "12";
        } else {
            // In the AM branch, 12 maps to "0" and every other hour passes through unpadded. For
            // example, "9:15 AM" gives "9", and an out-of-range "15:00 AM" gives "15".
            _24HourTime = Integer.parseInt(time[0]) == 12 ? "0" : "" + Integer.parseInt(time[0]);
        }

        return _24HourTime;
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default locale and time zone and returns null on
     * ParseException, so callers must check for null. A null argument throws, because only
     * ParseException is caught.
     */
    public Date getDateFromString(String dateString) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. The default lenient mode rolls out-of-range fields over, so month 13
        // becomes January of the next year.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }



}
