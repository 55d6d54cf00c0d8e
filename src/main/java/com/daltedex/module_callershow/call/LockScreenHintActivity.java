/*
 * Opens a screen that can show above the lock screen and closes itself when its root view is
 * tapped. start launches it from any context, and onCreate turns on showing over the lock screen
 * before it inflates the layout.
 */
package com.daltedex.module_callershow.call;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_callershow.R;

/**
 * Shown over the lock screen while a flash runs there: a tap anywhere closes it.
 */
public class LockScreenHintActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, LockScreenHintActivity.class);
        // A context that is not an activity, such as a service, can start an activity only with
        // the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 27, setShowWhenLocked takes the place of the older window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        setContentView(R.layout.cs_activity_lock_screen_hint);
        findViewById(R.id.lock_screen_hint_root).setOnClickListener(v -> finish());
    }
}
