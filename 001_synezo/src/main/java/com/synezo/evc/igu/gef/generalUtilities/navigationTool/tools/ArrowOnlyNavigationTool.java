/*
 * Narrows the table navigation tool to plain pointing: the cursor is always the arrow, and only
 * button 1 presses reach the inherited handling. Key presses, double clicks and drags are
 * swallowed. Input comes from a single ArrowToolInput created on first request.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Cursor;

public class ArrowOnlyNavigationTool extends TableNavigationTool 
{
	AbstractTool.Input input = null;

	public ArrowOnlyNavigationTool()
	{
		super();

		setFlag(4,false);
		setDefaultCursor( SharedCursors.ARROW);
	}
	
	protected Cursor calculateCursor() 
	{
		return SharedCursors.ARROW;
	}

	/**
	 * Other buttons skip the inherited handling but still report the event as handled by returning
	 * true.
	 */
	protected boolean handleButtonDown(int button) 
	{
		if(button==1) 
			super.handleButtonDown(button);
		return true;
	}
	
	public void mouseDrag(MouseEvent me, EditPartViewer viewer) { }

	protected boolean handleKeyDown(KeyEvent e) 
	{
		return false;
	}

	protected boolean handleDoubleClick(int button) {
		return false;
	}

	public void mouseDoubleClick(MouseEvent e, EditPartViewer viewer) { }

	protected AbstractTool.Input getCurrentInput() 
	{
		// Created lazily on the first request and reused afterwards, so every later call sees the
		// same input object.
		if(this.input == null) 
			this.input = new ArrowToolInput(this);
		return this.input;
	}
	protected boolean handleMove() {
		
		boolean result = super.handleMove();
		refreshCursor();
		return result;
	}
}
