/*
 * Holds one user row built once from eight strings. With no setters, a row's values stay as
 * created.
 */
package com.elmelor.model;

/**
 * One user of the network lists (my network, suggestions, pending requests, user search).
 */
public class NewtorktabAdapterItem {

    private String id;
    private String profile_image;
    private String role;
    private String fullName;
    private String company;
    /**
     * mutualCount is text, so showing or comparing it as a number needs parsing by the reader.
     */
    private String mutualCount;
    private String location;
    /**
     * request_id is stored apart from the user id, so the two must not be mixed up when code acts
     * on a row.
     */
    private String request_id;

    /**
     * The parameters are positional Strings, so swapping fullName and company, for example,
     * compiles and shows each in the other's place.
     */
    public NewtorktabAdapterItem(String id, String profile_image, String role, String fullName,
            String company, String mutualCount, String location, String request_id) {
        this.id = id;
        this.profile_image = profile_image;
        this.role = role;
        this.fullName = fullName;
        this.company = company;
        this.mutualCount = mutualCount;
        this.location = location;
        this.request_id = request_id;
    }

    public String getId() {
        return id;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getRole() {
        return role;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCompany() {
        return company;
    }

    public String getMutualCount() {
        return mutualCount;
    }

    public String getLocation() {
        return location;
    }

    public String getRequest_id() {
        return request_id;
    }
}
