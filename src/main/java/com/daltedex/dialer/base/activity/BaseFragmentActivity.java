package com.daltedex.dialer.base.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens that host fragments.
 */
public class BaseFragmentActivity extends AppCompatActivity {

    public Context getContext() {
        return this;
    }
}
