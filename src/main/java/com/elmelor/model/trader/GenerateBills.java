/*
 * Holds one purchase order's six values, filled by Gson through reflection, since there is no
 * constructor that takes them and no setter.
 */
package com.elmelor.model.trader;

/**
 * One purchase order in the generate bill list, read by Gson.
 */
public class GenerateBills {

    /**
     * Field names must match the JSON keys because no annotation renames them; a missing key
     * leaves the field null.
     */
    private String id;
    private String companyName;
    private String brokerName;
    private String quantity;
    private String location;
    private String createdDate;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getLocation() {
        return location;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
