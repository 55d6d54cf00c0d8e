/*
 * Shows the text from its arguments and shows or hides the close button from a second argument.
 * Each button closes the dialog first, then forwards its click to the listener.
 */
package com.game.baseutil.withdraw.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daltedex.dialer.base.ui.BaseDialogFragment;
import com.game.baseutil.DialogOnClickListener;
import com.tool.matrix_magicring.R;

/**
 * A message of the withdraw page with an OK button and, when asked, a close button. The listener
 * may be null.
 */
public class WithdrawHintDialogFragment extends BaseDialogFragment {
    /**
     * Set only by newInstance and not kept in the arguments, so a dialog the system rebuilds from
     * its arguments has no listener and its buttons only close it.
     */
    private DialogOnClickListener listener;

    public static WithdrawHintDialogFragment newInstance(String hintText, boolean showCloseButton, DialogOnClickListener listener) {
        WithdrawHintDialogFragment fragment = new WithdrawHintDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_hint_text", hintText);
        bundle.putBoolean("extra_show_close", showCloseButton);
        fragment.setArguments(bundle);
        fragment.listener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dlg_withdraw_hint, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        ((TextView) view.findViewById(R.id.hint_content_tv)).setText(bundle.getString("extra_hint_text"));
        View close = view.findViewById(R.id.hint_close);
        // While close is GONE it cannot be tapped, so onCloseClick never fires for such a dialog.
        close.setVisibility(bundle.getBoolean("extra_show_close") ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> {
            // dismissAllowingStateLoss still closes the dialog after the host's state has been
            // saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onCloseClick();
            }
        });
        view.findViewById(R.id.hint_bottom).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (listener != null) {
                listener.onBottomClick();
            }
        });
    }
}
