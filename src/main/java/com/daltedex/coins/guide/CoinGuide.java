package com.daltedex.coins.guide;

import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.lottery.R;
import com.game.baseutil.ScreenUtil;

import me.samlss.lighter.b.c_2;
import me.samlss.lighter.c.b_2;

/**
 * The guides of the coins tab, shown one at a time over the entry they point at: the view highlighted, its
 * shape and offsets, the tip picture and where it goes. A guide that has worked (was clicked) is not shown again.
 */
public enum CoinGuide {
    HUNDRED_ENVELOPE(R.id.layout_hundred_envelop, R.drawable.coin_guide_tip_hundred_envelope, 3),
    BENEFIT(R.id.lottie_coins_benefit_entry, R.drawable.coin_guide_tip_benefit, 3),
    WHEEL(R.id.img_wheel_entry, R.drawable.coin_guide_tip_wheel, 3),
    WITHDRAW(R.id.layout_withdraw_guide, R.drawable.coin_guide_tip_withdraw, 3),
    BUBBLE_VIDEO(R.id.rl_coin_bubble1, R.drawable.coin_guide_tip_bubble_video, 3);

    /** Tip below the highlighted view (Lighter's direction). */
    static final int TIP_BOTTOM = 3;
    private static final String KEY_WORKED = "coin_guide_worked_";

    public final int highlightedViewId;
    public final int tipDrawableId;
    public final int tipViewRelativeDirection;
    public final b_2 lighterShape = new b_2(ScreenUtil.dpToPx(8), ScreenUtil.dpToPx(8), 0f);
    public final float xOffset = 0f;
    public final float yOffset = 0f;
    public final c_2 marginOffset = new c_2(0, 0, ScreenUtil.dpToPx(8), 0);
    /** Whether the guide is blocked (true), free to show (false), or not known yet (null). */
    private Boolean blockFlag;

    CoinGuide(int highlightedViewId, int tipDrawableId, int tipViewRelativeDirection) {
        this.highlightedViewId = highlightedViewId;
        this.tipDrawableId = tipDrawableId;
        this.tipViewRelativeDirection = tipViewRelativeDirection;
    }

    public Boolean getBlockFlag() {
        return blockFlag;
    }

    public void setBlockFlag(Boolean blockFlag) {
        this.blockFlag = blockFlag;
    }

    public boolean hasWorked() {
        return PrefUtil.getKeyBoolean(KEY_WORKED + name(), false);
    }

    public void work() {
        PrefUtil.setKey(KEY_WORKED + name(), true);
    }
}
