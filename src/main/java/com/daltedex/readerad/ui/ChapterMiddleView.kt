package com.daltedex.readerad.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltedex.dialer.base.baseutil.BaseUtil
import com.daltedex.readerad.InfoManager
import com.daltedex.readerad.R
import com.daltedex.readerad.ads.listener.IAdListener
import com.daltedex.readerad.ads.presenter.EmbededAdPresenter
import com.daltedex.readerad.ads.view.AdContainer
import com.daltedex.readerad.ads.view.AdMiddleCustomMaterialView
import com.daltedex.readerad.constant.ViewHeight
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.eventbut.MiddleTheme
import com.daltedex.readerad.interfaces.IReDrawView
import com.daltedex.readerad.util.AdStat
import com.daltedex.readerad.util.DimentionUtil
import com.daltedex.readerad.util.UIUtils
import com.daltedex.readerad.widget.ReadAdGroupView
import com.mobutils.android.mediation.api.IEmbeddedMaterial
import com.mobutils.android.mediation.api.IMaterial
import com.tool.matrix_magicring.PreferenceNames

/**
 * Chapter ad view with height ViewHeight.MIDDLE; it inflates layout_middle_frame, places a custom
 * material layout inside its ad container, and fills text, banner image and action button from an
 * IEmbeddedMaterial.
 */
class ChapterMiddleView(context: Context, viewType: Int, viewTag: String) : AdBaseView(context, viewType, viewTag) {
    /**
     * The view fields below stay null until bindView looks them up; bindView runs once from init
     * and again from showADView.
     */
    var mReadAdGroupView: ReadAdGroupView? = null
    var mReadAdTitleView: TextView? = null
    var mReadAdButton: TextView? = null
    var mAdRootView: ViewGroup? = null
    var mReadIvIcon: ImageView? = null
    var mReadAdIcon: ImageView? = null
    var mReadAdTextView: TextView? = null
    var mReadAdImageView: ImageView? = null
    var mBanner: View? = null

    /**
     * Order matters here: the frame must be inflated before findViewById can reach ad_container,
     * and the custom layout must be added before bindView, which looks up views inside it.
     */
    init {
        mViewHeight = ViewHeight.MIDDLE
        View.inflate(getContext(), R.layout.layout_middle_frame, this)
        mCustomRootView = AdMiddleCustomMaterialView(R.layout.module_middle_ad_layout)
        // The result of findViewById is used without a null check, so layout_middle_frame has to
        // contain ad_container or construction throws.
        findViewById<FrameLayout>(R.id.ad_container).addView(mCustomRootView!!.rootView)
        // No presenter is known yet, so a close tap at this point only removes the view and
        // notifies mIAdEvent.
        bindView(null, 0)
        mReadIvIcon = findViewById(R.id.img_icon)
    }

    /**
     * Wrapping the drawable lets the tint apply to the wrapper; getDrawable is asserted non-null,
     * so a missing drawable id throws.
     */
    private fun tintColor(context: Context, image: ImageView, drawableId: Int, colorId: Int) {
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableId)!!)
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorId))
        image.setImageDrawable(drawable)
    }

    /**
     * Calling this again replaces the close listener, so the listener from the latest call decides
     * which presenter records the close and which tu it receives.
     */
    fun bindView(commercialAdPresenter: EmbededAdPresenter?, tu: Int) {
        mReadAdGroupView = findViewById(R.id.root_view)
        mReadAdImageView = findViewById(R.id.image)
        mReadAdIcon = findViewById(R.id.iv_ad_icon)
        mReadAdTextView = findViewById(R.id.ad_title)
        mBanner = findViewById(R.id.banner)
        mReadAdTitleView = findViewById(R.id.title)
        mReadAdButton = findViewById(R.id.detail)
        findViewById<ImageView>(R.id.close)?.setOnClickListener(View.OnClickListener {
            removeADView()
            commercialAdPresenter?.recordADClose(tu)
            mIAdEvent?.onAdClose(mViewTag)
        })
        // The container takes this view's current visibility rather than a fixed value.
        findViewById<FrameLayout>(R.id.ad_container).visibility = visibility
    }

    /**
     * Only a MiddleTheme changes anything; every colour field is asserted non-null, so one missing
     * colour throws partway through and leaves the theme half applied.
     */
    override fun changeAdTheme(middleTheme: BaseThemeEvent?) {
        if (middleTheme is MiddleTheme) {
            background = UIUtils.createShape(UIUtils.getColor(middleTheme.readBackground!!), 0)
            mReadAdTextView?.setTextColor(UIUtils.getColor(middleTheme.adTextColor!!))
            tintColor(context, mReadIvIcon!!, R.drawable.ad_icon, middleTheme.adIconColor!!)
            tintColor(context, findViewById<ImageView>(R.id.close)!!, R.drawable.read_ad_close, middleTheme.adCloseColor!!)
            mReadAdTitleView?.setTextColor(UIUtils.getColor(middleTheme.adTitleColor!!))
            mReadAdButton?.setTextColor(UIUtils.getColor(middleTheme.adButtonColor!!))
            // The button background is built from two colours and the value 36.
            mReadAdButton?.background = UIUtils.createColorsShape(
                UIUtils.getColor(middleTheme.adButtonBackground!!),
                UIUtils.getColor(middleTheme.adButtonBackground1!!), 36
            )
        }
    }

    /**
     * For mediaType 1 only a stat is recorded; any other type loads the banner twice, cropped into
     * the image view at full width by 250dp and as a bitmap whose arrival triggers a redraw.
     */
    fun configAd(ad: IEmbeddedMaterial, mIReDrawView: IReDrawView?) {
        if (ad.mediaType == 1) {
            AdStat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
        } else {
            Glide.with(BaseUtil.getAppContext())
                .load(ad.bannerUrl)
                .override(DimentionUtil.getFullWidth(), DimentionUtil.dp2px(250))
                .centerCrop()
                .into(mReadAdImageView!!)
            // Redraw the host page once the banner bitmap is available
            Glide.with(BaseUtil.getAppContext()).asBitmap().load(ad.bannerUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mIReDrawView?.onReDrawView()
                }

                // Left empty, so starting the bitmap load does nothing.
                override fun onLoadStarted(placeholder: Drawable?) {}
            })
            AdStat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
        }
    }

    /**
     * Text is set before configAd, so the title and description show while the banner is still
     * loading.
     */
    override fun fillADView(ad: IEmbeddedMaterial, commercialAdPresenter: EmbededAdPresenter?, mIReDrawView: IReDrawView?) {
        mReadAdTextView?.text = ad.description
        mReadAdTitleView?.text = ad.title
        configAd(ad, mIReDrawView)
        // The button text is replaced only when the ad's action title matches the install string.
        if (TextUtils.equals(ad.actionTitle, context.getString(R.string.install))) {
            mReadAdButton?.text = PreferenceNames.decode("")
        }
        // The error panel is hidden with alpha rather than visibility, so it still takes up layout
        // space and stays in the view tree.
        findViewById<LinearLayout>(R.id.ll_error).alpha = 0.0f
        findViewById<FrameLayout>(R.id.ad_group).alpha = 1.0f
    }

    /**
     * A fetch failure shows ll_error and a success hides it; the presenter decides when these
     * callbacks run.
     */
    fun showADView(ad: IEmbeddedMaterial, commercialAdPresenter: EmbededAdPresenter?) {
        commercialAdPresenter?.showEmbeded(ad, findViewById<AdContainer>(R.id.ad_container), mCustomRootView, object : IAdListener {
            override fun onAdClick() {
                InfoManager.linkInterface?.onAdClick()
                // Clicks are counted under separate stats for view type 0 and for every other
                // type.
                if (mViewType == 0) {
                    AdStat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
                } else {
                    AdStat.record(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""))
                }
            }

            override fun onFetchAdFailed() {
                findViewById<LinearLayout>(R.id.ll_error).visibility = View.VISIBLE
            }

            override fun onFetchAdSuccess(material: IMaterial?) {
                findViewById<LinearLayout>(R.id.ll_error).visibility = View.GONE
            }
        })
        // This rebinds with the ad's mediationSpace, so a later close is reported to this
        // presenter with that value.
        bindView(commercialAdPresenter, ad.mediationSpace)
        // This branch loads the banner for mediaType 0, while configAd loads it for every type
        // except 1.
        if (ad.mediaType == 0) {
            Glide.with(BaseUtil.getAppContext())
                .load(ad.bannerUrl)
                .override(DimentionUtil.getFullWidth(), DimentionUtil.dp2px(250))
                .centerCrop()
                .into(mReadAdImageView!!)
            Glide.with(BaseUtil.getAppContext()).asBitmap().load(ad.bannerUrl).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    mIReDrawView?.onReDrawView()
                }

                override fun onLoadStarted(placeholder: Drawable?) {}
            })
            // mBanner is hidden when the image is loaded here and shown for every other media
            // type.
            mBanner!!.visibility = View.GONE
        } else {
            mBanner!!.visibility = View.VISIBLE
        }
        if (TextUtils.equals(ad.actionTitle, context.getString(R.string.install))) {
            mReadAdButton?.text = PreferenceNames.decode("")
        }
    }
}
