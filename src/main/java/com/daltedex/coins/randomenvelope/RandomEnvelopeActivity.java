/*
 * Shows three envelope views, each bound to the same index in the round's pkg_list. loadRound
 * fetches a round for the source extra, and showRound resets the views and mGuessed. guess then
 * reveals every envelope's coins once per round and picks a dialog by the picked envelope's
 * is_hit. The again button only loads a new round; left_time is checked only when a guess is made.
 */
package com.daltedex.coins.randomenvelope;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.daltedex.coins.model.DataRequstHelper;
import com.daltedex.coins.model.bean.RandomRedEnvelopeBean;
import com.daltedex.coins.randomenvelope.dialog.GuessRightDialog;
import com.daltedex.coins.randomenvelope.dialog.GuessWrongDialog;
import com.daltedex.dialer.base.ContextUtil;
import com.daltedex.dialer.base.activity.BaseAppCompatActivity;
import com.daltedex.dialer.base.ui.ToastUtil;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.List;

/**
 * Guess the red envelope: a round of envelopes of which one is the hit. Picking the hit opens
 * {@link GuessRightDialog} (its coins, doubled by a video), any other {@link GuessWrongDialog}; then every envelope
 * shows its coins and "again" asks for a new round while guesses are left today.
 */
public class RandomEnvelopeActivity extends BaseAppCompatActivity {
    private static final String KEY_SOURCE = "source";
    /**
     * Index i of pkg_list is shown on ENVELOPE_IDS[i], so at most the first three packages are
     * ever shown.
     */
    private static final int[] ENVELOPE_IDS = {R.id.random_envelope_1, R.id.random_envelope_2, R.id.random_envelope_3};

    private RandomRedEnvelopeBean mRound;
    private boolean mGuessed;
    private TextView mLeftTv;

    public static void start(Context context) {
        start(context, PreferenceNames.decode(""));
    }

    public static void start(Context context, String source) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, RandomEnvelopeActivity.class);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_random_envelope);
        mLeftTv = findViewById(R.id.random_envelope_left);
        findViewById(R.id.random_envelope_back).setOnClickListener(v -> finish());
        findViewById(R.id.random_envelope_again).setOnClickListener(v -> loadRound());
        for (int i = 0; i < ENVELOPE_IDS.length; i++) {
            final int position = i;
            findViewById(ENVELOPE_IDS[i]).setOnClickListener(v -> guess(position));
        }
        loadRound();
    }

    private void loadRound() {
        String source = getIntent().getStringExtra(KEY_SOURCE);
        // A missing extra is sent as an empty source rather than null.
        DataRequstHelper.getRandomRedEnvelope(source == null ? "" : source, new DataRequstHelper.IResponse<RandomRedEnvelopeBean>() {
            @Override
            public void onSuccess(RandomRedEnvelopeBean response) {
                // The answer can arrive after the activity is gone; it is dropped then, so views
                // of a dead activity are never touched.
                if (!ContextUtil.activityIsAlive(RandomEnvelopeActivity.this)) {
                    return;
                }
                showRound(response);
            }

            @Override
            public void onFail(int errorReason, int error) {
                if (ContextUtil.activityIsAlive(RandomEnvelopeActivity.this)) {
                    ToastUtil.showMessage(RandomEnvelopeActivity.this, R.string.random_envelope_load_failed);
                }
            }
        });
    }

    void showRound(RandomRedEnvelopeBean round) {
        mRound = round;
        mGuessed = false;
        // A null round shows 0 left and leaves mRound null, so every guess returns at once until a
        // round loads.
        mLeftTv.setText(getString(R.string.random_envelope_left, round == null ? 0 : round.left_time));
        for (int id : ENVELOPE_IDS) {
            ((TextView) findViewById(id)).setText(R.string.random_envelope_closed);
        }
    }

    void guess(int position) {
        // Taps are ignored after a guess, before a round loads, or past the end of pkg_list, e.g.
        // a round of two packages ignores the third envelope.
        if (mGuessed || mRound == null || mRound.pkg_list == null || position >= mRound.pkg_list.size()) {
            return;
        }
        // With no guesses left the tap only shows a toast and mGuessed stays false, so any later
        // tap shows the toast again.
        if (mRound.left_time <= 0) {
            ToastUtil.showMessage(this, R.string.random_envelope_none_left);
            return;
        }
        // Set before anything is revealed, so a second tap in this round does nothing until
        // showRound resets it.
        mGuessed = true;
        List<RandomRedEnvelopeBean.RedEnvelopeBean> packages = mRound.pkg_list;
        for (int i = 0; i < ENVELOPE_IDS.length && i < packages.size(); i++) {
            ((TextView) findViewById(ENVELOPE_IDS[i])).setText(getString(R.string.random_envelope_coins, packages.get(i).coin));
        }
        RandomRedEnvelopeBean.RedEnvelopeBean picked = packages.get(position);
        if (picked.is_hit) {
            // The right dialog gets the round's coin_num and the picked envelope's coin.
            GuessRightDialog.newInstance(mRound.coin_num, picked.coin).show(getSupportFragmentManager(), "guess_right");
        } else {
            GuessWrongDialog.newInstance().show(getSupportFragmentManager(), "guess_wrong");
        }
    }
}
