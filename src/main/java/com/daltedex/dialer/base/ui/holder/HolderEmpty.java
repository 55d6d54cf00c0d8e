package com.daltedex.dialer.base.ui.holder;

import android.view.View;

/**
 * A row that shows its layout as inflated (no data, error).
 */
public class HolderEmpty extends HolderBase {

    public HolderEmpty(View itemView) {
        super(itemView);
    }
}
