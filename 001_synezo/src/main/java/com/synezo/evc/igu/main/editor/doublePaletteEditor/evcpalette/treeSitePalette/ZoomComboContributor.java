package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.gef.editparts.ZoomListener;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.jface.util.Assert;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.part.EditorPart;

/**
 * A controller for the zoom manager and a combo with zoom levels. Creates the combo and fills it with
 * available zoom levels.
 */
public class ZoomComboContributor implements ZoomListener {

	/**
	 * Only read through isEnabled; setting it does not enable or disable the combo itself.
	 */
	private boolean enabled = true;

	private EditorPart editor;

	/**
	 * Zoom control, can be disposed.
	 */
	private Combo zoomCombo;

	/**
	 * Zoom levels that are presented in the combo-box.
	 */
	private String[] zoomLevels;

	/**
	 * True only while onComboSelected applies a choice, so updateZoomCombo sets the text instead
	 * of selecting an index during that event.
	 */
	private boolean selecting;

	private ZoomManager zoomManager;

	/**
	 * Listener registered on the editor's page.
	 */
	private IPartListener partListener;

	/**
	 * Constructor for ZoomComboContributor.
	 */
	public ZoomComboContributor(EditorPart editor) {
		// Delegates with a single initial item for the combo.
		this(editor, "8888%"); //$NON-NLS-1$
	}

	/**
	 * Constructor for ZoomComboContributor.
	 */
	public ZoomComboContributor(EditorPart editor, String initialToolTip) {
		this(editor, new String[] { initialToolTip });
	}

	/**
	 * Constructor for ZoomComboContributor.
	 */
	public ZoomComboContributor(EditorPart editor, String[] items) {
		zoomLevels = items;
		this.editor = editor;
		// A null editor fails here, before the page lookup below.
		Assert.isNotNull(editor);
		partListener = new ZoomComboPartListener(this);
		// This page registration is removed only in dispose.
		editor.getSite().getPage().addPartListener(partListener);
	}

	/**
	 * Sets whether this contribution is enabled.
	 */
	public void setEnabled(boolean value) {
		enabled = value;
	}

	/*
	 * Updates the contents of the zoom combo.
	 */
	private void updateZoomCombo(boolean updateItems) {
		// There is nothing to update before createCombo runs or after the combo is disposed.
		if (zoomCombo == null || zoomCombo.isDisposed()) {
			return;
		}

		try { // SWT errors are only tolerated on GTK

			// Without a zoom manager the combo is blank and disabled.
			if (zoomManager == null) {
				zoomCombo.setEnabled(false);
				zoomCombo.setText("");
			} else {
				if (updateItems) {
					List items = new ArrayList();
					String[] strings = getZoomManager().getZoomLevelsAsText();
					List zoomLevelsCont = new ArrayList(getZoomManager().getZoomLevelContributions());
					// add the levels in reverse order, skipping the contributions
					for (int i = strings.length - 1; i >= 0; i--) {
						String s = strings[i];
						if (!zoomLevelsCont.contains(s))
							items.add(s);
					}
					// Contributions go after the plain levels, in reverse contributed order.
					// Example: levels 50%, 100%, Page with contribution Page gives 100%, 50%,
					// Page.
					Collections.reverse(zoomLevelsCont);
					items.addAll(zoomLevelsCont);
					String[] itemStrings = new String[items.size()];
					for (int i = 0; i < items.size(); i++)
						itemStrings[i] = (String) items.get(i);
					zoomCombo.setItems(itemStrings);
					// Showing every item means the drop-down never needs to scroll.
					zoomCombo.setVisibleItemCount(itemStrings.length);
				}
				String zoomText = getZoomManager().getZoomAsText();
				// A custom zoom not in the list gives -1 and falls back to setting the text.
				int index = zoomCombo.indexOf(zoomText);
				if (index != -1 && !selecting) {
					zoomCombo.select(index);
				} else {
					zoomCombo.setText(zoomText);
				}
				zoomCombo.setEnabled(true);
			}
		} catch (SWTException e) {
			// The exception is rethrown on every platform except GTK.
			if (!SWT.getPlatform().equals("gtk")) //$NON-NLS-1$
			{
				throw e;
			}
		}
	}

	/**
	 * Computes the preferred width of the given combo.
	 */
	protected int computeComboWidth(Control combo) {
		// -1 is SWT.DEFAULT, so only the width is computed freely; the height hint is fixed at
		// 1000.
		return combo.computeSize(-1, 1000, true).x;
	}

	public Control createCombo(Composite parent) {

		zoomCombo = new Combo(parent, SWT.DROP_DOWN | SWT.BORDER);
		zoomCombo.addSelectionListener(new ZoomComboSelectionListener(this));
		zoomCombo.addFocusListener(new ZoomComboFocusListener(this));
		// These initial items stay until updateZoomCombo(true) runs with a zoom manager set.
		zoomCombo.setItems(zoomLevels);
		updateZoomCombo(true);
		return zoomCombo;
	}

	public void dispose() {
		// A second call returns here, because partListener is cleared at the end.
		if (partListener == null)
			return;

		editor.getSite().getPage().removePartListener(partListener);
		if (zoomManager != null) {
			zoomManager.removeZoomListener(this);
			zoomManager = null;
		}
		// Only the reference is dropped; the combo widget is not disposed here.
		zoomCombo = null;
		partListener = null;
	}

	public final void createControl(Composite parent) {
		createCombo(parent);
	}

	public final void addToMenu(Menu menu, int index) {
		// This always fails: this contribution can only be placed in a composite.
		Assert.isTrue(false, "Can't add a control to a menu"); //$NON-NLS-1$
	}

	/**
	 * @return the zoomManager
	 */
	public ZoomManager getZoomManager() {
		return zoomManager;
	}

	/**
	 * @param zoomManager
	 *            the zoomManager to set
	 */
	public void setZoomManager(ZoomManager zoomManager) {
		// Setting the same manager again is a no-op, so the listener is never added twice.
		if (this.zoomManager == zoomManager)
			return;
		if (this.zoomManager != null) {
			this.zoomManager.removeZoomListener(this);
		}
		this.zoomManager = zoomManager;
		// The combo is refreshed for the new manager before its zoom events are listened to.
		updateZoomCombo(true);
		if (this.zoomManager != null) {
			this.zoomManager.addZoomListener(this);
		}
	}

	/**
	 * Called when the item is selected.
	 * 
	 * @see SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	private void applySelection(SelectionEvent e) {
		if (zoomManager != null) {
			// A non-negative index means a listed level was picked; otherwise the typed text is
			// applied.
			if (zoomCombo.getSelectionIndex() >= 0) {
				// The user specified one of the pre-defined zoom levels
				zoomManager.setZoomAsText((String) zoomCombo.getItem(zoomCombo.getSelectionIndex()));
			} else {
				// The user entered a custom string
				zoomManager.setZoomAsText(zoomCombo.getText());
			}
		}
		// Only the current zoom text is refreshed; the items stay as they are.
		updateZoomCombo(false);
	}

	private void onComboSelected(SelectionEvent e) {
		selecting = true;
		applySelection(e);
		selecting = false;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.gef.editparts.ZoomListener#zoomChanged(double)
	 */
	public void zoomChanged(double zoom) {
		updateZoomCombo(false);
	}

	/**
	 * These static accessors give the package's listener classes access to private state.
	 */
	static EditorPart getEditorPart(ZoomComboContributor zoomComboContributor) {
		return zoomComboContributor.editor;
	}

	static boolean isEnabled(ZoomComboContributor zoomComboContributor) {
		return zoomComboContributor.enabled;
	}

	static void handleComboSelected(ZoomComboContributor zoomComboContributor, SelectionEvent event) {
		zoomComboContributor.onComboSelected(event);
	}

	static void handleApplySelection(ZoomComboContributor zoomComboContributor, SelectionEvent event) {
		zoomComboContributor.applySelection(event);
	}

	static void handleUpdateZoomCombo(ZoomComboContributor zoomComboContributor, boolean flag) {
		zoomComboContributor.updateZoomCombo(flag);
	}

}
