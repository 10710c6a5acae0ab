/*
 * Holds one news item or rate card in nine fields. It is built through one of three constructors
 * and, unlike most items here, can be changed later through setters. count and news_locked have
 * getters but no setters, so they keep whatever the constructor gave them. news_locked is an int,
 * so an item built without it reads as 0.
 */
package com.elmelor.model.home;

/**
 * One news item (market, general or related news) or one rate card (procurement or bilty rates: id,
 * commodity name, image and count). news_locked marks a premium-only news item.
 */
public class MarketNewsItems {

    private String id;
    private String title;
    private String marketnews_img_url;
    private String created_at;
    private String count;
    private String description;
    private String redirect_url;
    private String news_link;
    private int news_locked;

    /**
     * Leaves every String field null and news_locked at 0. Values must then come from the setters,
     * and count cannot be set this way at all.
     */
    public MarketNewsItems() {
    }

    /**
     * Same as the nine-argument constructor below, but leaves news_locked at its default of 0.
     */
    public MarketNewsItems(String id, String title, String marketnews_img_url, String created_at,
            String count, String description, String redirect_url, String news_link) {
        this.id = id;
        this.title = title;
        this.marketnews_img_url = marketnews_img_url;
        this.created_at = created_at;
        this.count = count;
        this.description = description;
        this.redirect_url = redirect_url;
        this.news_link = news_link;
    }

    /**
     * The only constructor that sets news_locked.
     */
    public MarketNewsItems(String id, String title, String marketnews_img_url, String created_at,
            String count, String description, String redirect_url, String news_link,
            int news_locked) {
        this.id = id;
        this.title = title;
        this.marketnews_img_url = marketnews_img_url;
        this.created_at = created_at;
        this.count = count;
        this.description = description;
        this.redirect_url = redirect_url;
        this.news_link = news_link;
        this.news_locked = news_locked;
    }

    public String getId() {
        return id;
    }

    /**
     * Setters overwrite fields in place, so every holder of the same reference sees the change,
     * including a list that is already showing the item.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMarketnews_img_url() {
        return marketnews_img_url;
    }

    public void setMarketnews_img_url(String marketnews_img_url) {
        this.marketnews_img_url = marketnews_img_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public String getNews_link() {
        return news_link;
    }

    public void setNews_link(String news_link) {
        this.news_link = news_link;
    }

    public int getNews_locked() {
        return news_locked;
    }
}
