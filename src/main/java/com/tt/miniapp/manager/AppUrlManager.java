package com.tt.miniapp.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The URLs the mini-app packages are fetched from, as the last app info gave them.
 */
public final class AppUrlManager {
    private static final AppUrlManager INSTANCE = new AppUrlManager();

    private volatile List<String> urls = new ArrayList<>();

    public static AppUrlManager getInstance() {
        return INSTANCE;
    }

    public void updateUrls(List<String> appUrls) {
        if (appUrls != null && !appUrls.isEmpty()) {
            urls = new ArrayList<>(appUrls);
        }
    }

}
