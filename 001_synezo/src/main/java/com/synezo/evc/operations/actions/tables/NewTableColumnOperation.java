package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.Table;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.matrix.Matrix;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * Adds a new column to a table
 *
 */

public class NewTableColumnOperation extends Operation {

    AbstractTable table;
    Boolean columnAdded;

    /** Cells of the Table in their state before executing the operation **/
    protected Matrix<ITableCell> cellsBefore;
    /**
     * Cells of the Table in their state after executing the operation
     **/
    protected Matrix<ITableCell> cellsAfter;
    protected Matrix<ITableCell> spareCells;
    /**
     * TableLineRows of the Table in their state before executing the operation
     **/
    protected List rowLinesBefore;
    /**
     * TableLineRows of the Table in their state after executing the operation
     **/
    protected List rowLinesAfter;
    /**
     * TableLineCols of the Table in their state before executing the operation
     **/
    protected List colLinesBefore;
    /**
     * TableLineCols of the Table in their state after executing the operation
     **/
    protected List colLinesAfter;
    /**
     * Clone of the table before it was modified by this operation
     */
    protected AbstractTable tableClone;

    // RESOURCE BUNDLES
    protected ResourceBundle parametersBundle;
    protected ResourceBundle exceptionsBundle;
    protected ResourceBundle operationsBundle;
    protected ResourceBundle errorMessagesBundle;

    /**
     * Constructor
     */
    public NewTableColumnOperation(AbstractModel item) {
        super(item);

        table = (AbstractTable) item;

        parametersBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());
        operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
        errorMessagesBundle = ResourceBundle.getBundle("locale.ErrorMessages", SXDLocale.getCurrent());
    }

    /**
     * {@inheritDoc}
     *
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#
     * checkParameters(java.util.List)
     */
    @Override
    public int checkParameters(List<OperationParameter> parameters) {

        // A Table instance is refused with 2 and the model is left alone, so columnAdded stays
        // unset. Any other table gains a column only when its width plus the width of the last
        // column's cell in row 0 is at most 9999 and the column count is not exactly 50. For
        // example, 9800 + 150 passes, but 9800 + 250 = 10050 is refused.
        if (table instanceof Table) {
            return 2;
        }
        // check table's dimensions
        if (table.getLookNFeel().getDimensionStyle().getWidth() + table.getCellAtPosition(table.getNumColumns() - 1, 0).getLookNFeel().getDimensionStyle().getWidth() <= 9999
                && table.getNumColumns() != 50) {
            // collect model's previous data
            captureBeforeState();
            // The before snapshot is taken first and the after snapshot right after addColumn, so
            // the pair brackets exactly this one change that getKind and getFlags later replay.
            table.addColumn();
            captureAfterState();
            columnAdded = true;
            fireChangeEvents();
        } else {
            // When refused, nothing is captured and no events fire, but the method still returns
            // 0.
            columnAdded = false;
        }

        return 0;
    }

    /**
     * Notifies listeners that the table has changed
     */
    private void fireChangeEvents() {
        // The canvas and the table are both notified. Both restore methods also end here, so every
        // state change fires the same three events.
        table.getCanvasObject().firePropertyChange("_property", null, null);
        table.firePropertyChange("_children", null, null);
        table.firePropertyChange("selectItem", null, null);

    }

    /**
     * {@inheritDoc}
     *
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getExtraModels()
     */
    @Override
    public List<OperationParameter> getExtraModels() {
        List<OperationParameter> newParameters = new ArrayList<OperationParameter>();
        return newParameters;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getKind()
     */
    @Override
    public int getKind() {
        // A revert happens only after a real add, because a refused add leaves no snapshots to
        // restore from.
        if (columnAdded) {
            restoreBeforeState();
        }

        return 0;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getDescription()
     */
    @Override
    public String getDescription() {
        return "newColumnTable";
    }

    /**
     * {@inheritDoc}
     *
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getStatus()
     */
    @Override
    public int getStatus() {
        return 30;
    }

    /**
     * {@inheritDoc}
     *
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getFlags()
     */
    @Override
    public int getFlags() {
        // The column is added again so the grid regains its after-size. The cell and line objects
        // captured after the first add then replace the ones addColumn just created.
        if (columnAdded) {
            table.addColumn();
            restoreAfterState();
        }
        return 0;
    }

    /**
     * Collects the data needed to revert this operation
     */
    protected void captureBeforeState() {
        // The clone keeps the old column, row, span, position and size values, which addColumn may
        // change on the live cells. Its id is freed at once, and the clone is only read from in
        // restoreBeforeState.
        tableClone = (AbstractTable) table.getClone(table.getParentItemGroup());
        tableClone.freeId();

        // Save the previous status
        cellsBefore = new Matrix<ITableCell>(table.getNumColumns(), table.getNumRows());

        // The snapshot holds references to the live cell objects, not copies, indexed as (column,
        // row).
        for (int c = 0; c < table.getNumColumns(); ++c) {
            for (int r = 0; r < table.getNumRows(); ++r) {
                ITableCell temp = (ITableCell) table.getCells().get(c, r);
                cellsBefore.set(c, r, temp);
            }
        }
        // These are new lists, so the clear() calls on the table's own lists during a restore
        // cannot empty the snapshot being copied back.
        rowLinesBefore = new ArrayList();
        rowLinesBefore.addAll(table.getTableLineRows());
        colLinesBefore = new ArrayList();
        colLinesBefore.addAll(table.getTableLineCols());

    }

    /**
     * Collects the data needed to redo the operation (the table with the added column).
     */
    protected void captureAfterState() {

        // Save the current status
        cellsAfter = new Matrix<ITableCell>(table.getNumColumns(), table.getNumRows());

        for (int c = 0; c < table.getNumColumns(); ++c) {
            for (int r = 0; r < table.getNumRows(); ++r) {
                ITableCell temp = (ITableCell) table.getCells().get(c, r);
                cellsAfter.set(c, r, temp);
            }
        }
        rowLinesAfter = new ArrayList();
        rowLinesAfter.addAll(table.getTableLineRows());
        colLinesAfter = new ArrayList();
        colLinesAfter.addAll(table.getTableLineCols());

    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Sets back the table to its state before performing the operation
     */
    protected void restoreBeforeState() {
        table.freeId();

        // The grid is emptied and then regrown to the clone's size, so every (column, row) index
        // matches cellsBefore and the clone again.
        table.getCells().removeColumns(table.getCells().cols);
        table.getCells().removeRows(table.getCells().rows);
        table.getTableLineRows().clear();
        table.getTableLineCols().clear();
        for (int i = 0; i < tableClone.getCells().cols; i++) {
            table.getCells().addColumn();
        }
        for (int i = 0; i < tableClone.getCells().rows; i++) {
            table.getCells().addRow();
        }


        // Restore data
        for (int c = 0; c < table.getNumColumns(); ++c) {
            for (int r = 0; r < table.getNumRows(); ++r) {
                // The same cell objects go back in, with their layout values reset from the clone.
                ITableCell temp = cellsBefore.get(c, r);
                ITableCell tempClone = (ITableCell) tableClone.getCells().get(c, r);
                temp.setColumn(tempClone.getColumn());
                temp.setRow(tempClone.getRow());
                temp.setColSpan(tempClone.getColSpan());
                temp.setRowSpan(tempClone.getRowSpan());
                temp.setPosition(tempClone.getPosition());
                temp.setSize(tempClone.getSize());
                table.getCells().set(c, r, temp);
            }
        }

        // Lines are matched by index, so colLinesBefore and the clone's line lists must share
        // length and order.
        for (int c = 0; c < colLinesBefore.size(); ++c) {
            TableLine temp = (TableLine) colLinesBefore.get(c);
            TableLine tempClone = (TableLine) tableClone.getTableLineCols().get(c);
            temp.setColumn(tempClone.getColumn());
            temp.setRow(tempClone.getRow());
            temp.setPosition(tempClone.getPosition());

            table.getTableLineCols().add(temp);
        }
        for (int r = 0; r < rowLinesBefore.size(); ++r) {
            TableLine temp = (TableLine) rowLinesBefore.get(r);
            TableLine tempClone = (TableLine) tableClone.getTableLineRows().get(r);
            temp.setColumn(tempClone.getColumn());
            temp.setRow(tempClone.getRow());
            temp.setPosition(tempClone.getPosition());

            table.getTableLineRows().add(temp);
        }


        // The table's id was freed above, before the table takes its id back.

        table.restoreId();

        fireChangeEvents();
    }


    /**
     * Sets the table back to its state after doing the operation
     */
    protected void restoreAfterState() {
        // Like restoreBeforeState, the swap is bracketed by freeId and restoreId.
        table.freeId();

        // Restore data
        for (int c = 0; c < table.getNumColumns(); ++c) {
            // This uses the table's current size, which matches cellsAfter only because getFlags
            // added the column first.
            for (int r = 0; r < table.getNumRows(); ++r) {
                ITableCell temp = cellsAfter.get(c, r);
                table.getCells().set(c, r, temp);
            }
        }

        // Clearing is allowed here because the after lists are separate copies.
        table.getTableLineRows().clear();
        table.getTableLineCols().clear();
        for (int c = 0; c < colLinesAfter.size(); ++c) {
            TableLine temp = (TableLine) colLinesAfter.get(c);
            table.getTableLineCols().add(temp);
        }
        for (int r = 0; r < rowLinesAfter.size(); ++r) {
            TableLine temp = (TableLine) rowLinesAfter.get(r);
            table.getTableLineRows().add(temp);
        }

        table.restoreId();
        fireChangeEvents();
    }
}
