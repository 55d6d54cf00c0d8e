/*
 * Builds the ringtone list page for one category. newInst puts the category id and the from value
 * into the fragment's arguments and keeps the player holder in a field; onCreateView names the
 * page and inflates its layout. searchClick records a usage event.
 */
package com.daltedex.module_callershow.ringtone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.home.CallerShowFragment;
import com.daltedex.module_callershow.ringtone.ring.PlayInfoInterface;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * The ringtone page of the caller show's home: the ringtones of a category, played through the host's player.
 */
public class RingListFragment extends CallerShowFragment {
    private static final String EXTRA_CAT_ID = "cat_id";
    private static final String EXTRA_FROM = "from";

    private PlayInfoInterface mPlayInfo;

    public static RingListFragment newInst(int catId, int from, PlayInfoInterface playInfo) {
        RingListFragment fragment = new RingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_CAT_ID, catId);
        bundle.putInt(EXTRA_FROM, from);
        fragment.setArguments(bundle);
        // mPlayInfo is a plain field, not an argument, so a fragment that the system recreates
        // from its arguments has it null.
        fragment.mPlayInfo = playInfo;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageName(PreferenceNames.get(""));
        return inflater.inflate(R.layout.cs_fragment_ring_list, container, false);
    }

    /** The search box was tapped while this page shows. */
    public void searchClick() {
        // No values map is passed, so NewStatRecorder records only the event name under the path.
        NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
    }
}
