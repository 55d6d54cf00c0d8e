// Stand-in for the mobutils ad mediation SDK's ZG (app-install ad) monitor. No install ad was ever shown here,
// so it holds no records.
package com.mobutils.android.mediation.impl.zg.monitor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ZGSDK {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context;
    }

    public static void queryAllAvailableRecord(Function1<List<ZGRecord>, Unit> callback) {
        if (callback != null) {
            callback.invoke(new ArrayList<>());
        }
    }
}
