/*
 * Works on a clone of the starting gradient, so neither gradient changes until copy writes into
 * one. The buttons and check boxes change the clone and call changed. changed copies the clone
 * into the item's gradient when tracking is on, then redraws the preview. okPressed copies the
 * clone into the given gradient. The public flags must be set before open, because
 * createDialogArea reads usingItem when it makes the clone.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.Gradient;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Edits a gradient: start and end colours, direction, swap and split, with a preview. OK writes
 * the values into the gradient given. With usingItem the dialog starts from the item's gradient;
 * with tracking every change is also written into the item's gradient at once.
 */
public class GradientPropertyDialog extends Dialog {
	/**
	 * Read on each change. When true, the item's gradient follows the edits even if the dialog is
	 * then cancelled, since cancelling copies nothing back.
	 */
	public boolean tracking = true;
	public boolean usingItem = true;
	private final Gradient gradient;
	private final Gradient gradientItem;
	private Gradient edited;
	private Canvas preview;
	private Image previewImage;

	public GradientPropertyDialog(Shell parentShell, Gradient gradient, Gradient gradientItem) {
		super(parentShell);
		this.gradient = gradient;
		this.gradientItem = gradientItem;
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Gradient");
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Runs when the dialog opens; changed and every listener rely on edited being set here.
		edited = (usingItem ? gradientItem : gradient).getClone();
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		colorButton(area, "Start color...", true);
		colorButton(area, "End color...", false);
		Button vertical = check(area, "Vertical", edited.isVertical());
		Button swap = check(area, "Swap colors", edited.isSwap());
		Button split = check(area, "Split", edited.isSplit());
		vertical.addSelectionListener(new FlagListener(vertical, 0));
		swap.addSelectionListener(new FlagListener(swap, 1));
		split.addSelectionListener(new FlagListener(split, 2));
		preview = new Canvas(area, SWT.BORDER);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		data.heightHint = 60;
		data.widthHint = 200;
		preview.setLayoutData(data);
		preview.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				Rectangle r = preview.getClientArea();
				// A new image is made for each paint, sized to the client area, and the previous
				// one is disposed; close frees the last one.
				if (previewImage != null) {
					previewImage.dispose();
				}
				// Each side is at least 1 because an image cannot be zero wide or high, as happens
				// when the canvas has not yet been laid out.
				previewImage = new Image(e.display, GradientSwatch.bar(edited, Math.max(1, r.width), Math.max(1, r.height)));
				e.gc.drawImage(previewImage, 0, 0);
			}
		});
		return area;
	}

	private void colorButton(Composite parent, String text, final boolean start) {
		Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				EVCColor c = start ? edited.getStartColor() : edited.getEndColor();
				ColorDialog dialog = new ColorDialog(getShell());
				// The colour dialog opens on the current colour; a null result means it was
				// cancelled, and nothing changes.
				dialog.setRGB(new RGB(c.getRed(), c.getGreen(), c.getBlue()));
				RGB rgb = dialog.open();
				if (rgb != null) {
					EVCColor color = new EVCColor(rgb.red, rgb.green, rgb.blue);
					if (start) {
						edited.setStartColor(color);
					} else {
						edited.setEndColor(color);
					}
					changed();
				}
			}
		});
	}

	private Button check(Composite parent, String text, boolean value) {
		Button button = new Button(parent, SWT.CHECK);
		button.setText(text);
		button.setSelection(value);
		return button;
	}

	private void changed() {
		if (tracking) {
			copy(edited, gradientItem);
		}
		preview.redraw();
	}

	private static void copy(Gradient from, Gradient to) {
		// Colours are cloned so the target and edited never share colour objects.
		to.setStartColor(from.getStartColor().getClone());
		to.setEndColor(from.getEndColor().getClone());
		to.setVertical(from.isVertical());
		to.setSwap(from.isSwap());
		to.setSplit(from.isSplit());
	}

	@Override
	protected void okPressed() {
		// Writes only into the given gradient; when tracking is on, changed has already kept the
		// item's gradient up to date.
		copy(edited, gradient);
		super.okPressed();
	}

	@Override
	public boolean close() {
		if (previewImage != null) {
			previewImage.dispose();
		}
		return super.close();
	}

	/** Sets the vertical (0), swap (1) or split (2) flag from its check box. */
	private class FlagListener extends SelectionAdapter {
		private final Button button;
		private final int flag;

		FlagListener(Button button, int flag) {
			this.button = button;
			this.flag = flag;
		}

		@Override
		public void widgetSelected(SelectionEvent e) {
			boolean on = button.getSelection();
			// Any flag other than 0 or 1 sets split.
			if (flag == 0) {
				edited.setVertical(on);
			} else if (flag == 1) {
				edited.setSwap(on);
			} else {
				edited.setSplit(on);
			}
			changed();
		}
	}
}
