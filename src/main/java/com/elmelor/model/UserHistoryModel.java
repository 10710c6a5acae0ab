package com.elmelor.model;

import java.util.List;

/**
 * Reply of the premium history requests: status, whether the user is premium and the history
 * entries (months) in data.
 */
public class UserHistoryModel {

    private String status;
    private String isPremium;
    private List<HistoryHomeData> data;

    public String getStatus() {
        return status;
    }

    public String getIsPremium() {
        return isPremium;
    }

    public List<HistoryHomeData> getData() {
        return data;
    }

    /**
     * One history entry: its month, year and the month and year as shown.
     */
    public static class HistoryHomeData {

        private String month;
        private String year;
        private String monthyear;

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }

        public String getMonthyear() {
            return monthyear;
        }
    }
}
