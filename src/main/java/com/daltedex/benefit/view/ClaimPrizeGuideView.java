/*
 * A frame that inflates the claim-prize guide layout into itself and hides itself on any tap.
 * setData fills the title from the prize and keeps the caller's source string as the view's tag.
 */
package com.daltedex.benefit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.benefit.model.bean.UserBenefitInfo;
import com.daltedex.lottery.R;

/**
 * Points at a prize whose pieces are all collected: it is ready to be claimed. A tap closes it.
 */
public class ClaimPrizeGuideView extends FrameLayout {

    public ClaimPrizeGuideView(Context context) {
        super(context);
        init(context);
    }

    public ClaimPrizeGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_claim_prize_guide, this);
        setOnClickListener(v -> setVisibility(GONE));
    }

    public void setData(UserBenefitInfo.PrizeInfo prize, String from) {
        ((TextView) findViewById(R.id.tv_title)).setText(getContext().getString(R.string.benefit_claim_prize, prize.getTitle()));
        // The source is kept only as the view tag, so later code that reads getTag gets this
        // string back.
        setTag(from);
    }
}
