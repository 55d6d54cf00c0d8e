package com.daltedex.literaturemodule.book.listen;

/**
 * The reading speeds of listen-to-book: the player's rate and the speech engine's speed value. The listen
 * panel marks the chosen one (selected) and draws it for the night theme (nightMode).
 */
public enum VoiceSpeed {
    SLOW(0.75f, "38"),
    NORMAL(1.0f, "50"),
    FAST(1.25f, "63"),
    FASTER(1.5f, "75"),
    FASTEST(2.0f, "100");

    public final float rate;
    public final String value;
    public boolean selected;
    public boolean nightMode;

    VoiceSpeed(float rate, String value) {
        this.rate = rate;
        this.value = value;
    }

    public float getRate() {
        return rate;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isNightMode() {
        return nightMode;
    }
}
