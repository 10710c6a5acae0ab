package com.elmelor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elmelor.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the news and prices screens: the one blocking progress dialog, toasts,
 * the dialog for a status 401 reply, the language switch, date formatting, the dialer, the
 * offline retry image and the analytics bundle.
 */
public class Utility {

    /**
     * The server's date-time pattern.
     */
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static ProgressDialog progressDialog;

    /**
     * Shows a "please wait" dialog that the user cannot cancel, replacing one still shown.
     */
    public static void showProgressBar(Context context) {
        hideProgressBar();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void hideProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static boolean isShowingProgressBar() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * True when the text is a number greater than zero; decimals count, as "12.5" does.
     */
    public static boolean isPositiveNumber(String value) {
        try {
            return new BigDecimal(value).signum() > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Tells the user that the server refused the request for this account (status 401) and asks
     * them to call customer care. A dialog needs an activity window, so with any other context the
     * text is shown as a toast.
     */
    public static void error401Dialog(Context context) {
        String message = context.getResources().getString(R.string.error_401_message) + " - " + context.getResources().getString(R.string.call_tfs);
        if (!(context instanceof Activity)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Switches the app's language ("en", "hi") for the resources of this context and of the
     * application, so strings loaded afterwards come in that language.
     */
    public static void setLocale(String lang, Context context) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        updateLocale(context.getResources(), locale);
        updateLocale(context.getApplicationContext().getResources(), locale);
    }

    private static void updateLocale(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Turns a server time ("yyyy-MM-dd HH:mm:ss") into "dd MMM yyyy, hh:mm a", for example
     * "2024-03-05 17:30:00" into "05 Mar 2024, 05:30 PM". Text in another shape is returned as it
     * is.
     */
    public static String getDateFormat(String date) {
        return setDateFormat(date, SERVER_DATE_TIME, "dd MMM yyyy, hh:mm a");
    }

    /**
     * Re-formats a date from inPattern to outPattern, for example "05-03-2024" from "dd-MM-yyyy"
     * to "dd-MM" gives "05-03". Text that does not match inPattern is returned as it is.
     */
    public static String setDateFormat(String date, String inPattern, String outPattern) {
        try {
            Date parsed = new SimpleDateFormat(inPattern, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * Parses a date with the given pattern; null when it does not match.
     */
    public static Date setDateFormatDateType(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(date);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void dialContact(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + number));
        context.startActivity(intent);
    }

    /**
     * Shows the retry view with the "no connection, tap to retry" image of the chosen language.
     * Any language other than "en" or "hi" keeps the layout's own background.
     */
    public static void showImageRetry(RelativeLayout retryLayout, String language, Context context) {
        retryLayout.setVisibility(View.VISIBLE);
        if (language.equalsIgnoreCase("en")) {
            retryLayout.setBackgroundResource(R.drawable.retry_image_english);
        }
        if (language.equalsIgnoreCase("hi")) {
            retryLayout.setBackgroundResource(R.drawable.retry_image_hindi);
        }
    }

    /**
     * The parameters of an analytics event: one key with its value.
     */
    public static Bundle firebaseAnalytics(String key, String value, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
