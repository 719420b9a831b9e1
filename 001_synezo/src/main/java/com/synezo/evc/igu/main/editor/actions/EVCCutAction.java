/*
 * Cut action that is enabled only when the selection is non-empty and every selected edit part
 * provides a model with an _editPart property while the user-interface runtime key is active. It
 * listens to the viewer's selection and recomputes its enabled state on each change.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.gef.actions.BaseCutAction;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.PlatformUI;

public class EVCCutAction extends BaseCutAction implements ISelectionChangedListener
{
	public@Override String getId()
	{
		// Each instance reports its own hash code, as text, as its id.
		return String.valueOf(hashCode());
	}

	public final static String CUT_ACTION_ID = "com.synezo.evc.igu.main.editor.actions.cutAction";

	public EVCCutAction(final EditPartViewer viewer)
	{
		super(viewer);

		if (viewer != null)
			viewer.addSelectionChangedListener(this);
		setEnabled(false);

		setImageDescriptor(ColorPalette.CUT_ICON);

		setId(CUT_ACTION_ID);
		setActionDefinitionId("com.synezo.evc.igu.main.editor.actions.cutAction.command");
	}

	/**
	 * @see ISelectionChangedListener#selectionChanged(SelectionChangedEvent)
	 */
	@SuppressWarnings("boxing")
	public void selectionChanged(final SelectionChangedEvent event)
	{
		final List<EditPart> selecteditems = viewer.getSelectedEditParts();

		//In case some of the elements which have to be cut are not allowed, we disable the action
		for (final EditPart item : selecteditems)
		{
			if (item instanceof AbstractModelProvider)
			{
				try
				{
					final Object editPart = OperationFactory.findProperty(((AbstractModelProvider) item).getProvidedModel(),
						"_editPart", 8);

					if (editPart != null)
					{
						if (RuntimeInfo.isActive(RuntimeKey.USER_INTERFACE))
						{
							// This item qualifies, so the remaining items are checked.
							continue;
						}
					}
				}
				catch (Exception e)
				{
					ErrorReporter.sendFatalError(e);
					ColorPalette.LOG.error(this, e);
					PlatformUI.getWorkbench().close();
				}
			}
			// Control reaches this line for any item that is not a model provider, lacks the
			// property, appears while the user-interface key is inactive, or threw during lookup.
			// One such item disables the action at once.
			setEnabled(false);
			return;
		}
		// Reached only when every item qualified; an empty selection still leaves the action
		// disabled.
		setEnabled(!selecteditems.isEmpty());
	}
}
