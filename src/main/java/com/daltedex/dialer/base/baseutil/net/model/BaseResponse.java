package com.daltedex.dialer.base.baseutil.net.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer: a result code (2000 is success), a message, the server's time and the result.
 */
public class BaseResponse<T> {
    @SerializedName("result_code")
    public int resultCode;

    @SerializedName("msg")
    public String msg;

    @SerializedName("timestamp")
    public int timestamp;

    @SerializedName("result")
    public T result;
}
