/*
 * Shared constants for the listening feature: player types, playback state codes, exit reasons,
 * request status codes, player-switch error codes, per-character timings, and string actions and
 * preference keys. Player types are 0, 1 and 3; ListenBookService.switchPlayerType builds an
 * engine only for PLAYER_TTS and PLAYER_EXO. The string values come from PreferenceNames.decode
 * when the object is initialized, so they are runtime values rather than compile-time constants.
 */
package com.daltedex.literaturemodule.book.listen

import com.tool.matrix_magicring.PreferenceNames

/**
 * Desc:听书常量类
 */
object ListenConst {
    /** 无播放 */
    const val PLAYER_NONE = 0
    /** 系统TTS */
    const val PLAYER_TTS = 1
    /** Exoplayer */
    const val PLAYER_EXO = 3

    /** 播放状态 */
    /** 未初始化 */
    const val STATE_IDLE = 0
    /** 初始化完成，准备播放 */
    const val STATE_INITIALIZED = 1
    /** 准备中，缓冲中 */
    const val STATE_PREPARING = 2
    /** 播放中 */
    const val STATE_STARTED = 3
    /** 暂停中 */
    const val STATE_PAUSED = 4
    /** 章节播放完成 */
    const val STATE_COMPLETED = 5
    /** 停止播放 */
    const val STATE_STOPPED = 6
    /** 播放失败 */
    const val STATE_ERROR = -1

    /** 异常1：无异常 */
    const val EXIT_NONE = 0
    /** 异常2：定时章节 */
    const val EXIT_TIMING_CHAPTER = 1
    /** 异常3：网络异常 */
    const val EXIT_NET_ERROR = 2
    /** 异常4：缓存过期 */
    const val EXIT_EXPIRED_ERROR = 3
    /** 异常5：重试 */
    const val EXIT_RETRY = 4
    /** 异常6：耳机播放异常 */
    const val EXIT_AUDIO_ERROR = 5

    /** 网络请求状态：失败 */
    const val REQUEST_FAILED = 0
    /** 网络请求状态：成功 */
    const val REQUEST_SUCCESS = 1
    /** 网络请求状态：读取本地配置 */
    const val REQUEST_LOCAL = 2
    /** 全网请求状态：配置失败 */
    const val REQUEST_ERROR = 3

    const val MAX_COUNT = 128

    /** 切换播放器类型：异常1 */
    const val SWITCH_ERROR_PROGRESS = 1000
    /** 切换播放器类型：异常2 */
    const val SWITCH_ERROR_UNKNOWN = 1001
    /** 切换播放器类型：异常3 */
    const val SWITCH_ERROR_MP3 = 1002
    /** 切换播放器类型：异常4 */
    const val SWITCH_ERROR_NET = 1003

    /** 退出监听 */
    const val ERROR_CODE_STOP = -1
    const val ERROR_CODE_NO_RESOURCE = 20061

    /** 每个字播放的时间 */
    const val WORD_TIME_XIAOYAN = 216
    /**
     * The same per-character timing, one constant per voice-suffixed name. For example, 100
     * characters at WORD_TIME_YIFEI's 174 total 17400 units.
     */
    const val WORD_TIME_XUJIU = 223
    const val WORD_TIME_YIFEI = 174
    const val WORD_TIME_QIGE = 184
    const val WORD_TIME_YUANYE = 231

    @JvmField
    val APP_ID = PreferenceNames.decode("")
    /** 听书广播action */
    @JvmField
    val ACTION_PAUSE = PreferenceNames.decode("")
    /** 听书广播action */
    @JvmField
    val ACTION_EXIT = PreferenceNames.decode("")
    /** 听书广播action */
    @JvmField
    val ACTION_PAGE = PreferenceNames.decode("")

    /** 请求异常暂停广播类型 */
    /** 忽略 */
    @JvmField
    val TYPE_IGNORE = PreferenceNames.decode("")
    /** 其它播放器正在播放 */
    @JvmField
    val TYPE_OTHER_AUDIO = PreferenceNames.decode("")

    /**
     * Decoded at initialization like the other string fields in this object.
     */
    @JvmField
    val EXIT_TYPE_PUSH = PreferenceNames.decode("")

    /** 本地默认声音 */
    @JvmField
    val SP_LISTEN_VOICE_NAME = PreferenceNames.decode("")
    /** 本地默认语速：默认为正常语速 */
    @JvmField
    val SP_LISTEN_VOICE_SPEED = PreferenceNames.decode("")
    /** 本地保存的声音缓存 */
    @JvmField
    val SP_LISTEN_VOICES = PreferenceNames.decode("")
    /** 本地保存的是否显示过听书引导页 */
    @JvmField
    val SP_IS_LISTEN_GUIDE = PreferenceNames.decode("")
    /** 本地保存的听书触发标记 */
    @JvmField
    val SP_IS_LISTEN_TRIGGER = PreferenceNames.decode("")
}
