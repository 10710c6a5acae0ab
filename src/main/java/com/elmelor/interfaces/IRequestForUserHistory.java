package com.elmelor.interfaces;

import com.elmelor.model.UserHistoryModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit calls for the premium history screens; the path is passed by the caller.
 */
public interface IRequestForUserHistory {

    /**
     * The months the user was premium ("MarketNPrice/getUserPremiumDate").
     */
    interface IHistoryHomeResponse {
        @POST
        Call<UserHistoryModel> getHistoryHomeData(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }

    /**
     * The history of one month ("MarketNPrice/getUserHistory").
     */
    interface IHistoryDetailResponse {
        @POST
        Call<UserHistoryModel> getHistoryDetailData(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }
}
