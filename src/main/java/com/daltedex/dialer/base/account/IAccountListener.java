package com.daltedex.dialer.base.account;

/**
 * Told when the user logs in or out.
 */
public interface IAccountListener {
    void onLoginSuccess(String loginFrom);

    void onLogoutSuccess(boolean isKickOff);
}
