/*
 * Lets the user type a URL in a dialog and turns it into a URL-type BrowserItem in the item
 * container. prepare keeps the URL text. finish builds the item at the position from parameter 1,
 * sized from the group's HTML look-and-feel template, and getFlags adds it to the container.
 * getKind unregisters the item's overlay and removes it. browserItem is set only in finish, so
 * getFlags, getKind and getTargetModel depend on finish having succeeded.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.swtwidgets.OverlayRegistry;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.ILnFComponent.LnFComponentType;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.operations.actions.abstracts.OperationWithDialog;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.BrowserUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class NewBrowserUrlOperationWithDialog extends
		OperationWithDialog {
	
	private String url;
	private BrowserItem browserItem;
	private EVCDimension defaultSize;
	
	public NewBrowserUrlOperationWithDialog(AbstractModel element) {
		super(element);
		// Read once at construction; getDimension returns it and finish applies it, so the item's
		// size never comes from the dialog.
		defaultSize = itemContainer.itemGroup().getLnFTemplateFor(LnFComponentType.HTML).getClone().getSize();
    }
	
	@Override
	public List getExtraModels() {
		Vector<OperationParameter> parameterList = new Vector<OperationParameter>();

		addParameter(parameterList, parametersBundle.getString("urlContent"),String.class, "", "", true, false);
		
		return parameterList;
	}

	@Override
	protected int prepare(List<OperationParameter> parameters) {
		OperationParameter param = (OperationParameter) parameters.get(0);

		// Concatenating with an empty string turns a null value into the text "null" instead of
		// throwing; any other text, including an empty one, is kept unchanged.
		url = param.getValue() + "";
		
		return 5;
	}

	@Override
	protected EVCDimension getDimension() {
		return defaultSize;
	}

	@Override
	protected int finish(List<OperationParameter> parameters) {
		// Create the item (url browser)
		try {
			// On IOException the error is reported and -2 is returned before anything is added, so
			// browserItem keeps its earlier value.
			browserItem = new BrowserItem(itemContainer.itemGroup(), BrowserItem.Type.URL, url);
		} catch (IOException e) {
			ErrorReporter.send(e,
					ReportMode.ONLY_SEND_REPORT);
			return -2;
		}

		// Index 1 must hold an EVCPoint, or the cast throws ClassCastException.
		OperationParameter param = (OperationParameter) parameters.get(1);
		browserItem.setPosition((EVCPoint) param.getValue());
		browserItem.setSize(defaultSize);

		browserItem.setUrl(url);

		return getFlags();
	}
	
	/** Gets the description of the operation.
	 * 
	 * @return description of the operation
	 */
	@Override
	public String getDescription() {
		return "newUrlContent";
	}

	@Override
	public int getStatus() {
		return 0;
	}

	@Override
	public String getLongDescription() {
		return "newUrlContentTitle";
	}

	@Override
	public String getHelpText() {
		return (operationsBundle.getString("newUrlContentDescription"));
	}
	
	@Override
	public int getKind() {
		OverlayRegistry.getInstance().unregister(browserItem.getUuid());

		(browserItem.getContainerParent()).removeIItem(browserItem);
		
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public int getFlags() {
		// The item is appended to the container with no neighbour item, unlike the website
		// variant.
		itemContainer.addIItem(browserItem);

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
		return this.browserItem;
	}

}
