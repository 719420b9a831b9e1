package com.synezo.evc.operations.actions;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * The Class ModifyFormListOperation.
 */
public class ModifyFormListOperation extends ModifyItemsGroupOperation {

    /**
     * Instantiates a new modify form list operation.
     *
     * @param model the model that will be modified
     */
    public ModifyFormListOperation( AbstractModel model ) {
        // All checking and restoring comes from ModifyItemsGroupOperation; this class changes only
        // the help text.
        super( model );
    }

    /* (non-Javadoc)
     * @see com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation#getHelpText()
     */
    @Override
    public String getHelpText() {
        // operationsBundle is loaded by the superclass constructor.
        return operationsBundle.getString("modifyFormListDescription");
    }

}
