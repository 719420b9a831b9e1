/*
 * Creation tool that places pasted clipboard items at the pointer. The editor viewer's paste data
 * is a pair whose second element holds a list of item locations and a matching list of sizes. From
 * these the tool derives the bounding size of all items and the offset of the first item from
 * their top-left corner. It builds REQ-PASTE requests at the pointer minus that offset. On
 * button-up over a scrollable group, the stored locations are moved relative to the drop point
 * before creation runs. Commands execute only when the application's edit domain accepts them.
 */
package com.synezo.evc.igu.main.editor.actions;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationViewer;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.OperationCreateRequest;
import com.synezo.evc.igu.gef.form.ScrollableGroupEditPart;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.Pair;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.tools.CreationTool;

public class EVCPasteCreationTool extends CreationTool
{

	/**
	 * Offset of the first pasted item from the top-left corner of all items. It is set in
	 * createTargetRequest and reused by updateTargetRequest.
	 */
	EVCPoint offset = new EVCPoint();

	/**
	 * Returns the request type used for paste requests.
	 *
	 * @return "REQ-PASTE"
	 */
	@Override
	protected String getCommandName()
	{
		return "REQ-PASTE";
	}

	/**
	 * Returns -1 as the button filter for this tool.
	 *
	 * @return -1
	 */
	protected int getButtonFilter()
	{
		return -1;
	}

	@Override
	protected Request createTargetRequest()
	{
		OperationCreateRequest request = new OperationCreateRequest();

		Point loc = this.getLocation().getCopy();

		EVCDimension dim = computeBoundingSize();
		request.setSize(new Dimension(dim.width, dim.height));

		// The cast requires the current viewer to be a NavigationViewer.
		request.setTargetObject(((NavigationViewer) getCurrentViewer()).findObjectAt(getLocation()));

		// computeOffset writes into the offset field as well as returning it. Example: items at
		// (50,30) and (20,40) give a minimum of (20,30) and an offset of (30,0). The request
		// therefore sits 30 left of the pointer, and the first item lands under the pointer.
		offset = computeOffset((Pair) RuntimeInfo.getEditorViewer().getPasteData().second);

		loc.x -= offset.x;
		loc.y -= offset.y;

		request.setLocation(loc);

		request.setType(getCommandName());

		return request;
	}

	/**
	 * Returns the size of the smallest box holding all items. The first item seeds the box; each
	 * later item pushes the right and bottom edges out and the left and top edges in. Example:
	 * (10,10) sized 20x20 and (40,5) sized 10x10 give corner (10,5), far edges (50,30) and size
	 * 40x25. With no paste data, or an empty list, the size is 0x0.
	 */
	private EVCDimension computeBoundingSize()
	{
		EVCDimension size = new EVCDimension();

		EVCPoint loc = new EVCPoint();
		int x = 0;
		int y = 0;

		Pair pasteExtendedData = RuntimeInfo.getEditorViewer().getPasteData();
		if (pasteExtendedData != null)
		{
			for (int i = 0; i < ((List) ((Pair) pasteExtendedData.second).first).size(); i++)
			{
				EVCPoint currLoc = new EVCPoint(((EVCPoint) ((List) ((Pair) pasteExtendedData.second).first).get(i)).x,
						((EVCPoint) ((List) ((Pair) pasteExtendedData.second).first).get(i)).y);
				EVCDimension currSize = new EVCDimension(((EVCDimension) ((List) ((Pair) pasteExtendedData.second).second).get(i)).width,
						((EVCDimension) ((List) ((Pair) pasteExtendedData.second).second).get(i)).height);
				if (i > 0)
				{
					if (currLoc.x + currSize.width > x)
					{
						x = currLoc.x + currSize.width;
					}
					if (currLoc.y + currSize.height > y)
					{
						y = currLoc.y + currSize.height;
					}
					if (currLoc.x < loc.x)
					{
						loc.x = currLoc.x;
					}
					if (currLoc.y < loc.y)
					{
						loc.y = currLoc.y;
					}
				}
				else
				{
					loc.x = currLoc.x;
					loc.y = currLoc.y;
					x = loc.x + currSize.width;
					y = loc.y + currSize.height;
				}
			}
		}

		size.width = x - loc.x;
		size.height = y - loc.y;
		return size;
	}

	/**
	 * Updates the {@link com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools.OperationCreateRequest}'s size and location.
	 *
	 * @see CreationTool#updateTargetRequest()
	 */
	@Override
	protected void updateTargetRequest()
	{
		OperationCreateRequest request = (OperationCreateRequest) getCreateRequest();
		request.setTargetObject(((NavigationViewer) getCurrentViewer()).findObjectAt(getLocation()));

		Point startLoc = getStartLocation();
		Rectangle r =
			new Rectangle(startLoc.x, startLoc.y, request.getSize().width, request.getSize().height);
		r.union(startLoc.getTranslated(getDragMoveDelta()));
		// Extended data is emptied on every update.
		request.getExtendedData().clear();

		Point loc = this.getLocation().getCopy();
		// The offset from createTargetRequest is reused, not recomputed, so the first item stays
		// under the pointer as the mouse moves.
		loc.x -= offset.x;
		loc.y -= offset.y;

		request.setLocation(loc);

		// The size is recomputed on every update, so it follows any change in the paste data.
		EVCDimension dim = computeBoundingSize();
		request.setSize(new Dimension(dim.width, dim.height));
	}

	/**
	 * Returns the current pointer location rather than the drag start.
	 */
	protected Point getStartLocation()
	{
		return getLocation().getCopy();
	}

	/**
	 * Creation here only executes the current command.
	 */
	@Override
	protected void performCreation(int button)
	{
		//This is where the command should be executed.
		executeCurrentCommand();
	}

	/**
	 * Repositions the pasted points relative to the release location when the target is a
	 * scrollable group, then calls super.
	 * @param button
	 *            int
	 *
	 * @return the result of super
	 */
	@Override
	protected boolean handleButtonUp(int button)
	{
		// The paste data is rewritten before super handles the release, which is where creation
		// runs.
		EditPart epart = getTargetEditPart();
		if ((epart != null) && epart instanceof ScrollableGroupEditPart)
		{
			EditorViewer viewer = RuntimeInfo.getEditorViewer();
			Point pointLoc = new Point(toFigureLocation(getLocation()));
			Pair pos = viewer.getPasteData();
			((Pair) pos.second).first = repositionPoints(pointLoc, (List<EVCPoint>) ((Pair) pos.second).first);
		}
		return super.handleButtonUp(button);
	}

	private Point toFigureLocation(Point currentLocation)
	{
		EditPart epart = getTargetEditPart();
		if ((epart != null) && epart instanceof ScrollableGroupEditPart)
		{
			// Translates the point into the group figure's client coordinates: to relative, out of
			// the parent's frame, then minus the client-area origin. For any other target it
			// returns null, although the only caller checks for a scrollable group first.
			IFigure figure = ((AbstractGraphicalEditPart) getTargetEditPart()).getFigure();
			Point point = currentLocation;
			figure.translateToRelative(point);
			figure.translateFromParent(point);
			point.translate(figure.getClientArea().getLocation().getNegated());
			return point;
		}
		return null;
	}

	/**
	 * Moves the first item to the drop location and shifts every other item by the same amount, in
	 * place, keeping its distance from the first. Both branches compute location plus (point minus
	 * first). The list must not be empty. Example: first at (100,100), another at (80,130), drop
	 * at (10,10): the other becomes (-10,40) and the first becomes (10,10).
	 */
	private List<EVCPoint> repositionPoints(Point location, List<EVCPoint> list)
	{
		EVCPoint mouseDownPos = list.get(0);
		for (int i = 1; i < list.size(); i++)
		{
			EVCPoint point = list.get(i);
			if (point.x <= mouseDownPos.x)
			{
				point.x = location.x - (mouseDownPos.x - point.x);
			}
			else
			{
				point.x = location.x + (point.x - mouseDownPos.x);
			}

			if (point.y <= mouseDownPos.y)
			{
				point.y = location.y - (mouseDownPos.y - point.y);
			}
			else
			{
				point.y = location.y + (point.y - mouseDownPos.y);
			}
		}

		list.set(0, new EVCPoint(location.x, location.y));
		return list;
	}

	private EVCPoint computeOffset(Pair<List<EVCPoint>, List<EVCDimension>> clipboardData)
	{
		// The minimums start at 10000, so coordinates at or above it never lower them. The list
		// must not be empty, because its first item is read after the loop.
		int minY = 10000;
		int minX = 10000;
		for (int i = 0; i < clipboardData.first.size(); i++)
		{
			EVCPoint point = clipboardData.first.get(i);
			if (point.x < minX)
			{
				minX = point.x;
			}
			if (point.y < minY)
			{
				minY = point.y;
			}
		}

		EVCPoint currLoc = clipboardData.first.get(0);

		offset.x = currLoc.x - minX;
		offset.y = currLoc.y - minY;

		return offset;
	}

	/**
	 * Does nothing if the target edit part does not change, otherwise calls super.
	 */
	@Override
	protected void setTargetEditPart(EditPart viewer)
	{
		if (getTargetEditPart() == viewer)
			return;
		super.setTargetEditPart(viewer);
	}

	@Override
	protected void executeCommand(Command command)
	{
		// Only commands the application's edit domain accepts through canExecute are run; the rest
		// are skipped without notice.
		if (Application.editDomain.canExecute(command, true))
		{
			super.executeCommand(command);
		}
	}
}
