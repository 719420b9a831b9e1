/*
 * Resizes the popup shell by its left, right and bottom edges and its two bottom corners. While no
 * button is held, mouseMove sets a resize cursor for the edge under the pointer. mouseDown takes a
 * snapshot of cursor, location, size and edge, and later moves apply the cursor delta to that
 * snapshot. The edge codes from edgeAt are 0 none, 1 left, 2 bottom-left, 3 bottom, 4 bottom-right
 * and 5 right.
 */
package com.synezo.evc.igu.swtwidgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

class ResizeMouseHandler extends MouseAdapter implements MouseMoveListener,
        MouseTrackListener, DragDetectListener {
    protected boolean dragging = false;
    protected boolean pressed = false;

    private Point startLocation = new Point(0, 0);
    private Point startSize = new Point(0, 0);
    private Point startMouse = new Point(0, 0);
    private int edge = 0;

    /**
     * Width in pixels of the band along each edge that counts as a grab area.
     */
    private static final int EDGE_MARGIN = 10;

    private static final int TOLERANCE = 3; // in pixels

    private boolean resizing = false;

    final RoundedShell owner;

    private ResizeMouseHandler(RoundedShell owner) {
        this.owner = owner;
    }

    public void mouseEnter(MouseEvent e) {
    }

    public void mouseExit(MouseEvent e) {
        owner.setCursor(Display.getCurrent().getSystemCursor(SWT.CURSOR_ARROW));
    }

    public void mouseHover(MouseEvent e) {
    }

    public void mouseMove(MouseEvent e) {
        if (pressed) {
            dragging = true;
        }

        if (!dragging) {
            Cursor cursor;
            // This local edge only picks the hover cursor; the field edge is set in mouseDown.
            int edge = this.edgeAt(e.x, e.y, (Control) e.widget);
            switch (edge) {
            case 1:
                cursor = Display.getCurrent().getSystemCursor(
                        SWT.CURSOR_SIZEW);
                break;
            case 2:
                cursor = Display.getCurrent().getSystemCursor(
                        SWT.CURSOR_SIZESW);
                break;
            case 3:
                cursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZES);
                break;
            case 4:
                cursor = Display.getCurrent().getSystemCursor(
                        SWT.CURSOR_SIZESE);
                break;
            case 5:
                cursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_SIZEE);
                break;
            default:
                cursor = Display.getCurrent().getSystemCursor(SWT.CURSOR_ARROW);
            }
            owner.setCursor(cursor);
        } else {
            // Skips a move that arrives while the previous bounds change is still being applied.
            if (resizing)
                return;
            Point newPoint = owner.getDisplay().getCursorLocation();
            int a = newPoint.x - startMouse.x; // delta x
            int b = newPoint.y - startMouse.y;

            int newX = owner.getLocation().x;
            int newWidth = startSize.x;
            int newHeight = startSize.y;

            // For left-side drags the delta is negated, so moving the pointer 20 px left gives
            // newX = start - 20 and width = start + 20, which keeps the right edge fixed.
            if (edge == 1 || edge == 2) { // left edge dragged
                a = -a;
                newX = startLocation.x - a;
            }
            // Edges 0 and 3 leave the width at its start value, and only edges 2, 3 and 4 change
            // the height.
            if (edge != 3 && edge != 0) {
                newWidth = startSize.x + a;
            }
            if (edge == 2 || edge == 3 || edge == 4) {
                newHeight = startSize.y + b;
            }

            resizing = true;
            Rectangle currentBounds = owner.getBounds();
            // Above the minimum width, both x and size are applied; at or below it only the size
            // is set and x stays put, so the left edge stops following the pointer. A change of at
            // most TOLERANCE (3 px) in every checked value is ignored.
            if (newWidth > owner.getMinimumSize().x) {
                if (Math.abs(newX - currentBounds.x) > TOLERANCE
                        || Math.abs(newWidth - currentBounds.width) > TOLERANCE
                        || Math.abs(newHeight - currentBounds.height) > TOLERANCE) {
                    owner.setBounds(newX, owner.getLocation().y, newWidth,
                            newHeight);
                    Display.getCurrent().update();
                }
            } else {
                if (Math.abs(newWidth - currentBounds.width) > TOLERANCE
                        || Math.abs(newHeight - currentBounds.height) > TOLERANCE) {
                    owner.setSize(newWidth, newHeight);
                    Display.getCurrent().update();
                }
            }
            resizing = false;
        }
    }

    public void mouseDown(MouseEvent e) {
        if (e.button != 1)
            return;
        pressed = true;
        startMouse.x = owner.getDisplay().getCursorLocation().x;
        startMouse.y = owner.getDisplay().getCursorLocation().y;
        startLocation.x = owner.getLocation().x;
        startLocation.y = owner.getLocation().y;
        startSize.x = owner.getSize().x;
        startSize.y = owner.getSize().y;
        // The edge is fixed when the button goes down, so leaving the band during the drag does
        // not change which side is resized.
        edge = this.edgeAt(e.x, e.y, (Control) e.widget);
    }

    public void mouseUp(MouseEvent e) {
        dragging = false;
        pressed = false;
    }

    private int edgeAt(int x, int y, Control control) {
        int edge = 0;
        // Corners are tested first, so a point in both the left and bottom bands counts as
        // bottom-left; no top edge is ever reported.
        if (x < EDGE_MARGIN && y > control.getSize().y - EDGE_MARGIN) {
            edge = 2;
        } else if (x > control.getSize().x - EDGE_MARGIN
                && y > control.getSize().y - EDGE_MARGIN) {
            edge = 4;
        } else if (x < EDGE_MARGIN) {
            edge = 1;
        } else if (x > control.getSize().x - EDGE_MARGIN) {
            edge = 5;
        } else if (y > control.getSize().y - EDGE_MARGIN) {
            edge = 3;
        }
        return edge;
    }

    public void dragDetected(DragDetectEvent e) {
    }

    /**
     * Package-visible constructor; its second argument is not read, and it delegates to the
     * private constructor.
     */
    ResizeMouseHandler(RoundedShell owner, ResizeMouseHandler ignored) {
        this(owner);
    }
}
