/*
 * Holds shared named values that other code reads by field name, each produced once by a call to
 * PreferenceNames.get when StatConst is first touched. Fields sit in clusters under heading
 * comments: usually one or more PATH_-prefixed fields, then KEY_- or VALUE_-prefixed fields.
 * Nothing in the object ties a KEY_ field to a PATH_ field, so the grouping exists only in layout
 * and names. All fields except two var properties carry @JvmField. There are no methods, so the
 * only order that matters is declaration order during initialization.
 */
package com.daltedex.library.stat

import com.tool.matrix_magicring.PreferenceNames

/**
 * As a Kotlin object, its JVM class initializer runs every field initializer below once, top to
 * bottom, on the first access to any member. That run happens under the JVM class-initialization
 * lock, so concurrent first readers all see the same values. For example, a Java read of
 * StatConst.KEY_STORE also runs the PreferenceNames.get calls for every other field, including
 * those far below it.
 */
object StatConst {
    @JvmField val PATH_PAGEACTIVE = PreferenceNames.get("")
    /**
     * The initializer is a function call rather than a literal, so none of these fields is a
     * compile-time constant. They cannot be marked const, used as Java switch case labels, or
     * passed as annotation arguments.
     */
    @JvmField val PATH_ACTIVE_IN = PreferenceNames.get("")
    @JvmField val PATH_ACTIVE_OUT = PreferenceNames.get("")

    // 内核
    @JvmField val PATH_KERNEL = PreferenceNames.get("")
    /**
     * If PreferenceNames.get throws for any one field, the whole object fails to initialize. The
     * first access gets ExceptionInInitializerError and every later access gets
     * NoClassDefFoundError. A single bad entry therefore makes every field in StatConst
     * unreachable.
     */
    @JvmField val KEY_KERNEL = PreferenceNames.get("")
    /**
     * A new field whose initializer reads another field of this object must be declared after that
     * field. Initializers run in source order, so an earlier one would read the later field's
     * default, unassigned value.
     */
    @JvmField val PATH_USE_TIME = PreferenceNames.get("")
    @JvmField val PATH_TOKEN = PreferenceNames.get("")
    @JvmField val KEY_TOKEN = PreferenceNames.get("")
    /**
     * PATH_SHELF, PATH_SHELF_TRUMP_CLICK and PATH_SHELF_TRUMP_SHOW are three PATH_ fields in a
     * row. A cluster here can therefore open with more than one PATH_ field.
     */
    @JvmField val PATH_SHELF = PreferenceNames.get("")
    @JvmField val PATH_SHELF_TRUMP_CLICK = PreferenceNames.get("")
    @JvmField val PATH_SHELF_TRUMP_SHOW = PreferenceNames.get("")
    @JvmField val KEY_SHELF = PreferenceNames.get("")
    @JvmField val KEY_GET_SHELF = PreferenceNames.get("")

    /**
     * The KEY_SHELF_* fields from here down to KEY_BOOK_RECOMMEND follow the shelf PATH_ fields
     * with no new PATH_ field between them. By this file's layout, they belong to that same
     * cluster.
     */
    @JvmField val KEY_SHELF_INTERSTITIAL = PreferenceNames.get("")
    @JvmField val KEY_SHELF_TRUMPET_CLICK_TYPE = PreferenceNames.get("")
    @JvmField val KEY_SHELF_TRUMPET_RESULT = PreferenceNames.get("")
    @JvmField val KEY_SHELF_TRUMPET_CLICK_DETAIL_BOOKID = PreferenceNames.get("")
    @JvmField val KEY_SHELF_TRUMPET_CLICK_BOOKLIST_BOOKID = PreferenceNames.get("")
    @JvmField val KEY_SHELF_TRUMPET_CLICK_H5 = PreferenceNames.get("")
    @JvmField val KEY_SHELF_TRUMPET_CLICK_BOOK = PreferenceNames.get("")
    @JvmField val KEY_BOOK_RECOMMEND = PreferenceNames.get("")

    // 搜索
    @JvmField val KEY_SEARCH_SHOW = PreferenceNames.get("")

    /**
     * KEY_SEARCH_CLICK and KEY_SEARCH_SHOW are separate from the later KEY_SEARCH_* and
     * KEY_SEARCH_TAB_* fields. Each is its own initializer call, and a caller selects one only by
     * its exact identifier.
     */
    @JvmField val KEY_SEARCH_CLICK = PreferenceNames.get("")
    // 书架背景
    @JvmField val PATH_BACKGROUND_BOOK_SHELF = PreferenceNames.get("")
    /**
     * Of the KEY_BOOKSHELF_BACKGROUND_* fields that follow PATH_BACKGROUND_BOOK_SHELF, the ID,
     * CLICK_TYPE and CLICK_RESULT ones are independent values. Reading one never initializes or
     * updates another beyond the single object-wide initialization.
     */
    @JvmField val KEY_BOOKSHELF_BACKGROUND_SHOW = PreferenceNames.get("")
    @JvmField val KEY_BOOKSHELF_BACKGROUND_ID = PreferenceNames.get("")
    @JvmField val KEY_BOOKSHELF_BACKGROUND_CLICK = PreferenceNames.get("")
    @JvmField val KEY_BOOKSHELF_BACKGROUND_CLICK_TYPE = PreferenceNames.get("")
    @JvmField val KEY_BOOKSHELF_BACKGROUND_CLICK_RESULT = PreferenceNames.get("")


    ///////////////////商店///////////////////
    @JvmField val PATH_STORE = PreferenceNames.get("")
    /**
     * KEY_STORE follows PATH_STORE in the same pattern as the kernel, token and shelf pairs above.
     * New clusters should keep this PATH_-then-KEY_ layout so names stay easy to find.
     */
    @JvmField val KEY_STORE = PreferenceNames.get("")
    var APP_KEEP_PAGE_ACTIVE = PreferenceNames.get("")
        private set


    // 商店banner

    @JvmField val KEY_BANNER_CLICK_TYPE = PreferenceNames.get("")
    /**
     * KEY_BANNER_CLICK_BOOKID and KEY_BANNER_CLICK_DETAIL_BOOKID differ only by DETAIL. Both
     * compile against the same call sites, so picking the wrong one is not caught by the compiler.
     */
    @JvmField val KEY_BANNER_CLICK_BOOKID = PreferenceNames.get("")
    @JvmField val KEY_BANNER_CLICK_DETAIL_BOOKID = PreferenceNames.get("")
    @JvmField val KEY_BANNER_CLICK_BOOKLIST = PreferenceNames.get("")
    @JvmField val KEY_BANNER_CLICK_H5 = PreferenceNames.get("")

    //商店每日为你推荐的图片
    @JvmField val KEY_RECOMMEND_IMAGE = PreferenceNames.get("")
    var PAGE_STATUS = PreferenceNames.get("")
        private set

    /**
     * PATH_NEW_STORE and PATH_BACK_PRESSED_QUIT_GUILD both precede the KEY_STORE_* and
     * KEY_BACK_PRESSED_* fields. This is another cluster that opens with two PATH_ fields.
     */
    @JvmField val PATH_NEW_STORE = PreferenceNames.get("")
    @JvmField val PATH_BACK_PRESSED_QUIT_GUILD = PreferenceNames.get("")
    @JvmField val KEY_STORE_SHOW = PreferenceNames.get("")
    @JvmField val KEY_STORE_SEARCH = PreferenceNames.get("")
    @JvmField val KEY_STORE_WELFARE = PreferenceNames.get("")
    @JvmField val KEY_BACK_PRESSED_QUIT = PreferenceNames.get("")
    @JvmField val KEY_BACK_PRESSED_CANCEL_QUIT = PreferenceNames.get("")
    // 今日热门 全部
    @JvmField val KEY_TODAY_HOT_LIST_ALL = PreferenceNames.get("")
    // 今日热门 儿童&校园
    @JvmField val KEY_TODAY_HOT_LIST_CHILD = PreferenceNames.get("")
    // 今日热门 儿童&校园 列表
    @JvmField val KEY_CHILD_LIST = PreferenceNames.get("")
    // 今日热门 书籍的id与名字
    @JvmField val KEY_BOOK_ID = PreferenceNames.get("")
    // 编辑推荐
    @JvmField val KEY_EDITOR_RECOMMEND = PreferenceNames.get("")
    // 你可能喜欢
    @JvmField val KEY_YOU_MAY_LIKE = PreferenceNames.get("")
    // 你可能喜欢书籍
    @JvmField val KEY_YOU_MAY_LIKE_BOOK = PreferenceNames.get("")

    //四宫格填充点击的位置
    @JvmField val KEY_PIECES_FOUR_LOCATION = PreferenceNames.get("")
    //四宫格书籍
    @JvmField val KEY_PIECES_FOUR_BOOK = PreferenceNames.get("")
    //随心看看
    @JvmField val KEY_READ_INTEREST = PreferenceNames.get("")
    //书签位置
    @JvmField val KEY_LABEL_LOCATION = PreferenceNames.get("")
    //书标点击
    @JvmField val KEY_LABEL_CLICK = PreferenceNames.get("")
    //底部六宫格位置
    @JvmField val KEY_PIECES_SIX_LOCATION = PreferenceNames.get("")
    //底部六宫开书籍点击
    @JvmField val KEY_PIECES_SIX_BOOK = PreferenceNames.get("")
    //更多@加载数据
    @JvmField val KEY_MORE_BOOK = PreferenceNames.get("")
    //排行榜-tab
    @JvmField val KEY_TYPE = PreferenceNames.get("")
    //排行榜-点击
    @JvmField val KEY_CLICK = PreferenceNames.get("")
    //专区点击位置
    @JvmField val KEY_CATEGORY = PreferenceNames.get("")
    //分榜点击
    @JvmField val KEY_RANK = PreferenceNames.get("")
    //甄选点击
    @JvmField val KEY_SELECT = PreferenceNames.get("")
    //随心点击
    @JvmField val KEY_CASUAL = PreferenceNames.get("")
    //位置刷新
    @JvmField val KEY_LOCATION = PreferenceNames.get("")
    /**
     * KEY_PAGE_SHOW, KEY_PAGE_QUIT, KEY_PAGE_READ and KEY_PAGE_CLOSE carry no page name. The
     * PATH_QUIT_GUILD field placed above them is the only thing that groups them.
     */
    @JvmField val PATH_QUIT_GUILD = PreferenceNames.get("")
    @JvmField val KEY_PAGE_SHOW = PreferenceNames.get("")
    @JvmField val KEY_PAGE_QUIT = PreferenceNames.get("")
    @JvmField val KEY_PAGE_READ = PreferenceNames.get("")
    @JvmField val KEY_PAGE_CLOSE = PreferenceNames.get("")

    /**
     * PATH_BOOK_DETAIL is followed by the KEY_BOOK_DETAIL and KEY_VIDEO_* fields up to
     * KEY_SUPPORT_LISTEN, with no PATH_ field in between.
     */
    @JvmField val PATH_BOOK_DETAIL = PreferenceNames.get("")
    @JvmField val KEY_BOOK_DETAIL = PreferenceNames.get("")

    @JvmField val KEY_VIDEO_READ = PreferenceNames.get("")
    @JvmField val KEY_VIDEO_REPLAY = PreferenceNames.get("")
    @JvmField val KEY_VIDEO_FULL_SCREEN = PreferenceNames.get("")
    @JvmField val KEY_VIDEO_VOLUME = PreferenceNames.get("")
    @JvmField val KEY_BOOK_DETAIL_VIDEO = PreferenceNames.get("")
    @JvmField val KEY_BOOK_DETAIL_NORMAL = PreferenceNames.get("")

    @JvmField val KEY_SUPPORT_LISTEN = PreferenceNames.get("")

    //个人中心页
    @JvmField val PATH_USER = PreferenceNames.get("")
    //action所有事件的key
    @JvmField val KEY_USER = PreferenceNames.get("")

    // 引导页
    @JvmField val PATH_GUIDE = PreferenceNames.get("")
    @JvmField val KEY_GUIDE = PreferenceNames.get("")

    // 分类页
    @JvmField val PATH_SORT = PreferenceNames.get("")

    @JvmField val KEY_SORT = PreferenceNames.get("")

    // 阅读页
    @JvmField val PATH_READ = PreferenceNames.get("")
    /**
     * PATH_READ, PATH_READ_SETTING, PATH_READ_CHAPTER, PATH_READ_STAY and PATH_READ_HOBBY are five
     * separate PATH_ fields. They are followed by one shared run of KEY_READ* and related fields.
     */
    @JvmField val PATH_READ_SETTING = PreferenceNames.get("")

    @JvmField val PATH_READ_CHAPTER = PreferenceNames.get("")
    //阅读时长
    @JvmField val PATH_READ_STAY = PreferenceNames.get("")

    //阅读偏好
    @JvmField val PATH_READ_HOBBY = PreferenceNames.get("")

    @JvmField val KEY_READ = PreferenceNames.get("")
    @JvmField val KEY_EVENT_TYPE = PreferenceNames.get("")

    /**
     * KEY_READ_ID, KEY_READ_TYPE and KEY_FROM sit with the reading-page fields. KEY_FROM has no
     * page prefix, so callers tell it apart only by the identifier itself.
     */
    @JvmField val KEY_READ_ID = PreferenceNames.get("")
    @JvmField val KEY_READ_TYPE = PreferenceNames.get("")
    @JvmField val KEY_FROM = PreferenceNames.get("")
    //解锁章节成功
     @JvmField val KEY_UNLOCK_CHAPTER_SUCCESS = PreferenceNames.get("")
    // 错字反馈
    @JvmField val KEY_ERROR_FEEDBACK = PreferenceNames.get("")
    /**
     * KEY_ERROR_FEEDBACK_SHOW and KEY_ERROR_FEEDBACK_UPLOAD_OK extend KEY_ERROR_FEEDBACK above.
     * Each is still an independent field with its own initializer call.
     */
    @JvmField val KEY_ERROR_FEEDBACK_SHOW = PreferenceNames.get("")
    @JvmField val KEY_ERROR_FEEDBACK_UPLOAD_OK = PreferenceNames.get("")

    //阅读页面推荐书籍
    @JvmField val KEY_READ_RECOMMEND_BOOK_DIALOG = PreferenceNames.get("")
    //阅读页面推荐书籍
    @JvmField val KEY_READ_RECOMMEND_BOOK_CHANGE = PreferenceNames.get("")

    //阅读页面推荐书籍-退出
    @JvmField val KEY_READ_RECOMMEND_BOOK_EXIT = PreferenceNames.get("")

    //阅读页面推荐书籍-阅读
    @JvmField val KEY_READ_RECOMMEND_BOOK_READ = PreferenceNames.get("")
    //阅读页面 字体增加
    @JvmField val KEY_READ_FONT_PLUS = PreferenceNames.get("")
    //阅读页面 字体减少
    @JvmField val KEY_READ_FONT_MINS = PreferenceNames.get("")
    //阅读页面 字体类型
    @JvmField val KEY_READ_FONT_TYPE = PreferenceNames.get("")
    //阅读页面 间距
    @JvmField val KEY_READ_FONT_SPACE = PreferenceNames.get("")
    //阅读页面 显示页面字体
    @JvmField val KEY_READ_FONT_ACTIVITY_SHOW = PreferenceNames.get("")
    //阅读页面 下载
    @JvmField val KEY_READ_FONT_DOWNLOAD = PreferenceNames.get("")
    //阅读页面 触发划词
    @JvmField val KEY_READ_WOED = PreferenceNames.get("")
    //阅读页面 txt内容获取后md5值是否与服务器下发的md5值是否一致
    @JvmField val KEY_READ_TXT_CONTENT_MD5_DIF = PreferenceNames.get("")
    //阅读页面 txt内容获取后md5值是否与服务器下发的md5值是否一致 对比中渠道-BOOK_ID-chID-CHAPTERID-status ★★★可以指定到书籍
    //good/err
    @JvmField val KEY_READ_TXT_CONTENT_MD5_DIF_BOOK = PreferenceNames.get("")
    //阅读页面 txt内容获取后md5值是否与服务器下发的md5值是否一致 是否存在
    @JvmField val KEY_READ_TXT_CONTENT = PreferenceNames.get("")

    //追番页
    @JvmField val PATH_READ_INTEREST = PreferenceNames.get("")

    //退出追番页
    @JvmField val PATH_READ_BACK = PreferenceNames.get("")
    //兴趣页展示
    @JvmField val KEY_INTEREST_SHOW = PreferenceNames.get("")
    // 兴趣页开通月卡，重新选择
    @JvmField val KEY_MODIFY_MEN_CARD = PreferenceNames.get("")
    // 兴趣页开通月卡，重新选择
    @JvmField val KEY_MODIFY_WOMEN_CARD = PreferenceNames.get("")
    // 兴趣页开通月卡
    @JvmField val KEY_MEN_CARD = PreferenceNames.get("")
    // 兴趣页开通月卡
    @JvmField val KEY_WOMEN_CARD = PreferenceNames.get("")
    // 追番兴趣页关闭
    @JvmField val KEY_INTEREST_CLOSE = PreferenceNames.get("")

    // 兴趣page-men, 兴趣选择结果

    @JvmField val KEY_MAN_INTEREST = PreferenceNames.get("")

    // 兴趣page-women, 兴趣选择结果

    @JvmField val KEY_WOMEN_INTEREST = PreferenceNames.get("")

    // 选择男女生频道，间接跳转书籍详情
    @JvmField val KEY_INTEREST_BACK = PreferenceNames.get("")

    // 兴趣按钮立即阅读
    @JvmField val KEY_INTEREST_TO_READ = PreferenceNames.get("")

    // 阅读页面兴趣按钮加入书架
    @JvmField val KEY_INTEREST_ADD_SHELF = PreferenceNames.get("")

    // 阅读页面兴趣按钮全部加入书架
    @JvmField val KEY_INTEREST_ALL_SHELF = PreferenceNames.get("")

    //追番页书籍退出
    @JvmField val KEY_INTEREST_BOOK_EXIT = PreferenceNames.get("")

    //追番页书籍曝光
    @JvmField val KEY_INTEREST_BOOK_SHOW = PreferenceNames.get("")

    //回连-User—Gender为null
    @JvmField val KEY_GENDER_NULL = PreferenceNames.get("")

    //追番页完成按钮
    @JvmField val KEY_INTEREST_SAVE = PreferenceNames.get("")

    //追番页触发
    @JvmField val KEY_INTEREST = PreferenceNames.get("")
    //上次阅读追番曝光
    @JvmField val KEY_LAST_BOOK_SHOW = PreferenceNames.get("")
    //上次阅读追番-一键收听
    @JvmField val KEY_LAST_LISTEN = PreferenceNames.get("")
    //上次阅读追番-书籍点击
    @JvmField val KEY_LAST_BOOK_CLICK = PreferenceNames.get("")
    //上次阅读追番-关闭
    @JvmField val KEY_LAST_BOOK_CLOSE = PreferenceNames.get("")


    //存放广告相关的path
    @JvmField val PATH_AD = PreferenceNames.get("")

    //存放广告相关的key
    @JvmField val KEY_AD = PreferenceNames.get("")

    @JvmField val KEY_CHAPTER_AD = PreferenceNames.get("")

    // 存放通知相关点
    @JvmField val PATH_NOTIFICATION = PreferenceNames.get("")
    @JvmField val KEY_NOTIFICATION = PreferenceNames.get("")

    // 通知权限
    @JvmField val PATH_PERMISSION = PreferenceNames.get("")


    /**
     * The four KEY_PERMISSION_* fields follow PATH_PERMISSION directly, after two blank lines. The
     * blank lines have no effect on initialization order.
     */
    @JvmField val KEY_PERMISSION_DIALOG_SHOW = PreferenceNames.get("")
    @JvmField val KEY_PERMISSION_DIALOG_WAIT_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PERMISSION_DIALOG_OPEN_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PERMISSION_TOP_BAR_CLICK = PreferenceNames.get("")

    //搜索
    @JvmField val PATH_SEARCH = PreferenceNames.get("")
    /**
     * PATH_SEARCH opens a second run of search fields, separate from KEY_SEARCH_SHOW and
     * KEY_SEARCH_CLICK near the top of the object.
     */
    @JvmField val KEY_SEARCH = PreferenceNames.get("")


    @JvmField val KEY_SEARCH_ACTION = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_HOT_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_HISTORY_CLICK = PreferenceNames.get("")
    //分区搜索
    @JvmField val VALUE_SEARCH_SHOW = PreferenceNames.get("")
    @JvmField val VALUE_SEARCH_BOOK_CLICK = PreferenceNames.get("")
    @JvmField val VALUE_SEARCH_CATEGORY = PreferenceNames.get("")
    @JvmField val VALUE_SEARCH_WORDS = PreferenceNames.get("")

    @JvmField val KEY_SEARCH_SEARCH_PROPOSAL = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_PROPOSAL_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_HOT_RANK_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_HOT_BOOK_CLICK = PreferenceNames.get("")


    //搜索

    @JvmField val KEY_SEARCH_RESULT_SHOW = PreferenceNames.get("")
    /**
     * KEY_SEARCH_RESULT_SHOW and KEY_SEARCH_RESULT_CLICK differ from the later
     * PATH_SEARCH_RESULT_BUTTON_* fields in both prefix and name. All of them are separate values.
     */
    @JvmField val KEY_SEARCH_RESULT_CLICK = PreferenceNames.get("")

    @JvmField val KEY_SEARCH_EMPTY_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_CATEGORY_BOOK_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_CATEGORY_MORE_CLICK = PreferenceNames.get("")

    // 福利中心
    @JvmField val PATH_WELFARE_CENTER = PreferenceNames.get("")

    // 做任务引导
    @JvmField val KEY_WELFARE_CENTER_GUIDANCE = PreferenceNames.get("")

    // 提升阅读页
    @JvmField val KEY_WELFARE_CENTER_READING_ENTRANCE = PreferenceNames.get("")

    // 立即登录
    @JvmField val KEY_WELFARE_CENTER_LOGIN_IMMEDIATELY = PreferenceNames.get("")

    // 去抽奖
    @JvmField val KEY_WELFARE_CENTER_GO_LOTTERY = PreferenceNames.get("")

    // 兑换碎片
    @JvmField val KEY_WELFARE_CENTER_GO_EXCHANGE_PIECES = PreferenceNames.get("")

    // 免费看广告得更多
    @JvmField val KEY_WELFARE_CENTER_GO_FREE_AD = PreferenceNames.get("")

    // 福利中心-更多
    @JvmField val KEY_WELFARE_CENTER_GO_MORE = PreferenceNames.get("")

    // 未签到
    @JvmField val KEY_WELFARE_CENTER_NO_SIGN_IN = PreferenceNames.get("")

    // 已签到
    @JvmField val KEY_WELFARE_CENTER_SIGN_IN = PreferenceNames.get("")

    // 签到页
    @JvmField val KEY_WELFARE_CENTER_SIGN_IN_DIALOG = PreferenceNames.get("")

    // 领取弹窗-登录后
    @JvmField val KEY_WELFARE_CENTER_LOGIN = PreferenceNames.get("")

    // 领取弹窗-参数
    @JvmField val KEY_WELFARE_CENTER_LOGIN_MATERIAL = PreferenceNames.get("")

    // 领取弹窗-登录前
    @JvmField val KEY_WELFARE_CENTER_ALL = PreferenceNames.get("")

    // 领取弹窗-登录前参数
    @JvmField val KEY_WELFARE_CENTER_ALL_MATERIAL = PreferenceNames.get("")

    //领取弹窗按钮点击时间-登录后
    @JvmField val KEY_WELFARE_CENTER_LOGIN_BUTTON_CLICK = PreferenceNames.get("")

    //领取弹窗按钮点击时间-登录前
    @JvmField val KEY_WELFARE_CENTER_ALL_BUTTON_CLICK = PreferenceNames.get("")

    //领取成功-点击得积分
    @JvmField val KEY_WELFARE_CENTER_GET_POINTS = PreferenceNames.get("")

    //阅读任务-领取
    @JvmField val KEY_WELFARE_CENTER_READING_TASK_GET = PreferenceNames.get("")

    //未登录-点击得积分
    @JvmField val KEY_WELFARE_CENTER_LOGIN_DO = PreferenceNames.get("")

    //未登录-点击可领取
    @JvmField val KEY_WELFARE_CENTER_LOGIN_GET = PreferenceNames.get("")

    //未看广告-点击看广告
    @JvmField val KEY_WELFARE_CENTER_NO_AD = PreferenceNames.get("")

    //阅读任务-去完成
    @JvmField val KEY_WELFARE_CENTER_READING_TASK_DO = PreferenceNames.get("")
    //福利中心-更多功能
    @JvmField val KEY_WELFARE_MORE_CLICK = PreferenceNames.get("")
    //福利中心-积分兑换
    @JvmField val KEY_WELFARE_REDEEM_CLICK = PreferenceNames.get("")
    //点击签到广告
    @JvmField val KEY_WELFARE_CENTER_SIGN_IN_VIDEO = PreferenceNames.get("")
    //签到广告看完
    @JvmField val KEY_WELFARE_CENTER_SIGN_IN_VIDEO_FINISH = PreferenceNames.get("")

    // 登录页
    @JvmField val PATH_LOGIN = PreferenceNames.get("")

    //登陆成功上报
    @JvmField val KEY_LOGIN_SUCCESS = PreferenceNames.get("")

    // 阅读记录
    @JvmField val PATH_READING_RECORD = PreferenceNames.get("")

    // 阅读记录入口点击
    @JvmField val KEY_TOP_MENU_ENTRANCE = PreferenceNames.get("")

    // 查看阅读记录按钮
    @JvmField val KEY_TOP_MENU_RECORD = PreferenceNames.get("")

    // 阅读记录-编辑
    @JvmField val KEY_TOP_MENU_EDIT = PreferenceNames.get("")

    // 阅读记录列表展示
    @JvmField val KEY_RECORD_SHOW = PreferenceNames.get("")
    // 阅读记录书籍加入书架
    @JvmField val KEY_RECORD_ADD_SHELF = PreferenceNames.get("")
    // 阅读记录书籍跳转阅读页
    @JvmField val KEY_RECORD_BOOK_ITEM = PreferenceNames.get("")
    // 清空阅读记录弹窗清空
    @JvmField val KEY_RECORD_CLEAR = PreferenceNames.get("")


    //清空阅读记录-取消
    @JvmField val KEY_CLEAR_DIALOG = PreferenceNames.get("")
    //清空阅读记录-清空
    @JvmField val KEY_CLEAR_DIALOG_CONFIRM = PreferenceNames.get("")

    //阅读记录长按-取消
    @JvmField val KEY_LONG_CLICK_DIALOG = PreferenceNames.get("")
    //阅读记录长按-删除
    @JvmField val KEY_LONG_CLICK_DIALOG_CONFIRM = PreferenceNames.get("")

    //抽奖页面
    @JvmField val PATH_LOTTERY = PreferenceNames.get("")
    //输入号码
    @JvmField val KEY_LOTTERY_PHONE = PreferenceNames.get("")
    //输入号码参数
    @JvmField val KEY_LOTTERY_PHONE_MATERIAL = PreferenceNames.get("")
    //积分不足去获得
    @JvmField val KEY_LOTTERY_GET_POINT = PreferenceNames.get("")
    //规则
    @JvmField val KEY_LOTTERY_RULE = PreferenceNames.get("")
    //积分不足
    @JvmField val KEY_LOTTERY_POINT = PreferenceNames.get("")
    //积分不足参数
    @JvmField val KEY_LOTTERY_POINT_MATERIAL = PreferenceNames.get("")
    //限制参与
    @JvmField val KEY_LOTTERY_APPLY_LIMIT = PreferenceNames.get("")
    /**
     * Several fields come in pairs, a base name plus a _MATERIAL twin, such as
     * KEY_LOTTERY_ACTIVITY and KEY_LOTTERY_ACTIVITY_MATERIAL. Each half is its own initializer
     * call, so changing one never changes the other.
     */
    @JvmField val KEY_LOTTERY_ACTIVITY = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_ACTIVITY_MATERIAL = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_PAGE_LOGIN = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_PAGE_LOGIN_MATERIAL = PreferenceNames.get("")
    //奖励引导图
    @JvmField val KEY_REWARD_GUILD = PreferenceNames.get("")
    //点击领取奖励
    @JvmField val KEY_LOTTERY_ACTIVITY_APPLY_BUTTON = PreferenceNames.get("")
    //点击领取奖励参数
    @JvmField val KEY_LOTTERY_PAGE_APPLY_REWARD_MATERIAL = PreferenceNames.get("")
    //抽奖弹窗
    @JvmField val KEY_LOTTERY_SHOW_DIALOG = PreferenceNames.get("")
    //弹窗取消
    @JvmField val KEY_LOTTERY_DIALOG_CANCEL = PreferenceNames.get("")
    //弹窗关闭
    @JvmField val KEY_LOTTERY_DIALOG_CLOSE = PreferenceNames.get("")
    //弹窗再翻翻
    @JvmField val KEY_LOTTERY_DIALOG_AGAIN = PreferenceNames.get("")
    //弹窗再翻翻参数
    @JvmField val KEY_LOTTERY_DIALOG_AGAIN_MATERIAL = PreferenceNames.get("")
    //抽奖弹窗取消
    @JvmField val KEY_REWARD_QUIT_DIALOG_ABANDON = PreferenceNames.get("")
    //抽奖弹窗立即领取奖励
    @JvmField val KEY_REWARD_QUIT_DIALOG_GET = PreferenceNames.get("")
    //离开抽奖弹窗
    @JvmField val KEY_REWARD_QUIT_DIALOG_SHOW = PreferenceNames.get("")
    //提交信息成功
    @JvmField val KEY_LOTTERY_SUBMIT_INFO = PreferenceNames.get("")

    /**
     * PATH_REWARD_V3 opens the KEY_REDEEM_* cluster. Its _MATERIAL twins below follow the same
     * pair pattern as the lottery fields.
     */
    @JvmField val PATH_REWARD_V3 = PreferenceNames.get("")
    //赠送奖励
    @JvmField val KEY_REDEEM_LOTTERY_HUAWEI = PreferenceNames.get("")
    //登陆
    @JvmField val KEY_REDEEM_LOGIN = PreferenceNames.get("")
    @JvmField val KEY_REDEEM_LOGIN_MATERIAL = PreferenceNames.get("")
    //兑换
    @JvmField val KEY_REDEEM_ALL = PreferenceNames.get("")
    @JvmField val KEY_REDEEM_ALL_MATERIAL = PreferenceNames.get("")
    //弹窗成功
    @JvmField val KEY_REDEEM_PIECES_DIALOG_SUCCESS = PreferenceNames.get("")
    @JvmField val KEY_REDEEM_PIECES_DIALOG_SUCCESS_MATERIAL = PreferenceNames.get("")
    /**
     * KEY_REDEEM_PHONE_PIECES has no _MATERIAL twin, unlike the three REDEEM fields above it.
     */
    @JvmField val KEY_REDEEM_PHONE_PIECES = PreferenceNames.get("")

    // 启动页
    @JvmField val PATH_LAUNCH = PreferenceNames.get("")
    @JvmField val KEY_LAUNCH = PreferenceNames.get("")

    /**
     * PATH_REWARD has no KEY_ field declared directly after it. The next field, PATH_MATCH_RATE,
     * opens its own cluster.
     */
    @JvmField val PATH_REWARD = PreferenceNames.get("")

    @JvmField val PATH_MATCH_RATE = PreferenceNames.get("")
    // 单曝光
    @JvmField val KEY_MATCH_RATE_SINGLE_MATERIAL = PreferenceNames.get("")
    @JvmField val KEY_MATCH_RATE_BOOKRACK_DEFAULT_BOOK = PreferenceNames.get("")
    @JvmField val KEY_MATCH_RATE_USER_COMEFROM_AD = PreferenceNames.get("")

    /**
     * KEY_MATCH_RATE_BOOKTRACK_JSON is spelled BOOKTRACK, while
     * KEY_MATCH_RATE_BOOKRACK_DEFAULT_BOOK above is spelled BOOKRACK. Callers must use each
     * identifier exactly as written.
     */
    @JvmField val KEY_MATCH_RATE_BOOKTRACK_JSON = PreferenceNames.get("")

    //协议
    @JvmField val PATH_AGREEMENT = PreferenceNames.get("")

    @JvmField val KEY_AGREEMENT_SHOW = PreferenceNames.get("")
    @JvmField val KEY_AGREEMENT_OK = PreferenceNames.get("")
    @JvmField val KEY_AGREEMENT_CANCEL = PreferenceNames.get("")

    /**
     * PATH_UPDATE_AGREEMENT carries generic keys such as KEY_VERSION and KEY_ACTION, alongside the
     * KEY_AGREEMENT_AGAIN_* fields. Nothing here scopes those generic names to this cluster.
     */
    @JvmField val PATH_UPDATE_AGREEMENT = PreferenceNames.get("")
    @JvmField val KEY_VERSION = PreferenceNames.get("")
    @JvmField val KEY_ACTION = PreferenceNames.get("")
    @JvmField val KEY_AGREEMENT_AGAIN_SHOW = PreferenceNames.get("")
    @JvmField val KEY_AGREEMENT_AGAIN_OK = PreferenceNames.get("")
    @JvmField val KEY_AGREEMENT_AGAIN_CANCEL = PreferenceNames.get("")

    // 新登录页面
    @JvmField val PATH_USER_LOGIN = PreferenceNames.get("")
    // 直接点击，默认展示
    @JvmField val KEY_USER_LOGIN_TYPE_DEFAULT = PreferenceNames.get("")
    // 微信一键登录点击
    @JvmField val KEY_USER_LOGIN_WEIXIN_ONEKEY_CLICK = PreferenceNames.get("")
    // 其它手机号登录点击
    @JvmField val KEY_USER_LOGIN_OTHER_PHONE_CLICK = PreferenceNames.get("")
    // 手机号登录页面展示 (其它手机号登录点击后的页面展示)
    @JvmField val KEY_USER_LOGIN_OTHER_PHONE_SHOW = PreferenceNames.get("")
    // 手机号登录页面之验证码点击
    @JvmField val KEY_USER_LOGIN_PHONE_SMS_CODE_CLICK = PreferenceNames.get("")
    // 其它微信登录点击
    @JvmField val KEY_USER_LOGIN_OTHER_WEIXIN_CLICK = PreferenceNames.get("")
    // 手机号登录点击
    @JvmField val KEY_USER_LOGIN_PHONE_CLICK = PreferenceNames.get("")
    // 微信登录成功
    @JvmField val KEY_USER_LOGIN_WEIXIN_SUCCESS = PreferenceNames.get("")
    // 登录页面展示
    @JvmField val KEY_USER_LOGIN_SHOW = PreferenceNames.get("")

    // 手机登录成功
    @JvmField val KEY_USER_LOGIN_PHONE_SUCCESS = PreferenceNames.get("")

    // 手机登录成功用时
    @JvmField val KEY_USER_LOGIN_PHONE_TIME = PreferenceNames.get("")

    // 微信登录成功用时
    @JvmField val KEY_USER_LOGIN_WX_TIME = PreferenceNames.get("")

    //个人资料页
    @JvmField val PATH_USER_HEADER = PreferenceNames.get("")
    //头像点击
    @JvmField val KEY_USER_HEADER_CLICK = PreferenceNames.get("")
    //拍摄
    @JvmField val KEY_USER_HEADER_CAMERA_CLICK = PreferenceNames.get("")
    //相册
    @JvmField val KEY_USER_HEADER_ALBUM_CLICK = PreferenceNames.get("")
    //上传头像曝光
    @JvmField val KEY_USER_HEADER_UPLOAD_SHOW = PreferenceNames.get("")
    //未授权曝光
    @JvmField val KEY_USER_HEADER_UN_CHECKED_SHOW = PreferenceNames.get("")
    //系统确认点击
    @JvmField val KEY_USER_HEADER_SYSTEM_CONFIRM_CLICK = PreferenceNames.get("")


    //支付
    @JvmField val PATH_PAY_VIP = PreferenceNames.get("")

    // 个人中心VIP
    @JvmField val KEY_MINE_VIP_CARD = PreferenceNames.get("")

    // 阅读页顶部VIP
    @JvmField val KEY_READ_TOP_VIP = PreferenceNames.get("")

    // 书架顶部VIP
    @JvmField val KEY_SHELF_TOP_VIP = PreferenceNames.get("")

    // 章节末VIP
    @JvmField val KEY_CHAPTER_END_VIP = PreferenceNames.get("")

    // 章节解锁提示
    @JvmField val KEY_CHAPTER_UNLOCK_VIP = PreferenceNames.get("")

    // 支付样式展示
    @JvmField val KEY_PAY_TYPE_SHOW = PreferenceNames.get("")

    // 支付点击
    @JvmField val KEY_PAY_CLICK = PreferenceNames.get("")
    // 买单阅读页下载入口
    @JvmField val KEY_READ_TOP_DOWNLOAD_CLICK = PreferenceNames.get("")

    // 阅读页菜单音量键翻页点击
    @JvmField val KEY_READ_MENU_VOLUME_TURNING_CLICK = PreferenceNames.get("")

    // 音量键翻页设置弹窗展示
    @JvmField val KEY_VOLUME_TURNING_SHOW = PreferenceNames.get("")

    // 音量键翻页打开
    @JvmField val KEY_VOLUME_TURNING_ON_CLICK = PreferenceNames.get("")

    // 音量键翻页关闭
    @JvmField val KEY_VOLUME_TURNING_OFF_CLICK = PreferenceNames.get("")

    // 买单详情页下载入口
    @JvmField val KEY_BOOK_DETAIL_DOWNLOAD_CLICK = PreferenceNames.get("")

    // 音量键翻页引导展示
    @JvmField val KEY_READ_VOLUME_TURNING_TIP_SHOW = PreferenceNames.get("")

    // 音量键翻页引导点击
    @JvmField val KEY_READ_VOLUME_TURNING_TIP_CLICK = PreferenceNames.get("")

    // 阅读页下载按钮点击状态
    @JvmField val KEY_READ_TOP_DOWNLOAD_CLICK_STATUS = PreferenceNames.get("")

    // 详情页下载按钮点击状态
    @JvmField val KEY_BOOK_DETAIL_DOWNLOAD_CLICK_STATUS = PreferenceNames.get("")

    // 分类
    @JvmField val PATH_NEW_SORT = PreferenceNames.get("")
    /**
     * KEY_SORT_CLICK and KEY_SORT_BOOK follow PATH_NEW_SORT. They are distinct from KEY_SORT,
     * which follows PATH_SORT earlier.
     */
    @JvmField val KEY_SORT_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SORT_BOOK = PreferenceNames.get("")

    @JvmField val PATH_NEW_INTERSTITIAL = PreferenceNames.get("")
    @JvmField val KEY_NEW_INTERSTITIAL = PreferenceNames.get("")

    // 福利
    @JvmField val KEY_OPS = PreferenceNames.get("")
    /**
     * KEY_TAB here is separate from KEY_TAB_SHOW and KEY_TAB_PAGE_SHOW further down. Similar
     * prefixes share nothing at runtime.
     */
    @JvmField val KEY_TAB = PreferenceNames.get("")
    @JvmField val KEY_REWARD_MINE_INTEGRAL_MALL_NATIVE = PreferenceNames.get("")

    @JvmField val PATH_LOTTERY_NEW = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_TAB_CLICK = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_TAB_CLICK_TYPE = PreferenceNames.get("")
    @JvmField val KEY_QUIT_LOTTERY_DIALOG_JOIN_SHOW = PreferenceNames.get("")
    @JvmField val KEY_QUIT_LOTTERY_DIALOG_UN_JOIN_SHOW = PreferenceNames.get("")
    @JvmField val KEY_QUIT_LOTTERY_DIALOG_LOOK_AGAIN_CLICK = PreferenceNames.get("")
    @JvmField val KEY_QUIT_LOTTERY_DIALOG_GET_NOW_CLICK = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_DIALOG_CLICK_POINTS = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_DIALOG_SHOW_POINTS = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_DIALOG_SHOW_JOIN = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_DIALOG_CLICK_JOIN = PreferenceNames.get("")
    @JvmField val KEY_LOTTERY_DIALOG_CLICK_TEXT = PreferenceNames.get("")
    /**
     * KEY_LOTTERY_PATH has the KEY_ prefix even though its name contains PATH. The prefix is
     * naming only; the field has the same type and behaves the same way as the PATH_ fields.
     */
    @JvmField val KEY_LOTTERY_PATH = PreferenceNames.get("")

    //书城
    @JvmField val PATH_BOOK_CITY = PreferenceNames.get("")
    /**
     * The KEY_* fields from here to KEY_FIX_BANNER_CLICK follow PATH_BOOK_CITY with no PATH_ field
     * between them.
     */
    @JvmField val KEY_TAB_SHOW = PreferenceNames.get("")
    @JvmField val KEY_SHORTCUT_CLICK = PreferenceNames.get("")
    @JvmField val KEY_RANKING_ALL = PreferenceNames.get("")
    @JvmField val KEY_RANKING = PreferenceNames.get("")
    @JvmField val KEY_READ_INTERESTING = PreferenceNames.get("")
    @JvmField val KEY_BOOKSTORE_SHOW = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_TAB_SHOW = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_TAB_CLICK = PreferenceNames.get("")
    @JvmField val KEY_HOT_TAG_SHOW = PreferenceNames.get("")
    @JvmField val KEY_HOT_TAG_CLICK = PreferenceNames.get("")
    @JvmField val KEY_STORE_WELFARE_CLICK = PreferenceNames.get("")
    @JvmField val KEY_FIX_BANNER_CLICK = PreferenceNames.get("")

    //作品标签
    @JvmField val PATH_TAG_PAGE = PreferenceNames.get("")
    @JvmField val KEY_TAB_PAGE_SHOW = PreferenceNames.get("")
    @JvmField val KEY_TAB_PAGE_TANG_SHOW = PreferenceNames.get("")
    @JvmField val KEY_TAB_PAGE_TAG_CLICK = PreferenceNames.get("")

    //二级页
    @JvmField val KEY_PATH_SECOND = PreferenceNames.get("")
    //新书榜
    @JvmField val KEY_PATH_NEW_BOOK = PreferenceNames.get("")

    /**
     * KEY_PATH_SECOND and KEY_PATH_NEW_BOOK above carry the KEY_ prefix and sit directly before
     * these three KEY_ fields. No PATH_-prefixed field opens this run.
     */
    @JvmField val KEY_PAGE_SHOW_SECOND = PreferenceNames.get("")
    @JvmField val KEY_MORE_RANK_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SEE_MORE_CLICK = PreferenceNames.get("")

    //搜索结果承接位页
    @JvmField val PATH_SEARCH_RESULT_BUTTON_SHOW = PreferenceNames.get("")
    /**
     * PATH_SEARCH_RESULT_BUTTON_SHOW and PATH_SEARCH_RESULT_BUTTON_CLICK are followed by a single
     * KEY_SEARCH_BOOK_ID.
     */
    @JvmField val PATH_SEARCH_RESULT_BUTTON_CLICK = PreferenceNames.get("")
    @JvmField val KEY_SEARCH_BOOK_ID = PreferenceNames.get("")

    //本地push
    @JvmField val PATH_NOTIFICATION_CLICK = PreferenceNames.get("")
    @JvmField val PATH_NOTIFICATION_SEND = PreferenceNames.get("")
    /**
     * The name PATH_URGE_NOTIFICATION_ ends in an underscore. Callers in either language must use
     * that exact identifier.
     */
    @JvmField val PATH_URGE_NOTIFICATION_ = PreferenceNames.get("")
    @JvmField val PATH_URGE_NOTIFICATION_CLICK = PreferenceNames.get("")
    @JvmField val PATH_URGE_NOTIFICATION_SHOW = PreferenceNames.get("")
    /**
     * KEY_TYPE_NOTI, KEY_BOOK_ID_NOTI and KEY_STATUS_NOTI are separate fields from KEY_TYPE and
     * KEY_BOOK_ID declared earlier. Using the unsuffixed name compiles fine but reads a different
     * field.
     */
    @JvmField val KEY_TYPE_NOTI = PreferenceNames.get("")
    @JvmField val KEY_BOOK_ID_NOTI = PreferenceNames.get("")
    @JvmField val KEY_STATUS_NOTI = PreferenceNames.get("")


    //个人资料
    @JvmField val PATH_PROFILE = PreferenceNames.get("")
    /**
     * PATH_PROFILE and PATH_PROFILE_SHOW both open this cluster. They are distinct from
     * PATH_USER_HEADER and its KEY_USER_HEADER_* fields earlier.
     */
    @JvmField val PATH_PROFILE_SHOW = PreferenceNames.get("")
    @JvmField val KEY_PROFILE_AVATER_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PROFILE_CAMERA_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PROFILE_ALBUM_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PROFILE_NICK_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PROFILE_SEX_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PROFILE_AGE_CLICK = PreferenceNames.get("")
    @JvmField val KEY_PROFILE_SIGN_CLICK = PreferenceNames.get("")

    //阅读奖励弹窗
    @JvmField val PATH_READ_REWARD_DIALOG = PreferenceNames.get("")
    /**
     * KRY_REWARD_CLICK is the only field following PATH_READ_REWARD_DIALOG. Callers must use its
     * spelling exactly as written.
     */
    @JvmField val KRY_REWARD_CLICK = PreferenceNames.get("")

    //免流量
    @JvmField val PATH_WAKE_WIFI_ON = PreferenceNames.get("")
    @JvmField val KEY_ON = PreferenceNames.get("")

    //免流量找回
    @JvmField val PATH_WAKE_WIFI_STATUS = PreferenceNames.get("")
    @JvmField val KEY_BEFORE = PreferenceNames.get("")

    //toast
    @JvmField val KEY_TOAST_SHOW = PreferenceNames.get("")
    /**
     * KEY_TOAST_CLICK and KEY_TOAST_SHOW come after PATH_WAKE_WIFI_STATUS and KEY_BEFORE with no
     * PATH_ field between. By layout alone, they sit in that cluster.
     */
    @JvmField val KEY_TOAST_CLICK = PreferenceNames.get("")

    //toast奖励
    @JvmField val PATH_TOAST_REWARD_SHOW = PreferenceNames.get("")
    @JvmField val KEY_TOAST_TIME = PreferenceNames.get("")

    //现金提现
    @JvmField val KEY_CASH_BOOK_ID = PreferenceNames.get("")
    /**
     * KEY_CASH_BOOK_ID and KEY_CASH_RESULT follow KEY_TOAST_TIME under PATH_TOAST_REWARD_SHOW,
     * again with no PATH_ field of their own.
     */
    @JvmField val KEY_CASH_RESULT = PreferenceNames.get("")

    //阅读保持弹窗
    @JvmField val PATH_READING_KEEP = PreferenceNames.get("")
    @JvmField val KEY_DIALOG_SHOW = PreferenceNames.get("")
    /**
     * Kotlin and Java identifiers are case-sensitive. KEY_DIALOG_Click must be referenced with
     * that mixed casing, and it sits next to the all-caps KEY_DIALOG_SHOW and KEY_DIALOG_CLOSE.
     */
    @JvmField val KEY_DIALOG_Click = PreferenceNames.get("")
    @JvmField val KEY_DIALOG_CLOSE = PreferenceNames.get("")
    //登录引导弹窗
    @JvmField val KEY_LOGIN_GUIDE_CLICK = PreferenceNames.get("")

    //青少年模式
    @JvmField val PATH_YONG_MODE = PreferenceNames.get("")
    /**
     * New fields appended after the last declaration leave the initialization order of every
     * existing field unchanged. Inserting in the middle shifts only the fields that follow the
     * insertion point.
     */
    @JvmField val KEY_YONG_MODE = PreferenceNames.get("")

    //DEEPLINK
    @JvmField val PATH_DEEPLINK = PreferenceNames.get("")

    //小说tab
    @JvmField val PATH_NOVEL_TAB = PreferenceNames.get("")
}
