/*
 * Creates a table with a chosen number of columns and rows at a given point in an item group, and
 * can take it out again. checkParameters builds the table, inserts it and records its index in the
 * group's item list. getKind removes the item at that index, so it needs checkParameters to have
 * run first. getExtraModels supplies the column and row counts that checkParameters reads as
 * parameters 0 and 1, each with the default "2".
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.Table;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class NewTableOperationAfterBreak extends Operation {

    /**
     * Resource bundle used for the parameter names
     */
    private ResourceBundle bundle;

    /**
     * Stores the item group that will contain the new table
     */
    private AbstractItemGroup itemGroup;

    /**
     * Stores the new table
     */
    private Table table;

    /**
     * The index of the table in its parent group iItems list
     **/
    private int tableIndex;

    OperationParameter spareParameterA;

    OperationParameter spareParameterB;

    public NewTableOperationAfterBreak(AbstractModel item) {
        super(item);
        // The model must be an AbstractItemGroup, or this cast throws ClassCastException.
        this.itemGroup = (AbstractItemGroup) item;
        bundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
    }

    /** {@inheritDoc} **/
    @Override
    public void setModel(AbstractModel model) {
        this.model = model;
        // Keeps itemGroup in step with the model, so a later checkParameters adds the table to the
        // new group.
        itemGroup = (AbstractItemGroup) model;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {

        // Both counts arrive as strings. Integer.valueOf throws NumberFormatException when the
        // text is not a whole number. With the defaults from getExtraModels this builds a 2 by 2
        // table.
        int numberColumns = Integer.valueOf((String) parameters.get(0).getValue());
        int numberRows = Integer.valueOf((String) parameters.get(1).getValue());

        table = new Table(itemGroup, numberColumns, numberRows);
        table.setLookNFeel(itemGroup.getCanvasObject().getLnFTemplate().getTable().getClone());
        OperationParameter parameter_3 = parameters.get(2);
        // A new EVCPoint is built from the value of parameter 2, and the passed object itself is
        // not used.
        EVCPoint position = new EVCPoint((EVCPoint) parameter_3.getValue());
        table.setPosition(position);
        itemGroup.addIItem(table);
        // The index is stored because getKind removes by position, not by object.
        tableIndex = table.getParentItemGroup().getIItems().indexOf(table);
        table.getCanvasObject().firePropertyChange("_property", null, null);
        return 0;
    }

    @Override
    public List<OperationParameter> getExtraModels() {

        List<OperationParameter> newParameters = new ArrayList<OperationParameter>();
        // Both parameters are read-only and not hidden. Their order fixes the indexes
        // checkParameters reads: columns first, then rows.
        addParameter(newParameters, bundle.getString("numColumns"), String.class,
                new String("2"), true, false);
        addParameter(newParameters, bundle.getString("numRows"), String.class,
                new String("2"), true, false);
        return newParameters;
    }

    private void addParameter(List<OperationParameter> newParameters, String description, Class type,
                              Object defaultValue, boolean readOnly, boolean hidden) {
        OperationParameter temp = new OperationParameter();
        temp.setDescription(description);
        temp.setType(type);
        temp.setValue(defaultValue);
        temp.setReadOnly(readOnly);
        temp.setHidden(hidden);
        newParameters.add(temp);
    }

    @Override
    public int getKind() {
        // Removes the item at the index recorded in checkParameters, then notifies the canvas's
        // listeners.
        table.getParentItemGroup().getIItems().remove(tableIndex);
        table.getCanvasObject().firePropertyChange("_property", null, null);
        return 0;
    }

    @Override
    public String getDescription() {
        return "newTable";
    }

    @Override
    public int getStatus() {
        return 0;
    }

}
