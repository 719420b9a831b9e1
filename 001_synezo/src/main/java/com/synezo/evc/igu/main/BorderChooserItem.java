/*
 * Toolbar item that opens a pop-up menu of border styles (none, solid, dotted, dashed) when
 * clicked and shows the chosen style's icon on itself. The constructor registers a click listener
 * and fills an options list whose indices 0 to 3 match the positions handed to each menu item's
 * BorderSelectionListener, so select(pos) finds the icon by that same index. Each click disposes
 * any earlier menu and builds a fresh one beside the item. dispose also removes the last menu
 * before disposing the item itself.
 */
package com.synezo.evc.igu.main;

import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

public class BorderChooserItem extends ToolItem {
	private Listener listener;
	/**
	 * Indexed by the positions used in addMenuItems and select: 0 none, 1 solid, 2 dotted, 3
	 * dashed. The order of the adds in the constructor fixes this mapping.
	 */
	private java.util.List<BorderOption> options = new ArrayList<BorderOption>();
	private Menu menu;
	private boolean menuOpen;
	private BorderStyle2 borderMode;
	private static BorderOption noneOption;
	private static BorderOption solidOption;
	private static BorderOption dashedOption;
	private static BorderOption dottedOption;
	private int selectedIndex;
	private static final String ID = "com.synezo.evc.igu.main.yb";
	
	/**
	 * Loaded once when the class initializes and shared by every instance; the icon paths are
	 * joined with File.separator.
	 */
	private static final ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
	private static final Image noneImage = ResourceManager.a(ColorPalette.noneIcon);
	private static final Image solidImage = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + 
			"EvcPalette icons"+ File.separator + "solidBorder.gif"));
	private static final Image dottedImage = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + 
			"EvcPalette icons"+ File.separator + "dottedBorder.gif"));
	private static final Image dashedImage = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + 
			"EvcPalette icons"+ File.separator + "dashedBorder.gif"));

	public BorderChooserItem(ToolBar parent, int index, BorderStyle2 borderMode) {
		super(parent, index);
		this.addListener(SWT.Selection, getListener());
		selectedIndex = 0;
		this.borderMode = borderMode;

		
		noneOption = new BorderOption(noneImage, bundle.getString("none"));
		solidOption = new BorderOption(solidImage, bundle.getString("solid"));
		dottedOption = new BorderOption(dottedImage, bundle.getString("dotted"));
		dashedOption = new BorderOption(dashedImage, bundle.getString("dashed"));
		
		options.add(noneOption);
		options.add(solidOption);	
		options.add(dottedOption);
		options.add(dashedOption);
	}
	
	/**
	 * Disposes a menu left from an earlier click so each item has one live menu, then places the
	 * new one at the item's top-left corner, converted to display coordinates, before filling it.
	 */
	private void showMenu() {
		if (menu != null && !menu.isDisposed()) {
			menu.dispose();
		}

		menu = new Menu(getParent());
		Rectangle bounds = getBounds();
		Point point = getParent().toDisplay(new Point(bounds.x, bounds.y));
		menu.setLocation(point.x, point.y);
		menu.setVisible(true);

		assert menu != null : "failed to create menu";

		addMenuItems(menu);

		menuOpen = false;
	}

	private void addMenuItems(Menu menu){
		// Position 0 is offered only in FULL_BORDER mode. The positions are fixed, so pos 1 means
		// solid whether or not the none entry is shown.
		if(borderMode.equals(BorderStyle2.FULL_BORDER)){
			// none border
			addOption(menu, noneOption, 0);
		}
		
		// solid border
		addOption(menu, solidOption, 1);
		
		// dotted border
		addOption(menu, dottedOption, 2);
		
		// dashed border
		addOption(menu, dashedOption, 3);
	}
	
	private void addOption(Menu menu, BorderOption option, int pos){
		//draw menu item
		MenuItem item = new MenuItem(menu, SWT.NONE);
		// Tags the item under the key "data" with ID followed by its localized label.
		item.setData("data", ID + option.label);
		item.setImage(option.image);
		item.setText(option.label);
		item.addSelectionListener(new BorderSelectionListener(this, pos));
	}
	
	/**
	 * Sets the icon from options at pos and records pos; pos must be 0 to 3, or List.get throws
	 * IndexOutOfBoundsException.
	 */
	public void select(int pos){
		setImage(options.get(pos).image);
		selectedIndex = pos;
	}
	
	public int getSelectedIndex(){
		return this.selectedIndex;
	}
	
	public boolean isMenuOpen() {
		return menuOpen;
	}

	/**
	 * SWT rejects subclasses of ToolItem by default; the empty override lifts that check so this
	 * class can be instantiated.
	 */
	protected void checkSubclass() {
		/* Overridden to not check subclass. */
	}

	/**
	 * Created lazily and cached, so the constructor's addListener call and later lookups share one
	 * instance.
	 */
	protected Listener getListener() {
		if (listener == null) {
			listener = createListener();
		}
		return listener;
	}

	protected Listener createListener() {
		return new BorderClickListener(this);
	}

	/**
	 * Selection opens the menu through onClick; Dispose routes to dispose, which also frees the
	 * menu.
	 */
	protected void handleEvent(Event event) {
		if (event.type == SWT.Selection)
			onClick(event);
		else if (event.type == SWT.Dispose)
			dispose();
	}

	public void onClick(Event event) {
		if (!menuOpen && isEnabled()) {
			showMenu();
		}
	}
	
	@Override
	public void dispose() {		
		if (menu != null && !menu.isDisposed()) {
			menu.dispose();
		}
		super.dispose();
	}
}
