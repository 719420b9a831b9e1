/*
 * Lets the user pick one template of an EVCProjectModel from a read-only combo and keeps the pick
 * in selectedTemplate. The combo lists the project's template names in sorted order, with a
 * message string placed first. The static accessors getTemplateCombo and setSelectedTemplate give
 * package code, such as the ValueSelectionListener registered on the combo, access to the combo
 * and the selection. Only an OK button is created, with its label from the locale.Operations
 * bundle.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class TemplateSelectionDialog extends Dialog {
	private Combo templateCombo;
	EVCProjectModel project;
	/**
	 * Stays null until setSelectedTemplate is called.
	 */
	private String selectedTemplate;
	/**
	 * Bundle for the current SXDLocale, loaded once per dialog instance.
	 */
	ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent()); //$NON-NLS-1$

	public TemplateSelectionDialog(	final Shell parent,
									final EVCProjectModel project) {
		super(parent);
		this.project = project;
	}

	protected Control createDialogArea(	final Composite parent) {
		final Composite composite = (Composite) super.createDialogArea(parent);
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		composite.setBackground(ColorPalette.BACKGROUND_COLOR);
		final Label selectTemplateLbl = new Label(composite, SWT.NONE);
		selectTemplateLbl.setBackground(ColorPalette.BACKGROUND_COLOR);
		selectTemplateLbl.setText(Messages.getString("SelectTemplateDialog.0")); //$NON-NLS-1$
		templateCombo = new Combo(composite, SWT.FLAT | SWT.READ_ONLY | SWT.BORDER);
		templateCombo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		templateCombo.addSelectionListener(new ValueSelectionListener(this));

		final List names = new LinkedList();
		// Every entry must be a Template, or the loop throws ClassCastException.
		final List<Template> templates = (List<Template>) (List) project.getTemplates();
		for ( final Template template : templates ) {
			names.add(template.getName());
		}
		// Sorted before the prompt is inserted, so the prompt stays at index 0. For example,
		// templates B and A give the items prompt, A, B.
		Collections.sort(names);
		names.add(0,
				Messages.getString("SelectTemplateDialog.1")); //$NON-NLS-1$
		templateCombo.setItems((String[]) names.toArray(new String[0]));

		return composite;
	}

	public String getSelectedTemplate() {
		return selectedTemplate;
	}

	protected void configureShell(	final Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.getString("SelectTemplateDialog.2")); //$NON-NLS-1$
	}

	/**
	 * Creates OK only, so the dialog has a single button.
	 */
	protected void createButtonsForButtonBar(	final Composite parent) {
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		createButton(
				parent,
				IDialogConstants.OK_ID,
				bundle.getString("dialogOk"), true); //$NON-NLS-1$
	}

	protected Point getInitialSize() {
		final Point size = super.getInitialSize();
		// Widens the computed size by 30 pixels.
		size.x = size.x + 30;
		return size;
	}

	// **************************************************************************
	// * Access methods
	// **************************************************************************
	static Combo getTemplateCombo(final TemplateSelectionDialog dialog) {
		return dialog.templateCombo;
	}

	/**
	 * Package-level setter for the private selectedTemplate.
	 */
	static void setSelectedTemplate(final TemplateSelectionDialog dialog,
									final String selected) {
		dialog.selectedTemplate = selected;
	}
}
