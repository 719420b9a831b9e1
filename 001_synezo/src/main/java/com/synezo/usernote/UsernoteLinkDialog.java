package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * Error dialog for Usernote operations with a link to the Usernote site.
 */
class UsernoteLinkDialog extends OperationMessageDialog {
    
    /**
     * The link text comes from the message bundle and is drawn by createCustomArea; pressing it
     * opens the Usernote root URL.
     */
    final UsernoteAction owner;
    /**
     * Constructor
     * @param usernoteAction The owning action.
     * @param parentShell The parent shell.
     * @param dialogTitle The dialog title.
     * @param dialogTitleImage The title image.
     * @param dialogMessage The dialog message.
     * @param dialogImageType The image type.
     * @param dialogButtonLabels The button labels.
     * @param defaultIndex The default index.
     */
    UsernoteLinkDialog(UsernoteAction usernoteAction, Shell parentShell, String dialogTitle,
            Image dialogTitleImage, String dialogMessage, int dialogImageType,
            String[] dialogButtonLabels, int defaultIndex) {
        super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
                dialogButtonLabels, defaultIndex);
        owner = usernoteAction;

    }

    /**
     * Adds a one-line link under the message. It is placed straight in the parent, and the grid
     * data neither grabs nor stretches horizontally.
     */
    @Override
    protected Control createCustomArea(Composite parent) {
        StyledText textControl = new StyledText(parent, SWT.NONE);
        textControl.setLayoutData(new GridData(GridData.BEGINNING, GridData.FILL, false, false));
        String linkText = Messages.getString("UsernoteExpireErrorDialog.linkUsernote");
        textControl.setText(linkText);
        textControl.setBackground(ColorPalette.BACKGROUND_COLOR);

        // The range spans the whole text, so the entire string is underlined as a link. For
        // example, a 20-character label gives start 0 and length 20.
        StyleRange styleRange = new StyleRange();
        styleRange.start = 0;
        styleRange.length = textControl.getText().length();
        styleRange.underline = true;
        styleRange.underlineStyle = SWT.UNDERLINE_LINK;
        textControl.setStyleRange(styleRange);
        // With no caret and no editing, the text acts as a link rather than an input field.
        textControl.setCaret(null);
        textControl.setEditable(false);
        textControl.setCapture(false);
        textControl.addMouseListener(new OpenUsernoteLinkListener(this));
        return textControl;
    }
}
