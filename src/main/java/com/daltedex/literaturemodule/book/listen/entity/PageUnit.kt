/*
 * Has the same three fields and the same toString as ListenUnit: content, length and sumBeforeUnit
 * joined between decoded text pieces.
 */
package com.daltedex.literaturemodule.book.listen.entity

import com.tool.matrix_magicring.PreferenceNames

data class PageUnit(
    var content: String = "",
    var length: Int = 0,
    var sumBeforeUnit: Int = 0
) {

    override fun toString(): String =
        PreferenceNames.decode("") + content + PreferenceNames.decode("") + length +
            PreferenceNames.decode("") + sumBeforeUnit + PreferenceNames.decode("")
}
