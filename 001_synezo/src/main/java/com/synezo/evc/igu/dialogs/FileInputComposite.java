/*
 * A parameter input for picking a file. It is laid out as one row with a browse button, a label
 * showing the chosen name, and, when removable, a remove icon. The browse button's listener relies
 * on createFileDialog having built fileDialog before chooseFile opens it. The full path is kept in
 * path, apart from the label text. Validity needs both to be non-blank, and getValue turns path
 * into a File. setChecked switches the label to the error color and restores the saved color
 * later. Checks for required, read-only and index are delegated to ParameterChecks.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;

public class FileInputComposite extends Composite implements ParameterControl {
	/**
	 * Shows only the file name for File values and dialog picks, the whole string for String
	 * values, and emptyText when nothing is set.
	 */
	protected Label fileNameLabel;
	final OperationParameter parameter;
	/**
	 * When false, removeIcon is never created and stays null, so every use of it below is guarded
	 * by this flag.
	 */
	private boolean removable;

	/**
	 * Full path of the selection; it is "" after clearing and may differ from what fileNameLabel
	 * shows.
	 */
	protected String path;
	protected final String emptyText = Messages
			.getString("InputGeneralFunctions.inputFile.1"); //$NON-NLS-1$
	/**
	 * Null until createFileDialog runs; chooseFile dereferences it, so the dialog must be created
	 * first.
	 */
	protected FileDialog fileDialog;// fileDialog extends Dialog
	private boolean dirty;
	private String tooltip = "";
	protected Label removeIcon;
	/**
	 * Label color from before the first switch to the error color; null until setChecked(true) has
	 * run.
	 */
	private Color savedForeground;

	private Composite buttonRow;

	private Button browseButton;

	private int flags = 0;

	/**
	 * 
	 * Constructor
	 * 
	 * @param parent
	 *            Parent Composite
	 * @param style
	 *            Composite style
	 * @param ip
	 *            Parameter
	 * @param removable
	 *            whether an icon to clear the selection is shown
	 * 
	 */
	public FileInputComposite(Composite parent, int style,
			OperationParameter ip, boolean removable) {
		super(parent, style);
		this.removable = removable;
		// This runs while browseButton is still null, so only super.setEnabled takes effect here.
		if (!ip.isEnabled()) {// disables the widget if the parameter is not enabled
			this.setEnabled(false);
		}
		if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
			this.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		// set the parameter
		this.parameter = ip;
		// set up fill
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		this.setLayout(layout);
		this.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true,
				false));

		// Have a button that opens the dialog in the left and a label to
		// display the selected file
		// in the right
		buttonRow = new Composite(this, SWT.NONE);
		GridLayout fileRow = new GridLayout();
		fileRow.marginHeight = 0;
		fileRow.marginWidth = 0;
		// Three columns: browse button, file-name composite, and the remove icon when removable.
		fileRow.numColumns = 3;
		buttonRow.setLayout(fileRow);

		GridData composite = new GridData(GridData.FILL,
				GridData.FILL, true, false);
		// Keeps the button row at least 150 pixels wide even when it is squeezed.
		composite.minimumWidth = 150;
		buttonRow.setLayoutData(composite);
		if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
			buttonRow.setBackground(ColorPalette.BACKGROUND_COLOR);
		}

		// browse button
		browseButton = new Button(buttonRow, SWT.NONE);
		if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
			browseButton.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		GridData button = new GridData();
		button.grabExcessHorizontalSpace = false;
		browseButton.setLayoutData(button);
		browseButton.addSelectionListener(new FileDialogSelectionListener(this));
		browseButton.setText(Messages.getString("InputGeneralFunctions.inputFile.0"));

		Composite fileNameComposite = new Composite(buttonRow, SWT.NONE);
		GridLayout fileNameLayout = new GridLayout();
		fileNameLayout.marginHeight = 0;
		fileNameLayout.marginWidth = 0;

		fileNameComposite.setLayout(fileNameLayout);

		GridData fileNameData = new GridData(GridData.FILL, GridData.CENTER, true, false);
		fileNameComposite.setLayoutData(fileNameData);

		if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
			fileNameComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		}

		// Label to know what file is selected
		fileNameLabel = new Label(fileNameComposite, SWT.NONE);
		if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
			fileNameLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		GridData data = new GridData(GridData.BEGINNING, GridData.CENTER, true, true);

		fileNameLabel.setLayoutData(data);
		fileNameLabel.setText(emptyText);

		if (removable) {
			removeIcon = new Label(buttonRow, SWT.NONE);
			if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
				browseButton.setBackground(ColorPalette.BACKGROUND_COLOR);
			}
			// This overridable call runs inside the constructor, before a subclass's own field
			// initializers, so an override may rely only on fields of this class.
			addRemoveListener();
			GridData removeIconData = new GridData();
			if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
				// The fixed 23-pixel size and end alignment apply only when the custom background
				// is in use.
				removeIconData.heightHint = 23;
				removeIconData.widthHint = 23;
				removeIconData.grabExcessHorizontalSpace = false;
				removeIconData.horizontalAlignment = SWT.END;
			}
			removeIcon.setLayoutData(removeIconData);
			if (!ColorPalette.USE_SYSTEM_BACKGROUND) {
				removeIcon.setBackground(ColorPalette.BACKGROUND_COLOR);
			}
			Image removeImage = ResourceManager
					.getImage(EVCPlugin
							.getImageDescriptor("icons"
									+ File.separator
									+ "Actions images" + File.separator + "removeEvent2.gif"));
			removeIcon.setImage(removeImage);
		}
	}

	protected void addRemoveListener() {
		removeIcon.addMouseListener(new ClearFieldMouseListener(this));
	}

	/**
	 * 
	 * Creates the appropriate type of FileDialog
	 * 
	 */
	protected void createFileDialog() {
		// Instantiate the fileDialog
		fileDialog = new FileDialog(this.getShell(), SWT.OPEN
				| getStyle());
		// A String[] of filters is used as is, with names when those are a String[] too. Otherwise
		// a non-blank value is turned into a single filter by string concatenation, so "*.txt"
		// gives {"*.txt"}. A null or empty value falls back to "*.*".
		if (this.parameter != null && parameter.getFilterExtensions() instanceof String[]) {
			String[] filterExtensions = (String[]) parameter.getFilterExtensions();
			fileDialog.setFilterExtensions(filterExtensions);
			if (parameter.getFilterNames() != null
					&& parameter.getFilterNames() instanceof String[]) {
				String[] filterValues = (String[]) parameter.getFilterNames();
				fileDialog.setFilterNames(filterValues);
			}
		} else {
			if (parameter.getFilterExtensions() != null && !(parameter.getFilterExtensions() + "")
					.equalsIgnoreCase("")) {
				fileDialog.setFilterExtensions(new String[] { parameter.getFilterExtensions()
						+ "" });
			} else {
				fileDialog.setFilterExtensions(new String[] { "*.*" });
			}
		}
	}

	/**
	 * 
	 * Displays a new selection dialog to the user.
	 * 
	 * @return the path of the selected file. <code>null</code> if the dialog is
	 *         cancelled.
	 */
	protected String chooseFile() {
		// Open the fileDialog
		String lastPath = fileDialog.open();
		// Null means the dialog was cancelled; an empty result is also ignored, leaving the path,
		// the label and the icon unchanged.
		if (lastPath != null && !lastPath.equals("")) {
			path = lastPath;
			// Show the selected file's name
			File f = new File(lastPath);
			fileNameLabel.setText(f.getName());
			// A Modify event sent from this composite tells its listeners a new file was chosen;
			// the error color is then cleared.
			Event e = new Event();
			e.widget = this;
			notifyListeners(SWT.Modify, e);
			setChecked(false);
			if (removable){
				((GridData)removeIcon.getLayoutData()).exclude = false;
				removeIcon.setVisible(true);
			}
			buttonRow.layout(true, true);
			
		}
		return lastPath;
	}

	/**
	 * Returns the FileDialog
	 * 
	 * @return the FileDialog
	 */
	public FileDialog getFileDialog() {
		return fileDialog;
	}

	/*
	 * (non-Javadoc) Method declared on Widget.
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

	/*
	 * (non-Javadoc) Method declared on Widget.
	 */
	protected void checkSubclass() {
	}

	/*
	 * (non-Javadoc) Method declared on ParameterControl
	 */
	@Override
	public boolean isValid() {
		// A blank path makes the control invalid even while the label shows emptyText.
		if (fileNameLabel.getText() != null
				&& !fileNameLabel.getText().equals("")
				&& (this.path != null && !this.path.trim().equals(""))) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc) Method declared on ParameterControl
	 */
	@Override
	public void setValue(Object value) {
		// sets all of the fields to value
		if (value != null && !value.equals("")) {
			if (value instanceof String) {
				this.path = (String) value;
				fileNameLabel.setText((String) value);
			} else {
				this.path = ((File) value).getAbsolutePath();
				fileNameLabel.setText(((File) value).getName());
			}
			if (removable){
				removeIcon.setVisible(true);
				((GridData)removeIcon.getLayoutData()).exclude = false;
			}
			
		} else {
			this.path = "";
			fileNameLabel.setText(emptyText);
			if (removable){
				removeIcon.setVisible(false);
				((GridData)removeIcon.getLayoutData()).exclude = true;
			}
			
		}
		// Each setValue also drops the error color and lays out all descendants.
		this.setChecked(false);
		this.layout(true,true);
	}

	/*
	 * (non-Javadoc) Method declared on ParameterControl
	 */
	@Override
	public Object getValue() {
		if (isValid()) {
			// Builds a new File from path on each call; returns null while invalid.
			return new File(path);
		} else {
			return null;
		}
	}

	/*
	 * Clears the input control
	 */
	public void clear() {
		// Unlike setValue, this leaves the error color as it is.
		this.path = "";
		fileNameLabel.setText(emptyText);
		if (removable){
			removeIcon.setVisible(false);
			((GridData)removeIcon.getLayoutData()).exclude = true;
		}
		this.layout(true,true);
	}

	/*
	 * (non-Javadoc) Method declared on ParameterControl
	 */
	@Override
	public boolean isRequired() {
		return ParameterChecks.isRequired(this.parameter, this);
	}

	/*
	 * (non-Javadoc) Method declared on ParameterControl
	 */
	@Override
	public boolean isReadOnly() {
		return ParameterChecks.isReadOnly(this.parameter, this);
	}

	/*
	 * (non-Javadoc) Method declared on ParameterControl
	 */
	@Override
	public OperationParameter getParameter() {
		return this.parameter;
	}

	/*
	 * (non-Javadoc) Method declared on ParameterControl
	 */
	@Override
	public int getIndex() {
		// Ignores this instance and takes the index from ParameterChecks alone.
		return ParameterChecks.getIndex();
	}

	/**
	 * Stored only; read through the static isDirty accessor.
	 */
	public void setDirty(boolean mustUpdate) {
		this.dirty = mustUpdate;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	@Override
	public void setChecked(boolean b) {
		// The saved color is kept when the label already shows the error color, so calling
		// setChecked(true) twice still restores the original color.
		if (b) {
			if (!fileNameLabel.getForeground().equals(
					ColorPalette.ERROR_FOREGROUND_COLOR)) {
				savedForeground = fileNameLabel.getForeground();
			}
			fileNameLabel
					.setForeground(ColorPalette.ERROR_FOREGROUND_COLOR);
		} else {
			// If setChecked(true) never ran, the label color stays as it is.
			if (savedForeground != null) {
				this.fileNameLabel.setForeground(savedForeground);
			}
		}
	}

	public String getPath() {
		return this.path;
	}

	public void setPath(String path) {
		// Changes only the path; the label keeps its text, while isValid and getValue see the new
		// path.
		this.path = path;		
	}

	@Override
	public void setEnabled(boolean enabled) {
		// the constructor may call this before the button exists
		if (browseButton != null) {
			browseButton.setEnabled(enabled);
		}
		super.setEnabled(enabled);
	}

	/**
	 * Stored only; read through the static getFlags accessor.
	 */
	public void setFlags(int flags) {
		this.flags = flags;
	}

	/**
	 * Static accessors let other classes in this package read private state.
	 */
	static boolean isDirty(FileInputComposite composite) {
		return composite.dirty;
	}

	static String getTooltip(FileInputComposite composite) {
		return composite.tooltip;
	}

	static int getFlags(FileInputComposite composite) {
		return composite.flags;
	}
}
