/*
 * Holds one broker choice as seven Strings fixed at construction, except the check state, which
 * setIsChecked can change. This lets a list toggle selection on the same instances.
 */
package com.elmelor.model.trader;

/**
 * One broker to choose for a requirement: id, name, image, location, company, mobile and whether it
 * is checked ("1") or not ("0").
 */
public class GetAllBrokertem {

    private String id;
    /**
     * The broker's name and image are held in fields called commodity_name and commodity_image and
     * are returned by the getters of those names.
     */
    private String commodity_name;
    private String commodity_image;
    private String location;
    private String company;
    private String mobile;
    private String isChecked;

    public GetAllBrokertem(String id, String commodity_name, String commodity_image,
            String location, String company, String mobile, String isChecked) {
        this.id = id;
        this.commodity_name = commodity_name;
        this.commodity_image = commodity_image;
        this.location = location;
        this.company = company;
        this.mobile = mobile;
        this.isChecked = isChecked;
    }

    public String getId() {
        return id;
    }

    public String getCommodity_name() {
        return commodity_name;
    }

    public String getCommodity_image() {
        return commodity_image;
    }

    public String getLocation() {
        return location;
    }

    public String getCompany() {
        return company;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIsChecked() {
        return isChecked;
    }

    /**
     * The only setter. It stores any String as given, with no check that the value is one of the
     * two documented values.
     */
    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }
}
