/*
 * Drives a PropertiesComposite from the editor's selection and its command stack. selectionChanged
 * collects the GraphicalLook models behind the selected edit parts and hands them to the
 * composite. The listener on the stack refreshes the composite after each command so the shown
 * values follow changes made elsewhere. release must be called when the panel goes away, since it
 * is what unhooks that listener and disposes the composite.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows the properties of the elements selected in the editor.
 */
public class TreeSiteSelector {

	private final PropertiesComposite properties;
	private final CommandStack stack;
	/** Commands (a move with the mouse, the style toolbar, undo) change what is shown; the panel follows them. */
	private final CommandStackListener refresher = event -> refresh();

	public TreeSiteSelector(Composite parent, EVCProjectModel model, GraphicalEditorPart editor) {
		properties = new PropertiesComposite(parent, SWT.NONE, model, editor);
		// The editor must adapt to a CommandStack; the same stack is kept so that release can
		// remove the listener it gets here.
		stack = (CommandStack) editor.getAdapter(CommandStack.class);
		stack.addCommandStackListener(refresher);
	}

	/** Shows the looks of the edit parts selected. */
	public void selectionChanged(SelectionChangedEvent event) {
		// A disposed composite or a selection that is not structured is ignored, leaving the panel
		// as it was.
		if (properties.isDisposed() || !(event.getSelection() instanceof IStructuredSelection)) {
			return;
		}
		List<GraphicalLook> looks = new ArrayList<GraphicalLook>();
		for (Object selected : ((IStructuredSelection) event.getSelection()).toList()) {
			// Only edit parts whose model is a GraphicalLook count; other selected objects are
			// skipped, so selecting two looks and a non-look part yields two looks.
			if (selected instanceof EditPart && ((EditPart) selected).getModel() instanceof GraphicalLook) {
				looks.add((GraphicalLook) ((EditPart) selected).getModel());
			}
		}
		// One look takes the single-look path and returns without calling setSelection.
		if (looks.size() == 1) {
			properties.setSingleLook(looks.get(0));
			return;
		}
		if (!looks.isEmpty()) {
			properties.setSingleLook(looks.get(0)); // shows the sections again after an empty selection
		}
		// With several looks, the first is shown as single look and then the whole list is set;
		// with none, only the empty list is passed.
		properties.setSelection(looks);
	}

	public void refresh() {
		// Also runs from command stack events, which can still arrive after the composite is
		// disposed, hence the check.
		if (!properties.isDisposed()) {
			properties.refresh();
		}
	}

	/** Disposes the properties shown. */
	public void release() {
		// The listener is removed before disposal, so no command can trigger a refresh of a
		// composite being torn down.
		stack.removeCommandStackListener(refresher);
		if (!properties.isDisposed()) {
			properties.dispose();
		}
	}
}
