package com.daltedex.module_callershow.commercial;

import com.daltedex.base.ad.TuUtil;
import com.daltedex.dialer.base.baseutil.BaseUtil;

/**
 * The ad units (tu) of the caller show's screens.
 */
public class AdModuleConstant {

    /** Reward video before a flash style is set (a style that asks for it). */
    public static int getSetFlashDrawAdTu() {
        return TuUtil.getUnlock100IncentiveAd(BaseUtil.getAppContext());
    }

    /** Full video shown on leaving a show's detail. */
    public static int getCallershowBackFullad() {
        return TuUtil.getFullAdIncentiveTu(BaseUtil.getAppContext());
    }
}
