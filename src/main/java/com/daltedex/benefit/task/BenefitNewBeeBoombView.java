/*
 * Banner that sets its own visibility from the benefit history query. It starts hidden, and each
 * refresh cancels the previous query before starting a new one. A reply with no history shows the
 * banner and the detail space given to init(Space). A reply with history hides both, and a failed
 * query hides only the banner. destroy unsubscribes so no later reply touches the view.
 */
package com.daltedex.benefit.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import com.daltedex.benefit.model.BenefitDataHelper;
import com.daltedex.benefit.model.bean.BenefitHistoryResBean;
import com.daltedex.lottery.R;

import rx.Subscription;

/**
 * The newcomer banner of the benefit center: shown (and the detail space below it opened) while the user has
 * got no prize yet.
 */
public class BenefitNewBeeBoombView extends FrameLayout {
    private Space mSpaceDetail;
    private Subscription mSubscription;

    public BenefitNewBeeBoombView(Context context) {
        super(context);
        init(context);
    }

    public BenefitNewBeeBoombView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_benefit_new_bee, this);
        // Stays hidden until a successful reply shows it.
        setVisibility(GONE);
    }

    public void init(Space spaceDetail) {
        mSpaceDetail = spaceDetail;
        refresh();
    }

    public void refresh() {
        // Drops the previous query so an older reply cannot override a newer one.
        destroy();
        mSubscription = BenefitDataHelper.queryBenefitHistory(new BenefitDataHelper.IResponse<BenefitHistoryResBean>() {
            @Override
            public void onSuccess(BenefitHistoryResBean response) {
                // A null list counts like an empty one; either shows the banner.
                boolean newBee = response.getHistory_list() == null || response.getHistory_list().isEmpty();
                setVisibility(newBee ? VISIBLE : GONE);
                // Null when refresh runs before init(Space); then only the banner changes.
                if (mSpaceDetail != null) {
                    mSpaceDetail.setVisibility(newBee ? VISIBLE : GONE);
                }
                ((TextView) findViewById(R.id.tv_title)).setText(R.string.benefit_new_bee);
            }

            @Override
            public void onFail(int errorType, int errorCode) {
                // The detail space keeps whatever visibility it had.
                setVisibility(GONE);
            }
        });
    }

    public void destroy() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Cleared in every case, so a second destroy does nothing.
        mSubscription = null;
    }
}
