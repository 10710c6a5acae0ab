package com.elmelor.model;

/**
 * One of the current user's own bids on a product: bid price, number of contracts, rank and
 * unit. The last value is passed empty by the bid details screen.
 */
public class BitDetailsAdapterItem {

    private String bid_price;
    private String bid_contract_count;
    private String rank;
    private String unit;
    private String extra;

    public BitDetailsAdapterItem(String bid_price, String bid_contract_count, String rank,
            String unit, String extra) {
        this.bid_price = bid_price;
        this.bid_contract_count = bid_contract_count;
        this.rank = rank;
        this.unit = unit;
        this.extra = extra;
    }

    public String getBid_price() {
        return bid_price;
    }

    public String getBid_contract_count() {
        return bid_contract_count;
    }

    public String getRank() {
        return rank;
    }

    public String getUnit() {
        return unit;
    }

    public String getExtra() {
        return extra;
    }
}
