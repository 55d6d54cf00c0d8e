package com.tt.miniapp.launchcache.pkg;

import com.tt.miniapphost.util.TimeMeter;

/**
 * The package of the running mini-app: where its ready local package lies and the download's stopwatch.
 */
public class PkgService {
    private volatile String localPkgPath;
    private volatile TimeMeter downloadTime;

    public void notifyLocalPkgReady(String path) {
        localPkgPath = path;
    }

    public void setDownloadTime(TimeMeter meter) {
        downloadTime = meter;
    }
}
