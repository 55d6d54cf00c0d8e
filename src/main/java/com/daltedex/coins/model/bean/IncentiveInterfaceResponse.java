/*
 * Generic reply envelope for incentive calls: Gson maps the JSON keys named in each
 * @SerializedName onto these fields, with the call-specific payload in result of type T and
 * resultCode 0 for a normal reply.
 */
package com.daltedex.coins.model.bean;

import com.google.gson.annotations.SerializedName;
import com.tool.matrix_magicring.PreferenceNames;

public class IncentiveInterfaceResponse<T> {

    @SerializedName("is_ios")
    public boolean isIos;

    /**
     * 服务器时间戳
     */
    @SerializedName("timestamp")
    public String timestamp;

    /**
     * 请求错误的原因描述
     */
    @SerializedName("err_msg")
    public String errMsg;

    /**
     * Gson fills T as the intended class only when given the full parameterized type.
     */
    @SerializedName("result")
    public T result;

    @SerializedName("req_id")
    public int reqId;

    /**
     * 0 正常其他异常
     */
    @SerializedName("result_code")
    public int resultCode;

    @Override
    public String toString() {
        return PreferenceNames.decode("") + isIos + PreferenceNames.decode("") + timestamp + ""
                + PreferenceNames.decode("") + errMsg + "" + PreferenceNames.decode("") + result + PreferenceNames.decode("")
                + reqId + PreferenceNames.decode("") + resultCode + "";
    }


}
