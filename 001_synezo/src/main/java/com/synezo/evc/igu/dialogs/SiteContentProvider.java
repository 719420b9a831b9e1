/*
 * Supplies a viewer's rows by returning its input, which must be an OperationDialogData array or
 * the cast throws. Disposal and input changes need no work.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class SiteContentProvider implements IStructuredContentProvider {
	final BackupsDialog owner;

	public SiteContentProvider(	final BackupsDialog owner) {
		this.owner = owner;
	}

	public Object[] getElements(	final Object inputElement) {
		return (OperationDialogData[]) inputElement;
	}

	public void dispose() {}

	public void inputChanged(	final Viewer viewer,
								final Object oldInput,
								final Object newInput) {}
}
