/*
 * Get and change buttons whose clicks go to one OnActionListener. enableGet stores two flags that
 * the get click reads. Over the limit, the click does nothing. Otherwise it asks for pieces when
 * canGet is true and for the video tab when it is false. Change is turned on by bind and off by
 * disAbleChangeBtn, and while on it calls onChangeClick.
 */
package com.daltedex.benefit.task.universalpiece;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltedex.lottery.R;

/**
 * The magic (universal) piece in its newer form: get one through a video while any are left, else go to
 * the video tab; change opens the universal center.
 */
public class MagicPieceView extends FrameLayout {
    private TextView mGetBtn;
    private TextView mChangeBtn;
    private boolean mCanGet;
    private boolean mOverLimit;
    private OnActionListener mListener;

    public MagicPieceView(Context context) {
        super(context);
        init(context);
    }

    public MagicPieceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_magic_piece, this);
        mGetBtn = findViewById(R.id.magic_get_btn);
        mChangeBtn = findViewById(R.id.magic_change_btn);
        mGetBtn.setOnClickListener(v -> {
            // Clicks before setOnActionListener, or while over the limit, are dropped.
            if (mListener == null || mOverLimit) {
                return;
            }
            if (mCanGet) {
                mListener.getPieces();
            } else {
                mListener.goVideoTab();
            }
        });
        mChangeBtn.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onChangeClick();
            }
        });
    }

    /**
     * Only re-enables change, undoing disAbleChangeBtn.
     */
    public void bind() {
        mChangeBtn.setEnabled(true);
    }

    public void setOnActionListener(OnActionListener listener) {
        mListener = listener;
    }

    public void enableGet(boolean canGet, boolean overLimit) {
        mCanGet = canGet;
        mOverLimit = overLimit;
        // Only the enabled state follows the flags: enableGet(false, false) keeps the button
        // enabled and sends taps to goVideoTab.
        mGetBtn.setEnabled(!overLimit);
    }

    public void disAbleChangeBtn() {
        mChangeBtn.setEnabled(false);
    }
}
