/*
 * Toggles underline on the text styles of the selected graphical looks, with the action's enabled
 * and checked state following the selection. refreshState collects every selected look that has a
 * text style, plus each selected rich text, and derives the underlined flag; selection changes,
 * undo, redo and the end of run all call it. While a locked manager is editing, run first offers
 * the toggle to it. If the manager does not take it, run clones the text styles, sets their
 * decoration and executes style change commands on the shared edit domain. detach unregisters both
 * listeners and nulls the viewer, so no call may follow it.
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
import com.synezo.evc.model.lookAndFeel.TextStyle;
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
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class UnderlineStyleAction extends EmptyAction implements ISelectionChangedListener, CommandStackEventListener {
	public static final String ID = "com.synezo.evc.igu.actions.StyleUnderline"; //$NON-NLS-1$

	private EditPartViewer viewer;
	private GraphicalEditorPart editor;
	private List<GraphicalLook> looks;
	private boolean underlined;
	private LockedEditPartManager styleManager;
	
	public UnderlineStyleAction(GraphicalEditorPart editor) {
		super();
		
		this.editor = editor;
		this.viewer = editor.getViewer();
		
		setId(ID);
		
		ResourceBundle bundle = ResourceBundle.getBundle(
				"locale.Operations", SXDLocale.getCurrent());
		
		setText(bundle.getString("Underline"));
		setToolTipText(bundle.getString("Underline") + " (Ctrl+U)");
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				EVCPlugin.ID, "icons" + File.separator + "underline.png"));

		looks = new ArrayList<GraphicalLook>();
		
		Application.getEditDomain().addCommandStackEventListener(this);
		viewer.addSelectionChangedListener(this);
	}

	public void detach(){
		Application.getEditDomain().removeCommandStackEventListener(this);
		viewer.removeSelectionChangedListener(this);
		viewer = null;
	}
	
	@SuppressWarnings("unchecked")
	public void run() {
		Command cmd = null;
		if(styleManager!=null && styleManager.isEditing()){
			// In locked editing the manager receives the opposite of the current underline state.
			// refreshState reads it back with isUnderlined(). A rich text's characters take it
			// alone, saved as its ranges by the manager.
			if (styleManager.setStyleProperty("underline", new Boolean(!underlined))) {
				looks.clear();
			}
		}
		if (!looks.isEmpty()) {
			
			// The copy lets looks be refilled while iterating: each rich text gives way to those
			// of its ranges that carry a text style, and null entries are dropped.
			List<GraphicalLook> ghosts = new ArrayList<GraphicalLook>();
			ghosts.addAll(looks);
			looks.clear();
			for (GraphicalLook ghost: ghosts){
				if (ghost == null){
					continue;
				}
				if (ghost instanceof RichText){
					RichText rich = (RichText)ghost;
					for (TextRange range: (List<TextRange>)rich.getRanges()){
						if (findTextStyle(range)!= null){
							looks.add(range);
						}
					}
				} else {
					looks.add(ghost);
				}
			}
			ghosts.clear();
			
			// One look flips its own decoration: 11 (underlined) becomes 10, and any other value
			// becomes 11.
			if (looks.size() == 1) {
				TextStyle style = findTextStyle(looks.get(0)).getClone();
				if (style.getTextDecoration() == 11) {
					style.setTextDecoration(10);
				} else {
					style.setTextDecoration(11);
				}
				cmd = new StyleChangeCommand(looks.get(0), style);
			} else {
				// For several looks one value comes from the checked state and is applied to all,
				// grouped in one SelectionCompoundCommand: if the action shows as checked every
				// look gets 10, so three plain looks all get 11.
				cmd = new SelectionCompoundCommand(viewer);
				for (GraphicalLook look: looks) {
					TextStyle style = findTextStyle(look).getClone();
					if (underlined) {
						style.setTextDecoration(10);
					} else {
						style.setTextDecoration(11);
					}
					((CompoundCommand)cmd).add(new StyleChangeCommand(look, style));
				}
			}
		}
		
		Application.editDomain.executeCommand(cmd);
		// Setting the unchanged selection again makes the viewer notify its selection listeners
		// about the new styles.
		viewer.setSelection(viewer.getSelection());
		refreshState();
	}
	
	@SuppressWarnings("unchecked")
	private TextStyle findTextStyle(GraphicalLook look) {
		for (CssStyle cssStyle: (Iterable<CssStyle>) look.getStyles()){
			if (cssStyle instanceof TextStyle){
				TextStyle textStyle = ((TextStyle)cssStyle);
				if (textStyle.isHasText()){
					return textStyle;
				}
			}
		}
		return null;
	}

	/**
	 * @return the viewer
	 */
	public EditPartViewer getViewer() {
		return viewer;
	}

	/**
	 * {@inheritDoc}
	 */
	public void selectionChanged(SelectionChangedEvent event) {
		refreshState();
	}
	
	@SuppressWarnings("unchecked")
	private void refreshState(){
		underlined = false;
		boolean underlinedRange = false;
		looks.clear();
		
		List<EditPart> parts = SelectionUtils.filterEditParts(viewer.getSelectedEditParts());
		EditPartManager manager = EditPartManagerFactory.getManager(viewer); 		
		
		for (EditPart part : parts) {
			Object model = part.getModel();

			if (!(part.getModel() instanceof GraphicalLook)){
				continue;
			}

			// The rich text itself is listed. underlinedRange stays true only if every range with
			// a text style has decoration 11, which also holds for a rich text without styled
			// ranges. Each rich text sets it back to true first, so the last one in the selection
			// decides.
			if (part.getModel() instanceof RichText){
				RichText richText = (RichText)part.getModel();
				List<TextRange> ranges = richText.getRanges();
				underlinedRange = true;
				looks.add(richText);
				for(TextRange range: ranges){
					TextStyle textStyle = findTextStyle(range);
					if (textStyle!=null){
						if (textStyle.getTextDecoration() != 11){
							underlinedRange = false;
						}
					}
				}
			} else {
				// Other looks need a text style to be listed, and any one with decoration 11 sets
				// underlined.
				TextStyle textStyle = findTextStyle((GraphicalLook) model);
				if(textStyle != null) {
					looks.add((GraphicalLook) part.getModel());
				}
				if (textStyle != null && textStyle.getTextDecoration() == 11) {
					underlined = true;
				}
			}
		}
		
		// A locked manager overrides everything gathered above: its isUnderlined decides the
		// checked state and the action stays enabled. The manager is kept in styleManager, which
		// nothing resets.
		if (manager!=null && manager instanceof LockedEditPartManager){
			styleManager = (LockedEditPartManager) manager;
			underlined = styleManager.isUnderlined();
			setEnabled(true);
			setChecked(underlined);
			return;
		}else if (!looks.isEmpty()){
			setEnabled(true);
		} else {
			setEnabled(false);
		}
		
		underlined = underlined||underlinedRange;
		setChecked(underlined);
	}
	/**
	 * @return the action's ID
	 */
	public String getId() {
		return ID;
	}

	/**
	 * @see CommandStackEventListener#stackChanged(CommandStackEvent)
	 */
	public void stackChanged(CommandStackEvent event) {

		// Plain executes are not handled here: run refreshes after its own commands, while undo
		// and redo need this call to resync.
		if (event.getDetail() == CommandStack.POST_UNDO ||
			event.getDetail() == CommandStack.POST_REDO){
			refreshState();
		}
	}

}
