/*
 * A guide dialog that plays two looping Lottie animations, both acting as the confirm button,
 * beside a close control that counts down before it can be tapped. Confirming or closing records a
 * stat event with recordValue, dismisses the dialog and then calls dialogListener.onConfirm(true)
 * or onClose(). The countdown works by countDownClose posting a CountDownRunnable on the close
 * view once a second. Each run lowers countDown and calls countDownClose again until the value
 * reaches 1, which turns the view into a clickable close button. Showing the dialog also records a
 * stat event.
 */
package com.daltedex.coins.games.wheel.dialog

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Pair
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.base.tplog.TLog
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.ui.BaseDialog
import com.daltedex.lottery.R
import com.tool.matrix_magicring.PreferenceNames

class GuessEnvelopeGuideDialog(context: Context, var dialogListener: OnDialogClickListener<Boolean>? = null) : BaseDialog(context) {
    /**
     * Seconds shown on the close view: the dialog shows 3, then 2, then 1, and on the next tick,
     * about 3 s after onCreate, the close button is enabled.
     */
    internal var countDown = 3
    internal val recordValue = PreferenceNames.decode("")
    /**
     * A single instance is shared by both animation views.
     */
    private val confirmListener: View.OnClickListener = ConfirmListener(this)

    private class ConfirmListener(private val dialog: GuessEnvelopeGuideDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""),
                    PreferenceNames.decode(""),
                    Pair(PreferenceNames.decode(""), dialog.recordValue))
            // The dialog is dismissed before the listener hears the result.
            dialog.dismiss()
            dialog.dialogListener?.onConfirm(true)
        }
    }

    /**
     * Holds the runnable only to reach its dialog.
     */
    private class CloseClickListener(private val runnable: CountDownRunnable) : View.OnClickListener {
        override fun onClick(v: View?) {
            CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""),
                    PreferenceNames.decode(""),
                    Pair(PreferenceNames.decode(""), runnable.dialog.recordValue))
            runnable.dialog.dismiss()
            runnable.dialog.dialogListener?.onClose()
        }
    }

    internal fun countDownClose() {
        // The runnable has already written this number, so each tick sets the same text twice
        // before the next post.
        findViewById<TextView>(R.id.close).text = String.format(PreferenceNames.decode(""), countDown)
        findViewById<TextView>(R.id.close).postDelayed(CountDownRunnable(this), 1000)
    }

    private class CountDownRunnable(internal val dialog: GuessEnvelopeGuideDialog) : Runnable {
        override fun run() {
            if (dialog.countDown <= 1) {
                dialog.findViewById<TextView>(R.id.close).text = ""
                dialog.findViewById<TextView>(R.id.close).setBackgroundResource(R.drawable.guess_envelope_guide_dialog_close)
                // This code attaches the close listener only here, so close does nothing here
                // until the countdown ends.
                dialog.findViewById<TextView>(R.id.close).setOnClickListener(CloseClickListener(this))
            } else {
                dialog.countDown = dialog.countDown - 1
                TLog.i(PreferenceNames.decode(""), PreferenceNames.decode(""), dialog.countDown)
                dialog.findViewById<TextView>(R.id.close).text = String.format(PreferenceNames.decode(""), dialog.countDown)
                dialog.countDownClose()
            }
        }
    }

    /**
     * Colours the characters from start up to start + count; for example, start 4 and count 3
     * colours indexes 4 to 6.
     */
    private fun updateTitle(textView: TextView, content: String, start: Int, count: Int) {
        val spannableStringBuilder = SpannableString(content)
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.luck_pan_dialog_red_text)), start, start + count, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        textView.text = spannableStringBuilder
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_guess_envelope_guide)

        // The coloured range begins at the length of one decoded string and runs for the length of
        // another.
        updateTitle(findViewById<TextView>(R.id.tvDesc), PreferenceNames.decode(""), PreferenceNames.decode("").length, PreferenceNames.decode("").length)

        countDownClose()

        LottieAnimUtils.startLottieAnim(findViewById<LottieAnimationView>(R.id.laGuessContent), PreferenceNames.decode(""), true)
        LottieAnimUtils.startLottieAnim(findViewById<LottieAnimationView>(R.id.laGuessBtn), PreferenceNames.decode(""), true)

        findViewById<LottieAnimationView>(R.id.laGuessContent).setOnClickListener(confirmListener)
        findViewById<LottieAnimationView>(R.id.laGuessBtn).setOnClickListener(confirmListener)
        // Records that the dialog was shown.
        CoinsStatRecorder.recordEventPair(PreferenceNames.decode(""), PreferenceNames.decode(""), Pair(PreferenceNames.decode(""), recordValue))
    }

    companion object {
        /**
         * Exposes TAG to Java callers as a static field.
         */
        @JvmField
        val TAG = PreferenceNames.decode("")
    }
}
