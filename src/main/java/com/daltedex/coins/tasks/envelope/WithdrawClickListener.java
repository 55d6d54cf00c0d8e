/*
 * Click handler that refreshData puts on the big button in the withdraw state; it rereads
 * mCurResponse on each tap and opens the withdraw screen only for status 1 or 4.
 */
package com.daltedex.coins.tasks.envelope;

import android.view.View;

class WithdrawClickListener
  implements View.OnClickListener
{
  final HundredEnveplopActivity activity;
  
  WithdrawClickListener(HundredEnveplopActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    int status = this.activity.mCurResponse.withdraw_status;
    if ((status == 1) || (this.activity.mCurResponse.withdraw_status == 4)) {
      this.activity.gotoWithDraw();
    }
  }
}
