/*
 * Records caller show usage through StatRecorder. Each public method builds one map from an event
 * name and an optional value and files it under its group's path. FlashShow sends the flash
 * style's setting steps and failures under one path. CoinTask sends the count-down task's events
 * under another, and some of its event names get the caller's source appended.
 */
package com.daltedex.module_callershow.util;

import com.daltedex.dialer.base.stat.StatRecorder;

import java.util.HashMap;
import java.util.Map;

/**
 * The caller show's usage funnels: the flash show's setting steps and the count-down coin task.
 */
public class ModuleUsageUtil {

    /**
     * A new map is made per call, so no state is shared between records. A null value leaves the
     * "value" key out instead of storing null, so value-less events carry only "event".
     */
    private static void record(String path, String event, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        if (value != null) {
            map.put("value", value);
        }
        StatRecorder.record(path, map);
    }

    /**
     * Every event here goes to the same path; the String argument is the style index or reason
     * exactly as the caller passes it.
     */
    public static class FlashShow {
        private static final String PATH = "callershow_flash";

        public static void recordChangeStyle(String index) {
            record(PATH, "change_style", index);
        }

        public static void funnelClickFlashSave(String index) {
            record(PATH, "click_save", index);
        }

        public static void funnelAutoClickFlashSave(String index) {
            record(PATH, "auto_click_save", index);
        }

        public static void funnelFailedByPermission(String index) {
            record(PATH, "failed_permission", index);
        }

        public static void funnelFailedByNoti(String index) {
            record(PATH, "failed_noti", index);
        }

        public static void funnelFailedByLayout(String index) {
            record(PATH, "failed_layout", index);
        }

        public static void funnelFailedByNet(String index) {
            record(PATH, "failed_net", index);
        }

        public static void recordSetFlashShowSuccess(String index) {
            record(PATH, "set_success", index);
        }

        public static void recordShowFlashShowSuccess() {
            record(PATH, "show_success", null);
        }

        public static void recordShowFlashShowFailed(String reason) {
            record(PATH, "show_failed", reason);
        }
    }

    /**
     * Methods taking a source build the event name from it, so each source is a separate event
     * under this path.
     */
    public static class CoinTask {
        private static final String PATH = "callershow_coin_task";

        /**
         * For example, source "home" with 3 left gives event "click_count_down_home" with value 3;
         * the int is boxed into the map.
         */
        public static void clickRedPkgCountDown(String source, int leftTimes) {
            record(PATH, "click_count_down_" + source, leftTimes);
        }

        public static void recordClickClock2TaskPage() {
            record(PATH, "click_clock_to_task", null);
        }

        public static void showRedPkgCountDown(String source, int leftTime) {
            record(PATH, "show_count_down_" + source, leftTime);
        }

        public static void recordOneCircle(String source, int leftTime) {
            record(PATH, "one_circle_" + source, leftTime);
        }

        public static void recordShowCountDownNoti(String type) {
            record(PATH, "show_noti", type);
        }

        public static void recordShowCountDownDialog() {
            record(PATH, "show_dialog", null);
        }
    }
}
