/*
 * Holds one market of a commodity and the list of its dated price rows, all set once by the
 * constructor, with no setters.
 */
package com.elmelor.model.trader;

import java.util.ArrayList;

/**
 * One market (location) of a commodity with its provider and its prices by date.
 */
public class MarketLocationItem {

    private String id;
    private String location;
    /**
     * isTop is a String flag that callers compare as text.
     */
    private String isTop;
    private String address;
    private String providerName;
    private String providerContact;
    private String note;
    /**
     * The list is stored by reference, not copied. Rows added or removed by the caller or through
     * the getter change this item, and the rows keep the order in which the caller built them.
     */
    private ArrayList<MarketDateItem> arrayListDateItem;

    public MarketLocationItem(String id, String location, String isTop, String address,
            String providerName, String providerContact, String note,
            ArrayList<MarketDateItem> arrayListDateItem) {
        this.id = id;
        this.location = location;
        this.isTop = isTop;
        this.address = address;
        this.providerName = providerName;
        this.providerContact = providerContact;
        this.note = note;
        this.arrayListDateItem = arrayListDateItem;
    }

    public String getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getAddress() {
        return address;
    }

    public String getProviderName() {
        return providerName;
    }

    public String getProviderContact() {
        return providerContact;
    }

    public String getNote() {
        return note;
    }

    public ArrayList<MarketDateItem> getArrayListDateItem() {
        return arrayListDateItem;
    }
}
