/*
 * Closes full screen from the keyboard: pressing the current mode's exit key with no modifier
 * calls exitFullScreen on the held FullScreenAction, and ESC works in every mode.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

class FullScreenKeyListener implements KeyListener {

    final FullScreenAction action;

    FullScreenKeyListener(FullScreenAction fsa) {
        action = fsa;
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // The simulation flag is tested before the preview flag, so it decides the keys if both
        // are set; PreviewAction sets previewMode through setSimulationActive.
        if (RuntimeInfo.simulationMode) {
            // F5 or ESC
            if (e.stateMask == 0 && e.keyCode == SWT.F5 ||
                e.stateMask == 0 && e.keyCode == SWT.ESC) {
                action.exitFullScreen();
            }
        } else if (RuntimeInfo.previewMode) {
            // ESC in Preview mode
            if (e.stateMask == 0 && e.keyCode == SWT.ESC) {
                action.exitFullScreen();
            }
        } else {
            // F11 or ESC
            if (e.stateMask == 0 && e.keyCode == SWT.F11 ||
                e.stateMask == 0 && e.keyCode == SWT.ESC) {
                action.exitFullScreen();
            }
        }
    }
}
