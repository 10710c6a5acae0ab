package com.elmelor.model.FutureReportModel;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the future report detail and business news detail requests: status, message and the
 * detail in data.
 */
public class FutureReportDetailResponce {

    private String status;
    private String message;
    @SerializedName("data")
    private FutureReportDetailData futureReportDetailData;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public FutureReportDetailData getFutureReportDetailData() {
        return futureReportDetailData;
    }
}
