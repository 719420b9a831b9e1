/*
 * Draws the visibility check box for the tree item of one outline edit part: an outlined 15 by 15
 * box, an eye icon inside it when the model's look is visible, and a translucent gray wash over
 * the icon when some ancestor look is hidden. paintControl reads the item bounds and the
 * visibility from OutlineEditPart on every paint, and isInVisibleBranch walks the model's parents
 * from Utils.findParents. The box uses the same rectangle that CheckBoxMouseListener hit-tests, so
 * the drawn box and the clickable area line up.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.model.actions.TextCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;

import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

/**
 * A paint listener that draws the visibility check box of a tree item.
 */
class CheckBoxPainter implements PaintListener {

    /**
     * A {@link OutlineEditPart}
     */
    final OutlineEditPart editPart;

    /**
     * Constructor for this CheckboxPainter
     *
     * @param editPart
     */
    private CheckBoxPainter(OutlineEditPart editPart) {
        super();
        this.editPart = editPart;
    }

    /**
     * Package-level constructor; the second argument is ignored.
     *
     * @param editPart
     * @param unused
     */
    CheckBoxPainter(OutlineEditPart editPart, CheckBoxPainter unused) {
        this(editPart);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public void paintControl(PaintEvent e) {
        TreeItem control = (TreeItem) this.editPart.getWidget();

        // Items that are disposed or have zero-size bounds get nothing painted, the same guard the
        // mouse listener uses before reacting.
        if (control == null || control.isDisposed() || control.getBounds().width <= 0 || control.getBounds().height <= 0) {
            return;

        }

        GC gc = e.gc;
        // The GC's colors are saved here so they can be put back at the end, since the foreground
        // and background are changed below.
        Color bgColor = gc.getBackground();
        Color fgColor = gc.getForeground();
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));

        // For an item whose bounds start at y=40, the box starts at (2, 41), and the lines below
        // reach x=17 and y=56.
        Rectangle position = new Rectangle(2, control.getBounds().y + 1, 15, 15);

        // Don't display the check for TextCells
        if (this.editPart.getAbstractModel() instanceof TextCell) {
            // TextCells get no box, matching the mouse listener, which never toggles them.
            return;
        }

        if (this.editPart.getAbstractModel() instanceof GraphicalLook && OutlineEditPart.isLookVisibleFor(this.editPart, (GraphicalLook) this.editPart.getAbstractModel())) {
            // The icon sits at (3, y+3), one pixel right of the box's left edge and two below its
            // top edge.
            gc.drawImage(OutlineEditPart.getEyeIcon(), 3, control.getBounds().y + 3);
            if (!this.isInVisibleBranch(this.editPart.getAbstractModel())) {
                // Only the wash is translucent: alpha 100 out of 255 is set for the fill and the
                // previous alpha is restored right after.
                int alpha = gc.getAlpha();
                gc.setAlpha(100);
                gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
                gc.fillRectangle(position);
                gc.setAlpha(alpha);
            }
        }
        // Dark left and top edges with white right and bottom edges give a sunken look; they are
        // drawn whether or not the look is visible, so a hidden look shows an empty box.
        gc.drawLine(position.x, position.y, position.x, position.y + position.height); // left
        gc.drawLine(position.x, position.y, position.x + position.width, position.y); // top
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
        gc.drawLine(position.x + position.width, position.y, position.x + position.width, position.y + position.height); // right
        gc.drawLine(position.x, position.y + position.height, position.x + position.width, position.y + position.height); // bottom

        gc.setBackground(bgColor);
        gc.setForeground(fgColor);
    }

    /**
     * Gives true when no parent is a GraphicalLook that is hidden; parents of other types are
     * ignored, and an empty parent list gives true.
     */
    private boolean isInVisibleBranch(AbstractModel model) {
        Iterator modelIterator = Utils.findParents((model)).iterator();
        while (modelIterator.hasNext()) {
            AbstractModel parentModel = (AbstractModel) modelIterator.next();
            if (parentModel instanceof GraphicalLook && !OutlineEditPart.isLookVisibleFor(this.editPart, (GraphicalLook) parentModel)) {
                return false;
            }
        }
        return true;
    }
}
