package com.synezo.evc.igu.main.editor.doublePaletteEditor.dialogs;

import com.synezo.util.widgets.FileBrowser;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Opens the share address of the selected site in the browser
 *
 */
class SiteSelectionListener implements SelectionListener {

	/**
	 * Pointer to the owner of the selected site  
	 */
	final DropdownPaletteDialog owner;

	/**
	 * The selected site
	 */
	private final ShareSite site;
	
	/**
	 * Constructor
	 * @param owner owner of the site
	 * @param site selected site
	 */
	SiteSelectionListener(final DropdownPaletteDialog owner,
			final ShareSite site) {
		this.owner = owner;
		this.site = site;
	}

	/**
	 * @see {@link SelectionListener#widgetSelected(SelectionEvent)}
	 */
	public void widgetSelected(SelectionEvent e) {
		// Opens the site's address, which is stored as its message. This handler does not close or
		// change the owning menu.
		FileBrowser.launchBrowser(site.getMessage());
		
	}

	/**
	 * @see {@link SelectionListener#widgetDefaultSelected(SelectionEvent)}
	 */
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}

}
