/*
 * Supplies the voice list and listening settings, read from SPUtil preferences. The voice list is
 * read once and cached: a stored JSON string is parsed with Gson into VoiceResult. It falls back
 * to five built-in voices when that string is empty, cannot be parsed or holds no voices, so
 * mVoiceList always has at least one entry. Lookups by id or index return the first voice, or
 * index 0, when nothing matches. The enable flag and speed are read directly on each access.
 */
package com.daltedex.literaturemodule.book.listen.helper

import com.daltedex.library.utils.SPUtil
import com.daltedex.literaturemodule.book.listen.VoiceSpeed
import com.daltedex.literaturemodule.book.listen.entity.Voice
import com.daltedex.literaturemodule.book.listen.entity.VoiceResult
import com.google.gson.Gson
import com.tool.matrix_magicring.PreferenceNames

object ListenHelper {
    var isConfigListenEnable: Boolean = true


    /**
     * Every read returns isConfigListenEnable, so the false initializer is never what callers see.
     */
    var isListenEnable: Boolean = false
        get() = isConfigListenEnable
        private set

    /**
     * Built on first access and kept for the object's lifetime, so later changes to the stored
     * voice JSON are not seen.
     */
    val mVoiceList by lazy {
        getVoiceList()
    }

    /**
     * Builds a new list on each call, so callers get separate instances.
     */
    private fun getDefaultVoice(): List<Voice> {
        val voiceArr = ArrayList<Voice>()
        voiceArr.add(Voice(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), false, false))
        voiceArr.add(Voice(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), false, false))
        voiceArr.add(Voice(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), false, false))
        voiceArr.add(Voice(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), false, false))
        voiceArr.add(Voice(PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), PreferenceNames.decode(""), false, false))
        return voiceArr
    }

    internal fun getVoiceList(): List<Voice> {
        val voiceInfo = SPUtil.getInst().getString(PreferenceNames.decode(""))
        // An empty stored string skips parsing and goes straight to the defaults.
        if (voiceInfo.isNotEmpty()) {
            try {
                val list = Gson().fromJson<VoiceResult>(voiceInfo, VoiceResult::class.java).voices
                // Gson may leave voices null when the field is absent, and a null or empty list
                // falls through to the defaults.
                if (list != null && !list.isEmpty()) return list
            } catch (e: Exception) {
                // Any parse exception also yields the defaults instead of propagating.
                return getDefaultVoice()
            }
        }
        return getDefaultVoice()
    }

    /**
     * Returns the position of the first voice whose id matches, and 0 for a miss, the same as a
     * match on the first voice.
     */
    fun getIndexByVoiceName(voiceId: String): Int {
        mVoiceList.forEachIndexed { index, voice ->
            if (voice.id == voiceId) {
                return index
            }
        }
        return 0
    }

    fun getSingleWordReadTime(voiceId: String): Int {
        return when (voiceId) {
            // Each known voice id maps to a fixed value, and any other id gets 231, the same as
            // the last listed case.
            PreferenceNames.decode("") -> 223
            PreferenceNames.decode("") -> 184
            PreferenceNames.decode("") -> 216
            PreferenceNames.decode("") -> 174
            PreferenceNames.decode("") -> 231
            else -> 231
        }
    }

    /**
     * 获取当前 voice
     */
    fun getVoiceName(): Voice {
        // The stored selected id is compared with each voice, and an unset or unknown id gives the
        // first voice.
        val id = SPUtil.getInst().getString(PreferenceNames.decode(""))
        mVoiceList.forEach {
            if (it.id == id) {
                return it
            }
        }
        return mVoiceList[0]
    }

    /**
     * 按索引获取 voice
     */
    fun getVoiceNameByIndex(index: Int): Voice =
            if (index < mVoiceList.size) {
                // An index past the end gets the first voice, for example index 7 with five
                // voices.
                mVoiceList[index]
            } else {
                mVoiceList[0]
            }

    /**
     * 获取听书语速
     */
    fun getVoiceSpeed(): VoiceSpeed = VoiceSpeed.valueOf(SPUtil.getInst()
            .getString(PreferenceNames.decode(""), VoiceSpeed.NORMAL.name))


}
