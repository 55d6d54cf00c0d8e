/*
 * Base for the flash views. The container calls adaptivePreview and setViewVisibilityChanged on
 * each child, and both do nothing here, so subclasses override only what they need.
 */
package com.daltedex.module_callershow.showdetail.flash.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BaseFlashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    open fun adaptivePreview() {

    }

    open fun setViewVisibilityChanged(visible: Boolean) {

    }
}
