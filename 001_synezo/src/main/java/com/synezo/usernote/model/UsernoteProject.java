/*
 * Project model that extends the id-and-name entity with a member list; the list starts empty and
 * is returned and replaced by reference.
 */
package com.synezo.usernote.model;

import java.util.ArrayList;
import java.util.List;

public class UsernoteProject extends UsernoteEntity 
{
	List<UsernoteMember> members = new ArrayList<UsernoteMember>();

	public UsernoteProject(Long entityId, String name) 
	{
		super(entityId, name);
	}
	public List<UsernoteMember> getMembers() 
	{
		return members;
	}
	public void setMembers(List<UsernoteMember> members) 
	{
		this.members = members;
	}
}
