/*
 * Holds one company product row as nineteen values, set once by the constructor and read through
 * getters. With no setters, the item cannot change after it is built. Every value but flag is a
 * string, including the price, the quantities and the auction start and end times. Any arithmetic
 * or time comparison therefore needs the reader to parse them first.
 */
package com.elmelor.model;

/**
 * One product of a procurement company in the companies tab: id, image, company, rating, name,
 * quantity, quantity per contract, price, auction times, owner name, product and procurement
 * unique ids, contact and owner id. The second and last values and the flag are fixed by the
 * caller.
 */
public class CompaniestabAdapterItem {

    private String pId;
    /**
     * extra1 and extra2 are pass-through strings; this class neither reads nor checks them.
     */
    private String extra1;
    private String image;
    private String company;
    private String ratingCount;
    private String pName;
    private String qty;
    private String qtyPerContract;
    private String price;
    private String auction_startTime;
    /**
     * Start and end are independent strings; nothing here checks that the start comes before the
     * end.
     */
    private String auction_endTime;
    /**
     * The only primitive field, so unlike the strings it can never be null.
     */
    private boolean flag;
    private String name;
    private String prodUniqId;
    private String procUniqId;
    private String email;
    private String mobile;
    private String ownerId;
    private String extra2;

    /**
     * Nineteen positional arguments, eighteen of them strings, in field order. Swapping neighbours
     * still compiles but mislabels the row, for example qty and qtyPerContract, auction_startTime
     * and auction_endTime, or prodUniqId and procUniqId. Values, null included, are stored
     * unchecked.
     */
    public CompaniestabAdapterItem(String pId, String extra1, String image, String company,
            String ratingCount, String pName, String qty, String qtyPerContract, String price,
            String auction_startTime, String auction_endTime, boolean flag, String name,
            String prodUniqId, String procUniqId, String email, String mobile, String ownerId,
            String extra2) {
        this.pId = pId;
        this.extra1 = extra1;
        this.image = image;
        this.company = company;
        this.ratingCount = ratingCount;
        this.pName = pName;
        this.qty = qty;
        this.qtyPerContract = qtyPerContract;
        this.price = price;
        this.auction_startTime = auction_startTime;
        this.auction_endTime = auction_endTime;
        this.flag = flag;
        this.name = name;
        this.prodUniqId = prodUniqId;
        this.procUniqId = procUniqId;
        this.email = email;
        this.mobile = mobile;
        this.ownerId = ownerId;
        this.extra2 = extra2;
    }

    public String getPId() {
        return pId;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getImage() {
        return image;
    }

    public String getCompany() {
        return company;
    }

    public String getRatingCount() {
        return ratingCount;
    }

    public String getPName() {
        return pName;
    }

    public String getQty() {
        return qty;
    }

    public String getQtyPerContract() {
        return qtyPerContract;
    }

    public String getPrice() {
        return price;
    }

    public String getAuction_startTime() {
        return auction_startTime;
    }

    public String getAuction_endTime() {
        return auction_endTime;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getName() {
        return name;
    }

    public String getProdUniqId() {
        return prodUniqId;
    }

    public String getProcUniqId() {
        return procUniqId;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getExtra2() {
        return extra2;
    }
}
