package com.synezo.evc.igu.actions.generator;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;

import org.eclipse.swt.widgets.Shell;

/**
 * A progress dialog subclassed to provide special cancel action.
 *
 */
class GeneratorProgressDialog extends StyledProgressMonitorDialog {

	final GenerationRunnable owner;

	/**
	 * @param owner of the dialog
	 * @param shell the parent shell
	 */
	GeneratorProgressDialog(GenerationRunnable owner, Shell shell) {
		super(shell);
		this.owner = owner;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.getString("AbstractGeneratorAction.0")); //$NON-NLS-1$
	}

	@Override
	protected void cancelPressed() {
		// Stops the running generation through the owner action's generator, when one is
		// set, before the dialog handles the cancel itself.
		if (owner.action.generator != null)
			owner.action.generator.abortGeneration();
		// Undoes the nesting level before the inherited cancel handling runs.
		decrementNestingDepth();
		super.cancelPressed();
	}
}
