/*
 * Makes a radio-style toolbar action that supplies a zoom drag tool to the edit domain and shows
 * itself checked while that tool is active. Its tooltip comes from the "zoom" key of the
 * Operations bundle for the current locale.
 */
package com.synezo.evc.igu.main.editor.actions;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.Tool;
import org.eclipse.gmf.runtime.diagram.ui.internal.l10n.DiagramUIPluginImages;
import org.eclipse.jface.action.IAction;

public class MarqueeToolAction extends ToolAction {

	private ResourceBundle bundle = ResourceBundle.getBundle(
			"locale.Operations", SXDLocale.getCurrent());

	public MarqueeToolAction(EditDomain editDomain) {
		super(editDomain, IAction.AS_RADIO_BUTTON);
		setId(MARQUEE_ID);
		setImageDescriptor(DiagramUIPluginImages.DESC_ZOOM_IN);
		setToolTipText(bundle.getString("zoom"));

	}

	/**
	 * @return a new zoom tool
	 */
	@Override
	protected Tool createTool() {
		// Each call builds a fresh DragTrackerZoomTool, passing true to its constructor.
		return new DragTrackerZoomTool(true);
	}

	public static final String MARQUEE_ID = "com.synezo.evc.igu.main.editor.actions.MarqueeToolAction";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.synezo.evc.igu.main.editor.actions.ToolAction#update()
	 */
	@Override
	public void update() {
		// The checked state follows whether the domain's active tool equals this action's tool, so
		// any other active tool unchecks the button.
		if (getEditDomain().getActiveTool().equals(getTool()))
			setChecked(true);
		else
			setChecked(false);
	}

}
