/*
 * Toggle action that sets the horizontal text alignment of the selected graphical looks to the
 * value 1 and shows whether they already have it. Selection changes, undo and redo on the shared
 * command stack, and the end of run() each call updateState, which rebuilds selectedLooks and the
 * enabled and checked state. run() wraps the style changes for those looks in commands, executes
 * them through the edit domain, and then makes the center action and the pb action re-evaluate.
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
 * Paragraph align Left action.
 * 
 * 
 */
public class AlignLeftAction extends EmptyAction implements
        ISelectionChangedListener, CommandStackEventListener {
    /**
     * Action ID.
     */
    public static final String ID = "com.synezo.evc.igu.actions.ob";

    /**
     * Its action registry is where run() finds the sibling alignment actions.
     */
    private GraphicalEditorPart paletteEditor;
    /**
     * The viewer whose selection is tracked; set to null by dispose.
     */
    private EditPartViewer viewer;

    /**
     * The looks run() will change: every eligible selected look whose alignment differs from 1,
     * refilled on each updateState.
     */
    private List<GraphicalLook> selectedLooks;

    /**
     * Constructor.
     */
    public AlignLeftAction(GraphicalEditorPart paletteEditor) {
        super();
        this.paletteEditor = paletteEditor;
        this.viewer = paletteEditor.getViewer();
        setId(ID);

        ResourceBundle bundle =
                                ResourceBundle.getBundle("locale.Operations",
                                        SXDLocale.getCurrent());

        // The label is read from the locale.Operations bundle; the tooltip merely appends the
        // shortcut text.
        setText(bundle.getString("Left"));
        setToolTipText(bundle.getString("Left") + " (Ctrl+L)");
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
                EVCPlugin.ID, "icons/align_left.png"));

        selectedLooks = new ArrayList<GraphicalLook>();

        // Both registrations stay in place until dispose removes them.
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

        // One look gives a plain StyleChangeCommand; any other count, zero included, gives a
        // SelectionCompoundCommand with one StyleChangeCommand per look, for example three
        // commands for three looks.
        if (selectedLooks.size() != 1) {
            command = new SelectionCompoundCommand(viewer);

            for (GraphicalLook graphical_look : selectedLooks) {
                // The change is made on a clone, and the command carries that clone to the look.
                TextStyle style =
                        findTextStyle(graphical_look).getClone();
                style.setTextHorizontalAlign(1);
                ((CompoundCommand) command).add(new StyleChangeCommand(
                        graphical_look, style));
            }
        } else {
            TextStyle style =
                    findTextStyle(selectedLooks.get(0)).getClone();
            style.setTextHorizontalAlign(1);
            command =
                    new StyleChangeCommand(selectedLooks.get(0), style);
        }

        // Goes onto the edit domain's command stack; a plain execute does not reach stackChanged's
        // refresh, so the states are updated below.
        Application.editDomain.execute(command);
        
        // The center action and the one registered under the pb id depend on the alignment just
        // set, so they re-evaluate; passing null is accepted because their selectionChanged
        // ignores the event.
        ISelectionChangedListener action = (ISelectionChangedListener) paletteEditor
                .getActionRegistry().getAction(AlignCenterAction.ID);
        if (action != null) {
           action.selectionChanged(null);
        }

        action = (ISelectionChangedListener) paletteEditor
                .getActionRegistry().getAction("com.synezo.evc.igu.actions.pb");
        if (action != null) {
           action.selectionChanged(null);
        }
        
        // The looks just changed now read 1, so the list empties and the action shows enabled and
        // checked.
        updateState();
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
        // Ignores the event, so null is accepted.
        updateState();
    }

    /**
     * Always the constant, whatever setId assigned.
     */
    @Override
    public String getId() {
        return ID;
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
        // Scans the styles in iteration order and returns the first TextStyle that has text, or
        // null when none does.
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
     * Change action status.
     */
    @SuppressWarnings({
        "unchecked", "rawtypes"})
    private void updateState() {
        /*
         * (the actions state will be enable when there is at least one selected
         * element)
         */

        selectedLooks.clear();
        boolean hasStylesModifiables = false;

        // An active edit part manager on this viewer disables and unchecks the action before the
        // selection is looked at.
        if (EditPartManagerFactory.getActiveManager(viewer) != null) {
            setChecked(false);
            setEnabled(false);
            return;
        }

        // Uses the viewer's selection as it is, without the filterSelection step AlignCenterAction
        // applies.
        for (EditPart editPart : (List<EditPart>) (List) viewer
                .getSelectedEditParts()) {
            Object obj = editPart.getModel();

            if (editPart.getModel() instanceof GraphicalLook) {
                /* Check if the graphic look has a text style. */
                TextStyle style = findTextStyle(((GraphicalLook) obj));
                if (style != null) {
                    /* Check if the graphic look has modifiable styles. */

                    if (EditPartUtils.hasModifiableStyles(((GraphicalLook) obj))) {
                        hasStylesModifiables = true;
                        // Looks already at 1 are left out of the list but still set
                        // hasStylesModifiables. With one look at 1 and one at 2, only the second
                        // is collected and the action is enabled and unchecked; with both at 1 it
                        // is enabled and checked.
                        if (style.getTextHorizontalAlign() != 1) {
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

    @Override
    public void stackChanged(CommandStackEvent event) {
        // Refreshes only after undo or redo, since those can change alignments while the selection
        // stays the same.
        if (event.getDetail() == CommandStack.POST_UNDO
            || event.getDetail() == CommandStack.POST_REDO) {
            updateState();
        }
    }
}
