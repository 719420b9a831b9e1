/*
 * Lets the user check screens, templates and scenarios of a project in a tree and choose a
 * destination folder, then hands both back to the caller. createDialogArea builds the tree, the
 * select-all and deselect-all buttons, and a SaveAsDirectoryInput that receives this dialog.
 * destinationPath is written only through the static setDestinationPath, and the listener classes
 * can reach the tree through getPartsList. okPressed closes only when a path is set and at least
 * one item is checked. getSelectedModels returns null until then.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.swtwidgets.PartCategory;
import com.synezo.evc.igu.swtwidgets.ScreenTree;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.ResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class SaveAsImagesDialog extends Dialog {
	private static final Font labelFont = ResourceManager.getFont("Arial", 10, 1);
	private static final String className = "com.synezo.evc.igu.dialogs.uc";
	private ResourceBundle operationsBundle;
	private ResourceBundle errorBundle;
	private ResourceBundle mainBundle;
	private Shell parentShell;
	private EVCProjectModel project;
	private List<AbstractModel> selectedModels;
	/**
	 * Null or empty means no folder was chosen; okPressed refuses to close in that case.
	 */
	private String destinationPath;
	private DirectoryInputComposite destinationChooser;
	private ScreenTree partsList;

	public SaveAsImagesDialog(Shell parent, EVCProjectModel project) {
		super(parent);
		this.parentShell = parent;
		this.project = project;
		this.operationsBundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());
		this.errorBundle = ResourceBundle.getBundle("locale.ErrorMessages",
				SXDLocale.getCurrent());
		this.mainBundle = ResourceBundle.getBundle("locale.MainWindow",
				SXDLocale.getCurrent());
	}

	public List<AbstractModel> getSelectedModels() {
		return this.selectedModels;
	}

	public String getDestinationPath() {
		return this.destinationPath;
	}

	protected Control createDialogArea(Composite parent) {
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);

		Composite composite = (Composite) super.createDialogArea(parent);
		// 4 is SWT.FILL, so this and the other GridData(4, 4, ...) calls stretch their control
		// both ways; the 1 in GridData(4, 1, ...) is SWT.BEGINNING, for top alignment.
		composite.setLayoutData(new GridData(4, 4, true, true));
		composite.setBackground(ColorPalette.BACKGROUND_COLOR);

		Composite window = new Composite(composite, 0);
		window.setLayoutData(new GridData(4, 4, true, true));
		window.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout windowLayout = new GridLayout();
		windowLayout.marginHeight = 0;
		windowLayout.marginWidth = 0;
		window.setLayout(windowLayout);

		Composite project = new Composite(window, 0);
		project.setBackground(ColorPalette.BACKGROUND_COLOR);
		project.setLayoutData(new GridData(4, 4, true, true));

		// Two columns: the parts tree on the left grows with the dialog, while the button group on
		// the right grows only vertically.
		project.setLayout(new GridLayout(2, false));
		((GridLayout) project.getLayout()).marginHeight = 0;
		((GridLayout) project.getLayout()).marginWidth = 0;

		Group grouplist = new Group(project, 0);
		grouplist.setText(this.operationsBundle.getString("projectParts"));
		grouplist.setBackground(ColorPalette.BACKGROUND_COLOR);

		grouplist.setLayoutData(new GridData(4, 4, true, true));
		grouplist.setLayout(new GridLayout());

		this.partsList = new ScreenTree(grouplist);
		this.partsList.setLayoutData(new GridData(4, 4, true, true));

		this.partsList.setShowDates(false);

		// The tree is limited to these three categories of project parts.
		List types = new ArrayList();
		types.add(PartCategory.SCREENS);
		types.add(PartCategory.TEMPLATES);
		types.add(PartCategory.SCENARIOS);

		// The cast requires the project given to the constructor to be a VpProjectModel; any other
		// type throws ClassCastException here.
		this.partsList.populate(types, (VpProjectModel) this.project);

		Group group = new Group(project, 0);
		group.setText(Messages.getString("SaveAsImagesDialog.buttonGroupTitle"));
		group.setBackground(ColorPalette.BACKGROUND_COLOR);

		group.setLayoutData(new GridData(4, 4, false, true));
		group.setLayout(new GridLayout());

		// Style 64 is SWT.WRAP; with widthHint 120 the message wraps inside the narrow button
		// column.
		Label label = new Label(group, 64);
		label.setText(Messages.getString("SaveAsImagesDialog.message"));
		GridData gridData = new GridData(4, 1, false, false);
		gridData.widthHint = 120;
		label.setLayoutData(gridData);
		if (!ColorPalette.nativeBackground) {
			label.setBackground(ColorPalette.BACKGROUND_COLOR);
		}

		Button allSelect = new Button(group, 524288);
		allSelect.setText(this.operationsBundle.getString("addAll"));
		allSelect.setLayoutData(new GridData(4, 4, false, true));
		allSelect.setData("name",
				"com.synezo.evc.igu.dialogs.SaveAsImagesDialog.buttonAllSelected");

		// The button's final layout fills the column width, with at least 100 pixels.
		gridData = new GridData(4, 1, true, false);
		gridData.minimumWidth = 100;
		allSelect.setLayoutData(gridData);

		Button noneSelect = new Button(group, 524288);
		noneSelect.setText(this.operationsBundle.getString("removeAll"));
		noneSelect.setLayoutData(new GridData(4, 4, false, true));
		noneSelect.setData("name",
				"com.synezo.evc.igu.dialogs.SaveAsImagesDialog.buttonNoneSelected");

		noneSelect.setLayoutData(new GridData(4, 1, true, false));

		// Each listener gets this dialog and can reach the tree through the static accessors
		// below.
		allSelect.addSelectionListener(new SelectAllListener(this));
		noneSelect.addSelectionListener(new DeselectAllListener(this));

		// The destination group spans the full width under the two columns of the project
		// composite.
		Group destinationGroup = new Group(window, 0);
		if (!ColorPalette.nativeBackground) {
			destinationGroup.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		destinationGroup.setLayoutData(new GridData(4, 4, true, false));
		destinationGroup.setLayout(new GridLayout());
		((GridLayout) destinationGroup.getLayout()).marginHeight = 0;

		destinationGroup.setText(Messages.getString("SaveAsImagesDialog.destination"));

		Composite destinationComposite = new Composite(destinationGroup, 0);
		destinationComposite.setLayoutData(new GridData(4, 4, true, false));

		if (!ColorPalette.nativeBackground) {
			destinationComposite
					.setBackground(ColorPalette.BACKGROUND_COLOR);
		}

		destinationComposite.setLayout(new GridLayout(1, false));

		createDestinationChooser(destinationComposite, false);

		return composite;
	}

	/**
	 * Builds the folder chooser with an empty OperationParameter and hands it this dialog.
	 */
	public void createDestinationChooser(Composite parent,
			boolean showCreateFolderButton) {
		int borderStyle = 8192;

		OperationParameter parameter = new OperationParameter();
		this.destinationChooser = new SaveAsDirectoryInput(this, parent,
				borderStyle, parameter, false);
		this.destinationChooser.setLayoutData(new GridData(4, 4, true, false));
	}

	/**
	 * Returns a new list holding what the tree reports as checked screens, so later tree changes
	 * do not alter its membership.
	 */
	private List<AbstractModel> collectSelectedModels() {
		List ret = new ArrayList();

		ret.addAll(this.partsList.getCheckedScreens());

		return ret;
	}

	/**
	 * Clears the chooser's checked mark, then checks the path before the parts. An empty path
	 * shows a warning and re-marks the chooser, and no checked item shows a warning; only with
	 * both present are the models collected and the dialog closed.
	 */
	protected void okPressed() {
		this.destinationChooser.setChecked(false);

		if ((this.destinationPath == null) || "".equals(this.destinationPath)) {
			showError(Messages.getString("SaveAsImagesDialog.errorMessage"));
			this.destinationChooser.setChecked(true);
		} else {
			if (!this.partsList.hasCheckedItem()) {
				showError(this.errorBundle.getString("badParameters"));
			} else {
				this.selectedModels = collectSelectedModels();
				super.okPressed();
			}
		}
	}

	protected void createButtonsForButtonBar(Composite parent) {
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);

		// Ids 0 and 1 are the JFace OK and Cancel ids, so the inherited button handling still
		// routes OK to okPressed; OK is the default button.
		createButton(parent, 0,
				this.operationsBundle.getString("dialogOk"), true);

		createButton(parent,
				1,
				this.operationsBundle.getString("dialogCancel"),
				false);
	}

	protected Control createButtonBar(Composite parent) {
		Control control = super.createButtonBar(parent);
		control.setBackground(ColorPalette.BACKGROUND_COLOR);
		return control;
	}

	/**
	 * Setting the minimum to the initial size keeps the dialog from shrinking below 640 by 520.
	 */
	protected Point getInitialSize() {
		getShell().setMinimumSize(640, 520);
		return new Point(640, 520);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (this.operationsBundle != null)
			shell.setText(Messages.getString("SaveAsImagesDialog.title"));
	}

	/**
	 * 0x400 and 0x10 add SWT.MAX and SWT.RESIZE to the default shell style.
	 */
	protected void setShellStyle(int style) {
		super.setShellStyle(style | 0x400 | 0x10);
	}

	/**
	 * Null or blank messages are ignored; others show as a warning with an empty title.
	 */
	private void showError(String errorMessage) {
		if ((errorMessage != null) && (!errorMessage.trim().equals(""))) {
			OperationMessageDialog.showWarning(getShell(), "", errorMessage);
		}
	}

	/**
	 * Package accessors for the listener classes and the directory input created by this dialog.
	 */
	static ScreenTree getPartsList(SaveAsImagesDialog dialog) {
		return dialog.partsList;
	}

	static ResourceBundle getOperationsBundle(SaveAsImagesDialog dialog) {
		return dialog.operationsBundle;
	}

	static void setDestinationPath(SaveAsImagesDialog dialog, String destinationPath) {
		dialog.destinationPath = destinationPath;
	}
}
