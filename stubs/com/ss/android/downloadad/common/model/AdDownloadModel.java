package com.ss.android.downloadad.common.model;

/**
 * Stand-in for the ad-download SDK's (com.ss.android.downloadad, not served by any registry) model of one ad
 * download: only the id the code reads.
 */
public class AdDownloadModel {
    private final long id;

    public AdDownloadModel(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
