/*
 * Shows a reward-success dialog that displays a starting coin total and a newly added amount, then
 * changes the total to their sum. Both numbers arrive through fragment arguments that are set by
 * newInstance and read back in onViewCreated. Two Lottie animations start when the view is
 * created, and the end of the background animation triggers the total update. The close button
 * dismisses the dialog, and the base class is asked to close it automatically.
 */
package com.daltedex.coins.randomenvelope.dialog

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.ui.AnimationUtil
import com.daltedex.lottery.R
import com.tool.matrix_magicring.PreferenceNames

class GuessDoubleRewardSuccessDialog : AutoCloseDialog() {

    companion object {

        @JvmStatic
        fun newInstance(totalCoin: Long, newCoinNum: Long) = GuessDoubleRewardSuccessDialog().apply {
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

    override fun getLayoutId() = R.layout.dialog_guess_double_reward_success


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing Bundle falls back to 0L, and getLong also returns 0 for an absent key, so both
        // values are never null.
        val totalCoinNum = arguments?.getLong(KEY_TOTAL_COIN_NUM) ?: 0L
        val newCoinNum = arguments?.getLong(KEY_NEW_COIN_NUM) ?: 0L
        val totalCoinTv = requireView().findViewById<TextView>(R.id.totalCoinTv)
        // Shows the total before the reward first; the summed value is written only after the
        // background animation ends.
        totalCoinTv.text = totalCoinNum.toString()
        val coinNumTv = requireView().findViewById<TextView>(R.id.coinNumTv)
        coinNumTv.text = PreferenceNames.decode("") + newCoinNum

        LottieAnimUtils.startLottieAnim(requireView().findViewById<LottieAnimationView>(R.id.bgImg), PreferenceNames.decode(""), false)
        LottieAnimUtils.startLottieAnim(requireView().findViewById<LottieAnimationView>(R.id.amountBgLa), PreferenceNames.decode(""), true)
        // The listener is attached to the same bgImg view that was started above, so the total
        // updates once that animation finishes.
        requireView().findViewById<LottieAnimationView>(R.id.bgImg)
                .addAnimatorListener(object : AnimationUtil.SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        TLog.w(this@GuessDoubleRewardSuccessDialog.TAG, PreferenceNames.decode(""))
                        val totalCoinTv = requireView().findViewById<TextView>(R.id.totalCoinTv)
                        // For example, a total of 500 and an added 100 show 600.
                        totalCoinTv.text = (totalCoinNum + newCoinNum).toString()
                    }
                })
        requireView().findViewById<TextView>(R.id.closeTv)
                .setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss()
                        // would throw after the host state has been saved.
                        dismissAllowingStateLoss()
                    }
                })
    }

    /**
     * Together with isAutoClose, this gives the base class the time value after which it closes
     * the dialog by itself.
     */
    override fun autoCloseTime(): Long = 4000

    override fun isAutoClose(): Boolean = true

}
