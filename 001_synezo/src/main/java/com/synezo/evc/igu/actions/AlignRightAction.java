/*
 * Toolbar action that sets the horizontal text alignment of the selected graphical looks to the
 * value 3 and shows whether that value is already applied. Viewer selection changes and command
 * stack events both run refreshState, which rebuilds selectedLooks and the enabled and checked
 * state. run turns selectedLooks into one StyleChangeCommand or a SelectionCompoundCommand of
 * them, executes it, and then asks two other registered actions to recompute their own state.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.form.TextEditPart;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.SelectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/** Acción de alineación a la derecha. */
public class AlignRightAction extends EmptyAction implements ISelectionChangedListener, CommandStackEventListener {
	/** Identificador de la acción. */
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.pb";

	private GraphicalEditorPart editor;
	private EditPartViewer viewer;

	/**
	 * Looks that have a text style, support alignment and are not yet at 3; rebuilt by every
	 * refreshState and read by run, which relies on each entry having a non-null text style.
	 */
	private List<GraphicalLook> selectedLooks;

	/**
	 * Crea una nueva alineación a la derecha.
	 * @param paletteEditor paletteEditor al que pertenece
	 */
	public AlignRightAction(GraphicalEditorPart paletteEditor) {
		super();

		editor = paletteEditor;
		viewer = paletteEditor.getViewer();

		setId(ACTION_ID);

		ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent()); //$NON-NLS-1$

		setText(bundle.getString("Right")); //$NON-NLS-1$
		setToolTipText(bundle.getString("Right") + " (Ctrl+R)"); //$NON-NLS-1$ //$NON-NLS-2$

		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons/align_right.png")); //$NON-NLS-1$

		selectedLooks = new ArrayList<GraphicalLook>();

		// Both registrations are undone in dispose; without that call the action keeps receiving
		// edit domain and viewer events.
		Application.getEditDomain().addCommandStackEventListener(this);

		viewer.addSelectionChangedListener(this);
	}

	/** Libera los recursos de la acción. */
	public void dispose() {
		Application.getEditDomain().removeCommandStackEventListener(this);

		viewer.removeSelectionChangedListener(this);
		// getViewer returns null from here on.
		viewer = null;
	}

	@Override
	public void run() {
		Command command;

		// One target gets a plain StyleChangeCommand; zero or several targets go into a compound
		// command bound to the viewer.
		if (selectedLooks.size() == 1) {
			GraphicalLook target = selectedLooks.get(0);
			TextStyle style = findTextStyle(target);

			// The new value is set on the result of getClone, not on the look's own style object,
			// and that result is handed to the command.
			TextStyle clonedStyle = ((TextStyle) (style)).getClone();
			int newValue;

			newValue = 3;
			clonedStyle.setTextHorizontalAlign(newValue);

			command = new StyleChangeCommand(selectedLooks.get(0), clonedStyle);
		} else {
			SelectionCompoundCommand compoundCommand = new SelectionCompoundCommand(viewer);

			for (GraphicalLook target : selectedLooks) {
				TextStyle style = findTextStyle(target);

				TextStyle clonedStyle = ((TextStyle) (style)).getClone();
				int newValue;

				newValue = 3;
				clonedStyle.setTextHorizontalAlign(newValue);

				compoundCommand.add(new StyleChangeCommand(target, clonedStyle));
			}
			command = compoundCommand;
		}

		Application.editDomain.executeCommand(command);

		// Two other actions from the editor's registry are told, with a null event, that the
		// selection changed, so they recompute their state after this change; each is skipped if
		// it is not registered.
		ISelectionChangedListener listener = (ISelectionChangedListener) editor.getActionRegistry().getAction("com.synezo.evc.igu.actions.ob"); //$NON-NLS-1$

		if (listener != null) {
			listener.selectionChanged(null);
		}

		listener = (ISelectionChangedListener) editor.getActionRegistry().getAction("com.synezo.evc.igu.actions.nb"); //$NON-NLS-1$

		if (listener != null) {
			listener.selectionChanged(null);
		}

		refreshState();
	}

	public EditPartViewer getViewer() {
		return viewer;
	}

	@Override
	public void selectionChanged(SelectionChangedEvent event) {
		refreshState();
	}

	@Override
	public String getId() {
		return ACTION_ID;
	}

	/**
	 * Returns the first TextStyle in the look's style list whose isHasText is true, or null if
	 * there is none, including for an empty list.
	 */
	private TextStyle findTextStyle(GraphicalLook model) {
		List<CssStyle> lStyles = model.getStyles();
		for (CssStyle style : lStyles) {
			if (style instanceof TextStyle) {
				TextStyle textStyle = (TextStyle) style;
				if (textStyle.isHasText()) {
					return textStyle;
				}
			}
		}

		return null;
	}

	/** Se encarga de refrescar que botones aparecen activados. */
	private void refreshState() {
		selectedLooks.clear();

		// Alignment is only offered when the viewer has no active edit-part manager; otherwise the
		// else branch disables and unchecks the action.
		boolean found = EditPartManagerFactory.getActiveManager(viewer) == null;

		if (found) {
			boolean empty = true;
			List<EditPart> selection = SelectionUtils.filterSelection(viewer.getSelectedEditParts());

			for (EditPart item : selection) {
				Object model = item.getModel();
				if (item instanceof TextEditPart) {
					TextEditPart textEditPart = (TextEditPart) item;
					LockedEditPartManager epManager = textEditPart.getEditManager();
					// An in-place text edit ends the refresh early: selectedLooks is already
					// cleared, but enabled and checked keep their previous values.
					if (epManager != null && epManager.isEditing()) { return; }
				}

				if (item.getModel() instanceof GraphicalLook) {
					TextStyle style = findTextStyle((GraphicalLook) model);
					if (style != null) {
						if (EditPartUtils.supportsTextAlign((GraphicalLook) model)) {
							// empty turns false for any supporting look with a text style, even
							// one already at 3.
							empty = false;
							if (style.getTextHorizontalAlign() != 3) {
								selectedLooks.add((GraphicalLook) item.getModel());
							}
						}
					}
				}
			}

			// Example: two text boxes, one at 3 and one not, leave one look in selectedLooks, so
			// the action is enabled and unchecked and run takes the single-command path; if both
			// were at 3, selectedLooks is empty but empty is false, so the action is enabled and
			// checked.
			if (!selectedLooks.isEmpty()) {
				setEnabled(true);
				setChecked(false);
			} else if (!empty) {
				setEnabled(true);
				setChecked(true);
			} else {
				setEnabled(false);
				setChecked(false);
			}

		} else {
			setChecked(false);
			setEnabled(false);
		}
	}

	@Override
	public void stackChanged(CommandStackEvent event) {
		// Only command stack events whose detail is 32 or 16 refresh the state; other details are
		// ignored.
		if (event.getDetail() == 32 || event.getDetail() == 16) {
			refreshState();
		}
	}

}
