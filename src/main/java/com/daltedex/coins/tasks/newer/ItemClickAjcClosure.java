/*
 * Carries the item listener, tapped view and join point for ClickTraceAspect; run forwards them to
 * ItemClickListener.onClick_aroundBody0 in that order and returns null.
 */
package com.daltedex.coins.tasks.newer;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ItemClickAjcClosure extends AroundClosure {
    public ItemClickAjcClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.onClick_aroundBody0((ItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
