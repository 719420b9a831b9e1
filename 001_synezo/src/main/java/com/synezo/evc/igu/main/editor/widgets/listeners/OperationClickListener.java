/*
 * Turns a left-button click on a palette item into a model operation executed through the
 * application's edit domain. mousePressed keeps the press point only for button 1. mouseReleased
 * goes on only for a button-1 release within CLICK_TOLERANCE of that point, with a current canvas
 * and an operation class. The operation is built by reflection with the canvas as its argument,
 * and a user-widget operation is first initialized and dropped if it is not valid. Operations that
 * show a dialog are wrapped in OperationCommand, the others in FilledOperationCommand with their
 * extra models.
 */
package com.synezo.evc.igu.main.editor.widgets.listeners;

import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.widgets.EPanelWidgets;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.WidgetTool;
import com.synezo.evc.operations.NewUserWidgetOperation;
import com.synezo.evc.operations.actions.abstracts.OperationWithDialog;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.EnumSet;

import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;

/**
 * A click (press and release without a drag) on a palette item creates its widget in the
 * current screen through the widget's creation operation.
 */
public class OperationClickListener implements MouseListener {

	/** Drag distance, in pixels, below which a press and release count as a click */
	private static final int CLICK_TOLERANCE = 3;

	private final Class<? extends Operation> operation;
	private final IItem item;
	private final EditPart editPart;
	private Point pressed;

	public OperationClickListener(Class<? extends Operation> operation, IItem item, EditPart editPart) {
		this.operation = operation;
		this.item = item;
		this.editPart = editPart;
	}

	public void mousePressed(MouseEvent me) {
		// Any other button clears the point, so a left release after a right press does nothing.
		pressed = me.button == 1 ? me.getLocation() : null;
	}

	public void mouseReleased(MouseEvent me) {
		if (pressed == null || me.button != 1 || pressed.getDistance(me.getLocation()) > CLICK_TOLERANCE) {
			return;
		}
		// Cleared once the click is accepted, so a second release without a new press is ignored.
		pressed = null;
		AbstractCanvas canvas = RuntimeInfo.getCurrentCanvas();
		if (canvas == null || operation == null) {
			return;
		}
		// an item of a menu or tree is dropped on it, not made on the screen (a user widget is)
		if (editPart.getModel() instanceof WidgetTool && !(editPart.getModel() instanceof UserWidgetTool)
				&& EnumSet.of(EPanelWidgets.MENU_ITEM, EPanelWidgets.NODE_TREE).contains(((WidgetTool) editPart.getModel()).getType())) {
			return;
		}
		try {
			// The class must have a public constructor taking an AbstractModel; if it has none, or
			// construction throws, the exception is reported as fatal below.
			Operation op = operation.getConstructor(AbstractModel.class).newInstance(canvas);
			if (op instanceof NewUserWidgetOperation) {
				((NewUserWidgetOperation) op).initialize(item, ((UserWidgetTool) editPart.getModel()).getWidgetName());
				if (!((NewUserWidgetOperation) op).isValid()) {
					return;
				}
			}
			Application.editDomain.execute(op instanceof OperationWithDialog ? new OperationCommand(op)
					: new FilledOperationCommand(op, op.getExtraModels()));
		} catch (Exception e) {
			ErrorReporter.sendFatalError(e);
		}
	}

	public void mouseDoubleClicked(MouseEvent me) {
	}
}
