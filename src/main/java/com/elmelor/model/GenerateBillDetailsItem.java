/*
 * Carries one purchase order's bill details as strings for display. It has no constructor or
 * setters, so only Gson fills it, by field name. Quantities, rates and dates are not parsed here,
 * and any key missing from the reply leaves its field null.
 */
package com.elmelor.model;

import java.util.List;

/**
 * Gson model of a purchase order's bill details ("data" of getGenerateBillDetails): company and
 * broker, rates, quantities, offers, dates and the recent bills generated against it.
 */
public class GenerateBillDetailsItem {

    private String companyName;
    private String brokerName;
    /**
     * The field names mix snake and camel case because each must match its JSON key exactly;
     * renaming one without an annotation drops that value.
     */
    private String company_rate;
    private String company_discount_rate;
    private String quantity;
    private String end_po;
    private String tfs_rate;
    private String location;
    private String booked_quantity;
    private String tfs_offer;
    private String company_offer;
    private String poCompleteDate;
    private String createdDate;
    private String pendingQuantity;
    /**
     * Null when the reply has no such key, and the getter hands out this list itself, not a copy.
     */
    private List<RecentGenerateBill> recentGenerateBills;

    public String getCompanyName() {
        return companyName;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getCompany_rate() {
        return company_rate;
    }

    public String getCompany_discount_rate() {
        return company_discount_rate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getEnd_po() {
        return end_po;
    }

    public String getTfs_rate() {
        return tfs_rate;
    }

    public String getLocation() {
        return location;
    }

    public String getBooked_quantity() {
        return booked_quantity;
    }

    public String getTfs_offer() {
        return tfs_offer;
    }

    public String getCompany_offer() {
        return company_offer;
    }

    public String getPoCompleteDate() {
        return poCompleteDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getPendingQuantity() {
        return pendingQuantity;
    }

    public List<RecentGenerateBill> getRecentGenerateBills() {
        return recentGenerateBills;
    }
}
