/*
 * Builds a message dialog on JFace's IconAndMessageDialog, with one button per label, an optional
 * icon picked by a type constant, and each area painted with ColorPalette.BACKGROUND_COLOR. The
 * constructor that takes no image argument stores the title, message, labels and default index;
 * the other two delegate to it and then set iconImage. On open, createDialogArea lays out the icon
 * and message through createMessageArea and adds a custom area, and createButtonsForButtonBar
 * makes the buttons, whose ids are their label indexes. The static helpers get labels for a type
 * from getButtonLabelsFor, open the dialog and return true only when the first button was pressed.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IconAndMessageDialog;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class OperationMessageDialog extends IconAndMessageDialog {
	/**
	 * Dialog kinds. The first constructor uses them to choose the icon, and getButtonLabelsFor
	 * uses them to choose the button captions.
	 */
	public static final int NONE = 0;
	public static final int ERROR = 1;
	public static final int INFORMATION = 2;
	public static final int QUESTION = 3;
	public static final int WARNING = 4;
	public static final int OK_CANCEL = 5;
	public static final int YES_NO_CANCEL = 6;
	/**
	 * Button captions. Each index is also that button's id and therefore the return code.
	 */
	protected String[] buttonLabels;
	protected Button[] buttons;
	/**
	 * Index into buttonLabels of the default button. A value outside 0..length-1 makes no button
	 * the default.
	 */
	protected int defaultButtonIndex;
	private String title;
	private Image titleImage;
	/**
	 * Icon shown beside the message. When it is null, createMessageArea creates no icon label.
	 */
	protected Image iconImage = null;
	/**
	 * Either the control from createCustomArea or a blank Label placeholder. canFocusDefaultButton
	 * decides by its type.
	 */
	private Control customArea;
	/**
	 * When true, the message label gets no width hint and is not wrapped to 300 dialog units.
	 */
	private boolean noWrap;

	public OperationMessageDialog(	Shell parentShell,
									String dialogTitle,
									Image dialogTitleImage,
									String dialogMessage,
									int dialogImageType,
									String[] dialogButtonLabels,
									int defaultIndex) {
		this(
				parentShell,
				dialogTitle,
				dialogTitleImage,
				dialogMessage,
				dialogButtonLabels,
				defaultIndex);
		// NONE or any unknown type leaves iconImage null. OK_CANCEL and YES_NO_CANCEL share the
		// question icon with QUESTION.
		switch ( dialogImageType ) {
			case ERROR : {
				iconImage = getErrorImage();
				break;
			}
			case INFORMATION : {
				iconImage = getInfoImage();
				break;
			}
			case QUESTION :
			case OK_CANCEL :
			case YES_NO_CANCEL : {
				iconImage = getQuestionImage();
				break;
			}
			case WARNING : {
				iconImage = getWarningImage();
				break;
			}
			case NONE :
			default : {
				break;
			}
		}
		// Needed because NONE and unknown types leave no image.
		if ( iconImage != null ) {
			iconImage.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
	}

	public OperationMessageDialog(	Shell parentShell,
									String dialogTitle,
									Image dialogTitleImage,
									String dialogMessage,
									Image dialogImage,
									String[] dialogButtonLabels,
									int defaultIndex) {
		this(
				parentShell,
				dialogTitle,
				dialogTitleImage,
				dialogMessage,
				dialogButtonLabels,
				defaultIndex);
		// dialogImage must be non-null, because setBackground is called on it without a check.
		iconImage = dialogImage;
		iconImage.setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	public OperationMessageDialog(	Shell parentShell,
									String dialogTitle,
									Image dialogTitleImage,
									String dialogMessage,
									String[] dialogButtonLabels,
									int defaultIndex) {
		// Only this constructor calls super. The other two reach it through this(...). message is
		// the field inherited from IconAndMessageDialog.
		super(parentShell);
		title = dialogTitle;
		titleImage = dialogTitleImage;
		message = dialogMessage;
		buttonLabels = dialogButtonLabels;
		defaultButtonIndex = defaultIndex;
	}

	/**
	 * The id, which is the label index, becomes the value that open() returns.
	 */
	protected void buttonPressed(	int buttonId) {
		setReturnCode(buttonId);
		close();
	}

	protected void configureShell(	Shell newShell) {
		super.configureShell(newShell);
		if ( title != null ) {
			newShell.setText(title);
		}
		if ( titleImage != null ) {
			newShell.setImage(titleImage);
		}
		newShell.setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	protected void createButtonsForButtonBar(	final Composite parent) {
		// An empty label array yields no buttons, and a null array throws here.
		buttons = new Button[buttonLabels.length];
		final int count = buttonLabels.length;
		// Ids run from 0 to count-1 in label order. For example, YES_NO_CANCEL gives Yes=0, No=1
		// and Cancel=2.
		for ( int i = 0; i < count; i++ ) {
			final Button button = createButton(
					parent,
					i,
					buttonLabels[i],
					defaultButtonIndex == i);
			buttons[i] = button;
		}
	}

	protected Control createButtonBar(	final Composite parent) {
		final Control rtn = super.createButtonBar(parent);
		rtn.setBackground(ColorPalette.BACKGROUND_COLOR);
		return rtn;
	}

	/**
	 * Subclass hook. Returning null makes createDialogArea add a blank Label in its place.
	 */
	protected Control createCustomArea(	final Composite parent) {
		return null;
	}

	/**
	 * Builds the message area on parent first, then a zero-margin composite for the custom area.
	 * The composite is what gets returned, not the message area.
	 */
	protected Control createDialogArea(	Composite parent) {
		final Control rtn = createMessageArea(parent);
		rtn.setBackground(ColorPalette.BACKGROUND_COLOR);
		Composite area = new Composite(
				parent,
				SWT.NONE);
		area.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.marginBottom = 0;
		layout.verticalSpacing = 0;
		area.setLayout(layout);
		area.setLayoutData(new GridData(SWT.FILL,
				SWT.FILL,
				false,
				false));
		customArea = createCustomArea(area);
		// A placeholder keeps customArea non-null for the span change below and for
		// canFocusDefaultButton.
		if ( customArea == null ) {
			customArea = new Label(area,
					SWT.NONE);
			GridData data = new GridData(SWT.BEGINNING,
					SWT.BEGINNING,
					false,
					false);
			customArea.setLayoutData(data);
			customArea.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		if ( messageLabel != null ) {
			messageLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		if ( imageLabel != null ) {
			imageLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
			// customArea is non-null here, so when the icon label has GridData its span grows from
			// 1 to 2. The icon then sits beside both the message row and the custom area.
			if ( customArea != null && imageLabel.getLayoutData() instanceof GridData ) {
				((GridData) imageLabel.getLayoutData()).verticalSpan = ((GridData) imageLabel.getLayoutData()).verticalSpan + 1;
			}
		}
		return area;
	}

	/**
	 * Returns null rather than throwing for a negative or too-large index, or before any buttons
	 * exist.
	 */
	protected Button getButton(	int index) {
		if ( ((buttons != null) && (index >= 0)) && (index < buttons.length) ) {
			return buttons[index];
		}
		return null;
	}

	/**
	 * 300 horizontal dialog units converted for the current font. createMessageArea uses the same
	 * width for wrapping.
	 */
	protected int getMessageWidth() {
		return convertHorizontalDLUsToPixels(300);
	}

	protected void handleShellCloseEvent() {
		super.handleShellCloseEvent();
		// -1 matches no button id, so closing through the window frame makes showDialog return
		// false.
		setReturnCode(-1);
	}

	public int open() {
		return super.open();
	}

	// **************************************************************************
	// * 'Static' methods
	// **************************************************************************
	public static boolean showDialog(	final int type,
										Shell parent,
										String title,
										String message,
										int options) {
		// Always makes button 0 the default. The icon and labels both come from type.
		OperationMessageDialog md = new OperationMessageDialog(
				parent,
				title,
				null,
				message,
				type,
				getButtonLabelsFor(type),
				0);
		// Only the SWT.SHEET bit of options is kept, and all other bits are dropped.
		md.setShellStyle(md.getShellStyle() | (options & SWT.SHEET));
		// Window.OK is 0, the id of the first button (OK or Yes). Any other button, or -1 from
		// closing the window, gives false.
		switch ( md.open() ) {
			case OK :
				return true;
			default :
				return false;
		}
	}

	/**
	 * Throws IllegalArgumentException for NONE or any unknown type, so showDialog cannot open a
	 * NONE dialog.
	 */
	static String[] getButtonLabelsFor(int type) {
		String[] labels;
		switch ( type ) {
			case ERROR :
			case INFORMATION :
			case WARNING : {
				labels = new String[]{ IDialogConstants.OK_LABEL };
				break;
			}
			case QUESTION : {
				labels = new String[]{ IDialogConstants.YES_LABEL, IDialogConstants.NO_LABEL };
				break;
			}
			case OK_CANCEL : {
				labels = new String[]{
						IDialogConstants.OK_LABEL,
						IDialogConstants.CANCEL_LABEL};
				break;
			}
			case YES_NO_CANCEL : {
				labels = new String[]{
						IDialogConstants.YES_LABEL,
						IDialogConstants.NO_LABEL,
						IDialogConstants.CANCEL_LABEL};
				break;
			}
			default :
				throw new IllegalArgumentException("Illegal value for kind in MessageDialog.open()");
		}
		return labels;
	}

	/**
	 * Returns true for OK. Cancel or closing the window gives false.
	 */
	public static boolean confirm(	Shell parent,
									String title,
									String message) {
		return showDialog(
				OK_CANCEL,
				parent,
				title,
				message,
				0);
	}

	/**
	 * Error, info and warning dialogs have only an OK button, so the result is discarded.
	 */
	public static void showError(	Shell parent,
									String title,
									String message) {
		showDialog(
				ERROR,
				parent,
				title,
				message,
				0);
	}

	public static void showInfo(	Shell parent,
									String title,
									String message) {
		showDialog(
				INFORMATION,
				parent,
				title,
				message,
				0);
	}

	/**
	 * Returns true for Yes. No or closing the window gives false.
	 */
	public static boolean askYesNo(	Shell parent,
									String title,
									String message) {
		return showDialog(
				QUESTION,
				parent,
				title,
				message,
				0);
	}

	public static void showWarning(	Shell parent,
									String title,
									String message) {
		showDialog(
				WARNING,
				parent,
				title,
				message,
				0);
	}

	protected Button createButton(	final Composite parent,
									final int id,
									final String label,
									final boolean defaultButton) {
		Button button = super.createButton(
				parent,
				id,
				label,
				defaultButton);
		// When canFocusDefaultButton says false, focus is put on the default button directly.
		if ( defaultButton && !canFocusDefaultButton() ) {
			button.setFocus();
		}
		return button;
	}

	/**
	 * Returns false for a plain Label, such as the placeholder, so the default button is focused
	 * explicitly. A CLabel gives true only if it carries SWT.NO_FOCUS, and any other control gives
	 * true. customArea is already set here because JFace builds the dialog area before the button
	 * bar.
	 */
	protected boolean canFocusDefaultButton() {
		if ( customArea instanceof Label ) {
			return false;
		} else if ( customArea instanceof CLabel ) {
			if ( (customArea.getStyle() & SWT.NO_FOCUS) > 0 ) {
				return true;
			}
			return false;
		}
		return true;
	}

	// **************************************************************************
	// * Access methods
	// **************************************************************************
	public Image getImage() {
		return iconImage;
	}

	protected String[] getButtonLabels() {
		return buttonLabels;
	}

	protected int getDefaultButtonIndex() {
		return defaultButtonIndex;
	}

	protected void setButtons(final Button[] buttons) {
		// null is rejected with NullPointerException, so getButton's null check only matters
		// before buttons are created.
		if ( buttons == null ) {
			throw new NullPointerException("The array of buttons cannot be null.");
		}
		this.buttons = buttons;
	}

	protected void setButtonLabels(final String[] buttonLabels) {
		if ( buttonLabels == null ) {
			throw new NullPointerException("The array of button labels cannot be null.");
		}
		this.buttonLabels = buttonLabels;
	}

	/**
	 * The icon label is centred at the top. The message label fills horizontally with a 300-unit
	 * width hint, or -1 (preferred width) when noWrap is set. The composite passed in is returned.
	 */
	protected Control createMessageArea(	Composite composite) {
		Image image = getImage();
		if ( image != null ) {
			imageLabel = new Label(
					composite,
					SWT.NULL);
			// Matches the image background to the label that shows it.
			image.setBackground(imageLabel.getBackground());
			imageLabel.setImage(image);
			addImageAccessibility(imageLabel,
					image);
			GridDataFactory.fillDefaults().align(SWT.CENTER,
					SWT.BEGINNING).applyTo(imageLabel);
		}
		if ( message != null ) {
			messageLabel = new Label(
					composite,
					getMessageLabelStyle());
			messageLabel.setText(message);
			int width;
			if ( noWrap ) {
				width = -1;
			} else {
				width = convertHorizontalDLUsToPixels(300);
			}
			GridDataFactory.fillDefaults().align(SWT.FILL,
					SWT.BEGINNING).grab(true,
					false).hint(width,
					-1).applyTo(messageLabel);
		}
		return composite;
	}

	private void addImageAccessibility(	Label label,
										Image image) {
		label.getAccessible().addAccessibleListener(new ImageAccessibleAdapter(this,
				image));
	}

	/**
	 * Compares against the standard images in the order error, warning, info, question and returns
	 * the matching JFaceResources string. A custom image gives null.
	 */
	private String getImageKey(	Image image) {
		if ( image.equals(getErrorImage()) ) {
			return JFaceResources.getString("error");
		}
		if ( image.equals(getWarningImage()) ) {
			return JFaceResources.getString("warning");
		}
		if ( image.equals(getInfoImage()) ) {
			return JFaceResources.getString("info");
		}
		if ( image.equals(getQuestionImage()) ) {
			return JFaceResources.getString("question");
		}
		return null;
	}

	public void setNoWrap(	final boolean noWrap) {
		this.noWrap = noWrap;
	}

	/**
	 * Gives package code access to the private getImageKey.
	 */
	static String getImageKeyFor(	final OperationMessageDialog instance,
									final Image image) {
		return instance.getImageKey(image);
	}
}
