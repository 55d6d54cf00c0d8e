/*
 * A settings screen with six switches. onCreate fills them from FlashConfigManager, and onPause
 * writes them back in one saveAllConfig call. The duration, the sleep time range and the battery
 * level are not edited here: they are read again at save time and passed through unchanged. Saving
 * in onPause stores the switches each time the screen leaves the foreground.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_callershow.R;

/**
 * The flash show's settings: which events flash (call, WeChat, QQ, SMS), no flash in the sleep hours or on a low
 * battery. They are saved on leaving.
 */
public class FlashSettingActivity extends BaseAppCompatActivity {
    private CompoundButton mCaller;
    private CompoundButton mWx;
    private CompoundButton mQq;
    private CompoundButton mMms;
    private CompoundButton mSleep;
    private CompoundButton mBattery;

    public static void start(Context context) {
        // No new-task flag is added, so the context must be an activity.
        context.startActivity(new Intent(context, FlashSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_activity_flash_setting);
        mCaller = findViewById(R.id.flash_setting_caller);
        mWx = findViewById(R.id.flash_setting_wx);
        mQq = findViewById(R.id.flash_setting_qq);
        mMms = findViewById(R.id.flash_setting_mms);
        mSleep = findViewById(R.id.flash_setting_sleep);
        mBattery = findViewById(R.id.flash_setting_battery);
        mCaller.setChecked(FlashConfigManager.getCallerStatus());
        mWx.setChecked(FlashConfigManager.Companion.getWXStatus());
        mQq.setChecked(FlashConfigManager.Companion.getQQStatus());
        mMms.setChecked(FlashConfigManager.Companion.getMMSStatus());
        mSleep.setChecked(FlashConfigManager.Companion.getSleepTimeStatus());
        mBattery.setChecked(FlashConfigManager.Companion.getBatteryStatus());
        ((TextView) findViewById(R.id.flash_setting_sleep_time)).setText(
                FlashConfigManager.Companion.timeToString(FlashConfigManager.Companion.getSleepTimeStart()) + " - "
                        + FlashConfigManager.Companion.timeToString(FlashConfigManager.Companion.getSleepTimeEnd()));
        ((TextView) findViewById(R.id.flash_setting_battery_value)).setText(FlashConfigManager.Companion.getBattery() + "%");
        // Back goes through onBackPressed, so leaving by this button and leaving by the system
        // back key both end in onPause and the save.
        findViewById(R.id.flash_setting_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The arguments follow saveAllConfig's order: duration, sleep switch, sleep start and end,
        // battery switch and level, and then the WeChat, QQ, SMS and call switches. Swapping two
        // booleans would save one switch under another's name.
        FlashConfigManager.Companion.saveAllConfig(FlashConfigManager.getDuration(), mSleep.isChecked(),
                FlashConfigManager.Companion.getSleepTimeStart(), FlashConfigManager.Companion.getSleepTimeEnd(),
                mBattery.isChecked(), FlashConfigManager.Companion.getBattery(), mWx.isChecked(), mQq.isChecked(),
                mMms.isChecked(), mCaller.isChecked());
    }
}
