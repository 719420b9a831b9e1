/*
 * Connects a floating panel's shell events to the palette system. On activation the panel is
 * registered again as a drag-and-drop listener with the editor's registry. A close request is
 * vetoed, and every visible palette in every folder of the panel is hidden instead. Deactivation,
 * iconify and deiconify are ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import java.util.Iterator;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * Handles all the shell events.
 */
class FloatingPanelShellListener implements ShellListener {
    final FloatingPanel panel;
    
    FloatingPanelShellListener(FloatingPanel panel)
    {
        this.panel = panel;
    }

    /*
     * -----------------------------------------------------------------------------------------------------------
     * Shell listener
     * ("null" means the method does nothing)
     */
    @Override
    public void shellActivated(ShellEvent e) {
        // The remove comes before the add, so activating the shell again does not leave the panel
        // registered twice.
        panel.getEditor().getPaletteContainer().getDndRegistry().removeListener(panel);
        panel.getEditor().getPaletteContainer().getDndRegistry().addListener(panel);
    }

    @Override
    public void shellClosed(ShellEvent e) {
        // Setting doit to false cancels the SWT close, so the shell itself is not disposed here.
        e.doit = false;
        ColorPalette.LOG.info("Closing floating panel: " + panel.getName());
        Iterator iterator = panel.getFolders().iterator();
        while (iterator.hasNext()) {
            for (BasePalette bp: ((PaletteFolder) iterator.next()).getVisiblePalettes()) {
                bp.hide();
            }
        }
    }

    @Override
    public void shellDeactivated(ShellEvent e) {
        // null
    }

    @Override
    public void shellDeiconified(ShellEvent e) {
        // null
    }

    @Override
    public void shellIconified(ShellEvent e) {
        // null
    }
}
