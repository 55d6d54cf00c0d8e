package com.game.baseutil.withdraw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tool.matrix_magicring.R;

/**
 * One amount of the withdraw page: the yuan and the coins it costs. Its place among the amounts
 * comes from its android:tag. An amount set invalid is dimmed and refuses clicks of its own.
 */
public class AmountSelectView extends FrameLayout {
    private TextView amountText;
    private TextView coinText;
    private int coin;
    private boolean valid = true;

    public AmountSelectView(Context context) {
        this(context, null);
    }

    public AmountSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.withdraw_amount_select_view, this, true);
        amountText = findViewById(R.id.amount_yuan_tv);
        coinText = findViewById(R.id.amount_coin_tv);
        setSelected(false);
    }

    public int getIndex() {
        Object tag = getTag();
        return tag == null ? 0 : Integer.parseInt(tag.toString());
    }

    public void setAmountInfo(String yuan, int coins) {
        this.coin = coins;
        amountText.setText(String.format("%s元", yuan));
        coinText.setText(String.format("%s金币", coins));
    }

    public int getCoin() {
        return coin;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        setAlpha(valid ? 1f : 0.5f);
    }

    public boolean getClickValid() {
        return valid;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundResource(selected ? R.drawable.withdraw_select_bg_selected : R.drawable.withdraw_select_bg_normal);
    }
}
