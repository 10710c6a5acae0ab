package com.elmelor.model;

import java.util.List;

/**
 * Gson model of the commodity category list ("Master/getCommodityCategory").
 */
public class CategoryResponseModel {

    /**
     * The whole reply: status, message and the categories.
     */
    public static class Example {

        private String status;
        private String message;
        private List<Datum> data;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        public List<Datum> getData() {
            return data;
        }
    }

    /**
     * One commodity category: its id and name.
     */
    public static class Datum {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
