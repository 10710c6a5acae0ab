/*
 * Gson's mapping of one page of general news. FinalResponse carries the status, message and total
 * count, and its data list holds one Datum per news row. Both nested classes are static, so Gson
 * can build them without an enclosing instance. Nothing in these classes assigns a field, so every
 * value comes from the JSON that Gson reads.
 */
package com.elmelor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one page of general news ("MarketNPrice/getGeneralNewsList").
 */
public class AllGeneralNewsResponse {

    /**
     * The whole reply: status, message, total news count and this page's rows.
     */
    public static class FinalResponse {

        /**
         * Boxed Integer, so a reply without status leaves it null instead of 0; unboxing it
         * without a null check throws.
         */
        private Integer status;
        private String message;
        /**
         * Gson matches the key NewsTotalRecord exactly, capitals included; without the annotation
         * it would look for newsTotalRecord.
         */
        @SerializedName("NewsTotalRecord")
        private Integer newsTotalRecord;
        /**
         * Null when the reply has no data key; an empty JSON array gives an empty list.
         */
        private List<Datum> data;

        public Integer getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public Integer getNewsTotalRecord() {
            return newsTotalRecord;
        }

        public List<Datum> getData() {
            return data;
        }
    }

    /**
     * One general news row.
     */
    public static class Datum {

        private String id;
        private String title;
        @SerializedName("generalnews_img_url")
        private String generalnewsImgUrl;
        /**
         * Kept as the raw JSON string; nothing here parses it into a date.
         */
        @SerializedName("date_sort")
        private String dateSort;
        @SerializedName("created_at")
        private String createdAt;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getGeneralnewsImgUrl() {
            return generalnewsImgUrl;
        }

        public String getDateSort() {
            return dateSort;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
