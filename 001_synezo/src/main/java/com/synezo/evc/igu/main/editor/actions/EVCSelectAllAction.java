/*
 * Select-all action that selects text when the event comes from a text widget and otherwise
 * selects edit parts in the part's graphical viewer. In the viewer, the candidates are the
 * children of the first child of the viewer contents. When the current canvas object is a screen,
 * only parts whose graphical look's parent item group belongs to that screen are selected. Nothing
 * happens when editing is blocked or the part has no graphical viewer.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.control.ControlEditPart;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.actions.SelectAllAction;
import org.eclipse.gmf.runtime.diagram.ui.actions.internal.l10n.DiagramUIActionsPluginImages;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPart;

public class EVCSelectAllAction extends SelectAllAction
{
	/**
	 * Kept so that the graphical viewer is looked up each time run is called.
	 */
	private IWorkbenchPart workbenchPart;

	public EVCSelectAllAction(IWorkbenchPart part)
	{
		super(part);
		workbenchPart = part;
		this.setText(Messages.getString("Actions.SelectAll"));
		this.setDescription(Messages.getString("Actions.SelectAll"));
		this.setId(ID);
		this.setImageDescriptor(DiagramUIActionsPluginImages.DESC_SELECTSHAPES);
		this.setDisabledImageDescriptor(DiagramUIActionsPluginImages.DESC_SELECTSHAPES_DISABLED);
		this.setActionDefinitionId("com.synezo.evc.igu.main.editor.actions.EVCSelectAllAction.command");
	}

	public static final String ID = "com.synezo.evc.igu.main.editor.actions.e";

	@Override
	public void runWithEvent(Event e)
	{
		// Select-all inside a text field selects that field's text rather than diagram parts.
		if (e.widget instanceof StyledText)
		{
			((StyledText) e.widget).selectAll();
		}
		else if (e.widget instanceof ControlEditPart)
		{
			((ControlEditPart)(e.widget)).selectAll();
		}
		else if (e.widget instanceof org.eclipse.swt.widgets.Text)
		{
			((Text) e.widget).selectAll();
		}
		else
		{
			// Other widgets fall back to the inherited handling, which ends by calling run.
			super.runWithEvent(e);
		}
	}

	@Override
	public void run()
	{
		// getAdapter may return null; the check below then makes run do nothing.
		GraphicalViewer viewer = (GraphicalViewer) workbenchPart.getAdapter(GraphicalViewer.class);
		
		if (!EditPartUtils.isBlocked()&&viewer !=null)
		{
			Object someObj = RuntimeInfo.getCurrentCanvasObject();
			//On a screen, select only the parts that belong to it
			if (someObj instanceof Screen)
			{
				// The parts are the children of the contents' first child, the canvas's main group.
				final List topLevelCanvasObjects = viewer.getContents().getChildren();
				// The contents must have at least one child, since the first one is read without a
				// check.
				List screenChildren = ((EditPart) topLevelCanvasObjects.get(0)).getChildren();
				List<EditPart> children = screenChildren;
				List<EditPart> onlyThoseForUserInterface = new ArrayList<EditPart>();
				for (final EditPart editPart: children)
				{
					Object model = editPart.getModel();
					// Parts whose model is not a GraphicalLook are left out. The canvas object is
					// compared by identity, so it must be the very current screen object.
					if (model instanceof GraphicalLook && ((GraphicalLook) model).getParentItemGroup().getCanvasObject() 
						== RuntimeInfo.getCurrentCanvasObject())
					{
						onlyThoseForUserInterface.add(editPart);
					}
				}
				viewer.setSelection(new StructuredSelection(onlyThoseForUserInterface));
			}
			else
			{
				final List topLevelCanvasObjects = viewer.getContents().getChildren();
				// For any other canvas object, every child of the main group is selected.
				List screenChildren = ((EditPart) topLevelCanvasObjects.get(0)).getChildren();
				viewer.setSelection(new StructuredSelection(screenChildren));
			}
		}
	}
}
