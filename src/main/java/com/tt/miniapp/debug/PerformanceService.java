package com.tt.miniapp.debug;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Timings of the mini-app runtime: a timing is opened with its name and start and finished with its end.
 */
public class PerformanceService {
    private final List<JSONObject> timings = new ArrayList<>();

    public Object createPerformanceTimingObj(String name, long startTime) {
        JSONObject timing = new JSONObject();
        try {
            timing.put("name", name);
            timing.put("start", startTime);
        } catch (JSONException e) {
            AppBrandLogger.eWithThrowable("PerformanceService", name, e);
        }
        return timing;
    }

    /** Finishes the package timing opened by createPerformanceTimingObj. */
    public synchronized void chainApplyAndFinishPkgTiming(String appId, String pkgCompressType, Object timing, long endTime) {
        if (!(timing instanceof JSONObject)) {
            return;
        }
        JSONObject json = (JSONObject) timing;
        try {
            json.put("appId", appId);
            json.put("pkgCompressType", pkgCompressType);
            json.put("end", endTime);
        } catch (JSONException e) {
            AppBrandLogger.eWithThrowable("PerformanceService", appId, e);
        }
        timings.add(json);
    }

}
