/*
 * Holds one bid as plain strings, set once in the constructor and read through getters. There are
 * no setters, so an item never changes after creation, and a changed bid needs a new item.
 */
package com.elmelor.model;

/**
 * One bid on a procurement requirement: bid price, number of contracts, bidder role, name and
 * mobile, unit, bid id, whether it is confirmed and the bidder's user id.
 */
public class BidonEnquiryDetailsItem {

    private String bid_price;
    private String bid_contract_count;
    private String role;
    private String name;
    private String mobile;
    private String unit;
    private String id;
    /**
     * A string rather than a boolean; this class does not interpret its value.
     */
    private String isConfirmed;
    private String user_id;

    /**
     * Nine string arguments in field order. Swapping two, such as bid_price and
     * bid_contract_count, still compiles but mislabels the bid. Nothing is checked, so nulls or
     * empty strings are stored as given.
     */
    public BidonEnquiryDetailsItem(String bid_price, String bid_contract_count, String role,
            String name, String mobile, String unit, String id, String isConfirmed,
            String user_id) {
        this.bid_price = bid_price;
        this.bid_contract_count = bid_contract_count;
        this.role = role;
        this.name = name;
        this.mobile = mobile;
        this.unit = unit;
        this.id = id;
        this.isConfirmed = isConfirmed;
        this.user_id = user_id;
    }

    public String getBid_price() {
        return bid_price;
    }

    public String getBid_contract_count() {
        return bid_contract_count;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUnit() {
        return unit;
    }

    public String getId() {
        return id;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    public String getUser_id() {
        return user_id;
    }
}
