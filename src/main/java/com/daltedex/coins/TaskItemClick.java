/*
 * Click listener for a coins task item; the item's TaskItemInfo rides on the clicked view's tag.
 * Tracker records the click, then the click is made a join point and passed to ClickTraceAspect's
 * around advice, which reaches the body through TaskItemClickClosure.
 */
package com.daltedex.coins;

import android.view.View;

import com.daltedex.coins.model.bean.CoinsUserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import com.tool.matrix_magicring.PreferenceNames;

 class TaskItemClick implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    final CoinsFragment coinsFragment;

    static  {
        preClinit();
    }

    TaskItemClick(CoinsFragment fragment) {
        this.coinsFragment = fragment;
    }

    private static void preClinit() {
        Factory factory = new Factory(PreferenceNames.get(""), TaskItemClick.class);
        onClickJoinPoint = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 1576);
    }

    static final void onClick_aroundBody0(TaskItemClick listener, View view, JoinPoint joinPoint) {
        Object tag = view.getTag();
        // The tag must be a TaskItemInfo. Any other type throws ClassCastException, and a null tag
        // fails at getTask_id below.
        CoinsUserInfo.TaskItemInfo taskInfo = (CoinsUserInfo.TaskItemInfo)tag;
        // The click is recorded by task id before the task is handled, so the record is made even
        // if the handling step throws.
        listener.coinsFragment.recordItemClick(taskInfo.getTask_id());
        listener.coinsFragment.onClickTask(taskInfo, view, 0);
    }

    // click is tracked, then the handler body runs through the around advice
    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
        com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf().aroundClick((new TaskItemClickClosure(new Object[]{this, view, joinPoint})).linkClosureAndJoinPoint(69648));
    }
}
