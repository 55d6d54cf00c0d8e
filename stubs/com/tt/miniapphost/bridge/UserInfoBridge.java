// Stand-in for the mini-app host SDK's account bridge (com.tt.miniapphost.bridge.UserInfoBridge), which no
// registry serves: holds the host's signed-in user (none until the host signs one in) and answers user-info
// requests for that user from it.
package com.tt.miniapphost.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoBridge {
    private static volatile LoginUser loginUser;

    private UserInfoBridge() {
    }

    public interface Callback {
        void onSuccess(JSONObject userInfo);

        void onFail(String msg);
    }

    public static final class LoginUser {
        public final String uid;
        public final String secUid;
        public final String nickName;
        public final String avatarUrl;

        public LoginUser(String uid, String secUid, String nickName, String avatarUrl) {
            this.uid = uid;
            this.secUid = secUid;
            this.nickName = nickName;
            this.avatarUrl = avatarUrl;
        }
    }

    /** The host signs a user in (or out, with null). */
    public static void setLoginUser(LoginUser user) {
        loginUser = user;
    }

    public static LoginUser getLoginUser() {
        return loginUser;
    }

    public static void requestUserInfo(int type, String uid, String secUid, Callback callback) {
        LoginUser user = loginUser;
        if (user == null || !(TextUtils.equals(user.uid, uid) || TextUtils.equals(user.secUid, secUid))) {
            callback.onFail("user info not found");
            return;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("userId", user.uid);
            info.put("secUid", user.secUid);
            info.put("nickName", user.nickName);
            info.put("avatarUrl", user.avatarUrl);
        } catch (JSONException e) {
            callback.onFail(e.getMessage());
            return;
        }
        callback.onSuccess(info);
    }
}
