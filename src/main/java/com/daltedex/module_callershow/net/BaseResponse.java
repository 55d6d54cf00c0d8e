package com.daltedex.module_callershow.net;

/** The caller show server's answer: a result code and its data. */
public class BaseResponse<T> {
    public int result_code;
    public T result;
}
