/*
 * A mutable holder for one control, read and cleared from outside through its package-visible
 * field.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.widgets.Control;

/**
 * Holds a panel that DisposeClearListener forgets once it is disposed.
 */
class PanelHolder
{
	Control ownerField;
}
