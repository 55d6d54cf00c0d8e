package com.daltedex.lottery;

import android.app.Application;
import android.content.Context;

import com.daltedex.base.ActsEnter;
import com.daltedex.business.bbase;
import com.daltedex.business.func.upgrade.UpgradeManagerImpl;
import com.daltedex.business.utils.PrivacyPolicySetting;
import com.daltedex.ezdist.AppVersionChecker;
import com.daltedex.ezdist.AppVersionInfo;
import com.daltedex.ezdist.EzUpgradeClient;
import com.daltedex.library.app.AppMaster;
import com.daltedex.literaturemodule.book.listen.ListenConst;
import com.iflytek.cloud.SpeechUtility;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.notification.task.NotificationTaskManager;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * The app's start: hands the app to the parts that read it.
 */
public class LotteryApplication extends Application implements AppMaster.App {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // the library gets the app as soon as it has its context: what is made before onCreate (the manifest's
        // receivers under Robolectric) reads the app's id from it
        AppMaster.getInstance().init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppMaster.getInstance().init(this);
        ActsEnter.init(new LotteryActsAdapter(this))
                .initCoins(new LotteryCoinAdapter(this), new LotteryCoinTaskAdapter(this));
        FileDownloader.setup(this);
        SpeechUtility.createUtility(this, "appid=" + ListenConst.APP_ID);
        CallerEntry.init();
        NotificationTaskManager.INSTANCE.checkTask();
        startUpgrade();
    }

    /** Version check of the last upgrade, upgrade manager registered; it asks for an update once the privacy policy is accepted. */
    private void startUpgrade() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
        }
        EzUpgradeClient.init(this, new AppVersionInfo(versionCode));
        new AppVersionChecker().checkAppVersion();
        UpgradeManagerImpl.Companion.registerInstance();
        if (PrivacyPolicySetting.INSTANCE.isPrivacyPolicyAccepted(this)) {
            bbase.Ext.getUpgradeManager().checkUpdate(false, true);
        }
    }

    @Override
    public Context getMainAppContext() {
        return this;
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public boolean yongMode() {
        return true;
    }
}
