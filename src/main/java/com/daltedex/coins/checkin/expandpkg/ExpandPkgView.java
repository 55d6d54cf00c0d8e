/*
 * Builds two stacked text lines in code, with no layout file. On each refresh it fills them with
 * the title and subtitle of the user info's swell red packet.
 */
package com.daltedex.coins.checkin.expandpkg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltedex.coins.model.bean.CoinsUserInfo;

/**
 * The swelling red packet of the coins tab: its title and what it holds now.
 */
public class ExpandPkgView extends LinearLayout implements IExpandPkgView {
    /**
     * The top line, showing the packet's title.
     */
    private final TextView mTitle;
    /**
     * The bottom line, showing the packet's subtitle.
     */
    private final TextView mSubTitle;

    public ExpandPkgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation puts the subtitle under the title, in the order they are added.
        setOrientation(VERTICAL);
        mTitle = new TextView(context);
        mSubTitle = new TextView(context);
        addView(mTitle);
        addView(mSubTitle);
    }

    @Override
    public void refreshView(CoinsUserInfo userInfo) {
        // userInfo itself must not be null; only the packet may be missing.
        CoinsUserInfo.TaskItemInfo packet = userInfo.getSwell_red_packet();
        if (packet == null) {
            // A missing packet keeps the texts from the last refresh instead of clearing them.
            return;
        }
        mTitle.setText(packet.getTitle());
        mSubTitle.setText(packet.getSub_title());
    }
}
