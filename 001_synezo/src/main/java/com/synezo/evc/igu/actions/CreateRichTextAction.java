/*
 * Creates a rich text on the current canvas. It builds a NewRichTextOperation and appends two
 * parameters to its extra-model list: "op1", the origin point (0,0), and "op2", a size taken from
 * the rich-text dimension style of the canvas look-and-feel template. The operation then runs as a
 * FilledOperationCommand through the shared edit domain. Afterwards, a "revealItem" property
 * change is fired on the target model if the operation left one.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.lookAndFeel.LnFTemplate;
import com.synezo.evc.operations.actions.NewRichTextOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.List;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;

/**
 * This action allows creating Rich Texts.
 * 
  */
public class CreateRichTextAction extends Action {
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.cc";

	/**
	 * Create an action initialising the text and identifier.
	 */
	public CreateRichTextAction() {
		super(Messages.getString("CreateRichTextAction.title"), IAction.AS_UNSPECIFIED);
		setId(ACTION_ID);
	}

	/**
	 * Perform the run method.
	 */
	public void run() {
		NewRichTextOperation op = new NewRichTextOperation(
				RuntimeInfo.getCurrentCanvas());

		// The parameters are appended to the list returned by getExtraModels, so op1 and op2
		// follow any entries the operation already holds.
		List<OperationParameter> paramsList = op.getExtraModels();
		OperationParameter param1 = new OperationParameter();
		param1.setName("op1");
		param1.setValue(new EVCPoint(0, 0));

		paramsList.add(param1);
		OperationParameter param2 = new OperationParameter();
		param2.setName("op2");
		// The default size comes from the current canvas's template, so the same action yields
		// different sizes on canvases with different look and feel.
		LnFTemplate template = RuntimeInfo.getCurrentCanvas().getCanvasObject()
				.getLnFTemplate();
		param2.setValue(new EVCDimension(template.getRichText()
				.getDimensionStyle().getWidth(), template.getRichText()
				.getDimensionStyle().getHeight()));
		paramsList.add(param2);
		FilledOperationCommand cmd = new FilledOperationCommand(op, paramsList);
		// Going through the edit domain rather than running the operation directly places the
		// command on the GEF command stack.
		Application.editDomain.executeCommand(cmd);
		// The guard skips the reveal when the operation left no target model after execution.
		if (op.getTargetModel() != null) {
			op.getTargetModel().firePropertyChange("revealItem", null, null);
		}
	}
}
