package com.synezo.evc.igu.main.presentation;

import java.io.File;
import java.util.List;

/**
 * Receives the chosen device. Files may be null, as the thumbnail double-click passes.
 */
public interface FileDropHandler
{
	/**
	 * Called after the user chooses a device.
	 *
	 * @param device the chosen device
	 * @param portrait TRUE if the device is shown in portrait mode.
	 * @param files selected files, may be null
	 */
	void onItemChosen(DeviceTemplate device, boolean portrait, List<File> files);
}
