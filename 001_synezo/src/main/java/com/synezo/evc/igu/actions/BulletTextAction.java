/*
 * Toolbar check box that adds or removes a leading bullet on every selected rich text in one
 * undoable command. Its state comes from updateState, which rebuilds the list of selected texts
 * and sets enabled and checked. updateState runs at construction, after each selection change,
 * after run, and after undo or redo on the edit domain's stack. The constructor registers both
 * listeners, and dispose removes them.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.Commands.BulletToggleCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.RichText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Bullet list toggle of the style toolbar for the selected rich texts. The last created instance
 * is shared with the text editors, which keep its checked state in step.
 */
public class BulletTextAction extends EmptyAction implements ISelectionChangedListener, CommandStackEventListener {
	/**
	 * Id under which the action is registered.
	 */
	public static final String ID = "com.synezo.evc.igu.actions.lb";

	/** The action of the open editor. */
	public static BulletTextAction instance;

	private EditPartViewer viewer;
	/**
	 * Rebuilt by updateState; run uses this list as last seen, not the live selection.
	 */
	private final List<RichText> selectedTexts = new ArrayList<RichText>();

	public BulletTextAction(GraphicalEditorPart editor) {
		viewer = editor.getViewer();
		setId(ID);
		setText(Messages.getString("BulletTextAction.0"));
		setToolTipText(Messages.getString("BulletTextAction.0"));
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID,
				"icons" + File.separator + "EvcPalette icons" + File.separator + "bullet.gif"));
		instance = this;
		Application.getEditDomain().addCommandStackEventListener(this);
		viewer.addSelectionChangedListener(this);
		updateState();
	}

	/**
	 * After dispose the viewer is null, so run and updateState must not be called again.
	 */
	public void dispose() {
		Application.getEditDomain().removeCommandStackEventListener(this);
		viewer.removeSelectionChangedListener(this);
		viewer = null;
	}

	@Override
	public void run() {
		if (selectedTexts.isEmpty()) {
			return;
		}
		// A check box action is already toggled when run is called
		boolean bulleted = isChecked();
		// All toggles go into one compound command, so one undo restores every text.
		SelectionCompoundCommand command = new SelectionCompoundCommand(viewer);
		for (RichText text : selectedTexts) {
			command.add(new BulletToggleCommand(text, bulleted));
		}
		Application.editDomain.execute(command);
		// Refreshes the state after the change, because the stack listener reacts only to undo and
		// redo.
		updateState();
	}

	public void selectionChanged(SelectionChangedEvent event) {
		updateState();
	}

	public void stackChanged(CommandStackEvent event) {
		// Plain executes are ignored because run already calls updateState itself.
		if (event.getDetail() == CommandStack.POST_UNDO || event.getDetail() == CommandStack.POST_REDO) {
			updateState();
		}
	}

	/** Enabled when rich texts are selected, checked when all of them start with a bullet. */
	private void updateState() {
		selectedTexts.clear();
		boolean all = true;
		for (Object part : viewer.getSelectedEditParts()) {
			Object model = ((EditPart) part).getModel();
			if (model instanceof RichText) {
				selectedTexts.add((RichText) model);
				// Checked requires every selected text to start with a bullet. With one bulleted
				// and one plain text, the action is enabled but unchecked, so a click checks it
				// and run bullets both.
				all &= BulletToggleCommand.startsWithBullet(((RichText) model).getText());
			}
		}
		setEnabled(!selectedTexts.isEmpty());
		// With no rich text selected, the action is both disabled and unchecked.
		setChecked(!selectedTexts.isEmpty() && all);
	}
}
