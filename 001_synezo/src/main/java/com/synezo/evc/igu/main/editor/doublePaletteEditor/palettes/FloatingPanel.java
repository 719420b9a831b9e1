/*
 * Hosts a palette container in its own RoundedShell, parented to the active workbench window, so
 * palettes can float over the editor. createShell must run before show, hide, openShell or
 * setDragAlpha, because each of them uses the shell. show and hide do nothing until restoreLayout
 * marks the panel active. The location and the inherited size are kept in the panel and reach the
 * shell only through clampToScreen. The title canvas makes the whole panel a FLOATING_PANEL drag
 * source, and the panel unregisters and disposes itself when it loses its last palette.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.IEVCEditor;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DndSource;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragManager;
import com.synezo.evc.igu.swtwidgets.RoundedShell;

public class FloatingPanel extends PaletteContainer2 implements DndSource, EditPartViewerHolder {

	protected RoundedShell shell;
	/**
	 * Desired top-left corner in display coordinates. clampToScreen rewrites it in place, and
	 * getLocation hands out this same object rather than a copy.
	 */
	private Point location = new Point(0, 0);
	/**
	 * Random UUID returned as the palette name, so each panel's name is distinct.
	 */
	private String id;
	/**
	 * Stays false until restoreLayout runs, so show and hide are no-ops before then.
	 */
	private boolean active = false;

	public FloatingPanel(IEVCEditor editor) {
		super(editor);
		id = UUID.randomUUID().toString();
	}

	@Override
	public DragItemType getDndType() {
		return DragItemType.FLOATING_PANEL;
	}

	public Point getLocation() {
		return location;
	}

	@Override
	public void restoreLayout() {
		super.restoreLayout();
		active = true;
		// A panel restored as HIDDEN becomes active but stays invisible until show is called.
		if (state != PanelState.HIDDEN) {
			show();
		}
	}

	@Override
	public void dispose2() {
		// The panel is shown again only if it still has visible palettes.
		if (!getVisiblePalettes().isEmpty()) {
			show();
		}
	}

	@Override
	public void refresh() {
		hide();
	}

	@Override
	public void hide() {
		if (active) {
			super.hide();
			// The shell is disabled as well as hidden, so the invisible shell takes no input.
			shell.setVisible(false);
			shell.setEnabled(false);
		}
	}

	@Override
	public void show() {
		if (active) {
			// Clamping first pushes the location and size to the shell before the container is
			// shown and its palettes are refreshed.
			clampToScreen();
			super.show();
			refreshPalettes("refreshPropertyPanelResized");
			shell.setVisible(true);
			shell.setEnabled(true);
			// Passing null raises the shell to the top of its siblings' z-order.
			shell.moveAbove(null);
		}
	}

	@Override
	protected void onAllPalettesRemoved() {
		ColorPalette.LOG.info("Remove floating panel");
		// The panel is unregistered before dispose so the manager never holds a disposed panel.
		getEditor().getPaletteManager().getFloatingPanelManager().removeFloatingPanel(this);
		dispose();
	}

	public void createShell(int parentShellStyleSWT) {
		shell = new RoundedShell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), true);
		// The shell stays hidden while its content is built; show or openShell reveals it.
		shell.setVisible(false);
		super.createControl(shell.getContentComposite(), parentShellStyleSWT);
		getContainer().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		clampToScreen();
		// Dragging the title canvas drags the whole panel, and no feedback image is drawn for it.
		new DragManager(shell.getTitleCanvas(), this, getEditor()).setFeedbackEnabled(false);
		shell.addShellListener(new FloatingPanelShellListener(this));
		shell.addControlListener(new FloatingPanelControlListener(this));
	}

	public RoundedShell getShell() {
		return shell;
	}

	@Override
	public String getPaletteName() {
		return id;
	}

	public void openShell() {
		// Applied before open too: opening reports the shell's bounds back to the panel
		clampToScreen();
		shell.open();
		clampToScreen();
	}

	/**
	 * This pulls the location back onto the display's client area with 10 px of slack, then
	 * applies location and size. For example, with a screen 1920 wide and size.x 300, x = 1915
	 * fails 1915 + 10 <= 1920 and becomes 1620. An x of -295 gives -295 + 300 - 10 = -5 < 0, so it
	 * becomes 0.
	 */
	private void clampToScreen() {
		if (shell != null) {
			Rectangle screen = Display.getCurrent().getClientArea();
			if (location.x + size.x - 10 < screen.x) {
				location.x = 0;
			}
			if (location.x + 10 > screen.x + screen.width) {
				location.x = screen.x + screen.width - size.x;
			}
			if (location.y < screen.y) {
				location.y = 0;
			}
			// The same rule applies to y. With a screen 1080 high and size.y 400, y = 1075 fails
			// 1075 + 10 <= 1080 and becomes 680.
			if (location.y + 10 > screen.y + screen.height) {
				location.y = screen.y + screen.height - size.y;
			}
			shell.setLocation(location.x, location.y);
			shell.setSize(size.x, size.y);
			shell.layout();
		}
	}

	public void setLocation(int x, int y) {
		// Only stores the point. The shell moves at the next clampToScreen, which createShell,
		// show and openShell each run.
		location.x = x;
		location.y = y;
	}

	@Override
	public void dispose() {
		super.dispose();
		if (shell != null && !shell.isDisposed()) {
			shell.dispose();
		}
	}

	public void setDragAlpha(boolean opaque) {
		// true makes the shell fully opaque (alpha 255); false makes it translucent (alpha 100).
		shell.setAlpha(opaque ? 255 : 100);
	}

	@Override
	public List<EditPartViewer> getVisibleEditParts() {	
		ArrayList<EditPartViewer> viewers = new ArrayList<EditPartViewer>();
		// Only the visible folders contribute viewers, and getViewers returns this same list.
		for (PaletteFolder f : getVisiblePalettes()) {
			viewers.addAll(f.getVisibleViewers());
		}
		return viewers;
	}

	@Override
	public List<EditPartViewer> getViewers() {
		return getVisibleEditParts();
	}

	@Override
	public String getName() {
		String s = "FloatingPanel: ";
		for (PaletteFolder f : getVisiblePalettes()) {
			// Each visible folder's name is appended with a trailing comma; PaletteFolder writes
			// this string into its log messages.
			s += f.getName() + ",";
		}
		return s;
	}
}
