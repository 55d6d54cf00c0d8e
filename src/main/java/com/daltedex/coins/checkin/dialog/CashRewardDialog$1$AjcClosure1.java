package com.daltedex.coins.checkin.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CashRewardDialog$1$AjcClosure1 extends AroundClosure {

	public CashRewardDialog$1$AjcClosure1(Object[] args) {
		super(args);
	}

	public Object run(Object[] args) {
		// state holds the listener, the clicked view and the join point
		Object[] state = (Object[]) this.state;
		CashRewardDialog$1.onClick_aroundBody0((CashRewardDialog$1) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
