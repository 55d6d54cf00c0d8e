package com.daltedex.coins.tasks;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BeginnerReceivedDialog$1$AjcClosure1 extends AroundClosure {

   public BeginnerReceivedDialog$1$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BeginnerReceivedDialog$1.onClickBody((BeginnerReceivedDialog$1)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
