/*
 * Models a user's coin account as received from JSON: today's and total coins, sign-in state,
 * three task groups, single task entries, bubble coins, reading awards and offline coin amounts,
 * each held in a nested static bean. Most accessors only get or set a field, but the two
 * coin-count getters also write their value into preferences through PrefUtil whenever it is
 * missing or differs, so reading them changes stored state. The Gson @SerializedName annotations
 * remap some fields to other JSON keys. Every toString builds a debug string by joining fields
 * with pieces from PreferenceNames.decode.
 */
package com.daltedex.coins.model.bean;

import androidx.annotation.Nullable;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.google.gson.annotations.SerializedName;
import com.tool.matrix_magicring.PreferenceNames;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each nested bean type it holds also implements Serializable, so the whole graph can go through
 * Java serialization as long as the list objects it holds can too.
 */
public class CoinsUserInfo implements Serializable {
    /**
     * Read through getTotal_coin_num, which mirrors the value into preferences before returning
     * it.
     */
    private long total_coin_num;
    private long today_coin_num;
    private CheckinInfo signin_info;
    /**
     * The same TaskInfo shape backs three groups here, new_user_task_info, newer_task_info and
     * daily_task, each with its own task list.
     */
    private TaskInfo new_user_task_info;
    private TaskInfo newer_task_info;
    private TaskInfo daily_task;
    private boolean show_benefit;
    /**
     * All TaskItemInfo fields share one type, so any of them may be null when the JSON leaves out
     * its key.
     */
    private TaskItemInfo recharge_phone;
    private TaskItemInfo swell_red_packet;
    private TaskItemInfo grab_coins;
    private TaskItemInfo lucky_box;
    private TaskItemInfo walk_count;
    private TaskItemInfo random_award;
    private TaskItemInfo funeng_game;
    /**
     * Returned by its getter as the same list object, so changes a caller makes to it show up in
     * this bean.
     */
    private List<BubbleCoinBean> bubble_coin_info;
    private NovelCoinInfo read_time_stage_award;
    private long daily_read_total_award;
    /**
     * Public with no accessors, so callers read and write it directly; toString prints it as is,
     * including null.
     */
    public String ez_withdraw_25_status;
    public String ez__withdraw_25_14_20210106;
    /**
     * Gson reads and writes this field under the JSON key atm instead of the field name.
     */
    @SerializedName("atm")
    private TaskItemInfo piggyBank;
    /**
     * Public with no accessors; left null when the JSON has no such key, and toString then prints
     * null.
     */
    public OfflineCoin offline_coin;//离线领币状态信息

    public List<BubbleCoinBean> getBubble_coin_info() {
        return bubble_coin_info;
    }

    public long getDaily_read_total_award() {
        return daily_read_total_award;
    }

    public TaskInfo getDaily_task() {
        return daily_task;
    }

    public TaskItemInfo getFuneng_game() {
        return funeng_game;
    }

    public TaskItemInfo getGrab_coins() {
        return grab_coins;
    }

    public TaskItemInfo getLucky_box() {
        return lucky_box;
    }

    public TaskInfo getNew_user_task_info() {
        return new_user_task_info;
    }

    public TaskInfo getNewer_task_info() {
        return newer_task_info;
    }

    public TaskItemInfo getPiggyBank() {
        return piggyBank;
    }

    public TaskItemInfo getRandom_award() {
        return random_award;
    }

    public NovelCoinInfo getRead_time_stage_award() {
        return read_time_stage_award;
    }

    public TaskItemInfo getRecharge_phone() {
        return recharge_phone;
    }

    public CheckinInfo getSignin_info() {
        return signin_info;
    }

    public TaskItemInfo getSwell_red_packet() {
        return swell_red_packet;
    }

    /**
     * Returns the field unchanged but first syncs it into preferences: if the key exists, the
     * stored long is read and overwritten only when it differs; if the key is absent, the value is
     * written. With a stored 40 and a field of 55, the call stores 55 and returns 55; with both at
     * 55, nothing is written. Every call can therefore touch storage.
     */
    public long getToday_coin_num() {
        if (PrefUtil.containsKey(PreferenceNames.decode(""))) {
            if (PrefUtil.getKeyLong(PreferenceNames.decode(""), 0L) != today_coin_num) {
                PrefUtil.setKey(PreferenceNames.decode(""), today_coin_num);
            }
        } else {
            PrefUtil.setKey(PreferenceNames.decode(""), today_coin_num);
        }
        return today_coin_num;
    }

    /**
     * Same sync as getToday_coin_num, applied to the total: the stored value is brought in line
     * with the field before it is returned, so reading the total of a fresh response updates the
     * preference as a side effect.
     */
    public long getTotal_coin_num() {
        if (PrefUtil.containsKey(PreferenceNames.decode(""))) {
            if (PrefUtil.getKeyLong(PreferenceNames.decode(""), 0L) != total_coin_num) {
                PrefUtil.setKey(PreferenceNames.decode(""), total_coin_num);
            }
        } else {
            PrefUtil.setKey(PreferenceNames.decode(""), total_coin_num);
        }
        return total_coin_num;
    }

    public TaskItemInfo getWalk_count() {
        return walk_count;
    }

    public boolean isShow_benefit() {
        return show_benefit;
    }

    public void setBubble_coin_info(List<BubbleCoinBean> bubble_coin_info) {
        this.bubble_coin_info = bubble_coin_info;
    }

    public void setDaily_read_total_award(long daily_read_total_award) {
        this.daily_read_total_award = daily_read_total_award;
    }

    public void setDaily_task(TaskInfo daily_task) {
        this.daily_task = daily_task;
    }

    public void setFuneng_game(TaskItemInfo funeng_game) {
        this.funeng_game = funeng_game;
    }

    public void setGrab_coins(TaskItemInfo grab_coins) {
        this.grab_coins = grab_coins;
    }

    public void setLucky_box(TaskItemInfo lucky_box) {
        this.lucky_box = lucky_box;
    }

    public void setNew_user_task_info(TaskInfo new_user_task_info) {
        this.new_user_task_info = new_user_task_info;
    }

    public void setNewer_task_info(TaskInfo newer_task_info) {
        this.newer_task_info = newer_task_info;
    }

    public void setRandom_award(TaskItemInfo random_award) {
        this.random_award = random_award;
    }

    public void setRead_time_stage_award(NovelCoinInfo read_time_stage_award) {
        this.read_time_stage_award = read_time_stage_award;
    }

    public void setRecharge_phone(TaskItemInfo recharge_phone) {
        this.recharge_phone = recharge_phone;
    }

    public void setShow_benefit(boolean show_benefit) {
        this.show_benefit = show_benefit;
    }

    public void setSignin_info(CheckinInfo signin_info) {
        this.signin_info = signin_info;
    }

    public void setSwell_red_packet(TaskItemInfo swell_red_packet) {
        this.swell_red_packet = swell_red_packet;
    }

    /**
     * Changes only the field; the preference is not updated until getToday_coin_num next runs.
     */
    public void setToday_coin_num(long today_coin_num) {
        this.today_coin_num = today_coin_num;
    }

    /**
     * Changes only the field; preferences follow only on the next getTotal_coin_num call.
     */
    public void setTotal_coin_num(long total_coin_num) {
        this.total_coin_num = total_coin_num;
    }

    public void setWalk_count(TaskItemInfo walk_count) {
        this.walk_count = walk_count;
    }

    @Override
    public String toString() {
        // Lists the fields in a fixed order between pieces from PreferenceNames.decode; nested
        // beans appear through their own toString, and null members print as null, so this never
        // throws on missing parts.
        return PreferenceNames.decode("") + total_coin_num + PreferenceNames.decode("") +
                today_coin_num + PreferenceNames.decode("") + daily_read_total_award + PreferenceNames.decode("") +
                show_benefit + PreferenceNames.decode("") + recharge_phone + PreferenceNames.decode("") + swell_red_packet + PreferenceNames.decode("") +
                signin_info + PreferenceNames.decode("") + grab_coins + PreferenceNames.decode("") + lucky_box + PreferenceNames.decode("") + new_user_task_info + PreferenceNames.decode("") +
                newer_task_info + PreferenceNames.decode("") + daily_task + PreferenceNames.decode("") + random_award + PreferenceNames.decode("") + walk_count + PreferenceNames.decode("") +
                bubble_coin_info + PreferenceNames.decode("") + funeng_game + PreferenceNames.decode("") + read_time_stage_award + PreferenceNames.decode("") +
                ez_withdraw_25_status + "" + PreferenceNames.decode("") + ez__withdraw_25_14_20210106 + "" + PreferenceNames.decode("") + piggyBank + PreferenceNames.decode("") + offline_coin + "";
    }

    //TaskInfo分割线====================================================================================

    public static class TaskInfo implements Serializable {
        /**
         * Returned as the same list object by getTasks_detail, without a copy.
         */
        private List<TaskItemInfo> tasks_detail;
        /**
         * Has a getter but no setter here, so only reflective filling such as Gson's can set it.
         */
        private int total_finish_tasks;
        /**
         * Kept as the raw string; getActivity_countdown turns it into a number on each call.
         */
        private String activity_countdown;

        /**
         * Parses the string as a base-10 long, swallowing any exception and returning 0 instead.
         * This includes the NumberFormatException for null or for text such as 12a. For example,
         * 3600 gives 3600 and null gives 0, so callers cannot tell a missing countdown from a zero
         * one.
         */
        public long getActivity_countdown() {
            long countdown = 0;
            try {
                countdown = Long.parseLong(activity_countdown);
            } catch (Exception e) {
                //do nothing
            }
            return countdown;
        }

        public List<TaskItemInfo> getTasks_detail() {
            return tasks_detail;
        }

        public int getTotal_finish_tasks() {
            return total_finish_tasks;
        }

        public void setActivity_countdown(String activity_countdown) {
            this.activity_countdown = activity_countdown;
        }

        public void setTasks_detail(List<TaskItemInfo> tasks_detail) {
            this.tasks_detail = tasks_detail;
        }

        @Override
        public String toString() {
            // Prints only the task list; the finish count and countdown are left out.
            return PreferenceNames.decode("") + tasks_detail + "";
        }
    }


    //TaskItemInfo分割线====================================================================================
    public static class TaskItemInfo implements Serializable {
        /**
         * This one type backs every TaskItemInfo field of CoinsUserInfo, so an instance may keep
         * many fields at their defaults of 0 or null when the JSON omits them.
         */
        private String task_id;
        private String title;
        private String sub_title;
        private int current;
        private int today_remain_coin;
        private int left_times;//当天剩余次数
        private int total_left_times;//总的剩余次数
        private int status;
        private int enable_show;
        /**
         * Returned as the same list object by getSub_task.
         */
        private List<SubTaskItemInfo> sub_task;
        private long next_time;//下次时间戳
        private int limit;

        private int left_days;//剩余天数
        private int today_sleep_times;//今日睡眠次数
        private int today_round;//今日轮次

        private int today_drink_times;//今日已喝杯数

        public int getCurrent() {
            return current;
        }

        public int getEnable_show() {
            return enable_show;
        }

        public int getLeft_days() {
            return left_days;
        }

        public int getLeft_times() {
            return left_times;
        }

        public int getLimit() {
            return limit;
        }

        public long getNext_time() {
            return next_time;
        }

        public int getStatus() {
            return status;
        }

        public List<SubTaskItemInfo> getSub_task() {
            return sub_task;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getTask_id() {
            return task_id;
        }

        public String getTitle() {
            return title;
        }

        public int getToday_drink_times() {
            return today_drink_times;
        }

        public int getToday_remain_coin() {
            return today_remain_coin;
        }

        public int getToday_round() {
            return today_round;
        }

        public int getToday_sleep_times() {
            return today_sleep_times;
        }

        public int getTotal_left_times() {
            return total_left_times;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setEnable_show(int enable_show) {
            this.enable_show = enable_show;
        }

        public void setLeft_days(int left_days) {
            this.left_days = left_days;
        }

        public void setLeft_times(int left_times) {
            this.left_times = left_times;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public void setNext_time(long next_time) {
            this.next_time = next_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSub_task(List<SubTaskItemInfo> sub_task) {
            this.sub_task = sub_task;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToday_drink_times(int today_drink_times) {
            this.today_drink_times = today_drink_times;
        }

        public void setToday_remain_coin(int today_remain_coin) {
            this.today_remain_coin = today_remain_coin;
        }

        public void setToday_round(int today_round) {
            this.today_round = today_round;
        }

        public void setToday_sleep_times(int today_sleep_times) {
            this.today_sleep_times = today_sleep_times;
        }

        public void setTotal_left_times(int total_left_times) {
            this.total_left_times = total_left_times;
        }

        @Override
        public String toString() {
            // Prints only left_times, total_left_times, task_id, title and sub_title; status,
            // next_time, sub_task and the other counters are left out.
            return PreferenceNames.decode("") + left_times + PreferenceNames.decode("") + total_left_times + PreferenceNames.decode("") + task_id + "" + PreferenceNames.decode("") + title + "" + PreferenceNames.decode("") + sub_title + "";
        }
    }


    //SubTaskItemInfo分割线====================================================================================
    public static class SubTaskItemInfo implements Serializable {
        /**
         * coin_num, sub_task_id, bubble_count and unfreeze_rate are the fields that clone carries
         * over.
         */
        private int coin_num;
        private String sub_task_id;
        private int task_status;
        private int bubble_count;//气球数量
        private float unfreeze_rate;//解冻比例
        private int video_times;


        public int getBubble_count() {
            return bubble_count;
        }

        public int getCoin_num() {
            return coin_num;
        }

        public String getSub_task_id() {
            return sub_task_id;
        }

        public int getTask_status() {
            return task_status;
        }

        public float getUnfreeze_rate() {
            return unfreeze_rate;
        }

        public int getVideo_times() {
            return video_times;
        }

        public void setBubble_count(int bubble_count) {
            this.bubble_count = bubble_count;
        }

        public void setCoin_num(int coin_num) {
            this.coin_num = coin_num;
        }

        public void setSub_task_id(String sub_task_id) {
            this.sub_task_id = sub_task_id;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public void setUnfreeze_rate(float unfreeze_rate) {
            this.unfreeze_rate = unfreeze_rate;
        }

        public void setVideo_times(int video_times) {
            this.video_times = video_times;
        }

        /**
         * Builds a new instance through the setters rather than super.clone, so no Cloneable is
         * needed and no CloneNotSupportedException can arise. Only coin_num, sub_task_id,
         * bubble_count and unfreeze_rate are copied, so task_status and video_times read 0 on the
         * copy.
         */
        @Override
        public SubTaskItemInfo clone() {
            SubTaskItemInfo subTaskItemInfo = new SubTaskItemInfo();
            subTaskItemInfo.setCoin_num(coin_num);
            subTaskItemInfo.setSub_task_id(sub_task_id);
            subTaskItemInfo.setBubble_count(bubble_count);
            subTaskItemInfo.setUnfreeze_rate(unfreeze_rate);
            return subTaskItemInfo;
        }
    }

    //NovelCoinInfo分割线====================================================================================
    public static class NovelCoinInfo implements Serializable {

        /**
         * Public fields with no accessors; sub_task holds NovelTask entries, not SubTaskItemInfo,
         * and stays null if the JSON omits it.
         */
        public List<NovelTask> sub_task;
        public int order_id;

    }


    //NovelTask分割线====================================================================================
    public static class NovelTask implements Serializable {
        /**
         * Plain public fields; unset numbers stay 0 and task_id stays null.
         */
        public String task_id;
        public int task_status;
        public int coin_num;
        public int video_times;
    }

    //CheckinInfo分割线====================================================================================
    public static class CheckinInfo implements Serializable {

        /**
         * Status codes for the status field: 0 means not signed, and 1 to 5 carry the multiple
         * each constant names, so isSigin treats all five signed codes alike.
         */
        public static final int STATUS_NOT_SIGN = 0;
        public static final int STATUS_SIGN_ONLY = 1;//单倍
        public static final int STATUS_SIGN_DOUBLE = 2;//双倍

        public static final int STATUS_SIGN_TRIPLE = 3; //三倍
        public static final int STATUS_SIGN_FOUR_TIMES = 4; //四倍
        public static final int STATUS_SIGN_FIVE_TIMES = 5; //五倍

        private boolean can_signin;//是否可签到
        private int cont_day;//签到第几天，当前签到天数
        private int day_index;
        private int status;//签到状态 0未签到，1单倍签到，2双倍签到
        /**
         * Coin amounts as boxed longs; the copy constructor shares this list rather than copying
         * it.
         */
        private ArrayList<Long> coin_num;//可获得金币数目
        private int stop_signin;//是否停止签到,0:否；1：是


        private int signin_2;//双倍签到倍数
        private int signin_5;//新的翻倍值
        private int signin2_coin_num;
        private int signin5_coin_num;

        /**
         * Gson fills this from the JSON key senior_signin; when that key is absent it stays null,
         * so callers must check getSeniorSignIn before use.
         */
        @Nullable
        @SerializedName("senior_signin")
        private SeniorSignIn seniorSignIn;

        /**
         * Once the copy constructor exists, Java would supply no no-argument constructor, so this
         * one keeps plain new calls possible.
         */
        public CheckinInfo() {
        }

        public ArrayList<Long> getCoin_num() {
            return coin_num;
        }

        public int getCont_day() {
            return cont_day;
        }

        public int getDay_index() {
            return day_index;
        }

        @Nullable
        public SeniorSignIn getSeniorSignIn() {
            return seniorSignIn;
        }

        public int getSignin2_coin_num() {
            return signin2_coin_num;
        }

        public int getSignin5_coin_num() {
            return signin5_coin_num;
        }

        public int getSignin_2() {
            return signin_2;
        }

        public int getSignin_5() {
            return signin_5;
        }

        public int getStatus() {
            return status;
        }

        public int getStop_signin() {
            return stop_signin;
        }

        public boolean isCan_signin() {
            return can_signin;
        }

        /**
         * True for any status above 0, so every code from STATUS_SIGN_ONLY through
         * STATUS_SIGN_FIVE_TIMES counts as signed; 0 or a negative value counts as not signed.
         */
        public boolean isSigin() {
            return status > 0;
        }

        public void setCan_signin(boolean can_signin) {
            this.can_signin = can_signin;
        }

        public void setCoin_num(ArrayList<Long> coin_num) {
            this.coin_num = coin_num;
        }

        public void setCont_day(int cont_day) {
            this.cont_day = cont_day;
        }

        public void setDay_index(int day_index) {
            this.day_index = day_index;
        }

        public void setSignin2_coin_num(int signin2_coin_num) {
            this.signin2_coin_num = signin2_coin_num;
        }

        public void setSignin5_coin_num(int signin5_coin_num) {
            this.signin5_coin_num = signin5_coin_num;
        }

        public void setSignin_2(int signin_2) {
            this.signin_2 = signin_2;
        }

        public void setSignin_5(int signin_5) {
            this.signin_5 = signin_5;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStop_signin(int stop_signin) {
            this.stop_signin = stop_signin;
        }

        @Override
        public String toString() {
            // Includes seniorSignIn through its own toString, printing null when it is absent.
            return PreferenceNames.decode("") +
                    can_signin + PreferenceNames.decode("") + cont_day + PreferenceNames.decode("") + day_index + PreferenceNames.decode("") + status + PreferenceNames.decode("") +
                    coin_num + PreferenceNames.decode("") + stop_signin + PreferenceNames.decode("") +
                    signin_2 + PreferenceNames.decode("") + signin_5 + PreferenceNames.decode("") + signin2_coin_num + PreferenceNames.decode("") + signin5_coin_num + PreferenceNames.decode("") + seniorSignIn + "";
        }

        /**
         * Copies every field except seniorSignIn, which stays null in the copy. coin_num is the
         * same ArrayList object, so adding to one list shows in both. A null argument throws
         * NullPointerException on the first read.
         */
        public CheckinInfo(CheckinInfo checkinInfo) {
            this.can_signin = checkinInfo.can_signin;
            this.cont_day = checkinInfo.cont_day;
            this.day_index = checkinInfo.day_index;
            this.status = checkinInfo.status;
            this.coin_num = checkinInfo.coin_num;
            this.stop_signin = checkinInfo.stop_signin;
            this.signin_2 = checkinInfo.signin_2;
            this.signin_5 = checkinInfo.signin_5;
            this.signin2_coin_num = checkinInfo.signin2_coin_num;
            this.signin5_coin_num = checkinInfo.signin5_coin_num;
        }
    }

    //SeniorSignIn分割线===============================================================================================
    public static class SeniorSignIn implements Serializable {

        /**
         * leftTimes and currentTimes come from the JSON keys left_times and current rather than
         * their field names.
         */
        @SerializedName("left_times")
        private int leftTimes;// 剩余时长
        /**
         * Public and also returned by getMaxCoin, so it can be read either way; there is no
         * setter.
         */
        @SerializedName("max_coin")
        public int maxCoin;//最大获得金币数目

        @SerializedName("current")
        private int currentTimes;// 当前时长

        /**
         * task_id and title have no accessors; only toString reads them.
         */
        private String task_id;

        private String title;

        /**
         * 高级签到任务是否完成
         */
        public boolean completeSeniorSignIn() {
            // True once leftTimes reaches 0 or drops below it: 0 or -3 gives true, 1 gives false.
            // Calling setLeftTimes can flip the result locally without new data.
            return leftTimes <= 0;
        }

        /**
         * 当前完成时长
         */
        public int getCurrentTimes() {
            return currentTimes;
        }

        /**
         * 剩余时长
         */
        public int getLeftTimes() {
            return leftTimes;
        }

        public int getMaxCoin() {
            return maxCoin;
        }

        /**
         * The only setter in this class; it lets the caller change the outcome of
         * completeSeniorSignIn.
         */
        public void setLeftTimes(int leftTimes) {
            this.leftTimes = leftTimes;
        }

        @Override
        public String toString() {
            // Prints all five fields, with null strings shown as null.
            return PreferenceNames.decode("") +
                    task_id + "" + PreferenceNames.decode("") + title + "" + PreferenceNames.decode("") + leftTimes + PreferenceNames.decode("") + currentTimes + PreferenceNames.decode("") + maxCoin + "";
        }
    }

    //ChallengeSong分割线===============================================================================================
    public static class ChallengeSong implements Serializable{
        /**
         * Single counter with a getter and setter; no CoinsUserInfo field is of this type.
         */
        private int current;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }
    }

    //CoinsPrizeInfo分割线===============================================================================================
    public static class CoinsPrizeInfo implements Serializable {
        /**
         * No CoinsUserInfo field is of this type; it is used as a standalone bean.
         */
        private long exchange_min_num;
        private int gift_type;
        private long prize_cost;
        private int prize_id;
        private String prize_img;
        private String prize_name;
        private int can_redeem;

        public long getExchange_min_num() {
            return exchange_min_num;
        }

        public int getGift_type() {
            return gift_type;
        }

        public long getPrize_cost() {
            return prize_cost;
        }

        public int getPrize_id() {
            return prize_id;
        }

        public String getPrize_img() {
            return prize_img;
        }

        public String getPrize_name() {
            return prize_name;
        }

        /**
         * Returns the int as received, not a boolean, so callers must compare it to a value.
         */
        public int isCan_redeem() {
            return can_redeem;
        }

        public void setCan_redeem(int can_redeem) {
            this.can_redeem = can_redeem;
        }

        public void setExchange_min_num(long exchange_min_num) {
            this.exchange_min_num = exchange_min_num;
        }

        public void setGift_type(int gift_type) {
            this.gift_type = gift_type;
        }

        public void setPrize_cost(long prize_cost) {
            this.prize_cost = prize_cost;
        }

        public void setPrize_id(int prize_id) {
            this.prize_id = prize_id;
        }

        public void setPrize_img(String prize_img) {
            this.prize_img = prize_img;
        }

        public void setPrize_name(String prize_name) {
            this.prize_name = prize_name;
        }


        @Override
        public String toString() {
            // Builds the debug string from all seven fields in a fixed order.
            return PreferenceNames.decode("") +
                    prize_id + PreferenceNames.decode("") + prize_name + "" + PreferenceNames.decode("") +
                    prize_cost + PreferenceNames.decode("") + exchange_min_num + PreferenceNames.decode("") + can_redeem + PreferenceNames.decode("") +
                    prize_img + "" + PreferenceNames.decode("") + gift_type + "";
        }
    }

    //OfflineCoin分割线===============================================================================================
    public static class OfflineCoin implements Serializable {
        /**
         * Public with no accessors; null when the JSON omits it, which toString prints as null.
         */
        public List<Integer> coin_list; //每个离线领币时间段可领币金额

        @Override
        public String toString() {
            return PreferenceNames.decode("") + coin_list + "";
        }
    }

    public static class BubbleCoinBean implements Serializable {
        /**
         * Public fields with no accessors, read directly from the list that getBubble_coin_info
         * returns.
         */
        public int bubble_coin;
        public int bubble_id;
    }
}
