/*
 * Holds one choice of a quality parameter as three Strings fixed at construction.
 */
package com.elmelor.model.trader;

/**
 * One choice (radio button) of a quality parameter of a commodity.
 */
public class CommodityQualityParameterRadioItems {

    private String id;
    private String radioName;
    /**
     * master_id is stored as passed; this class does not check it against any parameter id.
     */
    private String master_id;

    public CommodityQualityParameterRadioItems(String id, String radioName, String master_id) {
        this.id = id;
        this.radioName = radioName;
        this.master_id = master_id;
    }

    public String getId() {
        return id;
    }

    public String getRadioName() {
        return radioName;
    }

    public String getMaster_id() {
        return master_id;
    }
}
