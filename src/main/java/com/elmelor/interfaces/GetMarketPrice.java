package com.elmelor.interfaces;

import com.elmelor.model.AllMarketPriceListModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit call for one page of market news ("MarketNPrice/getAllNewsList"), path passed by the
 * caller.
 */
public interface GetMarketPrice {

    interface GetAllMarketPrice {
        @POST
        Call<AllMarketPriceListModel.FinalResponse> getMarketPrice(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }
}
