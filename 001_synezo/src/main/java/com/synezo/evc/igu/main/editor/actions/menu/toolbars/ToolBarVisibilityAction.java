package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.UserInterfaceContributor;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Check-box action that shows or hides every item of one tool bar and stores the choice in the
 * plugin preference store.
 */
public class ToolBarVisibilityAction
	extends
	Action
{
	/** Menu item that mirrors the checked state of this action */
	protected MenuItem menuItem;
	UserInterfaceContributor.UIToolBars toolBarsContributor;
	private ToolBarManager toolBarManager;

	/**
	 * Constructs a new <code>ToolBarVisibilityAction</code> with the given text.
	 * 
	 * @param text
	 *            the text
	 */
	public ToolBarVisibilityAction(String text, UserInterfaceContributor.UIToolBars toolBarsContributor)
	{
		super(text, Action.AS_CHECK_BOX);
		this.toolBarsContributor = toolBarsContributor;
	}

	/**
	 * Updates the visibility state of this action.
	 * 
	 * @param checked
	 *            the new visibility state
	 */
	@Override
	public void setChecked(boolean checked)
	{
		// The menu item is not bound to the action, so its selection is mirrored by hand; it stays
		// null until setMenuItem is called.
		super.setChecked(checked);
		if (menuItem != null)
		{
			menuItem.setSelection(checked);
		}
	}

	public void setMenuItem(MenuItem menuItem)
	{
		this.menuItem = menuItem;
	}

	/**
	 * Performs this action; toggles the visibility of the tool bar associated with this action.
	 */
	@Override
	public void run()
	{

		// setToolBarManager must be called before run, otherwise toolBarManager is null here.
		IContributionItem[] array = toolBarManager.getItems();
		for (IContributionItem item : array)
		{
			item.setVisible(isChecked());
		}

		// Debemos realizar todas las operaciones de activaci√≥n/desactivarcion, luego refrescar toda la
		// barra de herramientas
		CoolBarManager cbm = (CoolBarManager) Application.workbenchActions.getConfigurer().getCoolBarManager();
		cbm.refresh();
		cbm.update(true);

		// The key is "Toolbar visibility" followed by the contributor's string form, so each tool
		// bar keeps its own flag.
		EVCPlugin.getDefault().getPreferenceStore().setValue("Toolbar visibility" + toolBarsContributor, isChecked());
	}

	public void setToolBarManager(ToolBarManager toolBarManager)
	{
		this.toolBarManager = toolBarManager;
	}

}
