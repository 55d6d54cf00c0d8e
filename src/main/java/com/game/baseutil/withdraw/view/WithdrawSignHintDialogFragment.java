/*
 * Shows a non-cancelable dialog that hints how many sign-in days remain before a withdrawal of a
 * given amount. newInstance stores the sign day and amount as arguments, and onCreate reads them
 * back. onViewCreated fills the title, content and day text and logs a show_redeem_checkin event.
 * A click on the bottom view ends in handleClick, which dismisses the dialog.
 */
package com.game.baseutil.withdraw.view;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.dialer.base.ClickUtils;
import com.daltedex.dialer.base.stat.StatRecorder;
import com.daltedex.dialer.base.ui.BaseDialogFragment;
import com.tool.matrix_magicring.R;

import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;

public class WithdrawSignHintDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Built once at class load and shared by all instances and clicks; it labels the click as
     * onClick(View) of this class.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        /** Factory*/
        Factory factory = new Factory("WithdrawSignHintDialogFragment.java", WithdrawSignHintDialogFragment.class);
        /** joinPoint*/
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.game.baseutil.withdraw.view.WithdrawSignHintDialogFragment", "android.view.View", "v", "", "void"), 76);
    }

    /**
     * Passes the view to the applog hook, then hands the click to ClickTraceAspect.aroundOnClick.
     * That runs SignHintClickClosure, which calls handleClick.
     */
    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        JoinPoint aroundClickAspectj = Factory.makeJP(joinPoint, this, this, v);
        ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
        // Slot order must match SignHintClickClosure.run: fragment, view, join point.
        Object[] state = new Object[3];
        state[0] = this;
        state[1] = v;
        state[2] = aroundClickAspectj;
        aspect.aroundClick(new SignHintClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    static final void handleClick(WithdrawSignHintDialogFragment fragment, View v, JoinPoint joinPoint) {
        // When ClickUtils.isFastClick reports true the tap is dropped and the dialog stays open.
        if (ClickUtils.isFastClick()) return;
        // Allowing state loss means dismissing after the host has saved its state does not throw.
        fragment.dismissAllowingStateLoss();
    }

    /**
     * Use this factory: onCreate expects the argument bundle set here, and a fragment built
     * without it fails when onCreate reads the arguments.
     */
    public static WithdrawSignHintDialogFragment newInstance(int signDay, int amount) {
        WithdrawSignHintDialogFragment dialogFragment = new WithdrawSignHintDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_sign_day", signDay);
        bundle.putInt("extra_amount", amount);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Filled from the arguments in onCreate, before onViewCreated uses them.
     */
    private int signDay;
    private int amount;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        signDay = bundle.getInt("extra_sign_day");
        amount = bundle.getInt("extra_amount");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.hideTitle();
        // Back presses and outside taps cannot close the dialog, so the bottom view's click is the
        // way out.
        setCancelable(false);
        return inflater.inflate(R.layout.dlg_withdraw_sign_hint, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View bottom = view.findViewById(com.gbmx.aw.R.id.bottom);
        bottom.setOnClickListener(this);
        TextView title = view.findViewById(com.compat.R.id.title);
        // An amount of 25 gives the title 25元提现.
        title.setText(String.format("%s元提现", amount));
        TextView content = view.findViewById(com.kwad.sdk.R.id.content);
        String contentHtml = getString(R.string.withdraw_sign_hint_content, amount);
        content.setText(Html.fromHtml(contentHtml));
        TextView dayTx = view.findViewById(R.id.day);
        // Remaining days are 3 minus signDay; for example, signDay 1 gives 2. The string resource
        // may hold HTML, which fromHtml renders.
        String hintHtml = getString(R.string.withdraw_sign_hint_hint, 3 - signDay);
        dayTx.setText(Html.fromHtml(hintHtml));
        Map<String, Object> map = new HashMap<>();
        map.put("event", "show_redeem_checkin");
        // Logs the amount under the from key together with the show event on the
        // path_chuangjianghu_money channel.
        map.put("from", amount);
        StatRecorder.record("path_chuangjianghu_money", map);
    }
}
