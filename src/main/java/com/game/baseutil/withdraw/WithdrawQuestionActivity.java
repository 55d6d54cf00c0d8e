/*
 * Shows the withdraw FAQ page. It fills in the minimum cash amount from preferences and closes
 * when the back button in the title bar is tapped. Clicks pass through Tracker and
 * ClickTraceAspect's around advice before finishOnBackClick runs. The join-point description is
 * prepared once in the static initializer.
 */
package com.game.baseutil.withdraw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.dialer.base.activity.BaseFragmentActivity;
import com.daltedex.dialer.base.pref.PrefUtil;
import com.daltedex.dialer.base.ui.StatusBarUtil;
import com.tool.matrix_magicring.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WithdrawQuestionActivity extends BaseFragmentActivity implements View.OnClickListener{


    static {
        // This runs at class load, before any click can call makeJP with onClickJoinPoint.
        createJoinPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.changeStatusBarWhite(this);
        setContentView(R.layout.withdraw_question_activity);
        findViewById(R.id.func_bar_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.func_bar_title)).setText("常见问题");
        // The stored value is read as fen and formatted as yuan. With the default of 2, the hint
        // shows "0.02".
        int cashCountMin = PrefUtil.getKeyInt("key_daily_withdraw_limit_cash_min",2);

        ((TextView) findViewById(R.id.limit_hint_tv))
                .setText(String.format("零钱满%s元可以提现，提现门槛规则会根据特殊情况随时修改。", MoneyFormatter.formatYuan(cashCountMin)));
    }

    @Override
    public void onClick(View view) {
        Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        // The closure passed to the advice carries this activity, the view and the join point, and
        // its run leads to finishOnBackClick.
        ClickTraceAspect.aspectOf().aroundClick(new QuestionClickClosure(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Only the back button's id finishes the activity. Clicks on any other view that uses this
     * listener do nothing.
     */
    static final void finishOnBackClick(WithdrawQuestionActivity host, View v, JoinPoint theJoinPoint) {
        if (v.getId() == R.id.func_bar_back) {
            host.finish();
        }
    }
    /**
     * This is declared without an initializer, so the static block's assignment is not
     * overwritten.
     */
    private static JoinPoint.StaticPart onClickJoinPoint;


    private static void createJoinPoints() {
        Factory factory = new Factory("WithdrawQuestionActivity.java", WithdrawQuestionActivity.class);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.WithdrawQuestionActivity", "android.view.View", "view", "", "void"), 37);
    }
}
