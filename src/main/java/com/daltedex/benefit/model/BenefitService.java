/*
 * Retrofit interface for the benefit center endpoints. Each call sends the sign-in token as the
 * _token query parameter. Each answer is wrapped in IncentiveInterfaceResponse, which
 * BenefitDataHelper treats as success only when resultCode is 0 and result is present.
 */
package com.daltedex.benefit.model;

import com.daltedex.benefit.model.bean.BenefitHistoryResBean;
import com.daltedex.benefit.model.bean.TaskFinishReqBean;
import com.daltedex.benefit.model.bean.TaskFinishResBean;
import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.coins.model.bean.IncentiveInterfaceResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The benefit center's server calls.
 */
public interface BenefitService {

    @GET("benefit/user_info")
    Observable<IncentiveInterfaceResponse<UserBenefitInfo>> getBenefitInfo(@Query("_token") String token);

    @GET("benefit/history")
    Observable<IncentiveInterfaceResponse<BenefitHistoryResBean>> queryHistory(@Query("_token") String token);

    /**
     * The finished task's id goes in the request body.
     */
    @POST("benefit/finish_task")
    Observable<IncentiveInterfaceResponse<TaskFinishResBean>> finishTask(@Query("_token") String token, @Body TaskFinishReqBean req);

    /**
     * A POST that carries only the token, with no body.
     */
    @POST("benefit/magic_award")
    Observable<IncentiveInterfaceResponse<TaskFinishResBean>> getMagicAward(@Query("_token") String token);
}
