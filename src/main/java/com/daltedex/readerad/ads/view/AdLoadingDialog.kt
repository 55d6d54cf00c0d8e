/*
 * Shows a frameless, styled dialog from the dialog_ad_loading layout that the user cannot dismiss:
 * cancel and outside-touch dismissal are off, and back and search are swallowed, so code must
 * close it.
 */
package com.daltedex.readerad.ads.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.daltedex.readerad.R

class AdLoadingDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle runs here, before the dialog is built, because the style is read when the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AdLoadingDialogStyle)
    }

    // Swallows the search and back keys while the loading dialog is shown
    private val AdLoadingDialogKeyListener = DialogInterface.OnKeyListener { _, keyCode, _ ->
        if (keyCode === KeyEvent.KEYCODE_SEARCH) {
            // Returning true marks the key as handled, so search does nothing.
            return@OnKeyListener true
        }
        // Back yields true and is consumed; every other key yields false and is handled as usual.
        keyCode == KeyEvent.KEYCODE_BACK
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_ad_loading, container, false)
        // dialog is nullable, so these calls are skipped when no dialog exists, such as when the
        // fragment is shown as a plain view.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setOnKeyListener(AdLoadingDialogKeyListener)
        return view
    }

}
