/*
 * Carries one product row whose values are fixed in the constructor and read through getters. Only
 * the wishlist flag has a setter, so it is the one value a holder can change in place; every other
 * change needs a new item.
 */
package com.elmelor.model;

/**
 * One product of the buy listing, the network listing, the posted listings and the search
 * results: id, name, price, quantity, location, wishlist and verification flags, image, rating,
 * product type, owner or business name and verification state.
 */
public class BuyListingItem {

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
    private String pType;
    private String name;
    /**
     * Unlike adminVerified and brokerVerified, this verification state is a string, so it is not
     * limited to two values, and this class leaves it uninterpreted.
     */
    private String isForVerification;
    private String ownerName;

    /**
     * Fourteen positional arguments, eleven of them strings. pName, name and ownerName sit apart
     * in the list and are easy to swap, which compiles but shows the wrong label. Nothing is
     * validated, so nulls are stored as given.
     */
    public BuyListingItem(String pId, String pName, String price, String qty, String location,
            boolean isWishlisted, String image, boolean adminVerified, boolean brokerVerified,
            String ratingCount, String pType, String name, String isForVerification,
            String ownerName) {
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
        this.pType = pType;
        this.name = name;
        this.isForVerification = isForVerification;
        this.ownerName = ownerName;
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

    public boolean getIsWishlisted() {
        return isWishlisted;
    }

    /**
     * Mutates this instance, so any list holding the same object sees the new wishlist state at
     * once.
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

    public String getPType() {
        return pType;
    }

    public String getName() {
        return name;
    }

    public String getIsForVerification() {
        return isForVerification;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
