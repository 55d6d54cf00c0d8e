/*
 * Holds one process-wide HttpProxyCacheServer for caching video streams, created lazily on the
 * first getProxy call and torn down by close. Both the holder and the server are static, so after
 * close the next getProxy builds a fresh server from the context given at that time.
 */
package com.daltedex.module_callershow.showdetail.handler;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.danikula.videocache.k;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * 封装服务器
 */
public class ProxyCacheServerProvider {
    private static ProxyCacheServerProvider instance = null;
    private static HttpProxyCacheServer mProxy = null;

    private ProxyCacheServerProvider() {
    }


    public static void close() {
        if (null != mProxy) {
            mProxy.shutdown();
        }
        // Nulling both fields makes the next getProxy rebuild the server instead of returning the
        // shut-down one.
        instance = null;
        mProxy = null;

    }

    /**
     * Double-checked creation. The context is used only when the server is first built and is
     * ignored afterwards.
     */
    private static ProxyCacheServerProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxyCacheServerProvider.class) {
                if (instance == null) {
                    instance = new ProxyCacheServerProvider();
                    HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
                    // 2 × 1024 × 1024 × 64 = 134,217,728 bytes, a 128 MB cache limit.
                    builder.maxCacheSize(2 * 1024 * 1024 * 64);
                    builder.a(new k() {
                        @Override
                        public String getMIME() {
                            return PreferenceNames.get("");
                        }
                    });
                    mProxy = builder.build();
                }
            }
        }
        return instance;
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        getInstance(context);
        return mProxy;
    }

}
