/*
 * Runs MiniAppExample once with the Robolectric application and checks the three responses it
 * returns, in call order, plus the copied file on disk.
 */
package com.tt.miniapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.bytedance.bdp.ApiResponse;
import com.daltedex.lottery.LotteryApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/** The host's part, once: copyFile, the login check and getSystemInfo through the real handlers. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppExampleTest {

    @Test
    public void runsCopyLoginCheckAndSystemInfo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The handlers run against the app's own application class, so the test stops here if
        // Robolectric built a different one.
        assertTrue(app instanceof LotteryApplication);

        List<ApiResponse> responses = MiniAppExample.run(app);

        assertEquals(3, responses.size());
        assertEquals("copyFile:ok", responses.get(0).toJson().getString("errMsg"));
        // The copy is checked on disk under the app's files folder, not only through its ok
        // response.
        assertTrue(new File(app.getFilesDir(), "tt_miniapp/example/user/hello.txt").isFile());
        // No user is logged in under the test, so the session check is expected to fail.
        assertEquals("checkSession:fail user not login", responses.get(1).toJson().getString("errMsg"));
        assertEquals("getSystemInfo:ok", responses.get(2).toJson().getString("errMsg"));
        // The brand in the answer must match Build.BRAND as Robolectric sets it.
        assertEquals(Build.BRAND, responses.get(2).getData().getString("brand"));
    }
}
