package com.daltedex.module_callershow.net;

import com.daltedex.module_callershow.net.models.GetFlashLightConfigUrl;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/** The caller show's server calls. */
public interface CallerService {

    /** The URL of the flash styles' config file. */
    @GET("callershow/flash_light_config")
    Observable<BaseResponse<GetFlashLightConfigUrl>> getConfigUrl(@Query("_token") String token);
}
