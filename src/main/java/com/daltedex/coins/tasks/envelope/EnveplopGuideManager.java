/*
 * Decides when to show envelope guide dialogs and records how often they have been shown, with all
 * counters kept in PrefUtil preferences. Each guide type has a times key and a last-shown
 * timestamp key; showGuide allows a guide when it has been shown fewer than three times and not
 * yet today, then bumps both keys. A separate daily counter, kept by recordDialogShow and read by
 * showDialogEnable, chooses between showing an unlock dialog and opening HundredEnveplopActivity.
 * The public show methods differ only in which key pair they pass and whether the dialog is told
 * to close.
 */
package com.daltedex.coins.tasks.envelope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.daltedex.base.ActsEnter;
import com.daltedex.base.tplog.TLog;
import com.daltedex.base.utils.DateUtil;
import com.daltedex.coins.checkin.expandpkg.OnDialogListener;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialog;
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialogAfterFullScreenAd;
import com.daltedex.coins.tasks.envelope.dialog.EnveplopGuideDialog;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tool.matrix_magicring.PreferenceNames;

public class EnveplopGuideManager {

    public static final String KEY_GUIDE_WATCH_VIDEO_TIMES = PreferenceNames.decode("");

    public static final String KEY_GUIDE_WATCH_VIDEO_LAST = PreferenceNames.decode("");

    public static final String KEY_GUIDE_SWITCH_TAB_TIMES = PreferenceNames.decode("");

    public static final String KEY_GUIDE_SWITCH_TAB_LAST = PreferenceNames.decode("");


    /**
     * Same test showGuide applies before showing, without changing any stored value; a timestamp
     * never written reads back as 0.
     */
    public static boolean isWatchVideoGuideEnable() {
        if (!EnveplopEffectiveManager.isEnveplopEnable()) {
            return false;
        }
        int times = PrefUtil.getKeyInt(KEY_GUIDE_WATCH_VIDEO_TIMES, 0);
        long last = PrefUtil.getKeyLong(KEY_GUIDE_WATCH_VIDEO_LAST, 0);
        long now = System.currentTimeMillis();
        return times < 3 && !DateUtil.isSameDay(last, now);
    }

    /**
     * Counts dialog shows per calendar day: on a new day it stores today's date string and sets
     * the count to 1, otherwise it adds one to the stored count.
     */
    public static void recordDialogShow() {
        String today = DateUtil.today2();
        String last = PrefUtil.getKeyString(PreferenceNames.decode(""), "");
        if (!today.equals(last)) {
            PrefUtil.setKey(PreferenceNames.decode(""), today);
            PrefUtil.setKey(PreferenceNames.decode(""), 1);
        } else {
            int times = PrefUtil.getKeyInt(PreferenceNames.decode(""), 0);
            PrefUtil.setKey(PreferenceNames.decode(""), times + 1);
        }
    }

    /**
     * True on a new day or while the stored count is below 3; after three recordDialogShow calls
     * on one day it returns false until the date changes.
     */
    public static boolean showDialogEnable() {
        String today = DateUtil.today2();
        String last = PrefUtil.getKeyString(PreferenceNames.decode(""), "");
        boolean switchDay = !today.equals(last);
        if (switchDay) {
            return true;
        } else {
            int times = PrefUtil.getKeyInt(PreferenceNames.decode(""), 0);
            if (times < 3) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * geyTime and lastTime name the times and timestamp keys of one guide type; awayLogin is
     * passed on inverted as the dialog's close flag.
     */
    private static boolean showGuide(Activity act, String geyTime, String lastTime, final OnDialogListener listener, boolean awayLogin) {
        if (act == null) {
            return false;
        }
        if (!EnveplopEffectiveManager.isEnveplopEnable()) {
            return false;
        }
        int times = PrefUtil.getKeyInt(geyTime, 0);
        long last = PrefUtil.getKeyLong(lastTime, 0);
        long now = System.currentTimeMillis();
        if (times < 3 && !DateUtil.isSameDay(last, now)) {
            // The watch-video keys select one decoded key for the guide dialog and every other key
            // pair selects the other.
            String key = KEY_GUIDE_WATCH_VIDEO_TIMES.equals(geyTime) ? PreferenceNames.decode("") : PreferenceNames.decode("");
            boolean loginEnv = PrefUtil.containsKey(PreferenceNames.decode(""));
            TLog.i(EnveplopGuideManager.class, PreferenceNames.decode(""), loginEnv);
            // While the daily count allows it, the unlock dialog is shown through
            // showGuideDialogWithIncentiveAd, which records the show; otherwise a dialog is chosen
            // by ad setting and login state.
            if (showDialogEnable()) {
                showGuideDialogWithIncentiveAd(act, !awayLogin);
            } else {
                Dialog alertDialog;
                if (ActsEnter.isFullRoiAdEnable()) {
                    alertDialog = new EnvelopUnlockDialogAfterFullScreenAd(act);
                    ((EnvelopUnlockDialogAfterFullScreenAd) alertDialog).setNeedClose(!awayLogin);
                } else {
                    alertDialog = loginEnv ? new EnveplopGuideDialog(act, key) : new EnvelopUnlockDialog(act, !awayLogin);
                }
                // The dismiss listener is attached only on this branch, while onShow below fires
                // on both.
                if (listener != null) {
                    alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    });
                }
                alertDialog.show();
            }
            if (listener != null) {
                listener.onShow();
            }
            // Both keys are updated only after a guide is shown, so the three-per-type limit
            // counts real shows and the same-day test blocks a second show today.
            PrefUtil.setKey(geyTime, times + 1);
            PrefUtil.setKey(lastTime, now);
            return true;
        }

        return false;
    }


    public static boolean showWatchVideoGuide(Activity activity) {
        return showGuide(activity, KEY_GUIDE_WATCH_VIDEO_TIMES, KEY_GUIDE_WATCH_VIDEO_LAST, null, false);
    }

    /**
     * Same as showDialogEnable except the limit is inclusive: with a count of 3 this returns true
     * where showDialogEnable returns false.
     */
    public static boolean showGuideVideoEnable() {
        String today = DateUtil.today2();
        String last = PrefUtil.getKeyString(PreferenceNames.decode(""), "");
        boolean switchDay = !today.equals(last);
        if (switchDay) {
            return true;
        }
        int times = PrefUtil.getKeyInt(PreferenceNames.decode(""), 0);
        if (times <= 3) {
           return true;
        } else {
            return false;
        }
    }

    public static boolean showWatchVideoGuide(Activity activity, final OnDialogListener listener) {
        return showGuide(activity, KEY_GUIDE_WATCH_VIDEO_TIMES, KEY_GUIDE_WATCH_VIDEO_LAST, listener, false);
    }

    public static boolean showSwitchTabGuide(Activity activity) {
        return showGuide(activity, KEY_GUIDE_SWITCH_TAB_TIMES, KEY_GUIDE_SWITCH_TAB_LAST, null, false);
    }

    /**
     * Shares the switch-tab counters with showSwitchTabGuide, so the two together are limited to
     * three shows, but passes awayLogin as true, so the dialog gets false as its close flag.
     */
    public static boolean showGuideHundredFirst(Activity activity) {
        return showGuide(activity, KEY_GUIDE_SWITCH_TAB_TIMES, KEY_GUIDE_SWITCH_TAB_LAST, null, true);
    }

    public static void showGuideDialogWithIncentiveAd(Context context) {
        showGuideDialogWithIncentiveAd(context, false);
    }

    /**
     * Like showGuideDialogWithIncentiveAd, but posts 1 on a LiveEventBus channel, after the dialog
     * is dismissed or right after the activity starts. When dialogs are still allowed but the
     * context is not an Activity, nothing happens.
     */
    public static void showGuideDialogWithIncentiveAdithDraw(Context context) {
        if (showDialogEnable()) {
            if (context instanceof Activity) {
                EnvelopUnlockDialog dialog = new EnvelopUnlockDialog((Activity) context, false);
                dialog.show();
                // The listener is set after show(); it still fires because dismissal can only
                // happen later.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        LiveEventBus.get(PreferenceNames.decode("")).post(1);
                    }
                });
                recordDialogShow();
            }
        } else {
            Intent intent = new Intent(context, HundredEnveplopActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so the flag is added only in that case.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            LiveEventBus.get(PreferenceNames.decode("")).post(1);
        }
    }

    /**
     * isAwayLogout is handed straight to EnvelopUnlockDialog; the show is counted only when a
     * dialog is actually displayed.
     */
    public static void showGuideDialogWithIncentiveAd(Context context, boolean isAwayLogout) {
        if (showDialogEnable()) {
            if (context instanceof Activity) {
                EnvelopUnlockDialog dialog = new EnvelopUnlockDialog((Activity) context, isAwayLogout);
                dialog.show();
                recordDialogShow();
            }
        } else {
            Intent intent = new Intent(context, HundredEnveplopActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

}
