package com.elmelor.model.BusinessUtility.BusinessListingHomePage;

/**
 * One business listing (product) of the business listing home, also kept in its local table.
 */
public class UtilityFragmentData {

    private String id;
    private String title;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
