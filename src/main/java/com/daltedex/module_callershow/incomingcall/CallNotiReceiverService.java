package com.daltedex.module_callershow.incomingcall;

import android.app.Notification;
import android.content.Intent;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.module_callershow.showdetail.flash.MessageAssist;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * Hears the notifications the system posts (once the user lets the app read them): an incoming call (a
 * notification of the call category), a WeChat, QQ or SMS message. Each is told to MessageAssist's receiver by a
 * broadcast that names its type; the receiver runs the flash.
 */
public class CallNotiReceiverService extends NotificationListenerService {
    private static final String TAG = "CallNotiReceiverService";

    /** Runs the flash of an event. */
    public interface IMessage {
        void showFlashLight();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String type = typeOf(sbn);
        TLog.i(TAG, "posted %s: %s", sbn.getPackageName(), type);
        if (type == null) {
            return;
        }
        Intent intent = new Intent(MessageAssist.SEND_WX_BROADCAST);
        intent.setPackage(getPackageName());
        intent.putExtra(PreferenceNames.decode(""), type);
        sendBroadcast(intent);
    }

    /** The flash type of a notification, or null when it doesn't flash. */
    private String typeOf(StatusBarNotification sbn) {
        Notification notification = sbn.getNotification();
        if (notification != null && Notification.CATEGORY_CALL.equals(notification.category)) {
            return MessageAssist.CALL;
        }
        String pkg = sbn.getPackageName();
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        if (pkg.equals(MessageAssist.WX)) {
            return MessageAssist.WX;
        }
        if (pkg.equals(MessageAssist.QQ)) {
            return MessageAssist.QQ;
        }
        if (pkg.equals(MessageAssist.MMS) || pkg.equals(Telephony.Sms.getDefaultSmsPackage(this))) {
            return MessageAssist.MMS;
        }
        return null;
    }
}
