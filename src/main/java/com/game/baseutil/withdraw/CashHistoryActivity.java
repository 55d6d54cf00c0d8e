/*
 * Shows the cash history screen: onCreate sets a white status bar, inflates withdraw_cash_history
 * and titles the bar, and a back click passes through ClickTraceAspect before handleClick finishes
 * the activity.
 */
package com.game.baseutil.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CashHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Tracker.onClick sees the click first; the aspect then gets the activity, the view and a
        // join point made from onClickJoinPoint.
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // The click is routed through the tracing aspect, which then runs handleClick
        ClickTraceAspect.aspectOf().aroundClick(new CashHistoryClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarWhite(this);
        setContentView(R.layout.withdraw_cash_history);

        View backBtn = findViewById(R.id.func_bar_back);
        // This activity is the listener, so back clicks reach onClick and then the aspect.
        backBtn.setOnClickListener(this);

        TextView title = findViewById(R.id.func_bar_title);
        title.setText("零钱明细");
    }

    /**
     * Only the back button id has an effect; clicks from any other view are ignored, and the join
     * point is not read.
     */
    static final void handleClick(CashHistoryActivity activity, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.func_bar_back) {
            activity.finish();
        }
    }

    /* synthetic */
    private static JoinPoint.StaticPart onClickJoinPoint;

    static {
        // Built once when the class loads; it describes onClick(View) so onClick can attach it to
        // the join point made for each click.
        Factory factory = new Factory("CashHistoryActivity.java", CashHistoryActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.CashHistoryActivity", "android.view.View", "view", "", "void"), 32);
    }
}
