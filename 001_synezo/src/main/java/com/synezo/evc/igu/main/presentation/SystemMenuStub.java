package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.internal.presentations.util.ISystemMenu;
import org.eclipse.ui.presentations.IPresentablePart;
import org.eclipse.ui.presentations.StackDropResult;

/**
 * System menu that does nothing
 */
class SystemMenuStub implements ISystemMenu {

	/**
	 * @see org.eclipse.ui.internal.presentations.util.ISystemMenu#show(org.eclipse.swt.widgets.Control, org.eclipse.swt.graphics.Point, org.eclipse.ui.presentations.IPresentablePart)
	 */
	@Override
	public void show(Control parent, Point location, IPresentablePart part) {
		// Do nothing
	}
	

	/**
	 * Ignores part changes
	 */
	public void onPartChanged(IPresentablePart part, Object changeProperty) {
		// Do nothing
	}
	
	/**
	 * Provides no drop result
	 * 
	 * @return null
	 */
	public StackDropResult getDropResult(Control parent, Point location) {
		// Do nothing
		return null;
	}
	
	/**
	 * @see org.eclipse.ui.internal.presentations.util.ISystemMenu#dispose()
	 */
	public void dispose() {
		// Do nothing
	}

	final EditorStackPresentationFactory owner;
	
	/**
	 * Every method ignores its arguments: show opens nothing and getDropResult always returns
	 * null, so callers must accept a null drop result.
	 */
	SystemMenuStub(EditorStackPresentationFactory editorStackPresentationFactory) {
		this.owner = editorStackPresentationFactory;
	}
}
