package com.daltedex.library.net.model;

/**
 * The server's answer: a result code (2000 is success), a message and the result.
 */
public class BaseHttpResult<T> {
    public static final int CODE_SUCCESS = 2000;

    public int resultCode;
    public String errMsg;
    public T result;

    public int getResultCode() {
        return resultCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public T getResult() {
        return result;
    }

    public boolean isSuccess() {
        return resultCode == CODE_SUCCESS;
    }
}
