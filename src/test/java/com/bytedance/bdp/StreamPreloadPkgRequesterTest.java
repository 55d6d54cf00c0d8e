/*
 * Drives StreamPreloadPkgRequester.request for app pre twice. Version 3 has a verified preload
 * entry whose file exists, and the request reports useLocalVerifiedApp with that entry's file.
 * Version 4 has no entry and appInfo sets no URL, so the request fails with -5, the INVALID_URL
 * code string and HTTP status -2.
 */
package com.bytedance.bdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tt.miniapphost.entity.AppInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Preload: a verified local package of the version is used; without one and without a URL the download fails as invalid url. */
@RunWith(RobolectricTestRunner.class)
public class StreamPreloadPkgRequesterTest {

    /**
     * The latch waits until onSuccess or onFail counts down, up to 10 seconds, so an answer from
     * another thread is still awaited; a timeout fails the assert.
     */
    private static RequestContext request(Context context, AppInfoEntity appInfo) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        RequestContext requestContext = new RequestContext(appInfo, new File(context.getCacheDir(), "p.pkg"),
                new RequestContext.ProgressListener() {
                    @Override public void onStart() { }
                    @Override public void onProgress(int progress) { }
                    @Override public void onSuccess(RequestContext rc) { done.countDown(); }
                    @Override public void onFail(RequestContext rc) { done.countDown(); }
                });
        new StreamPreloadPkgRequester(context).request(requestContext);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return requestContext;
    }

    @Test
    public void usesVerifiedLocalPackageElseFailsOnMissingUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.setAppId("pre");
        appInfo.setVersionCode(3);
        // createNewFile returns false when the file already exists, so asserting true requires a
        // fresh empty file at the entry's path.
        PkgManager.PkgEntry entry = PkgManager.getSession(context, "pre").getEntry(3, DownloadType.preload);
        assertTrue(entry.getPkgFile().createNewFile());
        // Only the verify state is set, and the empty file is then taken as the local package
        // without any download.
        entry.setVerifyState(PkgVerifyState.Verified);

        RequestContext local = request(context, appInfo);
        assertEquals("useLocalVerifiedApp", local.getMessage());
        assertEquals(entry.getPkgFile(), local.getPkgFile());

        // Version 4 has no entry, so the requester falls through to downloading, and with no URL
        // it fails.
        appInfo.setVersionCode(4);
        RequestContext download = request(context, appInfo);
        assertEquals(-5, download.getErrorCode());
        assertEquals(ErrorCode.INVALID_URL.getCode(), download.getErrorCodeStr());
        assertEquals(-2, download.getHttpStatus());
    }
}
