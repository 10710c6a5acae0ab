// Stand-in for the SurveyMonkey Android SDK (not served by a registry): the SDK entry point, which makes
// survey fragments. See SMFeedbackFragment for what they do here.
package com.surveymonkey.surveymonkeyandroidsdk;

import org.json.JSONObject;

/**
 * Makes the fragment that shows the survey of a collector.
 */
public class SurveyMonkey {

    public static SMFeedbackFragment newSMFeedbackFragmentInstance(String collectorHash, JSONObject customVariables) {
        return new SMFeedbackFragment();
    }
}
