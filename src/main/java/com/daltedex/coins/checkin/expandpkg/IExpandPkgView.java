package com.daltedex.coins.checkin.expandpkg;

import com.daltedex.coins.model.bean.CoinsUserInfo;

/**
 * The swelling red packet's view of the coins tab.
 */
public interface IExpandPkgView {
    void refreshView(CoinsUserInfo userInfo);
}
