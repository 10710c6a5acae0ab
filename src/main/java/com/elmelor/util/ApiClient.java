package com.elmelor.util;

import com.elmelor.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shared Retrofit client on the server base url (R.string.url_main) with Gson bodies. The
 * Retrofit interfaces pass their endpoint paths relative to it.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppController.getInstance().getString(R.string.url_main))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
