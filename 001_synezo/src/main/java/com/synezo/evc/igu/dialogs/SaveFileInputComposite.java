/*
 * A file input that opens a save dialog instead of an open dialog. It chooses filter extensions
 * the same way as its parent, but never sets filter names.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class SaveFileInputComposite
	extends FileInputComposite implements ParameterControl{
	


	public SaveFileInputComposite(Composite parent, int style,
			OperationParameter ip, boolean removable) {	
			super(parent,style,ip,removable);	
	}

	@Override
	protected void createFileDialog(){
		// SWT.SAVE makes the dialog ask for a target file name instead of picking an existing one.
		fileDialog = new FileDialog(this.getShell(), SWT.SAVE
				| getStyle());
			
		if (this.parameter != null && parameter.getFilterExtensions() instanceof String[]) {
			String[] filterExtensions = (String[]) parameter.getFilterExtensions();
			fileDialog.setFilterExtensions(filterExtensions);
			
		} else {
			if (parameter.getFilterExtensions() != null && !(parameter.getFilterExtensions() + "").equalsIgnoreCase(""))
				fileDialog.setFilterExtensions(new String[] { parameter.getFilterExtensions()
						+ "" });
			else
				fileDialog.setFilterExtensions(new String[] { "*.*" });
		}
	}
}
