package com.elmelor.interfaces;

import com.elmelor.model.AllAdvertiseDataHomeTabOne;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit call for the home tab's banners, news and rates ("Master/getAllHomeData"), path passed
 * by the caller.
 */
public interface RequestAllAdvertiseHomeTabOne {

    interface AllAdvertiseDataHome {
        @POST
        Call<AllAdvertiseDataHomeTabOne.FinalResponse> getAllData(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }
}
