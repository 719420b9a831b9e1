/*
 * Composite with a header of a check toggle and two arrow buttons, and a body whose widgets exist
 * only while the panel is expanded. setExpanded disposes the old inner composite and then either
 * rebuilds it through expand() or hides the body through collapse(). Every expand therefore
 * creates fresh controls, built from the current colours and the stored contrast. The listener
 * classes in this package work through the package-level fields.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.swtdesigner.SWTResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Scale;

/**
 * Collapsible gradient editor: a header with the panel toggle and expand/collapse arrows, and a
 * body that, when expanded, holds the start and end colours, the gradient options, a contrast
 * sample and the gradient preview. The body widgets are rebuilt on every expand.
 */
public class CollapsiblePanel extends Composite {
	/**
	 * panel holds this composite itself, for the listener classes.
	 */
	Composite panel, header, body, innerComposite;
	Button toggle, swapButton, splitButton, horizontalButton, verticalButton, autoContrastButton;
	Scale contrastSlider;
	Canvas preview, canvas;
	/**
	 * background is the colour of the contrast sample; backgroundColor is the palette background.
	 */
	Color startColor, endColor, backgroundColor, background;
	boolean expanded;
	/**
	 * The last slider value, kept across rebuilds so that a new slider starts at it.
	 */
	private int contrast;

	public CollapsiblePanel(Composite parent, int style, String title) {
		super(parent, style);
		panel = this;
		backgroundColor = ColorPalette.BACKGROUND_COLOR;
		startColor = SWTResourceManager.getColor(255, 255, 255);
		endColor = SWTResourceManager.getColor(0, 0, 0);
		// The sample starts black, which matches contrast 0.
		background = endColor;
		setLayout(new GridLayout());
		addListener(SWT.Paint, new BackgroundPainter(this));
		header = new Composite(this, SWT.NONE);
		header.setLayout(new GridLayout(3, false));
		header.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		toggle = new Button(header, SWT.CHECK);
		toggle.setText(title);
		toggle.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toggle.addSelectionListener(new SelectionRedrawListener(this));
		// The down arrow expands the panel and the up arrow collapses it, each through its own
		// listener class.
		new Button(header, SWT.ARROW | SWT.DOWN).addSelectionListener(new ExpandSelectionListener(this));
		new Button(header, SWT.ARROW | SWT.UP).addSelectionListener(new CollapseSelectionListener(this));
		body = new Composite(this, SWT.NONE);
		body.setLayout(new GridLayout());
		body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The panel starts collapsed, with the body excluded from the layout.
		collapse();
	}

	/** Builds the body widgets and shows the body. */
	void expand() {
		// The previous inner composite must be disposed first, as setExpanded does; otherwise a
		// second set of rows is added.
		innerComposite = new Composite(body, SWT.NONE);
		// Four columns: a label, a swatch, and a pick button spanning two columns.
		innerComposite.setLayout(new GridLayout(4, false));
		innerComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		colorRow(Messages.getString("CollapsiblePanel.0"), startColor, true);
		colorRow(Messages.getString("CollapsiblePanel.1"), endColor, false);
		swapButton = option(SWT.CHECK, "CollapsiblePanel.2");
		swapButton.addSelectionListener(new PanelRedrawListener(this));
		splitButton = option(SWT.CHECK, "CollapsiblePanel.3");
		splitButton.addSelectionListener(new PreviewRedrawListener(this));
		horizontalButton = option(SWT.RADIO, "CollapsiblePanel.4");
		horizontalButton.addSelectionListener(new ToolbarRedrawListener(this));
		verticalButton = option(SWT.RADIO, "CollapsiblePanel.5");
		verticalButton.addSelectionListener(new ToolbarRedrawListener(this));
		// Vertical is selected again on every rebuild; the option states are not kept across
		// rebuilds.
		verticalButton.setSelection(true);
		autoContrastButton = option(SWT.CHECK, "CollapsiblePanel.6");
		contrastSlider = new Scale(innerComposite, SWT.HORIZONTAL);
		contrastSlider.setMaximum(100);
		contrastSlider.setSelection(contrast);
		contrastSlider.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		// This listener was added first, so it stores the new contrast before the redraw listener
		// runs.
		contrastSlider.addListener(SWT.Selection, e -> applyContrast(contrastSlider.getSelection()));
		contrastSlider.addSelectionListener(new RedrawSelectionListener(this));
		canvas = new Canvas(innerComposite, SWT.BORDER);
		// A 24 by 16 pixel contrast sample.
		canvas.setLayoutData(new GridData(24, 16));
		canvas.addListener(SWT.Paint, new BackgroundPaintListener(this));
		preview = new Canvas(innerComposite, SWT.BORDER);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		data.heightHint = 60;
		preview.setLayoutData(data);
		preview.addListener(SWT.Paint, new GradientPainter(this));
		((GridData) body.getLayoutData()).exclude = false;
		body.setVisible(true);
		layout(true);
	}

	private void colorRow(String text, Color color, boolean first) {
		new Label(innerComposite, SWT.NONE).setText(text);
		Label swatch = new Label(innerComposite, SWT.BORDER);
		swatch.setLayoutData(new GridData(24, 16));
		swatch.setBackground(color);
		Button pick = new Button(innerComposite, SWT.PUSH);
		pick.setText("...");
		pick.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, true, false, 2, 1));
		// The row's swatch and the start/end flag go to the listener.
		pick.addSelectionListener(new ColorPickListener2(this, first, swatch));
	}

	private Button option(int style, String key) {
		Button button = new Button(innerComposite, style);
		button.setText(Messages.getString(key));
		return button;
	}

	/** Hides the body; its widgets must already be disposed. */
	void collapse() {
		((GridData) body.getLayoutData()).exclude = true;
		body.setVisible(false);
		layout(true);
	}

	/** Sets the contrast sample to a grey of the given lightness, 0 (black) to 100 (white). */
	void applyContrast(int value) {
		contrast = value;
		// Integer arithmetic: 0 gives 0, 50 gives 127 and 100 gives 255.
		int level = value * 255 / 100;
		background = SWTResourceManager.getColor(level, level, level);
		// canvas is null before the first expand and disposed after a rebuild disposes its
		// composite; in those cases only the stored value and colour change.
		if (canvas != null && !canvas.isDisposed()) {
			canvas.redraw();
		}
	}

	/** Hue (0-360), saturation and lightness (0-1) of an RGB colour. */
	static double[] toHsl(int red, int green, int blue) {
		// Channels are scaled to the range 0 to 1.
		double r = red / 255.0, g = green / 255.0, b = blue / 255.0;
		double max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		double l = (max + min) / 2, h = 0, s = 0, d = max - min;
		// Greys, where max equals min, keep a hue and saturation of 0.
		if (d > 0) {
			// Saturation divides by max+min when lightness is at most 0.5, and by 2-max-min above
			// that.
			s = l > 0.5 ? d / (2 - max - min) : d / (max + min);
			if (max == r) {
				// Red is largest, so the sector starts at 0, with 6 added when green < blue to
				// keep it positive. For (255,0,128), d=1, so h = -0.502 + 6 = 5.498, which becomes
				// about 329.9 degrees.
				h = (g - b) / d + (g < b ? 6 : 0);
			} else if (max == g) {
				h = (b - r) / d + 2;
			} else {
				h = (r - g) / d + 4;
			}
			// Sector units become degrees at 60 per unit.
			h *= 60;
		}
		return new double[] { h, s, l };
	}

	/** Expands or collapses the panel, rebuilding the body widgets. */
	static void setExpanded(CollapsiblePanel owner, boolean expanded) {
		// Disposing first leaves no stale widgets in the body; a null or already disposed
		// composite is skipped.
		if (owner.innerComposite != null && !owner.innerComposite.isDisposed()) {
			owner.innerComposite.dispose();
		}
		if (expanded) {
			owner.expand();
		} else {
			owner.collapse();
		}
		// Laying out the parent lets sibling controls move when the panel's height changes.
		owner.getParent().layout(true);
	}
}
