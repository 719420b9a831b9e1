/*
 * Opens the product's about dialog, or brings an already open one forward instead of opening a
 * second.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.AboutProductDialog;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.internal.about.AboutAction;

@SuppressWarnings("restriction")
public class ShowAboutAction extends AboutAction {

	private IWorkbenchWindow window;
	private ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
	public ShowAboutAction(IWorkbenchWindow window){
		super(window);
		this.window = window;
	}
	
	@Override
	public void run() {

		Shell[] shells = Display.getDefault().getShells();
		for (Shell shell: shells){
			// An about window is recognised as a shell whose title equals the localized "about"
			// string; it is restored and activated.
			if(shell.getText().equals(bundle.getString("about"))){
				shell.setMinimized(false);
				shell.setActive();
				return;
			}
		}

		// Without a window nothing opens.
		if(window!=null){
			new AboutProductDialog(window.getShell()).open();
		}
		
	}

}
