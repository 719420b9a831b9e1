/*
 * A mutable holder for three references: the host part a request lands on, and the part and figure
 * the request comes from. All three start null and nothing here checks or links them, so callers
 * set each one they need.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.EditPart;

/**
 * Where a navigation request lands: the host part, and the part and figure it comes from.
 */
public class NavigationTarget {

	private EditPart hostPart;
	private EditPart sourcePart;
	private IFigure sourceFigure;

	public EditPart getHostPart() {
		return hostPart;
	}

	public void setHostPart(EditPart hostPart) {
		this.hostPart = hostPart;
	}

	public EditPart getSourcePart() {
		return sourcePart;
	}

	public void setSourcePart(EditPart sourcePart) {
		this.sourcePart = sourcePart;
	}

	public IFigure getSourceFigure() {
		return sourceFigure;
	}

	public void setSourceFigure(IFigure sourceFigure) {
		this.sourceFigure = sourceFigure;
	}
}
