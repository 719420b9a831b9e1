package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.Table;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

public class NewRowBeforeOperation extends AbstractNewColumnRowOperation {

    /** Creates the operation for the given model */
    public NewRowBeforeOperation(AbstractModel parts) {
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
        // even when blocked.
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
            addRowBefore(selectedCell, parentTable);
            updateReferences();
            notifyInsertion();
            applied = true;
        }
        return 0;
    }

    /**
     * Create a row before the given cell
     *
     * @param cell Cell of reference
     * @param table Table where the row is going to be added
     */
    private void addRowBefore(ITableCell cell, AbstractTable table) {
        // Inserts at the cell's own row, so the cell moves one row down.
        table.addRow(cell, cell.getRow(), false);
    }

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
        return "newRowTableBefore";
    }

    @Override
    public int getMenuOrder() {
        return 31;
    }

    @Override
    public int redo() {
        // Redo inserts again and releases references; it does not prepare or notify.
        addRowBefore(selectedCell, parentTable);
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
