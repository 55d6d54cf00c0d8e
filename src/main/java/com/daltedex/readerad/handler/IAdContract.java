/*
 * An ad slot that the reader drives: it makes its view for a view tag, fetches or refetches an ad,
 * shows it with a callback for redrawing the page, and is destroyed at the end.
 */
package com.daltedex.readerad.handler;

import android.view.View;

import com.daltedex.readerad.ads.presenter.AbsAdPresenter;
import com.daltedex.readerad.interfaces.IReDrawView;

public interface IAdContract<T> {
    /**
     * 广告展示的height
     */
    int getHeight();

    T getView();

    AbsAdPresenter getPresenter();

    void fetchAD();

    void retryFetchAD();

    T createView(String viewTag);

    View showAD(IReDrawView onReDrawView);

    void onDestroy();
}
