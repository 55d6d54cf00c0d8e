/*
 * Holds one day of the check-in calendar as a mutable model. status takes one of the UNCHECK,
 * CHECKING or CHECKED values, and imageType takes one of the IMAGE_ constants. It also carries the
 * day number, a display value and the text size for that value.
 */
package com.daltedex.coins.checkin.dialog;

import com.tool.matrix_magicring.PreferenceNames;

public class CheckItem {
    public static final int UNCHECK = 0;
    public static final int CHECKING = 1;
    public static final int CHECKED = 2;

    public static final int IMAGE_COIN = 0;
    public static final int IMAGE_REDPACKET = 1;
    public static final int IMAGE_BOX = 2;
    public static final int IMAGE_GOLDBOX = 3; // 金币宝箱


    public int status = UNCHECK;
    public int hasReceve = -1;
    public boolean isShowPop = false;
    public int day = 1;
    public String value = PreferenceNames.get("");
    public int valueTextSize = 12;
    public int imageType = IMAGE_COIN;

    /**
     * Only day and imageType are set here; the other fields keep their defaults, such as UNCHECK
     * and a text size of 12.
     */
    public CheckItem(int day, int imageType) {
        this.day = day;
        this.imageType = imageType;
    }

    public CheckItem() {

    }
}
