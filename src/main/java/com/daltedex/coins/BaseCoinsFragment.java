package com.daltedex.coins;

import com.daltedex.dialer.base.fragment.BaseFragment;

/**
 * The base of the coins tab: knows when the tab is seen (resumed, not hidden, visible to the user) and
 * keeps the visit's session id, its start time and where the tab was entered from.
 */
public class BaseCoinsFragment extends BaseFragment {
    protected boolean isVisible = false;
    protected String mSessionId = "";
    protected String mTabSource = "";
    protected long mEnterTime = 0L;

    protected void setTabSource(String tabSource) {
        mTabSource = tabSource;
    }

    public void onFragmentVisible() {
        isVisible = true;
    }

    public void onFragmentInvisible() {
        isVisible = false;
    }

    private boolean isShown() {
        return getUserVisibleHint() && !isHidden()
                && (getParentFragment() == null || getParentFragment().getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShown()) {
            onFragmentVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isResumed()) {
            return;
        }
        if (hidden) {
            if (isVisible) {
                onFragmentInvisible();
            }
        } else if (isShown()) {
            onFragmentVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isResumed()) {
            return;
        }
        if (isVisibleToUser && isShown()) {
            onFragmentVisible();
        } else if (!isVisibleToUser && isVisible) {
            onFragmentInvisible();
        }
    }
}
