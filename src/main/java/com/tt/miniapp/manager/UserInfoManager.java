package com.tt.miniapp.manager;

import com.tt.miniapphost.bridge.UserInfoBridge;

/**
 * The host's signed-in user as the mini-app runtime reads it; empty ids when nobody is signed in.
 */
public final class UserInfoManager {
    private static final UserInfoManager INSTANCE = new UserInfoManager();

    public static UserInfoManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return UserInfoBridge.getLoginUser() != null;
    }

    public String getUid() {
        UserInfoBridge.LoginUser user = UserInfoBridge.getLoginUser();
        return user == null || user.uid == null ? "" : user.uid;
    }

    public String getSecUid() {
        UserInfoBridge.LoginUser user = UserInfoBridge.getLoginUser();
        return user == null || user.secUid == null ? "" : user.secUid;
    }
}
