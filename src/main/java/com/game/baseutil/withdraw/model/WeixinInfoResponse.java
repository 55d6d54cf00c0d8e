package com.game.baseutil.withdraw.model;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat user behind a sign-in code.
 */
public class WeixinInfoResponse {
    @SerializedName("openid")
    public String openid;
    @SerializedName("nickname")
    public String nickname;
}
