package com.elmelor.model.BusinessUtility.BusinessListingHomePage;

import java.util.ArrayList;

/**
 * Reply of the business listing request: status, the listings in data and when they were last
 * updated.
 */
public class UtilityFragmentResponce {

    private String status;
    private ArrayList<UtilityFragmentData> data;
    private String products_updated_at;

    public String getStatus() {
        return status;
    }

    public ArrayList<UtilityFragmentData> getData() {
        return data;
    }

    public String getProducts_updated_at() {
        return products_updated_at;
    }
}
