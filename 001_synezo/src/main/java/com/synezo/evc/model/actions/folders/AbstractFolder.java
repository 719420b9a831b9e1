/*
 * A node of the screens tree holding its parent link and an ordered child list; its id is its
 * uuid. Adding a child sets the child's parent link, while removing one only drops it from the
 * list, so a removed folder still points at its former parent. The move methods reorder or
 * reparent a folder through its parent's list: up and down swap it with a neighbour, right nests
 * it in the preceding sibling, and left lifts it to the grandparent. Every move needs a parent;
 * right also needs a preceding sibling, and left needs a grandparent.
 */
package com.synezo.evc.model.actions.folders;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Node of the tree the screens of a project are organised in.
 */
public abstract class AbstractFolder extends AbstractModel {

	private AbstractFolder parentFolder;

	/**
	 * getChildFolders hands out this same list, and the move methods edit it in place.
	 */
	private final List<AbstractFolder> childFolders = new ArrayList<AbstractFolder>();

	public abstract FolderType getType();

	@Override
	public String getId() {
		return getUuid();
	}

	public AbstractFolder getParentFolder() {
		return parentFolder;
	}

	public void setParentFolder(AbstractFolder parentFolder) {
		this.parentFolder = parentFolder;
	}

	public List<AbstractFolder> getChildFolders() {
		return childFolders;
	}

	/** Every folder below this one, each followed by its own descendants. */
	public List<AbstractFolder> getAllChildFolders() {
		List<AbstractFolder> result = new ArrayList<AbstractFolder>();
		for (AbstractFolder child : childFolders) {
			result.add(child);
			// Depth-first and pre-order: for children B (which holds D) and C, the result is B, D,
			// C.
			result.addAll(child.getAllChildFolders());
		}
		return result;
	}

	public void addChildToFolder(AbstractFolder child) {
		addChildToFolder(child, childFolders.size());
	}

	public void addChildToFolder(AbstractFolder child, int index) {
		// An index past the end is clamped, so the child is appended.
		childFolders.add(Math.min(index, childFolders.size()), child);
		child.setParentFolder(this);
	}

	public void removeChildFromFolder(AbstractFolder child) {
		childFolders.remove(child);
	}

	public AbstractFolder getRootFolder() {
		// Follows parent links upward; a folder removed from its parent still reaches that
		// parent's root.
		return parentFolder == null ? this : parentFolder.getRootFolder();
	}

	/** Swaps the folder with the sibling before it. */
	public void moveUpFolder() {
		List<AbstractFolder> siblings = parentFolder.getChildFolders();
		int i = siblings.indexOf(this);
		// The first folder, or one not found in its parent's list (index -1), stays where it is.
		if (i > 0) {
			siblings.remove(i);
			siblings.add(i - 1, this);
		}
	}

	/** Swaps the folder with the sibling after it. */
	public void moveDownFolder() {
		List<AbstractFolder> siblings = parentFolder.getChildFolders();
		int i = siblings.indexOf(this);
		// The last folder stays where it is.
		if (i >= 0 && i < siblings.size() - 1) {
			siblings.remove(i);
			siblings.add(i + 1, this);
		}
	}

	/** Moves the folder into the sibling before it, as its last child. */
	public void moveRightFolder() {
		int i = parentFolder.getChildFolders().indexOf(this);
		// Passing the sibling's child count appends, so for a sibling with 2 children the folder
		// becomes its third.
		moveRightFolder(parentFolder.getChildFolders().get(i - 1).getChildFolders().size());
	}

	/** Moves the folder into the sibling before it, at the given index. */
	public void moveRightFolder(int index) {
		int i = parentFolder.getChildFolders().indexOf(this);
		// The new parent is fetched before removal, while index i - 1 still refers to it.
		AbstractFolder newParent = parentFolder.getChildFolders().get(i - 1);
		parentFolder.removeChildFromFolder(this);
		newParent.addChildToFolder(this, index);
	}

	/** Moves the folder out to its grandparent, at the given index. */
	public void moveLeftFolder(int index) {
		AbstractFolder grandParent = parentFolder.getParentFolder();
		parentFolder.removeChildFromFolder(this);
		// The index is into the grandparent's list, and addChildToFolder clamps it to that list's
		// end.
		grandParent.addChildToFolder(this, index);
	}
}
