/*
 * Exercises checkSession against UserInfoBridge's login user and LoginManager's enabled flag. It
 * also checks getSystemInfo's isTablet and isDarkMode under default qualifiers and under
 * xlarge-night. UserInfoBridge and LoginManager hold static state, so tearDown resets both after
 * each test. Without that, a set user or disabled login would leak into whichever test runs next.
 */
package com.bytedance.bdp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.bdp.appbase.AppContext;
import com.tt.miniapp.manager.LoginManager;
import com.tt.miniapphost.bridge.UserInfoBridge;
import com.tt.miniapphost.entity.AppInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The login check against the host's signed-in user, and getSystemInfo from the device configuration. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndSystemInfoTest {
    private SandboxAppApiRuntime runtime;

    @Before
    public void setUp() {
        AppInfoEntity appInfo = new AppInfoEntity();
        appInfo.setAppId("login");
        runtime = new SandboxAppApiRuntime(new AppContext(RuntimeEnvironment.getApplication(), appInfo));
    }

    @After
    public void tearDown() {
        UserInfoBridge.setLoginUser(null);
        LoginManager.getInstance().setLoginEnabled(true);
    }

    /**
     * Params are null, and the response is read right after invoke, so the callback must already
     * have run.
     */
    private ApiResponse call(ApiHandler handler) {
        ApiResponse[] answer = new ApiResponse[1];
        handler.invoke(new ApiInvokeInfo(null, response -> answer[0] = response));
        return answer[0];
    }

    private ApiResponse checkSession() {
        return call(new LoginCheckApi(runtime, new ApiInfoEntity("checkSession")));
    }

    @Test
    public void loginCheckAnswersFromTheSignedInUser() throws Exception {
        // With no user set, which tearDown also ensures whatever the test order, the check fails
        // as not logged in.
        assertEquals("checkSession:fail user not login", checkSession().toJson().getString("errMsg"));

        // The response carries the first LoginUser argument as userId and the third as nickName.
        UserInfoBridge.setLoginUser(new UserInfoBridge.LoginUser("42", "s42", "Ann", ""));
        ApiResponse ok = checkSession();
        assertTrue(ok.isSuccess());
        assertEquals("42", ok.getData().getString("userId"));
        assertEquals("Ann", ok.getData().getString("nickName"));

        // Disabling login makes the check fail even while a user is still set.
        LoginManager.getInstance().setLoginEnabled(false);
        assertEquals("checkSession:fail login is disabled", checkSession().toJson().getString("errMsg"));
    }

    @Test
    public void systemInfoOfAPhone() throws Exception {
        ApiResponse response = call(new GetSystemInfoApi(runtime, new ApiInfoEntity("getSystemInfo")));
        assertTrue(response.isSuccess());
        // Without qualifiers the Robolectric device is neither xlarge nor in night mode, so both
        // flags are false.
        assertFalse(response.getData().getBoolean("isTablet"));
        assertFalse(response.getData().getBoolean("isDarkMode"));
    }

    /**
     * The xlarge screen size and night mode qualifiers turn both flags true.
     */
    @Test
    @Config(qualifiers = "xlarge-night")
    public void systemInfoOfADarkTablet() throws Exception {
        ApiResponse response = call(new GetSystemInfoApi(runtime, new ApiInfoEntity("getSystemInfo")));
        assertTrue(response.getData().getBoolean("isTablet"));
        assertTrue(response.getData().getBoolean("isDarkMode"));
    }
}
