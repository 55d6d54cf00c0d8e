/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, the app's build of it),
 * which no registry serves. No local proxy runs: a URL is handed back as it is (what the library does when
 * its proxy can't be reached), a prefetch caches nothing and calls no listener.
 */
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {
    private final File cacheRoot;
    private final long maxCacheSize;
    private final k mimeSource;
    private boolean shutdown;

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        this.mimeSource = builder.mimeSource;
    }

    /** The URL a player should open: the original one, no proxy runs here. */
    public String getProxyUrl(String url) {
        return url;
    }

    /** Prefetch of the first part of a video (tag, url, duration, percent): nothing is cached here. */
    public void a(String tag, String url, long duration, int percent, b_2 listener) {
    }

    /** Stops the prefetch of a tag for a url: nothing runs here. */
    public void a(String tag, String url) {
    }

    public void shutdown() {
        shutdown = true;
    }

    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512 * 1024 * 1024;
        private k mimeSource;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        /** Sets what answers the mime type of cached files. */
        public Builder a(k mime) {
            this.mimeSource = mime;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
