package com.daltedex.coins;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays a CoinsFragment click inside the around advice. run ignores its arguments and passes the
 * stored fragment, view and join point, in that order, to the fragment's static body.
 */
public class CoinsFragmentClickClosure extends AroundClosure {
    public CoinsFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        CoinsFragment.onClick_aroundBody0((CoinsFragment)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
