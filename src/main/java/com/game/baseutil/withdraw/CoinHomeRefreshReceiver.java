/*
 * Listens for broadcasts and, when the cash-changed action arrives, reloads both the property info
 * and the history list of the coin home page.
 */
package com.game.baseutil.withdraw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.daltedex.dialer.base.ui.ToastUtil;
import com.game.baseutil.withdraw.view.PropertyHistoryRecyclerView;
import com.tool.matrix_magicring.R;

class CoinHomeRefreshReceiver extends BroadcastReceiver {
    final CoinHomeActivity activity;

    CoinHomeRefreshReceiver(CoinHomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Other actions are ignored. The action string includes the app's package name, as built
        // in WithdrawConstants.
        if (TextUtils.equals(WithdrawConstants.cashChangedAction, intent.getAction())) {
            // Both reloads share one try block. If either throws, the error page is shown along
            // with a centred toast carrying the exception message.
            try {
                this.activity.loadPropertyInfo();
                ((PropertyHistoryRecyclerView) this.activity.findViewById(R.id.recycler)).reload();
            } catch (Exception e) {
                this.activity.showErrorPage();
                ToastUtil.showMessageInCenter(this.activity, String.format("刷新失败，错误信息：%s", e.getMessage()));
            }
        }
    }
}
