/*
 * Click listener for a task item's action: onClick records the click with Tracker, builds an
 * AspectJ join point and hands a ZgTaskClickClosure to ClickTraceAspect.aroundClick. The closure
 * runs onClick_aroundBody0, which passes the task item and item view captured at construction to
 * the TaskView's listener.
 */
package com.daltedex.coins.tasks;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ZgTaskClick implements View.OnClickListener {
	/**
	 * This null initializer sits above the static block, so it runs first and preClinit's value
	 * stays; moving the block above the field would reset it to null.
	 */
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	final TaskView taskView;
	final CoinsUserInfo.TaskItemInfo zgTaskItem;
	final View itemView;

	static {
		preClinit();
	}

	ZgTaskClick(TaskView taskView, CoinsUserInfo.TaskItemInfo taskItemInfo, View view) {
		this.taskView = taskView;
		this.zgTaskItem = taskItemInfo;
		this.itemView = view;
	}

	private static void preClinit() {
		Factory factory = new Factory(PreferenceNames.decode(""), ZgTaskClick.class);
		onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 115);
	}

	static final void onClick_aroundBody0(ZgTaskClick listener, View v, JoinPoint joinPoint) {
		// With no listener set, the click does nothing. The listener gets the stored itemView, not
		// the clicked view v.
		if (listener.taskView.mListener != null) {
			listener.taskView.mListener.onTaskClick(listener.zgTaskItem, listener.itemView);
		}
	}

	@Override
	public void onClick(View v) {
		com.bytedance.applog.tracker.Tracker.onClick(v);
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		ClickTraceAspect aspect = ClickTraceAspect.aspectOf();
		aspect.aroundClick(new ZgTaskClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
	}
}
