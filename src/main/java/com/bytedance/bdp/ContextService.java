package com.bytedance.bdp;

import com.bytedance.bdp.appbase.AppContext;
import com.bytedance.bdp.appbase.base.BaseAppComponent;
import com.tt.miniapphost.entity.AppInfoEntity;

/**
 * The running mini-app's description and launch.
 */
public class ContextService extends BaseAppComponent<AppContext> {
    private final LaunchInfo launchInfo;

    public ContextService(AppContext context) {
        super(context);
        AppInfoEntity appInfo = context.getAppInfo();
        // the service is made with its AppContext, at the app's (cold) start
        launchInfo = new LaunchInfo(appInfo == null ? "" : appInfo.getScene(), true);
    }

    public AppInfoEntity getAppInfo() {
        return mContext.getAppInfo();
    }

    public LaunchInfo getLaunchInfo() {
        return launchInfo;
    }
}
