package com.daltedex.module_callershow.ringtone.ring;

/** Who holds the ringtone player: what plays now (its URL and category). */
public interface PlayInfoInterface {
    AudioPlayerManager getPlayerManager();

    String getPlayingUrl();

    void setPlayingUrl(String url, int catId);

    int getCatId();

    void setCatid(int catId);
}
