/*
 * Turns a view tag string into a newly built ad view, passing the context, view type and tag
 * unchanged into that view's constructor. The caller chooses the result type T, and the cast to it
 * is unchecked, so a type that does not match the tag shows up as an error only where the result
 * is used.
 */
package com.daltedex.readerad.model

import android.content.Context
import com.daltedex.readerad.constant.ViewTag
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.ui.ChapterEndFreeAdView
import com.daltedex.readerad.ui.ChapterEndFreeAdViewV2
import com.daltedex.readerad.ui.ChapterEndFullFragmentView
import com.daltedex.readerad.ui.ChapterEndOldView
import com.daltedex.readerad.ui.ChapterEndTextChainView
import com.daltedex.readerad.ui.ChapterFirstView
import com.daltedex.readerad.ui.ChapterFullView
import com.daltedex.readerad.ui.ChapterMiddleView
import com.daltedex.readerad.ui.ChapterUnlockView

class ModelFactory {
    companion object {
        /**
         * Tags are compared by string equality in branch order, and the first match wins; for
         * example, END_FULL builds a ChapterFullView, the same class as FULL.
         */
        fun <T : AdBaseView> createView(viewTag: String, viewType: Int, context: Context): T? {
            if (viewTag == ViewTag.FIRST) {
                return ChapterFirstView(context, viewType, viewTag) as T
            } else if (viewTag == ViewTag.END) {
                return ChapterEndOldView(context, viewType, viewTag) as T
            } else if (viewTag == ViewTag.MIDDLE) {
                return ChapterMiddleView(context, viewType, viewTag) as T
            } else if (viewTag == ViewTag.UNLOCK) {
                return ChapterUnlockView(context, viewType, viewTag) as T
            } else if (viewTag == ViewTag.FULL || viewTag == ViewTag.END_FULL) {
                return ChapterFullView(context, viewType, viewTag) as T
            } else if (viewTag == ViewTag.END_FREE_AD) {
                return ChapterEndFreeAdView(context, viewType, viewTag) as T
            } else if(viewTag == ViewTag.END_FREE_AD_V2) {
                return ChapterEndFreeAdViewV2(context, viewType, viewTag) as T
            } else if (viewTag == ViewTag.END_FULL_FRAGMENT) {
                return ChapterEndFullFragmentView(context, viewType, viewTag) as T
            } else if (viewTag == ViewTag.END_TEXT_CHAIN) {
                return ChapterEndTextChainView(context, viewType, viewTag) as T
            }
            // Any tag that matches no branch yields null, so callers must handle a missing view.
            return null
        }
    }
}
