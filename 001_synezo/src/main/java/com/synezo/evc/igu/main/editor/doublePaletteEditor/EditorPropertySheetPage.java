/*
 * The editor part's adapt method creates this page when a property sheet page is requested, with
 * an undoable root entry on that editor's command stack. The page stores the editor part it
 * belongs to.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.views.properties.PropertySheetPage;

/** A <code>PropertySheetPage</code> that contributes no menu,
  * toolbar or status line items. */
class EditorPropertySheetPage extends PropertySheetPage {
	final GraphicalEditorPart editor;
	EditorPropertySheetPage(GraphicalEditorPart editor) {
		super();
		this.editor = editor;
	}
	public void
	makeContributions(IMenuManager menuManager,
					  IToolBarManager toolBarManager,
					  IStatusLineManager statusLineManager
					  )
	{
	}
}
