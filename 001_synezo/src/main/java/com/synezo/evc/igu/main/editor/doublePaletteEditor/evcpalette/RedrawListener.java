/*
 * An SWT listener that repaints the control of the viewer RuntimeInfo reports as active, on each
 * event it is registered for. It does nothing when there is no active viewer or that viewer has no
 * control.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TreeItem;

class RedrawListener implements Listener {
	final AbstractPaletteViewer editor;
	
	TreeItem treeItem;
    RedrawListener(AbstractPaletteViewer editor) {
        this.editor = editor;
        treeItem = null;

    }
    @Override
    public void handleEvent(Event e)     {
        if(RuntimeInfo.getActiveViewer()!=null && RuntimeInfo.getActiveViewer().getControl()!=null)
        	RuntimeInfo.getActiveViewer().getControl().redraw();
    };
}
