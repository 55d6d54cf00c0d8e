/*
 * Wraps the Gson-parsed "voices" list and "listen" setting. Either may be null when its key is
 * missing, and toString prints both between decoded pieces.
 */
package com.daltedex.literaturemodule.book.listen.entity

import com.google.gson.annotations.SerializedName
import com.tool.matrix_magicring.PreferenceNames

data class VoiceResult(
    @SerializedName("voices")
    var voices: MutableList<Voice>?,
    @SerializedName("listen")
    var listen: Listen?
) {
    override fun toString(): String =
        PreferenceNames.decode("") + voices + PreferenceNames.decode("") + listen + PreferenceNames.decode("")
}
