/*
 * Edit part for a folder node in the tree palette. It shows a shared open icon and keeps a plain
 * draw2d figure whose bounds copy the tree item's bounds. It also stores the class name text on
 * the tree item under the key TIP_TEXT. Drags are handled by FolderDragTracker, and a direct edit
 * request runs a folder modify operation on the model, which must be a Folder.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.gef.generalUtilities.EditParts.OperationAction;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.operations.actions.folders.ModifyFolderOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.Request;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TreeItem;

public class FolderIcons extends FolderEditPart {

	/**
	 * Loaded once when the class loads and shared by every instance; the path is built with the
	 * platform file separator.
	 */
	public static final Image OPEN_ICON = ResourceManager.a(EVCPlugin.getImageDescriptor(
             "icons"+File.separator+"EditParts images"+File.separator+"open.png"));

	public FolderIcons (Object model) {
		super(model);
	}
	
	@Override
	protected IFigure createFigure() {
		Figure fig = new org.eclipse.draw2d.Figure();
		
		// The bounds are copied at creation only, so refreshVisuals copies them again to keep the
		// figure on the item after each refresh.
		fig.setBounds(new Rectangle(((TreeItem)getWidget()).getBounds()));

		return fig;
	}
	
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		getFigure().setBounds(new Rectangle(((TreeItem)getWidget()).getBounds()));
		((TreeItem)getWidget()).setData("TIP_TEXT", getClassNameText());
	}

	@Override
	protected Image createIcon() {
		return OPEN_ICON;
	}

	@Override
	public DragTracker getDragTracker(Request req) {
		// Like a screen's, so a drag too short for the native drag and drop still moves the folder.
		return new FolderDragTracker(this, this);
	}

	@Override
	public void performRequest(Request req) {
		// Direct edit renames the folder through its properties form.
		if (req.getType().equals(REQ_DIRECT_EDIT)) {
			// Any other request type is ignored, and super.performRequest is never called.
			new OperationAction(getViewer(), new ModifyFolderOperation(getAbstractModel())).run();
		}
	}

	@Override
	public AbstractModel getAbstractModel() {
		// Throws ClassCastException if the model is not a Folder.
		return (Folder)getModel();
	}
}
