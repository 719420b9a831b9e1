/*
 * Creates a browser item in checkParameters, places it, and adds it to the container through
 * getFlags. getKind takes it out again, unregistering its overlay first. Subclasses choose the
 * content type and initial URL, or override checkParameters to build a different item while still
 * calling place and getFlags.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.swtwidgets.OverlayRegistry;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.interfaces.IItemContainer;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.items.BrowserItem.Type;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.senderror.client.ReportMode;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.BrowserUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Adds a browser item (embedded web content) of the subclass's type to a container. The
 * parameters are the position (index 0) and, when the viewer gives one, the size (index 1).
 */
public abstract class NewBrowserAbstractOperation extends ViewerParametersOperation {

	protected BrowserItem browserItem;
	protected IItemContainer container;

	public NewBrowserAbstractOperation(AbstractModel model) {
		super(model);
		container = (IItemContainer) model;
	}

	/** Content type of the new item. */
	protected abstract Type getBrowserType();

	/** Initial content of the new item. */
	protected abstract String getUrl();

	@Override
	public List getExtraModels() {
		return new Vector<OperationParameter>();
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		try {
			// If the item constructor throws an IOException, the error is reported and -2 is
			// returned before anything is placed or added.
			browserItem = new BrowserItem(container.itemGroup(), getBrowserType(), getUrl());
		} catch (IOException e) {
			ErrorReporter.send(e, ReportMode.ONLY_SEND_REPORT);
			return -2;
		}
		place(parameters);
		return getFlags();
	}

	/** The new item takes the default look of its kind, the position and the size if given. */
	protected void place(List<OperationParameter> parameters) {
		// Parameter 0 must hold an EVCPoint and parameter 1, when present, an EVCDimension. Any
		// other value type throws ClassCastException.
		browserItem.setLookNFeel(browserItem.getLnFTemplateFor().getClone());
		browserItem.setPosition((EVCPoint) parameters.get(0).getValue());
		if (parameters.size() > 1) {
			browserItem.setSize((EVCDimension) parameters.get(1).getValue());
		}
	}

	@Override
	public int getKind() {
		// The overlay entry keyed by the item's uuid is dropped before the item leaves its own
		// parent container.
		OverlayRegistry.getInstance().unregister(browserItem.getUuid());
		browserItem.getContainerParent().removeIItem(browserItem);
		return 0;
	}

	@Override
	public int getFlags() {
		// Adds the item to the container given at construction. checkParameters calls this for the
		// first run.
		container.addIItem(browserItem);
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public boolean canExecute() {
		// Insertion is refused wherever BrowserUtils.isListadoElement holds for the container's
		// item group.
		return !BrowserUtils.isListadoElement(container.itemGroup());
	}

	@Override
	public AbstractModel getTargetModel() {
		return browserItem;
	}
}
