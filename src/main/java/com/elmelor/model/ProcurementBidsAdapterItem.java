/*
 * Holds one bid row built from twelve strings through its constructor. With no setters, a change
 * in a bid's confirmation or rejection shows only when a new item is built. Its fields overlap the
 * requirement quote row, but it carries a single broker, a company name, a unit and a created date
 * in place of trader and broker contacts.
 */
package com.elmelor.model;

/**
 * One bid on a procurement company requirement, as shown on its bid details screen.
 */
public class ProcurementBidsAdapterItem {

    private String bid_qty;
    private String bid_price;
    private String bid_discount;
    private String createdDate;
    private String brocker;
    private String unit;
    /**
     * rank stays text, so ordering bids by rank needs parsing, because as strings "10" sorts
     * before "2".
     */
    private String rank;
    private String confirmedDateAndTime;
    /**
     * The rejection status and date sit beside the confirmation time as separate values, and
     * nothing here stops all of them from being set.
     */
    private String isQuoteReject_status;
    private String rejectedDate;
    private String user_role;
    private String companyName;

    /**
     * There are twelve positional Strings, so swapping confirmedDateAndTime and rejectedDate, for
     * instance, compiles and shows each date under the other's label.
     */
    public ProcurementBidsAdapterItem(String bid_qty, String bid_price, String bid_discount,
            String createdDate, String brocker, String unit, String rank,
            String confirmedDateAndTime, String isQuoteReject_status, String rejectedDate,
            String user_role, String companyName) {
        this.bid_qty = bid_qty;
        this.bid_price = bid_price;
        this.bid_discount = bid_discount;
        this.createdDate = createdDate;
        this.brocker = brocker;
        this.unit = unit;
        this.rank = rank;
        this.confirmedDateAndTime = confirmedDateAndTime;
        this.isQuoteReject_status = isQuoteReject_status;
        this.rejectedDate = rejectedDate;
        this.user_role = user_role;
        this.companyName = companyName;
    }

    public String getBid_qty() {
        return bid_qty;
    }

    public String getBid_price() {
        return bid_price;
    }

    public String getBid_discount() {
        return bid_discount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getBrocker() {
        return brocker;
    }

    public String getUnit() {
        return unit;
    }

    public String getRank() {
        return rank;
    }

    public String getConfirmedDateAndTime() {
        return confirmedDateAndTime;
    }

    public String getIsQuoteReject_status() {
        return isQuoteReject_status;
    }

    public String getRejectedDate() {
        return rejectedDate;
    }

    public String getUser_role() {
        return user_role;
    }

    public String getCompanyName() {
        return companyName;
    }
}
