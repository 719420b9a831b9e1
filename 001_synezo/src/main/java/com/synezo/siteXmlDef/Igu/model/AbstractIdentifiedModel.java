/*
 * Gives each model a readable id made of a prefix plus the lowest free number, tracked in one
 * static UserIdManager shared by all subclasses. freeId and restoreId are meant to pair around
 * removing and restoring a model. idFreed records that the id was released, so restoreId knows
 * whether to take it back or, if it was taken meanwhile, draw a new one.
 */
package com.synezo.siteXmlDef.Igu.model;

import java.util.HashSet;
import java.util.Set;

/**
 * Model with a user id, unique among the live models (e.g. "Label3"). The id is freed while the
 * model is removed and taken again when it is restored.
 */
public abstract class AbstractIdentifiedModel extends AbstractModel {

	/**
	 * Static, so ids are unique across all instances of every subclass in the process.
	 */
	private static final UserIdManager ID_MANAGER = new UserIdManager();

	private String userId;

	/** Whether the id was freed and not yet taken again. */
	private boolean idFreed;

	public AbstractIdentifiedModel() {
		// The prefix is the simple class name, e.g. a class Label gets "Label1" first.
		userId = ID_MANAGER.newId(getClass().getSimpleName());
	}

	@Override
	public String getId() {
		return userId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		// The old id is released and the new one recorded as given, so keeping ids unique here is
		// up to the caller.
		ID_MANAGER.ids.remove(this.userId);
		this.userId = userId;
		ID_MANAGER.ids.add(userId);
		firePropertyChange("_name", null, userId);
	}

	@Override
	protected AbstractModel copyModel() {
		AbstractIdentifiedModel copy = (AbstractIdentifiedModel) super.copyModel();
		// The copy draws its own id, so it never holds the original's id.
		copy.userId = ID_MANAGER.newId(getClass().getSimpleName());
		copy.idFreed = false;
		return copy;
	}

	/**
	 * Takes a new id made from the given one: the same name with the first free number, e.g.
	 * "Label3" gives "Label4" when that one is free.
	 */
	public void createIdFromId(String id) {
		ID_MANAGER.ids.remove(userId);
		// Trailing digits are stripped to get the prefix, and newId picks the lowest free number.
		// Example: with Label1 and Label2 taken, "Label7" gives "Label3".
		userId = ID_MANAGER.newId(id.replaceAll("[0-9]+$", ""));
	}

	public UserIdManager getUserIdManager() {
		return ID_MANAGER;
	}

	public void freeId() {
		ID_MANAGER.freeId(this);
	}

	/**
	 * Takes the freed id again; if another model took it meanwhile, a new one is given. A model
	 * that still holds its id keeps it.
	 */
	public void restoreId() {
		// Set.add returns false when another model took the id meanwhile, and then a fresh
		// class-name id is drawn. Because of the &&, a model whose id was never freed keeps it
		// untouched.
		if (idFreed && !ID_MANAGER.ids.add(userId)) {
			userId = ID_MANAGER.newId(getClass().getSimpleName());
		}
		idFreed = false;
	}

	/**
	 * Keeps the user ids in use.
	 */
	public static class UserIdManager {

		private final Set<String> ids = new HashSet<String>();

		String newId(String prefix) {
			// Counting starts at 1, so numbers freed earlier are reused before higher ones.
			// Example: with Label1 and Label3 taken, the result is Label2.
			int i = 1;
			while (ids.contains(prefix + i)) {
				i++;
			}
			ids.add(prefix + i);
			return prefix + i;
		}

		public void freeId(AbstractIdentifiedModel model) {
			ids.remove(model.getUserId());
			// The flag lets restoreId tell a freed id from one still held.
			model.idFreed = true;
		}
	}
}
