/*
 * Starts and shows the funeng games page. start() launches it from any context, and onCreate makes
 * a single title text its whole content.
 */
package com.daltedex.coins.games;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.lottery.R;

/**
 * The funeng games' page.
 */
public class FunengGameActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FunengGameActivity.class);
        // A context that is not an activity, such as the application context, needs the new-task
        // flag before startActivity can launch an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.coins_game_funeng);
        // The title view is the entire content; no layout file is used.
        setContentView(title);
    }
}
