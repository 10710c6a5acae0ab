package com.elmelor.model;

/**
 * One bill generated against a purchase order, read by Gson from the recent bills of the bill
 * details.
 */
public class RecentGenerateBill {

    private String id;
    private String billNumber;
    private String generatedBillDate;
    private String quantity;
    private String truckNumber;
    private String generatedBillStatus;

    public String getId() {
        return id;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public String getGeneratedBillDate() {
        return generatedBillDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTruckNumber() {
        return truckNumber;
    }

    public String getGeneratedBillStatus() {
        return generatedBillStatus;
    }
}
