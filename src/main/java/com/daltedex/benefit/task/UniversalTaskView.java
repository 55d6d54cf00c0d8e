package com.daltedex.benefit.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.lottery.R;

/**
 * The universal (super chip) task: a video gives a universal piece while chips are left today; once today's
 * are used up it sends the user to the video tab; the exchange button turns pieces into prize pieces.
 */
public class UniversalTaskView extends FrameLayout {
    private TextView mGetBtn;
    private TextView mChangeBtn;
    private boolean mCanGet;
    private boolean mOverLimit;
    private ICallback mCallback;

    public UniversalTaskView(Context context) {
        super(context);
        init(context);
    }

    public UniversalTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_universal_task, this);
        mGetBtn = findViewById(R.id.universal_get_btn);
        mChangeBtn = findViewById(R.id.universal_change_btn);
        mGetBtn.setOnClickListener(v -> {
            if (mCallback == null || mOverLimit) {
                return;
            }
            if (mCanGet) {
                mCallback.getPieces();
            } else {
                mCallback.goVideoTab();
            }
        });
        mChangeBtn.setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.showExchangeDialog();
            }
        });
    }

    /** canGet: chips are left today; overLimit: the user got all there are. */
    public void enableGet(boolean canGet, boolean overLimit) {
        mCanGet = canGet;
        mOverLimit = overLimit;
        mGetBtn.setEnabled(!overLimit);
        mGetBtn.setText(overLimit ? R.string.benefit_universal_over : canGet ? R.string.benefit_universal_get : R.string.benefit_universal_video_tab);
    }

    public void disAbleChangeBtn() {
        mChangeBtn.setEnabled(false);
    }

    public void setCallback(ICallback callback) {
        mCallback = callback;
    }

    public void refreshData() {
        mChangeBtn.setEnabled(true);
    }

    public interface ICallback {
        void getPieces();

        void goVideoTab();

        void showExchangeDialog();
    }
}
