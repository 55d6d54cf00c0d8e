/*
 * Dialog that shows an award text passed in at construction. Its action button closes it through
 * ZgAwardDialogClickListener, and show makes the decor background transparent.
 */
package com.daltedex.commercial.ads.zg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.lottery.R;

public class ZgAwardDialog extends Dialog {
    private TextView mTvAwardNum;
    private String mAward;

    public ZgAwardDialog(Context context, String award) {
        super(context);
        this.mAward = award;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cv_zg_award_dialog_layout);
        mTvAwardNum = findViewById(R.id.tv_award_num);
        // The text is shown exactly as given; a null award leaves the TextView empty.
        mTvAwardNum.setText(mAward);
        findViewById(R.id.tv_action).setOnClickListener(new ZgAwardDialogClickListener(this));
    }

    @Override
    public void show() {
        super.show();
        // The window is read after super.show, when the decor view exists.
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }
}
