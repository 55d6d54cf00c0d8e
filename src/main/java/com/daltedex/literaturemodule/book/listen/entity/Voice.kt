/*
 * Describes a voice parsed by Gson from the name, id, volume, alias, image and color keys.
 * isSelected and isNightMode have no JSON key and default to false.
 */
package com.daltedex.literaturemodule.book.listen.entity

import com.google.gson.annotations.SerializedName
import com.tool.matrix_magicring.PreferenceNames

/**
 * volume defaults to a decoded string when Kotlin code builds a Voice without giving a volume.
 */
data class Voice(
    @SerializedName("name")
    var name: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("volume")
    var volume: String = PreferenceNames.decode(""),
    @SerializedName("alias")
    var alias: String?,
    @SerializedName("image")
    var image: String?,
    @SerializedName("color")
    var color: String?,
    var isSelected: Boolean = false,
    var isNightMode:Boolean = false
) {
    /**
     * Joins every field, the two flags included, and a null alias, image or color prints as
     * "null".
     */
    override fun toString(): String =
        PreferenceNames.decode("") + name + PreferenceNames.decode("") + id + PreferenceNames.decode("") + volume +
            PreferenceNames.decode("") + alias + PreferenceNames.decode("") + image + PreferenceNames.decode("") + color +
            PreferenceNames.decode("") + isSelected + PreferenceNames.decode("") + isNightMode +
            PreferenceNames.decode("")
}
