/*
 * Project member model that adds first name, alias, last name, owning project and an active flag
 * to the inherited id and name, with a fallback rule for the label shown to users.
 */
package com.synezo.usernote.model;

public class UsernoteMember extends UsernoteEntity 
{
	String firstName;
	String alias;
	String lastName;
	UsernoteProject project;
	boolean checked;
	private boolean active;
	
	public UsernoteMember(Long entityId, String firstName, String alias, String name, String lastName, UsernoteProject project) 
	{
		super(entityId, name);
		this.alias = alias;
		this.firstName = firstName;
		this.lastName = lastName;
		this.project = project;
	}
	@Override
	public String getFirstName() 
	{
		return firstName;
	}
	public void setFirstName(String firstName) 
	{
		this.firstName = firstName;
	}
	public String getAlias() 
	{
		return alias;
	}
	public void setAlias(String alias) 
	{
		this.alias = alias;
	}
	@Override
	public String getLastName() 
	{
		return lastName;
	}
	public void setLastName(String lastName) 
	{
		this.lastName = lastName;
	}
	public UsernoteProject getProject() 
	{
		return project;
	}
	public void setProject(UsernoteProject project) 
	{
		this.project = project;
	}
	/**
	 * Picks the label by priority: name plus last name when the last name is non-blank, else the
	 * name alone; with no name, the last name, then the alias, then the untrimmed first name.
	 * Example: name " Ana " with last name "Ruiz " gives "Ana Ruiz".
	 */
	public String getDisplayName()
	{
		if (name != null)
		{
			if (lastName != null && !lastName.trim().equals(""))
				return name.trim() + " " + lastName.trim();
			else
				return name.trim();
		}
		else
			if (lastName != null)
				return lastName.trim();
			else
				if (alias != null)
					return alias.trim();
				else
					return firstName;
	}
	public void setActive(boolean active) 
	{
		this.active = active;
	}
	public boolean isActive() 
	{
		return active;
	}
}
