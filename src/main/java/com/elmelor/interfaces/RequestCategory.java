package com.elmelor.interfaces;

import com.elmelor.model.AddCommodityResponseModel;
import com.elmelor.model.CategoryResponseModel;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit calls for the commodity categories and the user's favourite categories; the path is
 * passed by the caller.
 */
public interface RequestCategory {

    /**
     * Saves the chosen categories ("user/addToFavouriteCommodityCategory").
     */
    interface AddCategory {
        @POST
        Call<AddCommodityResponseModel.FinalResponse> addCategory(@Url String url, @Body RequestBody body);
    }

    /**
     * Lists the categories ("Master/getCommodityCategory").
     */
    interface GetCategory {
        @POST
        Call<CategoryResponseModel.Example> getCategory(@Url String url, @Body RequestBody body);
    }
}
