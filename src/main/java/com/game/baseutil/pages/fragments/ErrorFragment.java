/*
 * Shows the withdraw error layout and passes taps on its retry button to the callback given to
 * newInstance.
 */
package com.game.baseutil.pages.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.game.baseutil.callback.RetryCallback;
import com.tool.matrix_magicring.R;

/**
 * Shown when a withdraw page's data failed to load; its retry button asks the page to load again.
 */
public class ErrorFragment extends BaseFragment {
    private RetryCallback retryCallback;

    public static ErrorFragment newInstance(RetryCallback retryCallback) {
        ErrorFragment fragment = new ErrorFragment();
        // The callback lives only in this field, not in the arguments Bundle; a fragment rebuilt
        // by the system has it null, which the check on tap allows for.
        fragment.retryCallback = retryCallback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.withdraw_frag_error, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.error_retry).setOnClickListener(v -> {
            if (retryCallback != null) {
                retryCallback.onRetry();
            }
        });
    }
}
