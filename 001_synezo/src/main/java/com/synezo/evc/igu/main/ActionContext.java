package com.synezo.evc.igu.main;

/**
 * Contexts used to hide or enable some actions.
 */

public enum ActionContext {
    /**
     * Each constant wraps the context id that getContextName returns.
     */
    GLOBAL("com.synezo.evc.globalActionsContext"), EDIT(
	    "com.synezo.evc.editContext"), CAN_SIMULATE(
	    "com.synezo.evc.canSimulate");

    private String contextName;

    ActionContext(String contextName) {
	this.contextName = contextName;
    }

    public String getContextName() {

	return contextName;
    }
}
