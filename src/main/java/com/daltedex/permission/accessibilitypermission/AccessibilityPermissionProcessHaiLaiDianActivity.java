/*
 * start opens this screen from any context. onCreate wires three buttons: the overlay step opens
 * overlay settings for this package, the notification step opens the system's list of notification
 * listeners, and back finishes the screen. The screen keeps no state of its own.
 */
package com.daltedex.permission.accessibilitypermission;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_callershow.R;

/**
 * The permission steps of the caller show, one button each: show over other apps, read notifications (calls
 * and messages). Each opens the system's page for it.
 */
public class AccessibilityPermissionProcessHaiLaiDianActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AccessibilityPermissionProcessHaiLaiDianActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task, or the system throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_activity_permission_process);
        findViewById(R.id.permission_step_overlay).setOnClickListener(v -> startActivity(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()))));
        // This settings page is not scoped to one package, so the user has to find the app in its
        // list.
        findViewById(R.id.permission_step_notification).setOnClickListener(v -> startActivity(
                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)));
        findViewById(R.id.permission_process_back).setOnClickListener(v -> finish());
    }
}
