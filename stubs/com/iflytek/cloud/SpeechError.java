package com.iflytek.cloud;

/** Stand-in for iFlytek MSC's SpeechError (not served): a failure of speech synthesis and its code. */
public class SpeechError extends Exception {
    /** The SDK's code for a failure it can't tell more about. */
    public static final int ERROR_UNKNOWN = 20999;

    private final int errorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
