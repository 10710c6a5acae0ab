package com.elmelor.interfaces;

import com.elmelor.model.ResponseDataUserToken;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit call that fetches a session token for the signed-in user ("User"), path passed by the
 * caller.
 */
public interface RequestForToken {

    interface getTokenResponse {
        @POST
        Call<ResponseDataUserToken> getDataUserToken(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }
}
