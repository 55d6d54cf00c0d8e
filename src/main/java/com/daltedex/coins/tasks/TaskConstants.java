/*
 * Holds the identifiers of the coin-reward tasks as public static String fields, each produced by
 * passing a literal to PreferenceNames.decode when the class is first initialized. Because the
 * values come from a method call rather than literals, they are not compile-time constants: they
 * are not inlined into callers and cannot serve as switch case labels. They are computed once, in
 * declaration order, the first time any field is read. A failure inside decode during that run
 * aborts class initialization with ExceptionInInitializerError, and the class stays unusable
 * afterwards.
 */
package com.daltedex.coins.tasks;

import com.tool.matrix_magicring.PreferenceNames;

/**
 * Only static fields and no instance state; the implicit public constructor is left in place.
 */
public class TaskConstants {
    /**
     * Each field below is assigned exactly once during static initialization; final prevents
     * reassignment, but the value is known only at run time.
     */
    public static final String TASK_ID_REDRAIN = PreferenceNames.decode("");

    public static final String TASK_ID_NEWUSER = PreferenceNames.decode("");

    public static final String TASK_ID_SYSTEN_DAILING = PreferenceNames.decode("");

    public static final String TASK_ID_FLOAT_OR_BACKGROUND = PreferenceNames.decode("");

    public static final String TASK_ID_KUAISHOU_PLUGIN = PreferenceNames.decode("");

    public static final String TASK_ID_WATCH_VIDEO = PreferenceNames.decode("");

    public static final String TASK_ID_WATCH_VIDEO_ENVEPLOP = PreferenceNames.decode("");
    public static final String TASK_ID_WATCH_VIDEO_ENVEPLOP_NEW = PreferenceNames.decode("");

    public static final String TASK_ID_SET_CALLERSHOW = PreferenceNames.decode("");

    public static final String TASK_ID_UNLOCK_CATEFORY = PreferenceNames.decode("");

    public static final String TASK_ID_RANDOM_RAWARD = PreferenceNames.decode("");

    public static final String TASK_ID_WATCH_TIME = PreferenceNames.decode("");

    public static final String TASK_ID_WATCH_VIDEO_MAKE_MONEY = PreferenceNames.decode("");

    public static final String TASK_ID_WATCH_VIDEO_MAKE_MONEY_ENVEPLOP = PreferenceNames.decode("");

    public static final String TASK_ID_GUESS_THE_IDIOM = PreferenceNames.decode("");

    public static final String TASK_ID_DIG_COIN = PreferenceNames.decode("");

    public static final String TASK_ID_CROSSWORD = PreferenceNames.decode("");

    public static final String TASK_ID_DRINK_WATER = PreferenceNames.decode("");
    public static final String TASK_ID_EATTING = PreferenceNames.decode("");
    public static final String TASK_ID_SLEEP = PreferenceNames.decode("");
    public static final String TASK_ID_FIRST_WITHDRAW=PreferenceNames.decode("");
    public static final String TASK_ID_SIGNIN_REMINDER = PreferenceNames.decode("");
    public static final String TASK_ID_MAKE_COIN = PreferenceNames.decode("");

    public static final String TASK_ID_ROUND_COIN = PreferenceNames.decode("");

    public static final String TASK_ID_COIN_BUBBLE = PreferenceNames.decode("");

    public static final String TASK_ID_BATTERY_CHARGE = PreferenceNames.decode("");
    public static final String TASK_ID_WALK = PreferenceNames.decode("");
    public static final String TASK_ID_NAGA_TASK_WALL = PreferenceNames.decode("");

    public static final String TASK_ID_WHEEL_REDPKG = PreferenceNames.decode("") ;
    public static final String TASK_ID_WHEEL_COIN = PreferenceNames.decode("") ;

    public static final String TASK_ID_NEWER_UNFREE_100 = PreferenceNames.decode("");

    public static final String TASK_ID_NEWER_BENEFIT_PIECES = PreferenceNames.decode("");

    public static final String TASK_ID_ZG_OPEN = PreferenceNames.decode("");

    public static final String TASK_ID_ZG_INSTALL = PreferenceNames.decode("");

    public static final String TASK_ID_NEWS_COINS_VIDEO_TASK = PreferenceNames.decode("");

    public static final String TASK_ID_ATM = PreferenceNames.decode("");

    public static final String TASK_ID_READ_TIME_NOVEL = PreferenceNames.decode("");

    public static final String TASK_ID_GAME_FUNENG = PreferenceNames.decode("");

    public static final String TASK_ID_GAME_XXLE = PreferenceNames.decode("");

    /**
     * The three ITEM-suffixed identifiers are separate fields with their own decoded values; the
     * numeric suffix is part of the name only and is not used in any computation here.
     */
    public static final String TASK_ID_NEWS_COINS_VIDEO_TASK_ITEM_2000 = PreferenceNames.decode("");

    public static final String TASK_ID_NEWS_COINS_VIDEO_TASK_ITEM_1000 = PreferenceNames.decode("");

    public static final String TASK_ID_NEWS_COINS_VIDEO_TASK_ITEM_500 = PreferenceNames.decode("");

    public static final String TASK_ID_GAME_FARM = PreferenceNames.decode("");

    /**
     * The four numbered packet identifiers are independent fields; nothing in this class ties them
     * together as a sequence or array, so adding a fifth means declaring another field.
     */
    public static final String TASK_ID_SWELL_PACKET_1 = PreferenceNames.decode("") ;
    public static final String TASK_ID_SWELL_PACKET_2 = PreferenceNames.decode("") ;
    public static final String TASK_ID_SWELL_PACKET_3 = PreferenceNames.decode("") ;
    public static final String TASK_ID_SWELL_PACKET_4 =PreferenceNames.decode("");

    public static final String TASK_ID_GAME_MONOPOLY = PreferenceNames.decode("");

    /**
     * This field and the two after it omit the TASK_ID_ prefix but are declared and initialized
     * the same way as the rest.
     */
    public static final String TASK_RANDOM_ENVELOP = PreferenceNames.decode("");

    public static final String SENIOR_SIGNIN = PreferenceNames.decode("");

    public static final String TASK_OFFLINE_COIN = PreferenceNames.decode("");

}
