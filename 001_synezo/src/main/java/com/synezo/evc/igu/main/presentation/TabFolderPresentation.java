/*
 * Adapts a PresentablePartFolder to the workbench StackPresentation contract for the editor area.
 * The constructors chain down to the last one, which wires the dispose, SWT and folder listeners.
 * It also gives the parent a margin-free GridLayout and hides the tab folder control. Part add,
 * move, remove and select requests go through the TabOrder, and the drag handler turns drop
 * cookies into positions. updateDepth counts updates in progress, and the helper listeners read it
 * through the static accessors. Theme, preference and per-plugin property maps are created here
 * and released by disposeResources, which helper classes reach through disposeOf.
 */
package com.synezo.evc.igu.main.presentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.preferences.IDynamicPropertyMap;
import org.eclipse.ui.internal.preferences.PreferenceStoreAdapter;
import org.eclipse.ui.internal.preferences.PreferencesAdapter;
import org.eclipse.ui.internal.preferences.PropertyMapAdapter;
import org.eclipse.ui.internal.preferences.ThemeManagerAdapter;
import org.eclipse.ui.internal.presentations.defaultpresentation.DefaultPartList;
import org.eclipse.ui.internal.presentations.util.AbstractTabFolder;
import org.eclipse.ui.internal.presentations.util.ISystemMenu;
import org.eclipse.ui.internal.presentations.util.LeftToRightTabOrder;
import org.eclipse.ui.internal.presentations.util.PresentablePartFolder;
import org.eclipse.ui.internal.presentations.util.ReplaceDragHandler;
import org.eclipse.ui.internal.presentations.util.TabDragHandler;
import org.eclipse.ui.internal.presentations.util.TabFolderListener;
import org.eclipse.ui.internal.presentations.util.TabOrder;
import org.eclipse.ui.internal.util.PrefUtil;
import org.eclipse.ui.presentations.IPresentablePart;
import org.eclipse.ui.presentations.IPresentationSerializer;
import org.eclipse.ui.presentations.IStackPresentationSite;
import org.eclipse.ui.presentations.StackDropResult;
import org.eclipse.ui.presentations.StackPresentation;

public final class TabFolderPresentation extends StackPresentation {

	// body state
	private PresentablePartFolder folder;
	private ISystemMenu systemMenu;
	private ISystemMenu partList;
	/**
	 * Wraps the workbench API preference store; disposeResources disposes it together with
	 * themeManager.
	 */
	private PreferenceStoreAdapter preferenceStore = new PreferenceStoreAdapter(
			PrefUtil.getAPIPreferenceStore());
	private ThemeManagerAdapter themeManager = new ThemeManagerAdapter(
			PlatformUI.getWorkbench().getThemeManager());
	private TabOrder tabOrder;
	private TabDragHandler dragHandler;
	/**
	 * Stays true until the first selectPart; while it is true, addPart uses addInitial and ignores
	 * cookies.
	 */
	private boolean initialPhase = true;
	/**
	 * Raised on entry to addPart, movePart and removePart and lowered in their finally blocks, so
	 * an exception cannot leave it raised; helper listeners read it through getUpdateDepthOf.
	 */
	private int updateDepth = 0;

	private TabFolderListener folderListener = new TabFolderEventHandler(this);
	private int dropIndex = -1;
	private Composite parent;
	private ControlListener controlListener;

	/**
	 * Creates a presentation around the given tab folder.
	 * 
	 * @param parent
	 * @param site
	 * @param tabFolder
	 * @param systemMenu
	 */
	public TabFolderPresentation(Composite parent,
			IStackPresentationSite site,
			AbstractTabFolder tabFolder, ISystemMenu systemMenu) {
		// Wraps the bare tab folder in a PresentablePartFolder and delegates.
		this(parent, site, new PresentablePartFolder(tabFolder), systemMenu);
	}

	/**
	 * Creates a presentation around the given part folder.
	 * 
	 * @param parent
	 * @param site
	 * @param part
	 * @param systemMenu
	 */
	public TabFolderPresentation(Composite parent, IStackPresentationSite site,
			PresentablePartFolder part, ISystemMenu systemMenu) {
		// Supplies a LeftToRightTabOrder over the part folder and a ReplaceDragHandler over its
		// tab folder.
		this(parent, site, part, new LeftToRightTabOrder(part),
				new ReplaceDragHandler(part.getTabFolder()), systemMenu);
	}

	/**
	 * Constructs a new TabFolderPresentation
	 * 
	 * @param parent
	 * @param site
	 * @param part
	 * @param systemMenu
	 */
	public TabFolderPresentation(Composite parent, IStackPresentationSite site,
			PresentablePartFolder part, TabOrder tabOrder,
			TabDragHandler dragHandler, ISystemMenu systemMenu) {
		super(site);
		this.parent = parent;
		this.folder = part;
		this.tabOrder = tabOrder;
		this.dragHandler = dragHandler;
		part.getTabFolder().getControl()
				.addDisposeListener(new ContainerDisposeListener(this));
		part.getTabFolder()
				.getControl()
				.addListener(64,
						new TabFolderEventListener(this));
		// folderListener, a TabFolderEventHandler holding this presentation, receives the tab
		// folder's own events.
		part.getTabFolder().addListener(folderListener);
		// The default part list is built from the same site and folder; setPartList can replace
		// it.
		this.partList = new DefaultPartList(site, part);
		// Zero margins let the parent's children fill the parent edge to edge.
		this.parent.setLayout(new GridLayout());
		((GridLayout) this.parent.getLayout()).marginWidth = 0;
		((GridLayout) this.parent.getLayout()).marginHeight = 0;
		this.folder
				.getTabFolder()
				.getControl()
				.setLayoutData(
						new GridData(SWT.FILL, SWT.FILL, true, true));
		((GridData) this.folder.getTabFolder().getControl().getLayoutData()).exclude = true;
		// Excluding the folder control from layout and hiding it leaves the parent's GridLayout to
		// size only the other children, such as the start panels that
		// EditorStackPresentationFactory adds.
		this.folder.getTabFolder().getControl().setVisible(false);
	}

	public void onPresentationActivated() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.presentations.StackPresentation#restoreState(org.eclipse
	 * .ui.presentations.IPresentationSerializer,
	 * org.eclipse.ui.IMemento)
	 */
	@Override
	public void restoreState(IPresentationSerializer context,
			IMemento memento) {
		// Only the tab order reads the memento; saveState writes the superclass state first and
		// then the tab order.
		tabOrder.restoreState(context, memento);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.presentations.StackPresentation#saveState(org.eclipse
	 * .ui.presentations.IPresentationSerializer,
	 * org.eclipse.ui.IMemento)
	 */
	@Override
	public void saveState(IPresentationSerializer context,
			IMemento memento) {
		super.saveState(context, memento);
		tabOrder.saveState(context, memento);
	}

	private boolean isFolderDisposed() {
		// A null folder counts as disposed, so callers can treat both cases the same.
		return folder == null || folder.isDisposed();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.presentations.StackPresentation#setBounds(org.eclipse
	 * .swt.graphics.Rectangle)
	 */
	@Override
	public void setBounds(Rectangle bounds) {
		folder.setBounds(bounds);
	}

	@Override
	public Point computeMinimumSize() {
		// Returns the tab folder's natural size with no width or height hint.
		return folder.getTabFolder().computeSize(SWT.DEFAULT, SWT.DEFAULT);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.presentations.StackPresentation#computePreferredSize
	 * (boolean, int, int, int)
	 */
	@Override
	public int computePreferredSize(boolean width, int availableParallel,
			int availablePerpendicular, int preferredParallel) {
		// A preferred size of Integer.MAX_VALUE asks for all available space, and unless the stack
		// is minimized it is returned unchanged.
		if (preferredParallel == Integer.MAX_VALUE
				&& getSite().getState() != IStackPresentationSite.STATE_MINIMIZED) {
			return Integer.MAX_VALUE;
		}

		int result = 0;

		// The perpendicular extent is the hint for the other axis, with MAX_VALUE turned into
		// SWT.DEFAULT: for width=true and availablePerpendicular=300 the folder is sized with
		// height hint 300 and its x is used.
		if (width) {
			result = folder
					.getTabFolder()
					.computeSize(
							SWT.DEFAULT,
							availablePerpendicular == Integer.MAX_VALUE ? SWT.DEFAULT
									: availablePerpendicular).x;
		} else {
			result = folder
					.getTabFolder()
					.computeSize(
							availablePerpendicular == Integer.MAX_VALUE ? SWT.DEFAULT
									: availablePerpendicular, SWT.DEFAULT).y;
		}

		// A minimized stack reports only the computed size; otherwise the result is never below
		// preferredParallel, so a computed 120 with a preferred 200 gives 200.
		if (getSite().getState() == IStackPresentationSite.STATE_MINIMIZED) {
			return result;
		}

		return Math.max(result, preferredParallel);
	}

	public void showPartList() {
		// The list pops up only when there is at least one tab, at the folder's part-list
		// location, with the site's selected part passed in.
		if (partList != null
				&& folder.getTabFolder().getItemCount() > 0) {
			partList.show(
					getControl(),
					folder.getTabFolder().getPartListLocation(),
					getSite().getSelectedPart());
		}
	}

	public void dispose() {
		// Disposing the folder control triggers the ContainerDisposeListener registered in the
		// constructor.
		folder.getTabFolder().getControl().dispose();
	}

	private void disposeResources() {
		preferenceStore.dispose();
		themeManager.dispose();
		// Every per-plugin adapter that getPluginPreferences created is disposed too.
		for (PropertyMapAdapter adapter : (Collection<PropertyMapAdapter>) adapters.values()) {
			adapter.dispose();
		}
		systemMenu = null;
		partList = null;
	}

	public void setActive(int newState) {
		folder.getTabFolder().setActive(newState);
	}

	public void setVisible(boolean isVisible) {
		// The tab folder control stays hidden in both cases, as in the constructor; only the
		// selected part's visibility follows isVisible.
		folder.getTabFolder().getControl().setVisible(false);

		IPresentablePart current = getSite().getSelectedPart();
		if (current != null) {
			current.setVisible(isVisible);
		}
		// The folder is laid out again only when showing, so the visible part gets its bounds.
		if (isVisible) {
			folder.layout(true);
		}

	}

	public void setState(int state) {
		folder.getTabFolder().setState(state);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.presentations.StackPresentation#getControl()
	 */
	public Control getControl() {
		return folder.getTabFolder().getControl();
	}

	public void addPart(IPresentablePart newPart,
			Object cookie) {

		updateDepth++;
		try {
			// Before the first selectPart, parts are appended with addInitial. After it, a null
			// cookie appends with add, and a drag cookie is turned by the drag handler into an
			// insert position.
			if (initialPhase) {
				tabOrder.addInitial(newPart);
			} else {
				if (cookie == null) {
					tabOrder.add(newPart);
				} else {
					int insertPosition = dragHandler
							.getInsertionPosition(cookie);
					tabOrder.insert(newPart, insertPosition);
				}
			}
		} finally {
			updateDepth--;
		}
	}

	public void movePart(IPresentablePart toMove,
			Object cookie) {

		updateDepth++;
		try {
			int newIndex = dragHandler.getInsertionPosition(cookie);

			// Dropping a part at its own index returns early; the finally block still lowers
			// updateDepth.
			if (newIndex == folder.indexOf(toMove)) {
				// Same position, do nothing
				return;
			}

			tabOrder.move(toMove, newIndex);
		} finally {
			updateDepth--;
		}
	}

	public void removePart(IPresentablePart oldPart) {
		updateDepth++;
		try {
			tabOrder.remove(oldPart);
		} finally {
			updateDepth--;
		}
	}

	public void selectPart(IPresentablePart toSelect) {
		// From this first selection on, addPart no longer uses addInitial.
		initialPhase = false;
		// children of the parent without grid layout data get a filling GridData
		for (Control ctrl : parent.getChildren()) {
			if (ctrl != null && !ctrl.isDisposed() && !(ctrl.getLayoutData() instanceof GridData))
				ctrl.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		}
		tabOrder.select(toSelect);
	}

	public StackDropResult dragOver(Control currentControl,
			Point location) {
		return dragHandler.dragOver(currentControl, location, dropIndex);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.presentations.StackPresentation#showSystemMenu()
	 */
	public void showSystemMenu() {
	}

	public void onPartDragStart(Point initialLocation,
			IPresentablePart part) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.ui.presentations.StackPresentation#showPaneMenu()
	 */
	public void showPaneMenu() {
	}

	public void onPartDragEnd(IPresentablePart movedPart,
			Point location) {
	}

	public Control[] getTabList(IPresentablePart part) {

		ArrayList controlList = new ArrayList();

		// The keyboard traversal order depends on tab position. With tabs at the bottom it is part
		// control, folder, toolbar. With tabs at the top it is folder, toolbar, part control. With
		// any other position it is folder and toolbar only. Null controls and toolbars are
		// skipped.
		if (folder.getTabFolder().getTabPosition() == SWT.BOTTOM
				&& part.getControl() != null) {
			controlList.add(part.getControl());
		}
		controlList.add(folder.getTabFolder().getControl());
		if (part.getToolBar() != null) {
			controlList.add(part.getToolBar());
		}
		if (folder.getTabFolder().getTabPosition() == SWT.TOP
				&& part.getControl() != null) {
			controlList.add(part.getControl());
		}

		return (Control[]) controlList.toArray(new Control[controlList
				.size()]);
	}

	/**
	 * @param partList
	 *            The partList to set.
	 */
	public void setPartList(ISystemMenu partList) {
		this.partList = partList;
	}

	/**
	 * Maps a bundle symbolic name to its PreferencesAdapter; filled on demand by
	 * getPluginPreferences and walked by disposeResources.
	 */
	private Map adapters = new HashMap();

	/**
	 * Returns the theme-related properties for this presentation.
	 * 
	 * @return the theme-related properties for this presentation
	 */
	public IDynamicPropertyMap getThemeProperties() {
		return themeManager;
	}

	public IDynamicPropertyMap getPreferenceProperties() {
		return preferenceStore;
	}

	public IDynamicPropertyMap getPluginPreferences(Plugin plugin) {
		// Adapters are cached by the bundle's symbolic name, so repeated calls for the same plugin
		// share one adapter.
		String key = plugin.getBundle().getSymbolicName();
		IDynamicPropertyMap existing = (IDynamicPropertyMap) adapters.get(key);

		if (existing != null) {
			return existing;
		}

		PreferencesAdapter adapter = new PreferencesAdapter(plugin.getPluginPreferences());
		adapters.put(key, adapter);
		return adapter;
	}

	public Composite getParentComposite() {
		return parent;
	}

	// accessors used by the helper listeners of this presentation
	static IStackPresentationSite getSiteOf(TabFolderPresentation presentation) {
		return presentation.getSite();
	}

	static PresentablePartFolder getFolderOf(TabFolderPresentation presentation) {
		return presentation.folder;
	}

	static int getUpdateDepthOf(TabFolderPresentation presentation) {
		return presentation.updateDepth;
	}

	/**
	 * Releases the theme, preference and plugin adapters and drops the system menu and part list
	 * references.
	 */
	static void disposeOf(TabFolderPresentation presentation) {
		presentation.disposeResources();
	}

}
