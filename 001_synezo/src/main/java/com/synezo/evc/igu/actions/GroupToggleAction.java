package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.operations.actions.GroupOperation;
import com.synezo.evc.operations.actions.UngroupOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/** Acción de agrupar/desagrupar elementos. */
public class GroupToggleAction extends Action implements ISelectionChangedListener {
	/** Id de la acción. */
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.mc";

	/**
	 * Both icons are loaded once per instance so setMode can swap them without reloading.
	 */
	private final ImageDescriptor groupIcon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "group.png");
	private final ImageDescriptor ungroupIcon = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "ungroup.png");

	protected EditPartViewer viewer;

	private ToggleMode currentMode;

	/**
	 * Constructora.
	 * @param viewer viewer
	 */
	public GroupToggleAction(EditPartViewer viewer) {
		// Text and icon start in group mode; with a viewer, selectionChanged below sets the mode and
		// the enabled state from the current selection.
		super();
		setId(ACTION_ID);
		setText(Messages.getString("GroupToggleAction.0")); //$NON-NLS-1$
		setImageDescriptor(groupIcon);

		this.viewer = viewer;
		// Listening is skipped for a null viewer, but run, selectionChanged and dispose all read
		// the viewer, so they need a non-null one.
		if (this.viewer != null) {
			this.viewer.addSelectionChangedListener(this);
			selectionChanged(null);
		}
	}

	@Override
	public void run() {
		// Copies the viewer's list so normalizeSelection works on a separate list.
		List<EditPart> selection = new ArrayList<EditPart>();
		selection.addAll(viewer.getSelectedEditParts());
		selection = SelectionUtils.normalizeSelection(selection);

		Operation op = null;
		switch (currentMode) {
		case GROUP:
			// The first normalized element's model is the operation target. selectionChanged
			// disables the action for an empty selection, so get(0) has an element when run is
			// enabled.
			op = new GroupOperation(((AbstractModel) (selection.get(0)).getModel()));
			((GroupOperation) op).setItems(collectModels(selection));
			break;

		case UNGROUP:
			op = new UngroupOperation(((AbstractModel) (selection.get(0)).getModel()));
			break;
		}

		// Runs through the edit domain so the change goes on the shared command stack.
		OperationCommand command = new OperationCommand(op);
		Application.editDomain.executeCommand(command);
	}

	/**
	 * Libera los recursos asociados a la acción.
	 */
	public void dispose() {
		// After dispose the viewer is null, so the action must not be run or receive selection
		// events again.
		viewer.removeSelectionChangedListener(this);
		viewer = null;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		List<EditPart> selection = new ArrayList<EditPart>();
		selection.addAll(viewer.getSelectedEditParts());
		selection = SelectionUtils.normalizeSelection(selection);

		// With a single element, only a GroupContainer enables the action, and it switches to
		// ungroup mode.
		if (selection.size() == 1) {
			setMode(ToggleMode.GROUP);

			if (!(selection.get(0).getModel() instanceof GroupContainer)) {
				setEnabled(false);
			} else {
				setMode(ToggleMode.UNGROUP);
				setEnabled(true);
			}

		} else if (selection.size() > 1) {
			// With several elements the mode is always group. The loop checks IItem, canGroup and
			// the parent group per element and stops at the first that cannot be grouped.
			setMode(ToggleMode.GROUP);

			for (EditPart model : selection) {
				Object obj = model.getModel();

				if (!(obj instanceof IItem)) {
					setEnabled(false);
					break;
				}
				if (obj instanceof IItem) {
					IItem item = (IItem) obj;
					if (!item.canGroup() || item.getParentItemGroup() instanceof GroupContainer) {
						setEnabled(false);
						break;
					} else {
						setEnabled(true);
						continue;
					}
				}
			}
		} else {
			// Un grupo solo puede aparecer en una selección cuyo tamaño sea mayor o igual que 1
			setMode(ToggleMode.GROUP);
			setEnabled(false);
		}
	}

	/**
	 * Keeps currentMode, text and icon together, so run performs the operation the button shows.
	 */
	private void setMode(ToggleMode mode) {
		currentMode = mode;
		switch (mode) {
		case GROUP:
			setText(Messages.getString("GroupToggleAction.0")); //$NON-NLS-1$
			setImageDescriptor(groupIcon);
			break;

		case UNGROUP:
			setText(Messages.getString("GroupToggleAction.1")); //$NON-NLS-1$
			setImageDescriptor(ungroupIcon);
			break;
		}
	}

	/**
	 * Rellena una lista con los modelos de las editparts contenidad en la misma.
	 * @return contenido de la lista de editparts en forma de lista
	 * @param list lista de editparts
	 */
	private List<Object> collectModels(List<EditPart> list) {
		// One model per edit part, in selection order, with no duplicates removed.
		List<Object> modelList = new ArrayList<Object>();
		for (EditPart ep : list) {
			modelList.add(ep.getModel());
		}
		return modelList;
	}
}
