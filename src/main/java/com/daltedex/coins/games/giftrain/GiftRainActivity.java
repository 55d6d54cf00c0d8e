/*
 * Starts and shows the red envelope rain page. start() records, as an extra, where the launch came
 * from, and onCreate makes a single title text the page's whole content.
 */
package com.daltedex.coins.games.giftrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.lottery.R;

/**
 * The red envelope rain: a round of falling red envelopes to catch.
 */
public class GiftRainActivity extends BaseAppCompatActivity {

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, GiftRainActivity.class);
        // When the context is not an activity, startActivity needs the new-task flag to launch
        // this page.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The caller's source goes into the intent under the key "from".
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.coins_game_gift_rain);
        // The title view is the entire content; no layout file is loaded.
        setContentView(title);
    }
}
