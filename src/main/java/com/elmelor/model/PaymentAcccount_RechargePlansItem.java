package com.elmelor.model;

/**
 * One recharge plan of the payment account tab: id, amount and plan name.
 */
public class PaymentAcccount_RechargePlansItem {

    private String id;
    private String amount;
    private String planName;

    public PaymentAcccount_RechargePlansItem(String id, String amount, String planName) {
        this.id = id;
        this.amount = amount;
        this.planName = planName;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public String getPlanName() {
        return planName;
    }
}
