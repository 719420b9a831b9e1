package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.swtdesigner.ResourceManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Each selection flips the palette's mode-switching flag. It then expands every outline item when
 * the flag is now off and collapses them when it is on, and shows normalImage or toggledImage on
 * the collapse-screens item to match.
 */
class ToggleImageListener extends SelectionAdapter {
    final PaletteViewComposite palette;
	private final ImageDescriptor normalImage;
	private final ImageDescriptor toggledImage;
    ToggleImageListener(PaletteViewComposite palette, ImageDescriptor normalImage, ImageDescriptor toggledImage) {
        this.palette = palette;
        this.normalImage = normalImage;
        this.toggledImage = toggledImage;
    }
    public void widgetSelected(SelectionEvent e) {
    	
    	// The flag is read back after the toggle, so every branch below sees the new state.
    	PaletteViewComposite.setModeSwitching( palette, !PaletteViewComposite.isModeSwitching(palette) );
    	
	    // Without an outline viewer only the icon changes.
	    if(palette.outlineViewer!=null) {
		    palette.outlineViewer.setAllExpanded(!PaletteViewComposite.isModeSwitching(palette));
	    }

    	
    	// Flag off shows normalImage; flag on shows toggledImage.
    	if(!PaletteViewComposite.isModeSwitching(palette)) {
			PaletteViewComposite.getCollapseScreensItem(palette).setImage(ResourceManager.getImage(normalImage));
    	}else {
			PaletteViewComposite.getCollapseScreensItem(palette).setImage(ResourceManager.getImage(toggledImage));    		
    	}
    }
}
