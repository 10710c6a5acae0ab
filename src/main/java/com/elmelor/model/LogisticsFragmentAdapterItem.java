/*
 * Holds one bid-tab enquiry built through its constructor from fourteen strings. With no setters,
 * a row never changes once made. It has the same fields as the listing-tab row plus pickup and
 * delivery addresses, a bid flag and a bid price.
 */
package com.elmelor.model;

/**
 * One logistics enquiry of the logistics bid tab: id, pickup and delivery address and city,
 * quantity, dispatch date, the enquirer's mobile, name and user id, its confirmation, and
 * whether and at what price this user bid on it.
 */
public class LogisticsFragmentAdapterItem {

    private String id;
    /**
     * Address and city are stored apart, so showing a full location means joining the two.
     */
    private String pickup_address;
    private String pickup_city;
    private String delivery_address;
    private String delivery_city;
    private String qty;
    private String dispatch_date;
    private String mobile;
    private String fullName;
    private String usre_id;
    private String isConfirmed;
    private String confirmedDate;
    /**
     * isBidded and bid_price are two independent strings, and nothing here ties a price to the bid
     * flag, so readers check both.
     */
    private String isBidded;
    private String bid_price;

    /**
     * All fourteen parameters are Strings in a fixed order, so the compiler cannot catch swapped
     * arguments, such as an address passed as a city; each value lands in the field at the same
     * position.
     */
    public LogisticsFragmentAdapterItem(String id, String pickup_address, String pickup_city,
            String delivery_address, String delivery_city, String qty, String dispatch_date,
            String mobile, String fullName, String usre_id, String isConfirmed,
            String confirmedDate, String isBidded, String bid_price) {
        this.id = id;
        this.pickup_address = pickup_address;
        this.pickup_city = pickup_city;
        this.delivery_address = delivery_address;
        this.delivery_city = delivery_city;
        this.qty = qty;
        this.dispatch_date = dispatch_date;
        this.mobile = mobile;
        this.fullName = fullName;
        this.usre_id = usre_id;
        this.isConfirmed = isConfirmed;
        this.confirmedDate = confirmedDate;
        this.isBidded = isBidded;
        this.bid_price = bid_price;
    }

    public String getId() {
        return id;
    }

    public String getPickup_address() {
        return pickup_address;
    }

    public String getPickup_city() {
        return pickup_city;
    }

    public String getDelivery_address() {
        return delivery_address;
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

    public String getIsBidded() {
        return isBidded;
    }

    public String getBid_price() {
        return bid_price;
    }
}
