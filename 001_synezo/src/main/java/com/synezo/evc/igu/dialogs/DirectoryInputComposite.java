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
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;

/**
 * Directory chooser field: a browse button, a label with the chosen folder's name and an optional
 * clear icon, laid out in three columns. The full path is held in path; when a folder is picked in
 * the dialog, the label shows only its last name segment.
 */
public class DirectoryInputComposite extends Composite implements
        ParameterControl {
    /** The label that shows the selected path */
    protected Label pathLabel;

    /** The parameter of the operation associated to the input composite */
    final OperationParameter parameter;

    /** If clear button is shown */
    private boolean showRemoveButton;

    /** The selected path by the user */
    protected String path;

    /** The text shown when there is no selected item */
    protected final String emptyText = Messages.getString("InputGeneralFunctions.inputDirectory.1");

    /** The directory dialog (explorer) */
    protected DirectoryDialog directoryDialog;

    /**
     * Starts empty and is read only through the static getHint accessor below.
     */
    private String hint = "";

    /** The clear button (shown when a value is selected by the user) */
    protected Label removeLabel;

    /**
     * Foreground colour saved before the highlight is applied, so setChecked(false) can restore
     * it. It stays null until the first highlight, and unchecking before then leaves the colour
     * unchanged.
     */
    private Color savedForeground;

    /**
     * Inner panel that is laid out again after a selection, so the label can resize to fit the new
     * name.
     */
    private Composite contentComposite;

    /**
     * Default constructor
     * 
     * @param parent the parent of this composite
     * @param style the style of the composite
     * @param parameter the parameter of the operation associated to the input composite
     * @param showRemoveButton if the clear button is shown when a selection is done
     */
    public DirectoryInputComposite(Composite parent, int style,
            OperationParameter parameter, boolean showRemoveButton) {
        super(parent, style);
        this.showRemoveButton = showRemoveButton;
        // A disabled parameter disables the whole composite, and SWT then blocks input to all of
        // its children as well.
        if (!parameter.isEnabled()) {
            setEnabled(false);
        }
 
        if (!ColorPalette.customBackground) {
            setBackground(ColorPalette.BACKGROUND_COLOR);
        }
        this.parameter = parameter;

        // General layout of the directory input
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        setLayout(gridLayout);

        // Takes the spare width only; the height stays at its preferred size.
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
        setLayoutData(gd);

        // Content panel to be able to relayout directory input when a new
        // directory is selected
        contentComposite = new Composite(this, SWT.NONE);
        GridLayout gl_contentComposite = new GridLayout();
        gl_contentComposite.marginHeight = 0;
        gl_contentComposite.marginWidth = 0;
        // Three columns: browse button, path panel and clear icon. Without the clear icon the
        // third cell stays empty.
        gl_contentComposite.numColumns = 3;
        contentComposite.setLayout(gl_contentComposite);
        GridData gd_contentComposite = new GridData(SWT.FILL, SWT.FILL, true, false);
        contentComposite.setLayoutData(gd_contentComposite);
        if (!ColorPalette.customBackground) {
            contentComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
        }

        // Browse button

        Button browseButton = new Button(contentComposite, SWT.NONE);
        if (!ColorPalette.customBackground) {
            browseButton.setBackground(ColorPalette.BACKGROUND_COLOR);
        }

        GridData gd_button = new GridData();
        gd_button.grabExcessHorizontalSpace = false;
        browseButton.setLayoutData(gd_button);
        // Listener that shows the dialogs and manage dialog selected item
        browseButton.addSelectionListener(new BrowseSelectionListener(this));
        browseButton.setText(Messages.getString("InputGeneralFunctions.inputDirectory.0"));

        // Panel holding the path label
        Composite compositePath = new Composite(contentComposite, SWT.NONE);
        GridLayout gridLayoutPath = new GridLayout();
        gridLayoutPath.marginHeight = 0;
        gridLayoutPath.marginWidth = 0;
        compositePath.setLayout(gridLayoutPath);

        // The path panel takes the spare width, which pushes the clear icon to the right edge.
        GridData gdPath = new GridData(SWT.FILL, GridData.CENTER, true, false);
        compositePath.setLayoutData(gdPath);
        if (!ColorPalette.customBackground) {
            compositePath.setBackground(ColorPalette.BACKGROUND_COLOR);
        }

        pathLabel = new Label(compositePath, SWT.NONE);

        if (!ColorPalette.customBackground) {
            pathLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
        }

        GridData gridData = new GridData(SWT.BEGINNING,
                GridData.CENTER, true, true);
        pathLabel.setLayoutData(gridData);
        pathLabel.setText(this.emptyText);

        // removeLabel exists only when showRemoveButton is true, and every later use checks the
        // same flag.
        if (showRemoveButton) {
            removeLabel = new Label(contentComposite, SWT.NONE);
            if (!ColorPalette.customBackground) {
                browseButton.setBackground(ColorPalette.BACKGROUND_COLOR);
            }

            addRemoveListener();
            GridData removeButtonGridData = new GridData();
            // The fixed 23x23 size and right alignment apply only with the default background.
            if (!ColorPalette.customBackground) {
                removeButtonGridData.heightHint = 23;
                removeButtonGridData.widthHint = 23;
                removeButtonGridData.grabExcessHorizontalSpace = false;
                removeButtonGridData.horizontalAlignment = SWT.END;
            }
            removeLabel.setLayoutData(removeButtonGridData);
            if (!ColorPalette.customBackground) {
                removeLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
            }

            Image iconoBorrar = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"
                    + File.separator + "Actions images"
                    + File.separator + "removeEvent2.gif"));
            removeLabel.setImage(iconoBorrar);
        }
    }

    /**
     * Adds the mouse listener that clears the input when the clear button is clicked
     */
    protected void addRemoveListener() {
        removeLabel.addMouseListener(new ClearButtonMouseListener(this));
    }

    /**
     * Creates the directory explorer
     */
    protected void initDirectoryDialog() {
        // Must run before openDirectoryDialog, which uses directoryDialog without a null check.
        // The composite's own style bits are passed on to the dialog.
        this.directoryDialog = new DirectoryDialog(getShell(), SWT.SAVE | this.getStyle());
    }

    /**
     * Shows the directory explorer and manages the user selection
     * 
     * @return the selected path
     */
    protected String openDirectoryDialog() {
        // open() returns null on cancel. A null or empty result leaves path, label and clear icon
        // unchanged. The method returns this raw result, not this.path.
        String path = this.directoryDialog.open();
        if (path != null && !path.equals("")) {
            File directory = new File(path);
            // A string that is not an existing directory clears the field instead of being stored.
            if (directory.exists() && directory.isDirectory()) {
                this.path = path;
                this.pathLabel.setText(directory.getName());
                // Relayout so the label is resized to the new name.
                contentComposite.layout(true, true);

                Event event = new Event();
                event.widget = this;
                // SWT.Modify is sent only for a directory accepted here; setValue and clear never
                // send it.
                this.notifyListeners(SWT.Modify, event);
                // Removes any highlight once a valid value is chosen.
                setChecked(false);
                if (showRemoveButton) {
                    removeLabel.setVisible(true);
                }
            } else {
                this.path = "";
                pathLabel.setText(emptyText);
                if (showRemoveButton) {
                    removeLabel.setVisible(false);
                }
            }
        }
        return path;

    }

    /**
     * @return The directory dialog (explorer)
     */
    public DirectoryDialog getDirectoryDialog() {
        return directoryDialog;
    }

    /*
     * (non-Javadoc) Method declared on Widget
     */
    public void dispose() {
        super.dispose();
    }

    protected void checkSubclass() {
    }

    /**
     * Valid only when the label text and the trimmed path are both non-empty, so a path of only
     * whitespace is invalid.
     */
    public boolean isValid() {
        return (this.pathLabel.getText() != null && !this.pathLabel.getText().equals(""))
                && (this.path != null && !this.path.trim().equals(""));
    }

    @Override
    public void setValue(Object newValue) {
        // Both null and "" clear the field. A String is shown in full on the label. Any other type
        // is cast to File, and only its last name segment is shown: new File("/tmp/out") stores
        // "/tmp/out" and shows "out".
        if (newValue != null && !newValue.equals("")) {
            if (newValue instanceof String) {
                path = (String) newValue;
                pathLabel.setText((String) newValue);
            } else {
                path = ((File) newValue).getAbsolutePath();
                pathLabel.setText(((File) newValue).getName());
            }
            if (showRemoveButton) {
                removeLabel.setVisible(true);
            }

        } else {
            path = "";
            pathLabel.setText(emptyText);
            if (showRemoveButton) {
                removeLabel.setVisible(false);
            }
        }
        // Clears the highlight on both branches.
        setChecked(false);
        this.layout(true, true);
    }

    /**
     * Returns the field's value.
     * 
     * @return Object
     */
    @Override
    public Object getValue() {
        // Returns null whenever the field is invalid, so callers never get a File built from an
        // empty path.
        return isValid() ? new File(path) : null;
    }

    /**
     * Clears the selected path.
     */
    public void clear() {
        this.path = "";
        pathLabel.setText(this.emptyText);
        if (showRemoveButton) {
            removeLabel.setVisible(false);
        }
        this.layout(true, true);
    }

    @Override
    public boolean isRequired() {
        return ParameterChecks.checkRequired(this.parameter, this);

    }

    @Override
    public boolean isReadOnly() {
        return ParameterChecks.checkReadOnly(this.parameter, this);
    }

    @Override
    public OperationParameter getParameter() {
        return parameter;
    }

    @Override
    public int getIndex() {
        return ParameterChecks.getIndex();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public void setChecked(boolean checked) {
        // Saves the colour only when it is not already the highlight, so a second check does not
        // overwrite the saved colour with the highlight itself.
        if (checked) {
            if (!pathLabel.getForeground().equals(
                    ColorPalette.HIGHLIGHT_COLOR)) {
                savedForeground = pathLabel.getForeground();
            }
            pathLabel.setForeground(ColorPalette.HIGHLIGHT_COLOR);
        } else {
            if (savedForeground != null) {
                pathLabel.setForeground(savedForeground);
            }
        }
    }

    public String getPath() {
        return path;
    }

    /**
     * Set the path value
     * 
     * @param path the path
     */
    public void setPath(String path) {
        // Sets only the field; the label and clear icon are not updated.
        this.path = path;
    }

    /**
     * Package-level access to the private hint.
     */
    static String getHint(DirectoryInputComposite composite) {
        return composite.hint;
    }

}
