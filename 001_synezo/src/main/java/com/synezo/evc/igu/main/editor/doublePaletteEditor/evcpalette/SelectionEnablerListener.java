package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Class that enables or disables the arrows to change the order of the screens on the site.
 */
class SelectionEnablerListener implements ISelectionChangedListener {
	final ArrangeToolbar toolbar;

	/**
	 * SelectionEnablerListener Constructor.
	 */
	SelectionEnablerListener(ArrangeToolbar buttonBar) {
		toolbar = buttonBar;
	}

	/**
	 * This method is called every time a change in the selection in
	 * the outliner tree occurs.
	 */
	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		// Up and down are enabled only when exactly one edit part is selected and canReorderFor
		// allows it. An empty or multiple selection disables both.
		if (!ArrangeToolbar.getViewer(toolbar).getSelectedEditParts().isEmpty()
				&& ArrangeToolbar.getViewer(toolbar).getSelectedEditParts().size() <= 1 &&
				ArrangeToolbar.isReorderable(toolbar, ArrangeToolbar.getViewer(toolbar).getSelectedEditParts())) {
			ArrangeToolbar.getUpItem(toolbar).setEnabled(true);
			ArrangeToolbar.getDownItem(toolbar).setEnabled(true);
		} else {
			ArrangeToolbar.getUpItem(toolbar).setEnabled(false);
			ArrangeToolbar.getDownItem(toolbar).setEnabled(false);
		}
	}
	
}
