/*
 * Holds one immutable API outcome and renders it as the JSON the mini-app receives. Handlers
 * create it through ApiResultBuilder, starting with ok(apiName) or with error or
 * createFail(apiName, message, errNo), optionally adding data, then calling build(). toJson merges
 * the data fields with an errMsg line and, when it is nonzero, errNo; toString gives that JSON as
 * text.
 */
package com.bytedance.bdp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The answer of one API call: "<api>:ok" with its data, or "<api>:fail <message>" with an error number.
 */
public class ApiResponse {
    private final String apiName;
    private final boolean success;
    private final String errMsg;
    private final int errNo;
    private final JSONObject data;

    private ApiResponse(String apiName, boolean success, String errMsg, int errNo, JSONObject data) {
        this.apiName = apiName;
        this.success = success;
        this.errMsg = errMsg;
        this.errNo = errNo;
        this.data = data;
    }

    public String getApiName() {
        return apiName;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The error number, 0 for a success or an error without one. */
    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public JSONObject getData() {
        return data;
    }

    /** {"errMsg": "copyFile:ok", ...data} or {"errMsg": "copyFile:fail <message>", "errNo": n}. */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // Data keys are copied first, so a data field named errMsg is overwritten by the
            // status line below, and an error response still carries any data it was given.
            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    json.put(key, data.get(key));
                }
            }
            json.put("errMsg", success ? apiName + ":ok" : apiName + ":fail " + errMsg);
            // errNo 0 means there is none and it is left out. buildMissingParamError("copyFile",
            // "srcPath") gives {"errMsg":"copyFile:fail parameter srcPath is
            // required","errNo":20000}, while an ok with data {"size":3} gives
            // {"size":3,"errMsg":"copyFile:ok"}.
            if (errNo != 0) {
                json.put("errNo", errNo);
            }
        } catch (JSONException ignored) {
            // keys and values come from a JSONObject already
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }

    public static class ApiResultBuilder {
        private final String apiName;
        private final boolean success;
        private final String errMsg;
        private final int errNo;
        private JSONObject data;

        private ApiResultBuilder(String apiName, boolean success, String errMsg, int errNo) {
            this.apiName = apiName;
            this.success = success;
            this.errMsg = errMsg;
            this.errNo = errNo;
        }

        public static ApiResultBuilder ok(String apiName) {
            return new ApiResultBuilder(apiName, true, null, 0);
        }

        public static ApiResultBuilder error(String apiName, String errMsg, int errNo) {
            return new ApiResultBuilder(apiName, false, errMsg, errNo);
        }

        /**
         * Same as error, under a second name.
         */
        public static ApiResultBuilder createFail(String apiName, String errMsg, int errNo) {
            return error(apiName, errMsg, errNo);
        }

        /**
         * Optional; without it the response has null data and toJson holds only errMsg, plus errNo
         * when set.
         */
        public ApiResultBuilder data(JSONObject data) {
            this.data = data;
            return this;
        }

        /**
         * Each call makes a new response, and all of them share the same data object.
         */
        public ApiResponse build() {
            return new ApiResponse(apiName, success, errMsg, errNo, data);
        }
    }
}
