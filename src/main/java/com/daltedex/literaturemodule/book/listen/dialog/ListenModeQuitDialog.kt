/*
 * Full-screen confirmation dialog for leaving listen mode. The companion show method attaches the
 * caller's listener before showing, and confirming calls its onConfirm. Each stage is logged
 * through usageRecord: action 0 when the view appears, and action 1 with location 1 for confirm.
 * Action 1 with location 2 covers both the cancel button and a cancel by back press or outside
 * touch.
 */
package com.daltedex.literaturemodule.book.listen.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.PDialogFragment
import com.daltedex.library.stat.Stat
import com.daltedex.literaturemodule.R
import com.tool.matrix_magicring.PreferenceNames

class ListenModeQuitDialog : PDialogFragment() {

    companion object {
        fun show(fm: FragmentManager, listener: OnListenModeQuitListener) {
            // The listener is set on the instance before show, so onCreate finds it and the dialog
            // stays open.
            return ListenModeQuitDialog().run {
                this.listener = listener
                show(fm, PreferenceNames.decode(""))
            }
        }
    }

    var listener: OnListenModeQuitListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle)
        // recreated by the system, it has lost its listener (and confirm would do nothing): it closes
        if (listener == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_listen_mode_quit, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        usageRecord(0)
    }

    private fun initView() {
        view!!.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            usageRecord(1, 2)
            // dismiss does not go through onCancel, so a tap on the cancel button is recorded only
            // once.
            dismiss()
        }

        view!!.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            // onConfirm runs before the stat is recorded and before dismiss, while the dialog is
            // still attached.
            listener?.run { onConfirm() }
            usageRecord(1, 1)
            dismiss()
        }
    }

    fun usageRecord(action: Int, location: Int = 0) {
        mutableMapOf<String, Any>(
            PreferenceNames.decode("") to action
        ).apply {
            // Only non-zero actions get a location. The display event, action 0, is recorded
            // without one.
            if (action != 0) {
                put(PreferenceNames.decode(""), location)
            }
        }.run {
            Stat.record(PreferenceNames.decode(""), this)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        usageRecord(1, 2)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnListenModeQuitListener {
        fun onConfirm()
    }
}
