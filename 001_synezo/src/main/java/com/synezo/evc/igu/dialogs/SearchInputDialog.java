package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * This TitleAreaDialog is used to obtain a text from the user by means of the SearchTreeComposite.
 * 
 */
public class SearchInputDialog extends TitleAreaDialog {

    /** The list of listeners of the search */
    private Vector listeners = new Vector();

    /** The dialog message */
    private String message;

    /** The selection composite which presents options to the user. */
    SearchTreeComposite inputPanel;

    /** The dialog title */
    private String title;

    /** The dialog width */
    private int width = 390;

    /** The dialog height */
    private int height = 490;

    /** The java resource bundle for parameter descriptions and texts. */
    private ResourceBundle parametersBundle;

    /** The title image */
    private Image titleImage;

    /**
     * The java resource bundle for operation descriptions and texts.
     */
    private ResourceBundle operationsBundle;

    /**
     * SearchInputDialog constructor
     * 
     * @param shell the parent shell.
     * @param title the title of the Dialog.
     * @param message the message under the title.
     */
    public SearchInputDialog(Shell shell, String title, String message) {
        super(shell);
        this.message = message;
        this.title = title;

        // Initialization of java resource bundles
        parametersBundle = ResourceBundle.getBundle("locale.Parameters",
                SXDLocale.getCurrent());
        // Both bundles are looked up once, with the locale current at construction.
        operationsBundle = ResourceBundle.getBundle("locale.Operations",
                SXDLocale.getCurrent());
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        Composite composite = (Composite) super.createDialogArea(parent);

        // The panel is sized from the dialog size, 38 narrower and 220 shorter. With the defaults
        // of 390x490 it gets 352x270.
        inputPanel = new SearchTreeComposite(composite, SWT.NONE, width - 38,
                height - 220);
        // Only listeners registered before the dialog area is created are handed to the panel
        // through this call.
        inputPanel.setGroups(this.listeners);
        inputPanel.createContents(composite);

        this.titleImage = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"
                + File.separator
                + "Dialogs images"
                + File.separator
                + "newsearch_wiz.gif"));
        setTitleImage(titleImage);
        setTitle(title);
        setMessage(message);
        return composite;
    }

    /**
     * Sets the dimensions of the dialog.
     * 
     * @param width the width
     * @param height the height
     */
    public void setSize(int width, int height) {
        // Has effect only before the dialog opens, because getInitialSize and the panel size read
        // these values when the contents are built.
        this.width = width;
        this.height = height;
    }

    /**
     * Add a listener for search events.
     * 
     * @param listener the listener for search events.
     */
    public void addInputListener(SearchGroup listener) {
        this.listeners.add(listener);
    }

    /**
     * Remove a listener for search events.
     * 
     * @param listener the listener for search events.
     */
    public void removeInputListener(SearchGroup listener) {
        this.listeners.remove(listener);
    }

    protected void createButtonsForButtonBar(Composite parent) {

        // OK is the default button, so Enter confirms.
        createButton(parent, IDialogConstants.OK_ID,
                operationsBundle.getString("dialogOk"), true);
        createButton(parent, IDialogConstants.CANCEL_ID,
                operationsBundle.getString("dialogCancel"), false);
        // Colours the button bar's parent so it matches the dialog background.
        parent.setBackground(ColorPalette.BACKGROUND_COLOR);

    }

    /**
     * Overrides the getInitialSize method.
     * 
     * @return the initial dimension dialog is needed
     */

    protected Point getInitialSize() {
        return new Point(width, height);
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(parametersBundle.getString("search"));
    }

    /**
     * Set the initial value of the panels that contains the information.
     */
    public void setInputValue(Object obj) {
        // inputPanel is null until createDialogArea runs, so a value set before that is dropped.
        if (inputPanel != null) {
            inputPanel.setSelectedData(obj);
        }
    }

    /**
     * Get the value selected by the user in the SearchInputdialog
     * 
     * @return Object the object selected by the user.
     */
    public Object getValue() {
        // Returns null before the dialog area has been built.
        if (inputPanel != null) {
           return inputPanel.getSelectedData();
        } else {
            return null;
        }        
    }

    /**
     * Get the text written by the user in the SearchInputdialog
     * 
     * @return String the text written by the user.
     */
    public String getInputText() {
        // Has no null check, unlike getValue, so a call before createDialogArea throws
        // NullPointerException.
        return inputPanel.getSearchField().getText();
    }

    @Override
    protected Control createButtonBar(Composite parent) {
        Control control = super.createButtonBar(parent);
        control.setBackground(ColorPalette.BACKGROUND_COLOR);
        return control;        
    }
}
