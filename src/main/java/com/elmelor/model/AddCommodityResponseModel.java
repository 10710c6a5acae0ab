package com.elmelor.model;

/**
 * Gson model of the reply to saving the favourite commodity categories
 * ("user/addToFavouriteCommodityCategory").
 */
public class AddCommodityResponseModel {

    /**
     * The whole reply: status and message.
     */
    public static class FinalResponse {

        private String status;
        private String message;

        public String getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }
    }
}
