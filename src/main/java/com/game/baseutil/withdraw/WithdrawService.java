/*
 * Retrofit declaration of the withdraw-related HTTP endpoints. Each method returns an RxJava 1
 * Observable, so no request is sent until something subscribes. Every call sends the session token
 * as the "_token" query parameter. Because each path starts with '/', Retrofit resolves it against
 * the host root rather than any path in the base URL.
 */
package com.game.baseutil.withdraw;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.daltedex.dialer.base.baseutil.net.model.BooleanResult;
import com.game.baseutil.withdraw.model.AlipayInfo;
import com.daltedex.coins.model.bean.PropertyDetailResult;
import com.game.baseutil.withdraw.model.PropertyInfoResult;
import com.daltedex.base.model.bean.WatchVideoResponse;
import com.game.baseutil.withdraw.model.WeixinInfoRequest;
import com.game.baseutil.withdraw.model.WeixinInfoResponse;
import com.game.baseutil.withdraw.model.WithdrawHistoryResult;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface WithdrawService {
    /**
     * Fetches the withdraw status that WithdrawStatusSubscriber and
     * HundredWithdrawStatusSubscriber check and store.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_withdraw_info")
    Observable<BaseResponse<WithdrawStatusModel>> getWithdrawStatus(@Query("_token") String str, @Query("version") int i);

    /**
     * The response type is the raw BaseResponse without a type argument, so any payload comes back
     * untyped.
     */
    @GET("/yellowpage_v3/time")
    Observable<BaseResponse> queryServerTime(@Query("_token") String str);

    /**
     * Sends the withdraw request in the JSON body. The success flag comes back as a BooleanResult.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/yzh_withdraw/grpc/request_withdraw")
    Observable<BaseResponse<BooleanResult>> reqWithdraw(@Query("_token") String str, @Query("version") int i, @Body WithdrawParam withdrawParam);

    @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_withdraw_history")
    Observable<BaseResponse<WithdrawHistoryResult>> earningTabWithdrawHistory(@Query("_token") String token);

    /**
     * Fetches one page of property history for the given property type. Paging is driven by
     * page_num.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_coin_history")
    Observable<BaseResponse<PropertyDetailResult>> fetchPropertyHistory(@Query("_token") String token, @Query("property_type") String property_type, @Query("page_num") int page_num);

    /**
     * Returns the user's property info that CoinHomeFetchSubscriber passes to the coin home page.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_user_info")
    Observable<BaseResponse<PropertyInfoResult>> earningTabPropertyInfo(@Query("_token") String token);

    /**
     * Uploads the Alipay account. Unlike the other calls, the version is sent as "_v".
     */
    @POST("/yellowpage_v3/matrix_general_grpc/withdraw/grpc/set_alipay_account")
    Observable<BaseResponse> uploadZhifubaoInfo(@Query("_token") String str, @Query("_v") int i, @Body AlipayInfo alipayInfo);

    /**
     * Posts a WeixinInfoRequest body and returns the matching WeixinInfoResponse.
     */
    @POST("/yellowpage_v3/matrix_general/verify_weixin")
    Observable<BaseResponse<WeixinInfoResponse>> fetchWeiXinInfo(@Query("_token") String _token, @Body WeixinInfoRequest request);

    /**
     * Reports a watched video and returns a WatchVideoResponse.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/idiom_master/grpc/watch_video")
    Observable<BaseResponse<WatchVideoResponse>> doWatchVideo(@Query("_token") String _token, @Query("version") int version);
}
