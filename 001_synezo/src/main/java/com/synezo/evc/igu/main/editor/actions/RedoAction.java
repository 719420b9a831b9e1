/*
 * Provides a redo action bound to the application's edit domain, which serves as the command stack
 * here. The constructor registers the action as a stack listener, so each stack change calls
 * updateState, which enables the action only while the stack can redo. run redoes one command
 * unless edit parts are blocked.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.main.Application;

import java.util.EventObject;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.actions.ActionFactory;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;

public class RedoAction extends Action implements CommandStackListener {

	public static final String REDO_ID = "com.synezo.evc.igu.main.editor.actions.redoAction";

	protected ResourceBundle bundle;

	public RedoAction() {
		// The listener is registered first, and initialize below then sets the initial enabled
		// state.
		Application.getEditDomain().addCommandStackListener(this);
		bundle = ResourceBundle.getBundle("locale.MainWindow",
				SXDLocale.getCurrent());
		// initialize sets the id to the workbench redo id, and the setId that follows replaces it
		// with REDO_ID.
		initialize();
		setId(REDO_ID);
		setActionDefinitionId(REDO_ID + ".command");
	}

	public boolean isRedoable() {
		return commandStack().canRedo();
	}

	private CommandStack commandStack() {
		return Application.getEditDomain();
	}

	protected void initialize() {
		ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());

		setId(ActionFactory.REDO.getId());
		// updateState replaces this text right away with the Messages key Actions.Redo, and it
		// does so again on every stack change.
		setText(bundle.getString("redo"));
		setImageDescriptor(ColorPalette.redoImage);
		updateState();

	}

	protected void updateState() {
		setText(Messages.getString("Actions.Redo"));
		if (!isRedoable()) {
			setEnabled(false);
		} else {
			setEnabled(true);
		}
	}

	protected String commandLabel(Command command) {
		// A null command and a command without a label both give an empty string.
		if (command == null) {
			return "";
		}
		if (command.getLabel() == null) {
			return "";
		}
		return command.getLabel();
	}

	@Override
	public void run() {
		// While edit parts are blocked the action does nothing and the stack is left as it is.
		if (!EditPartUtils.isBlocked())
			commandStack().redo();
	}

	/**
	 * Updates the action state when the command stack changes.
	 * 
	 * @param event
	 *            command stack event
	 */
	@Override
	public void commandStackChanged(EventObject event) {
		updateState();
	}
}
