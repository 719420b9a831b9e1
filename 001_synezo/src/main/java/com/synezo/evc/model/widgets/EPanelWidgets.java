/*
 * Lists each kind of widget the panel can create. Each constant ties together an internal name,
 * two keys into the shared Operations resource bundle, an icon built once from its palette
 * descriptor, the Operation class that creates the widget, and a creation flag. Label and tooltip
 * text are looked up lazily through the static bundle, so a missing key only fails when the
 * matching getter runs. Whether a widget needs a dialog is not stored; it is worked out on each
 * call by walking the operation class's superclass chain.
 */
package com.synezo.evc.model.widgets;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.operations.NewUserWidgetOperation;
import com.synezo.evc.operations.actions.NewBrowserDocumentOperation;
import com.synezo.evc.operations.actions.NewBrowserFlashOperation;
import com.synezo.evc.operations.actions.NewBrowserHtmlOperation;
import com.synezo.evc.operations.actions.NewBrowserUrlOperation;
import com.synezo.evc.operations.actions.NewBrowserWebsiteOperationWithDialog;
import com.synezo.evc.operations.actions.NewButtonOperation;
import com.synezo.evc.operations.actions.NewCheckBoxFieldOperation;
import com.synezo.evc.operations.actions.NewDateFieldOperation;
import com.synezo.evc.operations.actions.NewDateTimeFieldOperation;
import com.synezo.evc.operations.actions.NewEllipseOperation;
import com.synezo.evc.operations.actions.NewFileUploadFieldOperation;
import com.synezo.evc.operations.actions.NewImageContentOperation;
import com.synezo.evc.operations.actions.NewImageMapOperation;
import com.synezo.evc.operations.actions.NewLabelOperation;
import com.synezo.evc.operations.actions.NewListSelectorOperation;
import com.synezo.evc.operations.actions.NewMultiListSelectorOperation;
import com.synezo.evc.operations.actions.NewRadioButtonGridOperation;
import com.synezo.evc.operations.actions.NewRectangleOperation;
import com.synezo.evc.operations.actions.NewRichTextOperation;
import com.synezo.evc.operations.actions.NewSelectBOAttribute;
import com.synezo.evc.operations.actions.NewSeparationHorizontalLineOperation;
import com.synezo.evc.operations.actions.NewSeparationVerticalLineOperation;
import com.synezo.evc.operations.actions.NewTextFieldOperation;
import com.synezo.evc.operations.actions.abstracts.OperationWithDialog;
import com.synezo.evc.operations.actions.navigationComponents.NewMenuItemOperation;
import com.synezo.evc.operations.actions.navigationComponents.NewMenuOperation;
import com.synezo.evc.operations.actions.navigationComponents.NewNavigationTreeOperation;
import com.synezo.evc.operations.actions.navigationComponents.NewNodeTreeOperation;
import com.synezo.evc.operations.actions.tables.NewTextTableOperation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.swtdesigner.ResourceManager;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

public enum EPanelWidgets
{

	/** La metadada del component. */
	RICH_TEXT( 
				"richtext",
				"RichText",
				"WidgetToolTip",
				ColorPalette.RICH_TEXT_ICON, 
				NewRichTextOperation.class,
				null,
				true ),

	/** La metadada del component. */
	IMAGE(
			"image",
			"Image", 
			"WidgetImageToolTip",
			ColorPalette.IMAGE_ICON, 
			NewImageContentOperation.class, 
			null, 
			true ),

	/**
	 * The browser entries differ mainly in icon and operation class; BROWSER_URL, BROWSER_DOCUMENT
	 * and BROWSER_WEBSITE reuse this tooltip key, while BROWSER_FLASH has its own.
	 */
	BROWSER_HTML(
			"browser html",
			"BrowserHtml", 
			"WidgetBrowserHtmlToolTip",
			ColorPalette.BROWSER_HTML_ICON,
			NewBrowserHtmlOperation.class,
			null,
			true ),
	BROWSER_URL(
			"browser url", 
			"BrowserUrl",
			"WidgetBrowserHtmlToolTip",
			ColorPalette.BROWSER_URL_ICON, 
			NewBrowserUrlOperation.class,
			null, 
			true ),
	BROWSER_DOCUMENT(
			"browser document",	
			"BrowserDocument",
			"WidgetBrowserHtmlToolTip",
			ColorPalette.BROWSER_DOCUMENT_ICON, 
			NewBrowserDocumentOperation.class,
			null, 
			true ),
	BROWSER_FLASH(
			"browser flash",
			"BrowserFlash", 
			"WidgetFlashToolTip",
			ColorPalette.BROWSER_FLASH_ICON, 
			NewBrowserFlashOperation.class,
			null, 
			true ),
	/**
	 * Unlike the other browser entries, its creation flag is false.
	 */
	BROWSER_WEBSITE(
			"browser website", 
			"BrowserWebsite",
			"WidgetBrowserHtmlToolTip",
			ColorPalette.BROWSER_WEBSITE_ICON,
			NewBrowserWebsiteOperationWithDialog.class,
			null, 
			false ),

	/** La metadada del component. */
	TEXT_TABLE(
			"textTable", 
			"TextTable",
			"WidgetToolTip",
			ColorPalette.TEXT_TABLE_ICON, 
			NewTextTableOperation.class,
			null, 
			true ),

	/** La metadada del component. */
	LABEL(
			"label", 
			"Label",
			"WidgetToolTip",
			ColorPalette.LABEL_ICON, 
			NewLabelOperation.class,
			null, 
			true ),
			
	/** La metadada del component. */
	
	TEXT_FIELD(
		"text field", 
		"TextField",
		"WidgetToolTip",
		ColorPalette.TEXT_FIELD_ICON, 
		NewTextFieldOperation.class,
		null,
		true ),
		
	/** La metadada del component. */		
	CHECK_BOX_FIELD(
		"check box field",
		"CheckBoxField", 
		"WidgetToolTip",
		ColorPalette.CHECK_BOX_FIELD_ICON, 
		NewCheckBoxFieldOperation.class,
		null, 
		false ),
	
	/** La metadada del component. */		
	DATE_FIELD(
		"date field", 
		"DateField",
		"WidgetToolTip",
		ColorPalette.DATE_FIELD_ICON, 
		NewDateFieldOperation.class,
		null, 
		true ),
		
	/** La metadada del component. */		
	DATE_TIME_FIELD(
			"date time field",
			"DateTimeField", 
			"WidgetToolTip",
			ColorPalette.DATE_TIME_FIELD_ICON, 
			NewDateTimeFieldOperation.class,
			null, 
			true ),
	

	/** La metadada del component. */		
	FILE_UPLOAD_FIELD(
		"file upload field",
		"FileUploadField",
		"WidgetToolTip",
		ColorPalette.FILE_UPLOAD_FIELD_ICON, 
		NewFileUploadFieldOperation.class,
		null, 
		true ),
		
	/** La metadada del component. */		
	SELECTION_LIST(
			"selection list",
			"SelectionList", 
			"WidgetToolTip",
			ColorPalette.SELECTION_LIST_ICON, 
			NewListSelectorOperation.class,
			null, 
			true ),
	
	/** La metadada del component. */
	MULTISELECTION_LIST(
		"multiselection list",
		"MultiSelectionList",
		"WidgetToolTip",
		ColorPalette.MULTISELECTION_LIST_ICON, 
		NewMultiListSelectorOperation.class,
		null, 
		true ),
	/**
	 * Shares the generic WidgetToolTip key with most entries, so all of them show the same tooltip
	 * text.
	 */
	COMBO_BOX(
		"combo box",
		"ComboBox",
		"WidgetToolTip",
		ColorPalette.COMBO_BOX_ICON, 
		NewSelectBOAttribute.class,
		null,
		true ),

	/** La metadada del component. */
	MENU( 
			"menu", 
			"Menu",
			"WidgetToolTip",
			ColorPalette.MENU_ICON, 
			NewMenuOperation.class,
			null, 
			true ),
	/** La metadada del component. */
	TREE( 
			"tree", 
			"Tree",
			"WidgetToolTip",
			ColorPalette.TREE_ICON, 
			NewNavigationTreeOperation.class,
			null, 
			true ),
			
	/** La metadada del component. */
	MENU_ITEM( 
			"menu item", 
			"MenuItem",
			"WidgetMenuItemToolTip",
			ColorPalette.MENU_ITEM_ICON, 
			NewMenuItemOperation.class,
			null, 
			false ),
	/** La metadada del component. */
	NODE_TREE( 
			"node tree", 
			"TreeNode",
			"WidgetNodeTreeToolTip",
			ColorPalette.NODE_TREE_ICON, 
			NewNodeTreeOperation.class,
			null, 
			false ),
	
	/** La metadada del component. */
	BUTTON( 
			"button", 
			"Button",
			"WidgetToolTip",
			ColorPalette.BUTTON_ICON, 
			NewButtonOperation.class,
			null, 
			true ),

	/** La metadada del component. */
	IMAGESMAP( 
			"imagesmap", 
			"ImagesMap",
			"WidgetToolTip",
			ColorPalette.IMAGESMAP_ICON, 
			NewImageMapOperation.class,
			null, 
			true ),
	/** La metadada del component. */
	RADIO_BUTTON_GRID( 
			"radio button field", 
			"RadioButtonGrid",
			"WidgetToolTip",
			ColorPalette.RADIO_BUTTON_GRID_ICON, 
			NewRadioButtonGridOperation.class,
			null, 
			false ),
	/** La metadada del component. */
	RECTANGLE( 
			"rectangle", 
			"Rectangle",
			"WidgetToolTip",
			ColorPalette.RECTANGLE_ICON, 
			NewRectangleOperation.class,
			null, 
			true ),
	/** La metadada del component. */
	ELLIPSE( 
			"ellipse", 
			"Ellipse",
			"WidgetToolTip",
			ColorPalette.ELLIPSE_ICON, 
			NewEllipseOperation.class,
			null, 
			true ),
	/** La metadada del component. */
	LINE_HORITZONTAL( 
			"line horitzontal", 
			"LineHoritzontal",
			"WidgetToolTip",
			ColorPalette.LINE_HORIZONTAL_ICON, 
			NewSeparationHorizontalLineOperation.class,
			null, 
			true ),	
	/** La metadada del component. */
	LINE_VERTICAL( 
			"line vertical", 
			"LineVertical",
			"WidgetToolTip",
			ColorPalette.LINE_VERTICAL_ICON, 
			NewSeparationVerticalLineOperation.class,
			null, 
			true ),
	/**
	 * This is the only entry whose locale-name key is null, so getLocaleName must not be called on
	 * it, because ResourceBundle.getString throws NullPointerException for a null key;
	 * UserWidgetTool takes its name from getWidgetName instead.
	 */
	USER( 
			"user", 
			null,
			"WidgetToolTip",
			ColorPalette.USER_ICON, 
			NewUserWidgetOperation.class,
			null, 
			false );
	
	/** Nom intern del component. */
	private String name;
	/**
	 * Key that getLocaleName looks up in the Operations bundle.
	 */
	private String localeNameKey;
	/**
	 * Bundle key for getLocaleTooltip; several constants share the same key.
	 */
	private String tooltipKey;
	/**
	 * Operation subclass that creates this widget; isDialogOperation also scans its superclass
	 * chain.
	 */
	private Class<? extends Operation> operationClass;
	/**
	 * Built once per constant in the constructor and then handed out unchanged by getIcon.
	 */
	private Image icon;
	/**
	 * True for most entries; false only for BROWSER_WEBSITE, CHECK_BOX_FIELD, MENU_ITEM,
	 * NODE_TREE, RADIO_BUTTON_GRID and USER.
	 */
	private boolean creationType;
	
	/* BUNDLE de locales general */
	private static ResourceBundle localeBundle = ResourceBundle.getBundle(
	                               "locale.Operations",
	                               SXDLocale.getCurrent());

	/**
	 * Runs once per constant while the enum class initializes, which happens before static fields
	 * such as localeBundle are assigned, so the constructor must not touch the bundle.
	 */
	private EPanelWidgets( String name, String localeNameKey, String tooltipKey,
			ImageDescriptor descriptor, Class<? extends Operation> operationClass,
			Class<?> dialogClass, boolean creationType )
	{
		this.name = name;
		this.localeNameKey = localeNameKey;
		this.tooltipKey = tooltipKey;
		// The descriptor is converted to an SWT Image here, once per constant, at the moment the
		// enum is first used.
		this.icon = ResourceManager.getImage(descriptor);
		this.operationClass = operationClass; 
		this.creationType = creationType; 
	}
	
	/**
	 * Returns the internal name rather than the constant name, e.g. "radio button field" for
	 * RADIO_BUTTON_GRID.
	 */
	public String toString()
	{
		return name;
	}

	public String getLocaleName()
	{
		// Uses the bundle loaded for the locale that SXDLocale.getCurrent gave when the enum was
		// initialized, so a later locale change is not picked up; a key absent from the bundle
		// raises MissingResourceException.
		return localeBundle.getString( localeNameKey );
	}
	/**
	 * Retorna el tooltip localitzat
	 */
	public String getLocaleTooltip()
	{
		// Entries sharing a key show identical text, e.g. BROWSER_URL and BROWSER_DOCUMENT both
		// resolve WidgetBrowserHtmlToolTip.
		return localeBundle.getString( tooltipKey );
	}
	public Class<? extends Operation> getOperation()
	{
		return operationClass;
	}
	/**
	 * Callers should check hasDialog first: the cast is unchecked, so it never fails here, and a
	 * mismatch only surfaces as a ClassCastException where the result is used as an
	 * OperationWithDialog.
	 */
	public Class<? extends OperationWithDialog> getOperationWithDialog()
	{
		return (Class<? extends OperationWithDialog>)operationClass; 
	}
	/**
	 * Every call for a constant returns the same Image object, so callers should not dispose it.
	 */
	public Image getIcon()
	{
		return icon;
	}
	public boolean getCreationType()
	{
		return creationType;
	}
	/**
	 * Climbs from the operation class through its superclasses, so a match at any depth counts;
	 * e.g. for A extends B extends OperationWithDialog the check succeeds on the third class
	 * visited.
	 */
	private boolean isDialogOperation()
	{
		//Obtenemos de que clase heredamos la operacion.
		Class currentClass = this.operationClass;
		// Stops when getSuperclass returns null, which happens once the walk has passed Object.
		while ( currentClass != null )
		{
			// Comparing by identity is enough because the class is looked up against the single
			// Class object for OperationWithDialog.
			if ( currentClass == OperationWithDialog .class )
			{
				return true;
			}
			currentClass = currentClass.getSuperclass();
		}
		// Reached only when the whole chain was walked without meeting OperationWithDialog.
		return false;
	}
	/**
	 * Recomputes the superclass walk on every call instead of caching the result.
	 */
	public boolean hasDialog()
	{
		return isDialogOperation();
	}
}
