/*
 * Removes one column from a data list, that is, the header cell and the data cell at the same
 * index, and can put the column back. checkParameters finds the index of the chosen cell and calls
 * performRemove. performRemove detaches both cells and shrinks both rows and the list. Once the
 * data row has no cells left, it also removes the whole data list from its group. getKind
 * reinserts the two cells at the saved index, first re-adding the data list if it had been
 * removed, and then widens everything again.
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.common.RemoveOperation;

import java.util.ArrayList;
import java.util.List;

public class RemoveDataListColumnOperation extends RemoveOperation {

    private RowCell cell;
    private DataList dataList;
    /**
     * performRemove fills this with exactly two cells, header first and data second. getKind reads
     * them by that position and clears the list after restoring them.
     */
    private List<RowCell> removedCells = new ArrayList<RowCell>();
    private int cellIndex;

    public RemoveDataListColumnOperation(AbstractModel model) {
        super(model);
        this.cell = (RowCell) model;
    }

    @Override
    public int checkParameters(List<OperationParameter> vParams) {
        this.dataList = cell.getRow().getGridView();
        cellIndex = cell.getRow().getCellList().indexOf(cell);
        // A cell that is not found in its row gives -1. The operation then returns 2 and changes
        // nothing.
        if (cellIndex >= 0) {
            return performRemove();
        } else {
            return 2;
        }
    }

    @Override
    public int getKind() {
        // An empty data row means performRemove also took the data list out of its parent group.
        // The list has to be back in the group before its cells are reinserted.
        if (dataList.getDataRow().getCellList().isEmpty()) {
            //recover dataList;
            addDataList();
        }

        this.dataList.getHeaderRow().addCelltoList(cellIndex, removedCells.get(0));
        this.dataList.getDataRow().addCelltoList(cellIndex, removedCells.get(1));
        this.restoreModel((AbstractModel) removedCells.get(0));
        this.restoreModel((AbstractModel) removedCells.get(1));
        removedCells.clear();
        // The content width is the list width minus its visible left and right borders, and the
        // restored cell's width is added to it. For example, a 200-wide list with 2-pixel borders
        // and a 50-wide cell gives rows of 196 + 50 = 246 and a list of 250.
        int borderWidth = dataList.getSize().width - dataList.getLookNFeel().getBorderStyle().getSeenLeftWidth() - dataList.getLookNFeel().getBorderStyle().getSeenRightWidth();
        dataList.getHeaderRow().setRowSize(borderWidth + cell.getSize().width, dataList.getHeaderRow().getSize().height);
        dataList.getDataRow().setRowSize(borderWidth + cell.getSize().width, dataList.getDataRow().getSize().height);
        dataList.setDataListSize(dataList.getSize().width + cell.getSize().width, dataList.getSize().height);
        dataList.firePropertyChange("_layout", null, null);

        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public int performRemove() {
        // Whichever row the chosen cell is in, the cell at the same index in the other row is
        // removed as well. Both branches store the header cell before the data cell.
        if (cell.getRow().equals(dataList.getHeaderRow())) {
            //removes the column from 2 rows (header and data)
            //removes canvas components
            // 1. Remove head
            removedCells.add(cell);
            cell.getRow().removeCellfromList(cell);
            this.removeModel(cell);
            // 2. Remove data cell
            RowCell cell2 = (RowCell) dataList.getDataRow().getCellList().get(cellIndex);
            removedCells.add(cell2);
            dataList.getDataRow().removeCellfromList(cell2);
            this.removeModel(cell2);



        } else {
            RowCell cell2 = (RowCell) dataList.getHeaderRow().getCellList().get(cellIndex);
            removedCells.add(cell2);
            dataList.getHeaderRow().removeCellfromList(cell2);
            this.removeModel(cell2);
            removedCells.add(cell);
            cell.getRow().removeCellfromList(cell);
            this.removeModel(cell);
        }
        if (dataList.getDataRow().getCellList().isEmpty()) {
            removeDataList();
            dataList.getParentItemGroup().firePropertyChange("_layout", null, null);

        }
        // The amount removed is the chosen cell's width. For example, a 250-wide list with a
        // 50-wide cell leaves rows and list at 200.
        dataList.getHeaderRow().setRowSize(dataList.getSize().width - cell.getSize().width, dataList.getHeaderRow().getSize().height);
        dataList.getDataRow().setRowSize(dataList.getSize().width - cell.getSize().width, dataList.getDataRow().getSize().height);
        dataList.setDataListSize(dataList.getSize().width - cell.getSize().width, dataList.getSize().height);
        dataList.firePropertyChange("_layout", null, null);
        return 0;
    }

    private void removeDataList() {
        dataList.getParentItemGroup().removeIItem(dataList);
        removeModel(dataList);
    }

    private void addDataList() {
        dataList.getParentItemGroup().addIItem(dataList);
        restoreModel(dataList);
    }

    @Override
    public String getDescription() {
        return "remove";
    }

    @Override
    public int getStatus() {
        return 1;
    }

    @Override
    public boolean requiresSelection() {
        return true;
    }
}
