package com.game.baseutil.withdraw.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server for the WeChat user behind a sign-in code.
 */
public class WeixinInfoRequest {
    @SerializedName("code")
    public String code;

    public static WeixinInfoRequest create(String code) {
        WeixinInfoRequest request = new WeixinInfoRequest();
        request.code = code;
        return request;
    }
}
