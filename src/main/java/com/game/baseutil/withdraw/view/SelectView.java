package com.game.baseutil.withdraw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tool.matrix_magicring.R;

/**
 * A pay method button of the withdraw page; the chosen one is drawn framed.
 */
public class SelectView extends LinearLayout {
    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundResource(selected ? R.drawable.withdraw_select_bg_selected : R.drawable.withdraw_select_bg_normal);
    }
}
