/*
 * Closure that ClickTraceAspect runs for a close click; run ignores its args and calls onClickBody
 * with the listener, view and join point from state.
 */
package com.daltedex.coins.tasks;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BeginnerReceivedCloseClickClosure extends AroundClosure {

   public BeginnerReceivedCloseClickClosure(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BeginnerReceivedCloseClick.onClickBody((BeginnerReceivedCloseClick)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
