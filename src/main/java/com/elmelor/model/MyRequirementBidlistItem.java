/*
 * Holds one quote row built from eighteen strings passed to its constructor. Only the confirmation
 * flag and the PO number can change later, through their setters, so a screen can mark a quote
 * confirmed and record its PO number on the same object without rebuilding the list. All other
 * values stay as given, and none is parsed.
 */
package com.elmelor.model;

/**
 * One quote on a requirement of the procurement company (fixed price, reverse auction or
 * tendering), as read from the quotes of the requirement.
 */
public class MyRequirementBidlistItem {

    private String quote_id;
    private String bid_price;
    private String bid_qty;
    private String bid_brocker;
    private String isConfirmed;
    private String bid_discount;
    private String trader_company;
    private String trader_mobile;
    private String broker_company;
    private String broker_mobile;
    /**
     * rank and unitQuote are text as received. Ordering quotes by rank needs numeric parsing,
     * because as strings "10" sorts before "2".
     */
    private String rank;
    private String unitQuote;
    private String poNumber;
    private String confirmedDateAndTime;
    private String bid_time;
    /**
     * The rejection status and rejected date have no setters, so reflecting a rejection in place
     * needs a new item.
     */
    private String isQuoteReject_status;
    private String rejectedDate;
    private String user_role;

    /**
     * There are eighteen positional String parameters, so arguments in the wrong order compile
     * fine and land in the wrong fields, for example trader_mobile passed where broker_mobile
     * belongs.
     */
    public MyRequirementBidlistItem(String quote_id, String bid_price, String bid_qty,
            String bid_brocker, String isConfirmed, String bid_discount, String trader_company,
            String trader_mobile, String broker_company, String broker_mobile, String rank,
            String unitQuote, String poNumber, String confirmedDateAndTime, String bid_time,
            String isQuoteReject_status, String rejectedDate, String user_role) {
        this.quote_id = quote_id;
        this.bid_price = bid_price;
        this.bid_qty = bid_qty;
        this.bid_brocker = bid_brocker;
        this.isConfirmed = isConfirmed;
        this.bid_discount = bid_discount;
        this.trader_company = trader_company;
        this.trader_mobile = trader_mobile;
        this.broker_company = broker_company;
        this.broker_mobile = broker_mobile;
        this.rank = rank;
        this.unitQuote = unitQuote;
        this.poNumber = poNumber;
        this.confirmedDateAndTime = confirmedDateAndTime;
        this.bid_time = bid_time;
        this.isQuoteReject_status = isQuoteReject_status;
        this.rejectedDate = rejectedDate;
        this.user_role = user_role;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public String getBid_price() {
        return bid_price;
    }

    public String getBid_qty() {
        return bid_qty;
    }

    public String getBid_brocker() {
        return bid_brocker;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    /**
     * Stores any string, including null. No check ties it to poNumber or confirmedDateAndTime,
     * which keep their old values.
     */
    public void setIsConfirmed(String isConfirmed) {
        this.isConfirmed = isConfirmed;
    }

    public String getBid_discount() {
        return bid_discount;
    }

    public String getTrader_company() {
        return trader_company;
    }

    public String getTrader_mobile() {
        return trader_mobile;
    }

    public String getBroker_company() {
        return broker_company;
    }

    public String getBroker_mobile() {
        return broker_mobile;
    }

    public String getRank() {
        return rank;
    }

    public String getUnitQuote() {
        return unitQuote;
    }

    public String getPoNumber() {
        return poNumber;
    }

    /**
     * Sets the PO number apart from the confirmation flag, so a caller confirming a quote must
     * call both setters to keep the two in step.
     */
    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getConfirmedDateAndTime() {
        return confirmedDateAndTime;
    }

    public String getBid_time() {
        return bid_time;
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
}
