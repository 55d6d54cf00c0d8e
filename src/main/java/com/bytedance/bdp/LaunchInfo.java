package com.bytedance.bdp;

/**
 * How the mini-app was started: its scene and whether the start was cold.
 */
public class LaunchInfo {
    private final String scene;
    private final boolean coldLaunch;

    public LaunchInfo(String scene, boolean coldLaunch) {
        this.scene = scene;
        this.coldLaunch = coldLaunch;
    }

    public String getScene() {
        return scene;
    }

    public boolean isColdLaunch() {
        return coldLaunch;
    }
}
