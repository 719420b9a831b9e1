/*
 * Creates a WebsiteItem in the container's item group whose directory is the etc/eclipse_html
 * folder resolved through EVCPlugin, with index.htm as entry file. It then positions and sizes the
 * item from parameters 0 and 1 and returns the inherited getFlags result.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.files.EVCDirectory;
import com.synezo.evc.model.items.BrowserItem.Type;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

public class NewBrowserWebsiteOperation extends NewBrowserAbstractOperation {
	
	private static final String htmlDirectoryPath = "etc"+File.separator+"eclipse_html";
	
	private static final String entryFileName = "index.htm";
	

	public NewBrowserWebsiteOperation(AbstractModel model) {
		super(model);
	}

	@Override
	protected Type getBrowserType() {
		return null;
	}

	@Override
	protected String getUrl() {
		return null;
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {

		// Create the item (browser)
		browserItem = new WebsiteItem(container.itemGroup());
		
		// Create directory
		EVCDirectory dir;
		try {
			// Either exception returns -2 after browserItem has already been assigned, so the
			// field then holds an item without a directory.
			dir = new EVCDirectory(EVCPlugin.getFile(htmlDirectoryPath), browserItem.getProject().getFileManager());
		} catch (URISyntaxException e) {
			return -2;
		} catch (IOException e) {
			return -2;
		}
		
		((WebsiteItem) browserItem).setDir(dir);
		((WebsiteItem) browserItem).setEntryFile(entryFileName);
		
		// Here index 0 is the position and index 1 the size; both casts throw ClassCastException
		// on other types.
		OperationParameter param = (OperationParameter) parameters.get(0);
		browserItem.setPosition((EVCPoint) param.getValue());
		param = (OperationParameter) parameters.get(1);
		browserItem.setSize((EVCDimension) param.getValue());
		
		return getFlags();
	}
	
}
