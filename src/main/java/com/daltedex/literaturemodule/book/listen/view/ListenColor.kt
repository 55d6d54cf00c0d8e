package com.daltedex.literaturemodule.book.listen.view

import androidx.annotation.ColorRes
import com.daltedex.library.utils.ResUtil

/**
 * A colour of the listen panel that the code names by a hidden string: parsed as given; where that can't be
 * parsed (hidden strings read as ""), the panel's own colour for that place.
 */
internal fun parseListenColor(color: String, @ColorRes fallback: Int): Int = ResUtil.parseColor(color, fallback)
