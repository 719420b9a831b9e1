/*
 * Lets the user drag a popup shell by its title canvas and close it with a click on the close
 * sign. mouseDown records the grab offset and disables the owner. mouseMove moves the shell only
 * after a press and tracks the close highlight. mouseUp re-enables the owner and closes only on a
 * click that did not drag. The title painter reads hovered and closeHighlighted, so a change to
 * either is followed by a redraw.
 */
package com.synezo.evc.igu.swtwidgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * This class handles the mouse interaction on the title Canvas. When the close
 * sign is hit (actually close button's space on the title Canvas is hit), the
 * Shell is closed. When anywhere but on close sign is hit, the PopupShell is
 * dragged.
 */
class PopupShellMouseHandler extends MouseAdapter implements MouseMoveListener, MouseTrackListener {
    protected boolean moved = false;
    protected boolean pressed = false;
    protected boolean hovered = false;
    protected boolean closeHighlighted = false;
    protected int offsetX;
    protected int offsetY;

    private Shell shell;

    final RoundedShell owner;

    public PopupShellMouseHandler(RoundedShell owner, Shell shell) {
        this.owner = owner;
        this.shell = shell;
    }

    public void mouseDown(MouseEvent e) {
        if (e.button != 1)
            return;
        pressed = true;
        // The offset is the shell origin minus the cursor in screen coordinates; e.g. shell x 100
        // and cursor x 130 give -30, so a later cursor at 200 puts the shell at 170 and keeps the
        // grab point under the pointer.
        offsetX = shell.toDisplay(0, 0).x - shell.getDisplay().getCursorLocation().x;
        offsetY = shell.toDisplay(0, 0).y - shell.getDisplay().getCursorLocation().y;

        // disable shell so that user can drag it behind another Shell such as
        // Editor
        owner.setEnabled(false);
    }

    public void mouseMove(MouseEvent e) {
        if (pressed)
            moved = true;

        // move shell
        Point mouseOnScreen = shell.getDisplay().getCursorLocation();
        // moved is set only by a move that follows a left-button press, and it stays true until
        // mouseUp.
        if (moved) {
            int newX = mouseOnScreen.x + offsetX;
            int newY = mouseOnScreen.y + offsetY;

            if (newY < shell.getDisplay().getClientArea().y)
                newY = shell.getDisplay().getClientArea().y + 0;

            Point shellSize = shell.getSize();
            Rectangle display = Display.getCurrent().getClientArea();
            // If the shell's right edge (less 2 px) falls left of the client area, it snaps to x
            // 0; if its left edge passes the right side, it is pulled back in by its own width; y
            // is limited to the top and bottom in the same way.
            if ((newX + shellSize.x - 2) < display.x){
                newX = 0;
            }
            if (newX + 2 > display.x + display.width){
                newX = display.x + display.width - shellSize.x;
            }
            if (newY < display.y){
                newY = 0;
            }
            if ((newY + 2) > display.y + display.height){
                newY = display.y + display.height - shellSize.y;
            }
            shell.setLocation(newX, newY);
            Display.getCurrent().update();
        }

        // highlight close sign
        boolean isHighlighted = closeHighlighted;
        // The title is redrawn only when the highlight state flips, not on every move.
        closeHighlighted = isPointOnClose(mouseOnScreen);
        if (isHighlighted != closeHighlighted)
            owner.titleCanvas.redraw();
    }

    private boolean isPointOnClose(Point mouseOnScreen) {
        if (!RoundedShell.isResizable(owner))
            return false;
        // The close area is inclusive at both ends: in the alternate layout x runs from canvas x +
        // 4 to canvas x + iconWidth + 4, otherwise it covers the last iconWidth + 3 pixels of the
        // canvas width; y spans the canvas height.
        Point canvasLocation = owner.toDisplay(owner.titleCanvas.getLocation());
        if (ColorPalette.alternateLayout) {
            if (mouseOnScreen.x < canvasLocation.x + 4)
                return false;
            if (mouseOnScreen.x > canvasLocation.x + RoundedShell.getCloseIcon().getImageData().width + 4)
                return false;
            if (mouseOnScreen.y < canvasLocation.y)
                return false;
            if (mouseOnScreen.y > canvasLocation.y + owner.titleCanvas.getSize().y)
                return false;
        } else {
            if (mouseOnScreen.x < canvasLocation.x + owner.titleCanvas.getSize().x - RoundedShell.getCloseIcon().getImageData().width - 3)
                return false;
            if (mouseOnScreen.x > canvasLocation.x + owner.titleCanvas.getSize().x)
                return false;
            if (mouseOnScreen.y < canvasLocation.y)
                return false;
            if (mouseOnScreen.y > canvasLocation.y + owner.titleCanvas.getSize().y)
                return false;
        }
        return true;
    }

    public void mouseUp(MouseEvent e) {
        owner.setEnabled(true); // enable again

        // A press that turned into a drag never closes the shell, even when it is released over
        // the close sign.
        if (!moved && pressed && isPointOnClose(shell.getDisplay().getCursorLocation())) {
            owner.close();
        }
        moved = false;
        pressed = false;
    }

    public boolean isHovered() {
        return hovered;
    }

    public boolean isCloseHighlighted() {
        return closeHighlighted;
    }

    public void mouseEnter(MouseEvent e) {
        hovered = true;
        owner.titleCanvas.redraw();
    }

    public void mouseExit(MouseEvent e) {
        hovered = false;
        closeHighlighted = false;
        owner.titleCanvas.redraw();
    }

    public void mouseHover(MouseEvent e) {
    }
}
