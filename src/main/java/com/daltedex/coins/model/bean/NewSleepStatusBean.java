package com.daltedex.coins.model.bean;

import com.tool.matrix_magicring.PreferenceNames;

public class NewSleepStatusBean {

    public static final String DAYTIME = PreferenceNames.decode("");

    public static final String NIGHT = PreferenceNames.decode("");

    /**
     * 是否展示激活视频广告
     * 1 兼容老版本
     * 2  不展示激活广告
     * 展示激活广告 激活成功不可再次展示 所以在没有激活广告的情况下该值为3
     **/
    public int show_ad;

    /**
     * 睡觉金币总数量
     **/
    public long total_coin_num;

    /**
     * 服务端状态，见 {@link #DAYTIME} {@link #NIGHT}
     * 表示是否可领取洗漱红包
     */
    public String server_status;

    /**
     * 后端server 时间戳
     */
    public String server_time;

    /**
     * 0 work=0  night=0  1 work=0  night=1  ， 2 work=1
     ***/
    public int sleep_status;

    /**
     * 0 银币遮幅 1 金币翻倍文案
     ***/
    public String content;

    /*** 用于计算当前所处的时段 没有区间的就按五分钟位区间**/
    public int next_start_time;

    /*** 0 最新奖励的金币数量 1 当前使用刷牙洗脸红包的时间戳*/
    public long coin_num;

    /**
     * 是否可以领取今日的银币奖励
     **/
    public int can_award_sleep_coin;

    @Override
    public String toString() {
        return PreferenceNames.decode("") + content + "" + PreferenceNames.decode("") + show_ad
                + PreferenceNames.decode("") + coin_num + PreferenceNames.decode("")
                + can_award_sleep_coin + "";
    }


}
