/*
 * Keeps one company row for a trader's list as eight Strings, set once by the constructor and
 * exposed only through getters. The state values (accepted, auction running, blocked, request
 * sent) are Strings rather than booleans, so callers compare their text.
 */
package com.elmelor.model;

/**
 * One procurement company in the list a trader sees, with its request and blocking state.
 */
public class ProcurementTraders {

    private String company_id;
    private String company_name;
    /**
     * The four state values are stored as given; nothing here keeps them consistent with each
     * other, so a row can, for example, be both blocked and have a request sent.
     */
    private String is_Accepted;
    private String isAuctionRunning;
    private String email;
    private String mobile;
    private String isBlocked;
    private String isRequestSent;

    /**
     * Every parameter is a String, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public ProcurementTraders(String company_id, String company_name, String is_Accepted,
            String isAuctionRunning, String email, String mobile, String isBlocked,
            String isRequestSent) {
        this.company_id = company_id;
        this.company_name = company_name;
        this.is_Accepted = is_Accepted;
        this.isAuctionRunning = isAuctionRunning;
        this.email = email;
        this.mobile = mobile;
        this.isBlocked = isBlocked;
        this.isRequestSent = isRequestSent;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getIs_Accepted() {
        return is_Accepted;
    }

    public String getIsAuctionRunning() {
        return isAuctionRunning;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getIsBlocked() {
        return isBlocked;
    }

    public String getIsRequestSent() {
        return isRequestSent;
    }
}
