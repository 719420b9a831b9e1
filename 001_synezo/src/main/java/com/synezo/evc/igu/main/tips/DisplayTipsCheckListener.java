package com.synezo.evc.igu.main.tips;

import com.synezo.evc.igu.main.EVCPlugin;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.widgets.Button;

/**
 * Mouse listener for the TipsDialog check box. Only button-down does any work.
 */
class DisplayTipsCheckListener implements MouseListener
{
	final TipsDialog dialog;
	private final Button checkbox;

	/** Creates an instance of DisplayTipsCheckListener */
	 DisplayTipsCheckListener (TipsDialog dialog, Button checkbox)
	 {
		this.dialog = dialog;
    	this.checkbox = checkbox;
	 }

	/** Does nothing. @see org.eclipse.swt.events.MouseListener#mouseUp(org.eclipse.swt.events.MouseEvent) */
	public void mouseUp(MouseEvent e)
	{
	}

	/**
	 * Stores the display tips preference that the click makes: the box reads "do not show again",
	 * and on button-down it still shows its state before the click, which is the new preference.
	 * @see org.eclipse.swt.events.MouseListener#mouseDown(org.eclipse.swt.events.MouseEvent)
	 */
	public void mouseDown(MouseEvent e)
	{
		boolean displayTips = checkbox.getSelection();
        EVCPlugin.getDefault().getPreferenceStore().setValue("displayTips", displayTips);
	}

	/** Does nothing. @see org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events.MouseEvent) */
	public void mouseDoubleClick(MouseEvent e)
	{
	}
}
