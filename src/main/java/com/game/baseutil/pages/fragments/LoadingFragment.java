/*
 * Inflates the withdraw loading layout as a placeholder; it holds no state or arguments, so
 * newInstance just builds a new fragment.
 */
package com.game.baseutil.pages.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tool.matrix_magicring.R;

/**
 * Fills a withdraw page's container while its data loads.
 */
public class LoadingFragment extends BaseFragment {

    public static LoadingFragment newInstance() {
        return new LoadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.withdraw_frag_loading, container, false);
    }
}
