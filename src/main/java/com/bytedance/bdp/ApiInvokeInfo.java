package com.bytedance.bdp;

import org.json.JSONObject;

/**
 * One call of a mini-app API: its parameters and where its answer goes.
 */
public class ApiInvokeInfo {
    private JSONObject params;
    private final Callback callback;

    public interface Callback {
        void onResponse(ApiResponse response);
    }

    public ApiInvokeInfo(JSONObject params, Callback callback) {
        this.params = params;
        this.callback = callback;
    }

    /** Calls without parameters read as calls with none set. */
    public void validate() {
        if (params == null) {
            params = new JSONObject();
        }
    }

    /** The parameter, or null when it is absent or of another type. */
    public <T> T getParam(String name, Class<T> type) {
        Object value = params == null ? null : params.opt(name);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public void dispatch(ApiResponse response) {
        if (callback != null) {
            callback.onResponse(response);
        }
    }
}
