/*
 * Reads the host's logged-in user through UserInfoBridge and returns it as a UserInfo of uid,
 * nickname and avatar URL. With no logged-in user, it returns a UserInfo of three empty strings.
 */
package com.bytedance.bdp;

import com.bytedance.bdp.appbase.AppContext;
import com.bytedance.bdp.appbase.base.BaseAppComponent;
import com.tt.miniapphost.bridge.UserInfoBridge;

public class UserService extends BaseAppComponent<AppContext> {
    public UserService(AppContext context) {
        super(context);
    }

    public UserInfo getUserInfo() {
        UserInfoBridge.LoginUser user = UserInfoBridge.getLoginUser();
        if (user == null) {
            return new UserInfo("", "", "");
        }
        return new UserInfo(user.uid, user.nickName, user.avatarUrl);
    }
}
