/*
 * Holds one business news row as four strings with getters only; no constructor or setter assigns
 * them in this class.
 */
package com.elmelor.model.BusinessListingListPage;

/**
 * One business news item of the business news list.
 */
public class DataBusinessListingList {

    private String id;
    private String title;
    private String image;
    private String created_at;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getCreated_at() {
        return created_at;
    }
}
