/*
 * A JFace dialog that shows a message, collects optional user notes, and submits the report when
 * it closes. The constructor rejects a null properties object or report and keeps its own clone of
 * the properties. createDialogArea builds the labels and the notes box. close copies the notes
 * into the report and runs a ReportSubmitter before the window is disposed.
 */
package com.synezo.senderror.client;

import java.util.Properties;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Error dialog that sends the report when it is closed.
 */
public class ErrorReportDialog extends Dialog {

    private String title;

    private Properties properties;

    private ErrorReport report;

    /** The user's notes, put into the report when the dialog closes. */
    private Text notes;
    
    public ErrorReportDialog(Shell parentShell, String title, Properties properties, ErrorReport report) {
        super(parentShell);
        this.title = title;
        
        if (properties == null)
            throw new NullPointerException("Properties may not be null");
        // A clone is kept so that later changes to the caller's Properties do not alter what is
        // submitted.
        this.properties = (Properties)properties.clone();

        if (report == null)
            throw new NullPointerException("Report may not be null");
        this.report = report;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        getShell().setText(title);
        Composite composite = (Composite) super.createDialogArea(parent);
        GridLayout layout = new GridLayout();
        layout.marginTop = 10;
        layout.marginLeft = 10;
        composite.setLayout(layout);
        composite.setBackground(com.synezo.evc.igu.gef.generalUtilities.ColorPalette.BACKGROUND_COLOR);
        composite.getParent().setBackground(com.synezo.evc.igu.gef.generalUtilities.ColorPalette.BACKGROUND_COLOR);

        Label label = new Label(composite, SWT.NONE);
        label.setBackground(com.synezo.evc.igu.gef.generalUtilities.ColorPalette.BACKGROUND_COLOR);
        // The main message comes from the Messages bundle, while the notes prompt below is a fixed
        // English string.
        label.setText(com.synezo.evc.Messages.getString("SendErrorDialog.1")); //$NON-NLS-1$
        
        GridData data = new GridData();
        data.grabExcessHorizontalSpace = true;
        data.horizontalAlignment = GridData.FILL;
        data.verticalAlignment = GridData.FILL;
        label.setLayoutData(data);

        Label notesLabel = new Label(composite, SWT.NONE);
        notesLabel.setBackground(com.synezo.evc.igu.gef.generalUtilities.ColorPalette.BACKGROUND_COLOR);
        notesLabel.setText("What were you doing when the error occurred? (optional)");
        notes = new Text(composite, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        GridData notesData = new GridData(GridData.FILL_BOTH);
        // A fixed height hint of 80 pixels gives the notes box room for several lines before the
        // user types anything.
        notesData.heightHint = 80;
        notes.setLayoutData(notesData);

        return composite;
    }

    /**
     * @see org.eclipse.jface.dialogs.Dialog#createButtonsForButtonBar(org.eclipse.swt.widgets.Composite)
     */
    protected void createButtonsForButtonBar(Composite parent) {
        parent.setBackground(com.synezo.evc.igu.gef.generalUtilities.ColorPalette.BACKGROUND_COLOR);
        // Only one button is created, with id 1001, and it is the default button. The standard OK
        // and Cancel buttons are not added.
        createButton(parent, 1001, com.synezo.evc.Messages.getString("SendErrorDialog.2"), true); //$NON-NLS-1$
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.dialogs.Dialog#buttonPressed(int)
     */
    protected void buttonPressed(int buttonId) {
        switch (buttonId) {
            case 1001:
                close();
                break;
            default:
                break;
        }
        // Dialog.buttonPressed handles only the OK and Cancel ids, so for 1001 the explicit close
        // above is what shuts the dialog.
        super.buttonPressed(buttonId);
    }
    
    /**
     * @see org.eclipse.jface.window.Window#close()
     */
    public boolean close() {
        // Every route that closes the dialog, including the window close button, passes through
        // here. The notes are read before super.close disposes the text widget.
        report.setUserNotes(notes.getText());
        // run is called directly, so the submission happens on the calling thread before the
        // window closes.
        new ReportSubmitter(properties, report).run();
        return super.close();
    }
}
