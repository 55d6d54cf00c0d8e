package com.daltedex.base.mock;

import com.daltedex.base.ActsEnter;
import com.daltedex.dialer.base.account.AccountUtil;

/**
 * Before sign-in the coin pages show made-up (mock) data; acting on it leads to the sign-in page.
 */
public class MockManager {

    public static boolean isNeedMockData() {
        return !AccountUtil.isLogged();
    }

    public static void gotoLoginPage() {
        AccountUtil.login(ActsEnter.getAppContext(), "coins_mock");
    }
}
