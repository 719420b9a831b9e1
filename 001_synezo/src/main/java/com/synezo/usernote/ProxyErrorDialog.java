package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * Error dialog for Usernote operations with a link to the proxy settings.
 */
class ProxyErrorDialog extends OperationMessageDialog {
    
    /**
     * The link opens the network preferences page, which is where proxy settings are edited.
     */
    final SignInAction owner;
    /**
     * Constructor
     * @param signInAction The owning action.
     * @param parentShell The parent shell.
     * @param dialogTitle The dialog title.
     * @param dialogTitleImage The title image.
     * @param dialogMessage The dialog message.
     * @param dialogImageType The image type.
     * @param dialogButtonLabels The button labels.
     * @param defaultIndex The default index.
     */
    ProxyErrorDialog(SignInAction signInAction, Shell parentShell, String dialogTitle,
            Image dialogTitleImage, String dialogMessage, int dialogImageType,
            String[] dialogButtonLabels, int defaultIndex) {
        super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType,
                dialogButtonLabels, defaultIndex);
        owner = signInAction;

    }

    /**
     * Unlike the Usernote link dialog, the link sits inside its own composite with a grid layout.
     * That composite is what is returned, and its background is set to match the dialog.
     */
    @Override
    protected Control createCustomArea(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        composite.setLayout(layout);
        composite.setBackground(ColorPalette.BACKGROUND_COLOR);
        StyledText textControl = new StyledText(composite, SWT.NONE);
        textControl.setLayoutData(new GridData(GridData.BEGINNING, GridData.FILL, false, false));
        String linkText = Messages.getString("UsernoteErrorDialog.configureProxy");
        textControl.setText(linkText);
        textControl.setBackground(ColorPalette.BACKGROUND_COLOR);

        // The underline covers the full label, so the whole string reads as one link.
        StyleRange styleRange = new StyleRange();
        styleRange.start = 0;
        styleRange.length = textControl.getText().length();
        styleRange.underline = true;
        styleRange.underlineStyle = SWT.UNDERLINE_LINK;
        textControl.setStyleRange(styleRange);
        // Without a caret and with editing off, the text cannot be typed into and only reacts to
        // mouse presses.
        textControl.setCaret(null);
        textControl.setEditable(false);
        textControl.setCapture(false);
        textControl.addMouseListener(new NetworkPreferencesListener(this));
        return composite;
    }
}
