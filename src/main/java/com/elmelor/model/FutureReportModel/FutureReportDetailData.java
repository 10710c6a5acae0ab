/*
 * Holds one detail reply as plain strings with no constructor arguments or setters, so values get
 * in only by reflective deserialization: FutureReportDetailResponce carries it under its data key
 * through Gson. Fields whose keys are absent from a reply stay null, and each getter returns its
 * field as stored, with no parsing or defaults.
 */
package com.elmelor.model.FutureReportModel;

import java.util.ArrayList;

/**
 * The data of a future report detail (rate, open, range, volume, close, open interest and the
 * market commentary) and of a business news detail (title, reference link, content).
 */
public class FutureReportDetailData {

    /**
     * Gson matches each JSON key to the field of the same name, so renaming a field here loses
     * that value unless a SerializedName annotation keeps the old key.
     */
    private String commodityName;
    private String expiryMonth;
    /**
     * Quote figures stay strings, so a caller that computes with them must parse them and handle
     * null or non-numeric text itself.
     */
    private String rate;
    private String change;
    private String changePer;
    /**
     * From open to open interest, each section pairs a value with its change, a change percentage
     * where present, and a time string. Range has only a time, and open interest has no
     * percentage.
     */
    private String open;
    private String openChange;
    private String openChangePer;
    private String openTime;
    private String range;
    private String rangeTime;
    private String volume;
    private String volumeChange;
    private String volumeChangePer;
    private String volumeTime;
    private String close;
    private String closeChange;
    private String closeChangePer;
    private String closeTime;
    private String openInterest;
    private String openInterestChange;
    private String openInterestTime;
    private String marketCommentory;
    private String title;
    private String refLink;
    /**
     * Null when the reply has no content key; otherwise it holds the blocks in the order of the
     * reply's array.
     */
    private ArrayList<ContentArrayModel> contentList;

    public String getCommodityName() {
        return commodityName;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getRate() {
        return rate;
    }

    public String getChange() {
        return change;
    }

    public String getChangePer() {
        return changePer;
    }

    public String getOpen() {
        return open;
    }

    public String getOpenChange() {
        return openChange;
    }

    public String getOpenChangePer() {
        return openChangePer;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getRange() {
        return range;
    }

    public String getRangeTime() {
        return rangeTime;
    }

    public String getVolume() {
        return volume;
    }

    public String getVolumeChange() {
        return volumeChange;
    }

    public String getVolumeChangePer() {
        return volumeChangePer;
    }

    public String getVolumeTime() {
        return volumeTime;
    }

    public String getClose() {
        return close;
    }

    public String getCloseChange() {
        return closeChange;
    }

    public String getCloseChangePer() {
        return closeChangePer;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public String getOpenInterest() {
        return openInterest;
    }

    public String getOpenInterestChange() {
        return openInterestChange;
    }

    public String getOpenInterestTime() {
        return openInterestTime;
    }

    public String getMarketCommentory() {
        return marketCommentory;
    }

    public String getTitle() {
        return title;
    }

    public String getRefLink() {
        return refLink;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object.
     */
    public ArrayList<ContentArrayModel> getContentList() {
        return contentList;
    }
}
