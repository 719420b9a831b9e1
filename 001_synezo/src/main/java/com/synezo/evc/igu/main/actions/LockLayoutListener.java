/*
 * Handles clicks on the cool bar's lock-layout menu item. Each click flips the lock on the cool
 * bar and relabels the item to match the new state.
 */
package com.synezo.evc.igu.main.actions;

import com.synezo.evc.Messages;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.MenuItem;

class LockLayoutListener implements SelectionListener {
	
	/**
	 * Mirrors the lock state set on the cool bar. It starts false, matching the unlocked label
	 * that buildCoolBarMenu gives the item.
	 */
	boolean lockLayout;
	final MainWindowActions owner;
	
	private final MenuItem mi;
	
	LockLayoutListener(MainWindowActions owner, MenuItem mi){
		this.owner = owner;
		this.mi = mi;
		this.lockLayout = false;
	}
	
	public void widgetSelected(SelectionEvent e) {
		
		//Fijar los movimiento, cambiar botón
		lockLayout = ! lockLayout;
		owner.getCoolBar().setLockLayout(lockLayout);
		
		if(lockLayout){
			mi.setText(Messages.getString("UserInterfaceContributor.7"));
		} else {
			mi.setText(Messages.getString("UserInterfaceContributor.6"));
		}
		
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
		//Não faz nada
	}
}
