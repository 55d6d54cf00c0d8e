/*
 * Shows the universal piece center as a dialog fragment and tells a registered listener to refresh
 * each time the dialog is dismissed, by its close button or otherwise. The host must set the
 * listener before the dialog is dismissed for it to be called.
 */
package com.daltedex.benefit.task.universalpiece;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.daltedex.lottery.R;

/**
 * The universal piece center: where pieces are changed; the page reloads when it closes.
 */
public class UniversalCenterDialog extends DialogFragment {
    private OnRefreshListener mListener;

    public void setListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_universal_center, container, false);
        // dismissAllowingStateLoss lets the close button work even after the host has saved its
        // state, where a plain dismiss would throw.
        root.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
