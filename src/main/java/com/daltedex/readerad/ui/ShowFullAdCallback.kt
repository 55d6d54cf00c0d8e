package com.daltedex.readerad.ui

import com.daltedex.readerad.interfaces.IReaderCall

/**
 * The end of the pop-up ad started from the chapter-end rest page: the page stops waiting for the ad's
 * screen, and once the ad is closed the reader may slide on.
 */
class ShowFullAdCallback(private val view: ChapterEndFullFragmentView) : FullBaseAdView.PopCallBack {
    override fun onAdClose() {
        view.unRegisterActivity()
        (view.context as? IReaderCall)?.setChapterEndIsAllowSlide(true)
    }

    override fun onAdFailed() {
        view.unRegisterActivity()
    }
}
