/* Stand-in for AndroidVideoCache's prefetch listener (com.danikula.videocache.b in the app's build of it). */
package com.danikula.videocache;

import java.io.File;

public interface b_2 {
    void onCacheAvailable(String cacheFile, File file, String url, int percentsAvailable, boolean isComplete);
}
