package com.daltedex.coins.tasks.envelope;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EnvelopTaskLayout$1$AjcClosure1 extends AroundClosure {
  public EnvelopTaskLayout$1$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    EnvelopTaskLayout$1.onClick_aroundBody0((EnvelopTaskLayout$1) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
