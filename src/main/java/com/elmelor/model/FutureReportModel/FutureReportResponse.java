package com.elmelor.model.FutureReportModel;

import java.util.ArrayList;

/**
 * Reply of the future report list request: status and the page of reports.
 */
public class FutureReportResponse {

    private String status;
    private ArrayList<FutureReportList> fRListResponce;

    public String getStatus() {
        return status;
    }

    public ArrayList<FutureReportList> getfRListResponce() {
        return fRListResponce;
    }
}
