/*
 * On selection, opens the resolution guides dialog over the application's main shell for the
 * layout editor that owns the given bottom composite; default selection does nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.dialogs.ResolutionGuidesDialog;
import com.synezo.evc.igu.main.Application;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class PaletteSettingsListener implements SelectionListener
{
	final BottomUIComposite palette;

	PaletteSettingsListener(BottomUIComposite palette)
	{
		this.palette = palette;
	}

	public void widgetSelected(SelectionEvent event)
	{
		ResolutionGuidesDialog dialog = new ResolutionGuidesDialog(Application.getMainShell(), BottomUIComposite.layoutEditorOf(palette));
		dialog.open();
	}

	public void widgetDefaultSelected(SelectionEvent event)
	{
	}
}
