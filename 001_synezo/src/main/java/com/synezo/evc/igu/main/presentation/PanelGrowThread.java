package com.synezo.evc.igu.main.presentation;

import java.util.Calendar;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;

/**
 * Mirror of PanelShrinkThread: the image section's width moves to the device panel over 300 ms.
 */
class PanelGrowThread extends Thread {
	/**
	 * Customized constructor
	 * 
	 * @param deviceTestPanel Prototype testing panel
	 */
	PanelGrowThread(DevicePrototypePanel deviceTestPanel) {
		this.panel = deviceTestPanel;
	}

	/**
	 * Implements the growing animation of the device panel
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (this.startTime == 0L) {
			// The first call records the image section width and the start time; startTime 0 means
			// not started.
			this.startWidth = ((GridData)DevicePrototypePanel.getImageSection(this.panel).getLayoutData()).widthHint;
			this.startTime = currentTime;
			try {
				Thread.sleep(1);
				Display.getCurrent().syncExec(this);
			} catch (InterruptedException e) {
				
			}
		} else {
			// The elapsed time of the animation
			int diff = (int) (currentTime - this.startTime);
			// Finish the animation
			if (diff > 300) {
				diff = 300;
			}
			// With startWidth 400 at 150 ms, width is 200; at 300 ms the image section reaches 0
			// and the device panel holds all 400.
			int width = (int) ((diff / (float) 300) * this.startWidth);
			((GridData)DevicePrototypePanel.getImageSection(this.panel).getLayoutData()).widthHint = this.startWidth - width;
			((GridData)DevicePrototypePanel.getDevicePanel(this.panel).getLayoutData()).widthHint = width;
			// Relayout and paint immediately so each frame shows.
			this.panel.contentContainer.layout(true, true);
			this.panel.contentContainer.redraw();
			this.panel.contentContainer.update();
			if (diff < 300) {
				try {
					Thread.sleep(1);
					Display.getCurrent().syncExec(this);
				} catch (InterruptedException e) {
					
				}
			} else {
				stop();
			}
		}
	}

	/** The Prototype testing panel */
	final DevicePrototypePanel panel;
	/** The animation start time */
	private long startTime = 0L;
	/** The animation start width */
	private int startWidth;
}
