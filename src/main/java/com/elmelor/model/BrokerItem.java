package com.elmelor.model;

/**
 * One broker offered for a bid: user id, full name, profile image, location, company and
 * mobile. Brokers are looked up by full name or by company.
 */
public class BrokerItem {

    private String user_id;
    private String fullName;
    private String profile_image;
    private String location;
    private String company;
    private String mobile;

    public BrokerItem(String user_id, String fullName, String profile_image, String location,
            String company, String mobile) {
        this.user_id = user_id;
        this.fullName = fullName;
        this.profile_image = profile_image;
        this.location = location;
        this.company = company;
        this.mobile = mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFullName() {
        return fullName;
    }

    public String getProfile_image() {
        return profile_image;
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
}
