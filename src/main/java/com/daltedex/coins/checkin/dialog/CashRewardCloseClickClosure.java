package com.daltedex.coins.checkin.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CashRewardCloseClickClosure extends AroundClosure {

	public CashRewardCloseClickClosure(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// state holds the listener, the clicked view and the join point
		Object[] state = (Object[]) this.state;
		CashRewardCloseClick.onClick_aroundBody0((CashRewardCloseClick) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
