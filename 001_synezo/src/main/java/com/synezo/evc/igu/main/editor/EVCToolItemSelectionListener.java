/*
 * Keeps a toolbar item's enabled state in step with a GEF viewer's selection. The item starts
 * disabled and registers itself as the viewer's selection listener. Each change asks
 * OperationFactory for the "_layouttools" operations of every selected AbstractModelProvider part.
 * The item is enabled as soon as one operation has status 8, and otherwise disabled, which
 * includes an empty selection.
 */
package com.synezo.evc.igu.main.editor;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.ui.PlatformUI;

public class EVCToolItemSelectionListener extends EVCToolItem implements
		ISelectionChangedListener {

	protected EditPartViewer viewer;
	ResourceBundle operationsBundle;
    private ResourceBundle exceptionsBundle = ResourceBundle.getBundle( "locale.Exceptions", SXDLocale.getCurrent());

	public EVCToolItemSelectionListener(ToolBar parent, int style,
			String prefId, String pLabel, Image pImage, Image pDisabledImage,
			Action action, EditPartViewer viewer) {
		super(parent, style, prefId, pLabel, pImage, action);
		this.viewer = viewer;
		setDisabledImage(pDisabledImage);
		setEnabled(false);
		if (viewer != null)
			viewer.addSelectionChangedListener(this);
		
		operationsBundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());
	}

	public void selectionChanged(SelectionChangedEvent event) {
		Iterator it = viewer.getSelectedEditParts().iterator();
		while (it.hasNext()) {
			EditPart ep = (EditPart) it.next();
			List opList = new Vector();
			// opList starts empty, so a part that is not an AbstractModelProvider adds no
			// operations.
			try {
				if (ep instanceof AbstractModelProvider)
					opList = OperationFactory
							.getOperations(((AbstractModelProvider) ep)
									.getAbstractModel(), "_layouttools");
			} catch (Exception ex) {
            	
				// A lookup failure is reported as fatal and logged, and then the workbench is
				// closed, while the loop goes on with the empty list.
				ErrorReporter.sendFatalError(ex);
	    		ColorPalette.LOG.error(this, ex);
	    		PlatformUI.getWorkbench().close();
			}
			Iterator opIt = opList.iterator();

			while (opIt.hasNext()) {
				Operation op = (Operation) opIt.next();
				int opStatus = op.getStatus();

				// Returning here skips the final setEnabled(false), so one match is enough: parts
				// A (no operations) and B (status 8) enable the item.
				if (opStatus == 8) {
					setEnabled(true);
					return;
				}
			}
		}
		setEnabled(false);
	}

	@Override
	protected void updateState() {
		super.updateState();

	}

}
