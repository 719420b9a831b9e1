/*
 * Toggles italic on the font styles of the selected graphical looks and keeps the action's enabled
 * and checked state in step with the selection. refreshState rebuilds the looks list and the
 * italic flag from the viewer's selection; it runs on every selection change, after undo and redo,
 * and at the end of run. run reads that list: in locked editing it first offers the change to the
 * locked manager, and if the manager does not take it, builds style change commands on clones of
 * the font styles and executes them on the shared edit domain. The constructor registers both
 * listeners; detach must be the last call, since it nulls the viewer that run and refreshState
 * use.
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
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CommandStackEvent;
import org.eclipse.gef.commands.CommandStackEventListener;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ItalicStyleAction extends EmptyAction implements ISelectionChangedListener, CommandStackEventListener {
	public static final String ID = "com.synezo.evc.igu.actions.StyleItalic"; //$NON-NLS-1$

	private EditPartViewer viewer;
	private GraphicalEditorPart editor;
	private List<GraphicalLook> looks;
	private boolean italic;
	private LockedEditPartManager styleManager;
	
	boolean italicPending;
	
	public ItalicStyleAction(GraphicalEditorPart editor) {
		super();
		
		this.editor = editor;
		this.viewer = editor.getViewer();
		
		setId(ID);
		
		ResourceBundle bundle = ResourceBundle.getBundle(
				"locale.Operations", SXDLocale.getCurrent());
		
		setText(bundle.getString("Italic"));
		setToolTipText(bundle.getString("Italic") + " (Ctrl+I)");
		setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				EVCPlugin.ID, "icons" + File.separator + "italic.png"));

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
			// In locked editing the style goes through the manager instead: 0 when italic is
			// currently on, 2 otherwise. refreshState reads it back with hasFontStyle(2). A rich
			// text's characters take it alone, saved as its ranges by the manager.
			if (styleManager.setStyleProperty("italic", Integer.valueOf(italic?0:2))) {
				looks.clear();
			}
		}
		if (!looks.isEmpty()) {
			// Each rich text is replaced by those of its ranges that carry a font style, so
			// commands target ranges and never the rich text itself; null entries are skipped.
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
						if (findFontStyle(range)!= null){
							looks.add(range);
						}
					}
				} else {
					looks.add(ghost);
				}
			}
			ghosts.clear();

			// A single look toggles its own value: style 1 (italic) becomes 0, and any other value
			// becomes 1.
			if (looks.size() == 1) {
				FontStyle style = findFontStyle(looks.get(0)).getClone();
				if (style.getStyle() == 1) {
					style.setStyle(0);
				} else {
					style.setStyle(1);
				}
				cmd = new StyleChangeCommand(looks.get(0), style);							
			} else {
				// With several looks, all get one value taken from the checked state, so a mixed
				// selection becomes uniform: one italic and one plain shape give italic true, and
				// both are set to 0.
				cmd = new SelectionCompoundCommand(viewer);
				for (GraphicalLook look: looks) {
					FontStyle style = findFontStyle(look).getClone();
					if (italic) {
						style.setStyle(0);
					} else {
						style.setStyle(1);
					}
					((CompoundCommand)cmd).add(new StyleChangeCommand(look, style));
				}
			}
		}
			
			
		Application.editDomain.executeCommand(cmd);
		// Setting the same selection again notifies selection listeners, so other actions refresh
		// against the changed styles.
		viewer.setSelection(viewer.getSelection());
		refreshState();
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

	/**
	 * @return the action's ID
	 */
	public String getId() {
		return ID;
	}

	@SuppressWarnings("unchecked")
	private FontStyle findFontStyle(GraphicalLook look) {
		for (CssStyle cssStyle: (Iterable<CssStyle>) look.getStyles()){
			if (cssStyle instanceof FontStyle){
				FontStyle fontStyle = ((FontStyle)cssStyle);
				if (fontStyle.isHasFont()){
					return fontStyle;
				}
			}
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	private void refreshState(){
		italic = false;
		boolean italicRange = false;
		
		looks.clear();
		
		List<EditPart> parts = SelectionUtils.filterEditParts(viewer.getSelectedEditParts());
		EditPartManager manager = EditPartManagerFactory.getManager(viewer); 
		
		for (EditPart part : parts){
			Object model = part.getModel();

			if (!(part.getModel() instanceof GraphicalLook)){
				continue;
			}
			
			// A rich text is always listed, even with no styled ranges. italicRange ends true when
			// every range that has a font style uses style 1, or when none has one. Each rich text
			// resets it to true first, so with several selected only the last decides.
			if (part.getModel() instanceof RichText){
				RichText richText = (RichText)part.getModel();
				List<TextRange> ranges = richText.getRanges();
				italicRange = true;
				looks.add(richText);
				for(TextRange range: ranges){
					FontStyle fontStyle = findFontStyle(range);
					if (fontStyle != null){
						if (fontStyle.getStyle() != 1){
							italicRange = false;
						}
					}
				}
				
			} else {
				// Other looks are listed only if they have a font style, and one italic look is
				// enough to set italic.
				FontStyle fontStyle = findFontStyle((GraphicalLook) model);
				if(fontStyle != null) {
					looks.add((GraphicalLook) part.getModel());
				}
				if (fontStyle != null && fontStyle.getStyle() == 1) {
					italic = true;
				}
			}
		}
		
		// Under a locked manager the state comes from the manager and the action is always
		// enabled; styleManager is assigned only here and never cleared, so run keeps consulting
		// the last locked manager seen.
		if (manager!=null && manager instanceof LockedEditPartManager){
			styleManager = (LockedEditPartManager) manager;
			italic = styleManager.hasFontStyle(2);
			setEnabled(true);
			setChecked(italic);
			return;
		} else if (!looks.isEmpty()){
			setEnabled(true);
		} else {
			setEnabled(false);
		}
		
		italic = italic||italicRange;
		setChecked(italic);
	}

	/**
	 * @see CommandStackEventListener#stackChanged(CommandStackEvent)
	 */
	public void stackChanged(CommandStackEvent event) {
		
		// Only undo and redo trigger a refresh here; commands run by this action are followed by
		// refreshState in run itself.
		if (event.getDetail() == CommandStack.POST_UNDO ||
			event.getDetail() == CommandStack.POST_REDO){
			refreshState();
		}
	}

}
