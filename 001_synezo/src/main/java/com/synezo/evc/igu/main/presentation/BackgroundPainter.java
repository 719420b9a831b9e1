package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Composite;

/**
 * Paint listener on the banner's parent. Each paint shows the content only while the controller is
 * not dirty.
 */
class BackgroundPainter implements PaintListener {
	/**
	 * Customized constructor
	 * 
	 * @param container Composer where the background is applied
	 */
	BackgroundPainter(BannerPanel banner, Composite container) {
		this.owner = banner;
		this.container = container;
	}

	/**
	 * 
	 * @see org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events.PaintEvent)
	 */
	public void paintControl(PaintEvent e) {
		/** 
		 * Make the content visible only while the prototype is not marked as modified
		 */
		owner.contentContainer.setVisible(!PresentationController.getInstance().isDirty());
		
		// When dirty, the whole container is covered with the plain background while the content
		// stays hidden. When clean, nothing is painted here.
		if (PresentationController.getInstance().isDirty()) {
			e.gc.setBackground(ColorPalette.background);
			e.gc.fillRectangle(0, 0, this.container.getSize().x,
					this.container.getSize().y);
		}
	}

	/** The container where the background is applied */
	private final Composite container;
	
	final BannerPanel owner;
}
