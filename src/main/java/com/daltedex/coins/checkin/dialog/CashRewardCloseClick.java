/*
 * Handles the close button of the cash reward dialog. A click first goes to the app-log tracker.
 * It is then wrapped, with a join point, in a CashRewardCloseClickClosure and passed to
 * ClickTraceAspect's aroundClick. Running that closure calls onClick_aroundBody0, which dismisses
 * the dialog and records a usage event holding the dialog's mContDay. The static join point part
 * is built once, when the class loads, and every click reuses it.
 */
package com.daltedex.coins.checkin.dialog;

import android.view.View;

import com.daltedex.coins.common.CoinsStatRecorder;
import com.tool.matrix_magicring.PreferenceNames;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CashRewardCloseClick implements View.OnClickListener {
	/**
	 * Set by the static block before any instance exists, and shared by the join point of every
	 * click.
	 */
	private static JoinPoint.StaticPart staticPart = null;
	final CashRewardDialog dialog;


	static {
		initStaticPart();
	}

	CashRewardCloseClick(CashRewardDialog dialog) {
		this.dialog = dialog;
	}

	private static void initStaticPart() {
		Factory factory = new Factory(PreferenceNames.get(""), CashRewardCloseClick.class);
		staticPart = factory.makeSJP(PreferenceNames.get(""), factory.makeMethodSig(PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + PreferenceNames.get("") + "-" + "" + "-" + PreferenceNames.get("")), 62);
	}

	/**
	 * Static, with the listener passed in, because the closure calls it with the listener it
	 * stored rather than through an instance.
	 */
	static final void onClick_aroundBody0(CashRewardCloseClick listener, View view, JoinPoint thisJoinPoint) {
		listener.dialog.dismiss();

		Map<String, Object> params = new HashMap<>();
		// The only value recorded is the dialog's continuous-day count.
		params.put(PreferenceNames.get(""), listener.dialog.mContDay);
		CoinsStatRecorder.recordEvent(PreferenceNames.get(""), PreferenceNames.get(""), params);
	}

	public void onClick(View view) {
		com.bytedance.applog.tracker.Tracker.onClick(view);
		// The click body runs through the tracking aspect via the closure
		JoinPoint thisJoinPoint = Factory.makeJP(staticPart, this, this, view);
		com.cloud.autotrack.tracer.aspect.ClickTraceAspect aspect = com.cloud.autotrack.tracer.aspect.ClickTraceAspect.aspectOf();
		// The order matters: the closure reads index 0 as the listener, 1 as the view and 2 as the
		// join point.
		Object[] state = new Object[]{this, view, thisJoinPoint};
		aspect.aroundClick((new CashRewardCloseClickClosure(state)).linkClosureAndJoinPoint(69648));
	}
}
