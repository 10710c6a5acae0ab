/*
 * Holds one news row built in code from five strings and read back through getters. There are no
 * setters or parsing, so the date and image reference stay exactly as given.
 */
package com.elmelor.model;

/**
 * One general news row of the news tab: date, title, short description, id and image.
 */
public class NewsFragmentTabItem {

    private String created_at;
    private String title;
    private String short_description;
    private String id;
    private String image;

    /**
     * The parameter order is date, title, short description, id, image; all are Strings, so a
     * misplaced argument still compiles.
     */
    public NewsFragmentTabItem(String created_at, String title, String short_description, String id,
            String image) {
        this.created_at = created_at;
        this.title = title;
        this.short_description = short_description;
        this.id = id;
        this.image = image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
