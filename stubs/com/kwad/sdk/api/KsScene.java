// Stand-in for com.kwad.sdk.api.KsScene (Kuaishou ad SDK, not served by a registry): the ad slot id
// and the width the entry is laid out to.
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;
    private int width;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
