/*
 * Keeps one app-wide helper that listens for a broadcast action and flashes a floating view over
 * the screen when the intent's type extra matches a handled type and that type's gate passes. The
 * constructor inflates the float layout, builds the IMessage callback and registers the receiver,
 * so the receiver is live from the first getInstance call. Each later getInstance call only
 * replaces the resource name. showFlashLight reads that name at flash time to pick either a
 * numbered custom flash or a Lottie file under FlashPreviewActivity.FLASH_LIGHT_PATH. isEnabled
 * and openSetting check the secure setting that lists enabled notification listeners.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.CallerEntry;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.incomingcall.CallNotiReceiverService;
import com.daltedex.module_callershow.showdetail.flash.view.CustomFlashContainer;
import com.daltedex.dialer.base.baseutil.LottieAnimUtils;
import com.tool.matrix_magicring.PreferenceNames;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 消息提醒助手
 */
public class MessageAssist {

    /**
     * Action the receiver is registered for in registerBroadCast; a broadcast must carry it to
     * reach onReceive at all.
     */
    public static final String SEND_WX_BROADCAST = PreferenceNames.decode("");

    /**
     * Key of the Settings.Secure entry that isEnabled reads to list the notification listener
     * components the user has enabled.
     */
    private static final String ENABLED_NOTIFICATION_LISTENERS = PreferenceNames.decode("");

    /**
     * Public type constants; onReceive compares the type extra with its own decoded literals
     * rather than with these fields.
     */
    public static final String QQ = PreferenceNames.decode("");
    public static final String WX = PreferenceNames.decode("");

    public static final String MMS = PreferenceNames.decode("");

    public static final String CALL = PreferenceNames.decode("");

    public static final String CALL_CUSTOM = PreferenceNames.decode("");


    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile MessageAssist sInstance;


    /**
     * Application context from BaseUtil, held for the singleton's lifetime so the registered
     * receiver and the inflated view don't hold on to an Activity.
     */
    private Context mContext;
    /**
     * Inflated once in initParams and reused for every flash; a non-null parent means it is
     * already on screen.
     */
    private View mViewWrapper;
    /**
     * Read when a flash fires, not when the receiver is registered, so a later getInstance changes
     * what the next broadcast shows.
     */
    private String mResourceName;
    private CallNotiReceiverService.IMessage mMessage;

    /**
     * initParams must run before registerBroadCast: a broadcast arriving right after registration
     * calls mMessage.showFlashLight, which uses mViewWrapper.
     */
    private MessageAssist(Context context, String resourceName) {
        mContext = context;
        mResourceName = resourceName;
        initParams();
        registerBroadCast();
    }

    /**
     * The first call creates the instance with the given name, and later calls replace the name
     * and return it. If two threads race on the first call, one instance is built and the losing
     * caller's name is never stored.
     */
    public static MessageAssist getInstance(String resourceName) {
        if (sInstance == null) {
            synchronized (MessageAssist.class) {
                if (sInstance == null) {
                    sInstance = new MessageAssist(BaseUtil.getAppContext(), resourceName);
                }
            }
        } else {
            sInstance.setResourceName(resourceName);
        }
        return sInstance;
    }

    private void initParams() {
        mMessage = new CallNotiReceiverService.IMessage() {
            @Override
            public void showFlashLight() {
                // Returns early while the view is attached, so overlapping broadcasts never add it
                // to the window twice.
                if (mViewWrapper.getParent() != null) {
                    return;
                }
                LottieAnimationView lottieAnimationView = (LottieAnimationView)
                        mViewWrapper.findViewById(R.id.flash_lottie_animate);
                if (CallerEntry.flashShowEnable()) {
                    CustomFlashContainer customFlashContainer = (CustomFlashContainer) mViewWrapper.findViewById(R.id.custom_flash_container);
                    // A name with the decoded prefix selects a custom flash: Lottie is hidden and
                    // stopped, and the text after the prefix is parsed as the child index.
                    if (mResourceName != null && mResourceName.startsWith(PreferenceNames.decode(""))) {
                        try {
                            lottieAnimationView.setVisibility(View.GONE);
                            lottieAnimationView.cancelAnimation();
                            // An empty suffix skips updateChildView but still shows the window. A
                            // non-numeric suffix throws NumberFormatException, which the catch
                            // prints and records instead of showing.
                            String indexStr = mResourceName.substring(PreferenceNames.decode("").length());
                            if (!TextUtils.isEmpty(indexStr)) {
                                customFlashContainer.updateChildView(Integer.parseInt(indexStr),true);
                            }
                            FlashWindowUtil.getInstance(mContext).show(mViewWrapper);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Map<String, Object> valueMap = new HashMap();
                            valueMap.put(PreferenceNames.decode(""), e.getMessage());
                            NewStatRecorder.recordEvent(PreferenceNames.decode(""),
                                    PreferenceNames.decode(""), valueMap);
                        }
                        // Ends the custom branch so it never falls through to the Lottie path,
                        // even after an exception.
                        return;
                    }
                    // The flash feature is on but the name is not custom, so any custom flash left
                    // from an earlier show is hidden before Lottie is used.
                    customFlashContainer.hideCustomFlash();
                }
                lottieAnimationView.setVisibility(View.VISIBLE);
                // The Lottie file is looked up by resource name in the flash directory; if it is
                // missing, nothing is shown and nothing is recorded.
                String path = FlashPreviewActivity.FLASH_LIGHT_PATH + File.separator + mResourceName;
                try {
                    if (new File(path).exists()) {
                        LottieAnimUtils.startLottieAnimFromSDcard(lottieAnimationView, path);
                        FlashWindowUtil.getInstance(mContext).show(mViewWrapper);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failures while starting the animation or adding the window are printed and
                    // sent as a stat event carrying the exception message.
                    Map<String, Object> valueMap = new HashMap();
                    valueMap.put(PreferenceNames.decode(""), e.getMessage());
                    NewStatRecorder.recordEvent(PreferenceNames.decode(""),
                            PreferenceNames.decode(""), valueMap);
                }
            }

        };
        // Inflated with a null root because FlashWindowUtil adds it to a window later, not to a
        // parent layout.
        mViewWrapper = LayoutInflater.from(mContext).inflate(R.layout.cs_flash_float_view, null);
    }

    /**
     * Returns true when any entry of the enabled-listeners setting unflattens to a component in
     * this app's package. Unparsable entries are skipped, and an empty or missing setting yields
     * false.
     */
    private boolean isEnabled() {
        String pkgName = mContext.getPackageName();
        final String flat = Settings.Secure.getString(mContext.getContentResolver(), ENABLED_NOTIFICATION_LISTENERS);
        if (!TextUtils.isEmpty(flat)) {
            final String[] names = flat.split(PreferenceNames.decode(""));
            for (int i = 0; i < names.length; i++) {
                final ComponentName cn = ComponentName.unflattenFromString(names[i]);
                if (cn != null) {
                    if (TextUtils.equals(pkgName, cn.getPackageName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 注册消息闪光广播
     */
    private void registerBroadCast() {
        // Registered on the application context, so it stays registered until unRegisterBroadcast
        // runs.
        IntentFilter localIntentFilter = new IntentFilter(SEND_WX_BROADCAST);
        mContext.registerReceiver(broadcastReceiver, localIntentFilter);
    }

    private void setResourceName(String resourceName) {
        mResourceName = resourceName;
    }

    public String getName() {
        return mResourceName;
    }

    /**
     * Opens the screen named by the decoded action only when no component of this app is an
     * enabled listener. NEW_TASK is required because the context is the application, not an
     * Activity.
     */
    public void openSetting() {
        if (!isEnabled()) {
            Intent intent = new Intent(
                    PreferenceNames.decode("")
            );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""));

            // With the flash feature on, canFlashShow gates every type; with it off, this check is
            // skipped and each type's own gate decides.
            if (CallerEntry.flashShowEnable() && !FlashConfigManager.canFlashShow()) {
                return;
            }
            String type = intent.getStringExtra(PreferenceNames.decode(""));
            // the hidden action reads "", as does a video ad's broadcast, which names no type: nothing flashes
            if (type == null) {
                return;
            }
            // This type also needs the flash feature and caller status on, and it is refused while
            // the keyguard restricts input.
            if (type.equals(PreferenceNames.decode(""))) {
                if (! CallerEntry.flashShowEnable() || ! FlashConfigManager.getCallerStatus()) {
                    return;
                }
                KeyguardManager km = (KeyguardManager) CallerEntry.getAppContext().getSystemService(PreferenceNames.decode(""));
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + km.inKeyguardRestrictedInputMode());
                // no flash while the screen is locked
                if (km.inKeyguardRestrictedInputMode())
                    return;

                mMessage.showFlashLight();
            } else if (type.equals(PreferenceNames.decode(""))) {
                // Each remaining type has its own preference switch, which counts as on when it
                // has never been set.
                if (!PrefUtil.getKeyBoolean(PreferenceNames.decode(""), true)) {
                    return;
                }
                mMessage.showFlashLight();
            } else if (type.equals(PreferenceNames.decode(""))) {
                if (!PrefUtil.getKeyBoolean(PreferenceNames.decode(""), true)) {
                    return;
                }
                mMessage.showFlashLight();
            } else if (type.equals(PreferenceNames.decode(""))) {
                if (!PrefUtil.getKeyBoolean(PreferenceNames.decode(""), true)) {
                    return;
                }
                mMessage.showFlashLight();
            }
        }
    };


    /**
     * 反注册广播
     */
    public void unRegisterBroadcast() {
        // unregisterReceiver throws when the receiver is not registered; the catch means a
        // repeated call only prints the trace.
        try {
            mContext.unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Disables and then re-enables CallNotiReceiverService in that order; DONT_KILL_APP keeps the
     * app process running through both state changes.
     */
    public static void toggleNotificationListenerService() {
        Context context = BaseUtil.getAppContext();
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(context, CallNotiReceiverService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(new ComponentName(context, CallNotiReceiverService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

}
