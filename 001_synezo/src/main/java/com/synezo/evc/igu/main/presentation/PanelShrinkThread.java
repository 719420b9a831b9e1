package com.synezo.evc.igu.main.presentation;

import java.util.Calendar;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;

/**
 * run must first be called on the UI thread, since Display.getCurrent() is used to schedule the
 * next frame through syncExec.
 */
class PanelShrinkThread extends Thread {
	/**
	 * Customized constructor
	 * 
	 * @param deviceTestPanel Prototype testing panel
	 */
	PanelShrinkThread(DevicePrototypePanel deviceTestPanel) {
		this.panel = deviceTestPanel;
	}

	/**
	 * Implements the shrinking animation of the device panel
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// A startTime of 0 means not started: the first call records the device panel width and
		// the start time, then schedules the first frame.
		if (this.startTime == 0L) {
			this.startWidth = ((GridData)DevicePrototypePanel.getDevicePanel(this.panel).getLayoutData()).widthHint;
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
			// The float division keeps the fraction. With startWidth 400 at 150 ms, width is 200,
			// so each side gets 200; at 300 ms the device panel reaches 0.
			int width = (int) ((diff / (float) 300) * this.startWidth);
			((GridData)DevicePrototypePanel.getDevicePanel(this.panel).getLayoutData()).widthHint = this.startWidth - width;
			((GridData)DevicePrototypePanel.getImageSection(this.panel).getLayoutData()).widthHint = width;
			// Relayout all descendants so the new width hints apply, then repaint immediately so
			// each frame is visible.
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
				// The animation ends once 300 ms have elapsed.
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
