/*
 * Holds one enquiry as sixteen Strings, set once by the constructor and read through getters, with
 * no setters. Price and quantity each come with a separate unit field. The product, the terms and
 * the enquiring user all sit side by side in one flat object rather than in nested ones.
 */
package com.elmelor.model.trader;

/**
 * One enquiry on a listing: the product, the offered price, quantity, delivery and payment terms,
 * and the user who made it.
 */
public class EnquiryDetails {

    private String productId;
    private String productName;
    /**
     * Price and quantity are text paired with their unit fields. Nothing converts or validates
     * them, so callers must parse them and pair each with its own unit.
     */
    private String price;
    private String priceUnit;
    private String qty;
    private String qtyUnit;
    private String location;
    /**
     * deliveryDate and deliveryDays are kept separately; nothing here derives one from the other.
     */
    private String deliveryDate;
    private String deliveryDays;
    /**
     * isNegotiable is a String, not a boolean, so callers compare its text.
     */
    private String isNegotiable;
    private String mobile;
    private String fullName;
    private String role;
    private String user_id;
    private String paymentType;
    private String pRebate;

    /**
     * All sixteen parameters are Strings, so the compiler cannot catch swapped arguments such as
     * price and qty; keep the call order matching the field order.
     */
    public EnquiryDetails(String productId, String productName, String price, String priceUnit,
            String qty, String qtyUnit, String location, String deliveryDate, String deliveryDays,
            String isNegotiable, String mobile, String fullName, String role, String user_id,
            String paymentType, String pRebate) {
        this.productId = productId;
        this.productName = productName;
        this.price = price;
        this.priceUnit = priceUnit;
        this.qty = qty;
        this.qtyUnit = qtyUnit;
        this.location = location;
        this.deliveryDate = deliveryDate;
        this.deliveryDays = deliveryDays;
        this.isNegotiable = isNegotiable;
        this.mobile = mobile;
        this.fullName = fullName;
        this.role = role;
        this.user_id = user_id;
        this.paymentType = paymentType;
        this.pRebate = pRebate;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public String getQty() {
        return qty;
    }

    public String getQtyUnit() {
        return qtyUnit;
    }

    public String getLocation() {
        return location;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryDays() {
        return deliveryDays;
    }

    public String getIsNegotiable() {
        return isNegotiable;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFullName() {
        return fullName;
    }

    public String getRole() {
        return role;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPRebate() {
        return pRebate;
    }
}
