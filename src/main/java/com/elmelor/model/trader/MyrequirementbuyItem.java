/*
 * Holds one product row as fifteen values, set once by the constructor and read through getters,
 * with no setters. Three of them, the two verification flags and the wishlist flag, are booleans.
 * The rest are Strings kept as passed, including price, quantity, the counts, the ended flag and
 * the auction end time.
 */
package com.elmelor.model.trader;

/**
 * One product of my requirements (I want to sell) or of the enquiry list of the procurement
 * company.
 */
public class MyrequirementbuyItem {

    private String pId;
    private String pName;
    /**
     * Price and quantity are text. Callers must parse them, and nothing here rejects null or
     * non-numeric values.
     */
    private String price;
    private String qty;
    private String location;
    private boolean adminVerified;
    private boolean brokerVerified;
    private String ratingCount;
    private String image;
    private String name;
    private boolean isWishlisted;
    private String pType;
    private String bidCount;
    /**
     * isEnded and auction_endTime are independent; nothing here derives one from the other or
     * checks the time's format.
     */
    private String isEnded;
    private String auction_endTime;

    /**
     * The booleans sit at the sixth, seventh and eleventh positions among Strings, so String
     * arguments swapped by mistake still compile.
     */
    public MyrequirementbuyItem(String pId, String pName, String price, String qty, String location,
            boolean adminVerified, boolean brokerVerified, String ratingCount, String image,
            String name, boolean isWishlisted, String pType, String bidCount, String isEnded,
            String auction_endTime) {
        this.pId = pId;
        this.pName = pName;
        this.price = price;
        this.qty = qty;
        this.location = location;
        this.adminVerified = adminVerified;
        this.brokerVerified = brokerVerified;
        this.ratingCount = ratingCount;
        this.image = image;
        this.name = name;
        this.isWishlisted = isWishlisted;
        this.pType = pType;
        this.bidCount = bidCount;
        this.isEnded = isEnded;
        this.auction_endTime = auction_endTime;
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

    public String getName() {
        return name;
    }

    public boolean getIsWishlisted() {
        return isWishlisted;
    }

    public String getPType() {
        return pType;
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
}
