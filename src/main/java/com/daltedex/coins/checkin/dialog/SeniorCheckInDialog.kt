/*
 * Shows a coins check-in dialog that summarises the user's consecutive check-in streak from
 * CheckinInfo and offers one follow-up action. onCreate decides once whether today's senior
 * check-in is still open, and that choice sets the button text, the maximum-award line and the
 * CoinsStatRecorder events. Confirming either calls SeniorCheckInListener or opens a randomly
 * chosen coin game.
 */
package com.daltedex.coins.checkin.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.daltedex.base.tplog.TLog
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.games.wheel.LuckPanActivity
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.coins.tasks.envelope.HundredEnveplopActivity
import com.daltedex.dialer.base.ui.BaseDialog
import com.daltedex.lottery.R
import com.tool.matrix_magicring.PreferenceNames

class SeniorCheckInDialog(val activity: Activity, private val checkinInfo: CoinsUserInfo.CheckinInfo, private val dayIndex: Int, val listener: SeniorCheckInListener?) : BaseDialog(activity) {

    companion object {
        @JvmField
        val TAG = PreferenceNames.decode("")
    }

    /**
     * Filled once in onCreate with cont_day, day_index and stop_signin; each event copies it into
     * a fresh map, so per-event keys never reach the shared base.
     */
    val recordMap = HashMap<String, Any>()

    /**
     * Starts from one of two decoded templates chosen by stop_signin, swaps in a milestone
     * template when today is one of the first four streak days and the matching signin_2 or
     * signin_5 flag is 0, and always swaps again on day 7 or 14.
     */
    private fun getDescContent(): String {
        var desc = PreferenceNames.decode(if (checkinInfo.stop_signin == 1) "" else "")
        if (checkinInfo.day_index == checkinInfo.cont_day) {
            if (checkinInfo.cont_day < 5) when (checkinInfo.cont_day) {
                1 -> if (checkinInfo.signin_2 == 0) {
                    desc = PreferenceNames.decode("")
                }
                2 -> if (checkinInfo.signin_5 == 0) {
                    desc = PreferenceNames.decode("")
                }
                3 -> if (checkinInfo.signin_5 == 0) {
                    desc = PreferenceNames.decode("")
                }
                4 -> if (checkinInfo.signin_5 == 0) {
                    desc = PreferenceNames.decode("")
                }
            }
        }
        if (checkinInfo.cont_day == 7 || checkinInfo.cont_day == 14) {
            desc = PreferenceNames.decode("")
        }
        // Returns an empty string when coin_num is null, the streak is not positive, or coin_num
        // has fewer entries than cont_day.
        return if (checkinInfo.coin_num == null || checkinInfo.cont_day <= 0
                || checkinInfo.coin_num.size < checkinInfo.cont_day) {
            ""
        } else {
            // Formats in the days left to the next milestone: cont_day 3 with at least seven
            // entries gives 7-3=4; cont_day 9, or fewer than seven entries, counts to 14, e.g.
            // 14-9=5.
            String.format(desc, if (checkinInfo.cont_day <= 7 && checkinInfo.coin_num.size >= 7) {
                7 - checkinInfo.cont_day
            } else {
                14 - checkinInfo.cont_day
            })
        }
    }

    internal fun makeMoreCoins() {
        // 2*random() lies in [0,2), so truncation gives 0 or 1 with equal odds: 0 opens
        // LuckPanActivity, 1 opens HundredEnveplopActivity.
        val i = (2 * Math.random()).toInt()
        TLog.w(TAG, PreferenceNames.decode(""), i)
        if (i == 0) {
            LuckPanActivity.start(activity, PreferenceNames.decode(""))
        } else {
            HundredEnveplopActivity.start(activity)
        }
    }

    @SuppressLint("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_senior_checkin)
        // Closing here, before any view is bound or event recorded, keeps the later !! on
        // seniorSignIn from throwing.
        if (checkinInfo.seniorSignIn == null) {
            dismiss()
            return
        }
        recordMap[PreferenceNames.decode("")] = checkinInfo.cont_day
        recordMap[PreferenceNames.decode("")] = checkinInfo.day_index
        recordMap[PreferenceNames.decode("")] = checkinInfo.stop_signin
        findViewById<TextView>(R.id.tv_title).text = PreferenceNames.decode("") + checkinInfo.cont_day + ""
        findViewById<DaysProgressView>(R.id.daily_view).setData(checkinInfo)
        // dayIndex is zero-based while cont_day counts days, so cont_day 3 matches dayIndex 2.
        val todayCheckIn = checkinInfo.cont_day == dayIndex + 1
        val checkinSenior = todayCheckIn && !checkinInfo.seniorSignIn!!.completeSeniorSignIn()
        TLog.w(TAG, PreferenceNames.decode("") + todayCheckIn + PreferenceNames.decode("") + checkinSenior
                + PreferenceNames.decode("") + checkinInfo)
        findViewById<TextView>(R.id.tv_desc).text = if (todayCheckIn) {
            getDescContent()
        } else {
            PreferenceNames.decode("") + checkinInfo.coin_num[dayIndex] + PreferenceNames.decode("")
        }
        if (checkinSenior) {
            val map = HashMap<String, Any>(recordMap)
            map[PreferenceNames.decode("")] = PreferenceNames.decode("")
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map)
            findViewById<TextView>(R.id.tv_confirm).text = PreferenceNames.decode("")
            findViewById<TextView>(R.id.tvMaxAwardCoins).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvMaxAwardCoins).text = (PreferenceNames.decode("") +
                    checkinInfo.seniorSignIn!!.maxCoin + PreferenceNames.decode(""))
        } else {
            val map = HashMap<String, Any>(recordMap)
            map[PreferenceNames.decode("")] = PreferenceNames.decode("")
            CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map)
            findViewById<TextView>(R.id.tv_confirm).text = PreferenceNames.decode("")
            findViewById<TextView>(R.id.tvMaxAwardCoins).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.img_close).setOnClickListener({ dismiss() })
        // Dismisses first, then acts on checkinSenior as fixed at creation, recording a click
        // event before handing off to the listener, if any, or launching a coin game.
        findViewById<FrameLayout>(R.id.fl_confirm).setOnClickListener {
            dismiss()
            if (checkinSenior) {
                val map = HashMap<String, Any>(recordMap)
                map[PreferenceNames.decode("")] = PreferenceNames.decode("")
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map)
                listener?.startSeniorCheckIn()
            } else {
                val map = HashMap<String, Any>(recordMap)
                map[PreferenceNames.decode("")] = PreferenceNames.decode("")
                CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), map)
                makeMoreCoins()
            }
        }
    }
}
