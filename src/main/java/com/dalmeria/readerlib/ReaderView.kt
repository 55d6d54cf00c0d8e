/*
 * Renders the current page of a ReadFactory into a bitmap owned by the page-turn animation, and
 * moves between pages by touch or autoTurn. attach must come first, because it creates the header,
 * content, image and footer elements. relayout then builds the PageLayout and a new
 * ScrollAnimation, prepares the factory and draws; it runs on attach, on a settings change or on a
 * size change once the view has a size. The animation listener moves the factory and draws the
 * target page. When the animation stops, computeScroll reports either an abort or a settled page,
 * and on a settled page the host's cover views are placed.
 */
package com.dalmeria.readerlib

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.BatteryManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dalmeria.readerlib.anim.BaseAnimation
import com.dalmeria.readerlib.anim.PageAnimation
import com.dalmeria.readerlib.anim.ScrollAnimation
import com.dalmeria.readerlib.element.ContentElement
import com.dalmeria.readerlib.element.FooterElement
import com.dalmeria.readerlib.element.HeaderElement
import com.dalmeria.readerlib.element.ImageElement
import com.dalmeria.readerlib.listener.ReaderAdListener
import com.dalmeria.readerlib.page.BitmapPage
import com.dalmeria.readerlib.page.ChapterPage
import com.dalmeria.readerlib.page.CoverPage
import com.dalmeria.readerlib.page.PageLayout
import com.dalmeria.readerlib.page.ReadFactory
import com.dalmeria.readerlib.page.ReaderState
import com.dalmeria.readerlib.util.DensityUtils

/**
 * 阅读器视图：用页眉、正文、图片、页脚元素把排版器的当前页画到位图上，手势经翻页动画翻页
 */
class ReaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var factory: ReadFactory? = null
    private var animation: BaseAnimation? = null
    private var layout: PageLayout? = null
    private var adListener: ReaderAdListener? = null
    private var wasRunning = false
    private var cancelled = false
    // 位图页没有位图时是否向宿主要
    private var adToCheck = true
    private var slideClick = true
    private var turnStopped = false
    private var locked = false
    private var redrawing = false
    // 当前页视图页上放着的宿主视图
    private var coverViews = listOf<View>()

    lateinit var headerElement: HeaderElement
        private set
    lateinit var contentElement: ContentElement
        private set
    lateinit var footerElement: FooterElement
        private set
    lateinit var imageElement: ImageElement
        private set

    private val animationListener = object : PageAnimation.AnimationListener {
        override fun hasPrev(): Boolean {
            val f = factory ?: return false
            cancelled = false
            // The page is drawn only after the factory moves, so the shown page stays as it is
            // when there is no previous page.
            if (!f.prev()) return false
            drawNextPage()
            return true
        }

        override fun hasNext(): Boolean {
            val f = factory ?: return false
            cancelled = false
            // A locked chapter blocks forward turns even when the factory has a next page.
            // Backward turns ignore the lock.
            if (locked || !f.next()) return false
            drawNextPage()
            return true
        }

        override fun pageCancel() {
            // Makes computeScroll report animAbort instead of a settled page when this animation
            // ends.
            cancelled = true
            factory?.pageCancel()
        }
    }

    init {
        setWillNotDraw(false)
    }

    /** 排版器接上视图：按它的设置和配色建元素 */
    fun attach(readFactory: ReadFactory) {
        factory = readFactory
        val settings = readFactory.readConfig
        val colors = readFactory.colorScheme
        headerElement = HeaderElement(context, settings, colors)
        contentElement = ContentElement(context, settings, colors)
        footerElement = FooterElement(context, settings, colors)
        imageElement = ImageElement(context, settings, colors)
        // With no size yet, layout waits for onSizeChanged.
        if (width > 0 && height > 0) relayout(width, height)
    }

    fun updateSettings(settings: ReaderSettings) {
        // Before attach the elements are not initialized, so the call is ignored.
        if (factory == null) return
        headerElement.updateSettings(settings)
        contentElement.updateSettings(settings)
        footerElement.updateSettings(settings)
        imageElement.updateSettings(settings)
        if (width > 0 && height > 0) relayout(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (factory != null && w > 0 && h > 0) relayout(w, h)
    }

    private fun relayout(w: Int, h: Int) {
        val f = factory ?: return
        val settings = f.readConfig
        // For example, if dpToPx turns 4dp into 8px and mTipFontSize is 30, the header band below
        // is 30 + 16 = 46px high.
        val spacing = DensityUtils.dpToPx(context, 4f)
        val pageLayout = PageLayout(
            w, h, DensityUtils.dpToPx(context, 25f), DensityUtils.dpToPx(context, 10f),
            settings.mTipFontSize + 2 * spacing, settings.mNumFontSize + 2 * spacing, spacing
        )
        layout = pageLayout
        headerElement.updateLayout(pageLayout)
        contentElement.updateLayout(pageLayout)
        footerElement.updateLayout(pageLayout)
        imageElement.updateLayout(pageLayout)
        // A new animation has fresh bitmaps of the new size, so the page is redrawn into it at
        // once. The click-turn choice carries over.
        animation = ScrollAnimation(w, h, this, animationListener).also { it.clickTurn = slideClick }
        f.prepareDisplay(pageLayout)
        redraw(adToCheck)
    }

    override fun onDraw(canvas: Canvas) {
        animation?.draw(canvas)
    }

    override fun computeScroll() {
        val anim = animation ?: return
        anim.scrollAnim()
        val running = anim.isRunning()
        // Only the change from running to stopped fires a callback. onTouchEvent and autoTurn also
        // raise wasRunning, so a turn they start is caught even if computeScroll never saw it
        // running.
        if (wasRunning && !running) {
            if (cancelled) adListener?.animAbort(factory?.curPage) else pageSettled()
        }
        wasRunning = running
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val anim = animation ?: return false
        // When turns are stopped or no factory is attached, the event is not consumed and passes
        // on to the parent.
        if (turnStopped || factory == null) return false
        val handled = anim.onTouchEvent(event)
        wasRunning = wasRunning || anim.isRunning()
        return handled
    }

    /** 不经手势翻一页，返回有没有那一页 */
    fun autoTurn(direction: PageAnimation.Direction): Boolean {
        val anim = animation ?: return false
        // Returns false when the listener has no page in that direction.
        val turned = anim.autoTurn(direction)
        wasRunning = wasRunning || anim.isRunning()
        return turned
    }

    /** 排版器换了当前页（跳页、跳章、打开章节）：画出来并通知宿主 */
    fun showCurPage() {
        // Aborting may finish a turned-back drag and swap the bitmaps, so it has to run before the
        // redraw.
        animation?.abortAnim()
        redraw(adToCheck)
        pageSettled()
    }

    fun setReaderAdListener(listener: ReaderAdListener) {
        adListener = listener
    }

    fun isAdToCheck(check: Boolean) {
        adToCheck = check
    }

    /** 重画当前页，check 为位图页是否向宿主要位图 */
    fun notifyDataChanged(check: Boolean) {
        adToCheck = check
        redraw(check)
    }

    /** invalidate(false)：宿主刚换了位图页的位图，立即把当前页重画到显示的位图上 */
    override fun invalidate(invalidateCache: Boolean) {
        // The flag blocks re-entry while this redraw runs. The call to super still happens either
        // way.
        if (!invalidateCache && !redrawing) {
            redrawing = true
            redraw(adToCheck)
            redrawing = false
        }
        super.invalidate(invalidateCache)
    }

    fun isAnimating(): Boolean = animation?.isRunning() ?: false

    fun setIsSlideClick(allow: Boolean) {
        slideClick = allow
        animation?.clickTurn = allow
    }

    /** stop 为 true 时手势不翻页 */
    fun setTurn(stop: Boolean) {
        turnStopped = stop
    }

    /** 章节锁住时不能往后翻 */
    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    private fun pageSettled() {
        val state = factory?.curPage
        // The previous page's host views are removed before views for the new page's cover pages
        // are added.
        coverViews.forEach { removeView(it) }
        coverViews = state?.pages.orEmpty().filterIsInstance<CoverPage>().mapNotNull { page ->
            val view = adListener?.getView(page.label)
            // When the host has no view yet, it is asked to make one and nothing is placed, so
            // coverViews holds only the views actually added.
            if (view == null) adListener?.onRequestView(page.label)
            else addView(view, LayoutParams(page.width, page.height).apply { leftMargin = page.loader.x.toInt(); topMargin = page.loader.y.toInt() })
            view
        }
        adListener?.animEnd(state)
    }

    private fun drawNextPage() {
        val anim = animation ?: return
        // The shown page moves to currentBitmap before the target page is drawn into nextBitmap,
        // so the animation can show both.
        anim.changePage()
        drawPage(anim.nextBitmap, factory?.curPage, adToCheck)
    }

    private fun redraw(check: Boolean) {
        val anim = animation ?: return
        drawPage(anim.nextBitmap, factory?.curPage, check)
        invalidate()
    }

    private fun drawPage(bitmap: Bitmap, state: ReaderState?, check: Boolean) {
        val f = factory ?: return
        val pageLayout = layout ?: return
        val canvas = Canvas(bitmap)
        val colors = f.colorScheme
        val bg = colors.mPageBg
        // A recycled background bitmap cannot be drawn, so the plain background color is used
        // instead.
        if (bg != null && !bg.isRecycled) {
            canvas.drawBitmap(bg, null, Rect(0, 0, bitmap.width, bitmap.height), null)
        } else {
            canvas.drawColor(colors.mBgColor)
        }
        // With no current page, only the background is painted.
        if (state == null) return

        headerElement.setTitle(state.title)
        headerElement.setLines(state.chapters)
        headerElement.draw(canvas)

        state.pages?.forEach { page ->
            when (page) {
                is ChapterPage -> {
                    contentElement.setLine(page)
                    contentElement.setX(page.loader.x)
                    contentElement.setY(page.loader.y)
                    contentElement.draw(canvas)
                }
                is BitmapPage -> {
                    // Uses the page's cached bitmap while it is live. Otherwise it asks the ad
                    // listener only when check is true, and if not, passes null to drawImage.
                    val image = page.bitmapRef?.get()?.takeUnless { it.isRecycled } ?: if (check) adListener?.getBitmap(page, state) else null
                    imageElement.setX(page.loader.x)
                    imageElement.setY(page.loader.y)
                    imageElement.drawImage(canvas, page, image)
                }
                is CoverPage -> imageElement.drawBitmap(canvas, page.bitmapRef?.get())
            }
        }

        val pages = f.curPageList
        // For example, the third of 10 pages shows 3/10. A page missing from the list gives
        // indexOf -1 and shows 0/10, and with no list the footer shows 1/1.
        footerElement.setText("${(pages?.indexOf(state) ?: 0) + 1}/${pages?.size ?: 1}")
        footerElement.setProgress(batteryLevel())
        // 页脚按正文区原点绘制
        canvas.save()
        canvas.translate(0f, pageLayout.contentTop.toFloat())
        footerElement.draw(canvas)
        canvas.restore()
    }

    private fun batteryLevel(): Int {
        // The sticky battery intent is read with a null receiver, so nothing stays registered. If
        // there is no intent, 100 is shown.
        val intent = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return 100
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        // For example, level 45 with scale 50 gives 90. A missing or invalid level or scale shows
        // 100.
        return if (level < 0 || scale <= 0) 100 else level * 100 / scale
    }
}
