/*
 * Pairs a value with an integer kind that classifies it.
 */
package com.synezo.util.siteorg.sitexmldef.operations.interfaces;

public interface KindedValue {

    public int getKind();

    public Object getValue();
}
