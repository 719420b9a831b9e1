package com.synezo.evc.operations.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation used to add new columns to data lists.
 */
public class NewDataListColumnOperation extends Operation {

	/** The list: the model, or the list of the selected cell. */
	private DataList dataList;
	private RowCell headerCell;
	private RowCell dataCell;
	
	/** Creates an operation to add a new data list column.
	 * 
	 * @param model 
	 */
	public NewDataListColumnOperation(AbstractModel model) {
		super(model);
	}

	/** Gets the description of the operation.
	 * 
	 * @return description of the operation
	 */
	@Override
	public String getDescription() {
		return "newListColumn";
	}


	@Override
	public List<OperationParameter> getExtraModels() {
		// No extra parameters; always an empty list.
		return new ArrayList<OperationParameter>();
	}

	/** Adds a last column, as wide as the last one (100 without columns), to both rows.
	 * 
	 * @param parameters operation parameters
	 * @return operation flags
	 */
	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		dataList = model instanceof RowCell ? ((RowCell) model).getRow().getGridView() : (DataList) model;
		List<RowCell> cells = dataList.getHeaderRow().getCellList();
		int width = cells.isEmpty() ? 100 : cells.get(cells.size() - 1).getSize().width;
		headerCell = new RowCell(dataList.getHeaderRow());
		headerCell.setLookNFeel(headerCell.getLnFTemplateFor().getClone());
		headerCell.setSize(new EVCDimension(width, dataList.getHeaderRow().getSize().height));
		dataCell = new RowCell(dataList.getDataRow());
		dataCell.setLookNFeel(dataCell.getLnFTemplateFor().getClone());
		dataCell.setSize(new EVCDimension(width, dataList.getDataRow().getSize().height));
		return getFlags();
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	/** Takes the column out again. */
	@Override
	public int getKind() {
		dataList.getHeaderRow().removeCellfromList(headerCell);
		dataList.getDataRow().removeCellfromList(dataCell);
		return resize(-headerCell.getSize().width);
	}

	/** Puts the column in. */
	@Override
	public int getFlags() {
		dataList.getHeaderRow().addCelltoList(headerCell);
		dataList.getDataRow().addCelltoList(dataCell);
		return resize(headerCell.getSize().width);
	}

	private int resize(int width) {
		for (Row row : new Row[] {dataList.getHeaderRow(), dataList.getDataRow()}) {
			row.setRowSize(row.getSize().width + width, row.getSize().height);
		}
		dataList.setDataListSize(dataList.getSize().width + width, dataList.getSize().height);
		dataList.firePropertyChange("_layout", null, null);
		return 0;
	}

}
