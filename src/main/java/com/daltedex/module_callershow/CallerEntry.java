package com.daltedex.module_callershow;

import android.content.Context;
import android.text.TextUtils;

import com.daltedex.base.ActsEnter;
import com.daltedex.dialer.base.account.AccountUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.module_callershow.showdetail.flash.MessageAssist;
import com.daltedex.module_callershow.util.RxBus.CsBus;
import com.daltedex.module_callershow.util.RxBus.events.EventRegisterReceiveNoti;
import com.tool.matrix_magicring.PreferenceNames;

import rx.functions.Action1;

/**
 * The caller show's entry: what it asks of the app (context, sign-in token, withdraw page, switches), and its
 * start: the flash set before listens again, and a flash set now starts listening.
 */
public class CallerEntry {
    private static boolean sInited;

    /** Called once at the app's start. */
    public static void init() {
        if (sInited) {
            return;
        }
        sInited = true;
        CsBus.getIns().toObservable(EventRegisterReceiveNoti.class).subscribe(new Action1<EventRegisterReceiveNoti>() {
            @Override
            public void call(EventRegisterReceiveNoti event) {
                MessageAssist.getInstance(event.getName());
                MessageAssist.toggleNotificationListenerService();
            }
        });
        String name = PrefUtil.getKeyString(PreferenceNames.get(""), "");
        if (!TextUtils.isEmpty(name)) {
            MessageAssist.getInstance(name);
        }
    }

    public static Context getAppContext() {
        return BaseUtil.getAppContext();
    }

    public static String getToken() {
        return AccountUtil.getAuthToken();
    }

    /** The caller show's main switch. */
    public static boolean flashShowEnable() {
        return ActsEnter.getBooleanParam(PreferenceNames.get(""), true);
    }

    /** Whether the flash guide shows its new (ringing) form. */
    public static boolean flashGuideNew() {
        return ActsEnter.getBooleanParam(PreferenceNames.get(""), false);
    }

    public static void startWithDrawActivity(Context context) {
        ActsEnter.startWithDrawActivity();
    }
}
