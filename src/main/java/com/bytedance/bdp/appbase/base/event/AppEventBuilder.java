package com.bytedance.bdp.appbase.base.event;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One report event of a mini-app: its name, the app's id and the values put in; flush() hands it to the log.
 */
public class AppEventBuilder {
    private final String eventName;
    private final JSONObject params = new JSONObject();

    public AppEventBuilder(String eventName, AppInfoEntity appInfo) {
        this.eventName = eventName;
        if (appInfo != null) {
            kv("mp_id", appInfo.getAppId());
        }
    }

    public AppEventBuilder kv(String key, Object value) {
        try {
            params.put(key, value == null ? JSONObject.NULL : value instanceof Enum ? value.toString() : value);
        } catch (JSONException e) {
            AppBrandLogger.eWithThrowable("AppEventBuilder", key, e);
        }
        return this;
    }

    public JSONObject getParams() {
        return params;
    }

    public void flush() {
        AppBrandLogger.d("AppEventBuilder", eventName, params);
    }
}
