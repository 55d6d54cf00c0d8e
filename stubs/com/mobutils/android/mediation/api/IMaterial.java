// Stand-in for the mobutils ad mediation SDK (com.mobutils.android.mediation), which no registry serves:
// an ad material as the SDK hands it over. The stand-in never hands one over (no ad is there).
package com.mobutils.android.mediation.api;

public interface IMaterial {
    /** 0: picture, 1: video. */
    int getMediaType();

    int getMaterialType();

    int getMediationSpace();

    void destroy();
}
