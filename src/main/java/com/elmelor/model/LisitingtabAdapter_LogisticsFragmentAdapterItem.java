/*
 * Holds one listing row built in code. The constructor copies its ten arguments into the fields
 * unchanged, and with no setters every field stays as built. Values stay strings, so callers
 * format or parse them themselves.
 */
package com.elmelor.model;

/**
 * One logistics enquiry of the logistics listing tab: id, pickup and delivery cities, quantity,
 * dispatch date, the enquirer's mobile, name and user id, and its confirmation.
 */
public class LisitingtabAdapter_LogisticsFragmentAdapterItem {

    private String id;
    private String pickup_city;
    private String delivery_city;
    private String qty;
    private String dispatch_date;
    private String mobile;
    private String fullName;
    private String usre_id;
    /**
     * isConfirmed keeps the raw text given to the constructor, and any check of its value happens
     * in the caller.
     */
    private String isConfirmed;
    private String confirmedDate;

    /**
     * The arguments are positional and all of type String, so swapping two of them, say the pickup
     * and delivery city, compiles but silently mixes up the fields.
     */
    public LisitingtabAdapter_LogisticsFragmentAdapterItem(String id, String pickup_city,
            String delivery_city, String qty, String dispatch_date, String mobile, String fullName,
            String usre_id, String isConfirmed, String confirmedDate) {
        this.id = id;
        this.pickup_city = pickup_city;
        this.delivery_city = delivery_city;
        this.qty = qty;
        this.dispatch_date = dispatch_date;
        this.mobile = mobile;
        this.fullName = fullName;
        this.usre_id = usre_id;
        this.isConfirmed = isConfirmed;
        this.confirmedDate = confirmedDate;
    }

    public String getId() {
        return id;
    }

    public String getPickup_city() {
        return pickup_city;
    }

    public String getDelivery_city() {
        return delivery_city;
    }

    public String getQty() {
        return qty;
    }

    public String getDispatch_date() {
        return dispatch_date;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUsre_id() {
        return usre_id;
    }

    public String getIsConfirmed() {
        return isConfirmed;
    }

    public String getConfirmedDate() {
        return confirmedDate;
    }
}
