/*
 * A SeekBar whose pressed highlight ignores the framework's own press updates and changes only
 * when a caller asks through setPressedWhenTouch.
 */
package com.daltedex.literaturemodule.book.listen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

class CustomSeekBar(context: Context?, attrs: AttributeSet?) : SeekBar(context, attrs) {

    fun setPressedWhenTouch(pressed: Boolean) {
        // Calls the superclass directly and so skips the empty override below.
        super.setPressed(pressed)
    }

    // Pressed state is only changed through setPressedWhenTouch
    override fun setPressed(pressed: Boolean) {}
}
