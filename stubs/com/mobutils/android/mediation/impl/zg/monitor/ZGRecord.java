// Stand-in for the mobutils ad mediation SDK's ZG (app-install ad) monitor: one recorded app of an install ad.
package com.mobutils.android.mediation.impl.zg.monitor;

public class ZGRecord {
    private final String packageName;
    private final boolean installed;

    public ZGRecord(String packageName, boolean installed) {
        this.packageName = packageName;
        this.installed = installed;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalled() {
        return installed;
    }
}
