package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.Table;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

public class NewRowAfterOperation extends AbstractNewColumnRowOperation {

    /**
     * Creates the operation for the given model.
     *
     * @param parts the model to apply the operation to
     */
    public NewRowAfterOperation(AbstractModel parts) {
        super(parts);
    }

    /**
     * Applies the operation
     *
     * @param params parameters if it is restored
     * @return 2 if the parent of the cell is a Table, 0 otherwise.
     */
    @Override
    public int applyWithParameters(List<OperationParameter> params) {
        // A parent that is a Table is left unchanged and 2 is returned; otherwise 0 is returned,
        // even when insertion is blocked.
        parentTable = selectedCell.getParent();
        if (parentTable instanceof Table) {
            return 2;
        }

        if (isRowInsertionBlocked()) {
            // applied records whether the row was really inserted.
            applied = false;
        } else {
            // Steps run in this order: prepare, insert, update references, notify.
            prepareInsertion();
            addRowAfter(selectedCell, parentTable);
            updateReferences();
            notifyInsertion();
            applied = true;
        }
        return 0;
    }

    /**
     * Add a row after the given in the given cell
     *
     * @param cell Cell of reference
     * @param table The table to add the row
     */
    private void addRowAfter(ITableCell cell, AbstractTable table) {
        // Inserts right below the last row the cell spans. Example: a cell at row 1 spanning 2
        // gives index 3.
        table.addRow(cell, cell.getRow() + cell.getRowSpan(), true);
    }

    /**
     * This method creates the list of parameters.
     *
     * @return an empty list, this operation has no parameters
     */
    @Override
    public List<OperationParameter> createParameters() {
        return new ArrayList<OperationParameter>();
    }

    @Override
    public int undo() {
        revertInsertion();
        return 0;
    }

    @Override
    public String getTypeName() {
        return "newRowTableAfter";
    }

    @Override
    public int getMenuOrder() {
        return 31;
    }

    @Override
    public int redo() {
        // Redo inserts again and releases references; it does not prepare or notify.
        addRowAfter(selectedCell, parentTable);
        releaseReferences();
        return 0;
    }

    @Override
    protected boolean validateParameters(List p) {
        // Passes only if both the base check and the row check accept the list.
        if (!super.validateParameters(p)) {
            return false;
        }
        if (checkRowParameters(p)) {
            return true;
        }
        return false;
    }
}
