// Stand-in for the SurveyMonkey Android SDK (not served by a registry): the error given when a survey
// could not be shown or answered.
package com.surveymonkey.surveymonkeyandroidsdk.utils;

import java.io.Serializable;

/**
 * A survey error: its code (one of ErrorType's values) and a description.
 */
public class SMError implements Serializable {

    public final int errorCode;
    private final String description;

    public SMError(ErrorType errorType, String description) {
        this.errorCode = errorType.getValue();
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The kinds of survey error and their codes.
     */
    public enum ErrorType {
        ERROR_CODE_TOKEN(1),
        ERROR_CODE_BAD_CONNECTION(2),
        ERROR_CODE_RESPONSE_PARSE_FAILED(3),
        ERROR_CODE_COLLECTOR_CLOSED(4),
        ERROR_CODE_RETRIEVING_RESPONSE(5),
        ERROR_CODE_SURVEY_DELETED(6),
        ERROR_CODE_RESPONSE_LIMIT_HIT(7),
        ERROR_CODE_RESPONDENT_EXITED_SURVEY(8),
        ERROR_CODE_NONEXISTENT_LINK(9),
        ERROR_CODE_INTERNAL_SERVER_ERROR(10),
        ERROR_CODE_USER_CANCELED(11);

        private final int value;

        ErrorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
