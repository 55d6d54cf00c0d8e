/*
 * Shows a mediation ad carried on a Book as a list row. bind takes the ad from the book and hands
 * it to ShelfAdInstance with two objects. An ICustomMaterialView inflates a layout and maps each
 * slot the library asks for to a view in it, and an IAdListener forwards clicks to onClick. About
 * 100 ms later a UI-thread task finds the title and image views inside the ad container and sets
 * the title from HTML. Unless the material type is 68, it also loads the banner URL into the image
 * with rounded corners and a cross-fade. bind, the view mapping and the delayed task all read the
 * shared mAd field.
 */
package com.daltedex.smartdialer.profit.adapter.holder

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.daltedex.base.GlideApp
import com.daltedex.base.tplog.TLog
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor
import com.daltedex.library.R
import com.daltedex.library.utils.DimenUtil
import com.daltedex.literaturemodule.ads.instance.ShelfAdInstance
import com.daltedex.commercial.ads.view.AdContainer
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.util.CornerTransform
import com.mobutils.android.mediation.api.ICustomMaterialView
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial

class ProfitBookNativeAdHolder : BaseHolder<Book>, View.OnClickListener {

    /**
     * Looked up once in the constructor; the ad is shown into it, and the delayed task later
     * searches it for the title and image views.
     */
    private val mAdContainer: AdContainer

    /**
     * Replaced on each bind and read again by getBannerView and the delayed task, so those see the
     * ad from the latest bind.
     */
    private var mAd: IEmbeddedMaterial? = null

    constructor(itemView: View) : super(itemView) {
        mAdContainer = itemView.findViewById(R.id.ad_container)
    }

    override fun onClick(view: View) {
    }

    override fun bind(t: Book) {
        super.bind(t)
        mAd = t.ad
        // With no ad on the book, bind logs and returns; nothing is shown and the container is not
        // cleared.
        mAd ?: TLog.e(TAG, "ad is null").run { return }
        // Captured now, so the delayed task sets the title of this bind's ad.
        val title = mAd!!.title
        ShelfAdInstance.getInstance().showShelfAd(mAd, mAdContainer, object : ICustomMaterialView {
            // Inflated once, when this object is created during bind; every getter below returns a
            // child of this same root.
            private var mRootView: View = View.inflate(mAdContainer.context, com.tool.matrix_magicring.R.layout.profit_holder_native_ad, null)

            override fun getRootView(): View {
                return mRootView
            }

            override fun getTitleView(): View {
                return mRootView.findViewById<View>(com.tool.matrix_magicring.R.id.holder_shelf_ad_title)
            }

            override fun getIconView(): View? {
                return mRootView.findViewById<View>(com.compat.R.id.icon)
            }

            override fun getBannerView(): View {
                // material type 68 shows the banner view instead of the image
                if (mAd?.materialType == 68) {
                    mRootView.findViewById<View>(com.gbmx.aw.R.id.banner).visibility = View.VISIBLE
                } else {
                    mRootView.findViewById<View>(com.gbmx.aw.R.id.banner).visibility = View.GONE
                }
                // The view is returned whether it is visible or gone, so the caller always gets
                // the banner view.
                return mRootView.findViewById<View>(com.gbmx.aw.R.id.banner)
            }

            override fun getOptOutView(): ImageView? {
                return mRootView.findViewById<ImageView>(com.compat.R.id.image)
            }

            override fun getCTAView(): View? {
                return mRootView.findViewById<View>(com.compat.R.id.icon)
            }

            override fun getDescriptionView(): View? {
                return mRootView.findViewById<View>(com.gbmx.aw.R.id.description)
            }

            override fun getAdTagView(): View {
                return mRootView.findViewById(com.tool.matrix_magicring.R.id.holder_shelf_ad_title)
            }

            override fun getAdChoiceView(): View? {
                return mRootView.findViewById<View>(com.compat.R.id.icon)
            }

            override fun getPangolinLogo(): ImageView {
                return mRootView.findViewById<ImageView>(com.tool.matrix_magicring.R.id.iv_ad_icon)
            }

            override fun getFlurryBrandLogo(): ImageView? {
                return mRootView.findViewById<ImageView>(R.id.flurry_brand_logo)
            }

        }, object : IAdListener {
            override fun onFetchAdSuccess(p0: IMaterial?) {
            }

            override fun onFetchAdFailed() {

            }

            override fun onAdClick() {
                // Ad clicks are routed to the holder's onClick, whose body is empty.
                onClick(mAdContainer)
            }
        })

        // Runs on the UI thread after a 100 ms delay. The views are searched for inside
        // mAdContainer only at that moment.
        UiThreadExecutor.execute({
            val imgTitle: ImageView? = mAdContainer.findViewById<ImageView?>(com.tool.matrix_magicring.R.id.holder_shelf_ad_image)
            val textTitle: TextView? = mAdContainer.findViewById<TextView?>(com.tool.matrix_magicring.R.id.holder_shelf_ad_title)

            // A missing image view, or an ad cleared since bind, ends the task before the title is
            // set.
            if (imgTitle == null || mAd == null) {
                TLog.e(TAG, "mAd is null")
                return@execute
            }

            if (textTitle != null) {
                // The title is parsed as HTML, so markup in it is rendered rather than shown as
                // plain text.
                textTitle.text = Html.fromHtml(title)
            }

            // When this URL is null for a non-68 type, the image is made visible, but no new load
            // starts.
            val bannerImageUrl = mAd!!.bannerUrl
            if (mAd?.materialType != 68) {
                imgTitle.visibility = View.VISIBLE
                if (bannerImageUrl != null) {
                    try {
                        // 300 ms cross-fade into the newly loaded drawable.
                        val transition = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
                        GlideApp.with(imgTitle.context)
                                .load(bannerImageUrl)
                                .transform(CornerTransform(imgTitle.context, DimenUtil.dp2px(2.5f)))
                                .transition(DrawableTransitionOptions.with(transition))
                                .into(imgTitle)
                    } catch (e: Exception) {
                        // Errors thrown while starting the load are only printed, and the row
                        // keeps its current image.
                        e.printStackTrace()
                    }
                }
            } else {
                // For type 68 the image is hidden, which matches the banner view made visible in
                // getBannerView.
                imgTitle.visibility = View.GONE
            }
        }, 100)
    }
}
