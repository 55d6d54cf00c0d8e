/*
 * Shows a full-screen guide dialog that offers a rewarded video and opens BenefitActivity once the
 * reward arrives. Tapping the animated button logs a stat event and calls showVideoAd. showVideoAd
 * finds the host activity, stops if that activity is not alive, and otherwise requests an ad
 * through VideoAdAdapter. The close button is made visible 3000 ms after creation and dismisses
 * the dialog with no reward. Each stat event carries coinLeaveGuideSource.usageName(), which ties
 * the entry to the guide source.
 */
package com.daltedex.benefit.task

import android.content.Context
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.daltedex.base.ad.TuUtil
import com.daltedex.base.ad.videoad.VideoAdAdapter
import com.daltedex.base.ad.videoad.VideoRequestCallback
import com.daltedex.base.ad.views.VideoLoadingDialog
import com.daltedex.base.tplog.TLog
import com.daltedex.base.usage.LotteryStatRecorder
import com.daltedex.base.utils.ContextUtil
import com.daltedex.benefit.BenefitActivity
import com.daltedex.coins.common.CoinLeaveGuideSource
import com.daltedex.dialer.base.baseutil.LottieAnimUtils
import com.daltedex.dialer.base.ui.BaseDialog
import com.daltedex.lottery.R
import com.tool.matrix_magicring.PreferenceNames

class BenefitGuideDialog(context: Context, internal val coinLeaveGuideSource: CoinLeaveGuideSource) : BaseDialog(context) {
    private val TAG = BenefitGuideDialog::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_benefit_guide_enter)
        // Sets the window to match its parent in both dimensions so the layout covers the whole
        // screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LottieAnimUtils.startLottieAnim(findViewById(R.id.pieces_first_enter_btn), PreferenceNames.decode(""), true)
        findViewById<LottieAnimationView>(R.id.pieces_first_enter_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Logs the tap before requesting the ad, so the event is recorded even when
                // showVideoAd returns early.
                LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), Pair(PreferenceNames.decode(""), coinLeaveGuideSource.usageName()))
                 showVideoAd()
            }
        })
        findViewById<ImageView>(R.id.img_benefit_dialog_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), Pair(PreferenceNames.decode(""), coinLeaveGuideSource.usageName()))
                dismiss()
            }
        })
        // 关闭按钮延迟显示
        findViewById<ImageView>(R.id.img_benefit_dialog_close).postDelayed(Runnable {
            // Runs 3000 ms after onCreate posts it, and only then reveals the close button.
            val itemView = findViewById<ImageView>(R.id.img_benefit_dialog_close)
            itemView.visibility = View.VISIBLE
        }, 3000)
        // Records one display event for each call to onCreate.
        LotteryStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), Pair(PreferenceNames.decode(""), coinLeaveGuideSource.usageName()))
    }

    internal fun showVideoAd() {
        val activity = ContextUtil.scanForActivity(context)
        TLog.w(TAG,PreferenceNames.decode("") + context +PreferenceNames.decode("")+ activity)
        // Returns without an ad when no live activity is found, because the adapter is built from
        // that activity.
        if (!ContextUtil.activityIsAlive(activity))
            return
        val adapter = VideoAdAdapter(activity, TuUtil.getBenefitDialogAwardTu(context),object : VideoRequestCallback() {
            // Only a granted reward dismisses the dialog and opens BenefitActivity.
            override fun onReward() {
                super.onReward()
                TLog.w(TAG,PreferenceNames.decode(""))
                dismiss()
                BenefitActivity.start(context, PreferenceNames.decode(""))
            }
        })
        // Sets the loading dialog before requestAd is called, so the adapter has it from the start
        // of the request.
        adapter.setLoadingDialog(VideoLoadingDialog(context, false))
        adapter.requestAd()
    }
}
