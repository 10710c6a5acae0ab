/*
 * Holds one quality parameter's id, name and type together with the list of its choices, all fixed
 * at construction.
 */
package com.elmelor.model.trader;

import java.util.ArrayList;

/**
 * One quality parameter of a commodity with its choices (for radio type parameters).
 */
public class CommodityQualityParamterItem {

    private String id;
    private String name;
    private String type;
    /**
     * The choice list is kept by reference. Nothing here checks that its contents fit the type, or
     * that each choice's master_id matches this id.
     */
    private ArrayList<CommodityQualityParameterRadioItems> arrayListradiodata;

    public CommodityQualityParamterItem(String id, String name, String type,
            ArrayList<CommodityQualityParameterRadioItems> arrayListradiodata) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.arrayListradiodata = arrayListradiodata;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public ArrayList<CommodityQualityParameterRadioItems> getArrayListradiodata() {
        return arrayListradiodata;
    }
}
