/*
 * A small tooltip-like popup for the palette: an always-on-top tool shell that holds two labels in
 * the system info colours. attachListeners connects a control to mouse, key and mouse-track
 * listeners that all share this popup. Those listeners reach the shell, the labels, the hover
 * widget and the last pointer point through the static accessors at the end of the class.
 * positionShell places the shell just below a point and keeps it within the display.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;

public class PalettePopup {

    private Shell shell;

    private Label firstLabel;

    private Label secondLabel;

    /**
     * Set and read only through setHoverWidget and getHoverWidget.
     */
    private Widget hoverWidget;

    /**
     * Set and read only through setLastPoint and getLastPoint.
     */
    private Point lastPoint;

    /**
     * constructor de la clase
     * @param paletteShell el shell padre
     */
    public PalettePopup(Shell paletteShell) {
        Display display = Display.getDefault();
        // The popup is a child shell of the palette shell, so SWT disposes it together with its
        // parent.
        this.shell = new Shell(paletteShell, SWT.ON_TOP | SWT.TOOL);

        GridLayout popupLayout = new GridLayout();
        // One column with no margins stacks the two labels vertically, edge to edge.
        popupLayout.numColumns = 1;
        popupLayout.marginWidth = 0;
        popupLayout.marginHeight = 0;

        shell.setLayout(popupLayout);
        shell.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));

        firstLabel = new Label(shell, SWT.NONE);
        firstLabel.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
        firstLabel.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
        // Both labels fill the width and use the info colours, so the popup looks like a system
        // tooltip.
        firstLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));

        secondLabel = new Label(shell, SWT.NONE);
        secondLabel.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
        secondLabel.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
        secondLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_CENTER));
    }

    /**
     * Asocia los listeners al control
     * @param control el control
     */
    public void attachListeners(Control control) {
        // Every call adds a new set of three listeners, so attaching the same control twice
        // registers duplicates; the key listener fires MouseExit on the control whenever a key is
        // pressed.
        control.addMouseListener(new PopupMouseListener(this));
        control.addKeyListener(new ControlKeyListener(this, control));
        control.addMouseTrackListener(new TooltipMouseTrackAdapter (this, control));
    }

    /**
     * @param shell pone el shell en la ubicacion correcta
     * @param p señala la posicion
     */
    private void positionShell(Shell shell, Point p) {
        Rectangle bounds = shell.getDisplay().getBounds();
        Rectangle shellBounds = shell.getBounds();
        // x is clamped so the shell's right edge stays on the display and x never drops below 0. y
        // is placed 16 pixels below the point and clamped the same way. Example: display width
        // 1920, shell width 300, p.x 1800 gives x = max(min(1800, 1620), 0) = 1620.
        shellBounds.x = Math.max(Math.min(p.x, bounds.width - shellBounds.width), 0);
        shellBounds.y = Math.max(Math.min(p.y + 16, bounds.height - shellBounds.height), 0);
        shell.setBounds(shellBounds);
    }

    /**
     * Elimina el shell
     */
    public void disposeShell() {
        // A disposed shell cannot be shown again, so the popup has to be built anew.
        shell.dispose();
    }

    /**
     * These package-level static accessors give the listener classes access to the private state.
     */
    static Shell getShell(PalettePopup popup) {
        return popup.shell;
    }

    static void setHoverWidget(PalettePopup popup, Widget widget) { popup.hoverWidget = widget; }

    static Widget getHoverWidget(PalettePopup popup) { return popup.hoverWidget; }

    static void setLastPoint(PalettePopup popup, Point point) { popup.lastPoint = point; }

    static Label getSecondLabel(PalettePopup popup) { return popup.secondLabel; }

    static Label getFirstLabel(PalettePopup popup) { return popup.firstLabel; }

    static Point getLastPoint(PalettePopup popup) { return popup.lastPoint; }

    /**
     * Passes the call on to the private instance method.
     */
    static void positionShell (PalettePopup popup, Shell shell, Point p) { popup.positionShell(shell, p); }
}
