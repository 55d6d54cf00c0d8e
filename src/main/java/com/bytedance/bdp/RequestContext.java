/*
 * Goes with one package request from RequestHandler.request to its listener. The app and the
 * listener are fixed at construction, while the package file and the outcome fields are set as the
 * request runs. Fields never set stay null or zero, so a code of 0 reads the same as no code.
 */
package com.bytedance.bdp;

import com.tt.miniapphost.entity.AppInfoEntity;

import java.io.File;

/**
 * One package request of a RequestHandler: the app, the package file, and what the request gave (message,
 * codes, duration) for its listener.
 */
public class RequestContext {
    /**
     * RequestHandler calls onSuccess or onFail with this same object, so a listener reads the
     * outcome from its fields.
     */
    public interface ProgressListener {
        void onStart();

        void onProgress(int progress);

        void onSuccess(RequestContext requestContext);

        void onFail(RequestContext requestContext);
    }

    private final AppInfoEntity appInfo;
    private final ProgressListener progressListener;
    /**
     * May be swapped by setPkgFile. RequestHandler marks an entry Verified only when this File
     * equals the entry's package file by path.
     */
    private File pkgFile;
    private String requestUrl;
    private String message;
    /**
     * A code held as text beside the int errorCode; nothing here keeps the two in step.
     */
    private String errorCodeStr;
    private int errorCode;
    private int httpStatus;
    private long contentLength;
    private long duration;

    public RequestContext(AppInfoEntity appInfo, File pkgFile, ProgressListener progressListener) {
        this.appInfo = appInfo;
        this.pkgFile = pkgFile;
        this.progressListener = progressListener;
    }

    public AppInfoEntity getAppInfo() { return appInfo; }
    public ProgressListener getProgressListener() { return progressListener; }
    public File getPkgFile() { return pkgFile; }
    public void setPkgFile(File pkgFile) { this.pkgFile = pkgFile; }
    public String getRequestUrl() { return requestUrl; }
    public void setRequestUrl(String requestUrl) { this.requestUrl = requestUrl; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public String getErrorCodeStr() { return errorCodeStr; }
    public void setErrorCodeStr(String errorCodeStr) { this.errorCodeStr = errorCodeStr; }
    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public int getHttpStatus() { return httpStatus; }
    public void setHttpStatus(int httpStatus) { this.httpStatus = httpStatus; }
    public long getContentLength() { return contentLength; }
    public void setContentLength(long contentLength) { this.contentLength = contentLength; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
}
