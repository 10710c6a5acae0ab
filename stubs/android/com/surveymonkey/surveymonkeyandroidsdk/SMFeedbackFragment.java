// Stand-in for the SurveyMonkey Android SDK (not served by a registry): the fragment that shows a
// survey. No survey service can be reached here, so once started it shows nothing and tells
// its host activity (an SMFeedbackFragmentListener) that the survey could not be had
// (ERROR_CODE_BAD_CONNECTION), on the main looper.
package com.surveymonkey.surveymonkeyandroidsdk;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.surveymonkey.surveymonkeyandroidsdk.utils.SMError;

/**
 * Shows the survey of one collector; here it reports that no survey could be shown.
 */
public class SMFeedbackFragment extends Fragment {

    public static final String TAG = "SMFeedbackFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FragmentActivity host = getActivity();
                if (host instanceof SMFeedbackFragmentListener) {
                    ((SMFeedbackFragmentListener) host).onFetchRespondentFailure(
                            new SMError(SMError.ErrorType.ERROR_CODE_BAD_CONNECTION, "The survey service could not be reached"));
                }
            }
        });
    }
}
