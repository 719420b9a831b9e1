package com.synezo.evc.igu.swtwidgets;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderIcons;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.ScreenFolderEditPart;
import com.synezo.evc.igu.gef.generalUtilities.UiResources;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.model.graph.GraphAware;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.BeanComparer;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * The Class ScreenTree is a checkable tree that shows the folders and screens of a project.
 */
public class ScreenTree extends Tree {

	/** The document stack icon. */
	private static final Image documentsStackIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "documents-stack.png"));

	/** The databases icon. */
	private static final Image databasesIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "databases.png"));

	/** The document node icon. */
	private static final Image documentNodeIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "document-node.png"));

	/** The database icon. */
	private static final Image databaseIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "database.png"));

	/** The document template icon. */
	private static final Image documentTemplateIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "document-template.png"));

	/** The document icon. */
	private static final Image documentIcon = ResourceManager.a(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "document.png"));

	/** The Constant systemFont. */
	private final static Font systemFont = Display.getCurrent().getSystemFont();

	/** The Constant boldFont. */
	private static final Font boldFont = ResourceManager.a(systemFont.getFontData()[0].getName(), 10, SWT.BOLD);

	/** The title font. */
	private final static Font titleFont = ResourceManager.a(systemFont.getFontData()[0].getName(), (UiResources.USE_LARGER_FONT) ? 9 : 8, SWT.ITALIC);

	/** The screens root. */
	private TreeItem screensRoot;

	/** The masters root. */
	private TreeItem mastersRoot;

	/** The templates root. */
	private TreeItem templatesRoot;

	/** The scenarios root. */
	private TreeItem scenariosRoot;

	/** The data masters root. */
	private TreeItem dataMastersRoot;

	/** The navigation map root. */
	private TreeItem navigationMapRoot;

	/** The Constant CHECK_STATE_NONE. */
	public static final int CHECK_STATE_NONE = 0;

	/** The Constant CHECK_STATE_ONE. */
	public static final int CHECK_STATE_ONE = 1;

	/** The Constant CHECK_STATE_TWO. */
	public static final int CHECK_STATE_TWO = 2;

	/** The Constant SELECTION_NONE. */
	public static final int SELECTION_NONE = 0;

	/** The Constant SELECTION_ONE. */
	public static final int SELECTION_ONE = 1;

	/** The checked state. */
	private int checkedState = CHECK_STATE_ONE;

	/** The unchecked state. */
	private int uncheckedState = CHECK_STATE_ONE;

	/** The selected state. */
	private int selectedState = SELECTION_ONE;

	/** The unselected state. */
	private int unselectedState = SELECTION_ONE;

	/** The show dates. */
	private boolean showDates = true;
	
	/**
	 * Instantiates a new screen tree.
	 *
	 * @param parent the parent composite
	 */
	public ScreenTree(Composite parent) {
		// SWT.CHECK gives every item a checkbox.
		super(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.CHECK);
		addListener(SWT.Selection, new TreeCheckListener(this));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Widget#checkSubclass()
	 */
	protected void checkSubclass() {
		// Blocks the superclass check
	}

	/**
	 * Populate the tree with the given {@link PartCategory}.
	 *
	 * @param categories the categories
	 * @param projectModel the project model
	 */
	@SuppressWarnings("unchecked")
	public void populate(final List<PartCategory> categories, VpProjectModel projectModel) {
		// Population always starts from an empty tree, so calling it again replaces the earlier
		// contents.
		if(getItems().length > 0)
			removeAll();
		final Iterator iterator = categories.iterator();
		while(iterator.hasNext()) {
			PartCategory category = (PartCategory) iterator.next();
			// Only SCREENS is built. Other categories are skipped and leave their root fields
			// untouched.
			switch(category) {
				case SCREENS:
					screensRoot = createRootItem(category.getText(), category.getIcon());
					addFolderItems(projectModel.getFolderManager().getRootFolder(), screensRoot);
					break;
				default:
					break;
			}
		}
		refreshItems();
	}

	/**
	 * Creates the root items with the given text and image.
	 *
	 * @param text the text
	 * @param icon the icon
	 * @return the item
	 */
	private TreeItem createRootItem(String text, Image icon) {
		TreeItem rootItem = new TreeItem(this, SWT.NONE);
		rootItem.setText(text);
		rootItem.setImage(icon);
		rootItem.setFont(boldFont);
		// Root items are shown in the grayed, partial check state.
		rootItem.setGrayed(true);
		return rootItem;
	}

	/**
	 * Adds the folder items.
	 *
	 * @param folder the folder
	 * @param rootItem the parent item
	 */
	private void addFolderItems(AbstractFolder folder, TreeItem rootItem) {
		// The recursion mirrors the folder hierarchy: each child item goes under its parent's
		// item. A CanvasFolder's own child folders nest under its screen item.
		for(AbstractFolder childFolder : (List<AbstractFolder>) (List) folder.getChildFolders()) {
			TreeItem childItem = new TreeItem (rootItem, SWT.CHECK);
			if(childFolder instanceof Folder) {
				childItem.setText(childFolder.getName());
				childItem.setImage(FolderIcons.OPEN_ICON);
				childItem.setData(childFolder);
			} else if (childFolder instanceof CanvasFolder) {
				// Canvas items hold the canvas as data and folder items hold the Folder. The
				// collect methods rely on this. Every canvas reached here is cast to Screen.
				AbstractCanvas canvas = ((CanvasFolder) childFolder).getAbstractCanvas();
				childItem.setText(getDisplayName(canvas));
				childItem.setData(canvas);
				// The initial-page icon takes precedence over the accessible one.
				if(((Screen) canvas).isInitialPage()) {
					childItem.setImage(ScreenFolderEditPart.initialScreenIcon);
				} else if(((Screen) canvas).isAccessible()) {
					childItem.setImage(ScreenFolderEditPart.accessibleIcon);
				} else {
					childItem.setImage(ScreenFolderEditPart.inaccessibleIcon);
				}
			}
			addFolderItems(childFolder, childItem);
		}
	}

	/**
	 * Gets the display name.
	 *
	 * @param object the object
	 * @return the display name
	 */
	private String getDisplayName(GraphAware object) {
		// Names are built when the items are created, so setShowDates only takes effect if it is
		// called before populate. For example, "Login" becomes "Login (" + last date + ")".
		String modelName = object.getName();
		if(showDates)
			return modelName + " (" + object.getLastDate() + ")";
		return modelName;
	}

	/**
	 * Sorts the given list by name.
	 *
	 * @param result the result
	 * @param clazz the clazz
	 * @return the list
	 */
	private List sortByName(List result, Class clazz) {
		BeanComparer compareBySiteId = new BeanComparer();
		compareBySiteId.setBeanName(clazz.getName());
		compareBySiteId.setFieldName("nameToLowerCase");
		Collections.sort(result, compareBySiteId);
		return result;
	}

	/**
	 * Refresh items to show all with its children.
	 */
	private void refreshItems() {
		if(getItems().length > 0)
			setEnabled(true);
		// Calling showItem on every descendant expands each level so the whole tree is visible.
		// The scroll bars are then reset to the top-left.
		for(int i = 0; i < getItems().length; i++) {
			showChildren(getItem(i));
		}
		getVerticalBar().setSelection(0);
		getHorizontalBar().setSelection(0);
	}

	/**
	 * Shows the children.
	 *
	 * @param item the parent item
	 */
	private void showChildren(TreeItem item) {
		for(int i = 0; i < item.getItemCount(); i++) {
			showItem(item.getItem(i));
			showChildren(item.getItem(i));
		}
	}

	/**
	 * Sets the checked recursive.
	 *
	 * @param item the item
	 * @param flag the flag
	 */
	public void setCheckedRecursive(TreeItem item, boolean flag) {
		// Sets the item and its whole subtree to flag.
		item.setChecked(flag);
		for(int i = 0; i < item.getItemCount(); i++) {
			item.getItem(i).setChecked(flag);
			setCheckedRecursive(item.getItem(i), flag);
		}
	}

	/**
	 * Check the given item.
	 *
	 * @param treeItem the tree item
	 */
	public void checkItem(TreeItem treeItem) {
		treeItem.setChecked(true);
		propagateCheck(treeItem, true);
	}

	/**
	 * Checks or unchecks the given item and its subtree, spreading the state up as a click does.
	 *
	 * @param treeItem the tree item
	 * @param flag the new state
	 */
	public void setItemChecked(TreeItem treeItem, boolean flag) {
		setCheckedRecursive(treeItem, flag);
		propagateCheck(treeItem, flag);
	}

	/**
	 * Checks if the selection is one.
	 *
	 * @param flag the flag
	 * @return true, if the selection is one
	 */
	private boolean isSelectionOne(boolean flag) {
		return flag ? selectedState == SELECTION_ONE : unselectedState == SELECTION_ONE;
	}

	/**
	 * Checks if the check is one.
	 *
	 * @param flag the flag
	 * @return true, if the check is one
	 */
	private boolean isCheckOne(boolean flag) {
		return flag ? checkedState == CHECK_STATE_ONE : uncheckedState == CHECK_STATE_ONE;
	}

	/**
	 * Checks if the check is two.
	 *
	 * @param flag the flag
	 * @return true, if the check is two
	 */
	private boolean isCheckTwo(boolean flag) {
		return flag ? checkedState == CHECK_STATE_TWO : uncheckedState == CHECK_STATE_TWO;
	}

	/**
	 * Checks if the check is none.
	 *
	 * @param flag the flag
	 * @return true, if the check is none
	 */
	private boolean isCheckNone(boolean flag) {
		return flag ? checkedState == CHECK_STATE_NONE : uncheckedState == CHECK_STATE_NONE;
	}

	/**
	 * Propagates the check events.
	 *
	 * @param currentItem the item currently selected
	 * @param selectedFlag the selected flag
	 */
	protected void propagateCheck(TreeItem currentItem, boolean selectedFlag) {
		// If the mode for this direction is NONE, nothing propagates, not even to the children.
		if(isCheckNone(selectedFlag)) {
			return;
		}
		// Top-level items stop here as well, without changing their children.
		if(!(currentItem.getParentItem() instanceof TreeItem))
			return;
		for(TreeItem childItem : currentItem.getItems()) {
			setCheckedRecursive(childItem, selectedFlag);
		}
		// Walks up the ancestors, deciding at each level whether the parent takes the new state.
		TreeItem itemControl = currentItem;
		boolean isSelectedSibling = false;
		while(itemControl.getParentItem() != null) {
			for(int i = 0; i < itemControl.getParentItem().getItemCount(); i++) {
				// Siblings are only examined when the selection mode for this direction is not
				// ONE, or when the parent holds a Folder. If none are examined, isSelectedSibling
				// keeps its value from the level below, which is false at the first level, and
				// that value decides whether the climb goes on.
				if(!isSelectionOne(selectedFlag) || itemControl.getParentItem().getData() instanceof Folder) {
					// With CHECK_STATE_ONE, checking marks the parent only once all its children
					// are checked, while unchecking always clears the parent. For example, in a
					// folder with three screens and two already checked, checking the third checks
					// the folder, and the same test then repeats one level up.
					if(isCheckOne(selectedFlag)) {
						if(itemControl.getParentItem().getItem(i).getChecked() || !selectedFlag) {
							isSelectedSibling = true;
						} else {
							isSelectedSibling = false;
							break;
						}
					} else if(isCheckTwo(selectedFlag)) {
						if(!itemControl.getParentItem().getItem(i).getChecked()) {
							isSelectedSibling = true;
						} else {
							isSelectedSibling = selectedFlag;
							break;
						}
					}
				}
			}
			// The climb stops at the first parent left unchanged. Otherwise it goes all the way up
			// to the top-level root item.
			if(isSelectedSibling) {
				itemControl.getParentItem().setChecked(selectedFlag);
				itemControl = itemControl.getParentItem();
			} else {
				break;
			}
		}
	}

	/**
	 * Checks for checked item.
	 *
	 * @return true, if a checked item
	 */
	public boolean hasCheckedItem() {
		// Root items count as well, so a checked root alone makes this true.
		for(TreeItem item : getItems()) {
			if(isItemOrChildChecked(item))
				return true;
		}
		return false;
	}

	/**
	 * Checks if is the item or child checked.
	 *
	 * @param item the item
	 * @return true, if is the item or child checked
	 */
	public boolean isItemOrChildChecked(TreeItem item) {
		if(item.getChecked())
			return true;
		for(TreeItem childItem : item.getItems()) {
			if(isItemOrChildChecked(childItem)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Collect all checked folders.
	 *
	 * @return the list of checked folders
	 */
	public List<Folder> getCheckedFolders(){
		List<Folder> result = new ArrayList<Folder>();
		// The list is empty when populate never built the screens root or when the root has been
		// disposed.
		if(screensRoot != null && !screensRoot.isDisposed()){
			result.addAll(collectCheckedModels(screensRoot, Folder.class));
		}
		return result;
	}

	/**
	 * Collect all checked screens.
	 *
	 * @return the list of checked screens
	 */
	public List<Screen> getCheckedScreens(){
		List<Screen> result = new ArrayList<Screen>();
		if(screensRoot != null && !screensRoot.isDisposed()){
			result.addAll(collectCheckedModels(screensRoot, Screen.class));
		}
		return result;
	}

	/**
	 * Collect the elements of the checked tree items.
	 *
	 * @return the elements of the checked tree items
	 */
	public HashMap<PartCategory, List<AbstractModel>> getScreensByType(){
		HashMap<PartCategory, List<AbstractModel>> result = new HashMap<PartCategory, List<AbstractModel>>();
		// Only the SCREENS key is filled. The raw copy lets the Screen elements fit the
		// AbstractModel list type.
		result.put(PartCategory.SCREENS, new ArrayList(getCheckedScreens()));
		return result;
	}

	/**
	 * Collect all checked models.
	 *
	 * @param <T> the generic type
	 * @param currentItem the current item
	 * @param clazz the class type
	 * @return the list of checked models
	 */
	private <T extends AbstractModel> List<T> collectCheckedModels(TreeItem currentItem, Class<T> clazz) {
		List<T> result = new ArrayList<T>();
		// The search starts at the children, so the passed item itself is never collected.
		// Descendants of unchecked items are still searched, in depth-first order.
		for(TreeItem treeItem : currentItem.getItems()) {
			if(treeItem.getChecked() && treeItem.getData() != null && (treeItem.getData().getClass().equals(clazz) || treeItem.getData().getClass().isInstance(clazz))) {
				result.add((T) treeItem.getData());
			}
			result.addAll(collectCheckedModels(treeItem, clazz));
		}
		return result;
	}
	
	/**
	 * Collect all items of class.
	 *
	 * @param currentItem the current item to be parsed
	 * @param clazz the class type
	 * @return the list of items of class
	 */
	private List<TreeItem> collectItemsOfClass(TreeItem currentItem, Class clazz) {
		List<TreeItem> result = new ArrayList<TreeItem>();
		for(TreeItem item : currentItem.getItems()) {
			if(item.getData() != null && (item.getData().getClass().equals(clazz) || item.getData().getClass().isInstance(clazz))) {
				result.add(item);
			}
			result.addAll(collectItemsOfClass(item, clazz));
		}
		return result;
	}
	
	/**
	 * Gets the checked state.
	 *
	 * @return the checked state
	 */
	public int getCheckedState() {
		return checkedState;
	}

	/**
	 * Sets the checked state.
	 *
	 * @param checkedState the new checked state
	 */
	public void setCheckedState(int checkedState) {
		this.checkedState = checkedState;
	}

	/**
	 * Gets the unchecked state.
	 *
	 * @return the unchecked state
	 */
	public int getUncheckedState() {
		return uncheckedState;
	}

	/**
	 * Sets the unchecked state.
	 *
	 * @param uncheckedState the new unchecked state
	 */
	public void setUncheckedState(int uncheckedState) {
		this.uncheckedState = uncheckedState;
	}

	/**
	 * Gets the selected state.
	 *
	 * @return the selected state
	 */
	public int getSelectedState() {
		return selectedState;
	}

	/**
	 * Sets the selected state.
	 *
	 * @param selectedState the new selected state
	 */
	public void setSelectedState(int selectedState) {
		this.selectedState = selectedState;
	}

	/**
	 * Gets the unselected state.
	 *
	 * @return the unselected state
	 */
	public int getUnselectedState() {
		return unselectedState;
	}

	/**
	 * Sets the unselected state.
	 *
	 * @param unselectedState the new unselected state
	 */
	public void setUnselectedState(int unselectedState) {
		this.unselectedState = unselectedState;
	}

	/**
	 * Checks the items of the given screens.
	 *
	 * @param screens the screens
	 */
	public void selectScreens(List<Screen> screens) {
		List<TreeItem> checkedItems = new ArrayList<TreeItem>();
		if(screensRoot != null && !screensRoot.isDisposed()){
			List<TreeItem> allItems = collectItemsOfClass(screensRoot, Screen.class);
			for(TreeItem item: allItems){
				// Matching uses the list's contains, that is equals. Items not in the list keep
				// their current state, and nothing is unchecked.
				if(screens.contains(item.getData())){
					checkedItems.add(item);
				}
			}
			checkItems(checkedItems);
		}
	}
	
	/**
	 * Check the given list of items.
	 *
	 * @param items the items
	 */
	private void checkItems(List<TreeItem> items){
		for(TreeItem item: items){
			// Each item propagates on its own, so the ancestors end up as if the screens had been
			// checked one by one.
			checkItem(item);
		}
	}

	/**
	 * Sets the show dates.
	 *
	 * @param showDates the new show dates
	 */
	public void setShowDates(boolean showDates) {
		this.showDates = showDates;
	}

	/**
	 * Gets the documents stack icon.
	 *
	 * @return the documents stack icon
	 */
	static Image getDocumentsStackIcon() {
		return documentsStackIcon;
	}

	/**
	 * Gets the databases icon.
	 *
	 * @return the databases icon
	 */
	static Image getDatabasesIcon() {
		return databasesIcon;
	}

	/**
	 * Gets the document node icon.
	 *
	 * @return the document node icon
	 */
	static Image getDocumentNodeIcon() {
		return documentNodeIcon;
	}
}
