/*
 * Random red envelope result: coins won, remaining count, a message and the list of envelopes,
 * each with a coin value and a hit flag.
 */
package com.daltedex.coins.model.bean;

import com.tool.matrix_magicring.PreferenceNames;

import java.util.List;

public class RandomRedEnvelopeBean {

    public long coin_num;

    public int left_time;

    public List<RedEnvelopeBean> pkg_list;

    public boolean res;

    public String msg;

    public static class RedEnvelopeBean implements Comparable<RedEnvelopeBean> {

        public long coin;

        public boolean is_hit;

        @Override
        public String toString() {
            return PreferenceNames.decode("") + coin + PreferenceNames.decode("") + is_hit + "";
        }

        @Override
        public int compareTo(RedEnvelopeBean o) {
            // Orders envelopes by coin, smaller first, from the sign of the difference: coin 50
            // against 80 gives -30, so 50 sorts first.
            return (int) (coin - o.coin);
        }
    }

    @Override
    public String toString() {
        return PreferenceNames.decode("") + left_time + PreferenceNames.decode("") + coin_num
                + PreferenceNames.decode("") + pkg_list + PreferenceNames.decode("") + res
                + PreferenceNames.decode("") + msg + "";
    }


}
