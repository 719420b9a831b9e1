package com.synezo.evc.igu.actions;

/**
 * Animation unified interface.
 * 
 */
interface Animation extends Runnable {

	/**
	 * Run animation in UI thread.
	 */
	public void run();

	/**
	 * 
	 * @return Returns true if animation is playing at the moment.
	 */
	public boolean isRunning();

	/**
	 * Stops the animation.
	 */
	public void stop();
}
