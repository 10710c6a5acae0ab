package com.elmelor.interfaces;

import com.elmelor.model.BusinessListingListPage.BusinessListingListResponse;
import com.elmelor.model.BusinessUtility.BusinessListingHomePage.UtilityFragmentResponce;
import com.elmelor.model.FutureReportModel.FutureReportDetailResponce;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit calls for the business listing (utility) tab: its groups, a group's news list and one
 * news item; the path is passed by the caller.
 */
public interface RequestForBusinessListing {

    /**
     * The groups on the tab's home ("Master/getBusinessList").
     */
    interface AllBusinessListingDataHome {
        @POST
        Call<UtilityFragmentResponce> getAllBusinessListingData(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }

    /**
     * One page of a group's news ("MarketNPrice/getBusinessNewsList").
     */
    interface AllBusinessListingDataList {
        @POST
        Call<BusinessListingListResponse> getAllBusinessListingListData(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }

    /**
     * One news item ("MarketNPrice/getBusinessNewsDetails").
     */
    interface AllBusinessListingDataDetail {
        @POST
        Call<FutureReportDetailResponce> getAllBusinessListingDetailData(@Url String url, @Header("Content-Type") String contentType, @Body RequestBody body);
    }
}
