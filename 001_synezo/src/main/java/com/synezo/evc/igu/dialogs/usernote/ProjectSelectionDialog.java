/*
 * Builds a two-column form with two radio options: an existing project from a read-only combo, or
 * a new name in a text field. Only the field of the selected option is enabled. okPressed turns
 * the choice into selectionType, selectedProject and newProjectName, and closes only after that.
 * Callers read these getters once the dialog has returned.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.usernote.model.NoteGroup;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Lets the user pick the Usernote project to publish into, or name a new one. The choice is read
 * after the dialog closed with OK (return code 0).
 */
public class ProjectSelectionDialog extends UsernoteInfoDialog {

	private final List<NoteGroup> projects;
	private Button existingButton;
	private Combo projectCombo;
	private Text newNameField;
	/**
	 * Defaults to an existing project, which is also the option selected at start.
	 */
	private ProjectSelectionType selectionType = ProjectSelectionType.EXISTING_PROJECT;
	private NoteGroup selectedProject;
	/**
	 * Starts empty, not null.
	 */
	private String newProjectName = "";

	public ProjectSelectionDialog(Shell parentShell, List<NoteGroup> projects) {
		super(parentShell);
		this.projects = projects;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setBackground(ColorPalette.BACKGROUND_COLOR);
		area.setLayout(new GridLayout(2, false));

		Label intro = new Label(area, SWT.WRAP);
		intro.setText(Messages.getString("UsernoteProjectSelectionDialog.intro"));
		intro.setBackground(ColorPalette.BACKGROUND_COLOR);
		// Spans both columns above the options.
		intro.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));

		existingButton = new Button(area, SWT.RADIO);
		existingButton.setText(Messages.getString("UsernoteProjectSelectionDialog.existingProject"));
		projectCombo = new Combo(area, SWT.READ_ONLY);
		projectCombo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		for (NoteGroup project : projects) {
			projectCombo.add(project.getName());
		}
		// The combo lists names in the same order as projects, so a combo index is also a list
		// index in okPressed.
		projectCombo.select(0);

		Button newButton = new Button(area, SWT.RADIO);
		newButton.setText(Messages.getString("UsernoteProjectSelectionDialog.newProject"));
		newNameField = new Text(area, SWT.BORDER);
		newNameField.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Starts disabled because the existing-project option is selected first.
		newNameField.setEnabled(false);
		existingButton.setSelection(true);

		// only the field of the chosen option can be edited
		existingButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				projectCombo.setEnabled(existingButton.getSelection());
				newNameField.setEnabled(!existingButton.getSelection());
			}
		});
		return area;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, Messages.getString("UsernoteProjectsDialog.publish"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, Messages.getString("UsernoteErrorDialog.cancel"), false);
	}

	/**
	 * A new project needs a name; without one the dialog stays open.
	 */
	@Override
	protected void okPressed() {
		// The field is read and trimmed whichever option is chosen, so newProjectName can hold
		// text even for an existing project; check selectionType first. For example, "  Survey "
		// becomes "Survey".
		newProjectName = newNameField.getText().trim();
		if (existingButton.getSelection()) {
			selectionType = ProjectSelectionType.EXISTING_PROJECT;
			// The combo index maps straight to the projects list.
			selectedProject = projects.get(projectCombo.getSelectionIndex());
		} else if (newProjectName.length() > 0) {
			selectionType = ProjectSelectionType.NEW_PROJECT;
		} else {
			// A blank name, such as only spaces, leaves the dialog open with focus on the name
			// field.
			newNameField.setFocus();
			return;
		}
		// Closes with the OK return code only after the fields above are set.
		super.okPressed();
	}

	public ProjectSelectionType getSelectionType() {
		return selectionType;
	}

	public NoteGroup getSelectedProject() {
		return selectedProject;
	}

	public String getNewProjectName() {
		return newProjectName;
	}
}
