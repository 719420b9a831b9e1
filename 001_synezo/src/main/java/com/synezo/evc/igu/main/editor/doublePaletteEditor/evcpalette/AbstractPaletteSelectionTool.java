/*
 * GEF selection tool for a palette viewer that chooses the pointer cursor and resets the editor's
 * tool on key input. A cursor set on the figure under the pointer comes first. Next comes the
 * target cursor, when the target edit part's class is one of the owner's cursor classes. Otherwise
 * the default cursor is used. ColorPalette flags decide whether a button-down in a
 * WidgetPaletteViewer releases capture and whether leaving the viewer is handled at all.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import java.util.Iterator;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.tools.SelectionTool;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Cursor;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

class AbstractPaletteSelectionTool extends SelectionTool {
	final AbstractPaletteViewer owner;
	
	AbstractPaletteSelectionTool(AbstractPaletteViewer owner){
		this.owner = owner;
	}
	
	@Override
	protected Cursor calculateCursor(){
		IFigure f = AbstractPaletteViewer.getViewer(owner).getRootFigure()
				.findFigureAtExcluding(getLocation().x, getLocation().y, getExclusionSet());
		if (f != null && f.getCursor() != null){
			return f.getCursor();
		}
		// Classes are compared with equals, so a subclass of a listed class does not get the
		// target cursor.
		for (Iterator it = AbstractPaletteViewer.getCursorClasses(owner).iterator(); it.hasNext();){
			Class c = (Class) it.next();
			if (getTargetEditPart() != null && getTargetEditPart().getClass().equals(c)){
				return ColorPalette.CURSOR_TARGET;
			}
		}
		return super.calculateCursor();
	}
	
	@Override
	protected boolean handleButtonDown(int button){
		if (owner instanceof WidgetPaletteViewer){
			if (ColorPalette.DRAG_CAPTURE_ENABLED){
				releaseToolCapture();
			}
		}
		return super.handleButtonDown(button);
	}
	
	@Override
	protected boolean updateTargetUnderMouse(){
		boolean rvalue = super.updateTargetUnderMouse();
		// The cursor is refreshed after every target update so it follows whichever edit part is
		// now under the pointer.
		refreshCursor();
		return rvalue;
	}
	
	@Override
	protected boolean handleViewerExited(){
		if (!ColorPalette.VIEWER_EXIT_BLOCKED){
			return super.handleViewerExited();
		}
		return false;
	}
	
	@Override
	protected boolean handleKeyDown(KeyEvent event){
		// When the edit domain's active tool is not its default tool, that tool is deactivated and
		// the default loaded before the key is handled.
		if (!RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain().getActiveTool()
				.equals(RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain().getDefaultTool())){
			RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain().getActiveTool().deactivate();
			RuntimeInfo.getInfo(RuntimeKey.USER_INTERFACE).getEditDomain().loadDefaultTool();
		}
		return super.handleKeyDown(event);
	}
}
