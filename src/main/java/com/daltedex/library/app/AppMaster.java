package com.daltedex.library.app;

import android.content.Context;

/**
 * Holds the app that the library serves: its context, its id and whether it runs in young mode.
 * The app hands itself in at start through {@link #init(App)}.
 */
public class AppMaster {
    private static final AppMaster INSTANCE = new AppMaster();

    private App app;

    public interface App {
        Context getMainAppContext();

        String getApplicationId();

        boolean yongMode();
    }

    public static AppMaster getInstance() {
        return INSTANCE;
    }

    public void init(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }

    public Context getMainAppContext() {
        return app.getMainAppContext();
    }

    public String getApplicationId() {
        return app.getApplicationId();
    }

    public boolean yongMode() {
        return app.yongMode();
    }
}
