package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.igu.Commands.CheckCommand;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A mouse listener that suscribes to mouse up/down/double click/move
 * operations of a checkBox.
 */
class CheckBoxMouseListener implements MouseListener, MouseMoveListener {

    /**
     * A {@link OutlineEditPart}
     */
    final OutlineEditPart editPart;

    /**
     * Main {@link CheckBoxMouseListener} constructor
     *
     * @param editPart
     */
    private CheckBoxMouseListener(OutlineEditPart editPart) {
        super();
        this.editPart = editPart;
    }

    /**
     * Package-level constructor; the second argument is ignored.
     *
     * @param editPart
     * @param unused
     */
    CheckBoxMouseListener(OutlineEditPart editPart, CheckBoxMouseListener unused) {
        this(editPart);
    }

    /**
     * This client is not interested in mouse doubleclick operations; this implementation does nothing.
     *
     * @see MouseListener#mouseDoubleClick(MouseEvent)
     */
    public void mouseDoubleClick(MouseEvent e) {
        return;
    }

    /**
     * On a left click on the check box, toggles the visibility of the model and remembers the pressed state and the new
     * visibility, so that moving the mouse over other check boxes applies it to them too.
     *
     * @see MouseListener#mouseDown(MouseEvent)
     */
    public void mouseDown(MouseEvent e) {
        /* Check if we were hit... */
        if (e.button != 1) {
            // Only button 1 (the left button) toggles the box.
            return;
        }

        TreeItem control = (TreeItem) this.editPart.getWidget();
        if (control == null || control.isDisposed()) {
            return;

        }

        // Clicks outside the box fall through to normal tree handling.
        if (!this.isOnCheckBox(control, e.x, e.y)) {
            return;
        }

        /* Remember that the button is pressed. */
        OutlineEditPart.eyeShown = true;
        // eyeShown and eyeEnabled are static, so every check box listener shares one drag state.
        // The new state is the inverse of the clicked item's current visibility.
        if (this.editPart.getAbstractModel() instanceof GraphicalLook) {
            // Change the state
            OutlineEditPart.eyeEnabled = !OutlineEditPart.isLookVisibleFor(this.editPart, (GraphicalLook) this.editPart.getAbstractModel());
            this.applyCheckState((GraphicalLook) this.editPart.getAbstractModel(), OutlineEditPart.eyeEnabled);
        }
    }

    /**
     * Reset the pressed state.
     *
     * @see MouseListener#mouseUp(MouseEvent)
     */
    public void mouseUp(MouseEvent e) {
        // Cleared on any button release, wherever it happens.
        OutlineEditPart.eyeShown = false;
    }

    /**
     * While the button is pressed, applies the remembered visibility to the model whose check box the mouse moves
     * over.
     *
     * @see MouseMoveListener#mouseMove(MouseEvent)
     */
    public void mouseMove(MouseEvent e) {
        // Acts only while a press that started on a check box is held.
        if (!OutlineEditPart.eyeShown) {
            return;
        }

        TreeItem control = (TreeItem) this.editPart.getWidget();
        if (control == null || control.isDisposed()) {
            return;

        }

        /* Only act when the mouse is over the box. */
        if (!this.isOnCheckBox(control, e.x, e.y)) {
            return;
        }

        // Apply the current state
        if (this.editPart.getAbstractModel() instanceof GraphicalLook) {
            // The remembered value is applied rather than toggled, so passing over the same box
            // twice does not flip it back.
            this.applyCheckState((GraphicalLook) this.editPart.getAbstractModel(), OutlineEditPart.eyeEnabled);
        }
    }

    // MouseMove tools

    /**
     * Return whether or not we are over our drawing area.
     *
     * @param x int
     * @param y int
     * @return boolean
     */
    private boolean isOnCheckBox(TreeItem control, int x, int y) {
        if (control.getBounds().width <= 0 || control.getBounds().height <= 0) {
            return false;
        }
        // Rectangle.contains excludes the right and bottom edges; for an item at y=40 the hit area
        // is x 2..16, y 41..55.
        return new Rectangle(2, control.getBounds().y + 1, 15, 15).contains(x, y);
    }

    /**
     * Containers apply the state to their children first, then to themselves. The result is true
     * if any command could run.
     */
    private void applyCheckState(GraphicalLook def, boolean visible) {
        // Don't check TextCells
        if (def instanceof TextCell) {
            return;
        }

        boolean result = false;

        if (def instanceof Tab || def instanceof ItemGroup || def instanceof Row || def instanceof RowCell) {
            // Containers checking
            boolean nonEmptyTab = false;
            for (Object obj : this.getCheckableChildren(def)) {
                if (obj instanceof GraphicalLook) {
                    // The call is on the left of || so every child gets its command even after one
                    // has succeeded.
                    nonEmptyTab = this.executeCheckCommand((GraphicalLook) obj, visible) || nonEmptyTab;
                }
            }
            result = this.executeCheckCommand(def, visible) || nonEmptyTab;
        } else {
            // Everything else checking
            result = this.executeCheckCommand(def, visible);
        }
        // Showing an item also shows its hidden ancestors, or it would stay hidden behind them.
        // The palette is repainted only when some command ran.
        if (result) {
            if (visible) {
               this.checkAncestors(def);
            }
            if (this.editPart.getPaletteComposite() != null) {
                this.editPart.getPaletteComposite().redraw();
            }
        }
    }

    /**
     * Children are read from the edit part's model; applyCheckState only receives that same
     * object. For a Row, each cell's items come first, then the cell itself.
     */
    private List getCheckableChildren(AbstractModel model) {
        List result = new ArrayList();
        if (model instanceof Tab) {
            result.addAll(((Tab) this.editPart.getAbstractModel()).getItemTabGroup().getIItems());
        } else if (model instanceof ItemGroup) {
            result.addAll(((ItemGroup) this.editPart.getAbstractModel()).getIItems());
        } else if (model instanceof RowCell) {
            result.addAll(((RowCell) this.editPart.getAbstractModel()).getIItems());
        } else if (model instanceof Row) {
            for (Object cellModel : ((Row) this.editPart.getAbstractModel()).getCellList()) {
                RowCell cell = (RowCell) cellModel;
                result.addAll(cell.getIItems());
                result.add(cell);
            }
        }

        return result;
    }

    /**
     * Outside a PaletteOutlineViewer nothing happens and false is returned, because the command
     * needs that viewer's navigation tool. The return value is canExecute.
     */
    private boolean executeCheckCommand(GraphicalLook model, boolean visible) {
        if (!(this.editPart.getViewer() instanceof PaletteOutlineViewer)) {
            return false;
        }
        Command cmd = new CheckCommand(model, visible, ((PaletteOutlineViewer) this.editPart.getViewer()).getNavigationTool());
        boolean result = cmd.canExecute();
        if (result) {
            cmd.execute();
        }
        return result;
    }

    /**
     * Only ancestors that are currently hidden get a command; visible ones are left alone.
     */
    private void checkAncestors(AbstractModel model) {
        for (Object parentModel : Utils.findParents(model)) {
            if (parentModel instanceof GraphicalLook && !OutlineEditPart.isLookVisibleFor(this.editPart, (GraphicalLook) parentModel)) {
                this.executeCheckCommand((GraphicalLook) parentModel, true);
            }
        }
    }
}
