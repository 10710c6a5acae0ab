package com.elmelor.model.FutureReportModel;

import java.io.Serializable;

/**
 * One future report of the future report list (passed to the detail screen, so Serializable).
 */
public class FutureReportList implements Serializable {

    private String id;
    private String commodityName;
    private String expiryMonth;
    private String rate;
    private String change;
    private String changePer;

    public String getId() {
        return id;
    }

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
}
