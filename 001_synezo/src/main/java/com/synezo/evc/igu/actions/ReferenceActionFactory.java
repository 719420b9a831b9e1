/*
 * Builds a CommandLinkAction for an UpgradeOption, pairing a localized label from Messages with a
 * fixed action id, an optional icon and a target address.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ReferenceActionFactory {
	
	public static CommandLinkAction createAction(UpgradeOption option) {
		// Remains null for any option the switch does not handle, so callers get null in that
		// case.
		CommandLinkAction action = null;
		switch(option) {
			case SUPPORT_EXTRAS: 
				action = new CommandLinkAction(Messages.getString("SupportAndExtras.0"), "com.synezo.evc.igu.actions.SupportAndExtras", null, "http://help.vendor.example"); 
				break;
			// Only this case supplies an icon, loaded from the plugin's icons folder; the other
			// two pass null.
			case SPREAD_THE_WORD: 
				action = new CommandLinkAction(Messages.getString("SpreadTheWord.0"), "com.synezo.evc.igu.actions.SpreadTheWord", 
						EVCPlugin.getImageDescriptor("icons" + File.separator + "refActions icons" + File.separator + "exclamation-white.png"), 
						"http://blog.vendor.example/help-us-spread-the-word/");
				break;			
			case UPGRADE_FULL_EDITION: 
				action = new CommandLinkAction(Messages.getString("UpgradeToProEdition.0"), "com.synezo.evc.igu.actions.UpgradeFullEdition", null, 
						"http://www.vendor.example/upgrade-to-pro");
				break;			
		}
		
		return action;
	}
	
	/**
	 * Resolves an image path relative to this plugin's id.
	 */
	private static ImageDescriptor loadImageDescriptor(String name) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, name);
	}
}
