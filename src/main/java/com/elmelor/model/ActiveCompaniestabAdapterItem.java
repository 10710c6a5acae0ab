/*
 * Holds one procurement product as twelve strings that the constructor sets and the getters return
 * unchanged; no method of the class changes a field afterwards, and no value is parsed or checked
 * here.
 */
package com.elmelor.model;

/**
 * One product of a procurement company in the active and confirmed tabs: id, name, price, unit,
 * image, category, auction times, creation and auction start dates, and auction state.
 */
public class ActiveCompaniestabAdapterItem {

    private String p_id;
    private String p_name;
    private String price;
    private String unit;
    private String image;
    private String p_category;
    /**
     * Auction times and dates stay as raw strings, split into separate start time, end time and
     * start date fields, so combining them into one moment is left to whoever reads the row.
     */
    private String auction_startTime;
    private String auction_endTime;
    private String createdDate;
    private String auction_startDate;
    /**
     * Both auction state values are strings, not booleans; this class attaches no meaning to them.
     */
    private String isAuctionRunning;
    private String isAuctionStatus;

    /**
     * All arguments are positional Strings, so swapping two, such as the start and end times,
     * still compiles but fills the wrong fields; callers must keep this order.
     */
    public ActiveCompaniestabAdapterItem(String p_id, String p_name, String price, String unit,
            String image, String p_category, String auction_startTime, String auction_endTime,
            String createdDate, String auction_startDate, String isAuctionRunning,
            String isAuctionStatus) {
        this.p_id = p_id;
        this.p_name = p_name;
        this.price = price;
        this.unit = unit;
        this.image = image;
        this.p_category = p_category;
        this.auction_startTime = auction_startTime;
        this.auction_endTime = auction_endTime;
        this.createdDate = createdDate;
        this.auction_startDate = auction_startDate;
        this.isAuctionRunning = isAuctionRunning;
        this.isAuctionStatus = isAuctionStatus;
    }

    public String getP_id() {
        return p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public String getPrice() {
        return price;
    }

    public String getUnit() {
        return unit;
    }

    public String getImage() {
        return image;
    }

    public String getP_category() {
        return p_category;
    }

    public String getAuction_startTime() {
        return auction_startTime;
    }

    public String getAuction_endTime() {
        return auction_endTime;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getAuction_startDate() {
        return auction_startDate;
    }

    public String getIsAuctionRunning() {
        return isAuctionRunning;
    }

    public String getIsAuctionStatus() {
        return isAuctionStatus;
    }
}
