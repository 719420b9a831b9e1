/*
 * Holds the code that getResult returns. It is 0 until a subclass's run calls setResult.
 */
package com.synezo.evc.operations;

/**
 * MonitoredOperation that keeps the result code its run sets.
 */
public abstract class ResultOperation implements MonitoredOperation {

	private int result;

	public ResultOperation() {
	}

	@Override
	public int getResult() {
		return result;
	}

	protected void setResult(int result) {
		this.result = result;
	}
}
