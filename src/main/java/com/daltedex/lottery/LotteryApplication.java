package com.daltedex.lottery;

import android.app.Application;
import android.content.Context;

import com.daltedex.library.app.AppMaster;

/**
 * The app's start: hands the app to the parts that read it.
 */
public class LotteryApplication extends Application implements AppMaster.App {

    @Override
    public void onCreate() {
        super.onCreate();
        AppMaster.getInstance().init(this);
    }

    @Override
    public Context getMainAppContext() {
        return this;
    }

    @Override
    public String getApplicationId() {
        return getPackageName();
    }

    @Override
    public boolean yongMode() {
        return true;
    }
}
