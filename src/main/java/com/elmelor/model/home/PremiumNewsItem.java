package com.elmelor.model.home;

/**
 * One content block of a premium news item: image and description.
 */
public class PremiumNewsItem {

    private String image;
    private String description;

    public PremiumNewsItem(String image, String description) {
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
