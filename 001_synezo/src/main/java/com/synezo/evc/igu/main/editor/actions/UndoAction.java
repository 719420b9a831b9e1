/*
 * Provides an undo action bound to the application's edit domain, which serves as the command
 * stack here. The constructor registers it as a stack listener, and each stack change calls
 * updateState, which enables the action only while the stack can undo. run resets
 * EditPartManagerFactory and then undoes one command unless edit parts are blocked.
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

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;

public class UndoAction extends Action implements CommandStackListener {

	public static final String UNDO_ID = "com.synezo.evc.igu.main.editor.actions.undoAction";

	protected ResourceBundle bundle;

	public UndoAction() {
		Application.getEditDomain().addCommandStackListener(this);
		bundle = ResourceBundle.getBundle("locale.MainWindow",
				SXDLocale.getCurrent());
		// initialize sets the workbench undo id, and the setId that follows replaces it with
		// UNDO_ID.
		initialize();
		setId(UNDO_ID);
		setActionDefinitionId(UNDO_ID + ".command");
	}

	public boolean isUndoable() {
		return commandStack().canUndo();
	}

	private CommandStack commandStack() {
		return Application.getEditDomain();
	}

	protected void initialize() {
		setId(ActionFactory.UNDO.getId());
		// The label is read from the bundle field, which the constructor assigns before calling
		// initialize, and calling initialize before that assignment would fail on a null bundle.
		setText(bundle.getString("undo"));
		setImageDescriptor(ColorPalette.undoImage);
		updateState();

	}

	protected void updateState() {
		if (!isUndoable()) {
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
		// The reset runs before the blocked check, so it happens even when the undo itself is
		// skipped.
		EditPartManagerFactory.reset();
		if (!EditPartUtils.isBlocked())
			commandStack().undo();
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
