/*
 * Asks in a dialog for a directory and an entry HTML file and turns them into a WebsiteItem.
 * prepare checks that the file lies directly inside the directory and ends in html or htm, and
 * keeps both paths as strings. finish builds the item at the position from parameter 2, sizes it
 * from the WEBSITE look-and-feel template, wraps the directory in an EVCDirectory and stores only
 * the file name. getFlags inserts the item into its parent container; getKind removes it and
 * unregisters its overlay. Both work through the websiteItem field set in finish.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.swtwidgets.OverlayRegistry;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.ILnFComponent.LnFComponentType;
import com.synezo.evc.model.files.EVCDirectory;
import com.synezo.evc.model.items.WebsiteItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.operations.actions.abstracts.OperationWithDialog;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.BrowserUtils;
import com.synezo.util.FileDirectory;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class NewBrowserWebsiteOperationWithDialog extends
		OperationWithDialog {
	
	private EVCDimension defaultSize;
	private WebsiteItem websiteItem;
	private String directoryPath, entryFileName;

	public NewBrowserWebsiteOperationWithDialog(AbstractModel element) {
		super(element);
		defaultSize = itemContainer.itemGroup().getLnFTemplateFor(LnFComponentType.WEBSITE).getClone().getSize();
    }
	
	@Override
	public List getExtraModels() {
		Vector<OperationParameter> parameterList = new Vector<OperationParameter>();

		addParameter(parameterList, parametersBundle.getString("webstiteDirectory"),
				FileDirectory.class, new File(""), "", true, false);
		
		addParameter(parameterList, parametersBundle.getString("webstiteEntryFile"),
				File.class, "index.html", "", true, false);

		return parameterList;
	}
	
	// Checks whether the file is directly inside the directory
	private boolean containsFile(File file, File dir) {
		// Compares with File.equals against the entries from listFiles, so the paths must match
		// exactly. For dir "/site", a file given as "/site/index.html" matches, but "index.html"
		// or a file in a subfolder does not. A missing or unreadable directory makes listFiles
		// return null and the result false.
		File[] files = dir.listFiles();

		if(files != null){
			for (File f : files) {
				if (f.equals(file)) {
					return true;
				}
			}
			return false;
		}
		else{
			return false;
		}
	}

	@Override
	protected int prepare(List<OperationParameter> parameters) {
		OperationParameter param = (OperationParameter) parameters.get(0);

		directoryPath = param.getValue() + "";
		File dir = new File(directoryPath);
		
		param = (OperationParameter) parameters.get(1);

		entryFileName = param.getValue() + "";
		File file = new File(entryFileName);
		
		// Both checks attach their message to the entry-file parameter at index 1 and return -1.
		if(!containsFile(file, dir)){
			param.setErrorMessage(errorMessagesBundle.getString("fileNotInDirectory"));
			return -1;
		}
		
		// The suffix test is case-sensitive, so "page.HTML" is rejected.
		if(!(file.getName().endsWith("html") || file.getName().endsWith("htm"))){
			param.setErrorMessage(errorMessagesBundle.getString("fileIsNoHTML"));
			return -1;
		}
		
		return 5;
	}

	@Override
	protected EVCDimension getDimension() {
		return defaultSize;
	}

	@Override
	protected int finish(List<OperationParameter> parameters) {
		
		websiteItem = new WebsiteItem(itemContainer.itemGroup());
		
		// Index 2 holds the position; indexes 0 and 1 are the two dialog parameters.
		OperationParameter param = (OperationParameter) parameters.get(2);
		websiteItem.setPosition((EVCPoint) param.getValue());
		websiteItem.setSize(defaultSize);
		

		// Create EVCDirectory
		try {
			EVCDirectory dir = new EVCDirectory(new File(directoryPath), websiteItem.getProject().getFileManager());
			websiteItem.setDir(dir);
		} catch (IOException e) {
			ErrorReporter.send(e,
					ReportMode.ONLY_SEND_REPORT);
			return -2;
		}
		// Keeps the text after the last separator: "/site/docs/index.html" gives "index.html".
		// With no separator, lastIndexOf returns -1 and substring(0) keeps the whole string.
		websiteItem.setEntryFile(entryFileName.substring(entryFileName.lastIndexOf(File.separator)+1));

		return getFlags();
	}
	
	/** Gets the description of the operation.
	 * 
	 * @return description of the operation
	 */
	@Override
	public String getDescription() {
		return "newWebsiteContent";
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public String getLongDescription() {
		return "newWebsiteContentTitle";
	}

	@Override
	public String getHelpText() {
		return (operationsBundle.getString("newWebsiteContentDescription"));
	}
	
	@Override
	public int getKind() {
		OverlayRegistry.getInstance().unregister(websiteItem.getUuid());

		(websiteItem.getContainerParent()).removeIItem(websiteItem);
		
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public int getFlags() {
		// In non-free layouts the item is inserted relative to the inherited item field; in FREE
		// layout it is simply added.
		if (!itemContainer.itemGroup().getLayoutType().equals(LayoutType.FREE)) {
			websiteItem.getContainerParent().addIItem(websiteItem, item);
		} else { 
			websiteItem.getContainerParent().addIItem(websiteItem);
		}
		return 0;
	}
	
	@Override
	public boolean canExecute() {
		if (BrowserUtils.isListadoElement(itemContainer.itemGroup())) {
			return false;
			}
		 return true;
	}

	@Override
	public AbstractModel getTargetModel() {
		return this.websiteItem;
	}

}
