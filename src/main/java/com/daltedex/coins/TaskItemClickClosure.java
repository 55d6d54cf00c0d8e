package com.daltedex.coins;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Replays one task-item click inside the around advice. run ignores its arguments and passes the
 * stored listener, view and join point, in that order, to the static body.
 */
public class TaskItemClickClosure extends AroundClosure {
    public TaskItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        TaskItemClick.onClick_aroundBody0((TaskItemClick)closureState[0], (View)closureState[1], (JoinPoint)closureState[2]);
        return null;
    }
}
