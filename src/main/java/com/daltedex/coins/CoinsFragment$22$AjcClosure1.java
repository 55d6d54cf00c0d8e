package com.daltedex.coins;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CoinsFragment$22$AjcClosure1 extends AroundClosure {
    public CoinsFragment$22$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        CoinsFragment$22.onClick_aroundBody0((CoinsFragment$22)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
