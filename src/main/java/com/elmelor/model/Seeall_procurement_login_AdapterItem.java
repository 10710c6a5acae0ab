/*
 * Groups one commodity category's id and name with the list of its commodities, all fixed at
 * construction.
 */
package com.elmelor.model;

import com.elmelor.model.home.CommoditySeeAllItems;

import java.util.ArrayList;

/**
 * One commodity category with its commodities, as listed on the procurement rates and mandi price
 * screens.
 */
public class Seeall_procurement_login_AdapterItem {

    private String id;
    private String commodityCategory;
    /**
     * The list reference is kept as passed, not copied, so later changes made by the caller or
     * through the getter show up in this item.
     */
    private ArrayList<CommoditySeeAllItems> arrayListCommoditySeeAllItem;

    public Seeall_procurement_login_AdapterItem(String id, String commodityCategory,
            ArrayList<CommoditySeeAllItems> arrayListCommoditySeeAllItem) {
        this.id = id;
        this.commodityCategory = commodityCategory;
        this.arrayListCommoditySeeAllItem = arrayListCommoditySeeAllItem;
    }

    public String getId() {
        return id;
    }

    public String getCommodityCategory() {
        return commodityCategory;
    }

    public ArrayList<CommoditySeeAllItems> getArrayListCommoditySeeAllItem() {
        return arrayListCommoditySeeAllItem;
    }
}
