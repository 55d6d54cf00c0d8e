/*
 * Picks which guide dialog to show from backPressedGuide and reports back through the optional
 * callback. Two remote switches from ActsEzalterUtil decide the route: the first always leads to
 * the envelope unlock dialog, and the second alternates between the unlock dialog and the benefit
 * guide using an int kept in PrefUtil. Both show helpers share one contract with the caller: the
 * callback gets true at once when the feature is disabled, or from the dialog's dismiss listener
 * otherwise.
 */
package com.daltedex.coins.common

import android.app.Activity

import com.daltedex.base.ActsEzalterUtil
import com.daltedex.base.tplog.TLog
import com.daltedex.benefit.common.BenefitEffectiveManager
import com.daltedex.benefit.task.BenefitGuideDialog
import com.daltedex.coins.model.Callback
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager
import com.daltedex.coins.tasks.envelope.dialog.EnvelopUnlockDialog
import com.daltedex.dialer.base.pref.PrefUtil
import com.tool.matrix_magicring.PreferenceNames

object CoinLeaveGuideHelper {
    private var TAG = PreferenceNames.a("")
    
    /**
     * When the benefit feature is off, no dialog is built and the callback is answered at once, so
     * the caller is not left waiting.
     */
    private fun showBenefitGuideDialog(activity: Activity, coinLeaveGuideSource: CoinLeaveGuideSource, callback: Callback<Boolean>?) {
        if (!BenefitEffectiveManager.isBenefitEnable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            callback?.call(true)
            return
        }
        TLog.i(TAG, PreferenceNames.a(""))
        val dialog = BenefitGuideDialog(activity, coinLeaveGuideSource)
        dialog.setOnDismissListener {
            TLog.i(TAG, PreferenceNames.a(""))
            callback?.call(true)
        }
        dialog.show()
    }
    
    /**
     * Mirrors showBenefitGuideDialog but is gated on the envelope feature; the caller learns of
     * the dismiss through the same callback with true.
     */
    private fun showUnlockDialog(activity: Activity, coinLeaveGuideSource: CoinLeaveGuideSource, callback: Callback<Boolean>?) {
        if (!EnveplopEffectiveManager.isEnveplopEnable()) {
            TLog.w(TAG, PreferenceNames.a(""))
            callback?.call(true)
            return
        }
        TLog.i(TAG, PreferenceNames.a(""))
        val dialog = EnvelopUnlockDialog(activity, true, coinLeaveGuideSource)
        dialog.setOnDismissListener {
            TLog.i(TAG, PreferenceNames.a(""))
            callback?.call(true)
        }
        dialog.show()
    }
    
    /**
     * The switches are checked in order, so the hundred-envelope switch wins when both are on;
     * with neither on, the callback gets true and no dialog appears.
     */
    fun backPressedGuide(activity: Activity, coinLeaveGuideSource: CoinLeaveGuideSource, callback: Callback<Boolean>?) {

        if (ActsEzalterUtil.coinsLeaveGuideHundredEnvelope()) {
            TLog.w(TAG, PreferenceNames.a(""))
            showUnlockDialog(activity, coinLeaveGuideSource, callback)
            return
        }
        if (ActsEzalterUtil.coinsLeaveGuideOther()) {
            // 0 时弹解锁红包，否则弹福利引导，两者交替
            val first = PrefUtil.getKeyInt(PreferenceNames.a(""), 0)
            TLog.i(TAG, PreferenceNames.a("") + first)
            when (first) {
                0 -> {
                    if (!EnveplopEffectiveManager.isEnveplopEnable()) {
                        TLog.w(TAG, PreferenceNames.a(""))
                        showBenefitGuideDialog(activity, coinLeaveGuideSource,callback)
                        return
                    }
                    showUnlockDialog(activity, coinLeaveGuideSource,callback)
                    // The key is written right after show() returns; show() does not wait for the
                    // dialog to close.
                    PrefUtil.setKey(PreferenceNames.a(""), 1)
                }
                else -> {
                    if (!BenefitEffectiveManager.isBenefitEnable()) {
                        TLog.w(TAG, PreferenceNames.a(""))
                        showUnlockDialog(activity, coinLeaveGuideSource,callback)
                        return
                    }
                    showBenefitGuideDialog(activity, coinLeaveGuideSource,callback)
                    PrefUtil.setKey(PreferenceNames.a(""), 0)
                }
            }
            return
        } else {
            TLog.w(TAG, PreferenceNames.a(""))
            callback?.call(true)
        }
    }
    
    
}
