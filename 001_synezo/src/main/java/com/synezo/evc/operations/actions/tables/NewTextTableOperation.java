/*
 * Creates a 3 by 3 text table filled with sample text and inserts it into an item group, and can
 * remove it again. checkParameters builds and styles the table, picks an optional anchor item, and
 * then calls getFlags to do the insertion, so getFlags serves for both the first run and any
 * repeat. getKind undoes the insertion. In any layout other than FREE, the item given as parameter
 * 0 decides where the table is placed.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.evc.model.actions.TextTable;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.model.lookAndFeel.LnFTextBox;
import com.synezo.evc.model.lookAndFeel.LnFTextRange;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;
import java.util.Vector;

public class NewTextTableOperation extends ViewerParametersOperation {

    private TextTable textTable;

    private AbstractItemGroup itemGroup;

    private IItem previousItem;

    public NewTextTableOperation(AbstractModel item) {
        super(item);
        // A container is replaced by its item group; any other model must itself be an
        // AbstractItemGroup.
        if (item instanceof ItemContainer) {
            itemGroup = ((ItemContainer) item).getItemGroup();
        } else {
            itemGroup = ((AbstractItemGroup) item);
        }
    }

    @Override
    public void setModel(AbstractModel model) {
        // itemGroup is left unchanged here, so checkParameters still builds the table in the group
        // chosen by the constructor.
        this.model = model;
    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        textTable = new TextTable(itemGroup, 3, 3);
        textTable.setLookNFeel(textTable.getLnFTemplateFor().getClone());
        textTable.setPosition((EVCPoint) parameters.get(1).getValue());
        // The optional third parameter resizes the cells. It is applied only when there are
        // exactly three parameters and the third is an EVCDimension.
        if (parameters.size() == 3 && parameters.get(2).getValue() instanceof EVCDimension) {
            textTable.updateCellsSize((EVCDimension) parameters.get(2).getValue(), "");
        }
        for (TextCell c : (List<TextCell>) (List) textTable.getCellList()) {
            c.setText("sample text");
            c.setLookNFeel(c.getLnFTemplateFor().getClone());
            // Each cell gets a third of the table's height and width. For example, a table 90 high
            // gives cells 30 high.
            c.getLookNFeel().getDimensionStyle().setHeight(textTable.getLookNFeel().getDimensionStyle().getHeight() / 3);
            c.getLookNFeel().getDimensionStyle().setWidth(textTable.getLookNFeel().getDimensionStyle().getWidth() / 3);
            // One range covers the whole text. "sample text" has 11 characters, so the range runs
            // from 0 to 11.
            c.addRange(new TextRange(0, c.getText().length(), new LnFTextRange((LnFTextBox) c.getLookNFeel()), c));
        }
        textTable.layoutCells();
        // previousItem is only set when the layout is not FREE and parameter 0 is an IItem.
        // Otherwise it stays as it was, which is null on a first run.
        if (!itemGroup.getLayoutType().equals(LayoutType.FREE)) {
            if (parameters.get(0).getValue() instanceof IItem) {
                previousItem = (IItem) parameters.get(0).getValue();
            }
        }
        // The actual insertion happens in getFlags, so the result of checkParameters is the result
        // of getFlags.
        return getFlags();
    }

    @Override
    public int getKind() {
        // beforeRemove runs before the table is detached, mirroring afterAdd in getFlags.
        beforeRemove();
        textTable.getContainerParent().removeIItem(textTable);
        return 0;
    }

    @Override
    public List<OperationParameter> getExtraModels() {
        Vector<OperationParameter> result = new Vector<OperationParameter>();
        // This parameter declares the previousItem that checkParameters reads from index 0.
        addViewerParameter(result, "previousItem", IItem.class, "", "", false);
        return result;
    }


    @Override
    public String getDescription() {
        return "newTable";
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean isReadOnly() {
        return true;
    }

    @Override
    public int getFlags() {
        // This checks the layout of the table's container parent, not the itemGroup field. In a
        // non-FREE layout the table is added together with previousItem, which may be null.
        if (!textTable.getContainerParent().itemGroup().getLayoutType().equals(LayoutType.FREE)) {
            textTable.getContainerParent().addIItem(textTable, previousItem);
        } else {
            textTable.getContainerParent().addIItem(textTable);
        }
        afterAdd();
        return 0;
    }

    @Override
    public AbstractModel getTargetModel() {
        // The table built by checkParameters, which is null before that call.
        return textTable;
    }
}
