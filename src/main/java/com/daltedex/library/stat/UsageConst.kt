/*
 * Holds a flat set of named, read-only values that other code reads by name, each produced by one
 * call to PreferenceNames.get when the UsageConst object is first initialized. No member takes
 * input or changes state. The JVM runs all the initializers once, top to bottom, the first time
 * any member of the object is touched, and every later read just returns the stored field.
 * @JvmField turns each property into a public static field, so Java code reads UsageConst.NAME
 * directly rather than going through INSTANCE and a getter. Blank lines and name prefixes group
 * the fields, but nothing in the code ties one field to another.
 */
package com.daltedex.library.stat

import com.tool.matrix_magicring.PreferenceNames

/**
 * Being an object, UsageConst has a single instance. If any PreferenceNames.get call below throws,
 * the first access fails with ExceptionInInitializerError and later accesses fail with
 * NoClassDefFoundError, so one failing initializer makes every field in the object unreadable.
 */
object UsageConst {
    /**
     * Each field's type is inferred from the return type of PreferenceNames.get, so changing that
     * return type changes the type of every field here at once. The values are computed at
     * runtime, so these fields cannot be declared const and cannot be used where a compile-time
     * constant is required, such as annotation arguments or Java switch case labels.
     */
    @JvmField val PATH_HOME_SHOW = PreferenceNames.get("");
    @JvmField val PATH_READ_REMIND_SWITCH = PreferenceNames.get("");
    @JvmField val PATH_LOTTERY_REMIND_SWITCH = PreferenceNames.get("");
    @JvmField val PATH_OPERATE_REMIND_SWITCH = PreferenceNames.get("");

    @JvmField val PATH_NOVEL_WIDGET_STARTUP_PAGE = PreferenceNames.get("");
    @JvmField val PATH_NOVEL_WIDGET_SETTING_RESULT = PreferenceNames.get("");
    @JvmField val PATH_NOVEL_WIDGET_SETTING_ADD = PreferenceNames.get("");
    @JvmField val PATH_NOVEL_WIDGET_SETTING_DELETE = PreferenceNames.get("");
    @JvmField val PATH_NOVEL_WIDGET_SYSTEM_DLG = PreferenceNames.get("");
    @JvmField val PATH_NOVEL_WIDGET_QUIT_SHOW = PreferenceNames.get("");
    @JvmField val PATH_NOVEL_WIDGET_QUIT_CLICK = PreferenceNames.get("");
    @JvmField val PATH_NOVEL_WIDGET_CLICK = PreferenceNames.get("");

    /**
     * PATH_READING_PAGE_TOP_ICON_CLICK sits with the PATH_LOTTERY_GUIDE_READ_ fields only by
     * position. Moving a line here changes only the order in which the initializers run.
     */
    @JvmField val PATH_READING_PAGE_TOP_ICON_CLICK = PreferenceNames.get("");
    @JvmField val PATH_LOTTERY_GUIDE_READ_SHOW = PreferenceNames.get("");
    @JvmField val PATH_LOTTERY_GUIDE_READ_CLICK = PreferenceNames.get("");
    @JvmField val PATH_LOTTERY_GUIDE_READ_TRIGGER = PreferenceNames.get("");

    /**
     * Reading any one field initializes the whole object. For example, a caller that reads only
     * PATH_DEFAULT_TAB still triggers the PreferenceNames.get call for every field declared here.
     */
    @JvmField val PATH_DEFAULT_TAB = PreferenceNames.get("");
    @JvmField val PATH_OPEN_APP_PAGE = PreferenceNames.get("");
    @JvmField val PATH_READ_TASK_DONE = PreferenceNames.get("");
    @JvmField val PATH_READ_ADDICTION_TRIGGER = PreferenceNames.get("");
    @JvmField val PATH_READ_ADDICTION_SHOW = PreferenceNames.get("");
    @JvmField val PATH_READ_ADDICTION_CLICK = PreferenceNames.get("");
    @JvmField val PATH_READ_DIRECTORY_SHOW = PreferenceNames.get("");
    @JvmField val PATH_READ_DIRECTORY_CLICK = PreferenceNames.get("");
    @JvmField val PATH_READ_FONT_CONFIG = PreferenceNames.get("");
    @JvmField val PATH_READ_FIRST_FONT_CONFIG = PreferenceNames.get("");


    /**
     * The PATH_LISTEN_ block holds eighteen fields. Adding one adds another PreferenceNames.get
     * call to the one-time initialization and another public static field to the class.
     */
    @JvmField val PATH_LISTEN_NOTIFICATION = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_COVER = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_BOUNCED = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_ICON = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_DETAIL_CLICK = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_PANEL_SHOW = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_PANEL = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_CONTINUE = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_EXIT = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_AUDIO_DURATION = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_TRIGGER = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_REQUEST = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_AD = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_SOURCE = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_TIME = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_SWITCH = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_PROGRESS = PreferenceNames.get("");
    @JvmField val PATH_LISTEN_ADJUST = PreferenceNames.get("");


    @JvmField val PATH_BOOK_CITY_VIDEO = PreferenceNames.get("");
    @JvmField val PATH_BOOK_CITY_DURATION = PreferenceNames.get("");
    @JvmField val PATH_BOOK_CITY_VIDEO_BUTTON = PreferenceNames.get("");

    @JvmField val PATH_MY_AWARD = PreferenceNames.get("");


    /**
     * The PATH_UPDATE_FINISH_ names split into PAGE, NOTI_ON and NOTI_OFF variants by name only.
     * Each is an independent field, so code that reports both the ON and OFF variants must read
     * both.
     */
    @JvmField val PATH_UPDATE_FINISH_PAGE_SHOW = PreferenceNames.get("");
    @JvmField val PATH_UPDATE_FINISH_PAGE_ACTION = PreferenceNames.get("");
    @JvmField val PATH_UPDATE_FINISH_NOTI_ON_SHOW = PreferenceNames.get("");
    @JvmField val PATH_UPDATE_FINISH_NOTI_ON_CLICK = PreferenceNames.get("");
    @JvmField val PATH_UPDATE_FINISH_NOTI_OFF_SHOW = PreferenceNames.get("");
    @JvmField val PATH_UPDATE_FINISH_NOTI_OFF_CLICK = PreferenceNames.get("");
    @JvmField val PATH_UPDATE_FINISH_NOTI_OFF_WINDOW = PreferenceNames.get("");


    @JvmField val PATH_OPPO_BADGE_ALARM_SHOW = PreferenceNames.get("");
    @JvmField val PATH_OPPO_BADGE_TAG_SHOW = PreferenceNames.get("");


    @JvmField val PATH_SHELF_UPDATE_SHOW = PreferenceNames.get("");
    @JvmField val PATH_SHELF_UPDATE_CLICK = PreferenceNames.get("");


    @JvmField val PATH_NOTI_STATUS = PreferenceNames.get("");
    @JvmField val PATH_TEXT_CHAIN_SHOW = PreferenceNames.get("");
    @JvmField val PATH_TEXT_CHAIN_CLICK = PreferenceNames.get("");
    @JvmField val PATH_LUCKY_PIECE = PreferenceNames.get("");

    /**
     * PATH_VOICE_DURATION and PATH_LISTEN_AUDIO_DURATION above are distinct fields, each with its
     * own initializer call. A caller must pick the one it means by name.
     */
    @JvmField val PATH_VOICE_TRIGGER = PreferenceNames.get("");
    @JvmField val PATH_VOICE_TOP_NOTIFICATION = PreferenceNames.get("");
    @JvmField val PATH_READING_WAY = PreferenceNames.get("");
    @JvmField val PATH_LENGTH_VOICE = PreferenceNames.get("");
    @JvmField val PATH_PLAY_PAGE = PreferenceNames.get("");
    @JvmField val PATH_VOICE_DURATION = PreferenceNames.get("");
    @JvmField val PATH_VOICE_PLAYER = PreferenceNames.get("");
    @JvmField val PATH_DETAILS_PAGE_AUDIO = PreferenceNames.get("");
    @JvmField val PATH_AUDIO_DIRECTORY = PreferenceNames.get("");


    @JvmField val PATH_PRAISE_CHAPTER_END_SHOW = PreferenceNames.get("");
    @JvmField val PATH_PRAISE_CHAPTER_END_CLICK = PreferenceNames.get("");
    @JvmField val PATH_PRAISE_POP_SHOW = PreferenceNames.get("");
    @JvmField val PATH_PRAISE_POP_CLICK = PreferenceNames.get("");
    @JvmField val PATH_PRAISE_TRIGGER = PreferenceNames.get("");

    @JvmField val PATH_CATEGORY_CLICK = PreferenceNames.get("");

    @JvmField val PATH_NEW_USER_NOTI_SHOW = PreferenceNames.get("");
    @JvmField val PATH_NEW_USER_NOTI_CLICK = PreferenceNames.get("");

    /**
     * From here the prefixes change from PATH_ to KEY_. The code treats both kinds the same way,
     * so the prefix is the only thing that tells them apart for a caller.
     */
    @JvmField val KEY_TYPE = PreferenceNames.get("");
    @JvmField val KEY_RESULT = PreferenceNames.get("");
    /**
     * KEY_BOOK_ID, KEY2_BOOK_ID and KEY_ADMIRE_BOOK_ID are three separate fields. Nothing here
     * links them.
     */
    @JvmField val KEY_BOOK_ID = PreferenceNames.get("");
    @JvmField val KEY_ACTION = PreferenceNames.get("");
    @JvmField val KEY_STATUS = PreferenceNames.get("");
    @JvmField val KEY_SOURCE = PreferenceNames.get("");
    @JvmField val KEY_TIME = PreferenceNames.get("");
    @JvmField val KEY_NUM = PreferenceNames.get("");
    @JvmField val KEY_POSITION = PreferenceNames.get("");
    @JvmField val KEY_VERSION = PreferenceNames.get("");
    @JvmField val KEY_CHANNEL = PreferenceNames.get("");
    @JvmField val KEY_SHOW = PreferenceNames.get("");
    @JvmField val KEY_CLICK = PreferenceNames.get("");
    @JvmField val KEY_CHAPTER = PreferenceNames.get("");
    @JvmField val KEY_WORD = PreferenceNames.get("");
    @JvmField val KEY_VIDEO_PLAY_ACTION = PreferenceNames.get("");
    @JvmField val KEY_VIDEO_DURATION_VIDEO = PreferenceNames.get("");
    @JvmField val KEY_VIDEO_ID = PreferenceNames.get("");
    @JvmField val KEY_VIDEO_PLAY_STATUS = PreferenceNames.get("");
    @JvmField val KEY_VIDEO_DURATION_PLAY = PreferenceNames.get("");
    @JvmField val KEY_VIDEO_BUTTON_ACTION = PreferenceNames.get("");

    /**
     * KEY2_ fields form a second run beside the KEY_ run. Several suffixes appear in both runs as
     * distinct fields, such as KEY2_ACTION and KEY_ACTION, or KEY2_TYPE and KEY_TYPE.
     */
    @JvmField val KEY2_ACTION = PreferenceNames.get("");
    @JvmField val KEY2_LOCATION = PreferenceNames.get("");
    @JvmField val KEY2_TYPE = PreferenceNames.get("");
    @JvmField val KEY2_CHAPTER_ID = PreferenceNames.get("");
    @JvmField val KEY2_BOOK_ID = PreferenceNames.get("");
    @JvmField val KEY2_DURATION = PreferenceNames.get("");
    @JvmField val KEY2_SPEED = PreferenceNames.get("");
    @JvmField val KEY2_TIMING = PreferenceNames.get("");
    @JvmField val KEY2_CHARACTER = PreferenceNames.get("");
    @JvmField val KEY2_KIND = PreferenceNames.get("");
    @JvmField val KEY2_OFFSET = PreferenceNames.get("");
    @JvmField val KEY2_GENDER = PreferenceNames.get("");
    @JvmField val KEY2_CLASSIFICATION = PreferenceNames.get("");
    @JvmField val KEY2_WORDS_NUM = PreferenceNames.get("");
    @JvmField val KEY2_BOOK_FINISHED = PreferenceNames.get("");
    @JvmField val KEY2_SORT = PreferenceNames.get("");
    @JvmField val KEY2_FOREGROUND = PreferenceNames.get("");
    /**
     * ON, OFF, LOGIN and LOGOUT have no prefix and follow the KEY2_ run only by position. Kotlin
     * code that imports them unqualified can collide with other names ON or OFF in scope, and
     * writing UsageConst.ON avoids that.
     */
    @JvmField val ON = PreferenceNames.get("");
    @JvmField val OFF = PreferenceNames.get("");
    @JvmField val LOGIN = PreferenceNames.get("");
    @JvmField val LOGOUT = PreferenceNames.get("");

    @JvmField val RESULT_SHOULD_SHOW = PreferenceNames.get("");
    @JvmField val RESULT_REF = PreferenceNames.get("");
    @JvmField val RESULT_NO_SPACE = PreferenceNames.get("");
    @JvmField val POSITION_END = PreferenceNames.get("");
    @JvmField val POSITION_MIDDLE = PreferenceNames.get("");


    /**
     * Four PATH_ADMIRE_ fields are paired here with two KEY_ADMIRE_ fields. These keys are
     * declared apart from the KEY_ run above, so a search for a key must cover both places.
     */
    @JvmField val PATH_ADMIRE_SHOULD_SHOW = PreferenceNames.get("");
    @JvmField val PATH_ADMIRE_SHOW = PreferenceNames.get("");
    @JvmField val PATH_ADMIRE_CLICK = PreferenceNames.get("");
    @JvmField val PATH_ADMIRE_SUCCESS = PreferenceNames.get("");

    @JvmField val KEY_ADMIRE_BOOK_ID = PreferenceNames.get("");
    @JvmField val KEY_ADMIRE_CHAPTER_ID = PreferenceNames.get("");


    /**
     * CARD_ fields use their own prefix instead of PATH_ or KEY_. CARD_BANNER is the only field in
     * its block.
     */
    @JvmField val CARD_BANNER = PreferenceNames.get("");

    @JvmField val CARD_NEW_POP_SHOW = PreferenceNames.get("");
    @JvmField val CARD_NEW_POP_CLICK = PreferenceNames.get("");
    @JvmField val CARD_LOGIN_SUCCESS = PreferenceNames.get("");

    @JvmField val CARD_LUCK_POP_SHOW = PreferenceNames.get("");
    @JvmField val CARD_LUCK_POP_CLICK = PreferenceNames.get("");
    @JvmField val CARD_LUCK_POP_RESULT_SHOW = PreferenceNames.get("");
    @JvmField val CARD_LUCK_POP_RESULT_CLICK = PreferenceNames.get("");


    /**
     * CARD_ALL_POP_ has five fields: the four CARD_LUCK_POP_ suffixes plus SUCCESS_SHOW. Code that
     * handles both kinds cannot assume they share the same set of names.
     */
    @JvmField val CARD_ALL_POP_SHOW = PreferenceNames.get("");
    @JvmField val CARD_ALL_POP_CLICK = PreferenceNames.get("");
    @JvmField val CARD_ALL_POP_RESULT_SHOW = PreferenceNames.get("");
    @JvmField val CARD_ALL_POP_RESULT_CLICK = PreferenceNames.get("");
    @JvmField val CARD_ALL_POP_SUCCESS_SHOW = PreferenceNames.get("");


    @JvmField val CARD_HOME_PAGE_TOAST_SHOW = PreferenceNames.get("");
    @JvmField val CARD_HOME_PAGE_TOAST_CLICK = PreferenceNames.get("");
    @JvmField val CARD_READ_TOAST_SHOW = PreferenceNames.get("");
    @JvmField val CARD_READ_BUTTON_SHOW = PreferenceNames.get("");
    @JvmField val CARD_READ_BUTTON_CLICK = PreferenceNames.get("");
    @JvmField val CARD_READ_BALL_SHOW = PreferenceNames.get("");
    @JvmField val CARD_READ_BALL_CLICK = PreferenceNames.get("");

    @JvmField val CARD_LUCK_SHOW = PreferenceNames.get("");
    @JvmField val CARD_LUCK_CLICK = PreferenceNames.get("");
    @JvmField val CARD_LUCK_NO_GET_TOAST = PreferenceNames.get("");
    @JvmField val CARD_LUCK_GET_TOAST = PreferenceNames.get("");

    /**
     * CARD_STATUS through CARD_OPEN carry no SHOW or CLICK suffix, unlike the CARD_ fields above.
     * NATIVE_SOURCE and H5_SOURCE follow them with no CARD_ prefix.
     */
    @JvmField val CARD_STATUS = PreferenceNames.get("");
    @JvmField val CARD_ACTION = PreferenceNames.get("");
    @JvmField val CARD_SOURCE = PreferenceNames.get("");
    @JvmField val CARD_LOGIN = PreferenceNames.get("");
    @JvmField val CARD_CHAPTER = PreferenceNames.get("");
    @JvmField val CARD_NAME = PreferenceNames.get("");
    @JvmField val CARD_TYPE = PreferenceNames.get("");
    @JvmField val CARD_KIND = PreferenceNames.get("");
    @JvmField val CARD_DAY = PreferenceNames.get("");
    @JvmField val CARD_OPEN = PreferenceNames.get("");
    @JvmField val NATIVE_SOURCE = PreferenceNames.get("");
    @JvmField val H5_SOURCE = PreferenceNames.get("");


    /**
     * ACTION_URGE, ACTION_STORE and ACTION_BACK sit next to the two PATH_URGE_PAGE_ fields. They
     * are plain fields like the rest, so nothing limits which of them a caller pairs with which
     * path.
     */
    @JvmField val PATH_URGE_PAGE_SHOW = PreferenceNames.get("");
    @JvmField val PATH_URGE_PAGE_CLICK = PreferenceNames.get("");
    @JvmField val ACTION_URGE = PreferenceNames.get("");
    @JvmField val ACTION_STORE = PreferenceNames.get("");
    @JvmField val ACTION_BACK = PreferenceNames.get("");


    /**
     * These three names put PATH after VIP, so a search for the PATH_ prefix misses them.
     */
    @JvmField val VIP_PATH_TRIGGER = PreferenceNames.get("");
    @JvmField val VIP_PATH_FREE = PreferenceNames.get("");
    @JvmField val VIP_PATH_PAY = PreferenceNames.get("");


    /**
     * The READ_CHAPTER_DOWNLOAD_ fields, and the READ_TOAST_ fields after them, also lack the
     * PATH_ prefix.
     */
    @JvmField val READ_CHAPTER_DOWNLOAD_SHOW = PreferenceNames.get("");
    @JvmField val READ_CHAPTER_DOWNLOAD_CLICK = PreferenceNames.get("");
    @JvmField val READ_CHAPTER_DOWNLOAD_TOAST = PreferenceNames.get("");


    @JvmField val READ_TOAST_SHOW = PreferenceNames.get("");
    @JvmField val READ_TOAST_CLICK = PreferenceNames.get("");

    /**
     * PATH_CASH_ fields also appear after this block, at PATH_CASH_NOTI_ and
     * PATH_CASH_READING_POP_, with other fields in between. Find them all by name rather than by
     * position.
     */
    @JvmField val PATH_CASH_NEW_POP_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_NEW_POP_CLICK = PreferenceNames.get("");
    @JvmField val PATH_CASH_LOGIN_SUCCESS = PreferenceNames.get("");
    @JvmField val PATH_CASH_NEW_PAGE_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_NEW_PAGE_CLICK = PreferenceNames.get("");
    @JvmField val PATH_CASH_NEW_TOAST_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_REMINDER_TOAST_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_CHAPTER_DONE = PreferenceNames.get("");
    @JvmField val PATH_CASH_ALL_CHAPTER_DONE = PreferenceNames.get("");
    @JvmField val PATH_CASH_DAY_DONE = PreferenceNames.get("");
    @JvmField val PATH_CASH_ALL_DAY_DONE = PreferenceNames.get("");
    @JvmField val PATH_CASH_CHAPTER_TOAST_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_CONTINUE_READ_POP_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_CONTINUE_READ_POP_CLICK = PreferenceNames.get("");
    @JvmField val PATH_CASH_CONTINUE_READ_POP_RESULT_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_CONTINUE_READ_POP_RESULT_CLICK = PreferenceNames.get("");
    @JvmField val PATH_CASH_READ_ICON_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_READ_ICON_CLICK = PreferenceNames.get("");

    @JvmField val PATH_ACTIVITY_BANNER_SHOW = PreferenceNames.get("");
    @JvmField val PATH_ACTIVITY_BANNER_CLICK = PreferenceNames.get("");

    @JvmField val PATH_CASH_NOTI_SEND = PreferenceNames.get("");
    @JvmField val PATH_CASH_NOTI_CLICK = PreferenceNames.get("");

    /**
     * PATH_ONE_RED_FINISH_REINSTALL further down is its own field. Reading this one does not give
     * that value.
     */
    @JvmField val PATH_ONE_RED_FINISH = PreferenceNames.get("");
    @JvmField val PATH_ONE_RED_CAHS_POP_TRIGGER = PreferenceNames.get("");

    @JvmField val PATH_CASH_READING_POP_SHOW = PreferenceNames.get("");
    @JvmField val PATH_CASH_READING_POP_CLICK = PreferenceNames.get("");




    /**
     * This block mixes KEY_, STATUS_ and PATH_ names, and most of them end in RED_PACKAGE.
     * STATUS_RED_PACKAGE differs from the three STATUS_ fields before it only by lacking a
     * qualifier.
     */
    @JvmField val KEY_SOURCE_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val STATUS_NO_QUALIFICATION_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val STATUS_NO_JOIN_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val STATUS_JOIN_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val STATUS_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val PATH_BANNER_SHOW_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val PATH_BANNER_CLICK_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val PATH_ONE_RED_FINISH_REINSTALL = PreferenceNames.get("");
    @JvmField val KEY_AUTO_RED_PACKAGE = PreferenceNames.get("");
    @JvmField val PATH_COVER_SHOW = PreferenceNames.get("");
    @JvmField val PATH_COVER_CLICK = PreferenceNames.get("");


    /**
     * Both CHAPTER_COMMENTS_ (plural) and CHAPTER_COMMENT_ (singular) are used as prefixes below,
     * so a search by name must cover both forms.
     */
    @JvmField val CHAPTER_COMMENTS_ENTRANCE_DISPLAY = PreferenceNames.get(""); //章末评论入口展现
    @JvmField val CHAPTER_COMMENTS_ENTRANCE_CLICK = PreferenceNames.get(""); //章末评论入口点击
    @JvmField val CHAPTER_COMMENTS_LIST_DISPLAY = PreferenceNames.get(""); //章末评论列表展现
    @JvmField val CHAPTER_COMMENTS_DETAIL_DISPLAY = PreferenceNames.get("");

    @JvmField val CHAPTER_COMMENT_TO_LOGIN_CLICK = PreferenceNames.get(""); //评论去登录绑定
    @JvmField val CHAPTER_COMMENT_ACCOUNT_BIND_SUCCESS = PreferenceNames.get(""); //评论账号绑定成功
    @JvmField val CHAPTER_COMMENT_LIKE_RESULT = PreferenceNames.get(""); //点赞按钮操作
    @JvmField val CHAPTER_COMMENT_REPLY_SUCCESS = PreferenceNames.get(""); //是否回复成功
    @JvmField val CHAPTER_COMMENT_SUBMIT_SUCCESS = PreferenceNames.get(""); //是否发布成功
    @JvmField val CHAPTER_COMMENT_STAY_DURATION = PreferenceNames.get(""); //停留时间
    @JvmField val CHAPTER_COMMENT_BIND_DIALOG_SHOW = PreferenceNames.get(""); //绑定手机弹窗展示
    @JvmField val CHAPTER_COMMENT_BIND_DIALOG_BTN_CLICK = PreferenceNames.get(""); //绑定手机弹窗按钮操作
    @JvmField val CHAPTER_COMMENT_BIND_DIALOG_SUCCESS = PreferenceNames.get(""); //绑定手机号是否成功

    @JvmField val CHAPTER_MINE_MESSAGE = PreferenceNames.get(""); //我的消息点击

    /**
     * No initializer in this object reads another field, so reordering or appending lines cannot
     * expose a field before it is assigned. A new field added after this one simply runs its
     * PreferenceNames.get call last.
     */
    @JvmField val CHAPTER_REPORT_COMMENT = PreferenceNames.get(""); //评论举报点击

}
