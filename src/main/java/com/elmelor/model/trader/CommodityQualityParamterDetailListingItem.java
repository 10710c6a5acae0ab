package com.elmelor.model.trader;

/**
 * One quality parameter with its value as given on a listing or contract: a value or a range (value
 * to toValue) or the selected choice.
 */
public class CommodityQualityParamterDetailListingItem {

    private String id;
    private String name;
    private String type;
    private String value;
    private String toValue;
    private String selectedLabel;

    public CommodityQualityParamterDetailListingItem(String id, String name, String type,
            String value, String toValue, String selectedLabel) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.value = value;
        this.toValue = toValue;
        this.selectedLabel = selectedLabel;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getToValue() {
        return toValue;
    }

    public String getSelectedLabel() {
        return selectedLabel;
    }
}
