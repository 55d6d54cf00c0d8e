/*
 * Holds the module's preference key constants, each set once from PreferenceNames.get when the
 * SPKeys object is first accessed, in declaration order. @JvmField publishes every key as a static
 * field, so Java code reads SPKeys.TOKEN directly instead of going through INSTANCE or a getter.
 * The object only stores these values and does no reading or writing of preferences itself.
 */
package com.daltedex.literaturemodule.global

import com.tool.matrix_magicring.PreferenceNames

/**
 * As a Kotlin object, its initializer runs at most once, lazily on first access, under JVM class
 * initialization, so concurrent first accesses see one set of values. If any PreferenceNames.get
 * call throws, the whole object fails to initialize, and later accesses fail as well.
 */
object SPKeys {
    // token
    @JvmField val TOKEN = PreferenceNames.get("")
    /**
     * Like every key here, this is a val, so it cannot be reassigned after initialization.
     * Changing the argument passed to get changes the stored key, so any data a caller saved under
     * the old key would no longer be found.
     */
    @JvmField val IDENTIFIER = PreferenceNames.get("")
    @JvmField val COOKIE = PreferenceNames.get("")
    @JvmField val USER_INFO = PreferenceNames.get("")
    @JvmField val THEME_INDEX_READ = PreferenceNames.get("")
    @JvmField val THEME_LAST_INDEX_READ = PreferenceNames.get("")
    //  阅读字号
    @JvmField val READ_TEXT_SIZE_INDEX = PreferenceNames.get("")
    @JvmField val IS_SELECTED_INTEREST = PreferenceNames.get("")
    //  是否读过阅读页面指南
    @JvmField val IS_READ_GUIDE = PreferenceNames.get("")
    @JvmField val IS_BOOK_READ = PreferenceNames.get("")
    //  上次激励视频的时间
    @JvmField val REWARD_AD_LAST_SHOW = PreferenceNames.get("")
    //  是否提示过激励视频
    @JvmField val REWARD_AD_TIPS_HAS_SHOW = PreferenceNames.get("")
    //  软件首次启动时间
    @JvmField val FIRST_START_TIME = PreferenceNames.get("")
    //  有否获取用户书架的书籍
    @JvmField val IS_FETCHED_SHELF_BOOKS = PreferenceNames.get("")
    //  有否获取用户书架的书籍
    @JvmField val IS_FETCHED_SHELF_BOOKS_NEW = PreferenceNames.get("")
    //  开屏广告平台ID
    @JvmField val SPLASH_CS_PLATFORM_ID = PreferenceNames.get("")
    //  开屏广告位ID
    @JvmField val SPLASH_CS_PLACEMENT_ID = PreferenceNames.get("")
    //每次解锁章节的信息
    @JvmField val UNLOCK_CHAPTER_INFO = PreferenceNames.get("")
    // 解锁章节信息日期
    @JvmField val SHOW_UNLOCK_CHAPTER_DATE = PreferenceNames.get("")
    // 解锁章节奖励获取次数
    @JvmField val UNLOCK_CHAPTER_REWARD_FETCH_TIMES = PreferenceNames.get("")
    // 搜索历史
    @JvmField val SEARCH_HISTORY = PreferenceNames.get("")
    //签到成功标记
    @JvmField val SIGN_OK_TAG = PreferenceNames.get("")
    @JvmField val SIGN_REWARD_TIME = PreferenceNames.get("")
    //激励引导是否展示
    @JvmField val REWARD_GUIDANCE_SHOW = PreferenceNames.get("")
    //插屏广告展示
    @JvmField val INTERSTITIAL_SHOW = PreferenceNames.get("")
    //推荐位置
    @JvmField val RECOMMEND_POSITION = PreferenceNames.get("")
    //阅读兴趣弹窗展示
    @JvmField val READ_INTEREST_SHOW = PreferenceNames.get("")
    @JvmField val SET_READING_TASTES = PreferenceNames.get("")
    @JvmField val SEARCH_RED_POT_HAS_SHOW = PreferenceNames.get("")
    @JvmField val CHAPTER_UPDATE = PreferenceNames.get("")
    //书架显示书籍的标签
    @JvmField val BOOK_POINT_KEY = PreferenceNames.get("")
    //书架移除了的书ID
    @JvmField val BOOK_SHELF_REMOVE_KEY = PreferenceNames.get("")
    //书架收藏时间
    @JvmField val BOOK_SHELF_LIKE_TIME = PreferenceNames.get("")
    //阅读提醒开关
    @JvmField val READ_REMIND_SWITCH = PreferenceNames.get("")
    //书架图书id连接
    @JvmField val BOOK_SHELF_RACK_KEY = PreferenceNames.get("")
    //书架推荐内容连接
    @JvmField val BOOK_SHELF_RECOMMEND_CONTENT = PreferenceNames.get("")
    @JvmField val BOOK_SHELF_SYN_READY = PreferenceNames.get("")
    //token是否已初始化
    @JvmField val BBASE_TOKEN_INIT = PreferenceNames.get("")
    /**
     * BBASE_TOKEN_INIT, BBASE_SDK_ACTIVE and BBASE_SDK_INIT are three independent fields. This
     * object imposes no order or link among them beyond the order in which they are initialized.
     */
    @JvmField val BBASE_SDK_ACTIVE = PreferenceNames.get("")
    @JvmField val BBASE_SDK_INIT = PreferenceNames.get("")
    //阅读记录
    @JvmField val BOOK_READ_RECORD = PreferenceNames.get("")
    //最近阅读提示
    @JvmField val LATEST_SHOW_READ_TOAST = PreferenceNames.get("")
    //新人福利
    @JvmField val HAS_NEW_USER_TOAST_PREFIX = PreferenceNames.get("")
    @JvmField val EXCLUSIVE_BOOK_READ_RECORD = PreferenceNames.get("")
    @JvmField val EXCLUSIVE_BOOK_READ_RECORD_ID_CHAPTER = PreferenceNames.get("")
    @JvmField val EXCLUSIVE_HAS_SHOWEN_HINT_TOAST = PreferenceNames.get("")
    //上次签到时间
    @JvmField val FRAGMENT_LAST_SIGN_IN_TIME_MILLIS = PreferenceNames.get("")
    //字号调整
    @JvmField val HAS_TRIGGER_FONT_SCALE = PreferenceNames.get("")
    @JvmField val FIRST_LAUNCH_FONT_SCALE = PreferenceNames.get("")
    //上次记录的通知状态
    @JvmField val LAST_RECORD_NOTI_STATUS = PreferenceNames.get("")
    //阅卡
    @JvmField val CARD_NEW_DIALOG_SHOW = PreferenceNames.get("")
    @JvmField val CARD_READ_FIRST_SHOW = PreferenceNames.get("")
    @JvmField val CARD_SHOW_SLOW_TOAST = PreferenceNames.get("")
    @JvmField val CARD_DRAW_ANIM = PreferenceNames.get("")
    @JvmField val CARD_SHOW_MINE_POINT = PreferenceNames.get("")
    //阅卡幸运碎片章节
    @JvmField val LUCKY_PIECE_CHAPTER = PreferenceNames.get("")
    @JvmField val CARD_READ_TIME = PreferenceNames.get("")
    @JvmField val CARD_READ_NOTIFI = PreferenceNames.get("")
    //阅卡对话框关闭
    @JvmField val CARD_READ_DIA_CLOSE = PreferenceNames.get("")
    //单本免费ID
    @JvmField val SINGLE_BOOK_ID = PreferenceNames.get("")
    //单本免费
    @JvmField val SINGLE_BOOK_OPEN = PreferenceNames.get("")
    @JvmField val CASH_KEY_TAB_RED_PACKAGE = PreferenceNames.get("")
    @JvmField val CASH_KEY_TAB_RED_PACKAGE_NOTIFY = PreferenceNames.get("")
    @JvmField val TAB_ANIMATION = PreferenceNames.get("")
    @JvmField val READING_KEEP_DIALOG_SHOW = PreferenceNames.get("")
    @JvmField val READING_KEEP_DIALOG_TOASH_SHOW = PreferenceNames.get("")
    @JvmField val READING_KEEP_DIALOG_VIP_GET = PreferenceNames.get("")
    @JvmField val READING_KEEP_DIALOG_VIP_SHOW = PreferenceNames.get("")
    //用户阅读时间
    @JvmField val SP_KEY_USER_READ_TIME = PreferenceNames.get("")
    @JvmField val KEY_NOVEL_LAST_UPDATE_TIME = PreferenceNames.get("")
    @JvmField val KEY_NOVEL_LAST_BACK_SHOW_INDEX = PreferenceNames.get("")
    @JvmField val KEY_NOVEL_LAST_BACK_SHOW_COUNT = PreferenceNames.get("")
    /**
     * This key and every one above it are initialized top to bottom, so a key declared here can
     * safely read any earlier key during initialization, but not a later one.
     */
    @JvmField val KEY_NOVEL_LAST_BACK_SHOW_DATE = PreferenceNames.get("")
}
