/*
 * Clears a text cell in a table and can restore it. checkParameters saves the text and the
 * getClone result of each range, then empties the cell and gives it a default range. getKind puts
 * the saved text and ranges back, so it depends on checkParameters having filled the backups.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.TextRange;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.common.RemoveOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation used to remove the content on a cell in a table.
 */
public class RemoveCellContentOperation extends RemoveOperation {
    /**
     * Target cell
     */
    protected TextCell cell;

    /**
     * Cell ranges - Backup
     */
    private List<TextRange> savedRanges;

    /**
     * Cell text - Backup
     */
    private String savedText;

    /**
     * Constructor
     *
     * @param item the model
     */
    public RemoveCellContentOperation(AbstractModel item) {
        super(item);
        // The model must be a TextCell, or this cast throws ClassCastException.
        cell = (TextCell) item;

    }

    @Override
    public int checkParameters(List<OperationParameter> parameters) {
        //backup old values
        savedRanges = new ArrayList<TextRange>();
        for (TextRange r : (List<TextRange>) (List) cell.getRanges()) {
            // The backup holds the values returned by getClone(cell), not the cell's own range
            // objects.
            savedRanges.add((TextRange) r.getClone(cell));
        }
        savedText = cell.getText();

        //clear cell
        cell.removeAllRanges();
        cell.setText("");
        // The emptied cell gets a new default range in place of the ones removed.
        cell.createDefaultRange();
        return 0;
    }

    @Override
    public String getDescription() {
        return "clear";
    }

    @Override
    public int getStatus() {
        return 1;
    }

    @Override
    public boolean requiresSelection() {
        return true;
    }

    @Override
    public int getKind() {
        //rebuild old values
        cell.removeAllRanges();
        // The removeAllRanges call just above drops the default range created when the cell was
        // cleared. As a result, only the saved ranges remain after setRanges.
        cell.setText(savedText);
        cell.setRanges(savedRanges);
        return 0;
    }
}
