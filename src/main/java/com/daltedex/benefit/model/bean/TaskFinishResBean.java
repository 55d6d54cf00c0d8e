package com.daltedex.benefit.model.bean;

import java.util.List;

/** The answer to a benefit task done: status 0 when it counted, and the pieces it gave. */
public class TaskFinishResBean {
    public int status;
    public String reason;
    public List<RewardPrizeInfo> prize_list;

    public String getReason() {
        return reason;
    }

    public List<RewardPrizeInfo> getPrize_list() {
        return prize_list;
    }

    public static class RewardPrizeInfo {
        public String title;
        public long count;

        public String getTitle() {
            return title;
        }

        public long getCount() {
            return count;
        }
    }
}
