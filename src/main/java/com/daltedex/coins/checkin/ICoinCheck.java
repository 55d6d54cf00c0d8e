package com.daltedex.coins.checkin;

import com.daltedex.coins.model.bean.CoinsUserInfo;

/**
 * The check-in view of the coins tab.
 */
public interface ICoinCheck {
    void initWidget(CoinsUserInfo.CheckinInfo checkinInfo);

    void deInit();
}
