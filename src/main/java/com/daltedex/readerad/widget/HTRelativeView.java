/*
 * Hosts a web page inside a RelativeLayout. It creates its WebView on the first non-null URL and
 * reuses it afterwards. It also holds a redraw callback and a string that callers store and read
 * back.
 */
package com.daltedex.readerad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.daltedex.readerad.interfaces.IReDrawView;

/**
 * The reader's operation (H5) page: a web page shown in place of a full-page ad.
 */
public class HTRelativeView extends RelativeLayout {
    private IReDrawView mIReDrawView;
    private String mNecessaryPart;
    private String mCurrentUrl;
    private WebView mWebView;

    public HTRelativeView(Context context) {
        super(context);
    }

    public HTRelativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IReDrawView getIReDrawView() {
        return mIReDrawView;
    }

    public void setIReDrawView(IReDrawView reDrawView) {
        mIReDrawView = reDrawView;
    }

    public String getNecessaryPart() {
        return mNecessaryPart;
    }

    public void setNecessaryPart(String necessaryPart) {
        mNecessaryPart = necessaryPart;
    }

    public String getCUrrentUrl() {
        return mCurrentUrl;
    }

    public void loadUrl(String url) {
        // The URL is recorded before the null check, so getCUrrentUrl returns null after
        // loadUrl(null) while the last page stays on screen.
        mCurrentUrl = url;
        if (url == null) {
            return;
        }
        if (mWebView == null) {
            mWebView = new WebView(getContext());
            addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mWebView.loadUrl(url);
    }
}
