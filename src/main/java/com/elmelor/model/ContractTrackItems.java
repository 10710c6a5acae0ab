/*
 * Holds one shipment record as nine strings, set once and read through getters. The item cannot
 * change, so marking a shipment delivered means building a new item with a filled delivered date.
 */
package com.elmelor.model;

/**
 * One shipment tracked against a contract: track id, contract id, shipping date, quantity,
 * unit, driver name and mobile, vehicle number and delivery date ("" until delivered).
 */
public class ContractTrackItems {

    private String trackId;
    /**
     * Nothing here stops several tracked shipments from sharing one contract_id.
     */
    private String contract_id;
    private String shippingDate;
    /**
     * Quantity and unit are separate strings. The quantity is not parsed, so any total needs the
     * reader to convert it and match units.
     */
    private String qty;
    private String unit;
    private String driver_name;
    private String driver_mobile;
    private String vehical_no;
    private String deliveredDate;

    public ContractTrackItems(String trackId, String contract_id, String shippingDate, String qty,
            String unit, String driver_name, String driver_mobile, String vehical_no,
            String deliveredDate) {
        this.trackId = trackId;
        this.contract_id = contract_id;
        this.shippingDate = shippingDate;
        this.qty = qty;
        this.unit = unit;
        this.driver_name = driver_name;
        this.driver_mobile = driver_mobile;
        this.vehical_no = vehical_no;
        this.deliveredDate = deliveredDate;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getContract_id() {
        return contract_id;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public String getQty() {
        return qty;
    }

    public String getUnit() {
        return unit;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_mobile() {
        return driver_mobile;
    }

    public String getVehical_no() {
        return vehical_no;
    }

    public String getDeliveredDate() {
        return deliveredDate;
    }
}
