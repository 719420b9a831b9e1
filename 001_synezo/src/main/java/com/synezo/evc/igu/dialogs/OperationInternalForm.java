/*
 * A two-column SWT composite that turns an operation's parameter list into labelled input
 * controls, copies the entered values back into the parameters, and asks the operation to check
 * them. Construction runs initFields, which adds one control per parameter (recursing into an
 * extended parameter's main and sub-parameters) and then loads the current values; showErrors then
 * turns pending parameter tooltips into marked fields and one warning. fieldWidgets, labels,
 * labelPairs and parameters are walked by position, so their orders must stay in step.
 * OperationForm drives it through runOperation and commit.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.businessObjects.ObjectAttribute;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.ExtendedOperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;
import com.swtdesigner.SWTResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

public class OperationInternalForm extends Composite {

	private final ResourceBundle messages = ResourceBundle.getBundle("locale.GeneralMessages", SXDLocale.getCurrent());

	private final List<OperationParameter> parameters;

    /**
     * One ParameterControl per added field in creation order; an extended parameter contributes
     * its main control followed by its sub-parameters' controls.
     */
    private List fieldWidgets;

	/**
	 * Labels in creation order; ObjectAttribute parameters get no label, so this list can be
	 * shorter than fieldWidgets.
	 */
	private List labels;

	private final Operation operation;
	
	boolean hasRequiredField;
	
	/**
	 * Label to the control created with it, so updateTooltips can mark the field belonging to a
	 * label.
	 */
	private Map labelToField;

	final GridLayout gridLayout;

	/**
	 * Each pair holds null first and the label second; addField takes index ranges of this list to
	 * find the labels it shows and hides under a checkbox.
	 */
	private List<Pair<Label, Label>> labelPairs;

    /**
     * Last parameter given to addField; updateTooltips does nothing while it is null or of type
     * ObjectAttribute.
     */
    OperationParameter currentParameter;

    private Dialog owner;

    public OperationInternalForm(Composite parent, final Operation operation,
                                 final List parameters, int style, Dialog owner) {
		super(parent, style);
        this.owner = owner;
        if (!ColorPalette.NATIVE_BACKGROUND) {
			this.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		this.operation = operation;

		gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.marginWidth = 10;
		gridLayout.verticalSpacing = 5;
		gridLayout.marginHeight = 0;
		gridLayout.marginTop = 5;
		gridLayout.marginBottom = 0;
		this.setLayout(gridLayout);
		this.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

		this.parameters = parameters;
		initFields();
		// Any tooltips already set on the parameters are reported as soon as the form is built.
		showErrors();
	}

    /**
     * Replaces every tracking collection and resets hasRequiredField, so it can run again after
     * disposeChildren to rebuild the form.
     */
    public void initFields(){
    	hasRequiredField = false;
        fieldWidgets = new Vector<ParameterControl>();
        labels = new Vector<Label>();
        labelPairs = new Vector<Pair<Label,Label>>();
        labelToField = new HashMap();
		for (Iterator it = parameters.iterator(); it.hasNext();) {
			addField((OperationParameter) it.next());
		}
    	// The values are loaded after the page is created, 
		// to allow the addition of dynamic controls.
        loadValuesFromParameters();
        pack();
        // The parent is packed too so its size follows the new fields.
        this.getParent().pack();
    }
    
    /**
     * Disposes only the widgets; initFields replaces the tracking lists afterwards.
     */
    public void disposeChildren(){
    	Control[] children = this.getChildren();
    	for(int i = 0; i < children.length; i++){
			children[i].dispose();
    	}
    }

    
    public boolean isRequiredFieldPresent(){
    	return hasRequiredField;
    }
    
	/**
	 * Creates the label and control for one parameter and appends them to the tracking lists; an
	 * extended parameter recurses for its main and sub-parameters.
	 */
	public void addField(OperationParameter parameter) {
        currentParameter = parameter;
        Label label = null;
        ParameterControl guiControl = null;
        boolean isCheckedType = false;
        Composite checkedTypeComposite = null;
        // The main control is cast to ParameterCheckBox, so an extended parameter's main parameter
        // must produce a check box.
        if(parameter instanceof ExtendedOperationParameter){
        	final ExtendedOperationParameter extended = (ExtendedOperationParameter) parameter;
			addField(extended.getMainParameter());
			// index is the main control's position; everything added after it belongs to the
			// sub-parameters.
			final int index = fieldWidgets.size() - 1;			
			final ParameterCheckBox mainGuiControl = (ParameterCheckBox)fieldWidgets.get(index);
			// Taken after the main label was added, so the range below holds only sub-parameter
			// labels.
			final int labelIndex = labelPairs.size();
			
			for(Iterator it = extended.getSubParameters().iterator(); it.hasNext();){
				OperationParameter subParameter = (OperationParameter) it.next();
				addField(subParameter);
			}
			// No sub-fields were added, so there is nothing to show or hide.
			if(fieldWidgets.size() <= index+1)
				return;
			// These copies fix the sub-field set now, so fields added to the form later are not
			// toggled by this checkbox.
			final List visibleFields = new ArrayList(fieldWidgets.subList(index+1, fieldWidgets.size()));
			final List visibleLabels = new ArrayList(labelPairs.subList(labelIndex, labelPairs.size()));
			
			for(Iterator it = visibleFields.iterator(); it.hasNext();) {
				ParameterControl control = (ParameterControl) it.next();
				// Sub-fields and their labels start shown or hidden according to the checkbox's
				// current value.
				control.setVisible((Boolean)mainGuiControl.getValue());
			}
			for(Iterator it = visibleLabels.iterator(); it.hasNext();) {
				Object pair = it.next();
				((Label)((Pair)pair).getSecond()).setVisible((Boolean)mainGuiControl.getValue());
			}
			// Take control over the visibility of all the dependant fields:
			mainGuiControl.addSelectionListener(new SelectionListener(){
				public void widgetSelected(SelectionEvent e) {
					ParameterCheckBox source = (ParameterCheckBox) e.getSource();
					for(Iterator it = visibleFields.iterator(); it.hasNext();) {
						ParameterControl control = (ParameterControl) it.next();
						control.setVisible(source.getSelection());
					}
					for(Iterator it = visibleLabels.iterator(); it.hasNext();) {
						Object pair = it.next();
						((Label)((Pair)pair).getSecond()).setVisible(source.getSelection());
					}
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					ParameterCheckBox source = (ParameterCheckBox) e.getSource();
					for(Iterator it = visibleFields.iterator(); it.hasNext();) {
						ParameterControl control = (ParameterControl) it.next();
						control.setVisible(source.getSelection());
					}
					for(Iterator it = visibleLabels.iterator(); it.hasNext();) {
						Object pair = it.next();
						((Label)((Pair)pair).getSecond()).setVisible(source.getSelection());
					}
				}});
			return;
        }
		// Every type except ObjectAttribute gets a label.
		if (parameter.getType() != ObjectAttribute.class) {
			GridData labelData = new GridData(GridData.BEGINNING, GridData.BEGINNING, false, false);
			isCheckedType = parameter.getType().equals(Boolean.class);
			// Boolean parameters put the check box and label side by side in a nested composite;
			// the outer composite is then reused below as the field's cell instead of a new one
			// being made.
			if (isCheckedType) {
				// Put the the label and the check in another composite:
				checkedTypeComposite = new Composite(this, SWT.NONE);
				Composite auxCompo = new Composite(checkedTypeComposite,SWT.NONE);
				GridLayout layout = new GridLayout(2, false);
				layout.marginWidth = 0;
				layout.marginHeight = 0;
				auxCompo.setLayout(layout);
				auxCompo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
				auxCompo.setBackground(ColorPalette.BACKGROUND_COLOR);
				guiControl = ParameterChecks.create(auxCompo, SWT.NONE, parameter);
				label = new Label(auxCompo, SWT.NONE);
			} else {
				label = new Label(this, SWT.NONE);
			}
			
			if(parameter.isRequiredField())
				hasRequiredField = true;
			
			Pair pair = new Pair(null, label);
			labelPairs.add(pair);
			int maxLength = 60;
			int aux = 60;
			String toShow = parameter.getName();
			
			// Breaks the name every 60 characters until the last line is at most 60 long; since
			// the offset counts newlines already inserted, a 130-character name gets breaks after
			// its 60th and 119th characters, giving lines of 60, 59 and 11.
			while(toShow.length() - toShow.lastIndexOf("\n") > 60){
				toShow = toShow.substring(0, aux) + "\n" + toShow.substring(aux,toShow.length());
				aux+=maxLength;
			}
			// Required parameters get an asterisk; labels other than check boxes then get a colon.
			if(parameter.isRequired())
				toShow += "*";
			// Add a colon, so that there's a consistence in the
			// UI with all the forms:
			if (!isCheckedType)
				toShow += ":";
			label.setText(toShow);
			// Check box labels are centred vertically beside the box; other labels are top-aligned
			// with a 4 pixel indent.
			if(isCheckedType) {
				labelData = new GridData(GridData.BEGINNING, GridData.CENTER, true, false);
			} 
			else {
				labelData = new GridData(GridData.BEGINNING, GridData.BEGINNING, false, false);
				labelData.verticalIndent = 4;
			}
			label.setLayoutData(labelData);
			label.setAlignment(SWT.LEFT);
			if (!ColorPalette.NATIVE_BACKGROUND) {
				label.setBackground(ColorPalette.BACKGROUND_COLOR);
			}
			label.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
        
		// Every parameter other than a Boolean gets its own cell composite holding its control.
		if (checkedTypeComposite == null) {
			checkedTypeComposite = new Composite(this, SWT.NONE);
		}
        GridLayout layout = new GridLayout();
        layout.marginWidth = 1;
        layout.marginHeight = 1;
        checkedTypeComposite.setLayout(layout);

        if (guiControl == null) {
            guiControl = ParameterChecks.create(checkedTypeComposite, SWT.NONE, parameter);
        }
        GridData controlData;
        // List controls fill their cell, ObjectAttribute controls are centred with a 10 pixel top
        // indent, and all others fill horizontally.
        if(parameter.getType() == List.class || parameter.getType() == ObjectAttribute.class) {
        	if(parameter.getType() == List.class) {
        		controlData = new GridData(SWT.FILL, SWT.FILL, true, false);
    			controlData.verticalIndent = 0;
        	}
        	else {
        		controlData = new GridData(SWT.CENTER, SWT.BEGINNING, true, false);
    			controlData.verticalIndent = 10;
        	}
        }
        else
        	controlData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
        if(isCheckedType)
        	// Span all the columns of the form:
        	controlData.horizontalSpan = ((GridLayout)getLayout()).numColumns;
        checkedTypeComposite.setLayoutData(controlData);
        checkedTypeComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
        checkedTypeComposite.setBackgroundMode(SWT.INHERIT_DEFAULT);
        
        if(isCheckedType)
        	((Control) guiControl).setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, true));
        else
        	((Control) guiControl).setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Every parameter adds a control but only labelled ones enter labels and labelToField, so
        // positions in labels and fieldWidgets part ways after an ObjectAttribute.
        fieldWidgets.add(guiControl);
        if(parameter.getType() != ObjectAttribute.class) {
	        labels.add(label);
	        labelToField.put(label, guiControl);
        }
	}
	
	/**
	 * Warns and stops if any control is not read-only; otherwise writes the control values into
	 * the parameters, hands them to the operation, and refreshes tooltips and values.
	 */
	public void commit(){
		String errorMessage = "";
		for(ParameterControl engine: (List<ParameterControl>)fieldWidgets){
			if(!engine.isReadOnly()){
				errorMessage = messages.getString("msgFieldsNotAutoFilled");
				break;
			}
		}
		if(errorMessage!= ""){
			OperationMessageDialog.showWarning(getShell(), "", errorMessage);
			return;
		}
		copyValuesToParameters();
		operation.setOptions(parameters);
		
		// Must run this to update tooltips:
		showErrors();
		// Recover the values for "lists" style parameters:
		loadValuesFromParameters();
	}
	

	
	/**
	 * Builds the warning text from the labelled parameters' tooltips. A tooltip marks the label
	 * and control and is then cleared on the parameter, so it is reported once; no tooltip clears
	 * the mark.
	 */
	private String updateTooltips() {
        // Show a message with an explicit warning, to enforce choices in 
        // list elements
		String showError = "";
        if ((currentParameter != null)&&(currentParameter.getType() != ObjectAttribute.class)) {
            Iterator labelIt = labels.iterator();
            Iterator paramIt = parameters.iterator();
            // Labels and parameters are walked together; ObjectAttribute parameters are skipped
            // without taking a label because they have none.
            while (labelIt.hasNext() && paramIt.hasNext()) {
                OperationParameter parameter = (OperationParameter) paramIt.next();
                if (parameter.getType() == ObjectAttribute.class)
                    continue;
                Label label = (Label) labelIt.next();
                if ((parameter.getTooltip() != null)&&(parameter.getTooltip() != "")) {
                    label.setToolTipText(parameter.getTooltip());
                    ((ParameterControl)labelToField.get(label)).setChecked(true);
                    ((ParameterControl)labelToField.get(label)).setToolTipText(parameter.getTooltip());
                    showError += parameter.getTooltip()+"\n";
                    parameter.setTooltip((String)null);
                    // Force the label resizing:
                    label.pack();
                }
                else {
                    label.setToolTipText("");
                    ((ParameterControl)labelToField.get(label)).setChecked(false);
                    ((ParameterControl)labelToField.get(label)).setToolTipText("");
                    label.pack();
                }
                // Sub-parameter labels follow the main one in labels, so they are stepped over to
                // keep the two iterators aligned.
                if (parameter instanceof ExtendedOperationParameter)
                    skipSubLabels(labelIt, (ExtendedOperationParameter) parameter);
			}
		}
        return showError;
	}

	/**
	 * Advances the label iterator once per labelled sub-parameter, stopping if the labels run out.
	 */
	private void skipSubLabels(Iterator labelIt, ExtendedOperationParameter extended) {
		for (Iterator it = extended.getSubParameters().iterator(); it.hasNext();) {
			OperationParameter sub = (OperationParameter) it.next();
			if (sub.getType() != ObjectAttribute.class && labelIt.hasNext())
				labelIt.next();
		}
	}
	
	/**
	 * Shows one warning listing every collected message, and nothing when there are none.
	 */
	public void showErrors(){
		String showError = updateTooltips();
        // Only display the dialog if there are errors:
    	if(showError.equals("")){	
    		showError = null;
    	}
    	else {
    		OperationMessageDialog.showWarning(getShell(), "Error", showError);
    	}
	}

	
	/**
	 * Disables the shell under a wait cursor while it works. It returns -1 without calling the
	 * operation if any control reports isRequired as false; otherwise it copies the values, may
	 * append Point and Size, and returns the operation's checkParameters code, showing errors on
	 * -1 and rebuilding the fields on 4.
	 */
	public int runOperation() {

		showWaitCursor();
		String errorMessage = "";
		for(ParameterControl engine : (List<ParameterControl>)fieldWidgets){
			if(!engine.isRequired()){
				errorMessage = messages.getString("msgFieldsUnfilled");
				break;
			}
		}
		if(!errorMessage.equals("")){
			OperationMessageDialog.showWarning(getShell(), "", errorMessage);
			restoreCursor();
			// Need to do this, to display the tooltips in the right form:
			updateTooltips();
			return -1;
		}
		copyValuesToParameters();
        if(operation instanceof ViewerParametersOperation) {
            // Find the values for point and size when using a viewer:
            addSizeAndPointParameters();
        }

		int perform = operation.checkParameters(parameters);
		if (perform == -1)
			showErrors();
		// Code 4 rebuilds every control from the parameters, which checkParameters may have
		// changed; OperationForm then resizes the dialog to fit.
		if (perform == 4) {
			disposeChildren();
			initFields();
		}
		restoreCursor();
		return perform;
	}

	/**
	 * Pairs each parameter with the next widget, and each subparameter with the widgets after its
	 * main one, stopping when the widgets run out.
	 */
	private void copyValuesToParameters() {
		// E.g. parameters [A, E with sub-parameters s1 and s2, B] take widget 0, widgets 1 to 3
		// and widget 4.
		int max = Math.min(parameters.size(), fieldWidgets.size());
		int widget = 0;
		for (int i = 0; i < max && widget < fieldWidgets.size(); i++) {
			OperationParameter parameter = (OperationParameter) parameters.get(i);
			ParameterControl guiControl = (ParameterControl) fieldWidgets.get(widget++);
			if(parameter instanceof ExtendedOperationParameter){
				ExtendedOperationParameter extended = (ExtendedOperationParameter) parameter;
				extended.getMainParameter().setValue(guiControl.getValue());
				for(Iterator it = extended.getSubParameters().iterator(); it.hasNext();){
					OperationParameter subParameter = (OperationParameter) it.next();
					subParameter.setValue(((ParameterControl)fieldWidgets.get(widget++)).getValue());
				}
			}
			else
				parameter.setValue(guiControl.getValue());
		}
	}

	/**
	 * Walks widgets and parameters in the same layout as copyValuesToParameters; sub-fields under
	 * a Boolean main parameter with a value are shown only when that value is true.
	 */
	public void loadValuesFromParameters(){
		Iterator parameterIt = parameters.iterator();
		ParameterControl guiControl;
		OperationParameter parameter;
		for(Iterator fieldsIt = fieldWidgets.iterator(); fieldsIt.hasNext();){
			parameter = (OperationParameter) parameterIt.next();
			guiControl = (ParameterControl) fieldsIt.next();
			if(parameter instanceof ExtendedOperationParameter){
				ExtendedOperationParameter extended = (ExtendedOperationParameter) parameter;
				guiControl.setValue(extended.getMainParameter().getValue());
				for(Iterator it = extended.getSubParameters().iterator(); it.hasNext();){
					OperationParameter subParameter = (OperationParameter) it.next();
					guiControl = (ParameterControl)fieldsIt.next();
					guiControl.setValue(subParameter.getValue());
					if(extended.getMainParameter().getType().equals(Boolean.class) && extended.getMainParameter().getValue() != null)
						guiControl.setVisible((Boolean) extended.getMainParameter().getValue());
				}
			}
			else
				guiControl.setValue(parameter.getValue());
		}
	}
	
	/**
	 * Appends hidden, disabled Point and Size parameters from the first entries of the current
	 * selection's point and size lists. It skips this when the list already ends with a parameter
	 * named Size, so repeated runs add them once, and it needs the user interface key enabled and
	 * both lists non-empty.
	 */
	private void addSizeAndPointParameters() {
        if ((parameters.size() < 2) || (!parameters.get(parameters.size()-1).getName().equals("Size"))) {
		    if (RuntimeInfo.isEnabled(RuntimeKey.USER_INTERFACE)) {
                Pair selection = RuntimeInfo.getInstance().getSelectionPair();
                if (selection != null) {
                    if (((List)((Pair)selection.second).first).size() != 0) {
                        if (((List)((Pair)selection.second).second).size() != 0) {
                            OperationParameter op = new OperationParameter();
                            op.setName("Point");
                            op.setType(EVCPoint.class);
                            // A new EVCPoint is built from the first point's coordinates, so the
                            // parameter does not share the selection's object.
                            op.setValue(new EVCPoint(((EVCPoint)((List)((Pair)selection.second).first).get(0)).x,((EVCPoint)((List)((Pair)selection.second).first).get(0)).y));
                            op.setEnabled(false);
                            op.setShown(false);
                            parameters.add(op);
                            
                            // Now do the same with the size parameter:
                            op = new OperationParameter();
                            op.setName("Size");
                            op.setType(EVCDimension.class);
                            ArrayList selSize = (ArrayList)((Pair)selection.second).second;
                            op.setValue(new EVCDimension(((EVCDimension)selSize.get(0)).width,((EVCDimension)selSize.get(0)).height));
                            op.setEnabled(false);
                            op.setShown(false);
                            parameters.add(op);
                        }
                    }
                }
            }
		}
	}

	
	protected void checkSubclass() {
		// Disable the check that prevents subclassing of SWT components
	}


	/**
	 * Both return paths of runOperation call restoreCursor, which re-enables the shell.
	 */
	private void showWaitCursor() {
		// Show a busy mouse pointer
		getShell().setCursor(SWTResourceManager.getCursor(SWT.CURSOR_WAIT));
		getShell().setEnabled(false);
	}

	private void restoreCursor() {
		// Restore the mouse pointer
		getShell().setCursor(SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
		getShell().setEnabled(true);
	}
	
	/**
	 * The live list, including any Point and Size appended by runOperation.
	 */
	public List getParameters() {
		return parameters;
	}
}
