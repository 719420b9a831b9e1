/*
 * Lets the user switch the canvas-size guides on or off and pick the canvas size from a fixed list
 * of preset resolutions or as a custom width and height. createDialogArea builds the widgets, then
 * initSelectionState fills them from a preference flag and the editor's project canvas size. The
 * selection listener classes receive the dialog and can reach its widgets through the package
 * static accessors at the end. okPressed stores the flag and applies the chosen size to the
 * current project when guides are shown. It then notifies the active model, but keeps the dialog
 * open while a custom field is invalid.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.LnFCanvas;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.datamanage.Utils;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ResolutionGuidesDialog extends Dialog {

	private LayoutEditor layoutEditor;

	/**
	 * Supplies the combo tooltip and the width and height label texts, resolved once for the
	 * locale current when the dialog is built.
	 */
	final ResourceBundle bundle = ResourceBundle.getBundle(
			"locale.MainWindow", SXDLocale.getCurrent());

	private Button showButton;
	private Combo resolutionCombo;
	private Composite heightComposite;
	private Composite widthComposite;
	private Text widthText;
	private Text heightText;
	private Button presetButton;
	private Button customButton;
	/**
	 * Each entry starts with "W x H", and initSelectionState selects by that prefix. okPressed
	 * strips only the suffixes " (iPhone & Android)" and " (iPad) and retina resolutions" before
	 * parsing, so an entry with any other suffix fails isValidResolution and leaves the size
	 * unchanged. Index 11 is "800 x 600", the default selection.
	 */
	private String[] resolutions = { "1920 x 1200", "1920 x 1080",
			"1680 x 1050", "1600 x 1200", "1440 x 900", "1366 x 768",
			"1280 x 1024", "1280 x 960", "1280 x 800", "1152 x 864",
			"1024 x 768 (iPad) and retina resolutions", "800 x 600",
			"768 x 1024 (iPad) and retina resolutions", "640 x 960",
			"640 x 480", "480 x 320 (iPhone & Android)",
			"320 x 480 (iPhone & Android)", "320 x 240" };
	/**
	 * Last background of widthText that was not the invalid colour; okPressed puts it back once
	 * the value is valid, and the height field has its twin below.
	 */
	private Color savedWidthBackground;
	private Color savedHeightBackground;
	private Label widthLabel;
	private Label heightLabel;

	public ResolutionGuidesDialog(Shell parent, LayoutEditor editor) {
		super(parent);
		this.layoutEditor = editor;
	}

	/**
	 * Builds a two-column grid, with the preset radio beside the combo and the custom radio beside
	 * the size fields; initSelectionState runs last because it touches every one of these widgets.
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		getShell().setText(Messages.getString("ResolutionGuidesDialog.title"));
		composite.setBackground(ColorPalette.BACKGROUND_COLOR);
		composite.getParent().setBackground(ColorPalette.BACKGROUND_COLOR);
		composite.setBackgroundMode(SWT.INHERIT_DEFAULT);
		((GridLayout) composite.getLayout()).marginHeight = 0;
		((GridLayout) composite.getLayout()).marginTop = 10;

		// check and radio buttons inherit the background: one set on them hides their mark on GTK
		showButton = new Button(composite, SWT.CHECK);
		showButton.setText(Messages.getString("ResolutionGuidesDialog.show"));
		showButton.addSelectionListener(new ToggleSelectionListener(this));

		Group group = new Group(composite, SWT.NONE);
		group.setText(Messages.getString("ResolutionGuidesDialog.0"));
		group.setLayout(new GridLayout());
		group.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, true, false));
		Composite resolutionComposite = new Composite(group, SWT.NONE);
		resolutionComposite.setLayout(new GridLayout(2, false));
		resolutionComposite.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, true,
				false));
		((GridLayout) resolutionComposite.getLayout()).verticalSpacing = 4;
		((GridLayout) resolutionComposite.getLayout()).marginHeight = 0;
		((GridLayout) resolutionComposite.getLayout()).marginWidth = 0;
		((GridData) resolutionComposite.getLayoutData()).horizontalIndent = 5;

		presetButton = new Button(resolutionComposite, SWT.RADIO);
		presetButton.setText(Messages.getString("ResolutionGuidesDialog.1") + ":");
		presetButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, true, false));
		presetButton.addSelectionListener(new EnableComboSelectionListener(this));
		createResolutionCombo(resolutionComposite);
		customButton = new Button(resolutionComposite, SWT.RADIO);
		customButton.setText(Messages.getString("ResolutionGuidesDialog.2") + ":");
		customButton.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, true, false));
		customButton.addSelectionListener(new CustomSelectionListener(this));
		createSizeFields(resolutionComposite);

		initSelectionState();

		return composite;
	}

	private void createResolutionCombo(Composite parent) {
		resolutionCombo = new Combo(parent, SWT.READ_ONLY | SWT.BORDER
				| SWT.FLAT);
		resolutionCombo.setBackground(ColorConstants.white);
		resolutionCombo.setToolTipText(bundle.getString("canvasToolTip"));
		GridData pullLockWidth = new GridData(SWT.FILL, SWT.CENTER, true,
				false);
		resolutionCombo.setLayoutData(pullLockWidth);

		resolutionCombo.setItems(resolutions);

		// Asks the drop-down to list all 18 presets at once instead of scrolling.
		resolutionCombo.setVisibleItemCount(resolutions.length);
	}

	private void createSizeFields(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setBackground(ColorPalette.BACKGROUND_COLOR);
		// The four columns hold, in order, the width label, the width box, the height label and
		// the height box.
		GridLayout layout = new GridLayout(4, false);
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		composite.setLayout(layout);

		widthLabel = new Label(composite, SWT.NONE);
		widthLabel.setText(bundle.getString("width") + ":");
		if (!ColorPalette.nativeBackground)
			widthLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		// Each text box sits in its own composite with a 2-pixel margin; okPressed resets these
		// wrappers to the palette background after a custom size is applied.
		widthComposite = new Composite(composite, SWT.NONE);
		widthComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout widthLayout = new GridLayout();
		widthLayout.marginHeight = 2;
		widthLayout.marginWidth = 2;
		widthComposite.setLayout(widthLayout);
		widthText = new Text(widthComposite, SWT.SINGLE | SWT.BORDER);
		widthText.setBackground(ColorConstants.white);
		// Four characters cap the value at 9999, so the later Integer.parseInt cannot overflow; a
		// leading minus still fits and is rejected by isNonNegativeNumber.
		widthText.setTextLimit(4);
		widthText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		((GridData) widthText.getLayoutData()).widthHint = 25;

		heightLabel = new Label(composite, SWT.NONE);
		heightLabel.setText(bundle.getString("height") + ":");
		if (!ColorPalette.nativeBackground)
			heightLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		heightComposite = new Composite(composite, SWT.NONE);
		heightComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout heightLayout = new GridLayout();
		heightLayout.marginHeight = 2;
		heightLayout.marginWidth = 2;
		heightComposite.setLayout(heightLayout);
		heightText = new Text(heightComposite, SWT.SINGLE | SWT.BORDER);
		heightText.setTextLimit(4);
		heightText.setBackground(ColorConstants.white);
		heightText
				.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false));
		((GridData) heightText.getLayoutData()).widthHint = 25;
	}

	/**
	 * With the guides flag on, the canvas size is matched against the presets. For example, 1366
	 * by 768 selects index 5 and enables only the combo, while 1000 by 700 matches nothing and
	 * fills the custom fields with "1000" and "700". With the flag off, every size control is
	 * disabled and the combo shows "800 x 600".
	 */
	private void initSelectionState() {
		// Reads the guide toggle from the preference store, where okPressed writes it.
		if (EVCPlugin.getDefault().getPreferenceStore().getBoolean(
						"com.synezo.evc.igu.gef.generalUtilities."
								+ "navigationTool.EditPolicies.toggleCanvasSizeVisibility")) {
			showButton.setSelection(true);

			EVCProjectModel projectModel = layoutEditor.getProjectModel();
			String resolution = (Integer.toString(projectModel.getCanvasSize().width)
					+ " x " + Integer.toString(projectModel.getCanvasSize().height));

			// The first entry that starts with the size wins, so "1024 x 768" selects the iPad
			// entry at index 10.
			for (int i = 0; i < resolutions.length; i++) {
				if (resolutions[i].startsWith(resolution)) {
					resolutionCombo.select(i);
					presetButton.setSelection(true);

					resolutionCombo.setEnabled(true);
					setSizeFieldsEnabled(false);

					return;
				}
			}

			// Canvas size is not one of the presets: show it as a custom size
			resolutionCombo.setEnabled(false);
			customButton.setSelection(true);
			setSizeFieldsEnabled(true);
			widthText.setText(Integer.toString(projectModel
					.getCanvasSize().width));
			heightText.setText(Integer.toString(projectModel
					.getCanvasSize().height));
		} else {
			showButton.setSelection(false);
			customButton.setEnabled(false);
			presetButton.setSelection(true);
			presetButton.setEnabled(false);
			resolutionCombo.setEnabled(false);
			setSizeFieldsEnabled(false);
			resolutionCombo.select(11);
		}
	}

	/**
	 * Disables the labels together with the boxes so the whole custom row greys out at once.
	 */
	private void setSizeFieldsEnabled(boolean enabled) {
		widthText.setEnabled(enabled);
		heightText.setEnabled(enabled);
		widthLabel.setEnabled(enabled);
		heightLabel.setEnabled(enabled);
	}

	/**
	 * Clears any earlier invalid marking, saves the guides flag, applies the chosen size, notifies
	 * the active model and closes; only the custom branch can stop this, by returning before
	 * super.okPressed.
	 */
	protected void okPressed() {
		// A background is remembered only when it is not the invalid colour, so after the two
		// setBackground calls below both boxes are back to normal before being checked again.
		if (!widthText.getBackground()
				.equals(ColorPalette.INVALID_BACKGROUND)) {
			savedWidthBackground = widthText.getBackground();
		}
		if (!heightText.getBackground().equals(
				ColorPalette.INVALID_BACKGROUND)) {
			savedHeightBackground = heightText.getBackground();
		}
		widthText.setBackground(savedWidthBackground);
		heightText.setBackground(savedHeightBackground);

		// The flag is written before any validation, so it is stored even when invalid custom
		// fields keep the dialog open below.
		EVCPlugin
				.getDefault()
				.getPreferenceStore()
				.setValue(
						"com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility",
						showButton.getSelection());

		if (showButton.getSelection()) {
			if (presetButton.getSelection()) {
				// Stripping the suffix leaves "W x H": "480 x 320 (iPhone & Android)" becomes "480
				// x 320", parsed below as width 480 and height 320.
				String resolutionText = resolutionCombo.getText();
				resolutionText = resolutionText.replace(
						" (iPhone & Android)", "");
				resolutionText = resolutionText.replace(
						" (iPad) and retina resolutions", "");

				// If the text does not parse or the screen's background image would not fit, the
				// size stays unchanged but the dialog still closes.
				if (isValidResolution(resolutionText)) {
					int width = Integer
							.parseInt(resolutionText.substring(0,
									resolutionText.indexOf(" x ")));
					int height = Integer
							.parseInt(resolutionText
									.substring(resolutionText.indexOf(" x ")
											+ " x ".length()));

					// The size is written to the project manager's current project, while
					// initSelectionState read it from the editor's project model.
					EVCProjectManagerModel.getEvcProjectManagerModel()
							.getCurrentProject()
							.setCanvasSize(width, height);
				}
			} else {
				// Mark invalid fields and keep the dialog open
				if (!isNonNegativeNumber(widthText.getText())
						|| !isNonNegativeNumber(heightText.getText())) {
					// Each box is marked on its own: width "abc" with height "600" gives only the
					// width the invalid colour and restores the height's saved background.
					if (!isNonNegativeNumber(widthText.getText()))
						widthText.setBackground(ColorPalette.INVALID_BACKGROUND);
					else
						widthText.setBackground(savedWidthBackground);
					if (!isNonNegativeNumber(heightText.getText()))
						heightText
								.setBackground(ColorPalette.INVALID_BACKGROUND);
					else
						heightText.setBackground(savedHeightBackground);

					// Returning without super.okPressed keeps the dialog open for correction.
					return;
				}

				// Both strings passed isNonNegativeNumber above, so these parses cannot throw.
				int width = Integer.parseInt(widthText.getText());
				int height = Integer.parseInt(heightText.getText());

				EVCProjectManagerModel.getEvcProjectManagerModel()
						.getCurrentProject()
						.setCanvasSize(width, height);

				widthComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
				heightComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
			}
		}

		// Refreshes runtime info for the active model and, when one exists, fires a property
		// change on it so its listeners see the new state.
		RuntimeInfo.getInstance().refresh(RuntimeInfo.getActiveModel());
		if (RuntimeInfo.getActiveModel() != null)
			RuntimeInfo.getActiveModel().firePropertyChange("_property", null, null);

		super.okPressed();
	}

	/**
	 * True only for an integer of 0 or more: "0" and "640" pass, while "", "-1" and "12a" give
	 * false.
	 */
	private boolean isNonNegativeNumber(String number) {
		try {
			int num = Integer.parseInt(number);
			if (num >= 0)
				return true;
		} catch (NumberFormatException ex) {
			return false;
		}
		return false;
	}

	/**
	 * Splits on the first " x "; text without it makes indexOf return -1 and substring throw,
	 * which the catch turns into false. Negative parts are rejected. When the active model is a
	 * Screen, its background image, with its repeat flags, must still fit the new height and width
	 * according to Utils.canImageBackground. Any exception also yields false.
	 */
	private boolean isValidResolution(String resolutionText) {
		try {
			String widthString = resolutionText.substring(0,
					resolutionText.indexOf(" x "));
			String heightString = resolutionText.substring(resolutionText
					.indexOf(" x ") + " x ".length());

			int width = Integer.parseInt(widthString);
			int height = Integer.parseInt(heightString);

			if (width < 0 || height < 0) {
				return false;
			}

			// A screen's background image must still fit the new canvas size
			if (RuntimeInfo.getActiveModel() instanceof Screen) {
				BackgroundStyle bs = ((LnFCanvas) ((Screen) RuntimeInfo.getActiveModel())
						.getItemGroup().getLookNFeel()).getBackgroundStyle();

				if (bs != null) {
					if (bs.hasBackgroundImage() && !Utils.canImageBackground(
							bs.getBackgroundImage().getImage().getHeight(), bs
									.getBackgroundImage().getImage().getWidth(),
							bs.getBackgroundImage().getRepeatX(), bs
									.getBackgroundImage().getRepeatY(),
							height, width)) {

						return false;
					}
				}
			}
		} catch (Exception ex) {
			return false;
		}

		return true;
	}

	/**
	 * Gives the button bar the palette background to match the dialog area.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	/**
	 * These static accessors give the listener classes in this package access to private widgets
	 * and helpers.
	 */
	static Button getShowButton(ResolutionGuidesDialog dialog) {
		return dialog.showButton;
	}

	static void setSizeFieldsEnabled(ResolutionGuidesDialog dialog, boolean enabled) {
		dialog.setSizeFieldsEnabled(enabled);
	}

	static Button getPresetButton(ResolutionGuidesDialog dialog) {
		return dialog.presetButton;
	}

	static Button getCustomButton(ResolutionGuidesDialog dialog) {
		return dialog.customButton;
	}

	static Combo getResolutionCombo(ResolutionGuidesDialog dialog) {
		return dialog.resolutionCombo;
	}

	static Composite getWidthComposite(ResolutionGuidesDialog dialog) {
		return dialog.widthComposite;
	}

	static Composite getHeightComposite(ResolutionGuidesDialog dialog) {
		return dialog.heightComposite;
	}

	static boolean isValidResolution(ResolutionGuidesDialog dialog, String resolutionText) {
		return dialog.isValidResolution(resolutionText);
	}

	static Text getWidthText(ResolutionGuidesDialog dialog) {
		return dialog.widthText;
	}

	static Text getHeightText(ResolutionGuidesDialog dialog) {
		return dialog.heightText;
	}
}
