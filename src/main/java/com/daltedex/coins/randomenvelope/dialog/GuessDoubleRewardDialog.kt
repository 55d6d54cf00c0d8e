/*
 * Shows a coin-reward dialog with the user's current total and newly earned coins, and lets them
 * watch a rewarded video ad to redeem more coins. Arguments must be set through newInstance before
 * the view is built, since onViewCreated reads both amounts from them. A confirm tap disables the
 * button, requests the ad, and once the ad grants the reward it calls the redeem request. On
 * success it posts the new balance, dismisses itself and opens GuessDoubleRewardSuccessDialog. Any
 * failure re-enables the button through the still-attached view.
 */
package com.daltedex.coins.randomenvelope.dialog

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.base.ad.IAdStateChange
import com.daltedex.base.ad.TuUtil
import com.daltedex.base.ad.videoad.VideoAdAdapter
import com.daltedex.base.ad.videoad.VideoRequestCallback
import com.daltedex.base.ad.views.VideoLoadingDialog
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.ContextUtil
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.model.Callback
import com.daltedex.coins.model.DataRequstHelper
import com.daltedex.coins.model.bean.RandomRedEnvelopeBean
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.ui.AnimationUtil
import com.daltedex.dialer.base.ui.ToastUtil
import com.daltedex.lottery.R
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tool.matrix_magicring.PreferenceNames

class GuessDoubleRewardDialog : AutoCloseDialog() {
    companion object {
        @JvmStatic
        fun newInstance(
            totalCoin: Long,
            newCoinNum: Long
        ): GuessDoubleRewardDialog {
            val fragment = GuessDoubleRewardDialog()
            val bundle = Bundle()
            bundle.putLong(PreferenceNames.decode(""), totalCoin)
            bundle.putLong(PreferenceNames.decode(""), newCoinNum)
            fragment.arguments = bundle
            return fragment
        }

        @JvmField
        val KEY_TOTAL_COIN_NUM: String = PreferenceNames.decode("")
        @JvmField
        val KEY_NEW_COIN_NUM: String = PreferenceNames.decode("")
    }

    /**
     * Created on the first confirm tap and reused by later taps. A new loading dialog is attached
     * before each request.
     */
    private var mVideoAd: VideoAdAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_guess_double_reward
    }

    /**
     * Stops the background Lottie animation when the fragment is destroyed. The view lookup is
     * null-safe because the view may already be gone by then.
     */
    override fun onDestroy() {
        super.onDestroy()
        val bgImg = view?.findViewById<LottieAnimationView>(R.id.bgImg)
        bgImg?.cancelAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If arguments are missing, either amount falls back to 0, so the dialog shows zeros
        // rather than failing.
        val totalCoinNum = arguments?.getLong(KEY_TOTAL_COIN_NUM) ?: 0L
        val newCoinNum = arguments?.getLong(KEY_NEW_COIN_NUM) ?: 0L
        val closeTv = requireView().findViewById<TextView>(R.id.closeTv)
        // The callback only records a stat event. The countdown and the closing itself are handled
        // by the AutoCloseDialog base.
        countDownClose(closeTv, object : Callback<Boolean> {
            override fun call(callEntity: Boolean?) {
                CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null)
            }
        })
        // At first the text shows only the old total. It switches to the sum when the background
        // animation ends.
        requireView().findViewById<TextView>(R.id.totalCoinTv).text =
            totalCoinNum.toString()
        requireView().findViewById<TextView>(R.id.coinNumTv).text = PreferenceNames.decode("") + newCoinNum
        LottieAnimUtils.startLottieAnim(
            requireView().findViewById(R.id.bgImg),
            PreferenceNames.decode(""),
            false
        )
        LottieAnimUtils.startLottieAnim(
            requireView().findViewById(R.id.amountBgLa),
            PreferenceNames.decode(""),
            true
        )
        val lottieAnim = requireView().findViewById<LottieAnimationView>(R.id.bgImg)
        // Once the bgImg animation finishes, the total text becomes old plus new. For example, 100
        // and 20 show 120.
        lottieAnim.addAnimatorListener(object : AnimationUtil.SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                TLog.w(TAG, PreferenceNames.decode(""))
                requireView().findViewById<TextView>(R.id.totalCoinTv).text =
                    (totalCoinNum + newCoinNum).toString()
            }
        })
        // The confirm tap passes the already summed total to doubleAward. With 100 and 20,
        // doubleAward receives 120.
        requireView().findViewById<FrameLayout>(R.id.confirmFl).setOnClickListener {
            CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null)
            doubleAward(totalCoinNum + newCoinNum)
        }
        CoinsStatRecorder.recordDialogEnvent(PreferenceNames.decode(""), PreferenceNames.decode(""), null)
    }

    private fun doubleAward(totalCoinNum: Long) {
        // Nothing happens unless the context is a live FragmentActivity. In that case only a log
        // line is written and the button is not disabled.
        val activity = context as? FragmentActivity
        if (activity != null && ContextUtil.activityIsAlive(activity)) {
            val confirmFl = requireView().findViewById<FrameLayout>(R.id.confirmFl)
            // Block further taps while the reward ad is in progress
            confirmFl.isClickable = false
            if (mVideoAd == null) {
                mVideoAd = VideoAdAdapter(activity, TuUtil.getChaiHongBao(), object : VideoRequestCallback() {
                    override fun onAdError() {
                        super.onAdError()
                        // Offline nothing follows the error: let the user try again (a failed fetch goes on to doReward)
                        view?.findViewById<FrameLayout>(R.id.confirmFl)?.isClickable = true
                    }
                })
            }
            // A fresh VideoLoadingDialog is bound to the current activity on every request, even
            // when the adapter is reused.
            mVideoAd?.setLoadingDialog(VideoLoadingDialog(activity, true))
            mVideoAd?.requestAd(object : IAdStateChange() {
                override fun doReward() {
                    // The activity can die while the ad plays, so it is checked again before
                    // redeeming.
                    if (ContextUtil.activityIsAlive(activity)) {
                        // Keeps the button blocked for the length of the redeem request.
                        confirmFl.isClickable = false
                        DataRequstHelper.redeemRedEnvelopeCoins(
                            object : DataRequstHelper.IResponse<RandomRedEnvelopeBean> {
                                override fun onSuccess(response: RandomRedEnvelopeBean?) {
                                    // A null response or a dead activity ends here without any
                                    // toast or dialog.
                                    if (response == null) {
                                        return
                                    }
                                    if (!ContextUtil.activityIsAlive(activity)) {
                                        return
                                    }
                                    // When the server rejects the redeem, its message is shown as
                                    // a toast.
                                    if (!response.res) {
                                        ToastUtil.showMessage(
                                            activity,
                                            response.msg
                                        )
                                        // Let the user try again
                                        view?.findViewById<FrameLayout>(R.id.confirmFl)?.isClickable = true
                                        return
                                    }
                                    // The new balance is posted before dismissing, so observers
                                    // get it even though this dialog goes away.
                                    LiveEventBus.get<Any>(PreferenceNames.decode("")).post(response.coin_num)
                                    // Unlike a plain dismiss, dismissAllowingStateLoss does not
                                    // throw if the activity state was already saved.
                                    dismissAllowingStateLoss()
                                    val coinNum = response.coin_num
                                    // The gain is the server balance minus the total passed in. If
                                    // 120 was passed and coin_num is 160, newNum is 40.
                                    val newNum = coinNum - totalCoinNum
                                    TLog.w(
                                        TAG,
                                        PreferenceNames.decode(""),
                                        totalCoinNum,
                                        coinNum
                                    )
                                    // Uses the activity's fragment manager, because this dialog
                                    // has just been dismissed.
                                    GuessDoubleRewardSuccessDialog.newInstance(
                                        totalCoinNum,
                                        newNum
                                    ).show(
                                        activity.supportFragmentManager,
                                        PreferenceNames.decode("")
                                    )
                                }

                                // Both error codes are ignored. The only reaction is allowing
                                // another tap.
                                override fun onFail(errorReason: Int, error: Int) {
                                    // Let the user try again (unless the dialog was closed meanwhile)
                                    view?.findViewById<FrameLayout>(R.id.confirmFl)?.isClickable = true
                                }
                            },
                            true
                        )
                    }
                }
            })
            return
        }
        // Reached only when there is no live FragmentActivity.
        TLog.w(TAG, PreferenceNames.decode(""))
    }
}
