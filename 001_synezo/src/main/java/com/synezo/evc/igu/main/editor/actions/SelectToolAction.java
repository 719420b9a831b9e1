/*
 * Provides the default selection toolbar action. The constructor calls createTool itself, which
 * makes a TableNavigationTool and installs it as both the default and the active tool of the edit
 * domain. The constructor then stores that tool with setTool and starts the button checked.
 * resetTool later reinstalls the same instance, and update keeps the button checked while the
 * select tool, a WidgetTool or an OperationCreationTool is active.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.Tool;
import org.eclipse.jface.action.IAction;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.TableNavigationTool;

public class SelectToolAction extends ToolAction {

	public static final String SELECT_ID = "com.synezo.evc.igu.main.editor.actions.n";

	private ResourceBundle operationsBundle = ResourceBundle
			.getBundle("locale.Operations", SXDLocale.getCurrent());

	/**
	 * The tool is kept so that resetTool can reinstall the same instance instead of building a new
	 * one.
	 */
	TableNavigationTool selectTool;

	public SelectToolAction(EditDomain editDomain,
			EVCProjectModel mainEditorInput) {
		super(editDomain, IAction.AS_RADIO_BUTTON);
		setId(SELECT_ID);
		setImageDescriptor(EVCPlugin.getImageDescriptor("icons"
				+ File.separator + "cursor.png"));
		setToolTipText(operationsBundle.getString("select"));
		// createTool reads getEditDomain, so the domain is set before the tool is created.
		setEditDomain(editDomain);
		setTool(createTool());
		setChecked(true);
	}

	/**
	 * Creates the navigation tool and makes it the default and active tool
	 * 
	 * @return a new TableNavigationTool
	 */
	@Override
	protected Tool createTool() {

		selectTool = new TableNavigationTool();
		// As the default tool, it is what GEF's EditDomain returns to when it loads its default
		// tool, and setting it active makes it take effect at once.
		getEditDomain().setDefaultTool(selectTool);
		getEditDomain().setActiveTool(selectTool);

		return selectTool;
	}

	/**
	 * Resets the tool to be a selection tool
	 */
	public void resetTool() {
		getEditDomain().setDefaultTool(selectTool);
		getEditDomain().setActiveTool(selectTool);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.synezo.evc.igu.main.editor.actions.ToolAction#update()
	 */
	@Override
	public void update() {
	
		// Widget and operation creation tools count as selection mode here, so the button stays
		// checked while either of them is active.
		if (getEditDomain().getActiveTool().equals(getTool())
				|| getEditDomain().getActiveTool() instanceof com.synezo.evc.igu.main.editor.widgets.listeners.WidgetTool
				|| getEditDomain().getActiveTool() instanceof com.synezo.evc.igu.main.editor.widgets.listeners.OperationCreationTool) {
			setChecked(true);
		} else {
			setChecked(false);
		}

	}

}
