/*
 * A named Usernote entity holding the entries added to it.
 */
package com.synezo.usernote.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A Usernote project and the prototypes published into it. A null id is a project not yet in
 * Usernote.
 */
public class NoteGroup extends UsernoteEntity 
{
	/**
	 * Returned live by both getters, so changes through either are seen by both.
	 */
	List<NoteEntry> prototypes = new ArrayList<NoteEntry>();

	public NoteGroup(Long entityId, String name) 
	{
		super(entityId, name);
	}
	public List<NoteEntry> getPrototypes() 
	{
		return prototypes;
	}
	/**
	 * The same list as getPrototypes.
	 */
	public List<NoteEntry> getEntries() 
	{
		return prototypes;
	}
	public void addPrototype(NoteEntry prototype) 
	{
		// Appends without checking for duplicates and does not set the entry's organization.
		prototypes.add(prototype);
	}
}
