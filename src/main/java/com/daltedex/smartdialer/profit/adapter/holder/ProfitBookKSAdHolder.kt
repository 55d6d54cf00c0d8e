/*
 * Fills a Book list row with an entry component loaded from KsAdSDK. Each bind requests the
 * element for the scene built in the constructor. On success, the element's view replaces whatever
 * the row's container held. A click inside that view opens KsSubActivity through
 * StartActivityUtils and passes the clicked view as the source view. Both callbacks first check
 * that the hosting activity is still alive before they touch views or show a toast.
 */
package com.daltedex.smartdialer.profit.adapter.holder

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.daltedex.base.tplog.TLog
import com.daltedex.base.utils.ContextUtil
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.smartdialer.utils.DimentionUtil
import com.daltedex.smartdialer.utils.StartActivityUtils
import com.daltedex.smartdialer.v6.KsSubActivity
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsEntryElement
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.tool.matrix_magicring.R

class ProfitBookKSAdHolder : BaseHolder<Book>, View.OnClickListener {

    /**
     * Built once per holder and reused for every load request; its width is set to the full width
     * given by DimentionUtil.
     */
    private var mScene: KsScene
    /**
     * Null when the layout lacks this container, and every later use goes through a safe call, so
     * a missing container means nothing is shown. The holder handles the container's own clicks,
     * and those only log.
     */
    val mKSEntryLayout: FrameLayout? = itemView.findViewById<FrameLayout>(R.id.view_ks_content_container)?.apply {
        setOnClickListener(this@ProfitBookKSAdHolder)
    }

    constructor(itemView: View) : super(itemView) {
        mScene = KsScene.Builder(5039000034L).build().apply {
            width = DimentionUtil.getFullWidth()
        }
    }

    /**
     * The result comes back through the listener rather than a return value, so the row stays
     * unchanged until a callback fires.
     */
    private fun loadKSEntryView() {
        KsAdSDK.getLoadManager().loadEntryElement(mScene, object : KsLoadManager.EntryElementListener<KsEntryElement> {
            override fun onEntryLoad(entryElement: KsEntryElement?) {
                TLog.e(TAG, "ks load success entryElement: $entryElement")
                if (entryElement != null && ContextUtil.activityIsAlive(activity)) {
                    // Clearing first stops repeated binds from stacking several entry views in the
                    // same container.
                    mKSEntryLayout?.removeAllViews()
                    val entryView = entryElement.getEntryView(activity, object : KsEntryElement.OnFeedClickListener {
                        override fun handleFeedClick(p0: Int, p1: Int, mSourceView: View?) {
                            val param = StartActivityUtils.ActivityStartParam()
                            param.mActivity = activity
                            param.mTargetActivityCls = KsSubActivity::class.java
                            param.mSourceView = mSourceView
                            // Only the source view is forwarded; the two integer arguments of the
                            // click callback are not used.
                            StartActivityUtils.startActivityForResult(0, param)
                        }
                    })
                    mKSEntryLayout?.addView(entryView)
                }
            }

            override fun onError(code: Int, msg: String) {
                TLog.e(TAG, "ks load error code = [%s] msg = [%s]", code, msg)
                // Once the activity is gone, the error is only logged and no toast is shown.
                if (!ContextUtil.activityIsAlive(activity)) {
                    return
                }
                Toast.makeText(activity, "加载入口组件失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    override fun bind(t: Book) {
        super.bind(t)
        // Every bind starts a new load request; nothing here keeps an element between binds.
        loadKSEntryView()
    }

    override fun onClick(v: View?) {
        TLog.w(TAG, "v: $v")
    }

    /**
     * Looked up from itemView on each read, so it always reflects the activity currently hosting
     * the view.
     */
    protected val activity: Activity
        get() = ContextUtil.getActivityFromView(itemView)
}
