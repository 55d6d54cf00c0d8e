package com.daltedex.coins.model.bean;

import java.util.List;

/**
 * The ranking of the hundred envelope page.
 */
public class UnLockEnvelopeRankResponse {

    private List<RankInfo> rank_info;

    public List<RankInfo> getRank_info() {
        return rank_info;
    }

    public static class RankInfo {
        public String avatar;
        public String nick_name;
        /** the unlocked amount */
        public float value;
        /** this row is the user's own */
        public boolean me;
    }
}
