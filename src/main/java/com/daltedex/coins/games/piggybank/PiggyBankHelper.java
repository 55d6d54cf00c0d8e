package com.daltedex.coins.games.piggybank;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.coins.presenter.CoinsInfoManager;

/**
 * The piggy bank of the coins tab: its box opens when the user's piggy bank task has times left. Told to the
 * listener when a box is opened. (The coins tab's layout has no piggy bank view: it then stays hidden.)
 */
public class PiggyBankHelper {

    public interface IPiggyBankOpenedListener {
        void onPiggyBankOpened(boolean isLastBox);
    }

    private final View mRootView;
    private final FragmentManager mFragmentManager;
    private final IPiggyBankOpenedListener mListener;
    private boolean mHasBox = false;

    public PiggyBankHelper(View rootView, FragmentManager fragmentManager, IPiggyBankOpenedListener listener) {
        mRootView = rootView;
        mFragmentManager = fragmentManager;
        mListener = listener;
    }

    public void updatePiggyBank(boolean opened) {
        CoinsUserInfo info = CoinsInfoManager.getInstance().getUserInfo();
        CoinsUserInfo.TaskItemInfo piggyBank = info == null ? null : info.getPiggyBank();
        mHasBox = piggyBank != null && piggyBank.getLeft_times() > 0;
        if (opened && mListener != null) {
            mListener.onPiggyBankOpened(!mHasBox);
        }
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
