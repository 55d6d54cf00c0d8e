/*
 * Builds a vertical list of task rows for the envelope screen inside the view inflated from
 * layout_envelop_task. Construction inflates that layout and finds the row container; bindData
 * then inflates three item_envelop_task rows and appends them to it. Each row gets a fixed icon,
 * decoded title, subtitle, button and status texts, and an EnvelopTaskNoOpClick listener bound to
 * this view.
 */
package com.daltedex.coins.tasks.envelope;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.daltedex.base.view.SpanText;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.daltedex.lottery.R;
import com.game.baseutil.DensityUtil;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.ArrayList;

/**
 * All three constructors end in the three-argument one, so init runs exactly once whatever
 * inflation path creates the view.
 */
public class EnvelopTaskLayout extends ConstraintLayout {

    /**
     * Container that receives the inflated task rows; it is set in init and must exist before
     * bindData is called.
     */
    private LinearLayout mTaskLayout;

    public EnvelopTaskLayout(Context context) {
        this(context, null);
    }

    public EnvelopTaskLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnvelopTaskLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        inflate(context, R.layout.layout_envelop_task, this);
        mTaskLayout = findViewById(R.id.layout_tasks);
    }

    /**
     * Returns at once on a null list; a non-null list, empty or not, leads to three rows being
     * built.
     */
    public void bindData(ArrayList<CoinsUserInfo.TaskItemInfo> itemInfoList) {
        if (itemInfoList == null) {
            return;
        }
        // Rows are appended to whatever mTaskLayout already holds, so a second call adds three
        // more rows rather than replacing the first three.
        for (int i = 0; i < 3; i++) {
            // Inflated with a null root, so the row gets no parent params of its own; the params
            // built below give it its size.
            View itemView = inflate(getContext(), R.layout.item_envelop_task, null);
            ImageView imgIcon = itemView.findViewById(R.id.iv_icon);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvSubTitle = itemView.findViewById(R.id.tv_subtitle);
            TextView tvStatus = itemView.findViewById(R.id.tv_status_info);
            TextView tvBtn = itemView.findViewById(R.id.tv_btn);

            imgIcon.setImageResource(R.drawable.coin_task_icon_secure);

            tvTitle.setText(PreferenceNames.decode(""));
            tvSubTitle.setText(PreferenceNames.decode(""));
            tvBtn.setText(PreferenceNames.decode(""));
            tvBtn.setEnabled(true);
            // The status text is wrapped in a span over indices 1 to 2 and given a decoded colour;
            // how the range and colour are applied is decided by SpanText.
            tvStatus.setText(SpanText.of(PreferenceNames.decode(""))
                    .range(1, 2)
                    .color(PreferenceNames.decode(""))
                    .build());
            tvBtn.setOnClickListener(new EnvelopTaskNoOpClick(this));

            // Each row fills the container's width and is a fixed 80 dp tall, converted to pixels
            // for the current screen density.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                    DensityUtil.dp2px(80.0F));
            mTaskLayout.addView(itemView, lp);

        }
    }


}
