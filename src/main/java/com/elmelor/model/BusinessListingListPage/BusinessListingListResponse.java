package com.elmelor.model.BusinessListingListPage;

import java.util.ArrayList;

/**
 * Reply of the business news list request: status, message, total number of news and the page of
 * news in data.
 */
public class BusinessListingListResponse {

    private String status;
    private String message;
    private int newsTotalRecord;
    private ArrayList<DataBusinessListingList> data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getNewsTotalRecord() {
        return newsTotalRecord;
    }

    public ArrayList<DataBusinessListingList> getData() {
        return data;
    }
}
