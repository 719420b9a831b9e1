/*
 * Builds a search panel: a label, a text field and a search button above a scrolled column of
 * collapsible groups. Each group is a toggle header over a tree filled from its SearchGroup items.
 * The constructor only sets the layout, bundles and result label; createContents builds the
 * widgets and must run after every addGroup call, because it appends the search result group last
 * and sizes the trees array at that point. Search, toggle and tree listeners share this instance's
 * state through the static accessors, and filterItems copies matching items into the last tree.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import locale.SXDLocale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class SearchTreeComposite extends Composite {
	/**
	 * Maps each group name to its header-plus-tree composite; filled in createContents.
	 */
	private HashMap groupPanels = new HashMap();

	/**
	 * Name of the expanded group; createContents sets it to the first group's label.
	 */
	private String selectedGroup = ""; //$NON-NLS-1$

	private Vector groups;

	/**
	 * Height of one expanded group minus its header. It is rewritten for every group but comes out
	 * the same each time, because the formula depends only on the group count.
	 */
	private int treeHeight = 0;

	/**
	 * One tree per group, in group order; the last one holds search results.
	 */
	private Tree[] trees;

	private boolean selectionEnabled = true;

	private final String searchResultLabel;

	private int width, height;

	private Object selectedData;

	Text searchField;

	Hashtable resultCache;

	private ResourceBundle parametersBundle, mainBundle;

	private Image searchIcon;

	public SearchTreeComposite(Composite parent, int style, int width, int height) {
		super(parent, style);

		this.groups = new Vector();
		this.width = width;
		this.height = height;

		parametersBundle = ResourceBundle.getBundle(
			"locale.Parameters", SXDLocale.getCurrent()); //$NON-NLS-1$
		mainBundle = ResourceBundle.getBundle(
			"locale.MainWindow", SXDLocale.getCurrent()); //$NON-NLS-1$

		GridLayout panelLayout = new GridLayout();
		panelLayout.marginHeight = 0;
		panelLayout.marginWidth = 0;
		panelLayout.marginTop = 0;
		panelLayout.marginBottom = 0;
		panelLayout.verticalSpacing = 0;
		panelLayout.horizontalSpacing = 0;

		this.setLayout(panelLayout);
		GridData panelGridData = new GridData(GridData.FILL_BOTH);
		this.setLayoutData(panelGridData);

		resultCache = new Hashtable();
		searchResultLabel = parametersBundle.getString("searchResult"); //$NON-NLS-1$

	}

	protected Control createContents(Composite parent) {
		// Search composite
		GridLayout panelLayout = new GridLayout();
		panelLayout.marginHeight = 0;
		panelLayout.marginWidth = 0;
		panelLayout.marginTop = 0;
		panelLayout.marginBottom = 0;
		panelLayout.verticalSpacing = 0;
		panelLayout.horizontalSpacing = 0;

		this.setLayout(panelLayout);
		GridData panelGridData = new GridData(GridData.FILL_BOTH);
		this.setLayoutData(panelGridData);

		Composite searchComposite = new Composite(this, SWT.CENTER);
		searchComposite.setLayout(new RowLayout());
		searchComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

		searchComposite.setBackground(ColorPalette.BACKGROUND_COLOR);

		Label searchEngineLabel = new Label(searchComposite, SWT.CENTER | SWT.VERTICAL);
		RowData labelData = new RowData();
		labelData.height = 22;
		// The label takes a third of the width and the field the rest minus 20. For example, width
		// 300 gives a 100 pixel label and a 180 pixel field, or 160 with the new look.
		labelData.width = width / 3;
		searchEngineLabel.setLayoutData(labelData);
		searchEngineLabel.setText(mainBundle.getString("searchEngine")); //$NON-NLS-1$
		searchEngineLabel.setBackground(ColorPalette.BACKGROUND_COLOR);

		searchField = new Text(searchComposite, SWT.BORDER);
		RowData textData = new RowData();
		textData.width = width * 2 / 3 - 20;
		if (ColorPalette.newLook) {
			textData.width -= 20;
		}
		searchField.setLayoutData(textData);

		Button searchButton = new Button(searchComposite, SWT.NONE);
		RowData buttonData = new RowData();
		buttonData.height = 22;
		buttonData.width = 22;
		if (ColorPalette.newLook) {
			buttonData.height = 32;
			buttonData.width = 42;
		}
		searchButton.setLayoutData(buttonData);
		searchIcon = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "search2.gif")); //$NON-NLS-1$ //$NON-NLS-2$
		searchButton.setImage(searchIcon);

		// Scroll container
		ScrolledComposite groupScroller = new ScrolledComposite(searchComposite, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);

		RowData groupScrollerData = new RowData();
		groupScrollerData.width = width;
		if (!ColorPalette.newLook) {
			groupScrollerData.height = height;
		} else {
			groupScrollerData.height = height + 20;
		}
		groupScroller.setLayoutData(groupScrollerData);

		// Tree container
		Composite groupPanelComposite = new Composite(groupScroller, SWT.NONE);
		groupPanelComposite.setBackground(ColorPalette.BACKGROUND_COLOR);

		RowLayout panelGroupLayout = new RowLayout();
		panelGroupLayout.spacing = 0;
		panelGroupLayout.marginBottom = 0;
		panelGroupLayout.marginTop = 0;
		panelGroupLayout.marginRight = 0;
		panelGroupLayout.marginLeft = 0;
		groupPanelComposite.setLayout(panelGroupLayout);

		groupPanelComposite.setLocation(0, 0);

		searchField.addKeyListener(new SearchKeyListener(this, groupPanelComposite));

		searchButton.addSelectionListener(new SearchButtonListener(this, groupPanelComposite));

		// The search result group is always appended last, so filterItems can treat
		// trees[trees.length - 1] as its tree.
		groups.add(new SearchGroup(searchResultLabel));

		// The array is sized here, so any group added after this call has no tree.
		trees = new Tree[groups.size()];

		for (int i = 0; i < groups.size(); i++) {
			SearchGroup sG = (SearchGroup) groups.get(i);
			Composite treeComposite = new Composite(groupPanelComposite, SWT.NONE);
			treeComposite.setBackground(ColorPalette.BACKGROUND_COLOR);

			RowData layoutData = new RowData();
			// Every group gets the same height. For example, height 300 with two groups gives 300
			// - 40 + 35 = 295, a treeHeight of 275 and a tree of 253 pixels, or 255 with the new
			// look.
			layoutData.height = height - 20 * groups.size() + 35;
			treeHeight = layoutData.height - 20;
			layoutData.width = width + 15;
			treeComposite.setLayoutData(layoutData);

			RowLayout groupLayout = new RowLayout();

			groupLayout.spacing = 0;

			treeComposite.setLayout(groupLayout);

			Button showGroupButton = new Button(treeComposite, SWT.TOGGLE);
			showGroupButton.addSelectionListener(new GroupToggleListener(this, showGroupButton,
					groupPanelComposite));

			RowData buttonLayout = new RowData();

			if (!ColorPalette.newLook) {
				buttonLayout.height = 18;
				buttonLayout.width = width + 13;
			} else {
				buttonLayout.height = 30;
				buttonLayout.width = width;
			}

			showGroupButton.setLayoutData(buttonLayout);
			showGroupButton.setText(sG.getName());

			trees[i] = new Tree(treeComposite, SWT.BORDER);

			RowData treeLayoutData = new RowData();

			if (!ColorPalette.newLook) {
				treeLayoutData.height = treeHeight - 22;
				treeLayoutData.width = width - 11;
			} else {
				treeLayoutData.height = treeHeight - 20;
				treeLayoutData.width = width;
			}
			trees[i].setLayoutData(treeLayoutData);

			if (ColorPalette.newLook) {
				trees[i].addListener(SWT.KeyDown, new SpaceKeyBlocker2(this));
			}

			// Each top-level item copies the text, image and data of a SearchResultItem; its
			// children are added recursively.
			for (int j = 0; j < sG.getItems().size(); j++) {
				TreeItem item = new TreeItem(trees[i], SWT.NONE);

				SearchResultItem srItem = (SearchResultItem) sG.getItems().get(j);

				item.setText(srItem.getText());
				item.setImage(srItem.getImage());
				item.setData(srItem.getData());

				if (srItem.getChildren() != null) {
					addChildItems(item, srItem.getChildren());
				}

			}

			// Every tree except the last, the search result tree, gets the item selection
			// listener.
			if (i != trees.length - 1) {
				trees[i].addListener(SWT.Selection, new TreeItemSelectionListener(this));
			}

			// Only the first group starts expanded; the others collapse to their header
			if (i != 0) {
				// Leaves only the 20 pixel header, e.g. 295 becomes 20.
				layoutData.height -= layoutData.height - 20;
			} else {
				showGroupButton.setSelection(true);
				selectedGroup = showGroupButton.getText();
			}

			groupPanels.put(sG.getName(), treeComposite);
		}

		if (!ColorPalette.newLook) {
			// The ScrolledComposite does not size its content itself, so the content gets an
			// explicit size: 17 pixels wider than the panel, and 17 or 25 pixels taller.
			groupPanelComposite.setSize(width + 17, height + 17);
		} else {
			groupPanelComposite.setSize(width + 17, height + 25);
		}

		groupScroller.setContent(groupPanelComposite);

		return this;
	}

	/**
	 * Mirrors the SearchResultItem hierarchy into tree items depth first, stopping where
	 * getChildren() returns null.
	 */
	private void addChildItems(TreeItem parentItem, Vector items) {
		for (int i = 0; i < items.size(); i++) {
			TreeItem item = new TreeItem(parentItem, SWT.NONE);

			SearchResultItem srItem = (SearchResultItem) items.get(i);

			item.setText(srItem.getText());
			item.setImage(srItem.getImage());
			item.setData(srItem.getData());

			if (srItem.getChildren() != null) {
				addChildItems(item, srItem.getChildren());
			}
		}
	}

	/**
	 * Copies every item whose text matches the pattern, at any depth, into the last tree.
	 */
	protected void filterItems(String text, TreeItem[] items, Pattern pattern) {

		// Matcher.matches requires the whole item text to fit the pattern. Matching items land
		// flat in the result tree without their children. The search still descends into every
		// item's children, whether or not the item itself matched.
		for (int i = 0; i < items.length; i++) {
			TreeItem treeItem = items[i];
			Matcher matcher = pattern.matcher(treeItem.getText());

			if (matcher.matches()) {
				Tree tree = trees[trees.length - 1];
				TreeItem item = new TreeItem(tree, SWT.NONE);
				item.setText(treeItem.getText());
				item.setData(treeItem.getData());
				if (treeItem.getImage() != null) {
					item.setImage(treeItem.getImage());
				}
			}
			filterItems(text, treeItem.getItems(), pattern);
		}

	}

	/**
	 * Scans every tree, the result tree included, so the copies made by filterItems are
	 * highlighted along with their originals.
	 */
	public void highlightSelection(Object data, boolean highlight) {
		for (int i = 0; i < trees.length; i++) {
			TreeItem[] items = trees[i].getItems();
			highlightItems(data, items, highlight);
		}
	}

	public void highlightItems(Object data, TreeItem[] items, boolean highlight) {

		for (int i = 0; i < items.length; i++) {
			TreeItem tItem = items[i];

			// Compares by identity, so only items holding the very same data object change colour;
			// only column 0 is painted.
			if (tItem.getData() == data) {
				if (highlight) {
					tItem.setBackground(0, Display.getDefault().getSystemColor(SWT.COLOR_GRAY));
				} else {
					tItem.setBackground(0, Display.getDefault().getSystemColor(SWT.COLOR_WHITE));
				}
			}

			highlightItems(data, tItem.getItems(), highlight);
		}

	}

	/**
	 * Turns each '*' into "(.)*" and copies every other character unchanged. For example, "ab*c"
	 * becomes "ab(.)*c" and "*" becomes "(.)*"; input without a '*' comes back as it is.
	 */
	public String toWildcardRegex(String wildcard) {
		String answer = "";

		int init = 0;

		for (int i = 0; i < wildcard.length(); i++) {
			if (wildcard.charAt(i) == '*') {
				answer += wildcard.substring(init, i);
				answer += "(.)*";
				init = i + 1;
			}
		}

		// Appends whatever follows the last '*', or the whole input if there was none.
		answer += wildcard.substring(init, wildcard.length());
		return answer;
	}

	public void addGroup(SearchGroup group) {
		// Takes effect only if called before createContents, which builds the trees from this
		// list.
		groups.add(group);
	}

	public void removeGroup(SearchGroup group) {
		groups.remove(group);
	}

	public Vector getGroups() {
		return groups;
	}

	public void setGroups(Vector groups) {
		this.groups = groups;
	}

	public Object getSelectedData() {
		return this.selectedData;
	}

	public Text getSearchField() {
		return this.searchField;
	}

	public void setSelectedData(Object selectedData) {
		this.selectedData = selectedData;
	}

	@Override
	public void dispose() {
		// searchIcon comes from the shared ResourceManager cache, which owns and releases it.
		searchIcon = null;
		super.dispose();
	}

	// Static accessors

	static HashMap getGroupPanels(SearchTreeComposite arg) {
		return arg.groupPanels;
	}

	static String getSelectedGroup(SearchTreeComposite arg) {
		return arg.selectedGroup;
	}

	static String getSearchResultLabel(SearchTreeComposite arg) {
		return arg.searchResultLabel;
	}

	static int getTreeHeight(SearchTreeComposite arg) {
		return arg.treeHeight;
	}

	static void setSelectedGroup(SearchTreeComposite arg, String arg2) {
		arg.selectedGroup = arg2;
	}

	static boolean isSelectionEnabled(SearchTreeComposite arg) {
		return arg.selectionEnabled;
	}

	static void setSelectionEnabled(SearchTreeComposite arg, boolean arg2) {
		arg.selectionEnabled = arg2;
	}

	/**
	 * Returns the live array, so callers see and change the same trees.
	 */
	static Tree[] getTrees(SearchTreeComposite arg) {
		return arg.trees;
	}

	static void setSelectedDataOf(SearchTreeComposite arg, Object obj) {
		arg.selectedData = obj;
	}
}
