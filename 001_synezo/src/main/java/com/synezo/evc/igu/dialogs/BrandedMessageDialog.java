/*
 * Restyles a message dialog when ColorPalette.newLook is set: a branded icon, a larger message
 * font, a palette-coloured button bar, an extra shell style bit and a narrower starting size. With
 * the flag off, each override defers to the superclass. The message is a MessageFormat pattern
 * filled with the title argument. createButtonBar first builds the bar composite and its
 * GridLayout, and createButtons then sets that layout's column count to the number of labels.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.text.MessageFormat;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class BrandedMessageDialog extends OperationMessageDialog {
	/**
	 * The icon and both fonts are shared by every instance and built once at class load. The fonts
	 * read the system font through Display.getCurrent(), so the class must first load on the UI
	 * thread.
	 */
	private static final Image icon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator + "alt64.png"));

	private static final Font messageFont = ResourceManager.getFont(Display.getCurrent().getSystemFont().getFontData()[0]
			.getName(), 10, SWT.NORMAL);

	private static final Font buttonFont = ResourceManager.getFont(Display.getCurrent().getSystemFont().getFontData()[0]
			.getName(), 9, SWT.NORMAL);;

	public BrandedMessageDialog(Shell parentShell, String dialogTitle, String message, int dialogImageType,
			String[] dialogButtonLabels, int defaultIndex, String title) {
		// The title fills {0} in the message, e.g. the pattern "Delete {0}?" with the title
		// "Report" gives "Delete Report?". The third argument, the title image, is passed as null.
		super(parentShell, dialogTitle, null, MessageFormat.format(message, title), dialogImageType,
				dialogButtonLabels, defaultIndex);
		if (ColorPalette.newLook) {
			iconImage = icon;
		}
	}

	@Override
	protected Control createMessageArea(Composite composite) {
		Control answer = super.createMessageArea(composite);
		if (messageLabel != null && ColorPalette.newLook) {
			messageLabel.setFont(ResourceManager.a(messageFont));
		}
		return answer;
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		if (ColorPalette.newLook) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setBackground(ColorPalette.BACKGROUND_COLOR);

			// The layout starts with zero columns; createButtons later sets numColumns to the
			// label count, so this GridLayout must be in place before createButtons runs.
			GridLayoutFactory.fillDefaults().numColumns(0).equalWidth(false).applyTo(composite);

			// With three buttons the bar fills the whole row, so the middle button's spacer can
			// spread the buttons out; otherwise the bar hugs the right edge.
			if (buttonLabels.length == 3) {
				GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).span(2, 1).applyTo(composite);
			} else {
				GridDataFactory.fillDefaults().align(SWT.END, SWT.CENTER).span(2, 1).applyTo(composite);
			}

			((GridData) composite.getLayoutData()).horizontalIndent = 65;
			composite.setFont(parent.getFont());

			// Add the buttons to the button bar.
			createButtons(composite);

			return parent;
		} else {
			return super.createButtonBar(parent);
		}
	}

	protected void createButtons(Composite composite) {

		buttons = new Button[buttonLabels.length];
		for (int i = 0; i < buttonLabels.length; i++) {
			String label = buttonLabels[i];
			// The middle of three buttons sits in its own composite that grabs the spare
			// horizontal space, so the extra width falls in the middle cell.
			if (buttonLabels.length == 3 && i == 1) {
				Composite spacing = new Composite(composite, SWT.NONE);
				spacing.setBackground(ColorPalette.BACKGROUND_COLOR);

				GridLayout layout = new GridLayout();

				GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, true, false);

				spacing.setLayout(layout);
				spacing.setLayoutData(gd);
				Button button = createButton(spacing, i, label, defaultButtonIndex == i);
				this.buttons[i] = button;
			} else {
				Button button = createButton(composite, i, label, defaultButtonIndex == i);
				this.buttons[i] = button;
			}
			this.buttons[i].setFont(buttonFont);
		}
		GridLayout l = (GridLayout) composite.getLayout();
		l.numColumns = buttonLabels.length;
	}

	@Override
	protected void setShellStyle(int style) {

		if (ColorPalette.newLook) {
			super.setShellStyle(style | 0x10000000);
		} else {
			super.setShellStyle(style);
		}

	}

	@Override
	protected Point getInitialSize() {
		Point initialSize = super.getInitialSize();

		if (ColorPalette.newLook) {
			// The new look makes the computed width 80 pixels narrower and leaves the height
			// unchanged.
			initialSize.x -= 80;
		}
		return initialSize;
	}

}
