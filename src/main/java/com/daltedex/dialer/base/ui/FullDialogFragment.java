package com.daltedex.dialer.base.ui;

import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment that fills the screen.
 */
public class FullDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
