package com.daltedex.module_callershow.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.showdetail.flash.FlashPreviewActivity;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * The custom style page of the caller show's home: the flash show (a flash when a call or message comes) is set
 * from here.
 */
public class CustomStyleFragment extends CallerShowFragment {

    public static CustomStyleFragment newInst() {
        return new CustomStyleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setPageName(PreferenceNames.get(""));
        View view = inflater.inflate(R.layout.cs_fragment_custom_style, container, false);
        view.findViewById(R.id.custom_flash_entry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlashPreviewActivity.start(v.getContext());
            }
        });
        return view;
    }
}
