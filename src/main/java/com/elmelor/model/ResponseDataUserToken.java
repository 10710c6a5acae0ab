package com.elmelor.model;

/**
 * Reply of the user token request: status, message and the token in data.
 */
public class ResponseDataUserToken {

    private String status;
    private String message;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * The data of the reply: the session token.
     */
    public static class Data {

        private String token;

        public String getToken() {
            return token;
        }
    }
}
