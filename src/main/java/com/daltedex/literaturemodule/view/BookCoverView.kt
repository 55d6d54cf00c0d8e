/*
 * A vertical LinearLayout that shows a book cover with an optional corner listen icon, sized from
 * its XML attributes. The constructor inflates cover_view, reads pixel sizes and the corner
 * radius, then initCoverView finds the child views and applies those sizes to the cover container
 * and icon. Both sizes are applied once at construction, so later attribute changes have no
 * effect. loadImage then fills the cover image through Glide, and showAudioIcon shows or hides the
 * corner icon.
 */
package com.daltedex.literaturemodule.view

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.daltedex.library.utils.DimenUtil
import com.daltedex.literaturemodule.R
import com.daltedex.literaturemodule.book.listen.helper.ListenHelper
import com.daltedex.literaturemodule.utils.RoundedTransform

class BookCoverView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mClBookCoverView: ConstraintLayout
    private lateinit var mBookCoverView: ImageView
    private lateinit var mShadowView: ImageView
    private lateinit var mIvIcon: ImageView
    private lateinit var mIvCenter: ImageView

    /**
     * Pixel sizes read in init; a cover width or height of zero means the container fills its
     * parent instead.
     */
    private var mCoverHeight: Int = 0
    private var mCoverWidth: Int = 0
    private var mShadowHeight: Int = 0
    private var mCoverRadius: Int = 0
    private var mIconHeight: Int = 0
    private var mIconWidth: Int = 0


    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.cover_view, this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BookCoverView, defStyleAttr, 0)
        mCoverWidth = ta.getDimensionPixelSize(R.styleable.BookCoverView_coverWidth, 0)
        mCoverHeight = ta.getDimensionPixelSize(R.styleable.BookCoverView_coverHeight, 0)

        mCoverRadius = ta.getDimensionPixelSize(R.styleable.BookCoverView_coverRadius, 0)

        // The icon falls back to 15dp on each side when the attribute is absent.
        mIconWidth = ta.getDimensionPixelSize(R.styleable.BookCoverView_iconWidth, DimenUtil.dp2Px(15F))
        mIconHeight = ta.getDimensionPixelSize(R.styleable.BookCoverView_iconHeight, DimenUtil.dp2Px(15F))
        ta.recycle()
        // This has to run after the attributes are read, because it applies the stored sizes to
        // the child layouts.
        initCoverView()

    }

    private fun initCoverView(){
        mClBookCoverView = findViewById(R.id.cl_cover)
        mBookCoverView = findViewById(R.id.iv_cover)
        mShadowView = findViewById(R.id.iv_shadow)
        mIvIcon = findViewById(R.id.iv_icon)
        mIvCenter = findViewById(R.id.iv_center)


        val coverLp = mClBookCoverView.layoutParams
        // A positive height is used as is, while zero falls back to MATCH_PARENT. For example,
        // coverHeight 120px gives a 120px container, and a missing attribute gives one as tall as
        // its parent.
        if (mCoverHeight > 0) {
            coverLp.height = mCoverHeight
        } else {
            coverLp.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (mCoverWidth > 0) {
            coverLp.width = mCoverWidth
        } else {
            coverLp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // The params are assigned back so the view requests a new layout with the changed size.
        mClBookCoverView.layoutParams = coverLp
        mClBookCoverView.setTag(null)
        val lp = mIvIcon.layoutParams
        (lp as ConstraintLayout.LayoutParams).apply {
            height = mIconHeight
            width = mIconWidth
            this.marginEnd = 0
            bottomMargin = 0
            mIvIcon.layoutParams = this
        }


    }


    fun loadImage(url: String?) {
        // A null or empty URL returns early, so the image view keeps whatever it already shows.
        if (TextUtils.isEmpty(url)) return

        // The old drawable fades out while the new one fades in over 300 ms.
        val factory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        try {
            // The loaded image is rounded by mCoverRadius, and the placeholder shows until loading
            // finishes.
            Glide.with(context).load(url)
                    .placeholder(R.drawable.bg_head_pic)
                    .transform(RoundedTransform(mCoverRadius))
                    .transition(DrawableTransitionOptions.with(factory))
                    .into(mBookCoverView)
        } catch (e: OutOfMemoryError) {
        } catch (e: Exception) {

        }

    }


    fun showAudioIcon(isSupportListen: Int?) {
        val isOpen = ListenHelper.isListenEnable
        // The icon shows only when isSupportListen is exactly 1 and listening is enabled globally;
        // null or any other value hides it. The center icon is hidden in both branches.
        if (isSupportListen != 1 || !isOpen) {
            mIvIcon.visibility = View.GONE
            mIvCenter.visibility = View.GONE
        } else {
            mIvIcon.visibility = View.VISIBLE
            mIvIcon.setImageResource(R.drawable.icon_listen)

            mIvCenter.visibility = View.GONE
        }
    }

    /**
     * This overload applies no rounded transform or cross-fade, so the bitmap keeps its own
     * corners.
     */
    fun loadImage(bitmap: Bitmap?) {
        try {
            Glide.with(context).load(bitmap)
                    .placeholder(R.drawable.bg_head_pic)
                    .into(mBookCoverView)
        } catch (e: Exception) {
        }
    }
}
