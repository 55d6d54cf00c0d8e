/*
 * Runs three mini-app APIs one after another against a sandbox runtime and returns what they
 * answered. run builds an AppInfoEntity and an AppContext for it, then wraps the context in a
 * SandboxAppApiRuntime. Every API call is given the same callback, which appends to one list.
 * Whatever that list holds once the last invoke returns is logged and returned.
 */
package com.tt.miniapp;

import android.content.Context;
import android.util.Log;

import com.bytedance.bdp.ApiCopyFileHandler;
import com.bytedance.bdp.ApiInfoEntity;
import com.bytedance.bdp.ApiInvokeInfo;
import com.bytedance.bdp.ApiResponse;
import com.bytedance.bdp.FileStorage;
import com.bytedance.bdp.GetSystemInfoApi;
import com.bytedance.bdp.LoginCheckApi;
import com.bytedance.bdp.SandboxAppApiRuntime;
import com.bytedance.bdp.appbase.AppContext;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Does the host's part for the mini-app runtime once (no screen of the app hosts it): starts a mini-app's
 * context and API runtime, then calls copyFile (a temp file into the user dir), the login check and
 * getSystemInfo, and gives their answers in that order.
 */
public final class MiniAppExample {
    private static final String TAG = "MiniAppExample";

    private MiniAppExample() {
    }

    public static List<ApiResponse> run(Context context) throws IOException, JSONException {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.setAppId("example");
        appInfo.setAppName("Example");
        appInfo.setScene("example");
        AppContext appContext = new AppContext(context, appInfo);
        SandboxAppApiRuntime runtime = new SandboxAppApiRuntime(appContext);

        // The file goes in FileStorage's temp dir under the name that copyFile's srcPath refers
        // to. A failed write throws IOException out of run before any API is invoked.
        File temp = new File(appContext.getComponent(FileStorage.class).getTempDir(), "hello.txt");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        JSONObject copyParams = new JSONObject();
        copyParams.put("srcPath", "ttfile://temp/hello.txt");
        copyParams.put("destPath", "ttfile://user/hello.txt");

        List<ApiResponse> responses = new ArrayList<>();
        // This one callback is shared by all three calls, so the list holds whatever each API
        // delivered by the time the logging loop runs.
        ApiInvokeInfo.Callback collect = responses::add;
        new ApiCopyFileHandler(runtime, new ApiInfoEntity("copyFile")).invoke(new ApiInvokeInfo(copyParams, collect));
        // checkSession and getSystemInfo are given no parameters, so null is passed as their
        // params.
        new LoginCheckApi(runtime, new ApiInfoEntity("checkSession")).invoke(new ApiInvokeInfo(null, collect));
        new GetSystemInfoApi(runtime, new ApiInfoEntity("getSystemInfo")).invoke(new ApiInvokeInfo(null, collect));
        for (ApiResponse response : responses) {
            Log.i(TAG, response.toString());
        }
        return responses;
    }
}
