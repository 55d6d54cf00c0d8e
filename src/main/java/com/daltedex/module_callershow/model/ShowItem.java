package com.daltedex.module_callershow.model;

/** One caller show of the feed: a video (type 0) or a picture, with its address and length. */
public class ShowItem {
    private int type;
    private String videoUrl;
    private long duration;

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getDuration() {
        return duration;
    }
}
