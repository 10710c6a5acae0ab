/*
 * Holds one advertisement as eight Strings, set once by the constructor and read through getters,
 * with no setters. The images are kept as separate fields rather than a list, so a screen reads
 * each of the five URLs through its own getter.
 */
package com.elmelor.model.home;

/**
 * One advertisement or banner: id, title (company name), contact number, banner image and four more
 * description images.
 */
public class AdvertisementItems {

    private String id;
    private String title;
    private String contact_number;
    private String banner_img_url;
    /**
     * The description images are numbered from 2, following the banner image; each may be null or
     * empty as passed, since nothing here checks it.
     */
    private String desc_img_url_2;
    private String desc_img_url_3;
    private String desc_img_url_4;
    private String desc_img_url_5;

    /**
     * All eight parameters are Strings in field order, so a swapped URL still compiles.
     */
    public AdvertisementItems(String id, String title, String contact_number, String banner_img_url,
            String desc_img_url_2, String desc_img_url_3, String desc_img_url_4,
            String desc_img_url_5) {
        this.id = id;
        this.title = title;
        this.contact_number = contact_number;
        this.banner_img_url = banner_img_url;
        this.desc_img_url_2 = desc_img_url_2;
        this.desc_img_url_3 = desc_img_url_3;
        this.desc_img_url_4 = desc_img_url_4;
        this.desc_img_url_5 = desc_img_url_5;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getBanner_img_url() {
        return banner_img_url;
    }

    public String getDesc_img_url_2() {
        return desc_img_url_2;
    }

    public String getDesc_img_url_3() {
        return desc_img_url_3;
    }

    public String getDesc_img_url_4() {
        return desc_img_url_4;
    }

    public String getDesc_img_url_5() {
        return desc_img_url_5;
    }
}
