package com.daltedex.module_callershow.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.daltedex.module_callershow.showdetail.flash.FlashShowManger;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * The shows page of the caller show's home: the shows of the chosen category (by id or by searched name).
 */
public class CallerShowWrapperFragment extends CallerShowFragment {
    private int mCatId = -1;
    private String mCatName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageName(PreferenceNames.get(""));
        return inflater.inflate(R.layout.cs_fragment_show_wrapper, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // on the first days after install, the caller show opens with the flash show's guide (until one is set)
        FlashShowManger.gotoFlashShowPage();
    }

    public void changeToCatId(int catId) {
        mCatId = catId;
        mCatName = null;
    }

    public void changeToCatName(String catName) {
        mCatName = catName;
        mCatId = -1;
    }

    public int getCatId() {
        return mCatId;
    }

    public String getCatName() {
        return mCatName;
    }

    /** The search box was tapped while this page shows. */
    public void searchClick() {
        NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
    }
}
