/*
 * Maps watched video time onto a 0 to 252 progress scale with five milestones, whose minute
 * thresholds come from a five-number config. saveConfigs stores the config as a joined string in
 * preferences and caches it, and getConfigs loads and caches it lazily. getCurProcess turns a
 * duration in milliseconds into a milestone value. getBtnStatus compares that value with the
 * milestone for a given limit.
 */
package com.daltedex.coins.tasks;

import android.text.TextUtils;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;
import java.util.List;

/**
 * 看视频赚金币任务定义
 */

public class WatchVideoTaskHelper {
    /**
     * getBtnStatus returns one of these three values.
     */
    public static final int WATCH_TASK_STATUS_DOING = 0;
    public static final int WATCH_TASK_STATUS_PICK = 1;
    public static final int WATCH_TASK_STATUS_FINISH = 2;
    /**
     * Cached minute thresholds; null until loaded or saved.
     */
    private static List<Integer> sConfigs;

    private static final String CONFIG_SPLIT = PreferenceNames.decode("");

    public static int getProcessMaxValue() {
        return 252;
    }

    public static List<Integer> getConfigs() {
        // Loads once: after a successful parse, later preference changes are seen only through
        // saveConfigs. A string that does not split into exactly five parts leaves the cache null,
        // and a non-numeric part throws from Integer.valueOf.
        if (sConfigs == null && PrefUtil.containsKey(PreferenceNames.decode(""))) {
            String op = PrefUtil.getKeyString(PreferenceNames.decode(""), "");
            if (!TextUtils.isEmpty(op)) {
                String[] opStr = op.split(CONFIG_SPLIT);
                if (opStr != null && opStr.length == 5) {
                    sConfigs = new ArrayList<>();
                    for (String s : opStr) {
                        sConfigs.add(Integer.valueOf(s));
                    }
                }
            }
        }
        return sConfigs;
    }

    public static int getCurIndex(CoinsUserInfo.TaskItemInfo taskItemInfo) {
        if (sConfigs != null) {
            // Reads only the cache without loading it, and falls back to 5 slots; left_times 2
            // gives index 3.
            return sConfigs.size() - taskItemInfo.getLeft_times();
        } else {
            return 5 - taskItemInfo.getLeft_times();
        }
    }

    public static float getCurProcess(long curDuration) {
        List<Integer> configs = getConfigs();
        if (configs != null && configs.size() == 5) {
            // Thresholds are minutes converted to milliseconds. With configs [1, 3, 5, 10, 20], 4
            // minutes (240000 ms) passes the first two checks and returns 66. A missing or
            // malformed config gives 0.
            if (curDuration < configs.get(0) * 60 * 1000) {
                return 0;
            } else if (curDuration < configs.get(1) * 60 * 1000) {
                return 1 * 6;
            } else if (curDuration < configs.get(2) * 60 * 1000) {
                return 11 * 6;
            } else if (curDuration < configs.get(3) * 60 * 1000) {
                return 21 * 6;
            } else if (curDuration < configs.get(4) * 60 * 1000) {
                return 31 * 6;
            }
            return 252;
        }
        return 0;
    }

    public static void saveConfigs(List<Integer> configs) {
        if (configs != null && configs.size() == 5) {
            PrefUtil.setKey(PreferenceNames.decode(""), String.valueOf(configs.get(0)) + CONFIG_SPLIT
                    + String.valueOf(configs.get(1)) + CONFIG_SPLIT
                    + String.valueOf(configs.get(2)) + CONFIG_SPLIT
                    + String.valueOf(configs.get(3)) + CONFIG_SPLIT
                    + String.valueOf(configs.get(4)));
            sConfigs = configs;
        }
    }

    /**
     * limit is a milestone index from 0 to 4. It returns 1 once progress reaches that milestone,
     * so limit 2 needs at least 126. Limit 4 uses 246, below the 252 maximum. Limit 5 returns 2,
     * and any other value gives 0.
     */
    public static int getBtnStatus(int limit, float curProcess) {
        switch (limit) {
            case 0:
                return curProcess >= 1 * 6 ? 1 : 0;
            case 1:
                return curProcess >= 11 * 6 ? 1 : 0;
            case 2:
                return curProcess >= 21 * 6 ? 1 : 0;
            case 3:
                return curProcess >= 31 * 6 ? 1 : 0;
            case 4:
                return curProcess >= 246 ? 1 : 0;
            case 5:
                return 2;
            default:
                return 0;
        }
    }
}
