/*
 * A named Usernote entity that belongs to a NoteGroup.
 */
package com.synezo.usernote.model;

/**
 * A prototype in a Usernote project. A null id is a prototype not yet published.
 */
public class NoteEntry extends UsernoteEntity 
{
	/**
	 * The group passed at construction; getOrganization returns it.
	 */
	NoteGroup organization;

	public NoteEntry(Long entityId, String name, NoteGroup organization) 
	{
		super(entityId, name);
		this.organization = organization;
	}
	public NoteGroup getOrganization() 
	{
		return organization;
	}
}
