/*
 * Holds one payment built from five values and read back through getters, with no setters. id is
 * an int, while date, title, amount and description stay text.
 */
package com.elmelor.model;

/**
 * One payment of the payment summary tab: id, date, title, amount and description.
 */
public class PaymentSummarytabItem {

    private int id;
    private String date;
    private String title;
    /**
     * amount is text as given, so any sum over payments must parse each value first.
     */
    private String amount;
    private String description;

    public PaymentSummarytabItem(int id, String date, String title, String amount,
            String description) {
        this.id = id;
        this.date = date;
        this.title = title;
        this.amount = amount;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }
}
