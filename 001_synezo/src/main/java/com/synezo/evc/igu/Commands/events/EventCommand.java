/*
 * Holds the state of one simulated event run. Execute hands this command and the event to an
 * EventThreadStarter. The package classes read and fill the executed commands, the block commands,
 * the chosen block per case and the constant-condition result through the static accessors. Undo
 * runs in the display thread through UndoAllRunnable.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.values.ExpressionConstantText;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.EventCaseBlock;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.widgets.Display;

/**
 * Runs an event of the simulation: a thread (EventRunnerThread) walks its cases and blocks and
 * runs the actions of the first block whose condition holds. The executed action commands are
 * kept so that undo reverts them all.
 */
public class EventCommand extends Command {

	protected Event event;
	protected GraphicalLook graphicalLook;
	protected EditPart editPart;
	protected boolean eventsDialog;
	/** Pagination actions are not run when set. */
	protected boolean skipPaginations;
	/** Key and modifiers of a keyboard event. */
	int keyCode;
	int keyModifiers;

	private CompoundCommand executedCommands = new CompoundCommand();
	/**
	 * Keyed by block; the values are untyped, so readers cast them.
	 */
	private Map<EventCaseBlock, Object> blockCommands = new HashMap<EventCaseBlock, Object>();
	private Map<EventCase, EventCaseBlock> executedBlocks = new HashMap<EventCase, EventCaseBlock>();
	private boolean constantConditionResult;
	private Object sourceElement;
	private boolean mouseOverBlocked;

	/**
	 * @param eventsDialog whether the event runs for the events dialog
	 */
	public EventCommand(Event event, GraphicalViewer viewer, GraphicalLook graphicalLook, boolean eventsDialog) {
		this.event = event;
		this.graphicalLook = graphicalLook;
		this.eventsDialog = eventsDialog;
		// Without a viewer, or when the look has no registered edit part, editPart stays null.
		if (viewer != null) {
			editPart = (EditPart) viewer.getEditPartRegistry().get(graphicalLook);
		}
		sourceElement = graphicalLook;
	}

	@Override
	public void execute() {
		new EventThreadStarter(this, event).run();
	}

	@Override
	public void undo() {
		// syncExec blocks the caller until the undo finishes in the display thread.
		Display.getDefault().syncExec(new UndoAllRunnable(this));
	}

	/** True when there is no condition or it evaluates to true. */
	public boolean evaluateCondition(AbstractExpressionItem condition) {
		if (condition == null) {
			return true;
		}
		Object result = condition.exec(null);
		// A Boolean true passes, and so does any value whose text is "true" in any case. For
		// example, "TRUE" passes, while "1" fails, and so does a null result, read as "null".
		return Boolean.TRUE.equals(result) || "true".equalsIgnoreCase(String.valueOf(result));
	}

	public EventCaseBlock getExecutedBlock(EventCase eventCase) {
		return executedBlocks.get(eventCase);
	}

	public void setExecutedBlock(EventCase eventCase, EventCaseBlock block) {
		// Each case has one block; a later call for the same case replaces the earlier one.
		executedBlocks.put(eventCase, block);
	}

	static CompoundCommand getExecutedCommands(EventCommand command) {
		return command.executedCommands;
	}

	/** The action commands run for each block. */
	static Map getBlockCommands(EventCommand command) {
		return command.blockCommands;
	}

	/** The element that fired the event (the dragged element of a drag event). */
	static Object getSourceElement(EventCommand command) {
		return command.sourceElement;
	}

	static boolean isMouseOverBlocked(EventCommand command) {
		return command.mouseOverBlocked;
	}

	static boolean getConstantConditionResult(EventCommand command) {
		return command.constantConditionResult;
	}

	/** Evaluates a constant condition in the user interface thread. */
	static void evaluateConstantCondition(EventCommand command, ExpressionConstantText condition) {
		// The result lands in a shared field that getConstantConditionResult reads back. Each
		// evaluation overwrites the previous one and must come before that read.
		command.constantConditionResult = command.evaluateCondition(condition);
	}
}
