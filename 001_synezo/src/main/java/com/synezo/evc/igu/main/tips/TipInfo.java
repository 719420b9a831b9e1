/*
 * Fixed set of tips, each pairing a localised message with a relative image path joined with the
 * platform's file separator; TipsDialog reads both to fill its content.
 */
package com.synezo.evc.igu.main.tips;

import java.io.File;

import com.synezo.evc.Messages;

public enum TipInfo
{
	TIP_DRAGNDROP (Messages.getString("TipsType.0"), "icons" + File.separator +
			"Dialogs images" + File.separator + "tipDrag.jpg"),
    TIP_ALIGN_PAGE(Messages.getString("TipsType.align"), "icons" + File.separator +
    		"Dialogs images" + File.separator + "tipAlign.png");

	private String message;
	private String icon;

	TipInfo (String message, String icon)
	{
		this.message = message;
		this.icon = icon;
	}

	public String getMessage ()
	{
		return message;
	}

	/**
	 * @return the icon
	 */
	public String getIcon()
	{
		return icon;
	}
}
