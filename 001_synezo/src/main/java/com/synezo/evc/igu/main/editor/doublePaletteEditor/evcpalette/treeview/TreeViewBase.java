package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;

/**
 * Base composite holding the canvas on which a tree is drawn.
 */
public abstract class TreeViewBase extends org.eclipse.swt.widgets.Composite
{

    /**
     * Null until a subclass builds its tree; subclasses test it to tell whether the tree has been
     * built.
     */
    protected FigureCanvas canvas;
    
    /**Font available to the treeViews. */
    protected static final Font courierFont = new Font(null, "Courier", 9, SWT.NORMAL);
    /**Font available to the treeViews. */
    protected static final Font boldFont = new Font(null, "Helvetica", 10, SWT.BOLD);
    /**Font available to the treeViews. */
    protected static final Font italicFont = new Font(null, "Helvetica", 10, SWT.ITALIC);
    /**Font available to the treeViews. */
    protected static final Font titleFont = new Font(null, "Helvetica", 15, SWT.BOLD);
    /**The contents figure. */
    protected IFigure contents;
    /**
     * Constructor of the view
     * 
     * @param p
     *            parent composite
     * @param style
     *            the style of the composite
     */
    public TreeViewBase(Composite p, int style)
    {
        // No canvas is created here; a subclass must call setCanvas before anything reads
        // getCanvas.
        super(p, style);
    }
    /**
     * Creates the figure graph to be displayed in the
     * {@link FigureCanvas}
     * 
     * @return the figure to be drawn by the FigureCanvas
     */
    protected abstract IFigure createFigure();
    
    
    
    /**
     * Returns null until the tree has been built.
     */
    public FigureCanvas getCanvas()
    {
        return canvas;
    }
    
    
    /**
     * Initialize the treeview.
     */
    protected void initialize()
    {
    }
    
    /**
     * @param canvas the canvas to set
     */
    protected void setCanvas(FigureCanvas canvas)
    {
        this.canvas = canvas;
    }
}
