/*
 * Runs the owning UsernoteAction's signAndPublish under a progress monitor, keeps its return code
 * as this operation's result and copies it into the action's status field.
 */
package com.synezo.usernote;

import com.synezo.evc.operations.ResultOperation;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;

class ProgressOperation extends ResultOperation {
	final UsernoteAction outer;


	ProgressOperation(UsernoteAction outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		setResult(outer.signAndPublish(monitor));
		outer.status = getResult();
	}
}
