package com.daltedex.commercial.ads.zg;

import android.view.View;

import e.a.a.a.a_2;

import org.aspectj.lang.JoinPoint;

public class ZgAwardDialogClickListenerAjcClosure1 extends a_2 {
    public ZgAwardDialogClickListenerAjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ZgAwardDialogClickListener.onClickAroundBody0((ZgAwardDialogClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
