/*
 * Lets an operation expose and replace the whole list it acts on.
 */
package com.synezo.util.siteorg.sitexmldef.operations.common;

import java.util.List;

/**
 * Interface defining multiItem operations.
 */
public interface IMultiItemOperation {

    public List getItems();

    public void setItems(List<Object> items);
}
