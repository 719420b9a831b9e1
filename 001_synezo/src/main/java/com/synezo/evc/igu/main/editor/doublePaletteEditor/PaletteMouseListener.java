/*
 * On each mouse release it receives, toggles the palette dock between attached and detached and
 * swaps the detach button's image to offer the opposite move. Presses and double clicks are
 * ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class PaletteMouseListener implements MouseListener
{
	final BottomUIComposite palette;

	PaletteMouseListener(BottomUIComposite palette)
	{
		this.palette = palette;
	}

	public void mouseUp(MouseEvent event)
	{

		if (!BottomUIComposite.layoutEditorOf(palette).getDoublePaletteComposite().getPaletteDock().isDetached())
		{
			// While the dock is attached, the button takes attachImage before the dock detaches,
			// so it next offers to reattach.
			BottomUIComposite.detachButtonOf(palette).setImage(BottomUIComposite.attachImage);
			BottomUIComposite.layoutEditorOf(palette).getDoublePaletteComposite().getPaletteDock().detach();
		}
		else
		{
			BottomUIComposite.detachButtonOf(palette).setImage(BottomUIComposite.detachImage);
			BottomUIComposite.layoutEditorOf(palette).getDoublePaletteComposite().getPaletteDock().attach();
		}

	}

	public void mouseDown(MouseEvent event)
	{
	}

	public void mouseDoubleClick(MouseEvent event)
	{
	}
}
