/*
 * Holds one related product as nine Strings, set once by the constructor and read through getters,
 * with no setters.
 */
package com.elmelor.model.trader;

/**
 * One related product in the horizontal list of the listing detail screen.
 */
public class HorizontalItems {

    private String pId;
    private String image;
    private String pName;
    private String price;
    private String name;
    private String location;
    private String qty;
    private String pType;
    /**
     * isWishlisted is a String here, while the requirement items keep it as a boolean, so callers
     * compare its text rather than test it.
     */
    private String isWishlisted;

    /**
     * All parameters are Strings. pName and name are separate values, and passing them swapped
     * still compiles.
     */
    public HorizontalItems(String pId, String image, String pName, String price, String name,
            String location, String qty, String pType, String isWishlisted) {
        this.pId = pId;
        this.image = image;
        this.pName = pName;
        this.price = price;
        this.name = name;
        this.location = location;
        this.qty = qty;
        this.pType = pType;
        this.isWishlisted = isWishlisted;
    }

    public String getPId() {
        return pId;
    }

    public String getImage() {
        return image;
    }

    public String getPName() {
        return pName;
    }

    public String getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getQty() {
        return qty;
    }

    public String getPType() {
        return pType;
    }

    public String getIsWishlisted() {
        return isWishlisted;
    }
}
