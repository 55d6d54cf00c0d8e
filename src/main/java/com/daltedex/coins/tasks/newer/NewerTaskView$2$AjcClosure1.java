package com.daltedex.coins.tasks.newer;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class NewerTaskView$2$AjcClosure1 extends AroundClosure {
  public NewerTaskView$2$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    NewerTaskView$2.onClick_aroundBody0((NewerTaskView$2) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
