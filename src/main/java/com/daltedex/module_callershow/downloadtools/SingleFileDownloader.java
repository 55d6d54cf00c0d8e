/*
 * Downloads one URL to one file on a new background thread and reports the outcome to a Handler:
 * the result code is the message's what, and the caller's request code is its arg1. fetch streams
 * the body into a sibling .tmp file and then renames it over the target, so a transfer that breaks
 * off leaves no partial file under the target's name. Every instance shares one OkHttpClient.
 */
package com.daltedex.module_callershow.downloadtools;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL into one file off the main thread and tells the handler how it went: 200 when the file is
 * written, -1 when the download fails, -3 when the URL can't be requested. The request code goes in arg1.
 */
public class SingleFileDownloader {
    public static final int RESULT_SUCCESS = 200;
    public static final int RESULT_FAILED = -1;
    public static final int RESULT_BAD_URL = -3;

    private static final OkHttpClient sClient = new OkHttpClient();

    private final String mUrl;
    private final File mFile;
    private final int mRequestCode;
    private final Handler mHandler;

    public SingleFileDownloader(String url, File file, int requestCode, Handler handler) {
        mUrl = url;
        mFile = file;
        mRequestCode = requestCode;
        mHandler = handler;
    }

    public void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyResult(fetch());
            }
        }, "callershow-download").start();
    }

    /**
     * Returns one of the RESULT_ codes; a URL that OkHttp can't parse ends the call before any
     * file is touched.
     */
    private int fetch() {
        Request request;
        try {
            request = new Request.Builder().url(mUrl).build();
        } catch (IllegalArgumentException e) {
            return RESULT_BAD_URL;
        }
        File tmp = new File(mFile.getPath() + ".tmp");
        // try-with-resources closes the response, and so frees its connection, on every way out of
        // the block.
        try (Response response = sClient.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return RESULT_FAILED;
            }
            if (mFile.getParentFile() != null) {
                mFile.getParentFile().mkdirs();
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream; the > 0 test also ends the copy on a
                // zero-length read.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // The old file is removed first so that the rename can take its place.
            if (mFile.exists()) {
                mFile.delete();
            }
            return tmp.renameTo(mFile) ? RESULT_SUCCESS : RESULT_FAILED;
        } catch (IOException e) {
            // On an I/O failure the partial .tmp file is deleted.
            tmp.delete();
            return RESULT_FAILED;
        }
    }

    private void notifyResult(int what) {
        // With no handler, the result is dropped.
        if (mHandler == null) {
            return;
        }
        Message message = mHandler.obtainMessage(what);
        message.arg1 = mRequestCode;
        mHandler.sendMessage(message);
    }
}
