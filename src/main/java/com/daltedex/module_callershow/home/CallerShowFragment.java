/*
 * Turns lifecycle and visible-hint changes into onFragmentVisible and onFragmentInvisible
 * callbacks, tracks the result in isVisible, and records page events once a page name is set.
 * onResume and onPause fire the callbacks only when this fragment and any parent are marked
 * visible to the user and this one is not hidden. setUserVisibleHint fires them only while
 * resumed, so pager swipes and lifecycle changes each report through one path.
 */
package com.daltedex.module_callershow.home;

import android.text.TextUtils;

import com.daltedex.base.tplog.TLog;
import com.daltedex.dialer.base.fragment.BaseFragment;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

public class CallerShowFragment extends BaseFragment implements IFragmentPageVisible {
    private String mPageName;
    /**
     * Holds the state from the last callback, for subclasses to read.
     */
    protected boolean isVisible = false;


    @Override
    public void onFragmentInvisible() {
        TLog.i(CallerShowFragment.class, PreferenceNames.get(""), this);
        isVisible = false;
    }

    @Override
    public void onFragmentVisible() {
        TLog.i(CallerShowFragment.class, PreferenceNames.get(""), this);
        isVisible = true;
        // With no name given through setPageName, only the log and the flag change. With a name,
        // two events are recorded: one carrying the name in a map, and one whose event name is
        // formatted with it.
        if (!TextUtils.isEmpty(mPageName)) {
            Map<String, Object> map = new HashMap<>();
            map.put(PreferenceNames.get(""), mPageName);
            NewStatRecorder.recordCallerShowMainEvent(PreferenceNames.get(""),  map);
            NewStatRecorder.recordCallerShowMainEvent(String.format(PreferenceNames.get(""), mPageName),  null);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint()) && !isHidden()) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && (getParentFragment() == null || getParentFragment().getUserVisibleHint()) && !isHidden()) {
            onFragmentVisible();
        }
    }

    protected void setPageName(String pageName) {
        mPageName = pageName;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before resume the hint is only stored; onResume reads it back later, so the callback
        // fires once rather than twice.
        if (isResumed()) {
            if (isVisibleToUser) {
                onFragmentVisible();
            } else {
                onFragmentInvisible();
            }
        }
    }

}
