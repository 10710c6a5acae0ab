package com.elmelor.model.trader;

/**
 * One quantity choice of the filters: its label and its value.
 */
public class QuantityModel {

    private String label;
    private String value;

    public QuantityModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
