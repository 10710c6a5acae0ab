package com.elmelor.model;

/**
 * Gson model of the pin code check reply of the futures tab: status ("200" accepted, "400"
 * rejected) and message.
 */
public class FutureReportVerifyPincodeResponse {

    private String status;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
