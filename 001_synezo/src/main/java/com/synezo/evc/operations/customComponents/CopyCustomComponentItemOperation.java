/*
 * Copies a custom component item into a chosen item group, and can take the copy out again and put
 * it back. checkParameters validates the source, builds the clone, places it and adds it, then
 * fires change events. getKind detaches and removes that clone, and getFlags adds the same clone
 * back to the same group. clonedItem and targetGroup are set only in checkParameters, so the other
 * two methods need it to have returned 0 first.
 */
package com.synezo.evc.operations.customComponents;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class CopyCustomComponentItemOperation extends CopyOperation {

	/**
	 * The model being copied. The constructor casts it, so any other model type fails with
	 * ClassCastException.
	 */
	protected CustomComponentItem componentItem;
	private CustomComponentItem clonedItem;
	private AbstractItemGroup targetGroup;
	private final ResourceBundle messages;

	public CopyCustomComponentItemOperation(AbstractModel paramModel) {
		super(paramModel);

		componentItem = (CustomComponentItem) paramModel;
		messages = ResourceBundle.getBundle("locale.Exceptions",
				SXDLocale.getCurrent());
	}

	@Override
	public int checkParameters(List paramsList) {
		// En la posición 0 debe estar el grupo destino (un AbstractItemGroup).
		targetGroup = (AbstractItemGroup) ((OperationParameter) paramsList
				.get(0)).getValue();

		// Parameter 1 is the drop point, used only when paste-in-place is off.
		EVCPoint copyPoint = (EVCPoint) ((OperationParameter) paramsList.get(1))
				.getValue();

		// Returns 2 before any change when the project has no custom component under the item's
		// name, leaving clonedItem null.
		if (Utils.getProjectFromGraphicalLook(componentItem).getCustomComponent(
				componentItem.getName()) == null) {
			return 2;
		}

		// Copying into a group whose canvas object is itself a CustomComponent is refused with an
		// info dialog and code 2, again before any clone exists.
		if ((model instanceof CustomComponentItem)
				&& (targetGroup.getCanvasObject() instanceof CustomComponent)) {
			OperationMessageDialog.showInfo(Application.getActiveShell(), "",
					messages.getString("customComponentLoop"));
			return 2;
		}

		clonedItem = componentItem.getClone(targetGroup);

		// Paste-in-place keeps the source's x and y; otherwise the clone lands at copyPoint.
		if (EditorActions.getInstance().isPasteInPlace())
			clonedItem.setPosition(componentItem.getPosition().x,
					componentItem.getPosition().y);
		else
			clonedItem.setPosition(copyPoint);

		clonedItem.setSize(componentItem.getSize());
		targetGroup.addIItem(clonedItem);

		// A group nested in an ItemContainer gets its container notified through a _layout change.
		if (targetGroup instanceof ItemGroup
				&& ((ItemGroup) targetGroup).getParent() instanceof ItemContainer)
			((ItemGroup) targetGroup).getParent().firePropertyChange(
					"_layout", null, null);

		// Selects the new clone in the project, then signals the canvas.
		componentItem.getCustomComponent().getProject().firePropertyChange(
				"selected_element", null, clonedItem);
		targetGroup.getCanvasObject().firePropertyChange("_property", null,
				null);

		return 0;
	}

	@Override
	public int getStatus() {
		return 8;
	}

	@Override
	public int getKind() {
		// Reverses the copy: the clone leaves its parent group and is removed, and the selection
		// is cleared.
		clonedItem.getParentItemGroup().removeIItem(clonedItem);

		clonedItem.remove();

		if (targetGroup instanceof ItemGroup
				&& ((ItemGroup) targetGroup).getParent() instanceof ItemContainer)
			((ItemGroup) targetGroup).getParent().firePropertyChange(
					"_layout", null, null);
		componentItem.getCustomComponent().getProject().firePropertyChange(
				"selected_element", null, null);
		return 0;
	}

	@Override
	public int getFlags() {
		// Re-adds the same clone object to the same group rather than building a new one.
		targetGroup.addIItem(clonedItem);

		if (targetGroup instanceof ItemGroup
				&& ((ItemGroup) targetGroup).getParent() instanceof ItemContainer)
			((ItemGroup) targetGroup).getParent().firePropertyChange(
					"_layout", null, null);

		componentItem.getCustomComponent().getProject().firePropertyChange(
				"selected_element", null, null);

		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public String getDescription() {
		return "copyAttFormTo";
	}

}
