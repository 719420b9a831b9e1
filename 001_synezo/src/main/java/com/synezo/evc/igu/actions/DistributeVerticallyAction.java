/*
 * JFace action that hands three or more selected items to a DistributeVerticallyOperation. The
 * constructor loads the icon and builds a tooltip with a shortcut whose modifier depends on the
 * platform. It starts disabled and listens to the editor viewer's selection, enabling itself only
 * while hasValidSelection holds. When run, it filters the selected edit parts, collects their
 * models and executes the operation wrapped in an OperationCommand on the shared edit domain.
 * dispose must be called to detach the listener.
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
import com.synezo.evc.operations.actions.DistributeVerticallyOperation;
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

public class DistributeVerticallyAction extends Action implements ISelectionChangedListener {

	public final static String CLASS_NAME = "com.synezo.evc.igu.actions.fc";

	private GraphicalEditorPart editor;
	private EditPartViewer viewer;

	public DistributeVerticallyAction(GraphicalEditorPart editor) {
		super();

		this.editor = editor;
		// Kept as a field because the selection is read both here and in the enablement check, and
		// dispose clears it.
		this.viewer = editor.getViewer();

		setId(CLASS_NAME);
		final ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());


		ImageDescriptor icon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
				+ "EditParts images" + File.separator + "distribute-vertical.png");
		this.setImageDescriptor(icon);

		
		// Mac builds use Cmd rather than Ctrl, and the trailing key is read from a Messages entry.
		String shortcut = "(Ctrl+Alt+";
		if(ColorPalette.isMac)
			shortcut = "(Cmd+Alt+";
		shortcut += Messages.getString("TreeFlyoutPaletteComposite.6") + ")";
		
		this.setToolTipText(operationsBundle.getString("distributeVertically") + " " + shortcut);
		// Enabled only after a selection event reports a valid selection.
		this.setEnabled(false);

		// Subscribing here is what makes selectionChanged fire, and dispose removes it.
		viewer.addSelectionChangedListener(this);
	}

	@Override
	public void run() {

		List<EditPart> editParts = new ArrayList<EditPart>();
		editParts.addAll(viewer.getSelectedEditParts());

		// The models handed to the operation come from the filtered parts, not the raw selection
		// that was validated.
		List<EditPart> filteredEditParts = SelectionUtils.filterEditParts(editParts);
		List<Object> selectedModels = toModels(filteredEditParts);

		// The first filtered model becomes the operation's constructor argument.
		AbstractModel container = (AbstractModel) selectedModels.get(0);
		DistributeVerticallyOperation operation = new DistributeVerticallyOperation(container);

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
		viewer.removeSelectionChangedListener(this);
		// With the viewer cleared, any later run or validity check would fail.
		viewer = null;
	}

	public boolean hasValidSelection() {

		// Fewer than three selected parts disables the action: two returns false, three continues.
		if (viewer.getSelectedEditParts().size() <= 2)
			return false;

		AbstractItemGroup commonParent = null;

		for (Iterator iter = viewer.getSelectedEditParts().iterator(); iter.hasNext();) {
			EditPart element = (EditPart) iter.next();

			// Any model that is not an IItem, or is a Tab, NavigationItem or TextCell, makes the
			// selection invalid.
			if ((element.getModel() instanceof IItem) && !(element.getModel() instanceof Tab)
					&& !(element.getModel() instanceof NavigationItem) && !(element.getModel() instanceof TextCell)) {
				// The first eligible item sets the parent group to compare against, and each
				// following item must have an equal parent.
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
