// Stand-in for org.eclipse.gmf.runtime.diagram.ui.actions.internal.PropertyChangeContributionItem
// (not served by any reachable registry); only the members this program calls and overrides.
package org.eclipse.gmf.runtime.diagram.ui.actions.internal;

import org.eclipse.core.commands.operations.IOperationHistoryListener;
import org.eclipse.core.commands.operations.OperationHistoryEvent;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Tool bar / menu item that changes one style property of the selection. It refreshes on every
 * selection change of the page (and, if isOperationHistoryListener, after each operation done,
 * undone or redone). Subclasses build the widget (createControl or createToolItem), compute their
 * state in refresh and do the change in run.
 */
public abstract class PropertyChangeContributionItem extends ContributionItem {

	private final IWorkbenchPage workbenchPage;
	private final String propertyName;
	private String label;
	private boolean enabled = true;
	private Widget item;
	private Control control;
	private Listener itemListener;

	private final ISelectionListener selectionListener = new ISelectionListener() {
		public void selectionChanged(IWorkbenchPart part, ISelection selection) {
			refresh();
		}
	};

	private final IOperationHistoryListener historyListener = new IOperationHistoryListener() {
		public void historyNotification(OperationHistoryEvent event) {
			int type = event.getEventType();
			if (type == OperationHistoryEvent.DONE || type == OperationHistoryEvent.UNDONE
					|| type == OperationHistoryEvent.REDONE) {
				if (Display.getCurrent() != null)
					refresh();
				else
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							refresh();
						}
					});
			}
		}
	};

	public PropertyChangeContributionItem(IWorkbenchPage workbenchPage, String id, String propertyId, String propertyName) {
		super(id);
		this.workbenchPage = workbenchPage;
		this.propertyName = propertyName;
		workbenchPage.addSelectionListener(selectionListener);
		if (isOperationHistoryListener())
			OperationHistoryFactory.getOperationHistory().addOperationHistoryListener(historyListener);
	}

	/** The value this item sets for its property. */
	protected abstract Object getNewPropertyValue();

	/** Applies the property change to the current targets. */
	public abstract void run(IProgressMonitor monitor);

	public void runWithEvent(Event event) {
		run(new NullProgressMonitor());
	}

	/** Whether the item refreshes after operations of the workbench operation history. */
	protected boolean isOperationHistoryListener() {
		return false;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	/** Whether the item may run now. */
	public boolean isRunnable() {
		return isEnabled();
	}

	/** The enablement the widget shows; by default the last value given to setEnabled. */
	protected boolean calculateEnabled() {
		return isEnabled();
	}

	/** The widget of this item: the tool item, the menu item or the control. */
	protected Widget getItem() {
		return item;
	}

	/** The control inside the tool item, if createControl made one. */
	protected Control getControl() {
		return control;
	}

	/** Recomputes the state from the selection; by default only refreshes the widget. */
	public void refresh() {
		refreshItem();
	}

	/** Shows the enablement from calculateEnabled on the widget. */
	protected void refreshItem() {
		if (item == null || item.isDisposed())
			return;
		boolean on = calculateEnabled();
		if (item instanceof ToolItem)
			((ToolItem) item).setEnabled(on);
		else if (item instanceof MenuItem)
			((MenuItem) item).setEnabled(on);
		if (control != null && !control.isDisposed())
			control.setEnabled(on);
	}

	@Override
	public void update() {
		refreshItem();
	}

	/** The control placed in the tool bar, or null for a plain push item. */
	protected Control createControl(Composite parent) {
		return null;
	}

	/** A tool item at index holding the control of createControl, or a push item showing the label. */
	protected ToolItem createToolItem(ToolBar parent, int index) {
		Control c = createControl(parent);
		if (c == null) {
			ToolItem ti = new ToolItem(parent, SWT.PUSH, index);
			if (label != null)
				ti.setText(label);
			ti.addListener(SWT.Selection, getItemListener());
			return ti;
		}
		ToolItem ti = new ToolItem(parent, SWT.SEPARATOR, index);
		ti.setControl(c);
		ti.setWidth(c.computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
		control = c;
		return ti;
	}

	/** A push menu item at index, appended when index is negative. */
	protected MenuItem createMenuItem(Menu menu, int index) {
		return index >= 0 ? new MenuItem(menu, SWT.PUSH, index) : new MenuItem(menu, SWT.PUSH);
	}

	@Override
	public void fill(ToolBar parent, int index) {
		ToolItem ti = createToolItem(parent, index);
		if (ti.getToolTipText() == null)
			ti.setToolTipText(label);
		ti.addListener(SWT.Dispose, getItemListener());
		item = ti;
		refreshItem();
	}

	@Override
	public void fill(Menu menu, int index) {
		MenuItem mi = createMenuItem(menu, index);
		if (label != null)
			mi.setText(label);
		mi.addListener(SWT.Selection, getItemListener());
		mi.addListener(SWT.Dispose, getItemListener());
		item = mi;
		refreshItem();
	}

	/** Listener that passes the widget's events to handleWidgetEvent. */
	protected Listener getItemListener() {
		if (itemListener == null)
			itemListener = new Listener() {
				public void handleEvent(Event event) {
					handleWidgetEvent(event);
				}
			};
		return itemListener;
	}

	/** Drops the widget references on dispose; selection handling is up to subclasses. */
	protected void handleWidgetEvent(Event event) {
		if (event.type == SWT.Dispose && event.widget == item) {
			item = null;
			control = null;
		}
	}

	@Override
	public void dispose() {
		workbenchPage.removeSelectionListener(selectionListener);
		if (isOperationHistoryListener())
			OperationHistoryFactory.getOperationHistory().removeOperationHistoryListener(historyListener);
		super.dispose();
	}
}
