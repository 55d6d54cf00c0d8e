/*
 * Lets around advice run a NewerZgTaskClick body: run ignores its argument, casts the stored
 * listener, view and join point, and returns null.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

public class NewerZgTaskClickClosure extends AroundClosure {
  public NewerZgTaskClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    NewerZgTaskClick.onClick_aroundBody0((NewerZgTaskClick) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
