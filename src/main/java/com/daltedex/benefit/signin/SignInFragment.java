/*
 * Shows the signed-day count and today's state in two text views. Values come from newInstance
 * before the view exists or from bindData at any time. Both paths end in render, which writes them
 * only once onCreateView has found the views, so binding may come before or after view creation.
 */
package com.daltedex.benefit.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.daltedex.lottery.R;

/**
 * The benefit center's sign-in: days signed so far and whether today is signed; signStatus 1: the user is
 * over the limit of super chips.
 */
public class SignInFragment extends Fragment {
    private int mTotal;
    private boolean mClockIn;
    private int mSignStatus;
    private TextView mDays;
    private TextView mToday;

    /**
     * Only stores the values; they appear when onCreateView calls render.
     */
    public static SignInFragment newInstance(int total, boolean isClockIn, int signStatus) {
        SignInFragment fragment = new SignInFragment();
        fragment.mTotal = total;
        fragment.mClockIn = isClockIn;
        fragment.mSignStatus = signStatus;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_benefit_sign_in, container, false);
        mDays = root.findViewById(R.id.benefit_sign_days);
        mToday = root.findViewById(R.id.benefit_sign_today);
        // Shows whatever was stored before the view existed, such as the values from newInstance.
        render();
        return root;
    }

    public void bindData(int total, boolean isClockIn, int signStatus) {
        mTotal = total;
        mClockIn = isClockIn;
        mSignStatus = signStatus;
        render();
    }

    private void render() {
        // Before onCreateView the views are null, so bindData only keeps the values and the later
        // render shows them.
        if (mDays == null) {
            return;
        }
        // The total fills the string's placeholder, so a total of 5 is formatted into the text as
        // 5.
        mDays.setText(getString(R.string.benefit_sign_days, mTotal));
        mToday.setText(mClockIn ? R.string.benefit_sign_done : R.string.benefit_sign_todo);
    }
}
