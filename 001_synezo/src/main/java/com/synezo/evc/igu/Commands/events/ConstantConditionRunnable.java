/*
 * Evaluates a constant-text block condition on the SWT UI thread for an EventRunnerThread. The
 * owner keeps the result, and the runner reads it with getConstantConditionResult after syncExec
 * returns, so those two steps must stay in that order.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.values.ExpressionConstantText;

class ConstantConditionRunnable implements Runnable {

    final EventRunnerThread thread;
    private final AbstractExpressionItem condition;

    ConstantConditionRunnable(EventRunnerThread eventrunnerthread, AbstractExpressionItem abstractexpressionitem) {
        thread = eventrunnerthread;
        condition = abstractexpressionitem;
    }

    @Override
    public void run()
    {
        EventCommand.evaluateConstantCondition(EventRunnerThread.getOwner(thread), (ExpressionConstantText)condition);
    }
}
