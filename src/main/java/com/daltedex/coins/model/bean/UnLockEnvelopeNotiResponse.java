package com.daltedex.coins.model.bean;

import java.util.List;

/**
 * The winners shown on the hundred envelope page.
 */
public class UnLockEnvelopeNotiResponse {

    private List<NotiInfo> rank_info;

    public List<NotiInfo> getRank_info() {
        return rank_info;
    }

    public static class NotiInfo {
        public String avatar;
        public String nick_name;
        public String noti;
    }
}
