/*
 * Removes the selected edit parts of a GEF viewer by executing a RemoveTableCellsCommand. The
 * action registers itself as the viewer's selection listener when constructed. On each selection
 * change it enables itself only if a selected part is an AbstractModelProvider whose model has an
 * "_editPart" operation while the USER_INTERFACE runtime key is enabled.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.RemoveTableCellsCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This action removes elements from the tree.
 * 
  */
public class DeleteAllAction extends Action implements IWorkbenchAction,
		ISelectionChangedListener {

	/** The action identifier. */
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.deleteAll";
	/**
	 * The viewer
	 */
	private EditPartViewer viewer;

	/**
	 * The constructor. It also keeps a reference to the canvas's tree viewer.
	 * In that way it can check the current selection.
	 * 
	 * @param viewer
	 *            the viewer
	 */
	public DeleteAllAction(EditPartViewer viewer) {
		super();
		this.viewer = viewer;
		// With a null viewer no listener is added, so selection changes never recompute the
		// enabled state.
		if (this.viewer != null)
			this.viewer.addSelectionChangedListener(this);
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
				"icons/Actions images/cross.png"));
		// Text and tooltip both use the "remove" key of the locale.Operations bundle for the
		// current locale.
		ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());
		setText(bundle.getString("remove"));
		setToolTipText(bundle.getString("remove"));
		setId(ACTION_ID);

	}

	/**
	 * Performs the action of removing all selected elements in the tree and
	 * their descendants.
	 */
	public void run() {
		// An empty selection does nothing; the command is built from the viewer itself rather than
		// from the selection list.
		if (viewer.getSelectedEditParts().size() != 0) {			
			RemoveTableCellsCommand removeTableCellsCommand = new RemoveTableCellsCommand(this.viewer);
			Application.editDomain.executeCommand(removeTableCellsCommand);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.actions.ActionFactory.IWorkbenchAction#dispose()
	 */
	public void dispose() {
	}

	/**
	 * Method selectionChanged.
	 * 
	 * @param event
	 *            the event
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		// Starts false, so an empty selection, or one with no AbstractModelProvider part, disables
		// the action.
		boolean enabled = false;

		List selectedParts = viewer.getSelectedEditParts();
		EditPart editPart;
		for (int i = 0; i < selectedParts.size(); i++) {
			editPart = (EditPart) selectedParts.get(i);
			if (editPart instanceof AbstractModelProvider) {
				try {
					// Reassigned for each provider part, and the loop breaks on the first true. So
					// any one qualifying part enables the action, and otherwise the result stays
					// false.
					enabled = OperationFactory
							.getOperation(((AbstractModelProvider) editPart)
									.getAbstractModel(), "_editPart",
									1) != null
							&& RuntimeInfo
									.isEnabled(RuntimeKey.USER_INTERFACE);
				} catch (Exception exception) {
					// Any exception from the operation lookup is treated as fatal: it is reported,
					// logged and the workbench is closed. enabled keeps its earlier value, which
					// is false because the loop stops on true.
					ErrorReporter.sendFatalError(exception);
                    ColorPalette.LOG.error(this, exception);
					PlatformUI.getWorkbench().close();
				}
				if (enabled) {
					break;
				}
			}
		}
		setEnabled(enabled);
	}
}
