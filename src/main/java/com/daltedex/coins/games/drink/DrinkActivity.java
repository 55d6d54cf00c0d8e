/*
 * Starts and shows the drinking task page. start() launches it from any context, and onCreate
 * makes a single title text its whole content.
 */
package com.daltedex.coins.games.drink;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.lottery.R;

/**
 * The drinking task's page (cups of the day with their coins).
 */
public class DrinkActivity extends BaseAppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DrinkActivity.class);
        // When the context is not an activity, startActivity needs the new-task flag to launch
        // this page.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.coins_game_drink);
        // The title view is the entire content; no layout file is loaded.
        setContentView(title);
    }
}
