/*
 * Describes, for Gson, the JSON reply of the home dashboard and the row types inside it, mapping
 * snake_case keys to camelCase fields through @SerializedName and taking unannotated fields by
 * their exact Java names. FinalResponse is only read after parsing, while the row classes Adv,
 * GeneralNews and MandiAnalysi also carry setters so rows can be assembled by hand. Every value is
 * kept as the server sent it, with no checking or conversion, so any key missing from a reply
 * leaves its field null.
 */
package com.elmelor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the home dashboard reply ("Master/getAllHomeData"): section flags, video links,
 * per-section update dates and the banner, news and report lists. The nested rows are also
 * rebuilt from the local banner cache.
 */
public class AllAdvertiseDataHomeTabOne {

    /**
     * The whole reply.
     */
    public static class FinalResponse {

        /**
         * Boxed Integer rather than int: a reply without status leaves it null, not 0, and
         * unboxing that null into an int throws a NullPointerException.
         */
        private Integer status;
        private String message;
        @SerializedName("procurement_rate_flag")
        private String procurementRateFlag;
        @SerializedName("bilty_flag")
        private String biltyFlag;
        @SerializedName("common_flag")
        private String commonFlag;
        @SerializedName("showing_analysis_flag")
        private String showingAnalysisFlag;
        @SerializedName("mandi_analysis_flag")
        private String mandiAnalysisFlag;
        @SerializedName("market_news_flag")
        private String marketNewsFlag;
        @SerializedName("government_sell_flag")
        private String governmentSellFlag;
        @SerializedName("is_premium")
        private String isPremium;
        /**
         * The four video links come from separate keys, video_url through video_url3, rather than
         * from a list, so a fifth link would need its own field and getter.
         */
        @SerializedName("video_url")
        private String videoUrl;
        @SerializedName("video_url1")
        private String videoUrl1;
        @SerializedName("video_url2")
        private String videoUrl2;
        @SerializedName("video_url3")
        private String videoUrl3;
        /**
         * The update dates stay as raw strings; nothing here parses or orders them, so their
         * format is whatever the server sends.
         */
        @SerializedName("advertisement_updated_at")
        private String advertisementUpdatedAt;
        @SerializedName("general_news_updated_at")
        private String generalNewsUpdatedAt;
        @SerializedName("premium_news_updated_at")
        private String premiumNewsUpdatedAt;
        @SerializedName("govt_report_updated_at")
        private String govtReportUpdatedAt;
        @SerializedName("mandireport_updated_at")
        private String mandireportUpdatedAt;
        @SerializedName("showingreport_updated_at")
        private String showingreportUpdatedAt;
        @SerializedName("market_news_updated_at")
        private String marketNewsUpdatedAt;
        @SerializedName("premium_info_updated_date")
        private String premiumInfoUpdatedDate;
        /**
         * These list fields carry no annotation, so their JSON keys are the field names
         * themselves, such as advs and premiumNews; renaming a field changes the key it reads, and
         * an absent key yields null rather than an empty list.
         */
        private List<Adv> advs;
        /**
         * Four sections share the MandiAnalysi row, so items under premiumNews, mandiAnalysis,
         * governmentSell and showingAnalysis all fill the same five fields from the same keys.
         */
        private List<MandiAnalysi> premiumNews;
        private List<MandiAnalysi> mandiAnalysis;
        private List<MandiAnalysi> governmentSell;
        private List<MandiAnalysi> showingAnalysis;
        private List<GeneralNews> generalNews;

        /**
         * FinalResponse has no constructor or setters; Gson fills its private fields by
         * reflection, so other code only reads it.
         */
        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public String getProcurementRateFlag() {
            return procurementRateFlag;
        }

        public String getBiltyFlag() {
            return biltyFlag;
        }

        public String getCommonFlag() {
            return commonFlag;
        }

        public String getShowingAnalysisFlag() {
            return showingAnalysisFlag;
        }

        public String getMandiAnalysisFlag() {
            return mandiAnalysisFlag;
        }

        public String getMarketNewsFlag() {
            return marketNewsFlag;
        }

        public String getGovernmentSellFlag() {
            return governmentSellFlag;
        }

        public String getIsPremium() {
            return isPremium;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoUrl1() {
            return videoUrl1;
        }

        public String getVideoUrl2() {
            return videoUrl2;
        }

        public String getVideoUrl3() {
            return videoUrl3;
        }

        public String getAdvertisementUpdatedAt() {
            return advertisementUpdatedAt;
        }

        public String getGeneralNewsUpdatedAt() {
            return generalNewsUpdatedAt;
        }

        public String getPremiumNewsUpdatedAt() {
            return premiumNewsUpdatedAt;
        }

        public String getGovtReportUpdatedAt() {
            return govtReportUpdatedAt;
        }

        public String getMandireportUpdatedAt() {
            return mandireportUpdatedAt;
        }

        public String getShowingreportUpdatedAt() {
            return showingreportUpdatedAt;
        }

        public String getMarketNewsUpdatedAt() {
            return marketNewsUpdatedAt;
        }

        public String getPremiumInfoUpdatedDate() {
            return premiumInfoUpdatedDate;
        }

        public List<Adv> getAdvs() {
            return advs;
        }

        public List<MandiAnalysi> getPremiumNews() {
            return premiumNews;
        }

        public List<MandiAnalysi> getMandiAnalysis() {
            return mandiAnalysis;
        }

        public List<MandiAnalysi> getGovernmentSell() {
            return governmentSell;
        }

        public List<MandiAnalysi> getShowingAnalysis() {
            return showingAnalysis;
        }

        public List<GeneralNews> getGeneralNews() {
            return generalNews;
        }
    }

    /**
     * One home banner advertisement.
     */
    public static class Adv {

        /**
         * advsId and title are unannotated, so their keys are those exact names, while the contact
         * number and banner URL come from snake_case keys.
         */
        private String advsId;
        private String title;
        @SerializedName("contact_number")
        private String contactNumber;
        @SerializedName("banner_img_url")
        private String bannerImgUrl;

        public String getAdvsId() {
            return advsId;
        }

        /**
         * Setters let a row be built field by field without Gson, each overwriting one value.
         */
        public void setAdvsId(String advsId) {
            this.advsId = advsId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContactNumber() {
            return contactNumber;
        }

        public void setContactNumber(String contactNumber) {
            this.contactNumber = contactNumber;
        }

        public String getBannerImgUrl() {
            return bannerImgUrl;
        }

        public void setBannerImgUrl(String bannerImgUrl) {
            this.bannerImgUrl = bannerImgUrl;
        }
    }

    /**
     * One procurement rate tile: commodity name, image and status.
     */
    public static class ProcurementRate {

        /**
         * The keys here are the field names as written, including cName with its lower-case c,
         * even though the accessors spell it getCName and setCName; Gson reads fields, not
         * accessor names.
         */
        private String id;
        private String cName;
        private String image;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCName() {
            return cName;
        }

        public void setCName(String cName) {
            this.cName = cName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One bilty rate tile: commodity name, image and status.
     */
    public static class BiltyRate extends ProcurementRate {
    }

    /**
     * One general news row.
     */
    public static class GeneralNews {

        /**
         * Unlike MandiAnalysi, a general news row takes its image from generalnews_img_url and
         * carries date_sort instead of created_date, so JSON meant for one type fills only id,
         * title and createdAt of the other.
         */
        private String id;
        private String title;
        @SerializedName("generalnews_img_url")
        private String generalnewsImgUrl;
        @SerializedName("date_sort")
        private String dateSort;
        @SerializedName("created_at")
        private String createdAt;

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

        public String getGeneralnewsImgUrl() {
            return generalnewsImgUrl;
        }

        public void setGeneralnewsImgUrl(String generalnewsImgUrl) {
            this.generalnewsImgUrl = generalnewsImgUrl;
        }

        /**
         * Kept as the server's text with no parsing; any ordering by this value is up to the
         * caller.
         */
        public String getDateSort() {
            return dateSort;
        }

        public void setDateSort(String dateSort) {
            this.dateSort = dateSort;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }
    }

    /**
     * One report or news row (premium news, mandi, government sale and sowing reports).
     */
    public static class MandiAnalysi {

        /**
         * A row holds both created_at and created_date as separate keys; each is filled only when
         * its own key is present, and neither is derived from the other.
         */
        private String id;
        private String title;
        @SerializedName("marketnews_img_url")
        private String marketnewsImgUrl;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("created_date")
        private String createdDate;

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

        public String getMarketnewsImgUrl() {
            return marketnewsImgUrl;
        }

        public void setMarketnewsImgUrl(String marketnewsImgUrl) {
            this.marketnewsImgUrl = marketnewsImgUrl;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }
    }
}
