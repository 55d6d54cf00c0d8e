/*
 * Holds one nullable flag read from the JSON key "enable", and toString prints it between two
 * decoded text pieces.
 */
package com.daltedex.literaturemodule.book.listen.entity

import com.google.gson.annotations.SerializedName
import com.tool.matrix_magicring.PreferenceNames

data class Listen(
    @SerializedName("enable")
    var enable: Boolean?
) {
    override fun toString(): String =
        PreferenceNames.decode("") + enable + PreferenceNames.decode("")
}
