package com.elmelor.model.FutureReportModel;

/**
 * One content block of a business news detail: image and description.
 */
public class ContentArrayModel {

    private String image;
    private String description;

    public ContentArrayModel() {
    }

    /** A block built from parsed values (PremiumNewsItem). */
    protected ContentArrayModel(String image, String description) {
        this.image = image;
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
