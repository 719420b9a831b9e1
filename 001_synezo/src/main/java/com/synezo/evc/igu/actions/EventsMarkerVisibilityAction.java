/*
 * Check-box action that copies its checked state into the static ColorPalette.eventsMarkerVisible
 * flag and then redraws the current canvas while preserving the selection. It saves the viewer's
 * selection, clears it and reassigns the current canvas to itself. It then replays the saved parts
 * as "selectEvent" property changes on their models.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.Iterator;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;

public class EventsMarkerVisibilityAction extends Action {

	private GraphicalViewer viewer;

	public final static String ID = "com.synezo.evc.igu.actions.fd";

	/**
	 * The constructor associates the viewer and the Action.
	 */
	public EventsMarkerVisibilityAction(GraphicalViewer viewer) {
		super(Messages.getString("ToggleEventsMarkerVisibility.Title"), Action.AS_CHECK_BOX);

		this.viewer = viewer;

		setId(ID);

		this.setChecked(ColorPalette.eventsMarkerVisible);
	}

	/**
	 * Sets the viewer only if none has been set yet.
	 */
	public void setViewer(GraphicalViewer viewer) {
		// Later calls are ignored while a viewer is set; after dispose clears it, a new one can be
		// assigned.
		if (this.viewer == null)
			this.viewer = viewer;
	}

	@Override
	public void run() {

		ColorPalette.eventsMarkerVisible = this.isChecked();

		// Captured before deselectAll, which would otherwise lose the parts to replay.
		ISelection sel = viewer.getSelection();

		viewer.deselectAll();

		RuntimeInfo.setCurrentCanvas(RuntimeInfo.getCurrentCanvas());

		StructuredSelection selection = (StructuredSelection) sel;
		Iterator editPartIterator = selection.iterator();

		while (editPartIterator.hasNext()) {

			EditPart editPart = (EditPart) editPartIterator.next();

			// Only graphical parts with an AbstractModel are replayed. With three such parts the
			// events carry false, false, true, so only the last is marked final.
			if ((editPart instanceof AbstractGraphicalEditPart) && (editPart.getModel() != null)
					&& (editPart.getModel() instanceof AbstractModel)) {

				// for the final selection
				if (!editPartIterator.hasNext())
					((AbstractModel) editPart.getModel()).firePropertyChange("selectEvent", null, true);
				else
					((AbstractModel) editPart.getModel()).firePropertyChange("selectEvent", null, false);
			}
		}
	}

	/*
	 * Releases the viewer.
	 */
	public void dispose() {
		viewer = null;
	}

}
