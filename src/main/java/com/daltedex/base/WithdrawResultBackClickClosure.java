/*
 * run unpacks the state array built in WithdrawResultBackClick.onClick (listener, view, join
 * point, in that order) and calls onClick_aroundBody0. It ignores its args and returns null.
 */
package com.daltedex.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawResultBackClickClosure extends AroundClosure {
  public WithdrawResultBackClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = ((Object[]) this.state);
    WithdrawResultBackClick.onClick_aroundBody0(
        (WithdrawResultBackClick) state[0],
        (View) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
