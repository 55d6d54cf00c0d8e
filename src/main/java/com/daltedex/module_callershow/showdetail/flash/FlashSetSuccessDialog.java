/*
 * A dialog fragment that shows the flash-set confirmation over a transparent window. It records a
 * usage event each time its view is created and closes from its one button.
 */
package com.daltedex.module_callershow.showdetail.flash;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.applog.tracker.Tracker;
import com.daltedex.dialer.base.ui.BaseDialogFragment;
import com.daltedex.module_callershow.R;
import com.daltedex.module_callershow.constants.NewStatRecorder;
import com.tool.matrix_magicring.PreferenceNames;

/**
 * Tells that the flash show is set; its button closes it.
 */
public class FlashSetSuccessDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog and its window exist only when the fragment is shown as a dialog. The
        // transparent background lets the layout's own shape show without the default frame.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.cs_dialog_flash_set_done, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.flash_set_done_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // dismissAllowingStateLoss closes the dialog even after the host's state is saved,
                // where dismiss would throw.
                dismissAllowingStateLoss();
            }
        });
        NewStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), null);
    }
}
