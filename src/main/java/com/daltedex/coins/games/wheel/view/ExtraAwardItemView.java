/*
 * Renders one milestone slot of the wheel's extra-award row. It inflates its own layout and caches
 * the child views and two text colors once. It then restyles itself from a reward record's status,
 * while the parent row toggles the selection marker on each refresh. A shake animation helper
 * bound to the inner container runs while a reward is claimable and is released when the reward
 * turns claimed or the view leaves the window.
 */
package com.daltedex.coins.games.wheel.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.daltedex.coins.games.wheel.ExtraAwardAnimationHelper;
import com.daltedex.coins.model.bean.WheelInfo;
import com.daltedex.lottery.R;
import com.tool.matrix_magicring.PreferenceNames;

public class ExtraAwardItemView extends FrameLayout {
    private TextView awardTv, awardAmountTv, awardFirstUnitTv;
    private Context context;
    private View container;
    private ImageView awardFirstIv, selectedIv;

    /**
     * Resolved once in initView, so a status change only swaps cached ints instead of reading
     * resources again.
     */
    private int normalTextColor, grayTextColor;
    private ExtraAwardAnimationHelper awardAnimationHelper;


    public ExtraAwardItemView(Context context) {
        super(context);
        initView(context);
    }

    public ExtraAwardItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public ExtraAwardItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ExtraAwardItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);

    }

    /**
     * Every constructor calls this. The layout is inflated with this view as parent, so the
     * findViewById lookups below search those new children. The helper is created last because it
     * needs the container view, which only exists after inflation.
     */
    private void initView(Context context) {
        this.context = context;
        normalTextColor = ContextCompat.getColor(context, R.color.luck_pan_extra_award_normal);
        grayTextColor = ContextCompat.getColor(context, R.color.luck_pan_extra_award_gray);
        LayoutInflater.from(context).inflate(R.layout.view_progress_extra_award_item, this);
        awardTv = findViewById(R.id.awardTv);
        awardAmountTv = findViewById(R.id.awardAmountTv);
        container = findViewById(R.id.container);
        awardFirstIv = findViewById(R.id.awardFirstIv);
        awardFirstUnitTv = findViewById(R.id.awardFirstUnitTv);
        selectedIv = findViewById(R.id.selectedIv);
        awardAnimationHelper = new ExtraAwardAnimationHelper(context, container);
    }

    /**
     * Only swaps the marker drawable; the parent passes true once the lottery count has reached
     * this item's min_times.
     */
    public void Selected(boolean isSelect) {
        if (isSelect) {
            selectedIv.setImageResource(R.drawable.extra_award_selected);
        } else {
            selectedIv.setImageResource(R.drawable.extra_award_normal);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any shake started by updateAwardDecor so the animator does not keep running after
        // the view is detached.
        awardAnimationHelper.releaseShakeAnimator();
    }

    //  0:未达成 1:未领取 2:已领取
    public void updateAwardDecor(WheelInfo.OtherRewardInfo info) {
        // The label joins the min_times threshold with a decoded suffix through string
        // concatenation.
        awardTv.setText(info.min_times + PreferenceNames.decode(""));
        awardAmountTv.setText(String.valueOf(info.sub_title));
        // Statuses 0 and 1 share the normal background and colors, and only 1 starts the shake.
        // Status 2 stops it and switches to gray. Any other value leaves the previous styling
        // untouched.
        switch (info.status) {
            case 0:
                awardFirstIv.setImageResource(R.drawable.luck_pan_extra_content_bg);
                awardAmountTv.setTextColor(normalTextColor);
                awardFirstUnitTv.setTextColor(normalTextColor);
                break;
            case 1:
                awardFirstIv.setImageResource(R.drawable.luck_pan_extra_content_bg);
                awardAmountTv.setTextColor(normalTextColor);
                awardFirstUnitTv.setTextColor(normalTextColor);
                awardAnimationHelper.execShakeAnimation();
                break;
            case 2:
                // Released before graying so that a shake started while the item was claimable
                // stops when it becomes claimed.
                awardAnimationHelper.releaseShakeAnimator();
                awardFirstIv.setImageResource(R.drawable.luck_pan_extra_content_bg_gray);
                awardAmountTv.setTextColor(grayTextColor);
                awardFirstUnitTv.setTextColor(grayTextColor);
                break;
        }
    }


}
