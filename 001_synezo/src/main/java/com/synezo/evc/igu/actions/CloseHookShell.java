package com.synezo.evc.igu.actions;

import org.eclipse.swt.widgets.Shell;

/** Shell que, al cerrarse, sale del modo de pantalla completa. */
class CloseHookShell extends Shell {

	final FullScreenAction owner;

	CloseHookShell(FullScreenAction owner, Shell parentShell, int style) {
		super(parentShell, style);
		this.owner = owner;
	}

	@Override
	public void close() {
		// Close is routed to exitFullScreen without calling super.close, so leaving full screen
		// always goes through the owner.
		owner.exitFullScreen();
	}

	/**
	 * SWT rejects subclasses of Shell unless checkSubclass is overridden to do nothing.
	 */
	@Override
	protected void checkSubclass() {
		// Allow subclassing
	}

}
