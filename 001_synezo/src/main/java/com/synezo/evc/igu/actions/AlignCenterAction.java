/*
 * Toggle action that sets the horizontal text alignment of the selected graphical looks to the
 * value 2 and shows whether they already have it. updateState rebuilds selectedLooks from the
 * viewer selection and sets the enabled and checked state. It runs on selection changes, after
 * undo or redo on the edit domain's command stack, and at the end of run(). run() turns
 * selectedLooks into one style command or a compound command, executes it through the edit domain,
 * and asks the sibling alignment actions to re-evaluate.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.SelectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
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

/**
 * Paragraph align Center action.
 * 
 * 
 */
public class AlignCenterAction extends EmptyAction implements
        ISelectionChangedListener, CommandStackEventListener {
    /**
     * Action ID.
     */
    public static final String ID = "com.synezo.evc.igu.actions.nb";

    /**
     * Used after each run to look up the sibling alignment actions in its action registry.
     */
    private GraphicalEditorPart paletteEditor;
    /**
     * Source of the selection; dispose sets it to null.
     */
    private EditPartViewer viewer;

    /**
     * Rebuilt by every updateState call: the eligible selected looks whose alignment is not yet 2.
     * run() changes exactly these.
     */
    private List<GraphicalLook> selectedLooks;

    /**
     * Constructor.
     */
    public AlignCenterAction(GraphicalEditorPart paletteEditor) {
        super();
        this.paletteEditor = paletteEditor;
        this.viewer = paletteEditor.getViewer();
        setId(ID);

        ResourceBundle bundle =
                                ResourceBundle.getBundle("locale.Operations",
                                        SXDLocale.getCurrent());

        // Label comes from the locale.Operations bundle for the current locale; the tooltip only
        // shows the shortcut text.
        setText(bundle.getString("Center"));
        setToolTipText(bundle.getString("Center") + " (Ctrl+E)");
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
                EVCPlugin.ID, "icons/align_center.png"));

        selectedLooks = new ArrayList<GraphicalLook>();

        // Listens to both the shared command stack and the viewer; dispose must be called to
        // detach both.
        Application.getEditDomain().addCommandStackEventListener(this);
        viewer.addSelectionChangedListener(this);
    }

    public void dispose() {
        Application.getEditDomain().removeCommandStackEventListener(this);
        viewer.removeSelectionChangedListener(this);
        viewer = null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        Command command;        

        // Any count other than one, including zero, goes into a SelectionCompoundCommand on the
        // viewer with one StyleChangeCommand per look; exactly one look gets a bare
        // StyleChangeCommand. For example, two looks aligned 1 give a compound of two commands.
        if (selectedLooks.size() != 1) {
            command = new SelectionCompoundCommand(viewer);

            for (GraphicalLook graphical_look : selectedLooks) {
                // The style is cloned and the copy changed, so the look's own style stays as it is
                // until the command applies the copy.
                TextStyle style =
                        findTextStyle(graphical_look).getClone();
                style.setTextHorizontalAlign(2);
                ((CompoundCommand) command).add(new StyleChangeCommand(
                        graphical_look, style));
            }
        } else {
            TextStyle style =
                    findTextStyle(selectedLooks.get(0)).getClone();
            style.setTextHorizontalAlign(2);
            command =
                    new StyleChangeCommand(selectedLooks.get(0), style);
        }

        // Sent through the edit domain so the change lands on its command stack; stackChanged
        // reacts only to undo and redo, so run refreshes the states itself below.
        Application.editDomain.execute(command);
        
        // The left-align action and the action registered under the id ending in pb depend on the
        // alignment just changed, so they are asked to re-evaluate; a null event is accepted
        // because selectionChanged ignores it.
        ISelectionChangedListener action = (ISelectionChangedListener) paletteEditor
                .getActionRegistry().getAction(AlignLeftAction.ID);
        if (action != null) {
           action.selectionChanged(null);
        }

        action = (ISelectionChangedListener) paletteEditor
                .getActionRegistry().getAction("com.synezo.evc.igu.actions.pb");
        if (action != null) {
           action.selectionChanged(null);
        }
        
        // The looks just changed now hold value 2 and drop out of selectedLooks, so the action
        // ends up enabled and checked.
        updateState();
    }

    /**
     * Finds the first text style of the graphical look that has text.
     * 
     * @param graphical_look
     *            the graphic look to find the style on
     * @return the text style, or null if there is none
     */
    @SuppressWarnings("unchecked")
    private TextStyle findTextStyle(GraphicalLook graphical_look) {
        // Returns the first TextStyle, in the styles' iteration order, whose isHasText is true;
        // text styles without text are skipped, and null means the look has none.
        Iterator<CssStyle> itStyles =
                graphical_look.getStyles().iterator();
        while (itStyles.hasNext()) {
            CssStyle style = itStyles.next();
            if (style instanceof TextStyle) {
                TextStyle textStyle = (TextStyle) style;
                if (textStyle.isHasText()) {
                    return (TextStyle) style;
                }
            }
        }
        return null;
    }

    /**
     * Returns the viewer the action works on.
     * 
     * @return the viewer
     */
    public EditPartViewer getViewer() {
         return this.viewer;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
     */
    public void selectionChanged(SelectionChangedEvent event) {
        // The event is not read, which is why run() in the sibling actions can call this with
        // null.
        updateState();
    }

    @SuppressWarnings({
        "unchecked", "rawtypes"})
    private void updateState() {
           /*
            * (the actions state will be enable when there is at least one
            * selected element)
            */

           selectedLooks.clear();         
           boolean hasStylesModifiables = false;   
           
           // While an edit part manager is active for this viewer, the action is forced off
           // whatever is selected.
           if(EditPartManagerFactory.getActiveManager(viewer) != null) {
               setChecked(false);
               setEnabled(false);
               return;
           }
         
           // The selection passes through SelectionUtils.filterSelection first; AlignLeftAction
           // loops over the unfiltered selection instead.
           for (EditPart editPart : (List<EditPart>) (List)
                    SelectionUtils.filterSelection(viewer.getSelectedEditParts())) {
               Object obj = editPart.getModel();

               if (editPart.getModel() instanceof GraphicalLook) {
                   /* Check if the graphic look has a text style. */
                   TextStyle style = findTextStyle(((GraphicalLook)obj));
                   if (style != null) {
                       /* Check if the graphic look has modifiable styles. */
                              
                       if (EditPartUtils.hasModifiableStyles(((GraphicalLook) obj))) {
                           hasStylesModifiables = true;
                           // A look already at 2 still sets hasStylesModifiables but is not
                           // collected. For example, A at 2 and B at 1 give [B], so the action is
                           // enabled and unchecked; A and B both at 2 give an empty list, so it is
                           // enabled and checked.
                           if (style.getTextHorizontalAlign() != 2){                             
                               selectedLooks.add((GraphicalLook) editPart
                                                       .getModel());
                           }
                       }
                   }
               }
           }

           // setting the action status
           if (!selectedLooks.isEmpty()) {
               // the action is enabled and unselected
               setEnabled(true);           
               setChecked(false);               
           } else if (hasStylesModifiables) {
               // the action is enabled but selected
               setEnabled(true);
               setChecked(true);   
           } else {
               // the action is disabled
               setEnabled(false);
               setChecked(false);
           }
       }

    /**
     * Returns the constant regardless of any later setId call.
     */
    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void stackChanged(CommandStackEvent event) {
        // Only post-undo and post-redo events trigger a refresh, because an undo or redo can
        // change alignments without any change in the selection.
        if (event.getDetail() == CommandStack.POST_UNDO
            || event.getDetail() == CommandStack.POST_REDO) {
            updateState();
        }
    }

}
