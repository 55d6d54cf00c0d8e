/*
 * A dialog built on AutoCloseDialog that shows the dialog_guess_wrong layout and starts a
 * countdown close on its closeTv text. It records a stat event pair once when the view is created,
 * again when the countdown callback fires, and again when the confirm frame is tapped, just before
 * it dismisses itself.
 */
package com.daltedex.coins.randomenvelope.dialog

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.daltedex.coins.common.CoinsStatRecorder
import com.daltedex.coins.model.Callback
import com.daltedex.lottery.R
import com.tool.matrix_magicring.PreferenceNames.decode

class GuessWrongDialog : AutoCloseDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_guess_wrong

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getView() returns the same view handed to onViewCreated, so the !! holds at this point.
        val closeView = getView()!!.findViewById<TextView>(R.id.closeTv)
        countDownClose(closeView, object : Callback<Boolean> {
            override fun call(callEntity: Boolean?) {
                CoinsStatRecorder.recordEventPair(decode(""), decode(""))
            }
        })
        getView()!!.findViewById<FrameLayout>(R.id.confirmFl).setOnClickListener {
            CoinsStatRecorder.recordEventPair(decode(""), decode(""))
            // dismissAllowingStateLoss still dismisses after the host's state has been saved,
            // where plain dismiss would throw.
            dismissAllowingStateLoss()
        }
        CoinsStatRecorder.recordEventPair(decode(""), decode(""))
    }

    companion object {

        @JvmStatic
        fun newInstance(): GuessWrongDialog = GuessWrongDialog()
    }
}
