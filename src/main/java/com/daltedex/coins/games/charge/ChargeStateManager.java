package com.daltedex.coins.games.charge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.daltedex.base.utils.DateUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.library.app.AppMaster;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * The battery as Android's battery broadcast tells it (charging or not, percent), and the charge task: how many
 * rewards are left today and how many times a day charging may be simulated. Every change of the battery is posted
 * on the event the battery screen observes.
 */
public class ChargeStateManager {
    /** Times a day charging may be simulated. */
    static final int MOCK_CHARGE_TIMES_PER_DAY = 3;
    private static final String KEY_MOCK_CHARGE_COUNT = "charge_mock_count_";

    private static ChargeStateManager sInstance;

    private Context mRegisteredContext;
    private boolean mCharging;
    private int mCurPercent = 100;
    private int mTaskTimeLeft;

    private final BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBatteryChanged(intent);
        }
    };

    public static synchronized ChargeStateManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChargeStateManager();
        }
        sInstance.register(AppMaster.getInstance().getMainAppContext());
        return sInstance;
    }

    /** Listens to the battery on the app it runs in (once per app). */
    private void register(Context context) {
        if (context == null || context.getApplicationContext() == mRegisteredContext) {
            return;
        }
        mRegisteredContext = context.getApplicationContext();
        // the battery broadcast is sticky: registering answers the present state at once
        Intent sticky = mRegisteredContext.registerReceiver(mBatteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (sticky != null) {
            onBatteryChanged(sticky);
        }
    }

    void onBatteryChanged(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        mCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
                || plugged != 0;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        if (level >= 0 && scale > 0) {
            mCurPercent = level * 100 / scale;
        }
        // the event the battery screen observes
        LiveEventBus.get(PreferenceNames.decode("")).post(mCharging);
    }

    public boolean isCharging() {
        return mCharging;
    }

    public int getCurPercent() {
        return mCurPercent;
    }

    public void setTaskTimeLeft(int taskTimeLeft) {
        mTaskTimeLeft = taskTimeLeft;
    }

    /** Whether the charge task still pays today. */
    public boolean isRewardEnable() {
        return mTaskTimeLeft > 0;
    }

    private String mockCountKey() {
        return KEY_MOCK_CHARGE_COUNT + DateUtil.today();
    }

    public int getMockChargeChance() {
        return Math.max(0, MOCK_CHARGE_TIMES_PER_DAY - PrefUtil.getKeyInt(mockCountKey(), 0));
    }

    public boolean canMockCharge() {
        return getMockChargeChance() > 0;
    }

    public void recordMockChargeCount() {
        PrefUtil.setKey(mockCountKey(), PrefUtil.getKeyInt(mockCountKey(), 0) + 1);
    }
}
