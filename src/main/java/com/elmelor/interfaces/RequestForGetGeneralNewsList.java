package com.elmelor.interfaces;

import com.elmelor.model.AllGeneralNewsResponse;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit call for one page of general news ("MarketNPrice/getGeneralNewsList"), path passed by
 * the caller.
 */
public interface RequestForGetGeneralNewsList {

    interface GeneralNews {
        @POST
        Call<AllGeneralNewsResponse.FinalResponse> getAllGeneralNewList(@Url String url, @Body RequestBody body);
    }
}
