package com.daltedex.coins.checkin;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckinManager$3$1$1$AjcClosure1 extends AroundClosure {
    public CheckinManager$3$1$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CheckinManager$3$1$1.onClick_aroundBody0((CheckinManager$3$1$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
