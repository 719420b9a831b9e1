/*
 * Supplies a viewer's rows by returning its input, which must be a NamedItem array or the cast
 * throws. Disposal and input changes need no work.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ParameterContentProvider implements IStructuredContentProvider {
	final ItemTableHost host;

	public ParameterContentProvider(final ItemTableHost host) {
		this.host = host;
	}

	public Object[] getElements(final Object inputElement) {
		return (NamedItem[]) inputElement;
	}

	public void dispose() {}

	public void inputChanged(	final Viewer viewer,
								final Object oldInput,
								final Object newInput) {}
}
