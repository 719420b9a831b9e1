/*
 * JFace action that hands three or more selected items to a DistributeHorizontallyOperation. The
 * constructor sets the icon and a tooltip carrying a platform-specific shortcut, then leaves the
 * action disabled and subscribes it to the editor viewer's selection. From then on
 * selectionChanged enables it only while hasValidSelection passes. run filters the selected edit
 * parts, turns them into their models and executes the operation as an OperationCommand on the
 * shared edit domain. dispose unsubscribes from the viewer and must be called once the action is
 * no longer used.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.operations.actions.DistributeHorizontallyOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.SelectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class DistributeHorizontallyAction extends Action implements ISelectionChangedListener {

	public final static String CLASS_NAME = "com.synezo.evc.igu.actions.ec";

	private GraphicalEditorPart editor;
	private EditPartViewer viewer;

	public DistributeHorizontallyAction(GraphicalEditorPart editor) {
		super();

		this.editor = editor;
		// The viewer is cached because run, the enablement check and dispose all work through it.
		this.viewer = editor.getViewer();

		setId(CLASS_NAME);
		final ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
				+ "EditParts images" + File.separator + "distribute-horizontal.png");
		this.setImageDescriptor(icon);

		// On Mac the tooltip shows Cmd instead of Ctrl, and the key itself comes from a Messages
		// entry.
		String shortcut = "(Ctrl+Alt+";
		if(ColorPalette.isMac)
			shortcut = "(Cmd+Alt+";
		shortcut += Messages.getString("TreeFlyoutPaletteComposite.1") + ")";

		this.setToolTipText(operationsBundle.getString("distributeHorizontally") + " " + shortcut);
		// Stays disabled until a selection event reports a valid selection.
		this.setEnabled(false);

		// This registration is what drives selectionChanged, and dispose undoes it.
		viewer.addSelectionChangedListener(this);
	}

	@Override
	public void run() {

		List<EditPart> editParts = new ArrayList<EditPart>();
		editParts.addAll(viewer.getSelectedEditParts());

		// The operation receives the filtered models, while hasValidSelection checked the raw
		// selection.
		List<EditPart> filteredEditParts = SelectionUtils.filterEditParts(editParts);
		List<Object> selectedModels = toModels(filteredEditParts);

		// The first filtered model is the one passed to the operation's constructor.
		AbstractModel container = (AbstractModel) selectedModels.get(0);
		DistributeHorizontallyOperation operation = new DistributeHorizontallyOperation(container);

		operation.setModels(selectedModels);

		OperationCommand cmd = new OperationCommand(operation);

		Application.editDomain.executeCommand(cmd);
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		if (this.hasValidSelection())
			this.setEnabled(true);
		else
			this.setEnabled(false);
	}

	public void dispose() {
		// After this the viewer is null, so run or hasValidSelection must not be called again.
		viewer.removeSelectionChangedListener(this);
		viewer = null;
	}

	public boolean hasValidSelection() {

		// At least three parts are required. With two selected this returns false; with three the
		// loop runs.
		if (viewer.getSelectedEditParts().size() <= 2)
			return false;

		AbstractItemGroup commonParent = null;

		for (Iterator iter = viewer.getSelectedEditParts().iterator(); iter.hasNext();) {
			EditPart element = (EditPart) iter.next();

			// A part whose model is not an IItem, or is a Tab, NavigationItem or TextCell, rejects
			// the whole selection.
			if ((element.getModel() instanceof IItem) && !(element.getModel() instanceof Tab)
					&& !(element.getModel() instanceof NavigationItem) && !(element.getModel() instanceof TextCell)) {
				// The first eligible item fixes the reference parent group, and every later item
				// must equal it or the check fails.
				if (commonParent == null)
					commonParent = ((IItem) element.getModel()).getParentItemGroup();
				else {
					AbstractItemGroup newParent = ((IItem) element.getModel()).getParentItemGroup();

					if (!newParent.equals(commonParent))
						return false;
				}
			} else
				return false;

		}
		return true;
	}

	private List<Object> toModels(List<EditPart> editParts) {

		List<Object> list = new ArrayList<Object>();

		for (EditPart editPart : editParts) {
			list.add(editPart.getModel());
		}

		return list;
	}

}
