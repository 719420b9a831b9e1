/*
 * Wraps the workbench's standard print action. The constructor builds that delegate for the given
 * window, and run forwards to it only when the user interface runtime key is active and the
 * scenarios key is not. The text and both icons are read on each call from the MainWindow and
 * OperationsIcons bundles for the current locale. The most recently constructed instance is kept
 * in a public static field.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectManagerModel;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;

import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

public class PrintAction extends Action implements ActionFactory.IWorkbenchAction {

	public static String PRINTING_ID = "com.synezo.evc.igu.main.editor.printing";

	private final ResourceBundle windowBundle = ResourceBundle.getBundle(
			"locale.MainWindow", SXDLocale.getCurrent());

	private ResourceBundle iconBundle;

	public PrintAction(IWorkbenchWindow workbenchWindow,
			EVCProjectManagerModel manager) {

		super();
		iconBundle = ResourceBundle.getBundle("locale.OperationsIcons",
				SXDLocale.getCurrent());
		// ActionFactory.PRINT creates the delegate for this window, and run forwards to it.
		printDelegate = ActionFactory.PRINT.create(workbenchWindow);
		printDelegate.setText(windowBundle.getString("print"));
		// Each call of this constructor overwrites the shared static reference.
		instance = this;
		setId(PRINTING_ID);
		setActionDefinitionId(PRINTING_ID + ".command");
	}

	public PrintAction() {
	}

	public static PrintAction instance;

	private ActionFactory.IWorkbenchAction printDelegate;

	@Override
	public String getId() {
		// Returns a fixed string, so getId reports something other than the PRINTING_ID passed to
		// setId.
		return "generalPrint";
	}

	@Override
	public void run() {
		super.run();
		// Printing is skipped while scenarios run or when there is no user interface. For example,
		// with USER_INTERFACE active and SCENARIOS inactive, the delegate runs.
		if (RuntimeInfo.isActive(RuntimeKey.SCENARIOS)
				|| !RuntimeInfo.isActive(RuntimeKey.USER_INTERFACE))
			return;

		printDelegate.run();
	};

	@Override
	public void dispose() {
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		// The icon file name is looked up in the bundle on every call and resolved under the
		// icons/Actions images folder.
		return EVCPlugin.getImageDescriptor("icons/Actions images/"
				+ iconBundle.getString("print"));
	}

	@Override
	public ImageDescriptor getDisabledImageDescriptor() {
		return EVCPlugin.getImageDescriptor("icons/Actions images/"
				+ iconBundle.getString("printDisabled"));
	}

	@Override
	public String getText() {
		return windowBundle.getString("print");
	}

}
