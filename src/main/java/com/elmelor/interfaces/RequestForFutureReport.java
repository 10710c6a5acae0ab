package com.elmelor.interfaces;

import com.elmelor.model.FutureReportModel.FutureReportDetailResponce;
import com.elmelor.model.FutureReportModel.FutureReportResponse;
import com.elmelor.model.FutureReportModel.GetUserPinCodeResponse;
import com.elmelor.model.FutureReportModel.StorePincodeResponse;
import com.elmelor.model.FutureReportVerifyPincodeResponse;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit calls of the futures reports tab: the report list and one report, and the pin code
 * that unlocks the tab. Each sends its JSON object as the body.
 */
public interface RequestForFutureReport {

    @POST("MarketNPrice/getFutureReportList")
    Call<FutureReportResponse> getAllFutureReportList(@Body JsonObject body);

    @POST("MarketNPrice/getFutureReportDetails")
    Call<FutureReportDetailResponce> getAllFutureReportDetail(@Body JsonObject body);

    @POST("MarketNPrice/getUserPincode")
    Call<GetUserPinCodeResponse> getUserPinCodeData(@Body JsonObject body);

    @POST("MarketNPrice/verifyPincode")
    Call<FutureReportVerifyPincodeResponse> getPinCodeData(@Body JsonObject body);

    @POST("MarketNPrice/storePincode")
    Call<StorePincodeResponse> storePinCodeData(@Body JsonObject body);
}
