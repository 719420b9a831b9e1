/*
 * JFace action whose label comes from the MainWindow bundle in the current locale. When run, it
 * walks the viewer's selected edit parts and keeps each distinct IItem model for which
 * OperationFactory.findProperty finds the property. It then stores those models, with one fresh
 * random UUID per item, in an EditorActions set on the clipboard. The two lists grow together, so
 * index i of one matches index i of the other. Subclasses reuse copySelection and read the list it
 * returns.
 */
package com.synezo.evc.igu.gef.actions;

import com.synezo.evc.igu.gef.clipboard.Clipboard2;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.main.editor.actions.EditorActions;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;

/**
 * Copies the selected items that can be copied (those with a copy operation) to the clipboard,
 * reserving a new uuid for the copy of each.
 */
public class BaseCopyAction extends Action {

	protected EditPartViewer viewer;

	public BaseCopyAction(EditPartViewer viewer) {
		this.viewer = viewer;
		setText(ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent()).getString("copyToolTip"));
		setImageDescriptor(ColorPalette.COPY_ICON);
	}

	@Override
	public void run() {
		copySelection();
	}

	/** Puts the copyable selected items on the clipboard; returns them. */
	protected List copySelection() {
		List items = new ArrayList();
		List<String> uuids = new ArrayList<String>();
		for (Object part : viewer.getSelectedEditParts()) {
			if (!(part instanceof AbstractModelProvider)) {
				continue;
			}
			AbstractModel model = ((AbstractModelProvider) part).getProvidedModel();
			try {
				// The contains check stops a model selected through two parts from being copied
				// twice with two UUIDs.
				if (model instanceof IItem && !items.contains(model)
						&& OperationFactory.findProperty(model, "_editPart", 8) != null) {
					items.add(model);
					uuids.add(UUID.randomUUID().toString());
				}
			} catch (Exception e) {
				ColorPalette.LOG.error(this, e);
			}
		}
		// With nothing copyable, the clipboard keeps its previous contents.
		if (!items.isEmpty()) {
			Clipboard2.setContents(new EditorActions(items, uuids, null));
		}
		// Returned even when empty, so the cut action can tell whether anything was copied.
		return items;
	}
}
