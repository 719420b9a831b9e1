/*
 * Menu action that runs one Operation, or a list of them, through the application's edit domain as
 * a GEF command. Label and tooltip come from the locale.Operations bundle keyed by the first
 * operation's description, and the icon comes from locale.OperationsIcons under the same key. run
 * builds or reuses the command, executes it when it can run, then fires the _executedAction
 * property change. ContextActionsGroups names the menu sections EditPartContextMenu lays down and
 * maps operation statuses onto them.
 */
package com.synezo.evc.igu.gef.generalUtilities.EditParts;

import com.synezo.evc.igu.gef.generalUtilities.commands.CompoundOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.siteXmlDef.Igu.model.operations.projects.OpenProjectOperation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.swt.SWT;

public class OperationAction extends Action {
	
	public static String executedActionProperty = "_executedAction";
	
	/**
	 * Operation to add the Command.
	 */
	protected Operation operation;
	/**
	 * List of Operations to add in the Command
	 */
	List<Operation> operations;
	
	/**
	 * Built on the first createCommand call and reused by later runs.
	 */
	protected Command command = null;
	private ResourceBundle iconBundle = ResourceBundle.getBundle("locale.OperationsIcons", SXDLocale.getCurrent());
	/**
	 * Group name
	 */
	String groupName;
	
	private EditPartViewer viewer;
	
	/**
	 * A single operation gives an OperationCommand; a list whose members are all deferred gives a
	 * SelectionCompoundCommand over the viewer holding one OperationCommand each; any other list
	 * gives a CompoundOperationCommand. A single-operation command is set non-interactive on every
	 * call.
	 */
	public Command createCommand() {
		
		if (command == null) {
			if (operation != null) {
				command = new OperationCommand(getOperation());
			}
			else if (allOperationsEnabled()) {
				command = new SelectionCompoundCommand(viewer);
				for (Operation op: operations) {
					OperationCommand operationCommand = new OperationCommand(op);
					((SelectionCompoundCommand) command).add(operationCommand);
				} // for
			}
			else {
				command = new CompoundOperationCommand(operations);
			}
		}
		
		if (command instanceof OperationCommand) {
			((OperationCommand) command).setInteractive(false);
		} // if

		return command;
	}
	
	/**
	 * True only when every listed operation is deferred; an empty list gives true.
	 */
	private boolean allOperationsEnabled() {
		for (Operation op: this.operations) {
			if (!op.isDeferred()) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Return the string with the key
	 * <code>key</code> in the bundle Operations.
	 * 
	 * @param key
	 * @return 
	 */
	public static String getLocalizedString(String key) {
		// getString throws MissingResourceException for an absent key, so an operation whose
		// description has no entry cannot be made into an action.
		ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		return bundle.getString(key);
	}
	
	public OperationAction(EditPartViewer viewer, Operation operation) {
		super(getLocalizedString(operation.getDescription()), IAction.AS_PUSH_BUTTON);
		setToolTipText(getText());
		this.viewer = viewer;
		this.operation = operation;
		this.loadImageDescriptor();
	}
	
	/**
	 * Label and icon come from the first operation, so the list must not be empty.
	 */
	public OperationAction(EditPartViewer viewer, List operationsList) {
		super(getLocalizedString(((Operation)operationsList.get(0)).getDescription()), IAction.AS_PUSH_BUTTON);
		setToolTipText(getText());
		this.operations = operationsList;
		this.viewer = viewer;
		this.operation = null;
		this.loadImageDescriptor();
	}
	
	public void loadImageDescriptor() {
		Operation op;
		
		if (this.getOperation() != null)
			op = this.getOperation();
		else 
			op = this.operations.get(0);
		
		try {
			// The path is icons, then EditParts images, then the bundle value, joined with the
			// platform separator; a missing key is caught below and leaves the action without an
			// image.
			String imagePath = iconBundle.getString(op.getDescription());
			String pathIcon = "icons" + File.separator + "EditParts images"
				+ File.separator + imagePath;
			setImageDescriptor(EVCPlugin.getImageDescriptor(pathIcon));
		}
		catch (MissingResourceException e) {
			// No icon defined for this operation
		}
	}
	
	private void applyAccelerator() {
		switch (operation.getStatus()) {
			case 0:
				setAccelerator(SWT.CTRL + 'n');
				break;
			case 1:
				setAccelerator(SWT.DEL);
				break;
		}
	}
	
	protected String getIconName() {
		 // Opening a project uses open.gif; other operations map by status, and an unlisted status
		 // gives null.
		 return (operation instanceof OpenProjectOperation) ? "open.gif" : getIconFileName(operation.getStatus());
	}
	
	public static String getIconFileName(int statusOp) {		
		switch (statusOp) {
			case 0:
				return "new_obj.gif";
			case 1:
				return "cross.png";
			case 9:
				return "disk-black.png";
			case 10:
				return "arrow-bottom-right.png";
			case 11:
				return "close.gif";
			case 12:
				return "arrow-top-right.png";
			case 13:
				return "magnifier-left.png";
			case 20:
				return "halign.gif";
			case 21:
				return "valign.gif";
			case 32:
				return "style.png";
			default:
				return null;
		}
	}
	
	public Operation getOperation() {
		return operation;
	}
	
	@Override
	public void run() {
		executeCommand(createCommand());
		
		firePropertyChange(OperationAction.executedActionProperty, null, null);
	}
	
	/**
	 * Execute a command.
	 */
	protected void executeCommand(Command command) {
		// A null or non-executable command is skipped silently; run still fires its property
		// change afterwards.
		if (command == null || !command.canExecute())
			return;
		
		Application.editDomain.execute(command);
	}
	
	@Override
	public String getId() {
		// The id is built from this instance's hashCode, so it follows the action object rather
		// than its operation.
		return String.valueOf(hashCode());
	}
	
	/**
	 * List-based actions are always enabled; single ones follow isAvailable.
	 */
	public boolean isOperationEnabled() {
		if (operation != null)
			return operation.isAvailable();
		else
			return true;
	}
	
	/**
	 * Each name is used as a separator id in the context menu, so appendToGroup calls must use
	 * exactly these strings.
	 */
	public static enum ContextActionsGroups {
		BASIC ("basic"),
		SPECIFIC ("sprecific"),
		EVENTS ("events"),
		OTHERS ("others"),
		SAVE_IMAGE ("save_image"),
		WIDGETS ("widgets"),
		TEAMWORK ("teamwork");
		
		private ContextActionsGroups(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		/**
		 * Example: status 8 maps to BASIC, 60 to SPECIFIC, 64 to WIDGETS, and an unlisted status
		 * such as 7 to OTHERS. No status maps to SAVE_IMAGE.
		 */
		public static ContextActionsGroups getGroupType(int opStatus) {
			switch(opStatus) {
				case 1:
				case 8:
				case 15:
				case 48:
				case 61:
					return BASIC;
				case 42:
					return EVENTS;
				case 58:
				case 59:
				case 60:
				case 62:
					return SPECIFIC;
				case 64:
					return WIDGETS;
				case 65:
					return TEAMWORK;
				default:
					return OTHERS;
			}
		}

		private String name;
	}
}
