/*
 * Lets around advice run a ZgTaskClick body: run ignores its argument and passes the stored
 * listener, view and join point, in that order, to onClick_aroundBody0.
 */
package com.daltedex.coins.tasks;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ZgTaskClickClosure extends AroundClosure {

	public ZgTaskClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ZgTaskClick.onClick_aroundBody0((ZgTaskClick)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
