/*
 * Turns ad views into bitmaps and detaches views from their parents. createBitmap3 lays out a view
 * that has no width yet at an exact size and draws it over the theme's main colour or a
 * transparent background. It returns null instead of throwing on memory or other failures.
 */
package com.daltedex.literaturemodule.commercial.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.daltedex.readerad.eventbut.BaseThemeEvent
import com.daltedex.readerad.handler.BaseAdContract
import com.daltedex.readerad.ui.AdBaseView
import com.daltedex.readerad.util.UIUtils

object ReaderADHelper {

    /**
     * Recycles the original only when createBitmap returned a different object, because
     * Bitmap.createBitmap may return the source itself and recycling it would invalidate the
     * result.
     */
    private fun scaleBitmap(origin: Bitmap?, ratio: Float): Bitmap? {
        if (origin == null) {
            return null
        }
        val width = origin.width
        val height = origin.height
        val matrix = Matrix()
        matrix.preScale(ratio, ratio)
        val newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false)
        if (newBM == origin) {
            return newBM
        }
        origin.recycle()
        return newBM
    }

    fun createBitmap3(theme: BaseThemeEvent?, v: View, width: Int, height: Int): Bitmap? {
        val bitmap: Bitmap
        try {
            // A zero width means the view was never laid out, so it is sized to exactly width by
            // height; a laid-out view keeps its own size and the arguments are ignored.
            if (v.width <= 0) {
                v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
                v.layout(0, 0, v.measuredWidth, v.measuredHeight)
            }
            bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            if (theme != null && theme.mainColor != null) {
                canvas.drawColor(UIUtils.getColor(theme.mainColor!!))
                v.draw(canvas)
            } else {
                canvas.drawColor(Color.TRANSPARENT)
                v.draw(canvas)
            }
        } catch (ox: OutOfMemoryError){
            return null
        } catch (ex: Exception) {
           return null
        }
        return bitmap
    }

    fun removeParent(view: View?) {
        try {
            if (view != null) {
                if (view.parent != null) {
                    // A parent that is not a ViewGroup makes the cast throw; the catch prints it
                    // and the view stays attached.
                    val viewParent: ViewParent = view.parent
                    (viewParent as ViewGroup).removeView(view)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isSameAD(tag: String, iAdContract: BaseAdContract<AdBaseView, BaseThemeEvent>): Boolean {
        return false
    }
}
