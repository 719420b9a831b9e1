/*
 * Moves the single selected item of the graphical editor to the back of its group. The action
 * listens to the viewer's selection: selectionChanged() enables it only when one qualifying item
 * is selected. run() looks up that model's own send-to-back operation and executes it as a command
 * through the application's edit domain. The constructor attaches the action to the viewer, and
 * dispose() detaches it by removing the listener and dropping the viewer.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle;
import com.synezo.evc.operations.actions.OrderSendToBackOperation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.synezo.evc.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SendToBackAction extends Action implements ISelectionChangedListener {
    public static final String sendToBackId = "com.synezo.evc.igu.actions.SendToBackAction";

    private EditPartViewer viewer;

    /**
     * Holds the last command passed to the edit domain; it stays null until run() executes one.
     */
    Command command;


    public SendToBackAction(GraphicalEditorPart editor) {
        super();
        this.viewer = editor.getViewer();
        setId(sendToBackId);
        String text = Messages.getString("OrderSendToBackAction.0");
        setText(text);
        final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator
            + "EditParts images" + File.separator + "layers-stack-arrange-back.png"));
        // The hint is "(Ctrl+Shift+" or, on Mac, "(Cmd+Shift+", followed by the key text from the
        // message bundle and ")".
        String shortCut = "(Ctrl+Shift+";
        if (ColorPalette.isMac) {
            shortCut = "(Cmd+Shift+";
        }
        shortCut += Messages.getString("TreeFlyoutPaletteComposite.6") + ")";
        setToolTipText(bundle.getString("sendToBack") + " " + shortCut);
        viewer.addSelectionChangedListener(this);
    }


    @Override
    public void run() {
        try {
            List list = new ArrayList();
            list.addAll(viewer.getSelectedEditParts());
            OrderSendToBackOperation order = null;
            // With zero or several selected parts the search is skipped, order stays null and
            // nothing is executed.
            if (list.size() == 1) {
                for (Object item : ((AbstractModelProvider) list.get(0)).getOperations()) {
                    Operation o = (Operation) item;
                    // 41 identifies the "send to back" operation
                    if (o.getOperationId() == 41
                        && o instanceof OrderSendToBackOperation) {
                        order = (OrderSendToBackOperation) o;
                        break;
                    }
                }
            }
            // Exceptions from the lookup or the execution are caught, so run() ends quietly when
            // one occurs.
            if (order != null && order.canExecute()) {
                command = new OperationCommand(order);
                Application.editDomain.execute(command);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        List list = new ArrayList();
        list.addAll(viewer.getSelectedEditParts());
        if (list.size() == 1) {
            Object selected = ((GraphicalEditPart) list.get(0)).getModel();
            // The action is enabled only when the model is an IItem that is not a Tab,
            // NavigationItem or TextCell, its parent group uses the FREE layout, and its position
            // in that group is not 0.
            if (selected instanceof IItem && !(selected instanceof Tab) && !(selected instanceof NavigationItem)
                && !(selected instanceof TextCell) && ((IItem) selected).getParentItemGroup().getLayoutType().equals(LayoutStyle.LayoutType.FREE) &&
                ((IItem) selected).getParentItemGroup().getIItemPosition((IItem) selected) != 0) {
                setEnabled(true);
            } else {
                setEnabled(false);
            }
        } else {
            // An empty selection and a multiple selection both disable the action.
            setEnabled(false);
        }
    }


    /**
     * After this call the action can no longer be used, because viewer is null.
     */
    public void dispose() {
        viewer.removeSelectionChangedListener(this);
        viewer = null;
    }
}
