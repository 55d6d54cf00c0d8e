package com.daltedex.dialer.base.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import rx.subscriptions.CompositeSubscription;

/**
 * The base of the app's screens that host fragments: a log tag and the screen's running requests.
 */
public class BaseFragmentActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    protected final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    public Context getContext() {
        return this;
    }
}
