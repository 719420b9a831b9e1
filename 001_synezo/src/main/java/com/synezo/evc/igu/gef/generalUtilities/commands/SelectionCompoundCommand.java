package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.evc.igu.Commands.RecalculateGroupBoundsCommand;
import com.synezo.evc.igu.Commands.StyleChangeCommand;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * This type is typically used as a base class for commands, but can be
 * instantiated directly. When using instantiating directly, commands can be
 * added to this command with <code>add()</code>.
 * <p>
 * During execution a list of selected models is kept, so that when an undo of
 * the command is performed that selection can be restored. Once the command is
 * executed, selected models are set to the result models of this command.
 * </p>
 */
public class SelectionCompoundCommand extends CompoundCommand {
	EditPartViewer viewer;
	private boolean undoable = false;
	/**
	 * Only commands that ran and passed the validation check at 104 are recorded here; undo
	 * replays them in reverse and redo replays them in order.
	 */
	protected Vector<Command> executedCommands = new Vector<Command>();
	private boolean deselected = false;
	private Vector<AbstractModel> selectedModels = new Vector<AbstractModel>();
	private Vector<AbstractModel> resultModels = new Vector<AbstractModel>();
	/**
	 * Set by an enclosing SelectionCompoundCommand. When it is true, refreshing and reselecting
	 * are left to the outermost command, so they happen once after all children.
	 */
	private boolean nestedInParent = false;


	/**
	 * Creates a new SelectionCompoundCommand with no models.
	 * 
	 * @param viewer
	 *            The Viewer that is using this command.
	 */
	public SelectionCompoundCommand(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	
	
	/**
	 * Saves the current selection and then performs the following actions for
	 * all commands:
	 * <ol>
	 * <li>Deselects the current selection, once, if a command requires it</li>
	 * <li>Executes each executable command and collects its result models</li>
	 * </ol>
	 * Finally the result models (or the saved selection) are selected again.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void execute() {
		
		// Save the original selection
		for (EditPart selectedEP : (List<EditPart>) viewer.getSelectedEditParts()) {
			// Selected parts whose model is not an AbstractModel are not saved and cannot be
			// restored on undo.
			if (selectedEP.getModel() instanceof AbstractModel) {
				selectedModels.add((AbstractModel) selectedEP.getModel());
			}
		}

		for (int i = 0; i < getCommands().size(); i++) {
			Command command = ((Command) getCommands().get(i));
			
			// If a command in this compound command requires selection, the selection must be cleared before executing it.
			// This clear must be done only once, independently from the number of commands that require selection 
			if (command instanceof AbstractOperationCommand) {
				AbstractOperationCommand operationCommand = (AbstractOperationCommand) command;
				// The deselected flag makes the selection clear at most once per execute, however
				// many commands need it.
				if (operationCommand.getOperation().requiresSelection() && deselected == false) {
					clearSelection();
					deselected = true;
				}
			}
			
			if (command instanceof ItemGroupCommand) {
				
				ItemGroupCommand itemGroupCommand = (ItemGroupCommand) command;
				
				if (itemGroupCommand.isSkippable() && deselected == false) {
					clearSelection();
					deselected = true;
				}
				
				// Refresh stays off while the compound runs; selectCommands turns it on briefly
				// for a single command afterwards.
				itemGroupCommand.setRefreshEnabled(false);
			} else if (command instanceof SelectionCompoundCommand) {
				((SelectionCompoundCommand)command).nestedInParent = true;
			}

			if (command.canExecute()) {
				command.execute();

				// A command whose validation result is 2 or -2 has still run, but it is not
				// recorded. It is not undone or redone, and it adds no result models.
				if (!(command instanceof AbstractOperationCommand) || ((((AbstractOperationCommand) command).getValidationResult() != 2 &&
						((AbstractOperationCommand) command).getValidationResult() != -2))) {
					executedCommands.add(command);
					setUndoable(true);
					
					if (command instanceof AbstractOperationCommand) {
						resultModels.addAll(((AbstractOperationCommand) command).getOperation().getRelatedModels());
					} else if (command instanceof SelectionCompoundCommand) {
						resultModels.addAll(((SelectionCompoundCommand)command).getResultModels());
					}
				}
				
			}

		}

		// if no commands were executed, then the command can't be undone
		if (executedCommands.isEmpty())
			setUndoable(false);

		// A nested command returns before refresh and selection, so its parent does both once for
		// the whole tree.
		if (nestedInParent)
			return;
		
		refresh();

		// If the commands produced no result models, the selection saved before executing is
		// restored.
		if (resultModels.isEmpty()) {
			selectModels(selectedModels);
		} else {
			selectModels(resultModels);
		}

		
		if(!EditPartUtils.isSelectionLocked()){
			// Refresh selected commands
			selectCommands(true);
		}
	}

	private Collection<? extends AbstractModel> getResultModels() {
		return resultModels;
	}

	private void clearSelection() {
		if (viewer != null) {
			viewer.deselectAll();
		}
	}

	/**
	 * Re-applies only one command: the last recorded one when startFromEnd is true, otherwise the
	 * first. Nested compounds recurse in the same direction. For example, with 3 recorded commands
	 * and startFromEnd true, only index 2 is applied.
	 */
	protected void selectCommands(boolean startFromEnd) {
		for (int i = 0; i < executedCommands.size(); i++) {
			Command command = executedCommands.get(i);
			if ((startFromEnd && i + 1 == executedCommands.size()) || (!startFromEnd && i == 0)) {
				if (command instanceof ItemGroupCommand) {
					ItemGroupCommand itemGroupCommand = (ItemGroupCommand) command;				
					itemGroupCommand.setRefreshEnabled(true);
					itemGroupCommand.apply(true);
					itemGroupCommand.setRefreshEnabled(false);
				} else if (command instanceof SelectionCompoundCommand) {
					((SelectionCompoundCommand)command).selectCommands(startFromEnd);
				}
			}
		}
	}

	/**
	 * Selects the old model, deselects all, performs the undo for each command
	 * and selects the old model.
	 */
	@Override
	public void undo() {

		
		// This only sets the runtime current model and does not touch the viewer. The saved
		// selection is preferred over the result models. Nested commands skip it.
		if (!selectedModels.isEmpty() && !nestedInParent) {
			selectModel(selectedModels.get(0));
		} else if (!resultModels.isEmpty() && !nestedInParent){
			selectModel(resultModels.get(0));
		}

		// Always focus properties tab if the command is a style change command
		focusPropertiesTab();

		// Deselect if it has been deselected in execute or the selection is not
		// the same used in the execute of this command
		if (deselected || !isSameSelection(selectedModels)) {
			clearSelection();
		}

		// Commands are undone in reverse order of execution.
		for (int i = executedCommands.size() - 1; i >= 0; i--) {
			Command command = executedCommands.get(i);

			if (command instanceof ItemGroupCommand) {
				ItemGroupCommand itemGroupCommand = (ItemGroupCommand) command;

				if (itemGroupCommand.isSkippable() && deselected == false) {
					clearSelection();
					deselected = true;
				}

				itemGroupCommand.setRefreshEnabled(false);
			}
			if (command instanceof SelectionCompoundCommand) {
				((SelectionCompoundCommand)command).setDeselected(false);
			}
			command.undo();
		}
		
		if (nestedInParent)
			return;

		refresh();

		// Undo always targets the selection saved at execute, even when that selection was empty.
		selectModels(selectedModels);

		// Reselect commands
		selectCommands(false);
		
	}

	private void focusPropertiesTab() {
		// Only the first recorded command is checked.
		if (!executedCommands.isEmpty() && executedCommands.get(0) instanceof StyleChangeCommand) {
			StyleChangeCommand styleChangeCommand = (StyleChangeCommand) executedCommands.get(0);

			// Asks the project to focus the properties tab
			Utils.getProjectFromAbstractModel(styleChangeCommand.getModel())
					.firePropertyChange("focus_properties_tab", null, null);
		}
	}

	/**
	 * Fires a selection change event to each of the models given
	 * 
	 * @param models
	 *            - the models to select
	 */
	protected void selectModels(List<AbstractModel> models) {
				
		// While selection is locked, no select events are fired at all.
		if(EditPartUtils.isSelectionLocked()){
			return;
		}
		
		// No events are fired when the viewer already shows exactly these models.
		if (isSameSelection(models)) {
			return;
		}
		for (int i = 0; i < models.size(); i++) {
			
			AbstractModel model = models.get(i);

			if (model != null) {
				// Only the last model gets true. For example, with [A, B, C] the events fire
				// false, false, true.
				if (i == models.size() - 1) {
					model.firePropertyChange("selectEvent", null, true);
				} else {
					model.firePropertyChange("selectEvent", null, false);
				}
			}

		}

	}

	@SuppressWarnings("unchecked")
	public boolean isSameSelection(List<AbstractModel> models) {
		List<AbstractModel> currentSelectedModels = new ArrayList<AbstractModel>();

		for (EditPart actualSelectedEP : (List<EditPart>) viewer.getSelectedEditParts()) {
			if (actualSelectedEP.getModel() instanceof AbstractModel) {
				currentSelectedModels.add((AbstractModel) actualSelectedEP.getModel());
			}
		}

		// The comparison ignores order; it checks equal size and that one list contains the other.
		if (models.size() == currentSelectedModels.size()
				&& models.containsAll(currentSelectedModels)) {
			return true;
		}

		return false;
	}

	/**
	 * Selects the result model, deselects all, performs each command's redo
	 * and selects the result model again.
	 */
	@Override
	public void redo() {

		
		// Mirrors undo, but prefers the result models over the saved selection.
		if (!resultModels.isEmpty() && !nestedInParent) {
			selectModel(resultModels.get(0));
		} else if (!selectedModels.isEmpty() && !nestedInParent){
			selectModel(selectedModels.get(0));
		}

		// Always focus properties tab if the command is a style change command
		focusPropertiesTab();

		// Deselect if it has been deselected in execute or the selection is not
		// the same used in the execute of this command
		if (deselected || (!isSameSelection(resultModels) && !resultModels.isEmpty()) || (!isSameSelection(selectedModels) && resultModels.isEmpty())) {
			clearSelection();
		}

		for (int i = 0; i < executedCommands.size(); i++) {
			Command command = executedCommands.get(i);

			if (command instanceof ItemGroupCommand) {
				ItemGroupCommand itemGroupCommand = (ItemGroupCommand) command;

				if (itemGroupCommand.isSkippable() && deselected == false) {
					clearSelection();
					deselected = true;
				}

				itemGroupCommand.setRefreshEnabled(false);
			}
			if (command instanceof SelectionCompoundCommand) {
				((SelectionCompoundCommand)command).setDeselected(false);
			}
			command.redo();
		}
		
		
		if (nestedInParent)
			return;
		
		refresh();

		if (resultModels.isEmpty()) {
			selectModels(selectedModels);
		} else {
			selectModels(resultModels);
		}

		// Reselect commands
		selectCommands(true);
	}

	/**
	 * @see org.eclipse.gef.commands.Command#canUndo()
	 */
	@Override
	public boolean canUndo() {
		// Stays false until execute has recorded at least one command.
		return undoable;
	}

	/**
	 * @param undoable
	 *            The undoable to set.
	 */
	public void setUndoable(boolean undoable) {
		this.undoable = undoable;
	}

	/**
	 * @param deselected
	 *            The deselected to set.
	 */
	public void setDeselected(boolean deselected) {
		this.deselected = deselected;
	}

	public void selectModel(Object model) {
		if (model instanceof AbstractModel) {
			AbstractModel realModel = (AbstractModel) model;
			RuntimeInfo.setCurrentModel(realModel);
		}
	}

	/**
	 * Recalculates the group bounds of the executed commands that need it.
	 */
	public void refresh() {
		// Only executed commands that are RecalculateGroupBoundsCommand are recalculated.
		for (Command command : executedCommands) {
			if (command instanceof RecalculateGroupBoundsCommand) {
				((RecalculateGroupBoundsCommand)command).refresh();
			}
		}
	}

}
