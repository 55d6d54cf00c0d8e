/*
 * Shows a dialog built from the arguments that the companion's show sets. The tag chooses which
 * headline figure is highlighted, and the coin info fills today's coins and one row per read-time
 * stage. onCreate reads the arguments back, so they survive the fragment being recreated. Today's
 * minutes come from ReadTimeManager each time the view is created, not from the arguments.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.daltedex.coins.model.bean.CoinsUserInfo
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.young.util.ReadTimeManager

/**
 * The shelf's read-time task sheet: today's read minutes, today's reading coins and the read-time stages
 * with their coins. Opened from the coins corner (tag 0) or the read-time corner (tag 1) of the shelf.
 */
class ReadTimeTaskDialog : DialogFragment() {

    private var mTag = 0
    private var mInfo: CoinsUserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing tag counts as 0.
        mTag = arguments?.getInt(ARG_TAG) ?: 0
        mInfo = arguments?.getSerializable(ARG_INFO) as CoinsUserInfo?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.young_dialog_read_time_task, container, false)
        view.findViewById<TextView>(R.id.tv_read_minutes).text = ReadTimeManager.getReadMinutes().toString()
        // Without coin info the coins figure shows 0 and no stage rows are added.
        view.findViewById<TextView>(R.id.tv_read_coins).text = (mInfo?.daily_read_total_award ?: 0L).toString()
        // Tag 0 highlights the coins figure; any other tag highlights the minutes.
        view.findViewById<View>(if (mTag == 0) R.id.tv_read_coins else R.id.tv_read_minutes).isSelected = true
        val stages = view.findViewById<LinearLayout>(R.id.layout_read_stages)
        mInfo?.read_time_stage_award?.sub_task?.forEach { task ->
            val item = inflater.inflate(R.layout.young_item_read_time_stage, stages, false)
            item.findViewById<TextView>(R.id.tv_stage_coins).text = task.coin_num.toString()
            // A stage shows as selected when its task_status is not 0. The reading screen treats
            // status 0 as not yet claimed.
            item.isSelected = task.task_status != 0
            stages.addView(item)
        }
        // Closes even after state has been saved, where plain dismiss would throw.
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    companion object {
        private const val ARG_TAG = "tag"
        private const val ARG_INFO = "info"

        fun show(fm: FragmentManager, tag: Int, info: CoinsUserInfo?) {
            val dialog = ReadTimeTaskDialog()
            dialog.arguments = Bundle().apply {
                putInt(ARG_TAG, tag)
                putSerializable(ARG_INFO, info)
            }
            // All instances share the class's simple name as their fragment tag.
            dialog.show(fm, ReadTimeTaskDialog::class.java.simpleName)
        }
    }
}
