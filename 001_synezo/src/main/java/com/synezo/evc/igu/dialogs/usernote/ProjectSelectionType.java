/*
 * Two constants only, so code branching on the choice needs just two cases.
 */
package com.synezo.evc.igu.dialogs.usernote;

/**
 * What the user chose in the ProjectSelectionDialog: one of the listed projects or a new one.
 */
public enum ProjectSelectionType {
	EXISTING_PROJECT,
	NEW_PROJECT
}
