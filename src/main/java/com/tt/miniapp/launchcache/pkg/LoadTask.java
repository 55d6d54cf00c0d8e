/*
 * A mutable record of one package load. The app info, the preload flag and the progress listener
 * are fixed when the task is built. The package file, duration, message, error code and step,
 * size, begin offset, request type and file path are set as the load proceeds and read back
 * through the getters.
 */
package com.tt.miniapp.launchcache.pkg;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.io.File;

/**
 * One package load of a PkgLoader: the app, the package file, and what the load gave (message, codes, sizes,
 * duration) for its listener.
 */
public class LoadTask {
    /**
     * Callbacks for the course of a load. onSuccess and onFail receive the task itself, so the
     * listener can read the results recorded in it.
     */
    public interface ProgressListener {
        void onStart();

        void onProgress(int progress, long total);

        void onCancel();

        void onSuccess(LoadTask task);

        void onFail(LoadTask task);
    }

    private final AppInfoEntity appInfo;
    private final boolean preloadPkg;
    private final ProgressListener progressListener;
    private File pkgFile;
    /**
     * Stays 0 until setLoadDuration is called. The other numeric fields also start at 0, and every
     * string field except subPhase starts as null.
     */
    private long loadDuration;
    private String loadMessage;
    private int errorCode;
    private String errorStep;
    private int size;
    private long beginOffset;
    private int requestType;
    private String filePath;
    /**
     * Starts as an empty string rather than null, so getSubPhase returns an empty string unless
     * this value changes.
     */
    private String subPhase = "";

    public LoadTask(AppInfoEntity appInfo, boolean preloadPkg, ProgressListener progressListener) {
        this.appInfo = appInfo;
        this.preloadPkg = preloadPkg;
        this.progressListener = progressListener;
    }

    public AppInfoEntity getAppInfo() { return appInfo; }
    public boolean isPreloadPkg() { return preloadPkg; }
    public ProgressListener getProgressListener() { return progressListener; }
    public File getPkgFile() { return pkgFile; }
    public void setPkgFile(File pkgFile) { this.pkgFile = pkgFile; }
    public long getLoadDuration() { return loadDuration; }
    public void setLoadDuration(long loadDuration) { this.loadDuration = loadDuration; }
    public String getLoadMessage() { return loadMessage; }
    public void setLoadMessage(String loadMessage) { this.loadMessage = loadMessage; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorStep() { return errorStep; }
    public void setErrorStep(String errorStep) { this.errorStep = errorStep; }
    public int getSize() { return size; }
    public void setSize(int size) { this.size = size; }
    public long getBeginOffset() { return beginOffset; }
    public void setBeginOffset(long beginOffset) { this.beginOffset = beginOffset; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    /** The phase of the launch the load belongs to. */
    public String getSubPhase() { return subPhase; }
}
