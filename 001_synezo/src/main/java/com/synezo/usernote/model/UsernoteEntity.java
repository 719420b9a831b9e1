/*
 * Base model holding a numeric id and a name; its first- and last-name getters return null so that
 * subclasses such as members can override them.
 */
package com.synezo.usernote.model;

public class UsernoteEntity 
{
	Long entityId;
	String name;

	public UsernoteEntity(Long entityId, String name) 
	{
		this.name = name;
		this.entityId = entityId;
	}
	public String getName() 
	{
		return name;
	}
	public void setName(String name) 
	{
		this.name = name;
	}
	public Long getId() 
	{
		return entityId;
	}
	public void setEntityId(Long entityId) 
	{
		this.entityId = entityId;
	}    
	public String getFirstName() 
	{
		return null;
	}
	public String getLastName() 
	{
		return null;
	}
}
