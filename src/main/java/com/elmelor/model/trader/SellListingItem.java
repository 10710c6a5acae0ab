/*
 * Holds one product row exactly as the caller passes it in, with price, quantity and rating count
 * kept as text. Every value is fixed by the constructor except the wishlist flag, which
 * setIsWishlisted can change so a screen can update a row in place without building a new item.
 */
package com.elmelor.model.trader;

/**
 * One product of the sell listing and of the search results.
 */
public class SellListingItem {

    private String pId;
    private String pName;
    private String price;
    private String qty;
    private String location;
    private boolean isWishlisted;
    private String image;
    private boolean adminVerified;
    private boolean brokerVerified;
    private String ratingCount;
    private String name;

    /**
     * The eleven values are positional and most are Strings, so passing them in a different order
     * still compiles but fills the wrong fields.
     */
    public SellListingItem(String pId, String pName, String price, String qty, String location,
            boolean isWishlisted, String image, boolean adminVerified, boolean brokerVerified,
            String ratingCount, String name) {
        this.pId = pId;
        this.pName = pName;
        this.price = price;
        this.qty = qty;
        this.location = location;
        this.isWishlisted = isWishlisted;
        this.image = image;
        this.adminVerified = adminVerified;
        this.brokerVerified = brokerVerified;
        this.ratingCount = ratingCount;
        this.name = name;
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

    /**
     * The getter keeps the field's "is" prefix, giving getIsWishlisted rather than isWishlisted.
     */
    public boolean getIsWishlisted() {
        return isWishlisted;
    }

    /**
     * This is the only setter; every other field stays as the constructor set it.
     */
    public void setIsWishlisted(boolean isWishlisted) {
        this.isWishlisted = isWishlisted;
    }

    public String getImage() {
        return image;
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

    public String getName() {
        return name;
    }
}
