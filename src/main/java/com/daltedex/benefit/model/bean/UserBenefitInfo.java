/*
 * Holds the answer of the benefit user_info call, read from its JSON field names.
 * BenefitDataHelper.checkSuperChipShow reads the super chip fields to decide whether that entry
 * stays hidden.
 */
package com.daltedex.benefit.model.bean;

import java.util.List;

/**
 * The user's benefit center: sign-in days, the two watch-video tasks, the super chips (universal pieces) and
 * the prizes that pieces are collected for.
 */
public class UserBenefitInfo {
    public int sign_v3_total;
    public boolean sign_v3_done;
    public int view_v3_cnt;
    public int view_v3_limit;
    public boolean view_v3_done;
    public int view_v4_cnt;
    public int view_v4_limit;
    public boolean view_v4_done;
    /**
     * With left_super_chip at 0 or below, super_chip_over_limit equal to 1 and
     * super_chip_can_exchange at 0 or below, checkSuperChipShow stores the entry as hidden; any
     * other mix stores it as shown.
     */
    public int left_super_chip;
    /**
     * Compared with 1 only; it has no getter, so read the field directly.
     */
    public int super_chip_over_limit;
    public long super_chip_can_exchange;
    public float super_chip_exchange_rate;
    public int total_cnt;
    public List<PrizeInfo> prize_list;

    public int getSign_v3_total() {
        return sign_v3_total;
    }

    public boolean isSign_v3_done() {
        return sign_v3_done;
    }

    public int getView_v3_cnt() {
        return view_v3_cnt;
    }

    public int getView_v3_limit() {
        return view_v3_limit;
    }

    public boolean getView_v3_done() {
        return view_v3_done;
    }

    public int getView_v4_cnt() {
        return view_v4_cnt;
    }

    public int getView_v4_limit() {
        return view_v4_limit;
    }

    public boolean getView_v4_done() {
        return view_v4_done;
    }

    public int getLeft_super_chip() {
        return left_super_chip;
    }

    public long getSuper_chip_can_exchange() {
        return super_chip_can_exchange;
    }

    public List<PrizeInfo> getPrize_list() {
        return prize_list;
    }

    /** A prize: its pieces collected out of those needed; status 1: all collected, to be claimed. */
    public static class PrizeInfo {
        public String prize_id;
        public String title;
        public String img_url;
        /**
         * Pieces held so far for this prize; total_count is the number needed.
         */
        public int cur_count;
        public int total_count;
        public int is_actual;
        public int status;

        public String getTitle() {
            return title;
        }

        public int getIs_actual() {
            return is_actual;
        }

        public int getStatus() {
            return status;
        }
    }
}
