/*
 * Resizes a table to a requested column and row count, capping growth so the table's width and
 * height stay within 9999, and supports undo and redo. applyWithParameters snapshots the table as
 * a clone plus the original cell objects and table lines. It then collects the cells that fall
 * outside the new bounds, drops their items' event references, passes them to the inherited
 * removal bookkeeping, resizes and recalculates spans. undo first records the kept cells and
 * lines, then rebuilds the table from the snapshot. redo reinstates what undo recorded, so redo
 * relies on fields set by undo, and undo relies on fields set by a successful applyWithParameters.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.IDUtils;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.matrix.Matrix;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.common.RemoveOperation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/**
 * Resize tables.
 *
 */
public class ModifyTableOperation extends RemoveOperation {

    /**
     * The model being resized, cast from the constructor argument; every method mutates this
     * object in place.
     */
    private AbstractTable table;
    /**
     * Snapshot taken before any change; its cells and lines supply the geometry undo copies back
     * onto the original objects, and its counts decide which cells are removed.
     */
    private AbstractTable tableClone;
    /** New columns after modifying the table. */
    private int newColumns, newRows;
    /** Old columns before modifying the table. */
    private int oldColumns, oldRows;

    /** 2D matrix with the original cells */
    protected Matrix<ITableCell> originalCells;
    /** 2D matrix with the cells kept */
    protected Matrix<ITableCell> keptCells;
    /** 2D matrix with the clones of the cells kept */
    protected Matrix<ITableCell> keptCellClones;
    /** List with the original TableLines rows */
    protected List originalLineRows;
    /** List with the TableLines rows kept */
    protected List keptLineRows;
    /** List with the original TableLines cols */
    protected List originalLineCols;
    /** List with the TableLines cols kept */
    protected List keptLineCols;
    /** Resource bundle with the parameters */
    protected ResourceBundle paramsLocale;
    /** The resource bundle containing all the exceptions */
    protected ResourceBundle exceptionsBundle;
    /** The resource bundle containing all the operations */
    protected ResourceBundle operationsBundle;
    /** The position of the table */
    protected EVCPoint position;
    /** List of cells that are going to be removed by the operation */
    protected List<ITableCell> removedCells = new ArrayList<ITableCell>();

    /**
     * Base constructor to create the operation.
     *
     * @param m The table to modify
     */
    public ModifyTableOperation(AbstractModel m) {
        super(m);

        // A model that is not an AbstractTable fails here with a ClassCastException.
        table = (AbstractTable) m;
        // The three bundles are resolved once, for the locale current at construction, and used
        // for parameter names, error text and help text.
        paramsLocale = ResourceBundle.getBundle("locale.Parameters",
                SXDLocale.getCurrent());
        exceptionsBundle = ResourceBundle.getBundle("locale.Exceptions",
                SXDLocale.getCurrent());
        operationsBundle = ResourceBundle.getBundle("locale.Operations",
                SXDLocale.getCurrent());
    }

    @Override
    public int applyWithParameters(List<OperationParameter> parameters) {
        resetParameters(parameters);
        // Needs at least two parameters, the column count first and the row count second; any
        // further ones are ignored.
        if (parameters != null && !parameters.isEmpty() && parameters.size() >= 2) {
            OperationParameter numColumnsParameter = parameters.get(0);
            OperationParameter numRowsParameter = parameters.get(1);

            // Cloned before anything is mutated so the clone keeps the pre-resize state; its id is
            // freed and the table's ids are copied onto it with IDUtils.cloneIds.
            tableClone = table.getClone(table.getParentItemGroup());
            tableClone.freeId();
            IDUtils.cloneIds(table, tableClone);
            // Save the original cells
            originalCells = new Matrix<ITableCell>(table.getNumColumns(),
                    table.getNumRows());
            // Stores references to the live cell objects, not copies, so undo can put the same
            // instances back into the grid.
            for (int i = 0; i < table.getNumColumns(); i++) {
                for (int j = 0; j < table.getNumRows(); j++) {
                    ITableCell cl = (ITableCell) table.getCells().get(i, j);
                    originalCells.set(i, j, cl);
                }
            }
            // Save the original TableLines
            originalLineRows = new ArrayList();
            // Copied into new lists because undo clears the table's own line lists before
            // rebuilding them.
            originalLineRows.addAll(table.getTableLineRows());
            originalLineCols = new ArrayList();
            originalLineCols.addAll(table.getTableLineCols());

            oldColumns = table.getNumColumns();
            oldRows = table.getNumRows();
            position = table.getPosition();
            // Both values are cast to Integer, so the parameters must carry Integer values here.
            newColumns = (Integer) numColumnsParameter.getValue();
            newRows = (Integer) numRowsParameter.getValue();
            int tableWidth = table.getLookNFeel().getDimensionStyle().getWidth();
            int lastColumnCellWidth = table.getCellAtPosition(
                    table.getNumColumns() - 1, 0).getLookNFeel()
                    .getDimensionStyle().getWidth();
            // Growth is estimated as the added columns times the width of the last column's first
            // cell; e.g. width 9000, cell width 200, 5 to 12 columns gives 9000 + 7*200 = 10400 >
            // 9999, so maxNumColumns = 999/200 = 4 and newColumns becomes 9.
            if (tableWidth + (newColumns - table.getNumColumns())
                    * lastColumnCellWidth > 9999) {
                int maxNumColumns = (9999 - tableWidth)
                        / lastColumnCellWidth;
                newColumns = table.getNumColumns() + maxNumColumns;
            }

            int tableHeight = table.getLookNFeel().getDimensionStyle().getHeight();
            int lastRowCellHeight = table.getCellAtPosition(0,
                    table.getNumRows() - 1).getLookNFeel().getDimensionStyle()
                    .getHeight();
            // Same cap for height, using the first-column cell of the last row; e.g. height 9500,
            // cell height 100, 4 to 10 rows gives 10100 > 9999, so (9999-9500)/100 = 4 and newRows
            // becomes 8.
            if (tableHeight + (newRows - table.getNumRows())
                    * lastRowCellHeight > 9999) {
                int maxNumRows = (9999 - tableHeight)
                        / lastRowCellHeight;
                newRows = table.getNumRows() + maxNumRows;
            }

            // Collect the cells that are going to be removed
            if (tableClone.getNumColumns() > newColumns) {
                for (int column = newColumns; column < tableClone
                        .getNumColumns(); column++) {
                    for (int row = 0; row < tableClone.getNumRows(); row++) {
                        ITableCell tableCell = table.getCellAtPosition(column, row);
                        if (!removedCells.contains(tableCell)) {
                            removedCells.add(tableCell);
                        }
                    }
                }
            }
            // Corner cells beyond both limits were already collected by the column loop and are
            // skipped by the contains check.
            if (tableClone.getNumRows() > newRows) {
                for (int row = newRows; row < tableClone.getNumRows(); row++) {
                    for (int column = 0; column < tableClone
                            .getNumColumns(); column++) {
                        ITableCell tableCell = table.getCellAtPosition(column, row);
                        if (!removedCells.contains(tableCell)) {
                            removedCells.add(tableCell);
                        }
                    }
                }
            }

            //Prepare the cell's items to be removed
            List toRemove = new ArrayList();
            // A Cell contributes its item group and that group's graphical looks, and a TextCell
            // contributes itself; other ITableCell kinds contribute nothing.
            for (ITableCell cell : removedCells) {
                if (cell instanceof Cell) {
                    ItemGroup itemGroup = ((Cell) cell).getItemGroup();
                    EventsUtils.removeEventsReferences(itemGroup);
                    toRemove.add(itemGroup);
                    toRemove.addAll(itemGroup.getGraphicalLookList(false));
                } else if (cell instanceof TextCell) {
                    EventsUtils.removeEventsReferences((TextCell) cell);
                    toRemove.add((TextCell) cell);
                }
            }

            // Inherited from RemoveOperation; the values saved here are put back by
            // restoreMutableValues and restoreEventActions in undo.
            collectMutableValues(toRemove);
            removeEventActions(toRemove);

            // The id is freed only when the table shrinks on either axis; restoreId below is
            // called in every case.
            if (newColumns < table.getNumColumns() || newRows < table.getNumRows()) {
                table.freeId();
            }

            // Apply the new size before recalculating the spans
            table.setNumColumns(newColumns);
            table.setNumRows(newRows);
            table.recalculateSpans();

            // Re-set the columns and rows properly
            if (tableClone.getNumColumns() > newColumns) {
                table.setNumColumns(newColumns);
                newRows = rowCountFor(table);
                table.setNumRows(newRows);
            } else if (tableClone.getNumRows() > newRows) {
                table.setNumRows(newRows);
                newColumns = columnCountFor(table);
                table.setNumColumns(newColumns);
            } else {
                table.setNumColumns(newColumns);
                table.setNumRows(newRows);
            }

            table.restoreId();
            table.firePropertyChange("sizeChanged", null, null);
            table.firePropertyChange("_children", null, null);
            // Returns 2 when the requested size, after the cap, matches the old one, e.g. a 3x4
            // table asked for 3x4; otherwise 0.
            if (oldColumns == newColumns && oldRows == newRows) {
                return 2;
            }

            return 0;
        } else {
            // The inherited name field receives the localized error text and -2 signals the bad
            // parameter list.
            name = exceptionsBundle.getString("wrongOpList");
            return -2;
        }
    }

    @Override
    public List<OperationParameter> createParameters() {
        // Offers the current counts as visible, read-only String parameters named from the
        // parameters bundle.
        ArrayList<OperationParameter> params = new ArrayList<OperationParameter>();
        String cols = Integer.toString(table.getNumColumns());
        String rows = Integer.toString(table.getNumRows());
        addParameter(params, paramsLocale.getString("numColumns"),
                String.class, cols, true, false);
        addParameter(params, paramsLocale.getString("numRows"), String.class,
                rows, true, false);

        return params;
    }

    /**
     * Creates a parameter and adds it to the given list.
     *
     * @param params the list of OperationParameter where to add.
     * @param name the name of the parameter.
     * @param type the type of the value.
     * @param value the value of the parameter.
     * @param isReadOnly if the parameter is readOnly.
     * @param isHidden if the parameter is hidden.
     */
    private void addParameter(List<OperationParameter> params, String name,
            Class type, Object value, boolean isReadOnly, boolean isHidden) {
        OperationParameter param = new OperationParameter();
        param.setName(name);
        param.setType(type);
        param.setValue(value);
        param.setReadOnly(isReadOnly);
        param.setHidden(isHidden);
        params.add(param);
    }

    @Override
    public int undo() {
        // Here oldColumns and oldRows still hold the pre-resize counts, so this frees the id only
        // when the resize had grown the table.
        if (oldColumns < table.getNumColumns() || oldRows < table.getNumRows()) {
            table.freeId();
        }

        // From now on these fields hold the post-resize counts, the state redo returns to.
        oldColumns = table.getNumColumns();
        oldRows = table.getNumRows();
        // Records the post-resize grid before it is torn down; the clones keep each cell's current
        // geometry, because the restore below overwrites the geometry of cells that are also
        // original cells.
        keptCells = new Matrix<ITableCell>(newColumns, newRows);
        keptCellClones = new Matrix<ITableCell>(newColumns, newRows);

        for (int i = 0; i < newColumns; i++) {
            for (int j = 0; j < newRows; j++) {
                ITableCell cl = (ITableCell) table.getCells().get(i, j);
                keptCells.set(i, j, cl);
                keptCellClones.set(i, j, cl.getClone(table));
            }
        }
        // Each clone is cast to GraphicalLook to free its id, so the geometry snapshots hold no
        // ids of their own.
        for (int i = 0; i < keptCellClones.cols; i++) {
            for (int j = 0; j < keptCellClones.rows; j++) {
                ((GraphicalLook) keptCellClones.get(i, j)).freeId();
            }
        }

        keptLineRows = new ArrayList();
        keptLineRows.addAll(table.getTableLineRows());
        keptLineCols = new ArrayList();
        keptLineCols.addAll(table.getTableLineCols());

        // Restore the whole table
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
        // Each position gets back its original instance, with column, row, spans, position and
        // size copied from the clone's cell at the same index.
        for (int i = 0; i < table.getNumColumns(); i++) {
            for (int j = 0; j < table.getNumRows(); j++) {
                ITableCell originalCellOriginal = originalCells.get(i, j);
                ITableCell originalCellClone = (ITableCell) tableClone.getCells().get(i, j);
                originalCellOriginal.setColumn(originalCellClone.getColumn());
                originalCellOriginal.setRow(originalCellClone.getRow());
                originalCellOriginal.setColSpan(originalCellClone.getColSpan());
                originalCellOriginal.setRowSpan(originalCellClone.getRowSpan());
                originalCellOriginal.setPosition(originalCellClone.getPosition());
                originalCellOriginal.setSize(originalCellClone.getSize());
                table.getCells().set(i, j, originalCellOriginal);
            }
        }
        // Lines are paired by index, so the clone's line lists must have the same order and length
        // as the saved originals.
        for (int i = 0; i < originalLineCols.size(); i++) {
            TableLine lineOriginal = (TableLine) originalLineCols.get(i);
            TableLine lineClone = (TableLine) tableClone.getTableLineCols().get(i);
            lineOriginal.setColumn(lineClone.getColumn());
            lineOriginal.setRow(lineClone.getRow());
            lineOriginal.setPosition(lineClone.getPosition());
            table.getTableLineCols().add(lineOriginal);
        }
        for (int i = 0; i < originalLineRows.size(); i++) {
            TableLine lineOriginal = (TableLine) originalLineRows.get(i);
            TableLine lineClone = (TableLine) tableClone.getTableLineRows().get(i);
            lineOriginal.setColumn(lineClone.getColumn());
            lineOriginal.setRow(lineClone.getRow());
            lineOriginal.setPosition(lineClone.getPosition());
            table.getTableLineRows().add(lineOriginal);
        }

        //Restore the references to the cells' items
        for (ITableCell cell : removedCells) {
            if (cell instanceof Cell) {
                EventsUtils.restoreEventsReferences(((Cell) cell).getItemGroup());
            } else if (cell instanceof TextCell) {
                EventsUtils.restoreEventsReferences((TextCell) cell);
            }
        }

        restoreMutableValues();
        restoreEventActions();

        // The table's overall size comes back from the clone, since the loops above restore only
        // cells and lines.
        table.setSize(tableClone.getSize());
        table.restoreId();
        table.firePropertyChange("sizeChanged", null, null);
        table.firePropertyChange("_children", null, null);
        return 0;
    }

    @Override
    public int redo() {

        // Make the table empty (to fill it again)
        table.getCells().removeColumns(tableClone.getCells().cols);
        table.getCells().removeRows(tableClone.getCells().rows);
        table.getTableLineRows().clear();
        table.getTableLineCols().clear();

        // Fill the table with the kept elements
        for (int i = 0; i < newColumns; i++) {
            table.getCells().addColumn();
        }
        for (int i = 0; i < newRows; i++) {
            table.getCells().addRow();
        }
        for (int i = 0; i < newColumns; i++) {
            for (int j = 0; j < newRows; j++) {
                ITableCell keptCellOriginal = keptCells.get(i, j);
                ITableCell keptCellClone = keptCellClones.get(i, j);
                keptCellOriginal.setColumn(keptCellClone.getColumn());
                keptCellOriginal.setRow(keptCellClone.getRow());
                keptCellOriginal.setColSpan(keptCellClone.getColSpan());
                keptCellOriginal.setRowSpan(keptCellClone.getRowSpan());
                keptCellOriginal.setPosition(keptCellClone.getPosition());
                keptCellOriginal.setSize(keptCellClone.getSize());
                table.getCells().set(i, j, keptCellOriginal);
            }
        }
        // Lines are reinstated as recorded by undo, without geometry changes.
        for (int i = 0; i < keptLineCols.size(); i++) {
            TableLine lineToKeep = (TableLine) keptLineCols.get(i);
            table.getTableLineCols().add(lineToKeep);
        }
        for (int i = 0; i < keptLineRows.size(); i++) {
            TableLine lineToKeep = (TableLine) keptLineRows.get(i);
            table.getTableLineRows().add(lineToKeep);
        }

        //Prepare the cell's items to be removed
        List toRemove = new ArrayList();
        for (ITableCell cell : removedCells) {
            if (cell instanceof Cell) {
                ItemGroup itemGroup = ((Cell) cell).getItemGroup();
                EventsUtils.removeEventsReferences(itemGroup);
                toRemove.add(itemGroup);
                toRemove.addAll(itemGroup.getGraphicalLookList(false));
            } else if (cell instanceof TextCell) {
                EventsUtils.removeEventsReferences((TextCell) cell);
                toRemove.add((TextCell) cell);
            }
        }

        collectMutableValues(toRemove);
        removeEventActions(toRemove);

        if (newColumns < table.getNumColumns() || newRows < table.getNumRows()) {
            table.freeId();
        }

        // Spans are recalculated for the rebuilt grid; unlike apply, the row and column counts are
        // not re-derived from the lines.
        table.recalculateSpans();
        table.restoreId();

        table.firePropertyChange("sizeChanged", null, null);
        table.firePropertyChange("_children", null, null);
        return 0;
    }

    @Override
    public String getTypeName() {
        // Operation type key; the help text comes from the operations bundle, while the long
        // description is a fixed key.
        return "properties";
    }

    @Override
    public String getHelpText() {
        return operationsBundle.getString("propertiesTableDescription");
    }

    @Override
    public String getLongDescription() {
        return "propertiesTable";
    }

    @Override
    public int getMenuOrder() {
        return 2;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    /**
     * Count the columns of the given table and returns the value.
     * @param table The table to count.
     * @return column count of the table.
     */
    private int columnCountFor(AbstractTable table) {
        // Column lines separate columns, so n column lines mean n + 1 columns; e.g. 2 lines give 3
        // columns.
        return table.getTableLineCols().size() + 1;
    }

    /**
     * Count the rows of the given table and returns the value.
     * @param table The table to count.
     * @return Row count of the table.
     */
    private int rowCountFor(AbstractTable table) {
        // Same rule for rows: n row lines give n + 1 rows.
        return table.getTableLineRows().size() + 1;
    }

}
