/*
 * Makes a paste action whose tool is a CheckedPasteTool built around the action itself. Its text
 * comes from the Operations bundle for the current locale and its icon from the shared color
 * palette.
 */
package com.synezo.evc.igu.main.editor.actions;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Tool;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

public class PasteAction extends ToolAction {

	private ResourceBundle exceptionBundle = ResourceBundle.getBundle(
			"locale.Exceptions", SXDLocale.getCurrent());
	ResourceBundle operationsBundle = ResourceBundle.getBundle(
			"locale.Operations", SXDLocale.getCurrent());

	protected EditPartViewer viewer;

	/**
	 * Constructs a new paste action
	 * 
	 * @param editDomain
	 *            the edit domain
	 */
	public PasteAction(EditDomain editDomain) {
		super(editDomain);
		setText(operationsBundle.getString("paste"));
		setImageDescriptor(ColorPalette.pasteImage);
	}

	/**
	 * @return a new CheckedPasteTool
	 */
	@Override
	protected Tool createTool() {
		// The action passes itself to the new tool.
		return new CheckedPasteTool(this);
	}

	@Override
	public String getId() {
		// The id is the instance's hash code as a string, so separate PasteAction objects usually
		// report different ids rather than sharing one constant.
		return String.valueOf(hashCode());
	}

}
