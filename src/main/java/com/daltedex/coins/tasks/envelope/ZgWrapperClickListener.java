/*
 * Click handler for the Zg wrapper on HundredEnveplopActivity: it forwards the tap to ZgAdHolder,
 * marks the activity so its next onResume can credit the result, and records a stat with the
 * material's media type and description when one is loaded.
 */
package com.daltedex.coins.tasks.envelope;

import android.view.View;

import com.daltedex.base.ad.ZgAdHolder;
import com.daltedex.coins.common.CoinsStatRecorder;

import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

class ZgWrapperClickListener
  implements View.OnClickListener
{
  final HundredEnveplopActivity activity;
  
  ZgWrapperClickListener(HundredEnveplopActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    ZgAdHolder.getInstance().action(this.activity.mZgWrapper);
    // checkZgResult reads and clears this on the next resume, giving unlock progress if the action
    // counts.
    this.activity.mZgActing = true;
    Map<String, Object> params = new HashMap<>();
    params.put(PreferenceNames.decode(""), PreferenceNames.decode(""));
    if (this.activity.mZgMetarial != null)
    {
      params.put(PreferenceNames.decode(""), this.activity.mZgMetarial.getMediaType());
      params.put(PreferenceNames.decode(""), this.activity.mZgMetarial.getDescription());
    }
    CoinsStatRecorder.recordEvent(PreferenceNames.decode(""), PreferenceNames.decode(""), params);
  }
}
