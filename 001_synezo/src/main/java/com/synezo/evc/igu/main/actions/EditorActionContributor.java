package com.synezo.evc.igu.main.actions;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.SubCoolBarManager;
import org.eclipse.ui.internal.EditorMenuManager;

/**
 * Base for contributors that add an editor's actions to the shared menu and cool bar through
 * sub-managers, so they can be shown, hidden and removed together.
 */
public abstract class EditorActionContributor
{

	private EditorMenuManager menuManager = null;
	private SubCoolBarManager coolBarManager = null;
	private boolean installed = false;
	private GraphicalEditorPart editor;
	/**
	 * Every item added through addItem or addItemToGroup, so removeContributions can take each one
	 * out of the manager it was added to.
	 */
	private List<ContributionItem> contributionItems = new ArrayList<ContributionItem>();

	/**
	 * @param editor
	 *            the editor whose actions are contributed
	 */
	public EditorActionContributor(GraphicalEditorPart editor)
	{
		this.editor = editor;
	}

	protected EditorMenuManager getMenuManager()
	{
		return menuManager;
	}

	protected SubCoolBarManager getCoolBarManager()
	{
		return coolBarManager;
	}

	public GraphicalEditorPart getEditor()
	{
		return editor;
	}

	public ActionRegistry getActionRegistry()
	{
		return getEditor().getActionRegistry();
	}

	/**
	 * Convenience method to get an action
	 * 
	 * @param id
	 *            the action id
	 * @return the action
	 */
	protected IAction getAction2(String id)
	{
		return getActionRegistry().getAction(id);
	}

	/**
	 * Creates the actions and installs the Coolbar manager and the Menu manager for this contributor.
	 * 
	 * @param rootMenuManager
	 *            the menu manager to contribute to
	 * @param rootCoolBarManager
	 *            the cool bar manager to contribute to
	 */
	public void install(MenuManager rootMenuManager, ICoolBarManager rootCoolBarManager)
	{
		// Actions must exist first, because populateMenu and populateCoolBar look them up by id in
		// the editor's registry.
		createActions();
		installMenu(rootMenuManager);
		installCoolBar(rootCoolBarManager);
		// Set last, so hide() touches the managers only after both have been created.
		installed = true;
	}

	/**
	 * Creates this contributor's actions.
	 */
	public abstract void createActions();

	protected void installMenu(MenuManager rootMenuManager)
	{
		menuManager = new EditorMenuManager(rootMenuManager);
		// Sub-managers start hidden, so nothing appears until show() is called.
		menuManager.setVisible(false);
		populateMenu();
	}

	/**
	 * @param rootCoolBarManager
	 *            the cool bar manager to contribute to
	 */
	protected void installCoolBar(ICoolBarManager rootCoolBarManager)
	{
		coolBarManager = new SubCoolBarManager(rootCoolBarManager);
		coolBarManager.setVisible(false);
		populateCoolBar();
	}

	public void show()
	{
		menuManager.setVisible(true);
		coolBarManager.setVisible(true);
	}

	public void hide()
	{
		// Before install the managers are null, so hide() does nothing then.
		if (installed)
		{
			menuManager.setVisible(false);
			coolBarManager.setVisible(false);
		}
	}
	

	/**
	 * Removes every added item from its contribution manager
	 * and triggers the disposal of all actions.
	 */
	public void removeContributions()
	{
		for (ContributionItem item : contributionItems)
		{
			// The manager an item was added to becomes its parent, which is where it is removed
			// from.
			IContributionManager parent = item.getParent();
			parent.remove(item);
		}
		// Cleared so a second call does not try to remove the same items again.
		contributionItems.clear();
		
		disposeActions();
	}

	/**
	 * Method disposeActions disposes of all actions.
	 */
	public abstract void disposeActions();

	/**
	 * Wraps whatever action the registry holds for the id.
	 */
	protected void addAction(String actionId, IContributionManager contributionManager)
	{
		IAction action = getAction2(actionId);
		addItem(new ActionContributionItem(action), contributionManager);
	}

	protected void addActionToGroup(String actionId, IContributionManager contributionManager, String groupId)
	{
		IAction action = getAction2(actionId);
		addItemToGroup(new ActionContributionItem(action), contributionManager, groupId);
	}

	protected void addItem(ContributionItem contributionItem, IContributionManager contributionManager)
	{
		contributionManager.add(contributionItem);
		contributionItems.add(contributionItem);
	}

	protected void addItemToGroup(ContributionItem contributionItem, IContributionManager contributionManager, String groupId)
	{
		contributionManager.appendToGroup(groupId, contributionItem);
		contributionItems.add(contributionItem);
	}

	/**
	 * Populates the Menu
	 */
	protected abstract void populateMenu();

	/**
	 * Populates the Coolbar
	 */
	protected abstract void populateCoolBar();

}
