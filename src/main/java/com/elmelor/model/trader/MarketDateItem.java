/*
 * Holds one dated price row for a market as seven Strings fixed at construction, with no setters.
 */
package com.elmelor.model.trader;

/**
 * The price of a commodity at a market on one date: price range, change, arrival and whether the
 * date is highlighted.
 */
public class MarketDateItem {

    private String date;
    /**
     * The range runs from amountfrom to amountTo. Nothing here checks that the first is not above
     * the second, or that either is numeric.
     */
    private String amountfrom;
    private String amountTo;
    /**
     * The change amount and its type are separate Strings, so a caller needs both to show the
     * change.
     */
    private String changeInPrice;
    private String changeType;
    private String arrival;
    /**
     * Kept as a String flag, so callers compare its text.
     */
    private String highlightDate;

    public MarketDateItem(String date, String amountfrom, String amountTo, String changeInPrice,
            String changeType, String arrival, String highlightDate) {
        this.date = date;
        this.amountfrom = amountfrom;
        this.amountTo = amountTo;
        this.changeInPrice = changeInPrice;
        this.changeType = changeType;
        this.arrival = arrival;
        this.highlightDate = highlightDate;
    }

    public String getDate() {
        return date;
    }

    public String getAmountfrom() {
        return amountfrom;
    }

    public String getAmountTo() {
        return amountTo;
    }

    public String getChangeInPrice() {
        return changeInPrice;
    }

    public String getChangeType() {
        return changeType;
    }

    public String getArrival() {
        return arrival;
    }

    public String getHighlightDate() {
        return highlightDate;
    }
}
