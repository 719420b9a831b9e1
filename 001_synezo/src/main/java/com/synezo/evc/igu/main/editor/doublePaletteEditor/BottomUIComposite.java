/*
 * Builds the viewer's bottom bar as a single row of five controls: the events toolbar, the zoom
 * toolbar, the canvas size combo, a settings button and a detach label. Each interactive part gets
 * a package listener that receives this composite. The listeners read the private editor and
 * detach label through the static accessors at the end of the class.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.swtdesigner.ResourceManager;

import org.eclipse.draw2d.Cursors;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Bottom bar of the viewer composite: events toggle and zoom on the left; the canvas size combo,
 * resolution guides and the button that floats the viewer in its own window (or docks it back) on the right.
 */
public class BottomUIComposite extends Composite {

	/**
	 * Loaded once and shared by every instance. The detach label starts with detachImage, and both
	 * images are public so that code outside this class can swap them.
	 */
	public static final Image attachImage = ResourceManager.getImage(EVCPlugin
			.getImageDescriptor("icons/EvcPalette icons/attach.gif"));
	public static final Image detachImage = ResourceManager.getImage(EVCPlugin
			.getImageDescriptor("icons/EvcPalette icons/detach.gif"));
	private static final Image settingsImage = ResourceManager.getImage(EVCPlugin
			.getImageDescriptor("icons/EvcPalette icons/settings.png"));

	private final LayoutEditor layoutEditor;
	private final Label detachButton;

	public BottomUIComposite(Composite parent, int style, LayoutEditor layoutEditor) {
		super(parent, style);
		this.layoutEditor = layoutEditor;
		// Five columns, one for each child created below; a sixth control would wrap onto a new
		// row unless this count grows.
		GridLayout layout = new GridLayout(5, false);
		layout.marginHeight = 1;
		setLayout(layout);

		new EventsPaletteToolbar(this, SWT.NONE, layoutEditor);
		// Only the zoom toolbar takes extra width, which pushes the canvas size combo, the
		// settings button and the detach label to the right edge.
		new ZoomToolbar(this, SWT.NONE, layoutEditor).setLayoutData(
				new GridData(SWT.BEGINNING, SWT.CENTER, true, false));
		new CanvasSizeComposite(this, SWT.NONE, layoutEditor);

		ToolBar toolBar = new ToolBar(this, SWT.FLAT);
		toolBar.setBackground(ColorPalette.BACKGROUND_COLOR);
		ToolItem settings = new ToolItem(toolBar, SWT.PUSH);
		settings.setImage(settingsImage);
		settings.setToolTipText(Messages.getString("ResolutionGuidesDialog.title"));
		// The listener receives this composite; the package accessors below give it the editor and
		// the detach label.
		settings.addSelectionListener(new PaletteSettingsListener(this));

		// A Label with a hand cursor instead of a button, so clicks reach PaletteMouseListener as
		// mouse events.
		detachButton = new Label(this, SWT.NONE);
		detachButton.setImage(detachImage);
		detachButton.setCursor(Cursors.HAND);
		detachButton.setData("name", "BottomUIComposite.detachButton");
		detachButton.addMouseListener(new PaletteMouseListener(this));
	}

	public Label getDetachButton() {
		return detachButton;
	}

	/**
	 * Package-level static accessors let this package's listeners read the private fields of the
	 * composite they were given.
	 */
	static LayoutEditor layoutEditorOf(BottomUIComposite composite) {
		return composite.layoutEditor;
	}

	static Label detachButtonOf(BottomUIComposite composite) {
		return composite.detachButton;
	}
}
