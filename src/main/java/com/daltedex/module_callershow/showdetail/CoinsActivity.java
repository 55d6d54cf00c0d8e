/*
 * Shows the coins page as its own screen. start launches it, and onCreate inflates a container and
 * adds one CoinsFragment to it.
 */
package com.daltedex.module_callershow.showdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daltedex.coins.CoinsFragment;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.module_callershow.R;

/**
 * The coin task page opened from the caller show (its count-down red packet): the coins page on its own screen.
 */
public class CoinsActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CoinsActivity.class);
        // An activity context can start it in its own task; any other context needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_activity_coins);
        // On recreation the fragment manager restores the fragment by itself, so the fragment is
        // added only on a fresh start; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.cs_coins_container, new CoinsFragment())
                    .commitAllowingStateLoss();
        }
    }
}
