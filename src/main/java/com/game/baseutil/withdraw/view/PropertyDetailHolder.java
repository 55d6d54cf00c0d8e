/*
 * Binds one PropertyDetailCell into a history row made of title, time and amount text views.
 * bindHolder is the only entry point; it expects that cell type and keeps the cell in detail.
 */
package com.game.baseutil.withdraw.view;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.compat.R;
import com.daltedex.dialer.base.ui.holder.HolderBase;
import com.daltedex.coins.model.bean.PropertyDetailCell;

public class PropertyDetailHolder extends HolderBase {
    private static final int redColor = Color.parseColor("#FF5858");
    private static final int greenColor = Color.parseColor("#47DB19");
    private TextView titleText;
    private TextView timeText;
    private TextView rightText;
    private PropertyDetailCell detail;

    public PropertyDetailHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.title);
        timeText = itemView.findViewById(R.id.time);
        rightText = itemView.findViewById(com.gbmx.aw.R.id.right);
    }

    @Override
    public void bindHolder(Object obj) {
        // Any other object type throws ClassCastException, so the adapter calls this only for rows
        // whose item is a PropertyDetailCell.
        detail = (PropertyDetailCell) obj;
        titleText.setText(detail.title);
        timeText.setText(detail.time);
        // Only positive amounts get an explicit plus sign. Zero prints bare, and negatives keep
        // the minus sign their own formatting gives them.
        if (detail.amount > 0){
            rightText.setText(String.format("+%s", detail.amount));
        } else {
            rightText.setText(String.format("%s", detail.amount));
        }
    }


}
