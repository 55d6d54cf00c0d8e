package com.game.baseutil.webview;

import com.daltedex.base.ActsEnter;

/**
 * Opens a page of the web in the app's H5 page, through the app's adapter.
 */
public class WebViewLauncher {
    public static void openUrl(String url) {
        ActsEnter.goToH5Page("", url);
    }
}
