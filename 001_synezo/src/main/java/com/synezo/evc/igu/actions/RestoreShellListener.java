package com.synezo.evc.igu.actions;

import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.ShellListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextService;

/** ShellListener del shell de pantalla completa. */
class RestoreShellListener implements ShellListener {

	final FullScreenAction target;

	RestoreShellListener(FullScreenAction target) {
		this.target = target;
	}

	@Override
	public void shellActivated(ShellEvent e) {
		// Si el usuario pone el focus en el barShell, hay que asegurarse de que se vea la pageBar
		target.showPageBar();
	}

	/**
	 * Puts the editor control back where it was before full screen: saved parent, bounds and
	 * background, then relays out the editor composite.
	 */
	@Override
	public void shellClosed(ShellEvent e) {
		// Recuperamos el parent, el background y los bounds del grapheditor
		Control graphicalEditor = target.editor.getEditPartViewer().getControl();
		// The parent is restored before the bounds because bounds are relative to the parent.
		graphicalEditor.setParent(FullScreenAction.getSavedParent(target));
		graphicalEditor.setBounds(FullScreenAction.getSavedBounds(target));
		graphicalEditor.setBackground(FullScreenAction.getSavedBackground(target));
		target.editor.getEditorComposite().layout();
		// Needs an active workbench window. getActiveWorkbenchWindow returns null when there is
		// none.
		IContextService service = (IContextService) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getService(IContextService.class);
		service.unregisterShell(FullScreenAction.fullScreenShell);
	}

	@Override
	public void shellDeactivated(ShellEvent e) {}

	@Override
	public void shellDeiconified(ShellEvent e) {}

	@Override
	public void shellIconified(ShellEvent e) {}

}
