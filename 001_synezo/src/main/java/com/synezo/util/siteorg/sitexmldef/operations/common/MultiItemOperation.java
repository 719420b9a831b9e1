package com.synezo.util.siteorg.sitexmldef.operations.common;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.Collections;
import java.util.List;

/**
 * Abstraction layer for creating multiItem operations.
 * Holds all  the common code for these operations.
 */
public abstract class MultiItemOperation extends Operation implements IMultiItemOperation {

    /**
     * List of items.
     */
    private List items = Collections.EMPTY_LIST;

    /**
     * Constructor
     *
     * @param model
     */
    public MultiItemOperation(AbstractModel model) {
        super(model);
        // Multi-item operations start enabled.
        this.setEnabled(true);
    }

    /**
     * Gets the items list
     */
    @Override
    public List getItems() {
        // Before setItems this is the immutable empty list, so adding to it fails.
        return items;
    }

    /**
     * Sets the target items.
     *
     * @param items
     */
    @Override
    public void setItems(List<Object> items) {
        // Stores the given list itself, so later changes by the caller show through.
        this.items = items;
    }

    public void setModels(List<Object> models) {
        setItems(models);
    }

    /**
     * Multi-item operations are deferred.
     */
    @Override
    public boolean isDeferred() {
        // Always deferred and never selectable.
        return true;
    }

    /**
     * Multi-item operations are not selectable.
     */
    @Override
    public boolean isSelectable() {
        return false;
    }

}
