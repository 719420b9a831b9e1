/*
 * JFace dialog with a single bordered text field, prefilled with the given value and titled with
 * the localized edit string, used to change one list item. The field is copied into text only in
 * okPressed, so after a cancel getText still returns the value passed in. The dialog area, button
 * bar and button composite get the palette's background color.
 */
package com.synezo.util.widgets;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

class EditValueDialog extends Dialog {

    public EditValueDialog(ListValuesEditor linkedObject, Shell parent, String text) {

        super(parent);
        this.owner = linkedObject;
        this.text = text;
    }

    @Override
    public Control createDialogArea(Composite parent) {

        parent.setBackground(ColorPalette.BACKGROUND_COLOR);
        ((GridLayout) parent.getLayout()).marginHeight = 10;
        ((GridLayout) parent.getLayout()).marginWidth = 10;
        this.textField = new Text(parent, SWT.BORDER);
        this.textField.setText(text);
        // Centered and 160 pixels wide; the cast on the next line relies on the GridData set here.
        this.textField.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        ((GridData) this.textField.getLayoutData()).widthHint = 160;
        return parent;
    }

    public String getText() {

        return text;
    }

    @Override
    protected Control createButtonBar(Composite parent) {

        parent.setBackground(ColorPalette.BACKGROUND_COLOR);
        return super.createButtonBar(parent);
    }

    @Override
    protected void createButtonsForButtonBar(Composite parent) {

        parent.setBackground(ColorPalette.BACKGROUND_COLOR);
        super.createButtonsForButtonBar(parent);
    }

    @Override
    protected void okPressed() {

        // Read before super.okPressed() closes the dialog, because the Text widget is disposed
        // with the shell.
        text = this.textField.getText();
        super.okPressed();
    }

    @Override
    protected void configureShell(Shell shell) {

        super.configureShell(shell);

        shell.setText(Messages.getString("ListValuesEditorCompo.edit"));
    }

    private String    text;

    private Text      textField;

    final ListValuesEditor owner;

}
