package com.synezo.evc.igu.main.editor.doublePaletteEditor.dialogs;

import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 *	Menu with the sites where the free edition can be shared. 
 *
 */
public class DropdownPaletteDialog {
	
	/**
	 * Pointer to the owner of the menu
	 */
	private Composite parent;
	
	Menu menu;
	
	/**
	 * Constructor
	 * @param parent owner
	 */
	public DropdownPaletteDialog(Composite parent) {
		super();
		this.parent = parent;
	}
	
	/**
	 * Show the menu at the given location
	 */
	public void show(int x, int y) {
		// Each call builds a new Menu owned by parent. The field keeps only the latest one, and
		// dispose() acts on it, so show must run before dispose.
		menu = new Menu(parent);
		menu.setVisible(true);
		// The order of these calls is the order the user sees in the menu.
		addItem(menu, ShareSite.TWITTER);
		addItem(menu, ShareSite.FACEBOOK);
		addItem(menu, ShareSite.MAIL);
		addItem(menu, ShareSite.LINKEDIN);
		addItem(menu, ShareSite.MORE);
		menu.setLocation(x,y);
	}
	
	/**
	 * Create the elements in the list menu
	 * 
	 * @param menu Pointer to the menu
	 * @param site New ShareSite element
	 */
	private void addItem(Menu menu, ShareSite site) {
		MenuItem item = new MenuItem(menu, SWT.PUSH);
		Image site1Image = ResourceManager.getImage(
				EVCPlugin.getImageDescriptor("icons" + File.separator + "refActions icons" + File.separator + site.getImagePath()));
		item.setImage(site1Image);			
		item.setText(site.getWebsite());
		item.addSelectionListener(new SiteSelectionListener(this, site));	
	}
	
	/**
	 * Destroy the menu
	 */
	public void dispose() {
		menu.dispose();
	}

}
