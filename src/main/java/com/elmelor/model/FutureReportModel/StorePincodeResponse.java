package com.elmelor.model.FutureReportModel;

/**
 * Reply of the store pin code request: the correct pin code of the user.
 */
public class StorePincodeResponse {

    private String correctPincode;

    public String getCorrectPincode() {
        return correctPincode;
    }
}
