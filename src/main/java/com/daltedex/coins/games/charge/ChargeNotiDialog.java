package com.daltedex.coins.games.charge;

import android.content.Context;
import android.os.Bundle;

import com.daltedex.dialer.base.ui.BaseDialog;
import com.daltedex.lottery.R;

/**
 * Tells the user to plug the charger in to get the charge reward.
 */
class ChargeNotiDialog extends BaseDialog {

    ChargeNotiDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_charge_noti);
        findViewById(R.id.charge_noti_ok).setOnClickListener(v -> dismiss());
    }
}
