/*
 * Holds one news item's nine String values, set once by the constructor and read through getters.
 * Because the class implements Serializable and every field is a String, an instance can be
 * serialized whole without any custom write or read methods.
 */
package com.elmelor.model.home;

import java.io.Serializable;

/**
 * One market news item of the swipe news pager (passed to its page fragment, so Serializable).
 */
public class MarketNewsDetailItems implements Serializable {

    /**
     * No serialVersionUID is declared, so Java serialization computes one from the class shape;
     * adding, removing or renaming fields changes it.
     */
    private String id;
    private String title;
    private String marketnews_img_url;
    private String created_at;
    private String short_description;
    private String long_description;
    /**
     * redirect_url and news_link are separate values stored as passed; nothing here checks that
     * either is a valid link or non-null.
     */
    private String redirect_url;
    private String news_link;
    /**
     * Stored and returned as passed; this class does nothing else with it.
     */
    private String monkey_key;

    /**
     * The parameters are nine Strings in field order, so swapping the two descriptions or the two
     * links still compiles.
     */
    public MarketNewsDetailItems(String id, String title, String marketnews_img_url,
            String created_at, String short_description, String long_description,
            String redirect_url, String news_link, String monkey_key) {
        this.id = id;
        this.title = title;
        this.marketnews_img_url = marketnews_img_url;
        this.created_at = created_at;
        this.short_description = short_description;
        this.long_description = long_description;
        this.redirect_url = redirect_url;
        this.news_link = news_link;
        this.monkey_key = monkey_key;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMarketnews_img_url() {
        return marketnews_img_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getShort_description() {
        return short_description;
    }

    public String getLong_description() {
        return long_description;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getNews_link() {
        return news_link;
    }

    public String getMonkey_key() {
        return monkey_key;
    }
}
