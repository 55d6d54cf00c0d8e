package com.daltedex.smartdialer.v6;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The page the recommendation feed's Kuaishou entry opens on a feed click: a full-screen frame that the
 * ad SDK's content page is shown in.
 */
public class KsSubActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
