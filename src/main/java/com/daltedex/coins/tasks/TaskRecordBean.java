/*
 * Tracks how often one task may still be run, filled from a CoinsUserInfo.TaskItemInfo or a
 * FinishTaskResBean, refreshed in place by update, and queried through canDoTaskToday.
 */
package com.daltedex.coins.tasks;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.model.bean.FinishTaskResBean;
import com.tool.matrix_magicring.PreferenceNames;

public class TaskRecordBean {

    public String id; // 任务ID
    public int leftTimeToday; // 今日剩余次数
    public int leftTimeTotal; // 总共剩余次数
    public String title; // 标题文本
    public String subTitle; // 副标题文本
    public int current;
    public int limit;
    public int leftDays;




    /**
     * A null info leaves id null and every count at 0, so canDoTaskToday returns false: 0 > 0
     * fails and leftTimeTotal 0 <= 0 holds.
     */
    public TaskRecordBean(CoinsUserInfo.TaskItemInfo info) {
        if (info != null) {
            this.id = info.getTask_id();
            this.leftTimeToday = info.getLeft_times();
            this.leftTimeTotal = info.getTotal_left_times();
            this.title = info.getTitle();
            this.subTitle = info.getSub_title();
            this.current = info.getCurrent();
            this.limit = info.getLimit();
            this.leftDays = info.getLeft_days();
        }
    }

    /**
     * Sets no title, subTitle or leftDays, and assigns id only when info is non-null.
     */
    public TaskRecordBean(String id, FinishTaskResBean info) {
        if (info != null) {
            this.id = id;
            this.leftTimeToday = info.getLeft_times();
            this.leftTimeTotal = info.getTotal_left_times();
            this.current = info.getCurrent();
            this.limit = info.getLimit();
        }
    }

    /**
     * The limit check is tried first: limit 3 with current 1 yields true even when leftTimeTotal
     * is 0; otherwise leftTimeTotal 5 with leftTimeToday 0 yields false.
     */
    public boolean canDoTaskToday() {
        if (limit > current){
            return true;
        } else if (leftTimeTotal <= 0){
            return false;
        } else if (leftTimeToday > 0){
            return true;
        }
        return false;
    }


    /**
     * A null response changes nothing, id included; title, subTitle and leftDays always keep their
     * earlier values.
     */
    public void update(String id, FinishTaskResBean response) {
        if (response != null) {
            this.id = id;
            this.leftTimeToday = response.getLeft_times();
            this.leftTimeTotal = response.getTotal_left_times();
            this.current = response.getCurrent();
            this.limit = response.getLimit();
        }
    }

    @Override
    public String toString() {
        return PreferenceNames.decode("") + id + "" + PreferenceNames.decode("") + leftTimeToday
                + PreferenceNames.decode("") + leftTimeTotal + PreferenceNames.decode("") + title + ""
                + PreferenceNames.decode("") + subTitle + "";
    }
}
