package com.daltedex.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.daltedex.business.func.upgrade.UpgradeManagerImpl;
import com.daltedex.business.utils.PrivacyPolicySetting;
import com.daltedex.ezdist.AppVersionChecker;
import com.daltedex.ezdist.ConstantsKt;
import com.daltedex.lottery.LotteryApplication;
import com.daltedex.lottery.MainActivity;
import com.tool.matrix_magicring.PreferenceNames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

/**
 * What the app's start joins: the version check of the last upgrade, the upgrade manager, the privacy-policy
 * setting it waits for, and the permission event of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeStartTest {

    private LotteryApplication app;

    @Before
    public void setUp() {
        app = (LotteryApplication) RuntimeEnvironment.getApplication();
        bbase.usage().send();
    }

    @Test
    public void startRegistersTheUpgradeManagerAndChecksOnceThePolicyIsAccepted() {
        assertTrue(bbase.Ext.getUpgradeManager() instanceof UpgradeManagerImpl);
        assertFalse(PrivacyPolicySetting.INSTANCE.isPrivacyPolicyAccepted(app));

        PrivacyPolicySetting.INSTANCE.setPrivacyPolicyState(app, true);
        try {
            assertTrue(PrivacyPolicySetting.INSTANCE.isPrivacyPolicyAccepted(app));
            // Bugly is never started (the code gives it no app id): Beta reports that and the start goes on.
            app.onCreate();
            assertTrue(bbase.Ext.getUpgradeManager() instanceof UpgradeManagerImpl);
        } finally {
            PrivacyPolicySetting.INSTANCE.setPrivacyPolicyState(app, false);
        }
    }

    @Test
    public void grantedStoragePermissionLeavesTheInstallRecord() {
        org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        File record = new File(Environment.getExternalStorageDirectory(), ".install_record");
        assertFalse(record.exists());

        activity.onRequestPermissionsResult(1, new String[]{PreferenceNames.decode("")},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(record.exists());
        activity.onRequestPermissionsResult(1, new String[]{PreferenceNames.decode("")},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(record.exists());
        // closed, so that its coins tab stops listening to the app's events in later tests
        screen.pause().stop().destroy();
    }

    private void lastUpgrade(int versionCode) {
        // The keys are hidden and read as empty, so they share one entry: the last write stands for all.
        app.getSharedPreferences(ConstantsKt.SP_NAME, Context.MODE_PRIVATE).edit()
                .putInt(ConstantsKt.KEY_LAST_APP_VERSION_CODE, versionCode)
                .putInt(ConstantsKt.KEY_TARGET_APP_VERSION_CODE, versionCode)
                .commit();
    }

    @Test
    public void versionCheckRecordsAnUpgradeOnlyWhenTheAppReachedItsTarget() {
        new AppVersionChecker().checkAppVersion();
        assertTrue("no upgrade before", bbase.usage().send().isEmpty());

        lastUpgrade(7);
        new AppVersionChecker().checkAppVersion();
        assertTrue("the app runs 1, not the target 7", bbase.usage().send().isEmpty());

        lastUpgrade(1);
        new AppVersionChecker().checkAppVersion();
        List<bbase.Usage.Record> records = bbase.usage().send();
        assertEquals(1, records.size());
        assertEquals(ConstantsKt.USAGE_TYPE_EZUPGRADE, records.get(0).type);
        assertEquals(ConstantsKt.USAGE_PATH, records.get(0).path);
        assertEquals(1, records.get(0).values.get(ConstantsKt.USAGE_LAST_APP_V_CODE));
    }
}
