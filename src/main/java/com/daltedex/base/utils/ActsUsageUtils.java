/*
 * Names each usage event of the benefit center, the banner and the beginner dialog and records it
 * through LotteryStatRecorder. The nested classes group the events by screen, and each group
 * records under its own path.
 */
package com.daltedex.base.utils;

import android.util.Pair;

import com.daltedex.base.usage.LotteryStatRecorder;

/**
 * Usage events of the benefit center, the banner and the beginner dialog.
 */
public class ActsUsageUtils {
    /**
     * These paths are the first argument to LotteryStatRecorder.recordEvent; the events of a group
     * share one path.
     */
    private static final String PATH_BENEFITS = "path_benefits";
    private static final String PATH_BANNER = "path_banner";
    private static final String PATH_DIALOG = "path_dialog";

    /**
     * Benefit center events; the outer ones are recorded from places outside the center.
     */
    public static class BENEFITS {
        public static void showBenefitPage() {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "show_benefit_page");
        }

        public static void showBenefitGuidePage() {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "show_benefit_guide_page");
        }

        /**
         * from is recorded as given along with whether the entry was enabled, so one event covers
         * shown and disabled entries.
         */
        public static void showBenefitEntry(int from, boolean enable) {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "show_benefit_entry",
                    new Pair<>("from", from), new Pair<>("enable", enable));
        }

        public static void clickToBenefit(int from) {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "click_to_benefit", new Pair<>("from", from));
        }

        /**
         * Records under "click_daily_pieces_btn" with the number of pieces, although the method
         * name differs from the event name.
         */
        public static void clickBtn2Ks(int pieces) {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "click_daily_pieces_btn", new Pair<>("pieces", pieces));
        }

        public static void outerShowDailyPiecesDlg() {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "outer_show_daily_pieces_dlg");
        }

        public static void outerClickDailyPiecesDlg() {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "outer_click_daily_pieces_dlg");
        }

        public static void outerClickDailyCoinsDlg() {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "outer_click_daily_coins_dlg");
        }

        /**
         * count is the number of pieces recorded for the finished daily task.
         */
        public static void outerDoneDailyPiecesTask(int count) {
            LotteryStatRecorder.recordEvent(PATH_BENEFITS, "outer_done_daily_pieces_task", new Pair<>("count", count));
        }
    }

    /**
     * The two banner events carry no values, only the event name.
     */
    public static class BANNER {
        public static void showKsBanner() {
            LotteryStatRecorder.recordEvent(PATH_BANNER, "show_ks_banner");
        }

        public static void clickKsBanner() {
            LotteryStatRecorder.recordEvent(PATH_BANNER, "click_ks_banner");
        }
    }

    /**
     * Records the beginner receive dialog as shown, confirmed or closed, all under the dialog
     * path.
     */
    public static class DIALOG {
        public static void showBeginnerReceiveDialog() {
            LotteryStatRecorder.recordEvent(PATH_DIALOG, "show_beginner_receive_dialog");
        }

        public static void ensureBeginnerReceiveDialog() {
            LotteryStatRecorder.recordEvent(PATH_DIALOG, "ensure_beginner_receive_dialog");
        }

        public static void closeBeginnerReceiveDialog() {
            LotteryStatRecorder.recordEvent(PATH_DIALOG, "close_beginner_receive_dialog");
        }
    }
}
