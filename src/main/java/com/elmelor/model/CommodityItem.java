package com.elmelor.model;

/**
 * An id and a name; the listing details use it for the brokers of a product.
 */
public class CommodityItem {

    private int commodityId;
    private String commodityName;

    public CommodityItem(int commodityId, String commodityName) {
        this.commodityId = commodityId;
        this.commodityName = commodityName;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }
}
