/*
 * Applies a draw2d Rectangle constraint to a GraphicalLook's position and size. Execute stores a
 * copy of the old position and size, then calls redo, so a subclass that overrides redo is reached
 * on the first run too. Undo puts the stored values back.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.Request;

/**
 * Moves and resizes a look to the bounds of the given constraint (a draw2d Rectangle).
 */
public class ItemCommand extends ItemGroupCommand {

	private Rectangle bounds;
	private EVCPoint oldPosition;
	private EVCDimension oldSize;

	public ItemCommand(Object model, Object constraint, Request request) {
		setTarget(model);
		bounds = (Rectangle) constraint;
	}

	@Override
	public boolean canExecute() {
		return getModel() instanceof GraphicalLook && bounds != null;
	}

	@Override
	public void execute() {
		GraphicalLook look = (GraphicalLook) getModel();
		oldPosition = look.getPosition().getCopy();
		oldSize = new EVCDimension(look.getSize().width, look.getSize().height);
		redo();
	}

	@Override
	public void undo() {
		GraphicalLook look = (GraphicalLook) getModel();
		look.setPosition(oldPosition);
		look.setSize(oldSize);
		super.undo();
	}

	@Override
	public void redo() {
		GraphicalLook look = (GraphicalLook) getModel();
		look.setPosition(new EVCPoint(bounds.x, bounds.y));
		// A constraint whose width or height is zero or negative only moves the look. For example,
		// (5,5,0,0) moves it to (5,5) and keeps its size.
		if (bounds.width > 0 && bounds.height > 0) {
			look.setSize(new EVCDimension(bounds.width, bounds.height));
		}
		super.execute();
	}
}
