/*
 * Wraps one project as editor input. Name and tooltip come from the project, and equality compares
 * the project object itself, so the workbench can match a new input to an editor already open on
 * that project. exists() returns false and there is no persistable, so the input is not offered in
 * the recent-files list or restored.
 */
package com.synezo.evc.igu.main.editor;

import com.synezo.evc.model.projects.EVCProjectModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Input of the {@link LayoutEditor}: the project it edits. Two inputs of the same project are
 * equal, so the workbench reuses an editor already open on it.
 */
public class LayoutEditorInput implements IEditorInput {

	private final EVCProjectModel project;

	public LayoutEditorInput(EVCProjectModel project) {
		this.project = project;
	}

	public EVCProjectModel getProject() {
		return project;
	}

	public boolean exists() {
		return false;
	}

	public ImageDescriptor getImageDescriptor() {
		return ImageDescriptor.getMissingImageDescriptor();
	}

	public String getName() {
		return project.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		// The project's file path if it has one, else its name.
		return project.getPathFile() != null ? project.getPathFile() : project.getName();
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		// Compares project references with ==, not equals, so two equal-looking projects loaded
		// separately are different inputs.
		return o instanceof LayoutEditorInput && ((LayoutEditorInput) o).project == project;
	}

	@Override
	public int hashCode() {
		// identityHashCode agrees with the == in equals, as the hashCode contract needs.
		return System.identityHashCode(project);
	}
}
