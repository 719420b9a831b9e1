/*
 * Toolbar toggle for font weight on the selected graphical looks, switching between weight 2,
 * which counts as checked, and 0. Selection changes and command stack events run refreshState,
 * which fills selectedLooks and computes boldActive. When the viewer's active edit-part manager is
 * a LockedEditPartManager, refreshState also keeps that manager in propertyManager. During an
 * in-place edit, run first offers the change to that manager. If there is no edit, or the manager
 * does not accept the change, run builds StyleChangeCommands on cloned font styles, expanding rich
 * texts into their text ranges, and executes them.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManager;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.LockedEditPartManager;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.RichText;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.SelectionUtils;

import java.io.File;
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

/** Acción de estilo: letra normal / negrita. */
public class BoldStyleAction extends EmptyAction implements ISelectionChangedListener, CommandStackEventListener {
	/** Identificador de la acción. */
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.StyleBold";

	private GraphicalEditorPart editor;
	private EditPartViewer viewer;

	/**
	 * Holds non-rich looks that have a font style plus whole RichText models; run replaces each
	 * RichText with those of its ranges that have a font style.
	 */
	private List<GraphicalLook> selectedLooks;

	/**
	 * True when the action is shown checked; in run's multi-target path it decides the weight
	 * applied to every target.
	 */
	private boolean boldActive;

	/**
	 * Set by refreshState when the active manager is a LockedEditPartManager; run uses it only
	 * while it reports isEditing.
	 */
	private LockedEditPartManager propertyManager;

	/**
	 * Crea una nueva acción de estilo 'negrita'.
	 * @param paletteEditor paletteEditor al que pertenece
	 */
	public BoldStyleAction(GraphicalEditorPart paletteEditor) {
		super();

		editor = paletteEditor;
		viewer = paletteEditor.getViewer();

		setId(ACTION_ID);

		ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent()); //$NON-NLS-1$

		setText(bundle.getString("Bold")); //$NON-NLS-1$
		setToolTipText(bundle.getString("Bold") + " (Ctrl+B)"); //$NON-NLS-1$ //$NON-NLS-2$

		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "bold.png"));

		selectedLooks = new ArrayList<GraphicalLook>();

		Application.getEditDomain().addCommandStackEventListener(this);

		viewer.addSelectionChangedListener(this);
	}

	/** Libera los recursos de la acción. */
	public void dispose() {
		Application.getEditDomain().removeCommandStackEventListener(this);

		viewer.removeSelectionChangedListener(this);
		viewer = null;
	}

	@Override
	public void run() {
		Command command = null;

		if (propertyManager != null && propertyManager.isEditing()) {
			// While editing, the manager gets the inverse of the checked state: 0 when boldActive,
			// 1 otherwise. A rich text's characters take it alone, saved as its ranges by the manager.
			if (propertyManager.setStyleProperty("bold", Integer.valueOf(boldActive ? 0 : 1))) {
				// Clearing the list means no style command is built below when the manager accepts
				// the property.
				selectedLooks.clear();
			}
		}

		if (!selectedLooks.isEmpty()) {
			// Copied first because the loop below refills selectedLooks with the expanded targets.
			List<GraphicalLook> models = new ArrayList<GraphicalLook>();
			models.addAll(selectedLooks);
			selectedLooks.clear();

			FontStyle style;
			int newValue;
			FontStyle clonedStyle;

			for (GraphicalLook model : models) {
				if (model == null) {
					continue;
				}

				// Example: a RichText with three ranges, two of them with a font style, adds those
				// two ranges, which then take the compound path.
				if (model instanceof RichText) {
					List<TextRange> ranges = ((RichText) model).getRanges();
					for (TextRange range : ranges) {
						style = findFontStyle(range);
						if (style != null) {
							selectedLooks.add(range);
						}
					}
				} else {
					selectedLooks.add(model);
				}
			}
			models.clear();

			// A single target flips its own weight: 2 becomes 0, and any other value becomes 2.
			if (selectedLooks.size() == 1) {
				style = findFontStyle(selectedLooks.get(0));
				clonedStyle = ((FontStyle) (style)).getClone();

				if (clonedStyle.getWeight() == 2) {
					newValue = 0;
					clonedStyle.setWeight(newValue);
				} else {
					newValue = 2;
					clonedStyle.setWeight(newValue);
				}

				command = new StyleChangeCommand(selectedLooks.get(0), clonedStyle);
			} else {
				SelectionCompoundCommand compoundCommand = new SelectionCompoundCommand(viewer);

				for (GraphicalLook target : selectedLooks) {
					style = findFontStyle(target);
					clonedStyle = ((FontStyle) (style)).getClone();

					// Several targets all get the same weight from boldActive; for example, one
					// look at 2 and one at 0 make boldActive true, so both become 0.
					if (boldActive) {
						newValue = 0;
						clonedStyle.setWeight(newValue);
					} else {
						newValue = 2;
						clonedStyle.setWeight(newValue);
					}

					compoundCommand.add(new StyleChangeCommand(target, clonedStyle));
				}
				command = compoundCommand;
			}
		}

		Application.editDomain.executeCommand(command);
		// Hands the viewer its current selection again so that selection listeners, this action
		// among them, see the new weights.
		viewer.setSelection(viewer.getSelection());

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
	 * Returns the first FontStyle in the style list whose isHasFont is true, or null; text ranges
	 * come through here as GraphicalLooks.
	 */
	private FontStyle findFontStyle(GraphicalLook model) {
		List<CssStyle> lStyles = model.getStyles();
		for (CssStyle style : lStyles) {
			if (style instanceof FontStyle) {
				FontStyle textStyle = (FontStyle) style;
				if (textStyle.isHasFont()) {
					return textStyle;
				}
			}
		}

		return null;
	}

	private void refreshState() {
		boldActive = false;
		boolean bold = false;
		selectedLooks.clear();

		List<EditPart> selection = SelectionUtils.filterSelection(viewer.getSelectedEditParts());

		EditPartManager manager = EditPartManagerFactory.getActiveManager(viewer);

		for (EditPart item : selection) {
			Object model = item.getModel();

			if (item.getModel() instanceof GraphicalLook) {
				if (item.getModel() instanceof RichText) {
					RichText richText = (RichText) item.getModel();
					List<TextRange> ranges = richText.getRanges();
					// bold starts true for each RichText and is cleared by any range whose font
					// weight is not 2; ranges without a font are ignored, so a rich text with no
					// ranges counts as bold. Its value after the loop comes from the last RichText
					// visited.
					bold = true;
					selectedLooks.add(richText);
					for (TextRange range : ranges) {
						FontStyle found = findFontStyle(range);
						if (found != null && found.getWeight() != 2) {
							bold = false;
						}
					}
				} else {
					FontStyle style = findFontStyle((GraphicalLook) model);
					if (style != null) {
						selectedLooks.add((GraphicalLook) item.getModel());
					}
					// Any one non-rich look at weight 2 makes boldActive true for the whole
					// selection.
					if (style != null && style.getWeight() == 2) {
						boldActive = true;
					}
				}
			}
		}

		// Without a locked manager, enabled depends only on having targets, and checked combines
		// both flags.
		if (manager == null || !(manager instanceof LockedEditPartManager)) {
			if (!selectedLooks.isEmpty()) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

			boldActive = (boldActive || bold);
			setChecked(boldActive);
		} else {
			propertyManager = (LockedEditPartManager) manager;
			// During a locked edit, the checked state comes from the manager's
			// getFontWeightFlag(1), and the action is always enabled.
			boldActive = propertyManager.getFontWeightFlag(1);
			setEnabled(true);
			setChecked(boldActive);
		}
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
	}

	@Override
	public void stackChanged(CommandStackEvent event) {
		// Only details 32 and 16 trigger a refresh.
		if (event.getDetail() == 32 || event.getDetail() == 16) {
			refreshState();
		}
	}

}
