/*
 * Toolbar item that opens a drop-down menu for choosing a fill or line style: a color captured
 * from the editor, transparent or no-border markers, thirteen built-in colors, up to ten stored
 * custom colors and gradients, a default reset, a color dialog and a gradient dialog. Most menu
 * items carry data (an RGB, a Gradient or a String marker) on which MenuItemListener dispatches to
 * update colorKind, selectedColor or selectedGradient and to redraw the item's preview image. The
 * caller's listener is registered after it, so it sees the new state. Custom colors and gradients
 * persist, newest first, in the plugin preference store under ten numbered keys. dispose frees the
 * cached swatch images, the menu and the capture action.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.Gradient;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.swtdesigner.ResourceManager;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.gef.EditDomain;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.main.editor.actions.ColorPickerToolAction;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.datamanage.SelectionUtils;

public class ColorChooserItem extends ToolItem {
	private static final ColorEntry white = new ColorEntry(new RGB(255, 255, 255), "White");
	private static final ColorEntry black = new ColorEntry(new RGB(0, 0, 0), "Black");
	private static final ColorEntry lightGray = new ColorEntry(new RGB(192, 192, 192), "Light Gray");
	private static final ColorEntry gray = new ColorEntry(new RGB(128, 128, 128), "Gray");
	private static final ColorEntry darkGray = new ColorEntry(new RGB(64, 64, 64), "Dark Gray");
	private static final ColorEntry red = new ColorEntry(new RGB(255, 0, 0), "Red");
	private static final ColorEntry green = new ColorEntry(new RGB(0, 255, 0), "Green");
	private static final ColorEntry blue = new ColorEntry(new RGB(0, 0, 255), "Blue");
	private static final ColorEntry yellow = new ColorEntry(new RGB(255, 255, 0), "Yellow");
	private static final ColorEntry magenta = new ColorEntry(new RGB(184, 151, 192), "Magenta");
	private static final ColorEntry cyan = new ColorEntry(new RGB(0, 255, 255), "Cyan");
	private static final ColorEntry pink = new ColorEntry(new RGB(228, 179, 179), "Pink");
	private static final ColorEntry orange = new ColorEntry(new RGB(237, 201, 122), "Orange");

	private Listener listener;
	private ImageData imageData;
	private ImageData disabledImageData;
	private Image disabledImage;
	private Image image;
	private static final String DEFAULT_DATA = "Default";
	private static final String CHOOSE_DATA = "Choose";
	private static final String CLEAR_COLORS_DATA = "ClearColors";
	private static final String CLEAR_GRADIENTS_DATA = "ClearGradients";
	private static final String GRADIENT_DATA = "Gradient";
	private static final String TRANSPARENT_DATA = "Transparent";
	private static final String NO_BORDER_DATA = "NoBorder";
	/**
	 * Last plain color picked. It stays set after transparent, no-border, default or gradient
	 * choices.
	 */
	private RGB selectedColor;
	private Gradient selectedGradient; // Valid if colorKind is GRADIENT
	/**
	 * RGBs already present in the menu, built-in ones included. addRgbItem and saveCustomColor
	 * check it to skip duplicates, and addColorItem appends the built-in colors on every menu
	 * build.
	 */
	private java.util.List<RGB> customColors = new ArrayList<RGB>();
	/**
	 * Swatch images cached by RGB and reused across menu rebuilds; dispose releases them.
	 * gradientImages plays the same role for gradients.
	 */
	private HashMap<RGB, Image> colorImages = new HashMap<RGB, Image>();
	private Menu menu;
	private HashMap<Gradient, Image> gradientImages = new HashMap<Gradient, Image>();
	private static final RGB blackRgb = new RGB(0, 0, 0);

	// Listener which is attached to the menu items
	private Listener selectionListener = null;

	private boolean menuOpen;

	/**
	 * Decides through canCreateSpecificItem which optional entries (transparent, no border,
	 * gradients) populateMenu adds; it is DEFAULT unless a constructor passes another policy.
	 */
	private StyleCategory itemPolicy;

	/**
	 * Starts as COLOR, so isColorSelected is true before the menu is ever used.
	 */
	private FillType colorKind = FillType.COLOR;
	
	/**
	 * Rebuilt on each populateMenu call; dispose detaches the listener and releases the action.
	 */
	MenuItem captureItem;
	ColorPickerToolAction captureAction;
	CaptureListener captureListener;
	private boolean dropdownOnly = false;

	/**
	 * imageData is asserted non-null because every preview is drawn from it; listener may be null,
	 * in which case menu choices change only this item's own state.
	 */
	public ColorChooserItem(ToolBar parent, int style, int index, ImageData imageData, ImageData disabledImageData, Listener listener) {
		super(parent, style, index);
		this.addListener(SWT.Selection, getListener());

		assert imageData != null;
		this.imageData = imageData;
		this.disabledImageData = disabledImageData;
		updateImages();

		selectionListener = listener;
		itemPolicy = StyleCategory.DEFAULT;
	}

	public ColorChooserItem(ToolBar parent, int style, int index, ImageData imageData, ImageData disabledImageData, Listener listener, StyleCategory policy) {
		this(parent, style, index, imageData, disabledImageData, listener);
		itemPolicy = policy;
	}
	
	public ColorChooserItem(ToolBar parent, int style, int index, ImageData imageData, ImageData disabledImageData, Listener listener, StyleCategory policy, boolean dropdownOnly) {
		this(parent, style, index, imageData, disabledImageData, listener, policy);
		this.dropdownOnly= dropdownOnly;
	}

    /**
     * Creates the enabled and disabled images and sets them on the item.
     */
    public void updateImages() {
        // Both previews start without a color; the select methods later replace only the enabled
        // image.
        image = new ColorPreview(getImageData(), null).createImage();
		disabledImage = new ColorPreview(disabledImageData, null).createImage();
		this.setImage(image);
		this.setDisabledImage(disabledImage);
    }

	protected void checkSubclass() {
		/* Overridden to not check subclass. */
	}

	protected Listener getListener() {
		if (listener == null) {
			listener = createListener();
		}
		return listener;
	}

	protected Listener createListener() {
		return new ColorClickListener(this);
	}

	protected void handleEvent(Event event) {
		if (event.type == SWT.Selection){			
			// When the palette asks for it, the toolbar takes focus before the menu opens.
			if(ColorPalette.focusOnActivate)
				getParent().forceFocus();
			onClick(event);
		}
		else if (event.type == SWT.Dispose)
			dispose();
	}

	public void onClick(Event event) {
		// in dropdown-only mode the menu is shown only when the arrow was clicked,
		// and only if the item is enabled
		if ((!dropdownOnly || event.detail==SWT.ARROW) && this.isEnabled())
			showMenu();
	}

	/**
	 * Disposes the previous menu first so repeated clicks leave one live menu. Inside a
	 * StyleContributionItem the menu opens below the item (y plus height); otherwise it opens at
	 * the item's top-left corner, in display coordinates.
	 */
	private void showMenu() {
		if (menu != null && !menu.isDisposed()) {
			menu.dispose();
		}

		menu = new Menu(getParent());
		Rectangle bounds = getBounds();
		Point point;
		if(selectionListener instanceof StyleContributionItem){
			point = getParent().toDisplay(new Point(bounds.x, bounds.y + bounds.height));
		}
		else
			point = getParent().toDisplay(new Point(bounds.x, bounds.y));
		menu.setLocation(point.x, point.y);
		menu.setVisible(true);

		assert menu != null : "failed to create menu";

		populateMenu(menu);

		menuOpen = true;
	}

	private void populateMenu(Menu menu) {
		// Built directly rather than through addItem, so it has no MenuItemListener. Its result
		// arrives through CaptureListener, which fires event type 56789 to selectionListener.
		captureItem = new MenuItem(menu, SWT.PUSH);
		captureItem.setText("Capture color");
		
		captureItem.setImage( ResourceManager.a(ColorPalette.captureIcon) );
		if (selectionListener != null) {
			// custom event type used to report the captured color
		    captureItem.addListener(56789, selectionListener);
		}
	    // The picker action is bound to the active editor's edit domain. Each menu build replaces
	    // captureAction and captureListener with new ones.
	    EditDomain editDomain = RuntimeInfo.getActiveEditor().getEditDomain();
	    
	    captureAction = new ColorPickerToolAction(editDomain);
	    captureListener = new CaptureListener();
	    captureAction.addPropertyChangeListener(captureListener);
	    
	    captureItem.addSelectionListener(new CaptureSelectionListener(this));
		
		if(itemPolicy.canCreateSpecificItem(FillType.TRANSPARENT))
			addTransparentItem(menu);

		if(itemPolicy.canCreateSpecificItem(FillType.NO_BORDER))
			addNoBorderItem(menu);

		// add a bunch of canned colors
		addColorItem(menu, white);
		addColorItem(menu, black);
		addColorItem(menu, lightGray);
		addColorItem(menu, gray);
		addColorItem(menu, darkGray);
		addColorItem(menu, red);
		addColorItem(menu, green);
		addColorItem(menu, blue);
		addColorItem(menu, yellow);
		addColorItem(menu, cyan);
		addColorItem(menu, magenta);
		addColorItem(menu, pink);
		addColorItem(menu, orange);

		// get the stored custom colors right after adding default colors
		IPreferenceStore store = EVCPlugin.getDefault().getPreferenceStore();

		// Slot 0 decides whether the custom section appears: it must be non-null and not already
		// listed. After Clear Colors every slot holds black, a built-in color added just above, so
		// the section stays hidden until a new color is saved.
		RGB rgb = PreferenceConverter.getColor(store, "EVCColor.customColor0");

		// Add a separator for custom colors
		if (rgb != null && !customColors.contains(rgb)) {
			addSeparator(menu);

			// add custom colors stored
			for (int i = 0; i < 10; i++) {
				rgb = PreferenceConverter.getColor(store, "EVCColor.customColor" + i);
				addRgbItem(menu, rgb);
			}
			addClearColorsItem(menu);
		}
		
		// Add custom gradients
		if(itemPolicy.canCreateSpecificItem(FillType.GRADIENT)){		
			// Same scheme as colors: the section appears only when slot 0 parses to a gradient,
			// and addGradientItem skips slots that parse to null.
			Gradient gradient = Gradient.fromString(store.getString("Gradient.customGradient0"));
			
			if (gradient != null) {
				addSeparator(menu);
		
				for (int i = 0; i < 10; i++) {
					gradient = Gradient.fromString(store.getString("Gradient.customGradient" + i));
					addGradientItem(menu, gradient);
				}
				addClearGradientsItem(menu);	
			}
		}

		addSeparator(menu);
		addDefaultItem(menu);
		addMoreColorsItem(menu);
		if(itemPolicy.canCreateSpecificItem(FillType.GRADIENT)){
			addCreateGradientItem(menu);
		}
	}

	private void addTransparentItem(Menu menu) {
		MenuItem transparentItem = addItem(menu, "Transparent", ResourceManager.a(ColorPalette.noneIcon));
		transparentItem.setData(TRANSPARENT_DATA);
	}
	
	private void addNoBorderItem(Menu menu) {
		MenuItem noBorderItem = addItem(menu, "No border", ResourceManager.a(ColorPalette.noneIcon));
		noBorderItem.setData(NO_BORDER_DATA);		
	}
	

	private void addSeparator(Menu menu) {
		new MenuItem(menu, SWT.SEPARATOR);
	}

	private void addColorItem(Menu menu, ColorEntry color) {
		RGB rgb = color.rgb;
		// Reuses the cached swatch for this RGB or creates and caches one. The RGB becomes the
		// item data read by MenuItemListener and is recorded in customColors so a stored slot with
		// the same value is not listed twice.
		Image image = colorImages.get(rgb);
		if (image == null) {
			image = new RgbSwatch(color.rgb).createImage();
			colorImages.put(rgb, image);
		}
		addItem(menu, color.label, image).setData(rgb);
		customColors.add(rgb);
	}

	private void addRgbItem(Menu menu, RGB rgb) {
		if (rgb != null && !customColors.contains(rgb)) {		
			Image image = colorImages.get(rgb);
			if (image == null) {
				image = new RgbSwatch(rgb).createImage();
				colorImages.put(rgb, image);
			}
			addItem(menu, rgb.toString(), image).setData(rgb);
		}
	}
	
	private void addGradientItem(Menu menu, Gradient gradient) {
		if (gradient != null) {		
			Image image = null;
			// Compares each cached key with equals; on a miss, a swatch is created and stored
			// under this gradient.
			for(Gradient gg : gradientImages.keySet()){
				if(gg.equals(gradient)){
					image = gradientImages.get(gg);
					break;
				}
			}
			if(image == null){
				image = new GradientSwatch(gradient).createImage();
				gradientImages.put(gradient, image);
			}
			addItem(menu, "Custom Gradient", image).setData(gradient);
		}
	}

	private void addDefaultItem(Menu menu) {
		MenuItem defaultItem = addItem(menu, "Default Color", null);
		defaultItem.setData(DEFAULT_DATA);
	}

	private void addMoreColorsItem(Menu menu) {
		MenuItem addCustomColorItem = addItem(menu, "More Colors...", null);
		addCustomColorItem.setData(CHOOSE_DATA);
	}

	private void addClearColorsItem(Menu menu) {
		MenuItem addClearCustomColorItem = addItem(menu, "Clear Colors", null);
		addClearCustomColorItem.setData(CLEAR_COLORS_DATA);
	}
	
	private void addClearGradientsItem(Menu menu) {
		MenuItem addClearCustomColorItem = addItem(menu, "Clear Custom Gradients", null);
		addClearCustomColorItem.setData(CLEAR_GRADIENTS_DATA);
	}
	
	private void addCreateGradientItem(Menu menu) {
		MenuItem addCustomColorItem = addItem(menu, "Create Gradient...", null);
		addCustomColorItem.setData(GRADIENT_DATA);
	}

	/**
	 * MenuItemListener is added before selectionListener, and SWT notifies listeners in
	 * registration order, so the external listener sees colorKind and the selection already
	 * updated.
	 */
	private MenuItem addItem(Menu menu, String label, Image image) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		if (label != null)
			item.setText(label);

		if (image != null)
			item.setImage(image);

		item.addListener(SWT.Selection, new MenuItemListener());
		if (selectionListener != null) {
			item.addListener(SWT.Selection, selectionListener);
		}
		return item;
	}

	protected ImageData getImageData() {
		return imageData;
	}

	@Override
	public void dispose() {
		// Releases the capture tool first, then frees every image this item created: the preview,
		// the menu, the cached swatches and the disabled preview. The caches are replaced with
		// empty maps.
		if(captureAction != null){
			if(captureListener != null)
				captureAction.removePropertyChangeListener(captureListener);
			captureAction.release();
		}
		
		if(image != null && !image.isDisposed()){
			image.dispose();
			image = null;
		}
		if (menu != null && !menu.isDisposed()) {
			menu.dispose();
			menu = null;
		}
		for (Image image : colorImages.values()) {
			if (!image.isDisposed())
				image.dispose();
		}
		for (Image image : gradientImages.values()) {
			if (!image.isDisposed())
				image.dispose();
		}

		if (disabledImage != null && !disabledImage.isDisposed()) {
			disabledImage.dispose();
			disabledImage = null;
		}

		colorImages = new HashMap<RGB, Image>();
		gradientImages = new HashMap<Gradient, Image>();

		// Detaches the click listener while the widget is still alive, then lets ToolItem finish.
		if (!isDisposed())
			this.removeListener(SWT.Selection, listener);

		super.dispose();
	}

	/**
	 * Builds a new EVCColor channel by channel from selectedColor, or returns null if no plain
	 * color was ever picked. The value is returned whatever colorKind holds; isColorSelected tells
	 * whether it is the current choice.
	 */
	public EVCColor getSelectedColor() {
		if (selectedColor == null)
			return null;

		RGB rgb = selectedColor;
		EVCColor newColor = new EVCColor();
		newColor.setRed(rgb.red);
		newColor.setGreen(rgb.green);
		newColor.setBlue(rgb.blue);
		return newColor;
	}

	public Gradient getSelectedGradient() {
		return selectedGradient;
	}

	public FillType getColorKind() {
		return colorKind;
	}

	/** True when a plain color (not transparent, gradient or no border) is chosen. */
	public boolean isColorSelected() {
		return colorKind == FillType.COLOR;
	}

	protected class MenuItemListener implements Listener {
		MenuItemListener(){}

		/**
		 * Dispatches on the data type: EVCColor or RGB selects a plain color, Gradient selects a
		 * gradient, and String markers choose a command. Items without data, such as the capture
		 * entry, fall through.
		 */
		public void handleEvent(Event e) {
			if (e.widget instanceof MenuItem) {
				MenuItem item = (MenuItem) e.widget;
				if (item.getData() instanceof EVCColor) {
					selectColor(new RGB(((EVCColor)item.getData()).getRed(), ((EVCColor)item.getData()).getGreen(), ((EVCColor)item.getData()).getBlue()));
				}
				else if (item.getData() instanceof RGB) {
					selectColor((RGB) item.getData());
				}
				else if (item.getData() instanceof Gradient) {
					selectGradient((Gradient) item.getData());
				}
				else if (item.getData() instanceof String) {
					String data = (String) item.getData();
					Gradient gradient, gradientItem;
					if(TRANSPARENT_DATA.equals(data)){						
						selectTransparent();
					}
					else if (NO_BORDER_DATA.equals(data)) {						
						selectNoBorder();
					} 
					else if (DEFAULT_DATA.equals(data)) {
						// Resets to a plain color with an uncolored preview but keeps
						// selectedColor.
						colorKind = FillType.COLOR;
						
						if (image != null)
							image.dispose();
						image = new ColorPreview(getImageData(), null).createImage();
						setImage(image);
					}
					else if (CLEAR_COLORS_DATA.equals(data)) {
						// Forgets the cached images and listed colors, then overwrites all ten
						// stored slots with black, which populateMenu treats as empty.
						colorImages = new HashMap<RGB, Image>();
						customColors = new ArrayList<RGB>();
						IPreferenceStore store = EVCPlugin.getDefault().getPreferenceStore();
						for (int i = 0; i < 10; i++) {
							PreferenceConverter.setValue(store, "EVCColor.customColor" + i, blackRgb);
						}
					}					
					else if (CLEAR_GRADIENTS_DATA.equals(data)) {
						gradientImages = new HashMap<Gradient, Image>();
						IPreferenceStore store = EVCPlugin.getDefault().getPreferenceStore();
						for (int i = 0; i < 10; i++) {
							store.setValue("Gradient.customGradient" + i, "");
						}
					}
					else if(GRADIENT_DATA.equals(data)){
						gradient = new Gradient();
						gradientItem = new Gradient();
						try{
							GradientPropertyDialog dialog = new GradientPropertyDialog(getParent().getShell(), gradient, gradientItem);
							dialog.tracking = false;
							dialog.usingItem = false;
							
							//If gradient dialog confirm any changes, then select the gradient for item color.
							int result = dialog.open();
							// On cancel the preview is redrawn from the earlier gradient or plain
							// color; other results leave the item unchanged.
							if (result == GradientPropertyDialog.OK) {								
								selectGradient(gradient);
								saveCustomGradient(gradient);
							}
							else if(result == GradientPropertyDialog.CANCEL){
								if(colorKind == FillType.GRADIENT && selectedGradient != null)
									selectGradient(selectedGradient);
								else if(colorKind == FillType.COLOR)
									selectColor(selectedColor);
							}
						}
						catch(Error error){
							error.printStackTrace();
						}
					}					
					else if (CHOOSE_DATA.equals(data)) {						
						ColorDialog dialog = new ColorDialog(getParent().getShell());
						// The dialog starts from the current color; SWT's ColorDialog.open returns
						// null when the user cancels.
						dialog.setRGB(selectedColor);
						if (dialog.open() != null) {
							RGB selectedColor = dialog.getRGB();
							selectColor(selectedColor);
							// Saved before being added to customColors, because saveCustomColor
							// does nothing for colors already listed.
							saveCustomColor(selectedColor);
							if (!customColors.contains(selectedColor)) {
								customColors.add(selectedColor);
							}
						}
					}					
				}
			}
		}
	}

	/**
	 * Keeps the ten stored colors as a newest-first list without duplicates. If rgb is already
	 * stored, or listed in the menu (built-in colors included), nothing changes. Otherwise the
	 * slots shift by one: with A to J stored and new color X, slot 0 gets X, slot 1 A, and so on
	 * to slot 9 I, and J is dropped.
	 */
	private void saveCustomColor(RGB rgb) {
		IPreferenceStore pref = EVCPlugin.getDefault().getPreferenceStore();

		java.util.List<RGB> colorList = new ArrayList<RGB>();
		for (int i = 0; i < 10; i++) {
			RGB savedRgb = PreferenceConverter.getColor(pref, "EVCColor.customColor" + i);
			colorList.add(savedRgb);
		}

		for (RGB savedRgb : colorList) {
			if (savedRgb != null && savedRgb.equals(rgb)) {
				return;
			}
		}

		if (!customColors.contains(rgb)) {
			for (int i = 0; i < 10; i++) {
				PreferenceConverter.setValue(pref, "EVCColor.customColor" + i, rgb);
				// Carries the old value of slot i into slot i+1 on the next pass.
				rgb = colorList.get(i);
			}
		}
	}

	public void selectTransparent(){
		colorKind = FillType.TRANSPARENT;
		
		if (image != null)
			image.dispose();
		// Redraws the preview without a color; selectedColor and selectedGradient keep their
		// earlier values.
		image = new ColorPreview(getImageData(), null).createImage();
		setImage(image);
	}

	public void selectNoBorder(){
		colorKind = FillType.NO_BORDER;
		
		if (image != null)
			image.dispose();
		image = new ColorPreview(getImageData(), null).createImage();
		setImage(image);
	}

	public void selectColor(RGB selectedColor){
		// Disposes the old preview before replacing it, so each selection leaves one live image.
		if (image != null)
			image.dispose();
		image = new ColorPreview(getImageData(), selectedColor).createImage();
		setImage(image);
		this.selectedColor = selectedColor;
		colorKind = FillType.COLOR;
	}

	/**
	 * Uses the same newest-first shift as saveCustomColor, without the menu check. A null entry
	 * carried along is written as an empty string: with only A and B stored, saving X gives X, A,
	 * B and blanks in the remaining slots.
	 */
	private void saveCustomGradient(Gradient gradient) {
		IPreferenceStore pref = EVCPlugin.getDefault().getPreferenceStore();

		java.util.List<Gradient> gradList = new ArrayList<Gradient>();
		Gradient gradSaved;
		for (int i = 0; i < 10; i++) {
			gradSaved = Gradient.fromString(pref.getString("Gradient.customGradient" + i));
			gradList.add(gradSaved);
		}

		for (Gradient grad : gradList) {
			if (grad != null && grad.equals(gradient)) {
				return;
			}
		}

		for (int i = 0; i < 10; i++) {
			if (gradient == null)
				pref.setValue("Gradient.customGradient" + i, "");
			else					
				pref.setValue("Gradient.customGradient" + i, gradient.toString());
			gradient = gradList.get(i);
		}
	}

	public void selectGradient(Gradient gradient){
		if (image != null)
			image.dispose();
		image = new GradientPreview(getImageData(), gradient).createImage();
		setImage(image);
		selectedGradient = gradient;
		colorKind = FillType.GRADIENT;
	}

	/**
	 * Filters the active editor's selection and returns the first element's model when that
	 * element is an AbstractModelPart whose model is a GraphicalLook. An empty selection or any
	 * other first element yields null, and later elements are ignored.
	 */
	public GraphicalLook getSelectedLook() {
		List<?> selectedObjects = SelectionUtils.filterSelection(RuntimeInfo.getActiveEditor()
				.getSelectedEditParts());

		if (selectedObjects.isEmpty()) {
			return null;
		}

		if (selectedObjects.get(0) instanceof AbstractModelPart) {
			if (((AbstractModelPart) selectedObjects.get(0)).getModel() instanceof GraphicalLook) {
				return (GraphicalLook) ((AbstractModelPart) selectedObjects.get(0))
				.getModel();
			}
		}
		return null;
	}

	/**
	 * Returns true if the menu is open.
	 *
	 * @return true if the menu is open
	 */
	public boolean isMenuOpen() {
		return menuOpen;
	}

	private class CaptureListener implements IPropertyChangeListener {
		CaptureListener(){}

		public void propertyChange(PropertyChangeEvent event) {
	        // Order matters here: the tool is released, the viewer is flushed, and the captured
	        // color is selected before the custom event reaches selectionListener.
	        if (SelectionTool.PROPERTY_SELECT.equals(event.getProperty())) {
	        	captureAction.release();
	            RuntimeInfo.getActiveEditor().getEditPartViewer().flush();
	            selectColor((RGB) event.getNewValue());
	            captureItem.notifyListeners(56789, null);
	        }
		}
	}
}
