/*
 * Hosts the SurveyMonkey SDK feedback form full screen for one collector hash, and closes itself
 * once the SDK reports how the survey ended. Callers use the static startActivity helper, which
 * passes the hash as an intent extra. onCreate reads that hash and the stored login user id, then
 * adds the SDK fragment with the user id as a custom variable. The SDK then calls one of the two
 * listener methods, and each one shows a toast or logs before finishing the activity.
 */
package com.elmelor.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragment;
import com.surveymonkey.surveymonkeyandroidsdk.SMFeedbackFragmentListener;
import com.surveymonkey.surveymonkeyandroidsdk.SurveyMonkey;
import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;
import com.elmelor.R;
import com.elmelor.util.Constant;

import org.json.JSONObject;

public class MonkeySurveyFragmentActivity extends FragmentActivity implements SMFeedbackFragmentListener {
    /**
     * Intent extra key shared by startActivity and onCreate; both sides must use it for the hash
     * to arrive.
     */
    public static final String COLLECTOR_HASH = "collectorHash";
    private String mCollectorHash;
    private Toast mErrorToast;
    private Toast mThanksToast;
    private SharedPreferences sharedPreferencesRemember;
    private String user_id;

    public MonkeySurveyFragmentActivity() {
    }

    /**
     * A null hash adds no extra, so onCreate then reads null and hands that null to the SDK.
     */
    public static void startActivity(Activity activity, String collectorHash) {
        Intent intent = new Intent(activity, MonkeySurveyFragmentActivity.class);
        if (collectorHash != null) {
            intent.putExtra(COLLECTOR_HASH, collectorHash);
        }
        activity.startActivity(intent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCollectorHash = getIntent().getStringExtra(COLLECTOR_HASH);

        sharedPreferencesRemember = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Falls back to an empty string when no login user id was saved, so the custom variable is
        // still sent, just empty.
        user_id= sharedPreferencesRemember.getString(Constant.sharedPreferenceLoginUserID,"");

        // Runs only on first creation. After a configuration change the fragment manager restores
        // the fragment already in the container, and adding another would stack a second form on
        // top.
        if (savedInstanceState == null) {

            final JSONObject customVariables = new JSONObject();

            // Any failure here is swallowed, leaving customVariables empty; the survey still
            // opens, only without the user id.
            try {
                customVariables.put(getResources().getString(R.string.user_id), user_id);
            } catch (Exception e) {
            }

            SMFeedbackFragment smFeedbackFragment = SurveyMonkey.newSMFeedbackFragmentInstance(
                    mCollectorHash, customVariables);

            // The form fills the window's root content view, and the TAG lets the fragment be
            // found again through the fragment manager.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, smFeedbackFragment, SMFeedbackFragment.TAG)
                    .commit();
        }

        // Built on every onCreate, including recreation, so the success callback always has a
        // toast to show.
        mThanksToast = Toast.makeText(this, getString(R.string.thanks_prompt), Toast.LENGTH_LONG);
    }

    @Override
    public void onFetchRespondentSuccess(JSONObject json_object) {
        // The SDK calls this once the respondent finishes; the JSON it passes is not read.
        mThanksToast.show();
        finish();
    }
    @Override
    public void onFetchRespondentFailure(SMError smError) {
        // Each SDK error code maps to the string resource of the same name. A code not listed here
        // shows no toast, but the method still logs and finishes.
        if (SMError.ErrorType.ERROR_CODE_TOKEN.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_TOKEN), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_BAD_CONNECTION.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_BAD_CONNECTION), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_RESPONSE_PARSE_FAILED.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_RESPONSE_PARSE_FAILED), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_COLLECTOR_CLOSED.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_COLLECTOR_CLOSED), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_RETRIEVING_RESPONSE.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_RETRIEVING_RESPONSE), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_SURVEY_DELETED.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_SURVEY_DELETED), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_RESPONSE_LIMIT_HIT.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_RESPONSE_LIMIT_HIT), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_RESPONDENT_EXITED_SURVEY.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_RESPONDENT_EXITED_SURVEY), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_NONEXISTENT_LINK.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_NONEXISTENT_LINK), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_INTERNAL_SERVER_ERROR.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_INTERNAL_SERVER_ERROR), Toast.LENGTH_LONG).show();
        }
        else if (SMError.ErrorType.ERROR_CODE_USER_CANCELED.getValue() == smError.errorCode){
            Toast.makeText(getApplicationContext(), getString(R.string.ERROR_CODE_USER_CANCELED), Toast.LENGTH_LONG).show();
        }
        // Runs for every error, matched or not, so the log always gets the SDK's description
        // before the activity closes.
        Log.d("SM-ERROR", smError.getDescription());
        finish();
    }
}
