/*
 * Holds one commodity's id, name, image, status and count as Strings fixed at construction, with
 * no setters.
 */
package com.elmelor.model.home;

/**
 * One commodity of a category on the procurement rates and mandi price screens.
 */
public class CommoditySeeAllItems {

    private String id;
    private String cname;
    private String image;
    /**
     * Status and count are kept as text; nothing here parses them, checks their range or rejects
     * null.
     */
    private String status;
    private String count;

    public CommoditySeeAllItems(String id, String cname, String image, String status,
            String count) {
        this.id = id;
        this.cname = cname;
        this.image = image;
        this.status = status;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public String getCount() {
        return count;
    }
}
