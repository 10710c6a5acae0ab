package com.elmelor.model;

/**
 * One quotation on a logistics enquiry: the logistics record id, the quotation's own id and
 * its price.
 */
public class LogisticsQuatationAdapterItem {

    private String logisticsId;
    private String enquiryId;
    private String bid_price;

    public LogisticsQuatationAdapterItem(String logisticsId, String enquiryId, String bid_price) {
        this.logisticsId = logisticsId;
        this.enquiryId = enquiryId;
        this.bid_price = bid_price;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public String getEnquiryId() {
        return enquiryId;
    }

    public String getBid_price() {
        return bid_price;
    }
}
