/*
 * Shows a dialog saying the running plug-in version is the newest one. createDialogArea takes the
 * base JFace body and fills a two-column grid: addIconLabel puts the icon in the first column and
 * addMessage puts a bold headline and a wrapped, read-only version line in the second. The JFace
 * Dialog then builds the button bar, where createButtonsForButtonBar adds a single OK button and
 * createButtonBar tightens the margins and repaints the surrounding area in the palette
 * background. The window opens at a fixed size, positioned by getInitialLocation.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.osgi.framework.internal.core.BundleHost;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class UpToDateDialog extends Dialog {

	/**
	 * Loaded once per class from the plug-in's icons folder, so every instance shows the same
	 * image.
	 */
	private static final Image icon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator + "alt64.png"));

	private Composite bodyComposite;

	public UpToDateDialog(Shell parentShell) {
		super(parentShell);
	}

	protected Control createDialogArea(Composite parent) {
		Composite body = (Composite) super.createDialogArea(parent);

		body.setBackground(ColorPalette.BACKGROUND_COLOR);
		// Child widgets without their own background then draw this composite's palette colour.
		body.setBackgroundMode(SWT.INHERIT_DEFAULT);
		((GridLayout) body.getLayout()).marginHeight = 2;
		((GridLayout) body.getLayout()).marginWidth = 2;

		// Grabs horizontal space only, so the message column widens with the dialog but the block
		// keeps its natural height.
		bodyComposite = new Composite(body, SWT.NONE);
		bodyComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		bodyComposite.setLayout(new GridLayout(2, false));
		bodyComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		addIconLabel(bodyComposite);
		addMessage(bodyComposite);
		return body;
	}

	private void addIconLabel(Composite parent) {
		Label imageLabel = new Label(parent, SWT.NULL);
		imageLabel.setImage(icon);
		// Top-aligned, and pushed down by the 5-pixel indent set below it.
		imageLabel.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));
		((GridData) imageLabel.getLayoutData()).verticalIndent = 5;
	}


	private void addMessage(Composite parent) {
		Composite msgPanel = new Composite(parent, SWT.NONE);
		msgPanel.setBackground(ColorPalette.BACKGROUND_COLOR);
		msgPanel.setLayout(new GridLayout(1, false));
		msgPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		Label headline = new Label(msgPanel, SWT.NONE);
		headline.setText("You're up to date!");
		headline.setFont(ResourceManager.getBoldFont(headline.getFont()));

		StyledText msgText = new StyledText(msgPanel, SWT.WRAP);
		// The version is read through a BundleHost cast, so the plug-in's bundle must be that
		// class or a ClassCastException is thrown.
		msgText.setText("Prototyper Free "+ ((BundleHost) EVCPlugin.getInstance().getBundle()).getBundleData().getVersion().toString() +" is the newest version available.");
		msgText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		msgText.setBackground(ColorPalette.BACKGROUND_COLOR);

		// A range over the whole text with underlining turned off, so the line renders as plain
		// text.
		StyleRange linkStyle = new StyleRange();
		linkStyle.start = 0;
		linkStyle.length = msgText.getText().length();
		linkStyle.underline = false;
		linkStyle.underlineStyle = SWT.NONE;

		msgText.setStyleRange(linkStyle);
		// No caret and no editing, so the StyledText reads like a label but still wraps to the
		// panel width.
		msgText.setCaret(null);
		msgText.setEditable(false);
		msgText.setCapture(false);

	}

	protected void createButtonsForButtonBar(Composite parent) {
		// OK is the only button and is the default, so Enter closes the dialog.
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
	}

	protected Control createButtonBar(Composite parent) {
		// Zero top and bottom margins plus a 12-pixel bottom margin leave space only under the
		// button.
		Composite buttonBar = (Composite) super.createButtonBar(parent);
		((GridLayout) buttonBar.getLayout()).marginHeight = 0;
		((GridLayout) buttonBar.getLayout()).marginBottom = 12;

		// The button bar's parent gets the palette colour too, so no default-coloured strip shows
		// around the buttons.
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		parent.setBackgroundMode(SWT.INHERIT_DEFAULT);
		return buttonBar;
	}

	public Point getInitialSize() {
		// Fixed size regardless of content; long text wraps within 350 pixels.
		return new Point(350, 150);
	}

	// Centred horizontally on the monitor, placed 150 pixels above the vertical centre
	protected Point getInitialLocation(Point initialSize) {
		// Only the monitor's width and height are used. Example: 1920x1080 monitor, 350x150 dialog
		// gives x = 1570 >> 1 = 785 and y = (930 >> 1) - 150 = 315.
		Rectangle bounds = getShell().getMonitor().getBounds();
		int x = (bounds.width - initialSize.x) >> 1;
		int y = ((bounds.height - initialSize.y) >> 1) - 150;
		return new Point(x, y);
	}
}
