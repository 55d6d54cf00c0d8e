/*
 * Declares the Retrofit endpoints for the coin incentive features. These cover configuration,
 * tasks, check-in, drink, eat and sleep tasks, bubble coins, the lucky wheel, red envelopes,
 * withdrawal info, property history and the unfreeze flow. Each method maps to a path under one
 * shared server prefix, takes the session token as the _token query and returns an RxJava 1
 * Observable, so the request is sent only when a caller subscribes. Replies are wrapped in
 * IncentiveInterfaceResponse or BaseResponse. Payloads travel as @Body, while versions, flags and
 * reward types travel as query strings.
 */
package com.daltedex.coins.model;

import com.daltedex.base.WithdrawStatusModel;
import com.daltedex.base.model.bean.WatchVideoResponse;
import com.daltedex.coins.games.drink.DrinkBean;
import com.daltedex.coins.games.drink.DrinkBody;
import com.daltedex.coins.model.bean.ActivateResBean;
import com.daltedex.coins.model.bean.AwardBubbleCoinBean;
import com.daltedex.coins.model.bean.BubbleCoinReqBean;
import com.daltedex.coins.model.bean.CheckinReqBean;
import com.daltedex.coins.model.bean.CheckinResBean;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.ConfigsResBean;
import com.daltedex.coins.model.bean.EatBean;
import com.daltedex.coins.model.bean.EatBody;
import com.daltedex.coins.model.bean.FinishTaskReqBean;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.daltedex.coins.model.bean.HistoryResBean;
import com.daltedex.coins.model.bean.IncentiveInterfaceResponse;
import com.daltedex.coins.model.bean.NewSleepStatusBean;
import com.daltedex.coins.model.bean.NewerTaskReqBean;
import com.daltedex.coins.model.bean.NewerTaskResBean;
import com.daltedex.coins.model.bean.PropertyDetailResult;
import com.daltedex.coins.model.bean.RandomRedEnvelopeBean;
import com.daltedex.coins.model.bean.SleepRecordsBean;
import com.daltedex.coins.model.bean.SleepRequestBean;
import com.daltedex.coins.model.bean.SleepResBean;
import com.daltedex.coins.model.bean.SleepStatusBean;
import com.daltedex.coins.model.bean.UnLockEnvelopeGuideResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeNotiResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeRankResponse;
import com.daltedex.coins.model.bean.UnLockEnvelopeRequest;
import com.daltedex.coins.model.bean.UnLockEnvelopeResponse;
import com.daltedex.coins.model.bean.UploadHundredUserReaponseBean;
import com.daltedex.coins.model.bean.UploadHundredUserReqBean;
import com.daltedex.coins.model.bean.WheelDrawResult;
import com.daltedex.coins.model.bean.WheelInfo;
import com.daltedex.coins.model.bean.WheelReceiveBody;
import com.daltedex.coins.model.bean.WheelReceiveResult;
import com.daltedex.coins.tasks.envelope.WithdrawRecordBean;
import com.daltedex.dialer.base.baseutil.net.model.BaseResponse;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface CoinsService {

    /**
     * Interface fields are implicitly public static final. Each of these is computed once by
     * PreferenceNames.decode when the interface is first initialized and then shared by every
     * caller.
     */
    String
            PARAM_TOKEN = PreferenceNames.decode(""),
            PARAM_VERSION = PreferenceNames.decode(""),
            VERSION_V1 = PreferenceNames.decode(""),
            VERSION_V2 = PreferenceNames.decode(""),
            VERSION_V4 = PreferenceNames.decode(""),
            VERSION_EXPE_V1 = PreferenceNames.decode(""),
            VERSION_EXPE_V2 = PreferenceNames.decode(""),
            VERSION_EXPE_V6 = PreferenceNames.decode(""),
            PROPERTY_TYPE = PreferenceNames.decode(""),
            PARAM_TEST = PreferenceNames.decode("")
    ;

    /**
     * 查询积分相关配置信息
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/get_config_info")
    Observable<IncentiveInterfaceResponse<ConfigsResBean>> getConfigs(@Query("_token") String tokens,
                                                                      @Query("version") String version);

    /**
     * 领取积分
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/finish_task")
    Observable<IncentiveInterfaceResponse<FinishTaskResBean>> postTaskDone(@Query("_token") String tokens,
                                                                           @Query("version") String version,
                                                                           @Query("coin_version") String coinVersion,
                                                                           @Body FinishTaskReqBean params);

    /**
     * 领取签到积分
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/signin")
    Observable<IncentiveInterfaceResponse<CheckinResBean>> postCheckin(@Query("_token") String tokens,
                                                                       @Query("version") String version,
                                                                       @Body CheckinReqBean params);

    /**
     * 领取新手任务积分
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/finish_newer_task")
    Observable<IncentiveInterfaceResponse<NewerTaskResBean>> postNewerTaskDone(@Query("_token") String tokens,
                                                                               @Query("version") String version,
                                                                               @Body NewerTaskReqBean params);

    /**
     * 查询积分历程
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/get_coin_history")
    Observable<IncentiveInterfaceResponse<HistoryResBean>> queryCoinsHistory(@Query("_token") String tokens, @Query("version") String version);

    /**
     * The bubble coin award sends only the token and a BubbleCoinReqBean body. Unlike the task and
     * check-in calls, it has no version query.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/award_bubble_coin")
    Observable<IncentiveInterfaceResponse<AwardBubbleCoinBean>> postAwardBubbleCoin(@Query("_token") String tokens, @Body BubbleCoinReqBean params);

    /**
     * 获取喝水任务信息
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/drink_water_info")
    Observable<IncentiveInterfaceResponse<DrinkBean>> getDrinkInfo(@Query("_token") String tokens,
                                                                   @Query("version") String version,
                                                                   @Query("coins_change_20200917") String str);


    /**
     * Reads eat-task state using three queries besides the token: version, coin_version and a
     * change-flag query. All are passed through exactly as the caller gives them.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/eat_info")
    Observable<IncentiveInterfaceResponse<EatBean>> getEatInfo(@Query("_token") String tokens,
                                                               @Query("version") String version,
                                                               @Query("coin_version") String str,
                                                               @Query("coins_change_20200917") String all);

    /**
     * 喝水
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/drink_water")
    Observable<IncentiveInterfaceResponse<DrinkBean>> postDrinkInfo(@Query("_token") String tokens,
                                                                    @Query("version") String version,
                                                                    @Query("coin_version") String str,
                                                                    @Body DrinkBody data,
                                                                    @Query("coins_change_20200917") String str2);

    /**
     * Doubling the drink reward sends a map of integer values as the JSON body. The keys are
     * whatever the caller puts in, and the reply reuses DrinkBean, like the other drink calls.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/double_drink")
    Observable<IncentiveInterfaceResponse<DrinkBean>> postDoubleDrinkReward(@Query("_token") String token,
                                                                            @Body HashMap<String, Integer> body);

    /**
     * A POST to the guess path redeems red envelope coins with a raw HashMap body. A GET on the
     * same path, declared below, fetches a random envelope. Both return RandomRedEnvelopeBean
     * inside BaseResponse rather than IncentiveInterfaceResponse.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/guess")
    Observable<BaseResponse<RandomRedEnvelopeBean>> redeemRedEnvelopeCoins(@Query("_token") String tokens, @Body HashMap data);

    /**
     * 查询睡觉任务信息
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/sleep_status")
    Observable<IncentiveInterfaceResponse<SleepStatusBean>> getSleepStatus(@Query("_token") String tokens,
                                                                           @Query("version") String version,
                                                                           @Query("coins_change_20200917") String str);

    /**
     * 睡觉
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/sleep")
    Observable<IncentiveInterfaceResponse<SleepResBean>> postSleepTask(@Query("_token") String tokens,
                                                                       @Query("version") String version,
                                                                       @Query("coin_version") String str,
                                                                       @Body SleepRequestBean data,
                                                                       @Query("coins_change_20200917") String str2);

    /**
     * 查询睡觉记录
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/sleep_history")
    Observable<IncentiveInterfaceResponse<SleepRecordsBean>> getSleepRecords(@Query("_token") String tokens,
                                                                             @Query("version") String version,
                                                                             @Query("coins_change_20200917") String str);

    /**
     * 查询睡觉任务信息(新版)
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/new_sleep_info")
    Observable<IncentiveInterfaceResponse<NewSleepStatusBean>> getSleepStatusV2(@Query("_token") String tokens);

    /**
     * 睡觉(新版)
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/new_sleep")
    Observable<IncentiveInterfaceResponse<NewSleepStatusBean>> postSleepTaskV2(@Query("_token") String tokens);

    /**
     * 吃任务
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/eat")
    Observable<IncentiveInterfaceResponse<EatBean>> postEatInfo(@Query("_token") String token,
                                                                @Query("version") String version,
                                                                @Query("coin_version") String str,
                                                                @Body EatBody data,
                                                                @Query("coins_change_20200917") String str2);

    /**
     * A second eat endpoint. A string-to-string map body replaces the EatBody and the version
     * queries of postEatInfo, but the reply type is still EatBean.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/new_eat")
    Observable<IncentiveInterfaceResponse<EatBean>> postEatV2(@Query("_token") String token,
                                                              @Body HashMap<String, String> body);

    /**
     * A POST that carries only the token and version queries and no body; the reply is an
     * ActivateResBean.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/act_time")
    Observable<IncentiveInterfaceResponse<ActivateResBean>> activateCoinsActivity(@Query("_token") String token,
                                                                                  @Query("version") String version);


    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/user_center")
    Observable<IncentiveInterfaceResponse<CoinsUserInfo>> getCoinsUserCenterInfo(@Query("_token") String token,
                                                                                 @Query("version") String version,
                                                                                 @Query("newer_task_version") String canShowNewTaskView,
                                                                                 @Query("bubble_coin_type") String coinType,
                                                                                 @Query("coins_change_20200917") String coinType2);

    /**
     * Shares the newer_award_info path naming with the other reward calls but returns a
     * WithdrawRecordBean inside BaseResponse.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/newer_award_info")
    Observable<BaseResponse<WithdrawRecordBean>> getWithdrawRecordInfo(@Query("_token") String token);

    //获取提现状态
    @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_withdraw_info")
    Observable<BaseResponse<WithdrawStatusModel>> getWithdrawStatus(@Query("_token") String token, @Query("version") int version);

    //查询转盘信息
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/wheel_msg_query")
    Observable<BaseResponse<WheelInfo>> getWheelMsgQuery(@Query("_token") String token, @Query("version") String version);

    /**
     * Drawing on the wheel is a POST that sends a WheelReceiveBody and yields WheelReceiveResult.
     * The GET on the same path below returns WheelDrawResult instead, so the HTTP method alone
     * selects which reply the caller gets.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/wheel_lottery_draw")
    Observable<BaseResponse<WheelReceiveResult>> postWheelDraw(@Query("_token") String token
            , @Query("version") String version
            , @Body WheelReceiveBody body);

    /**
     * Takes no body, only the token and version, and is a plain read of the draw state for that
     * path.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/wheel_lottery_draw")
    Observable<BaseResponse<WheelDrawResult>> getWheelDraw(@Query("_token") String token
            , @Query("version") String version);

    /**
     *  查询随机红包
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/guess")
    Observable<BaseResponse<RandomRedEnvelopeBean>> getRandomRedEnvelope(@Query("_token") String token
            , @Query("type") String type);

    /**
     * 看视频接口
     */
    @POST("/yellowpage_v3/matrix_general_grpc/idiom_master/grpc/watch_video")
    Observable<BaseResponse<WatchVideoResponse>> doWatchVideo(@Query("_token") String token
            , @Query("version") String version);

    // 查询金币/现金历史
    @GET("/yellowpage_v3/matrix_general_grpc/idiom_master/jianghu/grpc/get_coin_history")
    Observable<BaseResponse<PropertyDetailResult>> fetchPropertyHistory(@Query("_token") String token
            , @Query("property_type") String propertyType
            , @Query("page_num") int page_num);


    /**
     * Every unfreeze call carries reward_type as an int query, so one set of endpoints serves each
     * reward kind. This one loads the home screen data together with the version query.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/unfreeze_home_info")
    Observable<IncentiveInterfaceResponse<UnLockEnvelopeResponse>> getUnlockInfo(@Query("_token") String token, @Query("version") String param_version, @Query("reward_type") int reward_type);

    /**
     * Unfreeze check-in sends no body and returns the same UnLockEnvelopeResponse type as the home
     * info call.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/unfreeze_signin")
    Observable<IncentiveInterfaceResponse<UnLockEnvelopeResponse>> postUnlockCheckin(@Query("_token") String token, @Query("version") String version, @Query("reward_type") int reward_type);

    /**
     * The progress update is the only unfreeze POST with a body, an UnLockEnvelopeRequest. Its
     * Java token parameter is named accessToken, but it is still sent as _token.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/unfreeze_cash")
    Observable<IncentiveInterfaceResponse<UnLockEnvelopeResponse>> postUnlockProgress(@Query("_token") String accessToken, @Query("version") String version, @Body UnLockEnvelopeRequest envelopeRequest, @Query("reward_type") int reward_type);

    /**
     * Guide info takes only the token and reward type, with no version query.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/unfreeze_guide_info")
    Observable<IncentiveInterfaceResponse<UnLockEnvelopeGuideResponse>> getUnfreezeGuideInfo(@Query("_token") String token, @Query("reward_type") int reward_type);

    /**
     * Fetches the ranking for the given reward type; like the guide and notice calls, it has no
     * version or body.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/get_unfreeze_rank")
    Observable<IncentiveInterfaceResponse<UnLockEnvelopeRankResponse>> getUnlockRankLisk(@Query("_token") String token, @Query("reward_type") int reward_type);

    /**
     * Fetches the notice list for the given reward type, wrapped in IncentiveInterfaceResponse
     * like the rest of the unfreeze group.
     */
    @GET("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/get_unfreeze_noti")
    Observable<IncentiveInterfaceResponse<UnLockEnvelopeNotiResponse>> getUnlockWinnerList(@Query("_token") String token, @Query("reward_type") int reward_type);

    /**
     * Uploads user details as an UploadHundredUserReqBean body, with the token and reward type as
     * queries; the reply is an UploadHundredUserReaponseBean.
     */
    @POST("/yellowpage_v3/matrix_general_grpc/zhuan_coin/grpc/unfreeze_upload_user_info")
    Observable<IncentiveInterfaceResponse<UploadHundredUserReaponseBean>> submitHundredWithdrawUserInfo(@Query("_token") String token, @Query("reward_type") int reward_type, @Body UploadHundredUserReqBean uploadHundredUserReqBean);
}
