/*
 * Holds the twenty values of one requirement row. They are set once through the constructor and
 * read back through getters. There are no setters, so changing any value needs a new instance.
 * Three flags (admin verified, broker verified, wishlisted) are booleans. The other seventeen
 * values are kept as Strings exactly as passed, including prices, counts, the auction flags and
 * the auction times, so any parsing or comparison is left to the caller.
 */
package com.elmelor.model;

/**
 * One requirement (product) of the procurement company home list.
 */
public class ProcurementMyRequirementsItem {

    private String pId;
    private String pName;
    /**
     * Price and quantity stay as text; nothing here checks that they are numeric or non-null.
     */
    private String price;
    private String qty;
    private String location;
    /**
     * These three flags are primitive booleans and default to false, unlike isEnded and
     * isBidClosed below, which are Strings whose text callers must compare.
     */
    private boolean adminVerified;
    private boolean brokerVerified;
    private String ratingCount;
    private String image;
    private String unit;
    private boolean isWishlisted;
    private String pDesc;
    private String bidCount;
    /**
     * The auction fields are independent Strings; nothing ties the start date and time to the end
     * time or checks their format or order.
     */
    private String isEnded;
    private String auction_endTime;
    private String enquiryCount;
    private String pCategory;
    private String isBidClosed;
    private String auction_startDate;
    private String auction_startTime;

    /**
     * All but three parameters are Strings, so passing two of them in swapped positions still
     * compiles; keep the argument order matching the field order below.
     */
    public ProcurementMyRequirementsItem(String pId, String pName, String price, String qty,
            String location, boolean adminVerified, boolean brokerVerified, String ratingCount,
            String image, String unit, boolean isWishlisted, String pDesc, String bidCount,
            String isEnded, String auction_endTime, String enquiryCount, String pCategory,
            String isBidClosed, String auction_startDate, String auction_startTime) {
        this.pId = pId;
        this.pName = pName;
        this.price = price;
        this.qty = qty;
        this.location = location;
        this.adminVerified = adminVerified;
        this.brokerVerified = brokerVerified;
        this.ratingCount = ratingCount;
        this.image = image;
        this.unit = unit;
        this.isWishlisted = isWishlisted;
        this.pDesc = pDesc;
        this.bidCount = bidCount;
        this.isEnded = isEnded;
        this.auction_endTime = auction_endTime;
        this.enquiryCount = enquiryCount;
        this.pCategory = pCategory;
        this.isBidClosed = isBidClosed;
        this.auction_startDate = auction_startDate;
        this.auction_startTime = auction_startTime;
    }

    public String getPId() {
        return pId;
    }

    public String getPName() {
        return pName;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getLocation() {
        return location;
    }

    public boolean getAdminVerified() {
        return adminVerified;
    }

    public boolean getBrokerVerified() {
        return brokerVerified;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public String getImage() {
        return image;
    }

    public String getUnit() {
        return unit;
    }

    public boolean getIsWishlisted() {
        return isWishlisted;
    }

    public String getPDesc() {
        return pDesc;
    }

    public String getBidCount() {
        return bidCount;
    }

    public String getIsEnded() {
        return isEnded;
    }

    public String getAuction_endTime() {
        return auction_endTime;
    }

    public String getEnquiryCount() {
        return enquiryCount;
    }

    public String getPCategory() {
        return pCategory;
    }

    public String getIsBidClosed() {
        return isBidClosed;
    }

    public String getAuction_startDate() {
        return auction_startDate;
    }

    public String getAuction_startTime() {
        return auction_startTime;
    }
}
