/*
 * Shows a scheduled notification for a task, but only when the coin system is enabled and that
 * task's own condition holds. dispatchTask is the single entry point: it checks the global switch,
 * then routes each task to a private handler. Withdraw sends at once, and the lottery and envelope
 * tasks first check their own feature switch. Eat, drink, sleep and sign-in fetch state through
 * DataRequstHelper and send from the success callback, so their notification comes later, if at
 * all. Failed requests are only logged, so nothing is sent for them.
 */
package com.daltedex.module_callershow.notification.task

import com.daltedex.base.tplog.TLog
import com.daltedex.benefit.common.BenefitEffectiveManager
import com.daltedex.coins.common.CoinEffectiveManager
import com.daltedex.coins.checkin.CheckinManager
import com.daltedex.coins.games.drink.DrinkBean
import com.daltedex.coins.model.DataRequstHelper
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.coins.model.bean.EatBean
import com.daltedex.coins.model.bean.SleepStatusBean
import com.daltedex.coins.tasks.envelope.EnveplopEffectiveManager
import com.tool.matrix_magicring.PreferenceNames

object TaskHelper {

    @JvmField
    val TAG: String = PreferenceNames.decode("")

    /**
     * Returns without sending anything when the coin system is off; otherwise it logs the task
     * name and hands the task to its handler.
     */
    fun dispatchTask(task: NotificationTask) {
        if(!CoinEffectiveManager.isCoinSystemEnable()) {
            TLog.e(TAG, PreferenceNames.decode(""))
            return
        }
        TLog.w(TAG, PreferenceNames.decode("") + task.name)

        // Any task not listed here falls into an empty branch and is dropped without a
        // notification.
        when(task) {
            NotificationTask.WITHDRAW -> withdraw(task)
            NotificationTask.EAT -> eat(task)
            NotificationTask.DRINK -> drink(task)
            NotificationTask.LOTTERY_PHONE -> lotteryPhone(task)
            NotificationTask.HUNDRED_ENVELOPE -> hundredEnvelope(task)
            NotificationTask.SLEEP -> sleep(task)
            NotificationTask.SIGN_IN -> signIn(task)
            else -> {}
        }
    }

    private fun withdraw(task: NotificationTask) {
        NotificationHelper.sendNotification(task)
    }

    private fun eat(task: NotificationTask) {
        DataRequstHelper.getEatInfo(object : DataRequstHelper.IResponse<EatBean> {
            override fun onFail(errorReason: Int, error: Int) {
                TLog.e(PreferenceNames.decode(""), PreferenceNames.decode("") + errorReason + PreferenceNames.decode("") + error)
            }

            override fun onSuccess(response: EatBean?) {
                TLog.w(PreferenceNames.decode(""), PreferenceNames.decode("") + response?.status)

                // Sends only when status is exactly 0. A null response makes response?.status
                // null, which is not equal to 0, so nothing is sent. Before sending, next_coin_num
                // is written into the task's des, and that change stays on the task object for any
                // later send.
                if(response?.status==0) {
                    task.des = PreferenceNames.decode("") + response.next_coin_num + PreferenceNames.decode("")
                    NotificationHelper.sendNotification(task)
                }
            }
        }, PreferenceNames.decode(""))
    }

    private fun drink(task: NotificationTask) {
        DataRequstHelper.getDrinkInfo(object : DataRequstHelper.IResponse<DrinkBean> {

            override fun onFail(errorReason: Int, error: Int) {
                TLog.e(PreferenceNames.decode(""), PreferenceNames.decode("") + errorReason + PreferenceNames.decode("") + error)
            }

            override fun onSuccess(response: DrinkBean) {
                TLog.w(PreferenceNames.decode(""), PreferenceNames.decode("") + response.next_coin_num)

                // Sends only when next_coin_num is above zero; zero or a negative count sends
                // nothing.
                if(response.next_coin_num>0) {
                    NotificationHelper.sendNotification(task)
                }
            }
        }, PreferenceNames.decode(""))
    }

    private fun lotteryPhone(task: NotificationTask) {
        // Gated by the benefit switch rather than by a server request, so when enabled it sends at
        // once.
        if(!BenefitEffectiveManager.isBenefitEnable()) {
            TLog.e(TAG, PreferenceNames.decode(""))
            return
        }
        NotificationHelper.sendNotification(task)
    }

    private fun hundredEnvelope(task: NotificationTask) {
        // Same pattern as the lottery task, but gated by the envelope switch.
        if(!EnveplopEffectiveManager.isEnveplopEnable()) {
            TLog.e(TAG, PreferenceNames.decode(""))
            return
        }
        NotificationHelper.sendNotification(task)
    }

    private fun sleep(task: NotificationTask) {
        DataRequstHelper.getSleepStatus(object : DataRequstHelper.IResponse<SleepStatusBean> {
            override fun onFail(errorReason: Int, error: Int) {
                TLog.e(PreferenceNames.decode(""), PreferenceNames.decode("") + errorReason + PreferenceNames.decode("") + error)
            }

            override fun onSuccess(response: SleepStatusBean?) {
                // A null response ends the callback without logging. Otherwise it sends whenever
                // sleep_status differs from the single status string it is compared against.
                if(response==null) return

                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode("") + response.sleep_status)
                if(response.sleep_status!= PreferenceNames.decode("")) {
                    NotificationHelper.sendNotification(task)
                }
            }

        })
    }

    private fun signIn(task: NotificationTask) {
        DataRequstHelper.getCoinsUserInfo(object : DataRequstHelper.IResponse<CoinsUserInfo> {
            override fun onFail(errorReason: Int, error: Int) {
                TLog.e(PreferenceNames.decode(""), PreferenceNames.decode("") + errorReason + PreferenceNames.decode("") + error)
            }

            override fun onSuccess(response: CoinsUserInfo?) {
                TLog.w(PreferenceNames.decode(""), PreferenceNames.decode("") + response?.signin_info)
                // Nothing happens when the response or its signin_info is null. Three things must
                // all agree before sending: no local check-in is recorded for today, the server's
                // can-sign-in flag is set, and the status is 0.
                response?.signin_info?.let {
                    // remind only while signing in is still possible today
                    val canSignIn = !CheckinManager.getInstance().hasCheckinToday() && it.isCan_signin && it.status==0
                    if(canSignIn) {
                        NotificationHelper.sendNotification(task)
                    }
                }
            }
        })
    }
}
