package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Draws every treeview node with the nice little shadow effect it has.
 */
class TreeNodeBorder extends AbstractBorder
{
    /**
     * Points of the mark on the top right of tree nodes.
     */
    static final PointList topArrowPoints;
    static
    {
        // Coordinates are relative to the top-right corner, since paint translates there before
        // filling.
        topArrowPoints = new PointList(3);
        topArrowPoints.addPoint(1, 0);
        topArrowPoints.addPoint(1, 11);
        topArrowPoints.addPoint(-10, 0);
    }

    /**
     * Points of the folded corner drawn on the top right of tree nodes.
     */
    static final PointList bottomArrowPoints;
    static
    {
        // Same frame: the 10-pixel triangle that forms the folded corner.
        bottomArrowPoints = new PointList(3);
        bottomArrowPoints.addPoint(-10, 0);
        bottomArrowPoints.addPoint(0, 10);
        bottomArrowPoints.addPoint(-10, 10);
    }

    /**
     * The insets of any node.
     */
    static final Insets borderInsets = new Insets(10, 2, 4, 4);

    /**
     * @see org.eclipse.draw2d.Border#getInsets(org.eclipse.draw2d.IFigure)
     */
    @Override
    public Insets getInsets(IFigure figure)
    {
        // Insets are top, left, bottom, right; the larger top leaves room for the corner mark.
        return borderInsets;
    }

    /**
     * Paints the box to put a tree node in it. It also contains a shadow and
     * a folded corner on the top right of the box.
     * @param figure the figure this border will belong to
     * @param graphics the <code>Graphics</code> object to draw the shape
     * @param insets the insets of the border
     */
    public void paint(IFigure figure, Graphics graphics, Insets insets)
    {
        Rectangle r = getPaintRectangle(figure, insets);
        graphics.setLineWidth(4);
        // Shrinking by 2 keeps the 4-pixel shadow lines inside the figure's bounds.
        r.resize(-2, -2);
        graphics.setForegroundColor(TreeNodeFigure.SHADOW_COLOR);
        graphics.drawLine(r.x + 3, r.bottom(), r.right() - 1, r.bottom());
        // The right shadow starts 10 pixels lower to clear the folded corner.
        graphics.drawLine(r.right(), r.y + 3 + 10, r.right(), r.bottom() - 1);
        // Restoring the saved state drops the 4-pixel line width before the outline is drawn.
        graphics.restoreState();

        r.resize(-1, -1);
        graphics.drawRectangle(r);
        graphics.setForegroundColor(TreeNodeFigure.INNER_BORDER_COLOR);
        graphics.drawRectangle(r.x + 1, r.y + 1, r.width - 2, r.height - 2);
        graphics.translate(r.getTopRight());
        graphics.fillPolygon(topArrowPoints);
        graphics.setBackgroundColor(TreeNodeFigure.CORNER_FILL_COLOR);
        graphics.fillPolygon(bottomArrowPoints);
        graphics.setForegroundColor(figure.getForegroundColor());
        graphics.drawPolygon(bottomArrowPoints);
        // Undoes the translation so the crease line is drawn in figure coordinates.
        graphics.restoreState();
        graphics.setForegroundColor(TreeNodeFigure.CORNER_LINE_COLOR);
        // Diagonal crease inside the 10-pixel fold, inset by 1 pixel at each end.
        graphics.drawLine(r.right() - 10 + 1, r.y + 2, r.right() - 2, r.y
                + 10 - 1);
    }
}
