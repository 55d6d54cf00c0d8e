package com.daltedex.base;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawResultForFragment_v2$1$AjcClosure1 extends AroundClosure {
  public WithdrawResultForFragment_v2$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = ((Object[]) this.state);
    WithdrawResultForFragment_v2$1.onClick_aroundBody0(
        (WithdrawResultForFragment_v2$1) state[0],
        (View) state[1],
        (JoinPoint) state[2]);
    return null;
  }
}
