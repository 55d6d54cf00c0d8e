/*
 * Base full-screen dialog fragment that can dismiss itself after a delay, or count down on a label
 * until the label becomes a close button. If a subclass returns true from isAutoClose,
 * onViewCreated queues a dismiss message that AutoHandler handles after autoCloseTime
 * milliseconds. onDestroy clears that queue. The countdown reschedules itself on the TextView
 * every second and changes the shared countDown field.
 */
package com.daltedex.coins.randomenvelope.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.daltedex.base.tplog.TLog
import com.daltedex.coins.model.Callback
import com.daltedex.dialer.base.ui.FullDialogFragment
import com.daltedex.lottery.R
import com.tool.matrix_magicring.PreferenceNames
import java.lang.ref.WeakReference

abstract class AutoCloseDialog : FullDialogFragment() {

    companion object {
        private const val WHAT_DISMISS = 1
    }

    /**
     * Holds the dialog only through a weak reference, so a queued message does not keep the dialog
     * alive.
     */
    private val mHandler: AutoHandler by lazy { AutoHandler(this) }

    /**
     * With the default 3, the label reads 2 and then 1, and the close button appears about three
     * seconds after the first call; the value is never reset.
     */
    var countDown = 3

    // Ticks the countdown on closeTv once a second, then turns it into a close button
    protected fun countDownClose(closeTv: TextView, callback: Callback<Boolean>) {
        closeTv.postDelayed({
            if (countDown <= 1) {
                closeTv.text = ""
                closeTv.setBackgroundResource(R.drawable.guess_dialog_close)
                closeTv.setOnClickListener {
                    callback.call(true)
                    // Allowing state loss lets the click close the dialog even after the host has
                    // saved its state.
                    dismissAllowingStateLoss()
                }
            } else {
                countDown -= 1
                closeTv.text = "${String.format(PreferenceNames.decode(""), countDown)}"
                countDownClose(closeTv, callback)
            }
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        TLog.i(TAG, PreferenceNames.decode(""))
        // A null token removes every pending message, including an undelivered WHAT_DISMISS.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TLog.i(TAG, PreferenceNames.decode(""))
        if (isAutoClose()) {
            mHandler.sendEmptyMessageDelayed(WHAT_DISMISS, autoCloseTime())
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        TLog.i(TAG, PreferenceNames.decode(""))
    }

    protected open fun isAutoClose(): Boolean = false

    /**
     * Delay in milliseconds; read only when isAutoClose returns true.
     */
    protected open fun autoCloseTime(): Long = 2000

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private class AutoHandler(dialog: AutoCloseDialog) : Handler() {
        private val mReference = WeakReference<AutoCloseDialog>(dialog)
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                WHAT_DISMISS -> {
                    // This is null once the dialog has been collected, and then the message does
                    // nothing.
                    val fragment = mReference.get()
                    fragment?.dismissAllowingStateLoss()
                }
            }
        }
    }

}
