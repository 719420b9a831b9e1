/*
 * Extends a progress-dialog runnable with a result code that is read after run finishes.
 */
package com.synezo.evc.operations;

import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * A runnable for a progress dialog that leaves a result code once it has run; negative codes
 * mean failure.
 */
public interface MonitoredOperation extends IRunnableWithProgress {

	int getResult();
}
