/*
 * Models a prototype page bound to a template; the page adopts the template's look and feel
 * template and appends the template's looks after its own in the simulation look list. Each screen
 * carries its own rich-text note, created with no group. remove and restore work as a pair: remove
 * detaches the screen's folder from its parent and remembers that parent, and restore puts the
 * folder back. getClone copies the screen under a new name, with a fresh note and no folder.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/**
 * A page of the prototype. It shows the items of its template behind its own ones.
 */
public class Screen extends AbstractCanvas {

	private Template template;

	/** Whether the screen can be reached from the initial one while simulating. */
	private boolean accessible;

	private RichText note;

	/** Folder the screen's folder was in when it was removed. */
	private AbstractFolder removedFromFolder;

	public Screen(String name, Template template, EVCProjectModel project) {
		super(name, project);
		// Goes through the setter so the look and feel template is taken from the template.
		setTemplate(template);
		note = new RichText(null);
		note.freeId();
	}

	public Template getTemplate() {
		return template;
	}

	@Override
	public Template getApiTemplate() {
		return template;
	}

	/**
	 * The screen takes the look and feel template of its template.
	 */
	public void setTemplate(Template template) {
		this.template = template;
		if (template != null) {
			// A null template keeps whatever look and feel template the screen already had.
			lnFTemplate = template.getLnFTemplate();
		}
		firePropertyChange("_layout", null, template);
	}

	/**
	 * A copy of the screen and its items under a new name, not yet in a folder.
	 */
	public Screen getClone(String name) {
		Screen copy = (Screen) copyModel();
		copy.name = name;
		copy.note = new RichText(null);
		copy.note.freeId();
		// The copy gets a new note instead of sharing this one; only the text carries over, not
		// its ranges.
		copy.note.setText(note.getText());
		// The caller must place the copy in a folder itself.
		copy.setCanvasFolder(null);
		copy.updateLastDate();
		return copy;
	}

	public void changeName(String name) {
		String old = getName();
		this.name = name;
		firePropertyChange("p_screen_rename", old, name);
	}

	public boolean isAccessible() {
		return accessible;
	}

	public void setAccessible(boolean accessible) {
		this.accessible = accessible;
	}

	public boolean isInitialPage() {
		// Compared by identity; a screen with no project is never the initial page.
		return project != null && project.getInitialScreen() == this;
	}

	/** The designer's notes about the screen. */
	public RichText getNote() {
		return note;
	}

	/**
	 * Takes the screen's folder out of its parent folder, for restore().
	 */
	public void remove() {
		// Does nothing for a screen with no folder or whose folder has no parent.
		if (getCanvasFolder() != null && getCanvasFolder().getParentFolder() != null) {
			removedFromFolder = getCanvasFolder().getParentFolder();
			removedFromFolder.removeChildFromFolder(getCanvasFolder());
		}
	}

	public void restore() {
		if (removedFromFolder != null) {
			// The folder goes back at the end of its former parent's children, not at its old
			// index.
			removedFromFolder.addChildToFolder(getCanvasFolder());
			// Cleared so a second restore does nothing.
			removedFromFolder = null;
		}
	}

	/**
	 * The screen's looks followed by those of its template.
	 */
	@Override
	public List<GraphicalLook> getSimulationGraphicalLookList(boolean groups) {
		List<GraphicalLook> result = super.getSimulationGraphicalLookList(groups);
		if (template != null) {
			// The template's looks come after the screen's own looks.
			result.addAll(template.getSimulationGraphicalLookList(groups));
		}
		return result;
	}
}
