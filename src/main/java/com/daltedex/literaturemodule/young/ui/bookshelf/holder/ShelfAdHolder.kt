/*
 * Renders one advertisement row on the bookshelf list. bind takes the ad material from the Book
 * and passes it to ShelfAdInstance with three things: the row's container, a view provider built
 * over a freshly inflated ad layout, and a listener that sends ad clicks to onClick for a stat
 * record. It then queues a block on UiThreadExecutor with 100. That block finds the row's own
 * views, sets the title as HTML and loads the banner image. mAd is shared state: the provider and
 * the queued block both read it when they run, not when bind was called.
 */
package com.daltedex.literaturemodule.young.ui.bookshelf.holder

import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.daltedex.base.GlideApp
import com.daltedex.dialer.base.baseutil.thread.UiThreadExecutor
import com.daltedex.library.stat.Stat
import com.daltedex.library.utils.DimenUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.ads.instance.ShelfAdInstance
import com.daltedex.commercial.ads.view.AdContainer
import com.daltedex.literaturemodule.data.db.entity.Book
import com.daltedex.literaturemodule.global.base.BaseHolder
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.util.CornerTransform
import com.mobutils.android.mediation.api.ICustomMaterialView
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

class ShelfAdHolder(itemView: View) : BaseHolder<Book>(itemView), View.OnClickListener {
    /**
     * Resolved once per holder, so every bind of a recycled holder reuses the same container.
     */
    private val mAdContainer = itemView.findViewById<View>(R.id.ad_container) as AdContainer
    private var mTitle: TextView? = null
    private var mImage: ImageView? = null
    private var mIvAdIcon: ImageView? = null
    /**
     * Reassigned on each bind. The provider and the queued block read this field, so they see
     * whichever ad was bound last.
     */
    private var mAd: IEmbeddedMaterial? = null

    /**
     * Looks up views in itemView, not in the inflated ad layout. mTitle and mImage stay null until
     * this runs.
     */
    fun bindView() {
        mImage = itemView.findViewById<View>(R.id.holder_shelf_ad_image) as ImageView?
        mIvAdIcon = itemView.findViewById<View>(R.id.iv_ad_icon) as ImageView?
        mTitle = itemView.findViewById<View>(R.id.holder_shelf_ad_title) as TextView?
    }

    /**
     * Ignores its argument. It is reached both as a plain click listener and from onAdClick.
     */
    override fun onClick(v: View) {
        Stat.record(PreferenceNames.decode(""),
                PreferenceNames.decode(""), PreferenceNames.decode(""))
    }

    override fun bind(book: Book) {
        super.bind(book)
        mAd = book.ad

        // Read now, so the queued block uses this bind's title even if mAd changes before it runs.
        val title: String = mAd!!.title
        ShelfAdInstance.getInstance().showShelfAd(mAd, mAdContainer, object : ICustomMaterialView {
            // Inflated with no parent, so the layout's root params are not applied here. Title and
            // ad tag share one view, and icon, CTA and ad choice share another.
            private var mRootView: View? = View.inflate(mAdContainer.context, R.layout.holder_shelf_ad, null)

            override fun getAdTagView(): View {
                return mRootView!!.findViewById(R.id.holder_shelf_ad_title)
            }

            override fun getIconView(): View? {
                return mRootView!!.findViewById(R.id.icon)
            }

            override fun getTitleView(): View {
                return mRootView!!.findViewById(R.id.holder_shelf_ad_title)
            }

            override fun getDescriptionView(): View? {
                return mRootView!!.findViewById(R.id.description)
            }

            override fun getBannerView(): View {
                // material type 68 is shown through the banner view
                if (mAd != null && mAd!!.materialType == 68) {
                    mRootView!!.findViewById<View>(R.id.banner).visibility = View.VISIBLE
                } else {
                    mRootView!!.findViewById<View>(R.id.banner).visibility = View.GONE
                }
                // Returns the banner view whether it was just made visible or gone.
                return mRootView!!.findViewById(R.id.banner)
            }

            override fun getCTAView(): View? {
                return mRootView!!.findViewById(R.id.icon)
            }

            override fun getOptOutView(): ImageView? {
                return mRootView!!.findViewById(R.id.image)
            }

            override fun getFlurryBrandLogo(): ImageView? {
                return mRootView!!.findViewById(R.id.flurry_brand_logo)
            }
            override fun getPangolinLogo(): ImageView {
                return mRootView!!.findViewById(R.id.iv_ad_icon)
            }

            override fun getRootView(): View {
                return mRootView!!
            }

            override fun getAdChoiceView(): View? {
                return mRootView!!.findViewById(R.id.icon)
            }
        }, object : IAdListener {
            // Fetch results are not handled here, so only clicks have an effect.
            override fun onFetchAdSuccess(adNativeItem: IMaterial?) {

            }

            override fun onFetchAdFailed() {

            }

            override fun onAdClick() {
                onClick(mAdContainer)
            }
        })

        // bindView must come first because mTitle is dereferenced right after it.
        UiThreadExecutor.execute({
            bindView()
            // The decoded prefix is joined to the title before parsing, so any markup in either
            // renders as styled text.
            val modifyTitle = PreferenceNames.decode("") + title
            mTitle!!.text = Html.fromHtml(modifyTitle)
            val bannerUrl = mAd!!.bannerUrl
            // material type 68 uses the banner view instead of the image
            if (mAd != null && mAd!!.materialType == 68) {
                mImage?.visibility = View.GONE
            } else {
                mImage?.visibility = View.VISIBLE
                // With a null URL the image stays visible but nothing new is loaded into it.
                if (bannerUrl != null) {
                    try {
                        // With cross-fade enabled, the old drawable fades out over 300 ms as the
                        // new one fades in. The corner radius is 2.5 dp, which is 5 px at density
                        // 2.
                        val fadeFactory = DrawableCrossFadeFactory.Builder(300)
                                .setCrossFadeEnabled(true)
                                .build()
                        GlideApp.with(mImage!!.context)
                                .load(bannerUrl)
                                .transform(CornerTransform(mImage!!.context, DimenUtil.dp2px(2.5f)))
                                .transition(DrawableTransitionOptions.with(fadeFactory))
                                .into(mImage!!)
                    } catch (ignore: Exception) {
                        // A failure here is only printed, so the title set above remains.
                        ignore.printStackTrace()
                    }

                }
            }
        }, 100)

    }
}
