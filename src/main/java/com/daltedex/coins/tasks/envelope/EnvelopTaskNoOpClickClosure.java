/*
 * Lets around advice run an EnvelopTaskNoOpClick body: run ignores its argument, casts the stored
 * listener, view and join point, and returns null.
 */
package com.daltedex.coins.tasks.envelope;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EnvelopTaskNoOpClickClosure extends AroundClosure {
  public EnvelopTaskNoOpClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    EnvelopTaskNoOpClick.onClick_aroundBody0((EnvelopTaskNoOpClick) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
