/*
 * Request body for finishing a task: the claim mode in is_double, the reward coins the client
 * counted, and the task id, with a getter and setter for each.
 */
package com.daltedex.coins.model.bean;

import com.tool.matrix_magicring.PreferenceNames;

public class FinishTaskReqBean {

    /*** 0 广告1 直接领取 2 GDT实时激励 3 不可见激励*/
    private int is_double;
    /*** 前端记录sdk 增加的激励金币数*/
    private int coin_num;
    /*** ID 不可为空*/
    private String task_id;

    public FinishTaskReqBean(int is_double, int coin_num, String task_id) {
        this.is_double = is_double;
        this.coin_num = coin_num;
        this.task_id = task_id;
    }

    /**
     * No-argument form, so fields can be filled by the setters or by a deserializer.
     */
    public FinishTaskReqBean() {
    }
    /**
     * Leaves coin_num at 0, and task_id must still be set, as its field comment requires.
     */
    public FinishTaskReqBean(int is_double, String task_id) {
        this.is_double = is_double;
        this.task_id = task_id;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public int getIs_double() {
        return is_double;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public void setIs_double(int is_double) {
        this.is_double = is_double;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    @Override
    public String toString() {
        return PreferenceNames.decode("") + is_double + PreferenceNames.decode("") + coin_num
                + PreferenceNames.decode("") + task_id + "";
    }
}
