package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.SimpleCategoryItem;
import com.synezo.evc.model.businessObjects.BusinessObjectsManager;
import com.synezo.evc.model.businessObjects.style.DropDown;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.Pair;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.widgets.ListValuesEditor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog class that provided the GUI for editing the values of a CategotyItem.
 * 
 */
public class CategoryItemValuesDialog extends Dialog {
	private static final ResourceBundle parameterBundle = ResourceBundle
			.getBundle("locale.Parameters", SXDLocale.getCurrent());
	private static final ResourceBundle errorBundle = ResourceBundle.getBundle("locale.ErrorMessages",
			SXDLocale.getCurrent());
    
    /**
     * Object with all the business objects info.
     */
    private BusinessObjectsManager objectsManager;
    
    /**
     * The category item the dialog will be showing.
     */
    private CategoryItem categoryItem;
    
    /**
     * The composite used to hold the list of values.
     */
    private Composite listComposite;
    
    /**
     * The default values of the CategoryItem
     */
    private String[] defaultValues;
    
    /**
     * The currently selected values.
     */
    private String[] selectedValues;
    
	/**
	 * The widget that allows the user to edit the values of the category.
	 */
    private ListValuesEditor valueList;
    
	/**
	 * A static counter.
	 */
	public static int counter = 0;
	
	
	private List<Pair<String,String>> valuePairs;
    
	
	/**
	 * Constructor for the dialog.
	 * @param parentShell The shell to show the dialog.
	 * @param look The graphical look of the category item.
	 */
	public CategoryItemValuesDialog(Shell parentShell, GraphicalLook look) {
		super(parentShell);

		// look must be a CategoryItem; any other GraphicalLook fails here with ClassCastException.
		categoryItem = (CategoryItem) look;
		objectsManager = Utils.getProjectFromGraphicalLook(look)
				.getBusiness_objects_manager();
	}

	
	@Override
	protected Control createDialogArea(Composite parent) {
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		// Child widgets inherit the parent background instead of drawing their own default one.
		parent.setBackgroundMode(SWT.INHERIT_DEFAULT);
		Composite composite = (Composite) super.createDialogArea(parent);

		Composite headerComposite = new Composite(composite, SWT.NONE);
		headerComposite.setLayout(new GridLayout());
		((GridLayout) headerComposite.getLayout()).marginWidth = 0;
		((GridLayout) headerComposite.getLayout()).marginHeight = 0;
		headerComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
		headerComposite.setBackground(ColorPalette.SECONDARY_COLOR);

        createValueList(headerComposite);  
		
		// Must run after createValueList, because it fills valueList.
		populateDefaults();
		
		return composite;
	}
	
	/**
	 * Creates the value list widget in the specified parent composite.
	 * 
	 * @param parent The parent composite in which the list will be created.
	 */
	private void createValueList(Composite parent) {
		listComposite = new Composite(parent, SWT.NONE);
		listComposite.setLayout(new GridLayout());
		((GridLayout) listComposite.getLayout()).marginWidth = 0;
		((GridLayout) listComposite.getLayout()).marginHeight = 0;
		listComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		valueList = new ListValuesEditor(listComposite, SWT.NONE);
		valueList.setBackground(ColorPalette.BACKGROUND_COLOR);
		valueList.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Layout is redone two levels up so that the new list takes its share of the dialog.
		listComposite.getParent().getParent().layout(true, true);
	}

	/**
	 * This method populates the default values of the category item into the list.
	 */
	private void populateDefaults() {
		// Only a SimpleCategoryItem loads defaults. For any other item defaultValues stays null.
		if(categoryItem instanceof SimpleCategoryItem) {
			// defaultValues keeps the same order as the list, because sameValues compares by
			// index.
			defaultValues = new String[((SimpleCategoryItem)categoryItem).getDefaultValue().size()];
			for (int i = 0; i < ((SimpleCategoryItem)categoryItem).getDefaultValue().size(); i++) {
				valueList.getList().add((String) ((SimpleCategoryItem)categoryItem).getDefaultValue().get(i));
				defaultValues[i] = ((String) ((SimpleCategoryItem)categoryItem).getDefaultValue().get(i));					
			}			
		}
	}

	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		// When OK_BUTTON_FIRST is set, Cancel is created before OK. Neither button is the default,
		// so Enter does not press OK.
		if (ColorPalette.OK_BUTTON_FIRST) {
			//Cancel OK order
			createButton(parent, IDialogConstants.CANCEL_ID,
					IDialogConstants.CANCEL_LABEL, false);
			createButton(parent, IDialogConstants.OK_ID,
					IDialogConstants.OK_LABEL, false);
		} else {
			//OK Cancel order
			createButton(parent, IDialogConstants.OK_ID,
					IDialogConstants.OK_LABEL, false);
			createButton(parent, IDialogConstants.CANCEL_ID,
					IDialogConstants.CANCEL_LABEL, false);
		}
	}
	
    @Override
	protected Point getInitialSize(){
    	// Fixed initial size of 435 by 330 pixels, whatever the content's preferred size.
    	return new Point(435, 330);
    }
    
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.get("CategoryItemValuesDialog.title"));
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		Control control =super.createButtonBar(parent);
        control.setBackground(ColorPalette.BACKGROUND_COLOR);
		return control;
	}
	
	
	@Override
	protected void okPressed() {
		selectedValues = readValues();
		// A DropDown with an empty list is stored as a single empty string, so it always keeps one
		// entry: [] becomes [""].
		if ((categoryItem.getStyle() instanceof DropDown &&
				selectedValues != null && selectedValues.length == 0)) {
			selectedValues = new String[] { "" };
		}
		
		// A null list is rejected with a warning, and the dialog stays open.
		if (selectedValues == null) {
			showError(errorBundle.getString("badParameters"));
		} else {
			super.okPressed();
		}
	}
	
	/**
	 * Needs okPressed to have run and the defaults to be loaded; if either array is null,
	 * sameValues throws NullPointerException. The order counts: the same values in a different
	 * order count as changed.
	 */
	public boolean isChanged() {
		return !sameValues(selectedValues, defaultValues);
	}
	
	public String getTypeName() {
		return "SimpleCategoryItem";
	}
	
	/**
	 * Returns the selected values.
	 * @return An array of Strings containing the selected values.
	 */
	public String[] getValues() {
		// Null until OK has been pressed with an accepted value list.
		return selectedValues;
	}
	
	private String[] readValues() {
		return valueList.getList().getItems();
	}
	
	/**
	 * Returns the list of the new values.
	 * @return A list of strings representing the new values.
	 */
	public List<String> getNewValues() {
		List<String> newValues = new ArrayList<String>();
		List<String> def = categoryItem.getDefaultSelectedValue();
		List<String> selected = Arrays.asList(selectedValues);
		// Only the first default selected value is checked. If it is missing from the selection,
		// the first selected value is returned: default ["A"] with selection ["B", "C"] gives
		// ["B"], and selection ["C", "A"] gives []. An empty default or an empty selection throws
		// IndexOutOfBoundsException.
		if (!selected.contains(def.get(0)))	newValues.add(selected.get(0));

		return newValues;
	}
	
	/**
	 * This method checks if two String array contain the same values.
	 * @param v1 First array.
	 * @param v2 Second array.
	 * @return true if both arrays have the same values, false otherwise.
	 */
	private boolean sameValues(String[] v1, String[] v2) {
		// Arrays match only with equal length and equal strings at each index. A null element in
		// v1 throws NullPointerException.
		if (v1.length != v2.length) {
			return false;
		}
		
		for (int i = 0; i < v1.length; i++) {
			if (!v1[i].equals(v2[i])) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Displays a warning dialog with the given message as its text.
	 * @param errorMessage The message to be shown as a user message.
	 */
	private void showError(String errorMessage) {
		// Blank or null messages show nothing.
		if (errorMessage != null && !errorMessage.trim().equals("")) {
			OperationMessageDialog.showWarning(getShell(), "", errorMessage);
		}
	}
}
