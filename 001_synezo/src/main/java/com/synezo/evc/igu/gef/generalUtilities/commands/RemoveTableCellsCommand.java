/*
 * Builds, at construction time, a compound command that deletes what is selected in the viewer.
 * The filtered selection is walked in reverse order. Canvas folders contribute operations for
 * their canvas, and palette tool entries for their model. Item groups that belong to a table cell
 * are gathered and handed to one table-cell removal operation, which is added last. Any other
 * model gets operations from the factory. Execution, undo and restoring the selection come from
 * SelectionCompoundCommand.
 */
package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.ModelToolEntry;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.operations.actions.tables.RemoveTableCellsOperation;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.ui.PlatformUI;

/**
 * Compound command that removes the selected elements, including table cells.
 */
public class RemoveTableCellsCommand extends SelectionCompoundCommand {

	private List selectedParts;
	ResourceBundle messages = ResourceBundle.getBundle("locale.ErrorMessages", SXDLocale.getCurrent());

	public RemoveTableCellsCommand(EditPartViewer viewer) {
		super(viewer);
		selectedParts = SelectionUtils.filterSelection(viewer.getSelectedEditParts());
		// The operations are added inside the constructor, so the command already holds its full
		// list when canExecute or execute is first called.
		getResultModels();
	}

	private void getResultModels() {
		// Table cells are collected and removed together by a single operation
		List<Object> itemGroups = new ArrayList<Object>();
		// This reverses the filtered list in place, so parts later in the selection get their
		// commands added, and therefore run, first.
		Collections.reverse(selectedParts);
		for (int i = 0; i < selectedParts.size(); i++) {
			if ((selectedParts.get(i) instanceof AbstractModelProvider)) {
				AbstractModelProvider part = (AbstractModelProvider) selectedParts.get(i);
				if (part.getModel() instanceof AbstractModel) {
					if (part.getModel() instanceof CanvasFolder) {
						addOperations(((CanvasFolder) part.getModel()).getAbstractCanvas());
					} else if ((AbstractModel) part.getModel() instanceof ItemGroup && ((ItemGroup)part.getModel()).getCell() != null) {
						itemGroups.add(((ItemGroup)part.getModel()));
					} else {
						addOperations((AbstractModel) part.getModel());							
					}
				} else {
					PaletteEntry modelToolEntry = (PaletteEntry) part.getModel();
					if (modelToolEntry instanceof ModelToolEntry) {						
						addOperations(((ModelToolEntry) modelToolEntry).getModel());												
					}
				}
			}						
		}		
		// The table-cell removal is added after all other commands, so it runs last. An empty
		// group list adds nothing.
		removeTableCells(itemGroups);
	}

	private void removeTableCells(List<Object> itemGroups2) {
		
		if (!itemGroups2.isEmpty()) {
			// The first group is passed to the constructor, and setItemGroups then hands over the
			// whole list. For example, three selected cell groups become one operation, not three.
			RemoveTableCellsOperation operation = new RemoveTableCellsOperation((ItemGroup) itemGroups2.get(0));
			operation.setItemGroups(itemGroups2);
			// If the operation reports it cannot execute, no command is added and the cells are
			// left in place.
			if (operation.canExecute()) {
				add(new OperationCommand(operation));											
			}			
		}
	}

	@SuppressWarnings("unchecked")
	private void addOperations(AbstractModel model) {
		List<Operation> operations = new ArrayList<Operation>();
		if (model != null) {
			try {
				// Of the operations the factory creates for the model, only those whose status is
				// 1 are wrapped in commands.
				operations = OperationFactory.createOperations((AbstractModel) model, "_editPart");

				Operation operationToExecute = null;
				for (Operation operation : operations) {
					if (operation.getStatus() == 1) {
						add(new OperationCommand(operation));
					}
				}
			} catch (Exception e) {
				ColorPalette.LOG.error(this, e);
				ErrorReporter.sendFatalError(e);
				PlatformUI.getWorkbench().close();
			}
		}
	}
}
