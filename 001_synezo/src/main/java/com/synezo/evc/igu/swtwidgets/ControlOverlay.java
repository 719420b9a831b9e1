package com.synezo.evc.igu.swtwidgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.icons.EditorIcon;

import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;

/**
 * This class will provide overlay functions to Controls such as Canvas or
 * Composite As SWT controls have to be "redrawn" to reflect changes, this class
 * will provide which images are present in a Canvas's background image. Given
 * that a Control may vary in what features it has (comments, interactions,
 * tags, etc.), that's the purpose of this class ("updateIcons"). The update
 * method sets it's location to where the Control is going to be and at the size
 * specified.
 * 
 */
public class ControlOverlay<T extends Control> {
    /**
     * The main control to overlay
     */
    protected T control;
    /**
     * A canvas that needs to be overlaid as well
     */
    protected Canvas canvas;
    /**
     * The current zoom manager for the edit part viewer that the control is in
     */
    private ZoomManager zoomManager;

    /**
     * The last bounds the overlay was in
     */
    private Rectangle lastBounds;

    /**
     * The last zoom value the overlay was in
     */
    private double zoom = -1;
    
    /**
     * The last view location
     */
    private Point viewLocation;

    /**
     * An image that combines the current overlaid icons
     */
    private Image backgroundImage;

    /**
     * Main constructor
     * 
     * @param control
     */
    public ControlOverlay(T control, ZoomManager zoomManager) {
        this.control = control;
        this.zoomManager = zoomManager;

        // place the control above the parent's first child
        if (control.getParent().getChildren().length > 0)
            control.moveAbove(control.getParent().getChildren()[0]);

        init();
    }

    private void init() {
        lastBounds = new Rectangle();
        // Zoom and view location are captured here so that the first isChanged compares against
        // real values. The -1 zoom only lasts until this point.
        zoom = this.zoomManager.getZoom();
        viewLocation = this.zoomManager.getViewport().getViewLocation();
        createCanvas();
    }

    private void createCanvas() {
        canvas = new Canvas(control.getParent(), SWT.NONE);

        // The canvas stays hidden until updateIcons finds at least one icon to show.
        canvas.setVisible(false);
    }

    
    /**
     * For each EditorIcon, if the given boolean array is set to true at the
     * index of the icon's ordinal, this method will display the icon on the
     * canvas.
     * 
     * @param statuses
     */
    public void updateIcons(boolean[] statuses) {
        // A disposed or hidden control leaves the canvas exactly as it was.
        if (control.isDisposed() || !control.isVisible()) {
            return;
        }

        // statuses is indexed by EditorIcon ordinal and needs at least EditorIcon.values().length
        // entries. Icons sit left to right in ordinal order. The width is the sum of their widths
        // and the height is the tallest. For example, 16x16 and 12x20 icons give a 28x20 strip.
        int width = 0;
        int maxHeight = 0;
        for (EditorIcon editorIcon : EditorIcon.values()) {
            if (statuses[editorIcon.ordinal()]) {
                org.eclipse.swt.graphics.Image icon = editorIcon.getIcon();
                width += icon.getBounds().width;
                maxHeight = Math.max(maxHeight, icon.getBounds().height);
            }
        }

        // if it is of size zero, nothing to overlay
        if (width == 0) {
            canvas.setVisible(false);
            return;
        }

        // draw in a combined background image
        org.eclipse.swt.graphics.Rectangle controlBounds = this.control.getBounds();
        // The canvas is anchored at the control's top-left corner and sized to the icon strip, not
        // to the control.
        org.eclipse.swt.graphics.Rectangle newBounds = new org.eclipse.swt.graphics.Rectangle(controlBounds.x, controlBounds.y, width, maxHeight);
        canvas.setBounds(newBounds);
        canvas.moveAbove(control);

        // Each call builds a fresh image, so the previous one is disposed first to free its native
        // resources.
        if (backgroundImage != null) {
            backgroundImage.dispose();
        }

        backgroundImage = new Image(control.getDisplay(), width, maxHeight);
        GC gc = new GC(backgroundImage);
        int currentWidth = 0;
        // Must walk the same icons in the same order as the sizing loop, or the drawing would not
        // fit within width.
        for (EditorIcon editorIcon : EditorIcon.values()) {
            if (statuses[editorIcon.ordinal()]) {
                org.eclipse.swt.graphics.Image icon = editorIcon.getIcon();
                gc.drawImage(icon, currentWidth, 0);
                currentWidth += icon.getBounds().width;
            }
        }
        gc.dispose();
        canvas.setBackgroundImage(backgroundImage);
        canvas.setVisible(true);
    }

    public T getControl() {
        return control;
    }

    public ZoomManager getZoomManager() {
        return zoomManager;
    }

    /**
     * True when update needs calling, meaning the zoom, the viewport scroll position or the model
     * bounds differ from the last update. In the alternate layout it is always true.
     */
    public boolean isChanged(Rectangle newBounds) {
        if (ColorPalette.alternateLayout) // always need to alter position in this layout
            return true;

        if (zoom != zoomManager.getZoom())
            return true;
        return !viewLocation.equals(zoomManager.getViewport().getViewLocation()) || !newBounds.equals(lastBounds);
    }

    /**
     * Given the new bounds (accounting for the zoom), this method will move the
     * control and its canvas.
     * 
     * @param newBounds
     */
    public void update(Rectangle newBounds, Insets insets) {
        // Stored before positioning so that the next isChanged compares against exactly these
        // values.
        this.lastBounds = newBounds;
        zoom = zoomManager.getZoom();
        viewLocation = zoomManager.getViewport().getViewLocation();
        
        if (ColorPalette.alternateLayout)
            clipBounds(newBounds, insets);
        else
            applyBounds(newBounds);

    }

    /**
     * Maps model coordinates to viewport pixels: scale by zoom, then subtract the scroll location,
     * truncating to int. For example, zoom 1.5, x 100 and view x 40 give 110.
     */
    public void applyBounds(Rectangle newBounds) {
        control.setBounds((int) (zoom * newBounds.x - viewLocation.x), (int) (zoom * newBounds.y - viewLocation.y), (int) (zoom * newBounds.width), (int) (zoom * newBounds.height));
    }

    public void clipBounds(Rectangle newBounds, Insets insets) {
        // Same mapping as applyBounds. x2 and y2 are the right and bottom edges in viewport
        // pixels.
        int x1 = (int) (zoom * newBounds.x - viewLocation.x);
        int y1 = (int) (zoom * newBounds.y - viewLocation.y);
        int x2 = x1 + (int) (zoom * newBounds.width);
        int y2 = y1 + (int) (zoom * newBounds.height);

        // out of horizontal & vertical range
        if (x2 < 0 || y2 < 0 || x1 > zoomManager.getViewport().getBounds().width || y1 > zoomManager.getViewport().getBounds().height) {
            // A control entirely outside the viewport is collapsed to zero size rather than
            // hidden.
            control.setBounds(0, 0, 0, 0);
            return;
        }
        // A left or top overhang pins that axis at 0 and shrinks the size by the overhang. The
        // overhang is also added to the caller's insets, which are changed in place. For example,
        // x1 -30 and zoomed width 100 give x 0, width 70 and insets.left +30.
        if (x1 < 0 || y1 < 0) { // top-left clipping
            int newX = 0, newY = 0;
            if (x1 >= 0) {
                x1 = 0; // not clipped horizontally
                newX = (int) (zoom * newBounds.x - viewLocation.x);
            }
            if (y1 >= 0) {
                y1 = 0; // not clipped vertically
                newY = (int) (zoom * newBounds.y - viewLocation.y);
            }
            control.setBounds(newX, newY, (int) (zoom * newBounds.width) + x1, (int) (zoom * newBounds.height) + y1);

            insets.top -= y1; // new insets
            insets.left -= x1;
            return;
        }
        // Only reached when neither the left nor the top is clipped. The position is kept and the
        // size is trimmed to end at the viewport edge. For example, viewport width 500, x1 450 and
        // width 100 give width 50.
        if (x2 > zoomManager.getViewport().getBounds().width || y2 > zoomManager.getViewport().getBounds().height) { // clipping
            // right/bottom
            int newWidth = (int) (zoom * newBounds.width), newHeight = (int) (zoom * newBounds.height);
            if (x2 > zoomManager.getViewport().getBounds().width)
                newWidth = zoomManager.getViewport().getBounds().width - x1;
            if (y2 > zoomManager.getViewport().getBounds().height)
                newHeight = zoomManager.getViewport().getBounds().height - y1;
            control.setBounds(x1, y1, newWidth, newHeight);
            return;
        }
        applyBounds(newBounds); // no clipping
    }

    /**
     * This will dispose of the control and the canvas that the control could be
     * in (if it was used).
     */
    public void dispose() {
        // Disposes the control, then the canvas, then the image. Each is checked first, so a
        // second dispose call does nothing more.
        try {
            if (control != null && !control.isDisposed())
                control.dispose();
        } catch (NullPointerException ex) {
            control.dispose();
        }
        if (canvas != null && !canvas.isDisposed()) {
            canvas.dispose();
        }
        if (backgroundImage != null && !backgroundImage.isDisposed()) {
            backgroundImage.dispose();
        }
    }

    public void setControlEnabled(boolean enabled) {
        if (control.isDisposed())
            return;
        control.setEnabled(enabled);
    }

    public void setControlVisible(boolean visible) {
        if (control.isDisposed())
            return;
        control.setVisible(visible);
        // The icon canvas is shown along with the control even with no icons set. Only updateIcons
        // hides it again.
        canvas.setVisible(visible);
    }
}
