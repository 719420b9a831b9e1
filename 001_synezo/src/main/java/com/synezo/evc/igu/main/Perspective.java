/*
 * Sets up the page layout with the editor area shown and the layout fixed, so its parts cannot be
 * moved or zoomed.
 */
package com.synezo.evc.igu.main;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * The program's only perspective: the editor area alone (palettes live inside the editor).
 */
public class Perspective implements IPerspectiveFactory
{
	public void createInitialLayout(IPageLayout layout)
	{
		layout.setEditorAreaVisible(true);
		layout.setFixed(true);
	}
}
