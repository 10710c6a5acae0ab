package com.elmelor.model.FutureReportModel;

/**
 * Reply of the user pin code request: status, message and the pin code of the user.
 */
public class GetUserPinCodeResponse {

    private String status;
    private String message;
    private PincodeData pincodeData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PincodeData getPincodeData() {
        return pincodeData;
    }

    /**
     * The stored pin code of the user.
     */
    public static class PincodeData {

        private String pincode;

        public String getPincode() {
            return pincode;
        }
    }
}
