/*
 * Holds the arguments of one intercepted click and, when run, passes them to
 * CashHistoryActivity.handleClick.
 */
package com.game.baseutil.withdraw;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CashHistoryClickClosure extends AroundClosure {
    public CashHistoryClickClosure(Object[] args) {
        super(args);
    }

    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array is the one given to the constructor, in the order [activity, view,
        // joinPoint]. The args parameter of run is ignored.
        CashHistoryActivity.handleClick((CashHistoryActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
