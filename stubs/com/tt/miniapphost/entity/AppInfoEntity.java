// Stand-in for the mini-app host SDK's app description (com.tt.miniapphost.entity.AppInfoEntity), which no
// registry serves: the fields the runtime reads, set by the host.
package com.tt.miniapphost.entity;

import java.util.ArrayList;
import java.util.List;

public class AppInfoEntity {
    private String appId;
    private String appName = "";
    private String appVersion = "";
    private String appIcon = "";
    private long versionCode;
    private int type;
    private String scene = "";
    private String defaultUrl;
    private String compressedUrl;
    private String pkgCompressType;
    private List<String> appUrls = new ArrayList<>();
    private int requestType;

    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getAppIcon() { return appIcon; }
    public void setAppIcon(String appIcon) { this.appIcon = appIcon; }
    public long getVersionCode() { return versionCode; }
    public void setVersionCode(long versionCode) { this.versionCode = versionCode; }
    public void setType(int type) { this.type = type; }
    /** A special-type app is type 9. */
    public boolean isSpecialType() { return type == 9; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public String getDefaultUrl() { return defaultUrl; }
    public void setDefaultUrl(String defaultUrl) { this.defaultUrl = defaultUrl; }
    public String getCompressedUrl() { return compressedUrl; }
    public void setCompressedUrl(String compressedUrl) { this.compressedUrl = compressedUrl; }
    public String getPkgCompressType() { return pkgCompressType; }
    public void setPkgCompressType(String pkgCompressType) { this.pkgCompressType = pkgCompressType; }
    public List<String> getAppUrls() { return appUrls; }
    public void setAppUrls(List<String> appUrls) { this.appUrls = appUrls; }
    public int getRequestType() { return requestType; }
    public void setRequestType(int requestType) { this.requestType = requestType; }
}
