/*
 * Adapts a feedback-icon click to AspectJ's AroundClosure: run unpacks the saved listener, view
 * and join point and calls FeedbackClickListener.openFeedback, returning null.
 */
package com.game.baseutil.withdraw.view;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class FeedbackClickClosure extends AroundClosure {
    public FeedbackClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        FeedbackClickListener.openFeedback((FeedbackClickListener) state[0], (View) state[1], (org.aspectj.lang.JoinPoint) state[2]);
        return null;
    }
}
