/*
 * Lets around advice run a HundredEnveplopOpenClick body: run ignores its argument, casts the
 * stored listener, view and join point, and returns null.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class HundredEnveplopOpenClickClosure extends AroundClosure {
  public HundredEnveplopOpenClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    HundredEnveplopOpenClick.onClick_aroundBody0((HundredEnveplopOpenClick) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
