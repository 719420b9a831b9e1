/*
 * Runs the editor's simulation action, found by its id in the action registry, when the left mouse
 * button is released; other buttons are ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.generator.SimulationAction;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Simulate button of the top bar: generates the simulation and opens it in the browser.
 */
class GeneratorActionMouseListener extends MouseAdapter {

	final TopUiComposite owner;

	GeneratorActionMouseListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(SimulationAction.ACTION_ID).run();
		}
	}
}
