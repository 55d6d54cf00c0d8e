/*
 * A dialog fragment made through newInstance, which stores the caller's label under the "from"
 * argument. Its layout is inflated in onCreateView, and the two buttons are wired in onViewCreated
 * once the view exists. Confirm opens the system's overlay settings for this package and then
 * closes; cancel only closes. Both close with dismissAllowingStateLoss.
 */
package com.daltedex.module_callershow.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.daltedex.dialer.base.ui.BaseDialogFragment;
import com.daltedex.module_callershow.R;

/**
 * Asks for the permissions a caller show needs (showing over other apps); its button opens the system's page for
 * it, the other closes the dialog.
 */
public class PermissionCheckDialog extends BaseDialogFragment {
    private static final String EXTRA_FROM = "from";

    /**
     * The label goes into the arguments bundle, so it survives the fragment being recreated by the
     * system.
     */
    public static PermissionCheckDialog newInstance(String from) {
        PermissionCheckDialog dialog = new PermissionCheckDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FROM, from);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cs_dialog_permission_check, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.permission_check_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tap to the click tracker before acting on it.
                Tracker.onClick(v);
                // The "package:" URI points the settings screen at this app's own entry instead of
                // the list of all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + v.getContext().getPackageName()));
                startActivity(intent);
                // Allowing state loss avoids the exception a plain dismiss throws when the host
                // has already saved its state, as it may while the settings screen is starting.
                dismissAllowingStateLoss();
            }
        });
        view.findViewById(R.id.permission_check_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dismissAllowingStateLoss();
            }
        });
    }
}
