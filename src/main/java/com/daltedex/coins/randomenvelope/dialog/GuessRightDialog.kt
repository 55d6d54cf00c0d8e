/*
 * Shows the dialog for a correct guess, which displays the coins just won and offers a confirm
 * button that leads to a rewarded video ad. When the ad grants its reward, the coins are redeemed
 * through DataRequstHelper. On success, the new coin number is posted on LiveEventBus, this dialog
 * closes and GuessDoubleRewardDialog opens with the old total and the difference. The confirm
 * button is disabled while the ad and redeem flow runs, and it is made clickable again only when
 * the redeem request fails. Stat events are recorded when the dialog is shown, when confirm is
 * clicked and from the countdown-close callback.
 */
package com.daltedex.coins.randomenvelope.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.daltedex.base.ad.IAdStateChange
import com.daltedex.base.ad.TuUtil
import com.daltedex.base.ad.videoad.VideoAdAdapter
import com.daltedex.base.ad.views.VideoLoadingDialog
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.ContextUtil
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.model.Callback
import com.daltedex.coins.model.DataRequstHelper
import com.daltedex.coins.model.bean.RandomRedEnvelopeBean
import com.daltedex.dialer.base.ui.ToastUtil
import com.daltedex.lottery.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tool.matrix_magicring.PreferenceNames

class GuessRightDialog : AutoCloseDialog() {

    companion object {

        @JvmStatic
        fun newInstance(totalCoin: Long, newCoinNum: Long) = GuessRightDialog().apply {
            arguments = Bundle().apply {
                putLong(KEY_TOTAL_COIN_NUM, totalCoin)
                putLong(KEY_NEW_COIN_NUM, newCoinNum)
            }
        }

        @JvmField
        val KEY_TOTAL_COIN_NUM = PreferenceNames.decode("")
        @JvmField
        val KEY_NEW_COIN_NUM = PreferenceNames.decode("")
    }

    override fun getLayoutId() = R.layout.dialog_guess_right

    /**
     * Created on the first award call and reused on later attempts from this dialog instance.
     */
    private  var mVideoAd: VideoAdAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val totalCoinNum = arguments?.getLong(KEY_TOTAL_COIN_NUM) ?: 0L
        val newCoinNum = arguments?.getLong(KEY_NEW_COIN_NUM) ?: 0L
        val coinNumTv = requireView().findViewById<TextView>(R.id.coinNumTv)
        // Only the new amount is displayed; the total is kept so that award can pass it on to the
        // next dialog.
        coinNumTv.text = newCoinNum.toString()

        val closeTv = requireView().findViewById<TextView>(R.id.closeTv)
        // countDownClose comes from the base class; the callback given here only records a stat
        // event.
        countDownClose(closeTv,object : Callback<Boolean>{
            override fun call(callEntity: Boolean?) {
                    CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""), PreferenceNames.decode(""))

            }
        })

        requireView().findViewById<FrameLayout>(R.id.confirmFl)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""), PreferenceNames.decode(""))

                        // Passes the total from before the reward, which award subtracts from the
                        // redeemed coin_num.
                        award(totalCoinNum)
                    }
                })

        CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""), PreferenceNames.decode(""))
    }

    fun award(totalCoinNum:Long) {
        val activity = context
        // A live FragmentActivity is required because its supportFragmentManager shows the
        // follow-up dialog.
        if (activity is FragmentActivity && ContextUtil.activityIsAlive(activity)) {
            val confirmFl = requireView().findViewById<FrameLayout>(R.id.confirmFl)
            // Blocks repeated taps so that the ad and the redeem request are not started twice
            // while one is running.
            confirmFl.setClickable(false);

            if (mVideoAd == null) {
                mVideoAd = VideoAdAdapter(activity, TuUtil.getChaiHongBao(), null)
            }
            // Each attempt gets a new VideoLoadingDialog bound to the current activity.
            mVideoAd?.setLoadingDialog(VideoLoadingDialog(activity, true))
            mVideoAd?.requestAd(object : IAdStateChange() {
                override fun doReward() {
                    // The reward callback can arrive after the activity has finished, so nothing
                    // is redeemed in that case.
                    if (!ContextUtil.activityIsAlive(activity)) return

                    DataRequstHelper.redeemRedEnvelopeCoins(object : DataRequstHelper.IResponse<RandomRedEnvelopeBean> {
                        override fun onFail(errorReason:Int,error: Int) {
                            // Makes the button clickable again so the user can retry after a
                            // failed redeem.
                            val redeemFl = requireView().findViewById<FrameLayout>(R.id.confirmFl)
                            redeemFl.isClickable = true
                        }

                        override fun onSuccess(response: RandomRedEnvelopeBean?) {
                            if (response == null) return
                            if (!ContextUtil.activityIsAlive(activity)) return

                            // When the server rejects the request, its message is shown and the
                            // dialog stays open.
                            if (!response.res) {
                                ToastUtil.showMessage(activity, response.msg)
                                return
                            }

                            // The coin number is posted before dismissing so that listeners update
                            // their displays.
                            LiveEventBus.get<Any>(PreferenceNames.decode("")).post(response.coin_num)
                            dismissAllowingStateLoss()

                            val coinNum = response.coin_num
                            TLog.w(TAG, PreferenceNames.decode(""), totalCoinNum, coinNum)
                            // For example, a total of 500 and a coin_num of 800 open the double
                            // dialog with 500 and 300.
                            val doubleDialog = GuessDoubleRewardDialog.newInstance(totalCoinNum, coinNum - totalCoinNum)
                            doubleDialog.show(activity.supportFragmentManager, PreferenceNames.decode(""))

                        }
                    },false)
                }
            })
        } else {
            // When there is no live FragmentActivity, the code only logs; the button was not
            // disabled, so it stays clickable.
            TLog.w(TAG, PreferenceNames.decode(""))
        }
    }

}
