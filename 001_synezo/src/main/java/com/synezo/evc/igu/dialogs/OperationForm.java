/*
 * A JFace dialog that shows one OperationInternalForm per operation, each built from that
 * operation's parameter list, inside a scrollable area, and runs or commits those forms when
 * buttons are pressed. The constructors store the operation-to-parameters map and size the forms
 * array. createDialogArea builds the forms and records whether any has a required field, and
 * createButtonsForButtonBar reads that flag to add a Generate button, so the area must be built
 * before the buttons. buttonPressed runs every undisposed form and folds their codes into result,
 * which open returns once the dialog closes.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * This class must be used to show the user the operation's form
 * asociated to the selected <code>Operation</code>
 * and to execute the operation after the user finished the parameters
 * setting.
 */
public class OperationForm extends Dialog  {

	/**
	 * One slot per map entry, filled by createDialogArea in the map's key order; buttonPressed
	 * reads every slot, so all must be set before any button is pressed.
	 */
	private OperationInternalForm[] forms;

	/**
	 * Code handed back by open; it starts at 2 and is set back to 2 on cancel or button 12 unless
	 * a preview was run.
	 */
	private int result = 2;

	List<OperationParameter> parameterList;
	
	Button generateButton;
	
	boolean hasGeneratable;
	
	Operation operation;
	/**
	 * True if a preview is requested
	 */
	boolean applyRequested = false;

	/**
	 * Show a dialog with the Operation's options.
	 * @param shell the shell
	 * @param operation the Operation
	 * @param list a list of options
	 */
	public OperationForm(Shell shell, Operation operation, List<OperationParameter> list) {
		super(shell);
		// The map holds only this operation, so forms gets a single slot.
		this.operationParameters = new HashMap();
		operationParameters.put(operation, list);
		this.operation = operation;
		bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		forms = new OperationInternalForm[1];
	}

	/**
	 * Show a dialog with the Operations's options grouped by operation.
	 * @param shell the shell
	 * @param map a map between the operation and its options 
	 */
	public OperationForm(Shell shell, Map map) {
		super(shell);
		this.operationParameters = map;
		// The first key in the map's iteration order supplies the shell title in configureShell.
		this.operation = (Operation) operationParameters.keySet().iterator().next();
		bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		forms = new OperationInternalForm[map.size()];
	}

	private ResourceBundle bundle;

	private Map<Operation,List<OperationParameter>> operationParameters;
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#open()
	 */
	public int open() {
		// Window's own return code is dropped; callers get the code that buttonPressed stored in
		// result.
		super.open();
		return result;
	}
	
	protected Control createDialogArea(Composite parent) {
		GridLayout layout;
		layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		Composite mainForms = (Composite)super.createDialogArea(parent);
		mainForms.setBackground(ColorPalette.BACKGROUND_COLOR);
		mainForms.setLayout(layout);

		// the composite is used just to handle the resizing
		ScrolledComposite scrolled = new ScrolledComposite(mainForms, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolled.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		scrolled.setExpandVertical(true);
		scrolled.setExpandHorizontal(true);
		
		Composite fields = new Composite(scrolled, SWT.NONE);
		GridLayout l = new GridLayout();
		l.marginTop = 5;
		l.marginBottom = 0;
		l.marginWidth = 10;
		fields.setLayout(l);
		fields.setBackground(ColorPalette.BACKGROUND_COLOR);
		// Recomputed on each build: it turns true as soon as any form reports a required field.
		hasGeneratable = false;
		Set keys = operationParameters.keySet();
		int j = 0;
		// j advances in the loop header together with the iterator, so forms[j] holds the form for
		// the j-th key.
		for(Iterator i = keys.iterator(); i.hasNext(); j++) {
			// Create the fields.
			Operation operation = (Operation) i.next();
			forms[j] = new OperationInternalForm(fields, operation, (List)operationParameters.get(operation), SWT.NONE, this);
			forms[j].setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
			forms[j].setBackground(ColorPalette.BACKGROUND_COLOR);
			if(forms[j].isRequiredFieldPresent())
				hasGeneratable = true;
		}
		scrolled.setContent(fields);
		// The minimum size is the fields' natural size, so scrollbars appear only when the shell
		// is smaller than that.
		scrolled.setMinSize(fields.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		return mainForms;
	}

	protected void createButtonsForButtonBar(Composite parent) {
		if(hasGeneratable)
			generateButton = createButton(parent, 1025, "Generate", false);
		createButton(parent, IDialogConstants.OK_ID, bundle.getString("dialogOk"), true);
		createButton(parent, IDialogConstants.CANCEL_ID, bundle.getString("dialogCancel"), false);
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
	}
	
	protected Point getInitialSize() {
		Point size = getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// Width is clamped to 250..850 and height capped at 600; e.g. a natural size of 1000x700
		// opens at 850x600 and 200x300 at 250x300.
		if (size.x > 850) {
			size.x = 850;
		}
		else if (size.x < 250) {
			size.x = 250;
		}
		if (size.y > 600) {
			size.y = 600;
		}
		return size;
	}

	
	protected void configureShell(Shell arg0) {
		super.configureShell(arg0);
		// The description is used as a key into the Operations bundle, so getString throws
		// MissingResourceException if that key is absent.
		arg0.setText(bundle.getString(operation.getDescription()));
	}
	
	protected void buttonPressed(int buttonId) {
		// Button 11 first opens a save dialog proposing module.mod; choosing a file turns the
		// press into OK, while cancelling leaves id 11, which matches none of the branches below
		// and goes straight to super.buttonPressed.
		if(buttonId == 11) {
			FileDialog fileDlg = new FileDialog(getShell(), SWT.SAVE);
			fileDlg.setFileName("module.mod");
			fileDlg.setFilterExtensions(new String[]{".mod"});
			if(fileDlg.open() != null)
				buttonId = IDialogConstants.OK_ID;
		}
		
		if ((buttonId == IDialogConstants.OK_ID) ||
                (buttonId == PREVIEW_ACTION)) { // OK or preview
			int operationResult = 0;
			int auxRslt;
			// Later forms can overwrite earlier codes: -2, 5 and 2 always replace the running
			// result, while -1 and 4 count only if it is still 0. Under OK, codes 0, 1 and 3 also
			// dispose the form so later presses skip it. E.g. forms returning -1 then 3 under OK
			// end with result 3; under preview, 0, 1 and 3 leave the result unchanged.
			for(int i = 0; i < forms.length; i ++) {
				if(!forms[i].isDisposed()) {
					auxRslt = forms[i].runOperation();
					if(auxRslt == 0 && buttonId == IDialogConstants.OK_ID) {
						forms[i].dispose();
					} else
					if(auxRslt == 3 && buttonId == IDialogConstants.OK_ID) {
						operationResult = auxRslt;
						forms[i].dispose();
					} else 
					if(auxRslt == 1 && buttonId == IDialogConstants.OK_ID) {
						operationResult = auxRslt;
						forms[i].dispose();
					} else 
					if(auxRslt == -2)
						operationResult = auxRslt;
					else 
					if(auxRslt == 5)
						operationResult = auxRslt;
					else 
					if(auxRslt == 2)
						operationResult = auxRslt;
					else 
					if(operationResult == 0 && auxRslt == -1)
							operationResult = auxRslt;
						else 
						if(operationResult == 0 && auxRslt == 4) { 
								operationResult = auxRslt;
						}
				}
			}
			result = operationResult;
            // A preview keeps the dialog open and sets applyRequested, which later stops a cancel
            // from discarding this result.
            if (buttonId == PREVIEW_ACTION) {
                applyRequested = true;
                return;
            }
            // Errors were shown: the dialog stays open
            if (result == -1) {
                return;
            }
            // The fields were rebuilt: fit the dialog to its new content
            if (result == 4) {
                Rectangle bounds = getShell().getBounds();
                Point initialSize = getInitialSize();
                // Keeps the current position but takes the size from getInitialSize, limited to
                // the display by getConstrainedShellBounds.
                getShell().setBounds(getConstrainedShellBounds(
                        new Rectangle(bounds.x, bounds.y, initialSize.x, initialSize.y)));
                return;
            }
		}
		// Generate commits every remaining form without running it and leaves the dialog open.
		if(buttonId == 1025) { //GENERATE
			for(int i = 0; i < forms.length; i ++) {
				if(!forms[i].isDisposed())
					forms[i].commit();
			}
			return;
		} 
		// The CANCEL and CLOSE buttons reset the result,
		// unless a preview was requested
		if ((buttonId == IDialogConstants.CANCEL_ID || buttonId == 12) && !applyRequested) {
			result = 2;
		}
		// Reached by OK with any result other than -1 or 4 and by cancel; Dialog closes the window
		// for those two ids.
		super.buttonPressed(buttonId);
	}

	protected Control createButtonBar(Composite parent) {
		Control ctrl = super.createButtonBar(parent);
		ctrl.setBackground(ColorPalette.BACKGROUND_COLOR);
		return ctrl;
	}

    /**
     * Id that buttonPressed handles as a preview: forms are run but none is disposed, and the
     * dialog stays open.
     */
    private static final int PREVIEW_ACTION = 1026;
	
}
