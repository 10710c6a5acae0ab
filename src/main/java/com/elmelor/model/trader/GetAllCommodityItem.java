/*
 * Holds one commodity's id, name, image and status as Strings; only the status can change after
 * construction.
 */
package com.elmelor.model.trader;

/**
 * One commodity: id, name, image and status.
 */
public class GetAllCommodityItem {

    private String id;
    private String commodity_name;
    private String commodity_image;
    private String commodity_status;

    public GetAllCommodityItem(String id, String commodity_name, String commodity_image,
            String commodity_status) {
        this.id = id;
        this.commodity_name = commodity_name;
        this.commodity_image = commodity_image;
        this.commodity_status = commodity_status;
    }

    public String getId() {
        return id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCommodity_image() {
        return commodity_image;
    }

    public String getCommodity_status() {
        return commodity_status;
    }

    /**
     * Replaces the status in place, so every holder of this instance sees the new value; any
     * String is accepted.
     */
    public void setCommodity_status(String commodity_status) {
        this.commodity_status = commodity_status;
    }
}
