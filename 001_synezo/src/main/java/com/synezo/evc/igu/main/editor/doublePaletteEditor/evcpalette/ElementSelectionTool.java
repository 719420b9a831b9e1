/*
 * Selection tool for the widget palette viewer that chooses the cursor and resets the editor's
 * tool on key input. A cursor set on the figure under the pointer wins. Otherwise a target whose
 * class is exactly WidgetToolEditPart or UserWidgetEditPart shows the target cursor, and anything
 * else falls back to the default. Every button-down releases tool capture, with no flag check.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Cursor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

class ElementSelectionTool extends SelectionTool {
	final WidgetPaletteViewer owner;
	
	ElementSelectionTool(WidgetPaletteViewer owner){
		this.owner = owner;
	}
	
	@Override
	protected Cursor calculateCursor(){
		IFigure f = WidgetPaletteViewer.getViewer(owner).getRootFigure()
				.findFigureAtExcluding(getLocation().x, getLocation().y, getExclusionSet());
		if (f != null && f.getCursor() != null){
			return f.getCursor();
		}
		if (getTargetEditPart() != null){
			if (getTargetEditPart().getClass().equals(WidgetToolEditPart.class)){
				return ColorPalette.CURSOR_TARGET;
			}
			else if (getTargetEditPart().getClass().equals(UserWidgetEditPart.class)){
				return ColorPalette.CURSOR_TARGET;
			}
		}
		return super.calculateCursor();
	}
	
	@Override
	protected boolean handleButtonDown(int button){
		releaseToolCapture();
		return super.handleButtonDown(button);
	}
	
	@Override
	protected boolean updateTargetUnderMouse(){
		boolean rvalue = super.updateTargetUnderMouse();
		// The cursor is refreshed after each target update so it tracks the edit part under the
		// pointer.
		refreshCursor();
		return rvalue;
	}
	
	@Override
	protected boolean handleViewerExited(){
		if (!ColorPalette.VIEWER_EXIT_BLOCKED){
			return super.handleViewerExited();
		}
		// With the exit blocked, super is skipped and false reports the exit as unhandled.
		return false;
	}
	
	@Override
	protected boolean handleKeyDown(KeyEvent event){
		if (!RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain().getActiveTool()
				.equals(RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain())){
			RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain().getActiveTool().deactivate();
			RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain().loadDefaultTool();
		}
		return super.handleKeyDown(event);
	}
}
