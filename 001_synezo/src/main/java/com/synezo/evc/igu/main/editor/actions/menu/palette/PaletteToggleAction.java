/*
 * Keeps a check-box action in step with the visibility of one named palette. Running the action
 * shows or hides that palette according to the check mark and logs the result. The action also
 * registers itself as the palette's visibility listener, so the palette's show and hide callbacks
 * set the check mark and it follows changes made elsewhere.
 */
package com.synezo.evc.igu.main.editor.actions.menu.palette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PanelVisibility;

import org.eclipse.jface.action.Action;

public class PaletteToggleAction extends Action implements PanelVisibility
{

	String paletteName;
	BasePalette paletteState = null;

	public PaletteToggleAction(String name, IEVCEditor editor)
	{
		super("", AS_CHECK_BOX);
		paletteName = name;
		if (paletteState == null)
		{
			// The name must match a palette known to the manager, because the returned palette is
			// used straight away to add the listener and read its visibility.
			paletteState = editor.getPaletteEditor().getPaletteManager()
					.getPalette(name);
			paletteState.addPaletteListener(this);
			setChecked(paletteState.isVisible2());
		}
	}

	@Override
	public void run()
	{
		if (isChecked())
		{
			paletteState.show();
		}
		else
		{
			paletteState.hide();
		}
		// Logs after the change, for example "Tree has been shown" for a palette named Tree that
		// ends up checked.
		ColorPalette.LOG.info(new StringBuilder().append(paletteName).append(" has been ").append(isChecked() ? "shown"
				: "hidden").toString());
	}

	@Override
	public void show()
	{
		setChecked(true);
	}

	@Override
	public void hide()
	{
		setChecked(false);
	}

}
