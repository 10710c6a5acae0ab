/*
 * Holds one contract row built from fourteen strings through its constructor. There are no
 * setters, so refreshing a row means building a new item. Quantities, price and dates stay as
 * text.
 */
package com.elmelor.model;

/**
 * One contract row of the open and closed transaction tabs and of the confirmed procurement tab.
 */
public class OpentabAdapterItem {

    private String contract_id;
    private String pName;
    private String image;
    /**
     * qty and remainingqty are separate strings, and nothing here keeps remainingqty at or below
     * qty; any delivered amount has to be worked out by parsing both.
     */
    private String qty;
    private String price;
    private String contractDate;
    private String listingId;
    private String unit;
    private String companyName;
    private String poNumber;
    private String remainingqty;
    private String deliveryDate;
    /**
     * qouteId and trackId are kept as given, next to contract_id and listingId; each identifier is
     * its own value, and none is derived from another.
     */
    private String qouteId;
    private String trackId;

    /**
     * The fourteen positional Strings follow the field order, so passing deliveryDate where
     * contractDate belongs, for example, compiles and shows the wrong date.
     */
    public OpentabAdapterItem(String contract_id, String pName, String image, String qty,
            String price, String contractDate, String listingId, String unit, String companyName,
            String poNumber, String remainingqty, String deliveryDate, String qouteId,
            String trackId) {
        this.contract_id = contract_id;
        this.pName = pName;
        this.image = image;
        this.qty = qty;
        this.price = price;
        this.contractDate = contractDate;
        this.listingId = listingId;
        this.unit = unit;
        this.companyName = companyName;
        this.poNumber = poNumber;
        this.remainingqty = remainingqty;
        this.deliveryDate = deliveryDate;
        this.qouteId = qouteId;
        this.trackId = trackId;
    }

    public String getContract_id() {
        return contract_id;
    }

    public String getPName() {
        return pName;
    }

    public String getImage() {
        return image;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getContractDate() {
        return contractDate;
    }

    public String getListingId() {
        return listingId;
    }

    public String getUnit() {
        return unit;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public String getRemainingqty() {
        return remainingqty;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getQouteId() {
        return qouteId;
    }

    public String getTrackId() {
        return trackId;
    }
}
