/*
 * Maps the integer permission numbers of the mini-app API to Android manifest permissions. UNKNOWN
 * has number 0 and a null Android permission.
 */
package com.bytedance.bdp.appbase.base.permission;

import android.Manifest;

/**
 * A mini-app permission (by its number in the mini-app API) and the Android permission behind it.
 */
public enum PermissionType {
    LOCATION(1, Manifest.permission.ACCESS_FINE_LOCATION),
    RECORD_AUDIO(2, Manifest.permission.RECORD_AUDIO),
    CAMERA(3, Manifest.permission.CAMERA),
    ALBUM(4, Manifest.permission.READ_EXTERNAL_STORAGE),
    UNKNOWN(0, null);

    private final int appPermission;
    private final String androidPermission;

    PermissionType(int appPermission, String androidPermission) {
        this.appPermission = appPermission;
        this.androidPermission = androidPermission;
    }

    public int getAppPermission() {
        return appPermission;
    }

    public String getAndroidPermission() {
        return androidPermission;
    }

    /**
     * Scans values() in order. For example, 3 gives CAMERA, while 7 or any other unlisted number
     * gives UNKNOWN, so callers must handle its null Android permission.
     */
    public static PermissionType fromAppPermission(int appPermission) {
        for (PermissionType type : values()) {
            if (type.appPermission == appPermission) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
