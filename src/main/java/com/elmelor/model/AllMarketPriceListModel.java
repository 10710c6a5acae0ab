package com.elmelor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the Reports feed reply ("MarketNPrice/getAllNewsList"): premium and ads flags,
 * last update date and the market news and price rows, which are also cached in SQLite.
 */
public class AllMarketPriceListModel {

    /**
     * The whole reply.
     */
    public static class FinalResponse {

        private Integer status;
        private String message;
        @SerializedName("is_premium")
        private String isPremium;
        @SerializedName("show_advertisement")
        private String showAdvertisement;
        @SerializedName("updated_at")
        private String updatedAt;
        private List<Datum> data;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getIsPremium() {
            return isPremium;
        }

        public String getShowAdvertisement() {
            return showAdvertisement;
        }

        public String getUpdatedAt() {
            return updatedAt;
        }

        public List<Datum> getData() {
            return data;
        }
    }

    /**
     * One market news or price row, or (with isAdLayout 0) a row holding only another row's ads.
     */
    public static class Datum {

        private String id;
        @SerializedName("c_id")
        private String cId;
        private String title;
        @SerializedName("marketnews_img_url")
        private String marketnewsImgUrl;
        @SerializedName("long_description")
        private String longDescription;
        @SerializedName("news_link")
        private String newsLink;
        @SerializedName("monkey_key")
        private String monkeyKey;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("created_date_sort")
        private String createdDateSort;
        @SerializedName("redirect_url")
        private String redirectUrl;
        @SerializedName("advertisement_link")
        private String advertisementLink;
        private List<String> ads;
        /**
         * 1 for a news row, 0 for a row that only carries ads; set by the app, not sent by the server.
         */
        private int isAdLayout;

        public Datum() {
        }

        public Datum(String id, String cId, String title, String marketnewsImgUrl,
                String longDescription, String newsLink, String monkeyKey, String createdAt,
                String createdDateSort, String redirectUrl, int isAdLayout) {
            this.id = id;
            this.cId = cId;
            this.title = title;
            this.marketnewsImgUrl = marketnewsImgUrl;
            this.longDescription = longDescription;
            this.newsLink = newsLink;
            this.monkeyKey = monkeyKey;
            this.createdAt = createdAt;
            this.createdDateSort = createdDateSort;
            this.redirectUrl = redirectUrl;
            this.isAdLayout = isAdLayout;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMarketnewsImgUrl() {
            return marketnewsImgUrl;
        }

        public void setMarketnewsImgUrl(String marketnewsImgUrl) {
            this.marketnewsImgUrl = marketnewsImgUrl;
        }

        public String getLongDescription() {
            return longDescription;
        }

        public void setLongDescription(String longDescription) {
            this.longDescription = longDescription;
        }

        public String getNewsLink() {
            return newsLink;
        }

        public void setNewsLink(String newsLink) {
            this.newsLink = newsLink;
        }

        public String getMonkeyKey() {
            return monkeyKey;
        }

        public void setMonkeyKey(String monkeyKey) {
            this.monkeyKey = monkeyKey;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedDateSort() {
            return createdDateSort;
        }

        public void setCreatedDateSort(String createdDateSort) {
            this.createdDateSort = createdDateSort;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public String getAdvertisementLink() {
            return advertisementLink;
        }

        public void setAdvertisementLink(String advertisementLink) {
            this.advertisementLink = advertisementLink;
        }

        public int getIsAdLayout() {
            return isAdLayout;
        }

        public void setIsAdLayout(int isAdLayout) {
            this.isAdLayout = isAdLayout;
        }

        /**
         * The row's ad image URLs. The list is typed by the caller: the cache and the pager read it as
         * strings, the Reports tab copies it as a list of {@link Ad}.
         */
        @SuppressWarnings("unchecked")
        public <T> List<T> getAds() {
            return (List<T>) ads;
        }

        @SuppressWarnings("unchecked")
        public void setAds(List<?> ads) {
            this.ads = (List<String>) ads;
        }
    }

    /**
     * One ad of a row, as the Reports tab names the elements of {@link Datum#getAds()} when it
     * copies them; the elements themselves are the ad image URLs.
     */
    public static class Ad {
    }
}
