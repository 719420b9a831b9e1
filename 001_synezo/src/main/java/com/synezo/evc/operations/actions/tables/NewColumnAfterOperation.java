package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.Table;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

public class NewColumnAfterOperation extends AbstractNewColumnRowOperation {

    public NewColumnAfterOperation(AbstractModel parts) {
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

        if (isColumnInsertionBlocked()) {
            // applied records whether the column was really inserted.
            applied = false;
        } else {
            // Steps run in this order: prepare, insert, update references, notify.
            prepareInsertion();
            addColumnAfter(selectedCell, parentTable);
            updateReferences();
            notifyInsertion();
            applied = true;
        }
        return 0;
    }

    /**
     * Add a column after the given
     *
     * @param cell Cell of reference
     * @param table The table where we are going to add the column
     */
    private void addColumnAfter(ITableCell cell, AbstractTable table) {
        // Inserts right after the last column the cell spans. Example: a cell at column 2 spanning
        // 3 gives index 5.
        table.addColumn(cell, cell.getColumn() + cell.getColSpan(), true);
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
        return "newColumnTableAfter";
    }

    @Override
    public int getMenuOrder() {
        return 30;
    }

    @Override
    public int redo() {
        // Redo inserts again and releases references; it does not prepare or notify.
        addColumnAfter(selectedCell, parentTable);
        releaseReferences();
        return 0;
    }

    @Override
    protected boolean validateParameters(List p) {
        // Passes only if both the base check and the column check accept the list.
        if (!super.validateParameters(p)) {
            return false;
        }
        if (checkColumnParameters(p)) {
            return true;
        }
        return false;
    }
}
