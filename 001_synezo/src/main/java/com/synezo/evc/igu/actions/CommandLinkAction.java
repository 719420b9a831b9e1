/*
 * Passes its target string to FileBrowser.launchBrowser when run; text, id and image are set once
 * in the constructor, and a null target makes run do nothing.
 */
package com.synezo.evc.igu.actions;

import com.synezo.util.widgets.FileBrowser;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

public class CommandLinkAction extends Action {
	
	private String target;
	
	public CommandLinkAction(String text,String id,ImageDescriptor image,String target){
		super();
		setText(text);
        setImageDescriptor(image);
        setId(id);
        this.target = target;
	}
	
	public void run(){
		if (target != null){
			FileBrowser.launchBrowser(target);
		}
	}
	
}
