/*
 * Holds one user row as nineteen values, fixed by the constructor and read through getters;
 * nothing can change them later. Eighteen are strings, including the business rating and the
 * joining value, so they reach the reader unparsed. The one int is the role icon, which, unlike
 * the strings, can never be null.
 */
package com.elmelor.model;

/**
 * One user of the directory and of the procurement network lists: role, name, company, location,
 * mobile, business details, id, rating, the role icon (drawable id), profile image and the
 * network request id. Lists that know less pass empty values.
 */
public class DirectoryItem {

    private String role;
    private String name;
    private String company;
    private String location;
    private String mobile;
    private String turnOver;
    private String pan;
    private String sTax;
    private String vat;
    private String cin;
    private String iec;
    private String shopLic;
    private String joining;
    private String email;
    private String id;
    private String businessrating;
    /**
     * A drawable id held as a plain int; nothing here checks that it is valid.
     */
    private int roleIcon;
    private String profile_image;
    /**
     * pe_id is stored separately from id, and nothing here relates the two.
     */
    private String pe_id;

    /**
     * Nineteen positional arguments, eighteen of them strings. The run of pan, sTax, vat, cin, iec
     * and shopLic is six same-typed neighbours, so a swap compiles silently and puts one value
     * under another's getter. Only roleIcon's int type guards its own position.
     */
    public DirectoryItem(String role, String name, String company, String location, String mobile,
            String turnOver, String pan, String sTax, String vat, String cin, String iec,
            String shopLic, String joining, String email, String id, String businessrating,
            int roleIcon, String profile_image, String pe_id) {
        this.role = role;
        this.name = name;
        this.company = company;
        this.location = location;
        this.mobile = mobile;
        this.turnOver = turnOver;
        this.pan = pan;
        this.sTax = sTax;
        this.vat = vat;
        this.cin = cin;
        this.iec = iec;
        this.shopLic = shopLic;
        this.joining = joining;
        this.email = email;
        this.id = id;
        // The rating is a string, so any numeric use needs parsing by the reader.
        this.businessrating = businessrating;
        this.roleIcon = roleIcon;
        this.profile_image = profile_image;
        this.pe_id = pe_id;
    }

    public String getRole() {
        return role;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTurnOver() {
        return turnOver;
    }

    public String getPan() {
        return pan;
    }

    public String getSTax() {
        return sTax;
    }

    public String getVat() {
        return vat;
    }

    public String getCin() {
        return cin;
    }

    public String getIec() {
        return iec;
    }

    public String getShopLic() {
        return shopLic;
    }

    public String getJoining() {
        return joining;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public String getBusinessrating() {
        return businessrating;
    }

    public int getRoleIcon() {
        return roleIcon;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getPe_id() {
        return pe_id;
    }
}
