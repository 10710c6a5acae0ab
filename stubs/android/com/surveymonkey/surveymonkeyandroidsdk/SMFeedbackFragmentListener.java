// Stand-in for the SurveyMonkey Android SDK (not served by a registry): what the activity hosting an
// SMFeedbackFragment is told when the survey ends.
package com.surveymonkey.surveymonkeyandroidsdk;

import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;

import org.json.JSONObject;

/**
 * Told that the respondent's answers were fetched, or why they could not be.
 */
public interface SMFeedbackFragmentListener {

    void onFetchRespondentSuccess(JSONObject response);

    void onFetchRespondentFailure(SMError error);
}
