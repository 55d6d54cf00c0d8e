package com.daltedex.coins.tasks;

import android.view.View;

import com.cloud.autotrack.tracer.aspect.ClickTraceAspect;
import com.daltedex.coins.model.bean.CoinsUserInfo;
import com.tool.matrix_magicring.PreferenceNames;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ZgTaskClick implements View.OnClickListener {
	private static JoinPoint.StaticPart onClickJoinPoint = null;
	final TaskView this$0;
	final CoinsUserInfo.TaskItemInfo val$zgTaskItem;
	final View val$itemView;

	static {
		preClinit();
	}

	ZgTaskClick(TaskView taskView, CoinsUserInfo.TaskItemInfo taskItemInfo, View view) {
		this.this$0 = taskView;
		this.val$zgTaskItem = taskItemInfo;
		this.val$itemView = view;
	}

	private static void preClinit() {
		Factory factory = new Factory(PreferenceNames.decode(""), ZgTaskClick.class);
		onClickJoinPoint = factory.makeSJP(PreferenceNames.decode(""), factory.makeMethodSig(PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + PreferenceNames.decode("") + "-" + "" + "-" + PreferenceNames.decode("")), 115);
	}

	static final void onClick_aroundBody0(ZgTaskClick taskView$1, View v, JoinPoint joinPoint) {
		if (taskView$1.this$0.mListener != null) {
			taskView$1.this$0.mListener.onTaskClick(taskView$1.val$zgTaskItem, taskView$1.val$itemView);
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
