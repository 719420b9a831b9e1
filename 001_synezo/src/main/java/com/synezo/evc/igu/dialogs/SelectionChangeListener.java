/*
 * Reacts to selection changes in the search results viewer by passing the first selected element,
 * as an AbstractModel, to the dialog's selectModel. An empty selection is ignored.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

class SelectionChangeListener implements ISelectionChangedListener {
	final SearchResultsDialog dialog;

	SelectionChangeListener(SearchResultsDialog searchResultsDialog) {
		dialog = searchResultsDialog;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// Reads the selection from the viewer rather than the event and assumes it is a
		// StructuredSelection.
		StructuredSelection selection = (StructuredSelection)SearchResultsDialog.getResultsViewer(dialog).getSelection();
		if (selection.size() >= 1) {
			dialog.selectModel((AbstractModel)selection.getFirstElement());
		}
	}
}
