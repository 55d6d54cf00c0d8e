/*
 * Shows a dialog fragment stretched to the full window. onCreateView uses the subclass's layout
 * when getLayoutId gives a non-zero id, and onStart widens the dialog window once it exists.
 */
package com.daltedex.dialer.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment that fills the screen and shows the layout of {@link #getLayoutId()}.
 */
public class FullDialogFragment extends BaseDialogFragment {
    /**
     * Simple name of the runtime subclass, not of this class.
     */
    protected final String TAG = getClass().getSimpleName();

    /** The layout the dialog shows; 0 for none. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // Inflated with attachToRoot false because the fragment machinery adds the returned view
        // itself. Id 0 defers to the parent class's view.
        return layoutId == 0 ? super.onCreateView(inflater, container, savedInstanceState)
                : inflater.inflate(layoutId, container, false);
    }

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
